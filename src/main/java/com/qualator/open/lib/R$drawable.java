/*
 * Holds a flat table of named int constants that other code reads wherever it needs the integer id
 * for a drawable entry. No method reads or changes them, and nothing runs at class load beyond
 * assigning them. The private constructor makes the class a holder only, so every use is a static
 * field access such as R$drawable.web_bg. All 155 values are compile-time constants, and that
 * decides how callers pick them up, as the field comments explain.
 */
package com.qualator.open.lib;

/**
 * An helper object to get the resources' ids.
 *
 */
public final class R$drawable {
  /**
   * The class only carries constants, so the private constructor keeps it from being instantiated
   * and final blocks subclasses. Its name is the binary name javac would give a nested class
   * drawable inside R, so a lookup such as Class.forName on com.qualator.open.lib.R$drawable
   * resolves to this class.
   */
  private R$drawable() {}

  /**
   * Each field is a constant variable in the Java sense, a static final int with a literal
   * initializer, so javac copies the number into every class that reads it, and reading it does
   * not trigger this class's initialization; if a value here changes, callers compiled earlier
   * keep the old number until they are rebuilt too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;
  /**
   * Names run in alphabetical order and the values rise strictly with them, from 0x7f080007 on the
   * first field to 0x7f0807e8 on web_bg, so no two fields share a value; that is what lets callers
   * use any of these constants together as case labels in one switch without a duplicate-label
   * error.
   */
  public static final int abc_action_bar_item_background_material=0x7f080008;
  public static final int abc_btn_borderless_material=0x7f080009;
  public static final int abc_btn_check_material=0x7f08000a;
  public static final int abc_btn_check_material_anim=0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;
  public static final int abc_btn_colored_material=0x7f08000e;
  public static final int abc_btn_default_mtrl_shape=0x7f08000f;
  public static final int abc_btn_radio_material=0x7f080010;
  public static final int abc_btn_radio_material_anim=0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;
  public static final int abc_cab_background_internal_bg=0x7f080016;
  public static final int abc_cab_background_top_material=0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;
  public static final int abc_control_background_material=0x7f080019;
  public static final int abc_dialog_material_background=0x7f08001a;
  public static final int abc_edit_text_material=0x7f08001b;
  public static final int abc_ic_ab_back_material=0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;
  public static final int abc_ic_clear_material=0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;
  public static final int abc_ic_go_search_api_material=0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;
  public static final int abc_ic_menu_overflow_material=0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;
  public static final int abc_ic_search_api_material=0x7f080027;
  public static final int abc_ic_star_black_16dp=0x7f080028;
  public static final int abc_ic_star_black_36dp=0x7f080029;
  public static final int abc_ic_star_black_48dp=0x7f08002a;
  public static final int abc_ic_star_half_black_16dp=0x7f08002b;
  public static final int abc_ic_star_half_black_36dp=0x7f08002c;
  public static final int abc_ic_star_half_black_48dp=0x7f08002d;
  public static final int abc_ic_voice_search_api_material=0x7f08002e;
  public static final int abc_item_background_holo_dark=0x7f08002f;
  public static final int abc_item_background_holo_light=0x7f080030;
  public static final int abc_list_divider_material=0x7f080031;
  /**
   * Every value has the same upper 16 bits, 0x7f08, and only the lower 16 bits differ from one
   * field to the next, so code that compares or masks these ids can rely on that shared prefix
   * across the whole table.
   */
  public static final int abc_list_divider_mtrl_alpha=0x7f080032;
  public static final int abc_list_focused_holo=0x7f080033;
  public static final int abc_list_longpressed_holo=0x7f080034;
  public static final int abc_list_pressed_holo_dark=0x7f080035;
  public static final int abc_list_pressed_holo_light=0x7f080036;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080038;
  public static final int abc_list_selector_disabled_holo_dark=0x7f080039;
  public static final int abc_list_selector_disabled_holo_light=0x7f08003a;
  public static final int abc_list_selector_holo_dark=0x7f08003b;
  public static final int abc_list_selector_holo_light=0x7f08003c;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;
  public static final int abc_popup_background_mtrl_mult=0x7f08003e;
  public static final int abc_ratingbar_indicator_material=0x7f08003f;
  public static final int abc_ratingbar_material=0x7f080040;
  public static final int abc_ratingbar_small_material=0x7f080041;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;
  public static final int abc_seekbar_thumb_material=0x7f080047;
  public static final int abc_seekbar_tick_mark_material=0x7f080048;
  public static final int abc_seekbar_track_material=0x7f080049;
  public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;
  public static final int abc_spinner_textfield_background_material=0x7f08004b;
  public static final int abc_switch_thumb_material=0x7f08004c;
  public static final int abc_switch_track_mtrl_alpha=0x7f08004d;
  public static final int abc_tab_indicator_material=0x7f08004e;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004f;
  public static final int abc_text_cursor_material=0x7f080050;
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f080051;
  public static final int abc_text_select_handle_left_mtrl_light=0x7f080052;
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080053;
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080054;
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080055;
  public static final int abc_text_select_handle_right_mtrl_light=0x7f080056;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080058;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;
  public static final int abc_textfield_search_material=0x7f08005b;
  public static final int abc_vector_test=0x7f08005c;
  /**
   * Values are not contiguous: abc_vector_test is 0x7f08005c and avd_hide_password is 0x7f0800da,
   * a jump of 0x7e, or 126, with no field holding any number in between, so a loop from the first
   * value to the last that treats every integer as a valid entry would reach numbers no field
   * names.
   */
  public static final int avd_hide_password=0x7f0800da;
  public static final int avd_show_password=0x7f0800db;
  /**
   * Inside a run of related names the values are consecutive, as here with 0x7f08012d up to
   * 0x7f080130 for the four checkbox entries, but that adjacency holds only within the run and
   * breaks at the next group, which starts at 0x7f080149.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f08012d;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08012e;
  public static final int btn_checkbox_unchecked_mtrl=0x7f08012f;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080130;
  public static final int btn_radio_off_mtrl=0x7f080149;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f08014a;
  public static final int btn_radio_on_mtrl=0x7f08014b;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f08014c;
  public static final int design_fab_background=0x7f0801cf;
  public static final int design_ic_visibility=0x7f0801d0;
  public static final int design_ic_visibility_off=0x7f0801d1;
  public static final int design_password_eye=0x7f0801d2;
  public static final int design_snackbar_background=0x7f0801d3;
  /**
   * The six fast_auth entries take the unbroken range 0x7f08020e to 0x7f080213, one value per name
   * in name order.
   */
  public static final int fast_auth_button_bg=0x7f08020e;
  public static final int fast_auth_button_disable_bg=0x7f08020f;
  public static final int fast_auth_button_progress_bar=0x7f080210;
  public static final int fast_auth_button_selected_bg=0x7f080211;
  public static final int fast_auth_button_unselect_bg=0x7f080212;
  public static final int fast_auth_dialog_bg=0x7f080213;
  public static final int ic_clock_black_24dp=0x7f08027d;
  /**
   * ic_clock_black_24dp is 0x7f08027d and this one is 0x7f08027f, a step of 2, so even
   * neighbouring names can skip a value; deriving one id by adding 1 to another is not reliable.
   */
  public static final int ic_close_bold=0x7f08027f;
  public static final int ic_keyboard_black_24dp=0x7f08028a;
  public static final int ic_mtrl_checked_circle=0x7f08028d;
  public static final int ic_mtrl_chip_checked_black=0x7f08028e;
  public static final int ic_mtrl_chip_checked_circle=0x7f08028f;
  public static final int ic_mtrl_chip_close_circle=0x7f080290;
  public static final int ic_navigation_back=0x7f080291;
  /**
   * The jump here from 0x7f080291 to 0x7f080478 is 0x1e7, or 487, one of the wider gaps in the
   * table.
   */
  public static final int material_cursor_drawable=0x7f080478;
  public static final int material_ic_calendar_black_24dp=0x7f080479;
  public static final int material_ic_clear_black_24dp=0x7f08047a;
  public static final int material_ic_edit_black_24dp=0x7f08047b;
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f08047c;
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f08047d;
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f08047e;
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f08047f;
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080480;
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080481;
  public static final int mtrl_dialog_background=0x7f08049b;
  public static final int mtrl_dropdown_arrow=0x7f08049c;
  public static final int mtrl_ic_arrow_drop_down=0x7f08049d;
  public static final int mtrl_ic_arrow_drop_up=0x7f08049e;
  public static final int mtrl_ic_cancel=0x7f08049f;
  public static final int mtrl_ic_error=0x7f0804a0;
  public static final int mtrl_navigation_bar_item_background=0x7f0804a1;
  public static final int mtrl_popupmenu_background=0x7f0804a2;
  public static final int mtrl_popupmenu_background_dark=0x7f0804a3;
  public static final int mtrl_tabs_default_indicator=0x7f0804a4;
  public static final int navigation_empty_icon=0x7f0804ab;
  /**
   * The notification entries run consecutively from 0x7f08057e to 0x7f080589 with
   * notify_panel_notification_icon_bg included, since it sorts right after them by name.
   */
  public static final int notification_action_background=0x7f08057e;
  public static final int notification_bg=0x7f08057f;
  public static final int notification_bg_low=0x7f080580;
  public static final int notification_bg_low_normal=0x7f080581;
  public static final int notification_bg_low_pressed=0x7f080582;
  public static final int notification_bg_normal=0x7f080583;
  public static final int notification_bg_normal_pressed=0x7f080584;
  public static final int notification_icon_background=0x7f080585;
  public static final int notification_template_icon_bg=0x7f080586;
  public static final int notification_template_icon_low_bg=0x7f080587;
  public static final int notification_tile_bg=0x7f080588;
  public static final int notify_panel_notification_icon_bg=0x7f080589;
  /**
   * The three plugin_loading entries are consecutive, 0x7f0805b7 to 0x7f0805b9, and the next field
   * jumps to 0x7f080799, a step of 0x1e0, or 480.
   */
  public static final int plugin_loading=0x7f0805b7;
  public static final int plugin_loading_bg=0x7f0805b8;
  public static final int plugin_loading_icon=0x7f0805b9;
  public static final int test_custom_background=0x7f080799;
  public static final int tooltip_frame_dark=0x7f0807c0;
  public static final int tooltip_frame_light=0x7f0807c1;
  /**
   * As the last field, web_bg holds the largest value; the smallest, 0x7f080007, is on the first
   * field, so the two ends differ by 0x7e1, or 2017, while the class names only 155 numbers in
   * that range.
   */
  public static final int web_bg=0x7f0807e8;
}
