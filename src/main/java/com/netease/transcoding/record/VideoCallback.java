package com.netease.transcoding.record;

/**
 * Lets the app process each captured frame itself. It gets the frame's bytes, size and rotation
 * and returns the GL texture to show and record.
 */
public interface VideoCallback {
    /**
     * The return value names a GL texture, so it must exist in the context current on the calling
     * thread.
     */
    int onVideoCapture(byte[] data, int width, int height, int rotation);
}
