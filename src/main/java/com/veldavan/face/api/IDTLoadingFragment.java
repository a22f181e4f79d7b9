/*
 * Contract for the loading screen of the face check. It shows and hides a loading view and an
 * authorization view, and reports closing through the scan screen's ICloseCallBack.
 */
package com.veldavan.face.api;

import android.widget.FrameLayout;

/**
 * The loading screen shown while the check talks to the verification server.
 */
public interface IDTLoadingFragment {

    /**
     * Answers to showMessageBox. It is a separate type from IDTUICallBack.MessageBoxCallBack
     * despite the same two methods.
     */
    interface IMessageBoxCB {
        void onOK();

        void onCancel();
    }

    void onUILoadSuccess();

    void setCloseCallBack(IDTFragment.ICloseCallBack closeCallBack);

    void showLoadingView();

    void hideLoadingView();

    void showAuthorizationView();

    void hideAuthorizationView();

    FrameLayout getAuthorizationViewContainer();

    void showMessageBox(String title, String message, String confirmText, String cancelText,
                        String style, IMessageBoxCB messageBoxCB);
}
