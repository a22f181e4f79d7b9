// Stand-in for the face SDK's camera module (device camera, can't run here): what the camera view reports.
package com.veldavan.face.camera;

public interface CameraListener {

    void onFrame(CameraFrame cameraFrame);

    void onPreviewSizeChanged(double previewWidth, double previewHeight);

    void onCameraOpened();

    void onCameraError(int errcode);

    void onCleared();
}
