package com.veldavan.face.verify;

/**
 * Receives the check's final code and closes its screens.
 */
public interface IVerifyResultCallBack {

    /**
     * Called with the final code. The check's screens close after it.
     */
    void sendResAndExit(String code, String message);
}
