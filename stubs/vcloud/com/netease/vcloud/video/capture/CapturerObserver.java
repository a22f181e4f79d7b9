// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): receives what the camera captures.
package com.netease.vcloud.video.capture;

import android.graphics.SurfaceTexture;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onOutputFormatRequest(int width, int height, int framerate);

    void onTextureFrameCaptured(int oesTextureId, SurfaceTexture surfaceTexture, int width, int height,
                                int oesTextureSizeX, int oesTextureSizeY, boolean useHighOes, long readPixelsTime);

    void onByteBufferFrameCaptured(int dataLength, byte[] data, CaptureConfig config, int rotation, int format,
                                   boolean mirror, long timestamp);
}
