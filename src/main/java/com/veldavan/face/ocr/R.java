package com.veldavan.face.ocr;

public final class R {

    private R() {
    }

    public static final class array {
        public static final int type_list = 0x7f03000a;

        private array() {
        }
    }

    public static final class attr {
        public static final int dtf_face_background_color = 0x7f040153;
        public static final int dtf_face_color_bg_width = 0x7f040154;
        public static final int dtf_face_end_angle = 0x7f040155;
        public static final int dtf_face_gradient_color_end = 0x7f040156;
        public static final int dtf_face_gradient_color_start = 0x7f040157;
        public static final int dtf_face_max = 0x7f040158;
        public static final int dtf_face_progress_shader = 0x7f040159;
        public static final int dtf_face_round_color = 0x7f04015a;
        public static final int dtf_face_round_progress_color = 0x7f04015b;
        public static final int dtf_face_round_width = 0x7f04015c;
        public static final int dtf_face_start_angle = 0x7f04015d;
        public static final int dtf_face_style = 0x7f04015e;
        public static final int dtf_face_text_color = 0x7f04015f;
        public static final int dtf_face_text_is_displayable = 0x7f040160;
        public static final int dtf_face_text_size = 0x7f040161;
        public static final int dtf_face_use_xml = 0x7f040162;
        public static final int holeHCenter = 0x7f0401d1;
        public static final int holeHeight = 0x7f0401d2;
        public static final int holeLeft = 0x7f0401d3;
        public static final int holeTop = 0x7f0401d4;
        public static final int holeVCenter = 0x7f0401d5;
        public static final int holeWidth = 0x7f0401d6;
        public static final int rectHCenter = 0x7f040364;
        public static final int rectHeight = 0x7f040365;
        public static final int rectLeft = 0x7f040366;
        public static final int rectTop = 0x7f040367;
        public static final int rectVCenter = 0x7f040368;
        public static final int rectWidth = 0x7f040369;
        public static final int useXml = 0x7f0404af;

        private attr() {
        }
    }

    public static final class color {
        public static final int dtf_ocr_background_gray = 0x7f0600d6;
        public static final int dtf_ocr_black_text = 0x7f0600d7;
        public static final int dtf_ocr_blue = 0x7f0600d8;
        public static final int dtf_ocr_gray_line = 0x7f0600d9;
        public static final int dtf_ocr_gray_text = 0x7f0600da;
        public static final int dtf_ocr_orange = 0x7f0600db;
        public static final int dtf_ocr_white = 0x7f0600dc;
        public static final int dtf_toyger_circle_background = 0x7f0600dd;
        public static final int dtf_toyger_circle_gradient_color_end = 0x7f0600de;
        public static final int dtf_toyger_circle_gradient_color_start = 0x7f0600df;
        public static final int dtf_toyger_circle_pattern_border = 0x7f0600e0;
        public static final int dtf_toyger_circle_progress_background = 0x7f0600e1;
        public static final int dtf_toyger_circle_top_tip = 0x7f0600e2;
        public static final int dtf_toyger_message_box_color_black = 0x7f0600e3;
        public static final int dtf_toyger_message_box_color_blue = 0x7f0600e4;
        public static final int dtf_zan_main_color = 0x7f0600e5;
        public static final int toyger_btn_txt_color = 0x7f0601dc;
        public static final int toyger_circle_progress_foreground = 0x7f0601dd;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dtf_back_progress_height = 0x7f0700db;
        public static final int dtf_back_progress_width = 0x7f0700dc;
        public static final int dtf_comm_action_bar_height = 0x7f0700dd;
        public static final int dtf_comm_margin_size_10 = 0x7f0700de;
        public static final int dtf_comm_margin_size_20 = 0x7f0700df;
        public static final int dtf_comm_margin_size_30 = 0x7f0700e0;
        public static final int dtf_comm_margin_size_40 = 0x7f0700e1;
        public static final int dtf_comm_margin_size_60 = 0x7f0700e2;
        public static final int dtf_comm_margin_size_80 = 0x7f0700e3;
        public static final int dtf_comm_normal_font_size = 0x7f0700e4;
        public static final int dtf_comm_normal_mid_font_size = 0x7f0700e5;
        public static final int dtf_comm_normal_small2_font_size = 0x7f0700e6;
        public static final int dtf_comm_normal_small_font_size = 0x7f0700e7;
        public static final int dtf_comm_ocr_button_large_size = 0x7f0700e8;
        public static final int dtf_comm_ocr_button_size = 0x7f0700e9;
        public static final int dtf_comm_ocr_button_small_size = 0x7f0700ea;
        public static final int dtf_comm_title_font_size = 0x7f0700eb;
        public static final int dtf_container_height = 0x7f0700ec;
        public static final int dtf_container_margin_top = 0x7f0700ed;
        public static final int dtf_container_width = 0x7f0700ee;
        public static final int dtf_fab_height = 0x7f0700ef;
        public static final int dtf_fab_margin = 0x7f0700f0;
        public static final int dtf_fab_width = 0x7f0700f1;
        public static final int dtf_round_width = 0x7f0700f2;
        public static final int dtf_toyger_circle_surfaceview_height = 0x7f0700f3;
        public static final int dtf_toyger_circle_surfaceview_width = 0x7f0700f4;
        public static final int dtf_toyger_circle_tips_margin_top = 0x7f0700f5;
        public static final int dtf_toyger_loading_padding_top = 0x7f0700f6;
        public static final int dtf_toyger_toger_main_scan_frame_margin_top = 0x7f0700f7;
        public static final int margin_size_60 = 0x7f070123;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dtf_alert_round_shape = 0x7f0801e0;
        public static final int dtf_custom_toast_shape = 0x7f0801e2;
        public static final int dtf_text_cursor_shape = 0x7f0801ef;
        public static final int dtf_toyger_exit_btn_bg = 0x7f0801f0;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ZFACE_FILL = 0x7f090033;
        public static final int ZFACE_STROKE = 0x7f090034;
        public static final int bar_title = 0x7f0900cd;
        public static final int btn_exit = 0x7f09012a;
        public static final int btn_toyger_audio = 0x7f090163;
        public static final int close_toyger_btn = 0x7f0901bf;
        public static final int close_toyger_icon = 0x7f0901c0;
        public static final int comm_alert_button_1 = 0x7f0901c5;
        public static final int comm_alert_button_2 = 0x7f0901c6;
        public static final int comm_alert_cancel = 0x7f0901c7;
        public static final int comm_alert_confirm = 0x7f0901c8;
        public static final int comm_alert_confirm1 = 0x7f0901c9;
        public static final int comm_alert_message_text = 0x7f0901ca;
        public static final int comm_alert_title_text = 0x7f0901cb;
        public static final int comm_background_shadow = 0x7f0901cc;
        public static final int dtf_ocr_goto_liveness_message = 0x7f090252;
        public static final int dtf_ocr_goto_liveness_title = 0x7f090253;
        public static final int dtf_ocr_idcard_name_title = 0x7f090254;
        public static final int dtf_ocr_idcard_number_title = 0x7f090255;
        public static final int dtf_ocr_identity_error_request_tips = 0x7f090256;
        public static final int dtf_ocr_identity_error_request_title = 0x7f090257;
        public static final int dtf_ocr_identity_error_title = 0x7f090258;
        public static final int dtf_ocr_identity_recheck_tip = 0x7f090259;
        public static final int dtf_ocr_take_request = 0x7f09025a;
        public static final int face_common_tips = 0x7f0902ec;
        public static final int fl_fragment_container = 0x7f090313;
        public static final int fl_webview_container = 0x7f090316;
        public static final int iOSLoadingView = 0x7f09039e;
        public static final int img_ocr_identity_take_photo_require = 0x7f090412;
        public static final int img_ocr_loading = 0x7f090413;
        public static final int img_ocr_take_photo_require = 0x7f090414;
        public static final int img_stage_idcard_back = 0x7f09042f;
        public static final int img_stage_idcard_front = 0x7f090430;
        public static final int img_stage_livness = 0x7f090431;
        public static final int iv_custom_icon = 0x7f0904cd;
        public static final int iv_toyger_audio_icon = 0x7f0904f3;
        public static final int ll_container = 0x7f090643;
        public static final int loading_title_bar = 0x7f0906ea;
        public static final int loading_view = 0x7f0906eb;
        public static final int messageCode = 0x7f09075d;
        public static final int message_box_overlay = 0x7f090761;
        public static final int ocr_alert_exit_identity = 0x7f0907f0;
        public static final int ocr_alert_retry_identitiy = 0x7f0907f1;
        public static final int ocr_close_shark_img = 0x7f0907f2;
        public static final int ocr_comm_back_button = 0x7f0907f3;
        public static final int ocr_comm_back_icon = 0x7f0907f4;
        public static final int ocr_comm_next_button = 0x7f0907f5;
        public static final int ocr_do_take_picture = 0x7f0907f6;
        public static final int ocr_exit_alert_overlay = 0x7f0907f7;
        public static final int ocr_guide_stage_view = 0x7f0907f8;
        public static final int ocr_idcard_infos_page = 0x7f0907f9;
        public static final int ocr_identity_error_message = 0x7f0907fa;
        public static final int ocr_identity_error_overlay = 0x7f0907fb;
        public static final int ocr_identity_error_page = 0x7f0907fc;
        public static final int ocr_identity_error_page_close = 0x7f0907fd;
        public static final int ocr_identity_error_retry = 0x7f0907fe;
        public static final int ocr_identity_error_title = 0x7f0907ff;
        public static final int ocr_identity_info_idcard = 0x7f090800;
        public static final int ocr_identity_info_name = 0x7f090801;
        public static final int ocr_identity_net_error_overlay = 0x7f090802;
        public static final int ocr_loading_overlay = 0x7f090803;
        public static final int ocr_loading_tips = 0x7f090804;
        public static final int ocr_photo_rect = 0x7f090805;
        public static final int ocr_stage_line_left = 0x7f090806;
        public static final int ocr_stage_line_right = 0x7f090807;
        public static final int ocr_take_photo_bottom_tips = 0x7f090808;
        public static final int ocr_take_photo_button_retry_confirm = 0x7f090809;
        public static final int ocr_take_photo_close = 0x7f09080a;
        public static final int ocr_take_photo_confirm = 0x7f09080b;
        public static final int ocr_take_photo_img_content = 0x7f09080c;
        public static final int ocr_take_photo_rect_frame_tips = 0x7f09080d;
        public static final int ocr_take_photo_rect_mask = 0x7f09080e;
        public static final int ocr_take_photo_require_button = 0x7f09080f;
        public static final int ocr_take_photo_require_close = 0x7f090810;
        public static final int ocr_take_photo_require_overlay = 0x7f090811;
        public static final int ocr_take_photo_require_page = 0x7f090812;
        public static final int ocr_take_photo_retry = 0x7f090813;
        public static final int ocr_take_photo_shark = 0x7f090814;
        public static final int ocr_take_photo_surface_view = 0x7f090815;
        public static final int ocr_take_photo_take_button = 0x7f090816;
        public static final int ocr_take_photo_top_tips = 0x7f090817;
        public static final int ocr_taken_picture_img = 0x7f090818;
        public static final int permission_toast_view = 0x7f09084d;
        public static final int process_loading_text = 0x7f090894;
        public static final int rl_eldly = 0x7f090963;
        public static final int rl_permission_toast = 0x7f090980;
        public static final int scan_progress = 0x7f0909bb;
        public static final int screen_main_frame = 0x7f0909c1;
        public static final int take_photo_screen_frame = 0x7f090a83;
        public static final int title_back = 0x7f090ae7;
        public static final int title_close = 0x7f090ae9;
        public static final int toger_main_scan_frame = 0x7f090af7;
        public static final int toyger_camera_container = 0x7f090b0a;
        public static final int toyger_face_circle_hole_view = 0x7f090b0b;
        public static final int toyger_face_eye_loading_page = 0x7f090b0c;
        public static final int toyger_main_page = 0x7f090b0d;
        public static final int toyger_photinus_container = 0x7f090b0e;
        public static final int txt_content = 0x7f090e65;
        public static final int txt_exit = 0x7f090e66;
        public static final int txt_stage_idcard_back = 0x7f090e6c;
        public static final int txt_stage_idcard_front = 0x7f090e6d;
        public static final int txt_stage_livness = 0x7f090e6e;
        public static final int txt_title = 0x7f090e71;
        public static final int web_progress_bar = 0x7f090ebd;

        private id() {
        }
    }

    public static final class layout {
        public static final int dtf_activity_face_loading = 0x7f0c00e9;
        public static final int dtf_activity_ocr_guide = 0x7f0c00ec;
        public static final int dtf_activity_ocr_guide_face = 0x7f0c00ed;
        public static final int dtf_activity_ocr_take_photo = 0x7f0c00ee;
        public static final int dtf_activity_toyger = 0x7f0c00ef;
        public static final int dtf_activity_toyger_suitable = 0x7f0c00f0;
        public static final int dtf_comm_alert_layout = 0x7f0c00f2;
        public static final int dtf_custom_toast = 0x7f0c00f3;
        public static final int dtf_fragment_face_loading = 0x7f0c00f6;
        public static final int dtf_layout_loading = 0x7f0c00f9;
        public static final int dtf_ocr_section_layout_action_bar = 0x7f0c00fb;
        public static final int dtf_ocr_section_layout_idcard_infos = 0x7f0c00fc;
        public static final int dtf_ocr_section_layout_identity_error = 0x7f0c00fd;
        public static final int dtf_ocr_section_layout_identity_net_error = 0x7f0c00fe;
        public static final int dtf_ocr_section_layout_loading = 0x7f0c00ff;
        public static final int dtf_ocr_section_layout_photo = 0x7f0c0100;
        public static final int dtf_ocr_section_layout_stage = 0x7f0c0101;
        public static final int dtf_ocr_section_take_photo_require = 0x7f0c0102;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int comm_stage_finish_icon = 0x7f0e0000;
        public static final int comm_stage_icon = 0x7f0e0001;
        public static final int dtf_audio_off = 0x7f0e0002;
        public static final int dtf_audio_on = 0x7f0e0003;
        public static final int dtf_back_arrow = 0x7f0e0004;
        public static final int dtf_comm_backward_icon = 0x7f0e0005;
        public static final int dtf_comm_ocr_close = 0x7f0e0006;
        public static final int dtf_comm_ocr_loading = 0x7f0e0007;
        public static final int dtf_comm_stage_gray_icon = 0x7f0e0008;
        public static final int dtf_face_black_close = 0x7f0e0009;
        public static final int dtf_face_nothing = 0x7f0e000a;
        public static final int dtf_ocr_black_close = 0x7f0e0010;
        public static final int dtf_ocr_close_shark = 0x7f0e0011;
        public static final int dtf_ocr_do_take_picture = 0x7f0e0012;
        public static final int dtf_ocr_guide_face = 0x7f0e0013;
        public static final int dtf_ocr_idcad_back_default = 0x7f0e0014;
        public static final int dtf_ocr_idcard_front_default = 0x7f0e0015;
        public static final int dtf_ocr_open_shark = 0x7f0e0016;
        public static final int dtf_ocr_photo_close = 0x7f0e0017;
        public static final int dtf_ocr_photo_rect = 0x7f0e0018;
        public static final int dtf_ocr_take_photo_icon = 0x7f0e0019;
        public static final int dtf_ocr_take_photo_require = 0x7f0e001a;
        public static final int dtf_ocr_take_photo_retry = 0x7f0e001b;
        public static final int dtf_toyger_title_bar_cancel = 0x7f0e001f;
        public static final int ocr_take_photo_confirm = 0x7f0e0021;

        private mipmap() {
        }
    }
}
