/*
 * Holds the integer ids of three style resources as compile-time constants; the class is never
 * instantiated.
 */
package com.veldavan.face.ocr;

public final class R$style {
    public static final int DTFOcrTheme = 0x7f1200f5;
    public static final int DtfToygerAppTheme = 0x7f120102;
    public static final int DtfToygerLoadingAppTheme = 0x7f120103;

    private R$style() {
    }
}
