/*
 * Holds the integer ids of string resources, one public static final int per string. The class has
 * only static members and cannot be instantiated. Each value is a compile-time constant, so Java
 * copies it into every class that reads it when that class is compiled, and a changed value here
 * reaches those classes only after they are recompiled.
 */
package com.veldavan.face.ocr;

public final class R$string {
    /**
     * Values rise strictly from this first constant to face_guide_url (0x7f11015a), in the same
     * order as the alphabetically sorted names. So no two constants share a value, and each name
     * resolves to its own resource.
     */
    public static final int dtf_action_next_step = 0x7f1100b1;
    public static final int dtf_bad_brightness = 0x7f1100b2;
    public static final int dtf_bad_eye_openness = 0x7f1100b3;
    public static final int dtf_bad_pitch = 0x7f1100b4;
    public static final int dtf_bad_quality = 0x7f1100b5;
    public static final int dtf_bad_yaw = 0x7f1100b6;
    public static final int dtf_blink_openness = 0x7f1100b7;
    public static final int dtf_distance_too_close = 0x7f1100b8;
    public static final int dtf_distance_too_far = 0x7f1100b9;
    /**
     * This is a different id from dtf_face_photinus_comm_tips_text (0x7f1100bf), so callers must
     * pick the constant whose resource they want.
     */
    public static final int dtf_face_comm_tips_text = 0x7f1100ba;
    public static final int dtf_face_init_text = 0x7f1100bb;
    /**
     * Despite the similar name, this is a separate id from dtf_wish_message_box_title_failed
     * (0x7f110142); the two lookups return different resources.
     */
    public static final int dtf_face_message_box_title_failed = 0x7f1100bc;
    public static final int dtf_face_name = 0x7f1100bd;
    public static final int dtf_face_not_in_center = 0x7f1100be;
    public static final int dtf_face_photinus_comm_tips_text = 0x7f1100bf;
    public static final int dtf_face_processing = 0x7f1100c0;
    public static final int dtf_face_too_more = 0x7f1100c1;
    public static final int dtf_is_blur = 0x7f1100c2;
    public static final int dtf_is_moving = 0x7f1100c3;
    public static final int dtf_left_yaw_guide = 0x7f1100c4;
    public static final int dtf_message_box_btn_cancel_tip = 0x7f1100c5;
    public static final int dtf_message_box_btn_confirm = 0x7f1100c6;
    public static final int dtf_message_box_btn_exit = 0x7f1100c7;
    public static final int dtf_message_box_btn_i_know = 0x7f1100c8;
    public static final int dtf_message_box_btn_ok_tip = 0x7f1100c9;
    public static final int dtf_message_box_btn_retry = 0x7f1100ca;
    public static final int dtf_message_box_btn_retry_exit = 0x7f1100cb;
    public static final int dtf_message_box_btn_retry_ok = 0x7f1100cc;
    public static final int dtf_message_box_message_btn_retry_ok_time_out = 0x7f1100cd;
    public static final int dtf_message_box_message_exit_tip = 0x7f1100ce;
    public static final int dtf_message_box_message_network = 0x7f1100cf;
    public static final int dtf_message_box_message_not_support = 0x7f1100d0;
    public static final int dtf_message_box_message_operation_fail = 0x7f1100d1;
    public static final int dtf_message_box_message_operation_time_out = 0x7f1100d2;
    public static final int dtf_message_box_message_reopen = 0x7f1100d3;
    public static final int dtf_message_box_message_retry_face_scan = 0x7f1100d4;
    public static final int dtf_message_box_message_retry_face_scan_time_out = 0x7f1100d5;
    public static final int dtf_message_box_message_sys_error = 0x7f1100d6;
    public static final int dtf_message_box_message_verify = 0x7f1100d7;
    public static final int dtf_message_box_title_camera_open_fial = 0x7f1100d8;
    public static final int dtf_message_box_title_exit_tip = 0x7f1100d9;
    public static final int dtf_message_box_title_network = 0x7f1100da;
    public static final int dtf_message_box_title_not_support = 0x7f1100db;
    public static final int dtf_message_box_title_operation_fail = 0x7f1100dc;
    public static final int dtf_message_box_title_operation_time_out = 0x7f1100dd;
    public static final int dtf_message_box_title_retry_face_scan = 0x7f1100de;
    public static final int dtf_message_box_title_retry_face_scan_time_out = 0x7f1100df;
    public static final int dtf_message_box_title_sys_error = 0x7f1100e0;
    public static final int dtf_message_box_title_verify = 0x7f1100e1;
    public static final int dtf_multi_lan_download_url = 0x7f1100e2;
    public static final int dtf_no_face = 0x7f110104;
    public static final int dtf_ocr_bottom_tips_back = 0x7f110105;
    public static final int dtf_ocr_bottom_tips_back_simple = 0x7f110106;
    public static final int dtf_ocr_bottom_tips_front = 0x7f110107;
    public static final int dtf_ocr_bottom_tips_front_simple = 0x7f110108;
    public static final int dtf_ocr_camera_permission_not_granted = 0x7f110109;
    public static final int dtf_ocr_camera_permission_warm_tip = 0x7f11010a;
    public static final int dtf_ocr_exit_and_retry = 0x7f11010b;
    public static final int dtf_ocr_exit_tip_message = 0x7f11010c;
    public static final int dtf_ocr_face_guid_loading = 0x7f11010d;
    public static final int dtf_ocr_idcard_identity_error = 0x7f11010e;
    public static final int dtf_ocr_idcard_identity_loading = 0x7f11010f;
    public static final int dtf_ocr_idcard_identity_timeout = 0x7f110110;
    public static final int dtf_ocr_idcard_identity_timeout_tips = 0x7f110111;
    public static final int dtf_ocr_idcard_info_certname = 0x7f110112;
    public static final int dtf_ocr_idcard_info_certno = 0x7f110113;
    public static final int dtf_ocr_idcard_info_confirm = 0x7f110114;
    public static final int dtf_ocr_idcard_photo_tips = 0x7f110115;
    public static final int dtf_ocr_idcard_photo_unsatisfied = 0x7f110116;
    public static final int dtf_ocr_idcard_photo_unsatisfied_tips = 0x7f110117;
    public static final int dtf_ocr_idcard_re_identity = 0x7f110118;
    public static final int dtf_ocr_idcard_re_take_photo = 0x7f110119;
    public static final int dtf_ocr_identity_too_many_try = 0x7f11011a;
    public static final int dtf_ocr_take_photo_back_tips = 0x7f11011b;
    public static final int dtf_ocr_take_photo_front_tips = 0x7f11011c;
    public static final int dtf_ocr_take_photo_tips = 0x7f11011d;
    public static final int dtf_ocr_take_requirements = 0x7f11011e;
    public static final int dtf_ocr_top_tips_back = 0x7f11011f;
    public static final int dtf_ocr_top_tips_front = 0x7f110120;
    public static final int dtf_permission_audio = 0x7f110121;
    public static final int dtf_permission_camera = 0x7f110122;
    public static final int dtf_permission_content = 0x7f110123;
    public static final int dtf_permission_screen_record = 0x7f110124;
    public static final int dtf_permission_sdk_name = 0x7f110125;
    public static final int dtf_permission_title = 0x7f110126;
    public static final int dtf_right_yaw_guide = 0x7f110127;
    public static final int dtf_stack_time = 0x7f110128;
    public static final int dtf_static_message_left_yaw_liveness = 0x7f110129;
    public static final int dtf_static_message_right_yaw_liveness = 0x7f11012a;
    public static final int dtf_tantan_top_tip_text = 0x7f11012b;
    public static final int dtf_topText_do_photinus = 0x7f11012c;
    public static final int dtf_wish_dlg_exit = 0x7f110130;
    public static final int dtf_wish_dlg_exit_cancel = 0x7f110131;
    public static final int dtf_wish_dlg_exit_msg = 0x7f110132;
    public static final int dtf_wish_dlg_exit_title = 0x7f110133;
    public static final int dtf_wish_message_box_message_permission_not_granted = 0x7f11013e;
    public static final int dtf_wish_message_box_message_screen_not_support = 0x7f11013f;
    public static final int dtf_wish_message_box_message_space_not_enough = 0x7f110140;
    public static final int dtf_wish_message_box_message_system_not_support = 0x7f110141;
    public static final int dtf_wish_message_box_title_failed = 0x7f110142;
    public static final int dtf_wish_message_box_title_sys_not_support = 0x7f110143;
    public static final int face_guide_url = 0x7f11015a;

    /**
     * A private constructor leaves the static constants as the only use of this class, since no
     * instance can be made from outside it.
     */
    private R$string() {
    }
}
