// Stand-in for the Toyger face algorithm library (native liveness engine, can't be had): finds a face after a few frames.
package com.veldavan.toyger.base.face;

import android.content.Context;

import com.veldavan.toyger.base.algorithm.TGDepthFrame;
import com.veldavan.toyger.base.algorithm.TGFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in: every colour frame is reported as a frame with a face in it, and after
 * {@link #FRAMES_TO_RESULT} frames the last one is handed back as the captured face (image,
 * result and key data), once. Whether the person passes is left to the verification server.
 */
public class ToygerFaceService {
    public static final int FRAMES_TO_RESULT = 3;

    public ToygerFaceCallback callback;
    public Map<String, Object> config;
    public int frameCount;
    public boolean finished;

    public boolean init(Context context, boolean useDepth, ToygerFaceCallback callback) {
        this.callback = callback;
        reset();
        return callback != null;
    }

    public boolean config(Map<String, Object> config) {
        this.config = config;
        return true;
    }

    public void processImage(List<TGFrame> colorFrames, TGDepthFrame depthFrame) {
        if (finished || callback == null || colorFrames == null || colorFrames.isEmpty()) {
            return;
        }
        frameCount++;
        ToygerFaceAttr attr = new ToygerFaceAttr();
        attr.hasFace = true;
        attr.faceId = 1;
        attr.quality = Math.min(1.0f, frameCount / (float) FRAMES_TO_RESULT);
        callback.onStatusCode(new ToygerFaceState(frameCount, 0), attr, null);
        if (frameCount < FRAMES_TO_RESULT) {
            return;
        }
        finished = true;
        byte[] image = copy(colorFrames.get(colorFrames.size() - 1).data);
        String token = "toyger-" + System.currentTimeMillis();
        List<byte[]> frames = new ArrayList<>();
        frames.add(image);
        callback.onImageResult(image, attr, token);
        callback.onFaceResult(image, frames, token);
        callback.onSgomInfo(0, new byte[0], new byte[0], false);
    }

    private static byte[] copy(ByteBuffer buffer) {
        if (buffer == null) {
            return new byte[0];
        }
        ByteBuffer view = buffer.duplicate();
        view.rewind();
        byte[] bytes = new byte[view.remaining()];
        view.get(bytes);
        return bytes;
    }

    public void setUiShowAction(int action) {
    }

    public void setCanCompleteWhenCaptureDone(boolean value) {
    }

    public void setCanHandleHighQualityImage(boolean value) {
    }

    public void setCanContinueDetectAction(boolean value) {
    }

    public void retry(int state) {
        reset();
    }

    public void finishPhotinus() {
    }

    public void reset() {
        frameCount = 0;
        finished = false;
    }

    public void release() {
        callback = null;
    }
}
