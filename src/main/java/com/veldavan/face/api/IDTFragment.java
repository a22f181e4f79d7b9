package com.veldavan.face.api;

import android.widget.FrameLayout;

/**
 * The face scan screen as the check drives it: where the camera goes, what to show while the
 * scan runs, and the callbacks for closing and for the spoken prompts.
 */
public interface IDTFragment {

    interface ICloseCallBack {
        void onBack();

        void onClose();
    }

    interface IDTCallBack {
        void onElderAudioSwitch(boolean enabled);
    }

    /**
     * The screen supplies the view the camera preview is placed into.
     */
    FrameLayout getCameraContainer();

    /**
     * Where the colour-flash (Photinus) view goes, apart from the camera preview.
     */
    FrameLayout getPhotinusContainer();

    void onFaceTipsUpdateFace(String livenessTip, String faceTip);

    void onTimeChanged(int currentTime, int totalTime);

    void onCameraPreviewBegin();

    void onCameraPreviewEnd();

    /**
     * The preview size as the camera reports it, for the screen to lay out against.
     */
    void onCameraSizeChanged(double width, double height);

    void onRetry(int totalTime);

    void onVerifyBegin();

    void onVerifyEnd();

    void setCloseCallBack(ICloseCallBack callBack);

    void setDTCallBack(IDTCallBack callBack);

    boolean onMessageBoxShow(String title, String message, String okText, String cancelText,
                             String colorStyle, IDTUICallBack.MessageBoxCallBack callBack);

    boolean hasShowMessageBox();

    void hideMessageBox();

    void onUILoadSuccess();

    boolean onBackPressed();

    boolean isActive();

    void onPhotinusBegin();

    void onPhotinusEnd();

    void onPhotinusInterrupt();

    void onPhotinusColorUpdate(int color);
}
