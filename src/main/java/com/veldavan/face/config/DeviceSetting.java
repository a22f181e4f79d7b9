package com.veldavan.face.config;

/**
 * Camera and algorithm orientation of one device model; "auto" follows the camera view.
 */
public class DeviceSetting {
    public boolean cameraAuto = true;
    /**
     * Defaults, when the server leaves them out: auto camera with id 1, and auto algorithm with
     * angle 0.
     */
    public int cameraID = 1;
    public boolean algorithmAuto = true;
    public int algorithmAngle;

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    public int getCameraID() {
        return cameraID;
    }

    public boolean isAlgorithmAuto() {
        return algorithmAuto;
    }

    public int getAlgorithmAngle() {
        return algorithmAngle;
    }
}
