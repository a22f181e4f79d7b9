// Stand-in for the NetEase short video SDK's video encoder (com.netease.transcoding.record.encoder,
// MediaCodec and EGL on a device). It keeps the SDK's states and messages: it creates the output file,
// counts the frames it is sent and reports start and stop to its callback; it encodes no video.
package com.netease.transcoding.record.encoder;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;

public final class RecordEncoder {
    /** Encoding. */
    public static final int STATE_RECORDING = 1;
    /** Made, waiting for the first frame to start. */
    public static final int STATE_IDLE = 2;
    /** Stopped. */
    public static final int STATE_STOPPED = 4;

    static final int MSG_START_RECORDING = 0;
    static final int MSG_STOP_RECORDING = 1;
    static final int MSG_FRAME_AVAILABLE = 2;
    static final int MSG_SET_TEXTURE_ID = 3;
    static final int MSG_QUIT = 5;

    public interface RecordCallback {
        void onRecordStarted();

        void onRecordStopped();

        void onRecordResumed();
    }

    /** What to record: the file, its size, rate and bitrate, the GL context to share, the start time. */
    public static final class EncoderConfig {
        final File outputFile;
        final int width;
        final int height;
        final int frameRate;
        final int bitrate;
        final EGLContext eglContext;
        final long startTime;

        public EncoderConfig(File outputFile, int width, int height, int frameRate, int bitrate,
                             EGLContext eglContext, long startTime) {
            this.outputFile = outputFile;
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.eglContext = eglContext;
            this.startTime = startTime;
        }
    }

    public volatile int state = STATE_IDLE;
    public final Object lock = new Object();
    public boolean started;
    public float[] transformMatrix;
    public volatile RecordCallback callback;
    public Handler handler;

    private int textureId;
    private int frameCount;
    private EncoderConfig config;

    public RecordEncoder() {
        HandlerThread thread = new HandlerThread("TextureMovieEncoder");
        thread.start();
        handler = new EncoderHandler(thread.getLooper());
    }

    public boolean checkState(int expected) {
        return state == expected;
    }

    public boolean isInState(int expected) {
        return state == expected;
    }

    /**
     * Moves to the recording state at once; the encoder thread then opens the output and reports
     * the start, so a callback set right after this call still hears it.
     */
    public void startRecording(EncoderConfig encoderConfig) {
        state = STATE_RECORDING;
        handler.sendMessage(handler.obtainMessage(MSG_START_RECORDING, encoderConfig));
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getTextureId() {
        return textureId;
    }

    private void start(EncoderConfig encoderConfig) {
        config = encoderConfig;
        try {
            File dir = encoderConfig.outputFile.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            encoderConfig.outputFile.createNewFile();
        } catch (IOException ignore) {
            // the stand-in writes no video into it
        }
        synchronized (lock) {
            started = true;
        }
        RecordCallback cb = callback;
        if (cb != null) {
            cb.onRecordStarted();
        }
    }

    private final class EncoderHandler extends Handler {
        EncoderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_RECORDING:
                    start((EncoderConfig) msg.obj);
                    break;
                case MSG_STOP_RECORDING:
                    synchronized (lock) {
                        started = false;
                    }
                    RecordCallback cb = callback;
                    if (cb != null) {
                        cb.onRecordStopped();
                    }
                    break;
                case MSG_FRAME_AVAILABLE:
                    frameCount++;
                    break;
                case MSG_SET_TEXTURE_ID:
                    textureId = msg.arg1;
                    break;
                case MSG_QUIT:
                    getLooper().quit();
                    break;
                default:
                    break;
            }
        }
    }
}
