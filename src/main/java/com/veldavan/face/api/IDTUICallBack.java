package com.veldavan.face.api;

/**
 * Callbacks of the face screens' own dialogs.
 */
public interface IDTUICallBack {

    /**
     * Told which button of the dialog the user pressed.
     */
    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}
