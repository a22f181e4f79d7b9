// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): size of a captured frame.
package com.netease.vcloud.video.capture;

public class CaptureConfig {
    public int width;
    public int height;
    public int framerate;

    public CaptureConfig(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }
}
