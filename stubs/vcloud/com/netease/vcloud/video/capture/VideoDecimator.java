// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): drops frames above a target rate.
package com.netease.vcloud.video.capture;

import android.os.SystemClock;

public class VideoDecimator {
    private int targetFrameRate = 30;
    private long lastKeptAt = -1;
    private long incomingAt = -1;

    public void setTargetFrameRate(int frameRate) {
        targetFrameRate = frameRate;
    }

    public void updateIncomingFrame() {
        incomingAt = SystemClock.elapsedRealtime();
    }

    /**
     * True when the frame last counted came sooner after the last kept one than the target rate
     * allows.
     */
    public boolean dropFrame() {
        if (targetFrameRate <= 0) {
            return true;
        }
        long gap = 1000L / targetFrameRate;
        if (lastKeptAt >= 0 && incomingAt - lastKeptAt < gap) {
            return true;
        }
        lastKeptAt = incomingAt;
        return false;
    }
}
