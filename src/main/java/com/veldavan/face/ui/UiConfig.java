package com.veldavan.face.ui;

/**
 * Texts and colours of the face scan screen the host may fix; null keeps the module's own.
 */
public class UiConfig {
    /** A fixed liveness tip shown instead of the live prompts. */
    public static String livenessTips;
    /** Colour ("#RRGGBB") the progress ring is drawn towards on a retry. */
    public static String progressGradientColor;
}
