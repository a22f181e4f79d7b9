/*
 * Maps drawable names to fixed int identifiers under the com.google.android.material package, so
 * code can name a drawable with a Java field instead of a raw number. The class holds only public
 * static final int fields and a private constructor. Nothing is computed at run time, and no state
 * changes after class initialization. Callers read a field and pass the int to whatever lookup
 * they use. Every field is a compile-time constant, so javac copies its value into each class that
 * reads it; the numbers here and in callers compiled earlier must therefore agree, or those
 * callers must be recompiled.
 */
package com.google.android.material;

/**
 * The class is final and has a private constructor, so it serves only as a namespace of constants:
 * it cannot be subclassed or instantiated, and every member is reached statically, for example
 * R$drawable.abc_btn_check_material. The dollar sign is a legal identifier character and is used
 * as it stands.
 */
public final class R$drawable {
  /**
   * Values rise in the same order as the field names sort. This one is 2131230727, and the next
   * field is one more, 2131230728. Treat each value as an opaque key that is compared only for
   * equality. Never derive one value from another by adding an offset.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
  
  /**
   * Because these are constant expressions, they can serve as case labels in a switch over an int,
   * and javac rejects two labels with the same value. The fields of this class hold distinct
   * values, so any two of them can share one switch.
   */
  public static final int abc_action_bar_item_background_material = 2131230728;
  
  public static final int abc_btn_borderless_material = 2131230729;
  
  public static final int abc_btn_check_material = 2131230730;
  
  public static final int abc_btn_check_material_anim = 2131230731;
  
  /**
   * The _000 and _015 variants differ only in their name suffix and hold consecutive values,
   * 2131230732 and 2131230733. They are separate keys, and the compiler cannot catch passing one
   * where the other is meant, since both are plain ints.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
  
  public static final int abc_btn_colored_material = 2131230734;
  
  public static final int abc_btn_default_mtrl_shape = 2131230735;
  
  public static final int abc_btn_radio_material = 2131230736;
  
  public static final int abc_btn_radio_material_anim = 2131230737;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
  
  /**
   * The same holds for the _00001 and _00012 pair, 2131230740 and 2131230741. The suffixes are
   * part of the exact names callers must use and carry no numeric meaning that code may parse.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
  
  public static final int abc_cab_background_internal_bg = 2131230742;
  
  public static final int abc_cab_background_top_material = 2131230743;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
  
  public static final int abc_control_background_material = 2131230745;
  
  public static final int abc_dialog_material_background = 2131230746;
  
  public static final int abc_edit_text_material = 2131230747;
  
  public static final int abc_ic_ab_back_material = 2131230748;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
  
  public static final int abc_ic_clear_material = 2131230750;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
  
  public static final int abc_ic_go_search_api_material = 2131230752;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
  
  public static final int abc_ic_menu_overflow_material = 2131230755;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
  
  public static final int abc_ic_search_api_material = 2131230759;
  
  public static final int abc_ic_star_black_16dp = 2131230760;
  
  public static final int abc_ic_star_black_36dp = 2131230761;
  
  public static final int abc_ic_star_black_48dp = 2131230762;
  
  public static final int abc_ic_star_half_black_16dp = 2131230763;
  
  public static final int abc_ic_star_half_black_36dp = 2131230764;
  
  public static final int abc_ic_star_half_black_48dp = 2131230765;
  
  public static final int abc_ic_voice_search_api_material = 2131230766;
  
  public static final int abc_item_background_holo_dark = 2131230767;
  
  public static final int abc_item_background_holo_light = 2131230768;
  
  public static final int abc_list_divider_material = 2131230769;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230770;
  
  public static final int abc_list_focused_holo = 2131230771;
  
  public static final int abc_list_longpressed_holo = 2131230772;
  
  public static final int abc_list_pressed_holo_dark = 2131230773;
  
  public static final int abc_list_pressed_holo_light = 2131230774;
  
  /**
   * Long names are kept exactly as written. A caller binds to the field name at compile time, so
   * renaming a field breaks every caller that refers to it, even though the value stays the same.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230776;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230777;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230778;
  
  public static final int abc_list_selector_holo_dark = 2131230779;
  
  public static final int abc_list_selector_holo_light = 2131230780;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
  
  public static final int abc_popup_background_mtrl_mult = 2131230782;
  
  public static final int abc_ratingbar_indicator_material = 2131230783;
  
  public static final int abc_ratingbar_material = 2131230784;
  
  public static final int abc_ratingbar_small_material = 2131230785;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
  
  public static final int abc_seekbar_thumb_material = 2131230791;
  
  public static final int abc_seekbar_tick_mark_material = 2131230792;
  
  public static final int abc_seekbar_track_material = 2131230793;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230794;
  
  public static final int abc_spinner_textfield_background_material = 2131230795;
  
  public static final int abc_switch_thumb_material = 2131230796;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230797;
  
  public static final int abc_tab_indicator_material = 2131230798;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
  
  public static final int abc_text_cursor_material = 2131230800;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
  
  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
  
  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230808;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
  
  public static final int abc_textfield_search_material = 2131230811;
  
  /**
   * abc_vector_test is 2131230812 and the next field, avd_hide_password, is 2131230938, a jump of
   * 126. The values are therefore not contiguous across the class, and no loop or array index may
   * assume they are.
   */
  public static final int abc_vector_test = 2131230812;
  
  public static final int avd_hide_password = 2131230938;
  
  public static final int avd_show_password = 2131230939;
  
  public static final int btn_checkbox_checked_mtrl = 2131231021;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231022;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131231023;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231024;
  
  /**
   * Another gap: the field above holds 2131231024 and this one holds 2131231049, a difference of
   * 25. Adjacency in the source does not imply adjacency in value.
   */
  public static final int btn_radio_off_mtrl = 2131231049;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231050;
  
  public static final int btn_radio_on_mtrl = 2131231051;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231052;
  
  /**
   * From design_fab_background at 2131231183 through design_snackbar_background at 2131231187, the
   * five values are again consecutive. Even so, nothing outside such a run can rely on its start
   * or length.
   */
  public static final int design_fab_background = 2131231183;
  
  public static final int design_ic_visibility = 2131231184;
  
  public static final int design_ic_visibility_off = 2131231185;
  
  public static final int design_password_eye = 2131231186;
  
  public static final int design_snackbar_background = 2131231187;
  
  public static final int ic_clock_black_24dp = 2131231357;
  
  public static final int ic_keyboard_black_24dp = 2131231370;
  
  public static final int ic_mtrl_checked_circle = 2131231373;
  
  public static final int ic_mtrl_chip_checked_black = 2131231374;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231375;
  
  public static final int ic_mtrl_chip_close_circle = 2131231376;
  
  /**
   * material_cursor_drawable at 2131231864 follows ic_mtrl_chip_close_circle at 2131231376, a jump
   * of 488, the largest between neighbours in the class.
   */
  public static final int material_cursor_drawable = 2131231864;
  
  public static final int material_ic_calendar_black_24dp = 2131231865;
  
  public static final int material_ic_clear_black_24dp = 2131231866;
  
  public static final int material_ic_edit_black_24dp = 2131231867;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231868;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231869;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231870;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231871;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231872;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231873;
  
  public static final int mtrl_dialog_background = 2131231899;
  
  public static final int mtrl_dropdown_arrow = 2131231900;
  
  public static final int mtrl_ic_arrow_drop_down = 2131231901;
  
  public static final int mtrl_ic_arrow_drop_up = 2131231902;
  
  public static final int mtrl_ic_cancel = 2131231903;
  
  public static final int mtrl_ic_error = 2131231904;
  
  public static final int mtrl_navigation_bar_item_background = 2131231905;
  
  public static final int mtrl_popupmenu_background = 2131231906;
  
  public static final int mtrl_popupmenu_background_dark = 2131231907;
  
  public static final int mtrl_tabs_default_indicator = 2131231908;
  
  public static final int navigation_empty_icon = 2131231915;
  
  /**
   * The notification_ fields run from 2131232126 to 2131232136 with no gaps, and
   * notify_panel_notification_icon_bg continues the run at 2131232137. The run follows from how
   * the names sort, not from any grouping in the code.
   */
  public static final int notification_action_background = 2131232126;
  
  public static final int notification_bg = 2131232127;
  
  public static final int notification_bg_low = 2131232128;
  
  public static final int notification_bg_low_normal = 2131232129;
  
  public static final int notification_bg_low_pressed = 2131232130;
  
  public static final int notification_bg_normal = 2131232131;
  
  public static final int notification_bg_normal_pressed = 2131232132;
  
  public static final int notification_icon_background = 2131232133;
  
  public static final int notification_template_icon_bg = 2131232134;
  
  public static final int notification_template_icon_low_bg = 2131232135;
  
  public static final int notification_tile_bg = 2131232136;
  
  public static final int notify_panel_notification_icon_bg = 2131232137;
  
  /**
   * test_custom_background is an ordinary constant like the others. Nothing in this class marks it
   * apart or limits where it may be used.
   */
  public static final int test_custom_background = 2131232665;
  
  public static final int tooltip_frame_dark = 2131232704;
  
  /**
   * The largest value, 2131232705, is below Integer.MAX_VALUE, 2147483647, so every field is
   * positive and no arithmetic was needed to fit it into an int.
   */
  public static final int tooltip_frame_light = 2131232705;
  
  /**
   * This empty private constructor is the only constructor. No instance can be created from
   * outside the class, and since every member is static, an instance would serve no purpose.
   */
  private R$drawable() {}
}
