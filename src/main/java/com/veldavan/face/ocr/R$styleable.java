/*
 * Groups attribute ids into three arrays, one per custom view. The int constants give each
 * attribute's position in its array, and a value is read by indexing the array with that constant.
 * For example, DtfCircleHoleView_useXml (6) picks 2130969775, the last element of
 * DtfCircleHoleView. Indices run from 0 in the same order as the array and the alphabetically
 * sorted attribute names. Reordering an array without renumbering its indices makes every lookup
 * return another attribute's value.
 */
package com.veldavan.face.ocr;

public final class R$styleable {
    /**
     * Unlike the int indices, these arrays are not compile-time constants, so callers read them at
     * run time. The array reference is final, but its elements can still be written.
     */
    public static final int[] DTFRectMaskView = {2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449};
    public static final int[] DtfCircleHoleView = {2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969775};
    /**
     * The six indices 0 to 5 cover all six entries of DTFRectMaskView, and the next six cover the
     * first six of DtfCircleHoleView.
     */
    public static final int DTFRectMaskView_rectHCenter = 0x00000000;
    public static final int DTFRectMaskView_rectHeight = 0x00000001;
    public static final int DTFRectMaskView_rectLeft = 0x00000002;
    public static final int DTFRectMaskView_rectTop = 0x00000003;
    public static final int DTFRectMaskView_rectVCenter = 0x00000004;
    public static final int DTFRectMaskView_rectWidth = 0x00000005;
    public static final int DtfCircleHoleView_holeHCenter = 0x00000000;
    public static final int DtfCircleHoleView_holeHeight = 0x00000001;
    public static final int DtfCircleHoleView_holeLeft = 0x00000002;
    public static final int DtfCircleHoleView_holeTop = 0x00000003;
    public static final int DtfCircleHoleView_holeVCenter = 0x00000004;
    public static final int DtfCircleHoleView_holeWidth = 0x00000005;
    public static final int DtfCircleHoleView_useXml = 0x00000006;
    /**
     * Sixteen entries, matched one-to-one by the indices 0 through 0x0000000f declared below it.
     */
    public static final int[] dtf_face_round_progressBar = {2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930};
    public static final int dtf_face_round_progressBar_dtf_face_background_color = 0x00000000;
    public static final int dtf_face_round_progressBar_dtf_face_color_bg_width = 0x00000001;
    public static final int dtf_face_round_progressBar_dtf_face_end_angle = 0x00000002;
    public static final int dtf_face_round_progressBar_dtf_face_gradient_color_end = 0x00000003;
    public static final int dtf_face_round_progressBar_dtf_face_gradient_color_start = 0x00000004;
    public static final int dtf_face_round_progressBar_dtf_face_max = 0x00000005;
    public static final int dtf_face_round_progressBar_dtf_face_progress_shader = 0x00000006;
    public static final int dtf_face_round_progressBar_dtf_face_round_color = 0x00000007;
    public static final int dtf_face_round_progressBar_dtf_face_round_progress_color = 0x00000008;
    public static final int dtf_face_round_progressBar_dtf_face_round_width = 0x00000009;
    public static final int dtf_face_round_progressBar_dtf_face_start_angle = 0x0000000a;
    public static final int dtf_face_round_progressBar_dtf_face_style = 0x0000000b;
    public static final int dtf_face_round_progressBar_dtf_face_text_color = 0x0000000c;
    public static final int dtf_face_round_progressBar_dtf_face_text_is_displayable = 0x0000000d;
    public static final int dtf_face_round_progressBar_dtf_face_text_size = 0x0000000e;
    public static final int dtf_face_round_progressBar_dtf_face_use_xml = 0x0000000f;

    private R$styleable() {
    }
}
