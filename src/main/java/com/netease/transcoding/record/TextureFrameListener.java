/*
 * Receives each processed texture id with its source SurfaceTexture.
 */
package com.netease.transcoding.record;

import android.graphics.SurfaceTexture;

public interface TextureFrameListener {
    abstract void onFrameAvailable(int textureId, SurfaceTexture surfaceTexture);
}
