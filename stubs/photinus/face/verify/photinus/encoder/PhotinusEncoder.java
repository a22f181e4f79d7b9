// Stand-in for the face SDK's colour-flash (Photinus) video encoder, which needs a device's MediaCodec.
package face.verify.photinus.encoder;

import android.content.Context;

import app.verify.data.PhotinusFrameData;

/**
 * Plain stand-in: once started it counts the frames it is given and, after
 * {@link #FRAMES_TO_FINISH} of them, reports the flash sequence finished and its files ready
 * (no files are written, so both addresses are null).
 */
public class PhotinusEncoder {
    public static final int FRAMES_TO_FINISH = 10;

    public PhotinusEventListener eventListener;
    public boolean running;
    public int frameCount;

    public boolean prepare(Context context, int previewWidth, int previewHeight, int rotation,
                           int photinusType, int colorCount, int repeat, boolean smoothTransition) {
        frameCount = 0;
        return context != null;
    }

    public void setEventListener(PhotinusEventListener listener) {
        this.eventListener = listener;
    }

    public void start() {
        running = true;
        if (eventListener != null) {
            eventListener.onLockWhiteBalance();
            eventListener.onStatusChanged(0);
        }
    }

    public void addFrame(PhotinusFrameData frame) {
        if (!running || frame == null) {
            return;
        }
        frameCount++;
        if (frameCount >= FRAMES_TO_FINISH) {
            running = false;
            if (eventListener != null) {
                eventListener.onFinish();
                eventListener.onFilesReady(null, null);
            }
        }
    }

    public void stop() {
        running = false;
    }

    public void release() {
        stop();
        eventListener = null;
    }
}
