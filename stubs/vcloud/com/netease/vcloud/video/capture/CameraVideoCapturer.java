// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): a camera capturer.
package com.netease.vcloud.video.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;

public interface CameraVideoCapturer {

    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(int cameraId);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    interface AreaFocusCallback {
        void onFocusDone(boolean success);
    }

    void initialize(Context context, CapturerObserver observer, Object eglContext);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    void switchCamera(CameraSwitchHandler handler);

    SurfaceTexture getCameraTexture();

    int getMaxZoom();

    int getCurrentZoom();

    void setZoom(int zoom);

    int getExposureCompensation();

    int getMaxExposureCompensation();

    int getMinExposureCompensation();

    void setExposureCompensation(int value);

    void setAutoFocus(boolean autoFocus);

    void setFocus();

    void setFocusArea(float x, float y, int focusDistance);

    void setFocusAreaCallback(AreaFocusCallback callback);

    /** 0 when the flash was set. */
    int setFlash(boolean on);
}
