package com.veldavan.face.verify;

import android.app.Activity;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.OSSConfig;

/**
 * What the ID card (OCR) step needs from the face check, and how it hands back what it read.
 */
public interface IOcrResultCallback {

    void init();

    OSSConfig getOSSConfig();

    /** The screen the check continues with after the ID card step. */
    Class<? extends Activity> getFaceVerifyClazz();

    String getBizId();

    boolean needUseOss();

    /**
     * Hands back the name and number read from the card.
     */
    void updateOcrInfo(String name, String num);

    void updateFrontBitmap(byte[] data);

    void updateBackBitmap(byte[] data);

    /**
     * Ends the check with resultCode and closes its screens.
     */
    void sendResAndExit(String resultCode);

    IDTUIListener getUiCustomListener();
}
