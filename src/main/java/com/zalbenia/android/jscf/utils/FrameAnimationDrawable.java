/*
 * AnimationDrawable that tells a listener when playback starts and ends. start() begins playback,
 * notifies onStart and posts a Handler runnable that checks at fixed intervals whether the last
 * frame is showing. When it is, onEnd fires and the checks stop. stop() also cancels the pending
 * check.
 */
package com.zalbenia.android.jscf.utils;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public class FrameAnimationDrawable extends AnimationDrawable {

    private Handler handler = new Handler();
    private FrameAnimationListener listener;   //帧动画播放监听器
    /**
     * Stays 0 until the first scheduling; after that it holds the longest frame duration found.
     */
    private int frameDuration;//帧动画每一帧消耗的时间

    public void setOnFrameAnimationListener(FrameAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        scheduleNextFrame();
        if (listener != null) {
            listener.onStart();
        }
    }

    private Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Compares the current drawable with the last frame by identity. The checks end the
            // first time the last frame is current, even if the animation is set to loop.
            if (getFrame(getNumberOfFrames() - 1) != getCurrent()) {
                scheduleNextFrame();
            } else {
                endAnimation();
            }
        }
    };

    private void scheduleNextFrame() {
        // On the first call the delay is the longest frame duration capped at 1000 ms. Later calls
        // use the stored field, which keeps the uncapped maximum. For frames of 80, 120 and 1500
        // ms, the first delay is 1000 ms and later delays are 1500 ms.
        handler.postDelayed(frameRunnable, frameDuration == 0 ? computeFrameDuration() : frameDuration);
    }

    private int computeFrameDuration() {
        for (int i = 0; i < getNumberOfFrames(); i++) {
            if (frameDuration < getDuration(i)) {
                frameDuration = getDuration(i);
            }
        }

        if (frameDuration > 1000) {
            return 1000;
        }
        return frameDuration;
    }

    private void endAnimation() {
        if (listener != null) {
            listener.onEnd();
        }
        handler.removeCallbacks(frameRunnable);
    }


    @Override
    public void stop() {
        super.stop();
        handler.removeCallbacks(frameRunnable);
    }

    public interface FrameAnimationListener {
        void onStart();

        void onEnd();
    }

}
