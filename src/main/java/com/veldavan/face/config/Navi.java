package com.veldavan.face.config;

/**
 * Screen flow settings of the check.
 */
public class Navi {
    /** The certificate name and number are sent with the verify request for rare characters. */
    public boolean needRareCharUi;

    /**
     * False when the server leaves it out.
     */
    public boolean isNeedRareCharUi() {
        return needRareCharUi;
    }
}
