/*
 * Feeds preview frames into a RecordEncoder as a TextureFrameListener. When the encoder reports
 * state 2, a frame starts it with a config built from the session's settings, the current EGL
 * context and the frame timestamp. While it reports state 1 and has started, each frame's texture
 * and timestamp are posted to its handler.
 */
package com.netease.transcoding.record;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;

import com.netease.transcoding.record.encoder.RecordEncoder;
import com.netease.transcoding.util.LogUtil;

import java.io.File;

final class RecordSession implements TextureFrameListener {
    private final String tag = "RecordImpl";
    private String outputPath;
    RecordEncoder encoder;
    int width;
    int height;
    int frameRate;
    int bitrate;
    private RecordEncoder.RecordCallback callback;

    RecordSession(String path) {
        outputPath = path;
        createDirs(null, path);
    }

    // 逐层创建文件夹

    private boolean createDirs(File parent, String filePath) {
        // Creates one directory per segment that ends in a slash; the final segment, which has no
        // slash, is not created. For "a/b/out.mp4" it makes a, then a/b, and the call for
        // "out.mp4" returns false. The return value reflects only the current level.
        String name;
        int nameEnd = filePath.indexOf("/");
        if (nameEnd == -1) {
            return false;
        }
        // A single leading slash is dropped before splitting.
        if (nameEnd == 0) {
            filePath = filePath.substring(1, filePath.length());
            nameEnd = filePath.indexOf("/");
        }
        name = filePath.substring(0, nameEnd);
        File file;
        if (parent == null) {
            file = new File(name);
        } else {
            file = new File(parent.getPath() + "/" + name);
        }
        if (file.exists() || file.mkdir()) {
            if (nameEnd < filePath.length() - 1) {
                createDirs(file, filePath.substring(nameEnd + 1, filePath.length()));
            }
            return true;
        } else {
            return false;
        }
    }

    public final void onFrameAvailable(int inputTexId, SurfaceTexture surfaceTexture) {
        if (encoder != null && encoder.isInState(2)) {
            File file = new File(outputPath);
            RecordEncoder.EncoderConfig config = new RecordEncoder.EncoderConfig(file, width, height, frameRate,
                    bitrate, EGL14.eglGetCurrentContext(), surfaceTexture.getTimestamp());
            encoder.startRecording(config);
            encoder.callback = callback;
        }
        if (encoder != null && encoder.isInState(1)) {
            RecordEncoder textureMovieEncoder = encoder;
            boolean started;
            // started is read under the encoder's lock, and the texture (what 3) is posted before
            // the timestamp (what 2).
            synchronized (textureMovieEncoder.lock) {
                started = textureMovieEncoder.started;
            }
            if (started) {
                textureMovieEncoder.handler.sendMessage(textureMovieEncoder.handler.obtainMessage(3, inputTexId, 0, null));
            }
            RecordEncoder textureMovieEncoder2 = encoder;
            synchronized (textureMovieEncoder2.lock) {
                if (!textureMovieEncoder2.started) {
                    return;
                }
            }
            if (textureMovieEncoder2.transformMatrix == null) {
                textureMovieEncoder2.transformMatrix = new float[16];
            }
            surfaceTexture.getTransformMatrix(textureMovieEncoder2.transformMatrix);
            long timeStamp = surfaceTexture.getTimestamp();
            if (timeStamp == 0) {
                LogUtil.instance().w("TextureMovieEncoder", "HEY: got SurfaceTexture with timestamp of zero");
                return;
            }
            // Message args are ints, so the timestamp is split: 0x0000000500000010 becomes arg1 5
            // and arg2 16.
            textureMovieEncoder2.handler.sendMessage(textureMovieEncoder2.handler.obtainMessage(2, (int) (timeStamp >> 32), (int) timeStamp, textureMovieEncoder2.transformMatrix));
        }
    }


    /**
     * Clearing the callback also detaches it from an existing encoder.
     */
    final void setCallback(RecordEncoder.RecordCallback recordCallback) {
        callback = recordCallback;
        if (callback == null && encoder != null) {
            encoder.callback = null;
        }
    }
}
