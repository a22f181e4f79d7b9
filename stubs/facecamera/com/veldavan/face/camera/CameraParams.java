// Stand-in for the face SDK's camera module (device camera, can't run here): the lens parameters of a camera.
package com.veldavan.face.camera;

public class CameraParams {
    public float[] colorIntrinsic;
    public float[] depthIntrinsic;
    public float[] colorToDepthExtrinsic;
    public boolean aligned;
}
