/*
 * Owns the camera capturer and routes each captured frame through effects to the render view and
 * to an optional TextureFrameListener such as a record session. Texture frames are filtered on the
 * capture callback with a VideoEffect that is created lazily on the first frame. Byte-buffer
 * frames are handled only when a VideoCallback is given: they go to a dedicated effect thread
 * while the capture thread blocks on lock until that frame is done. Filter and beauty settings are
 * stored so they apply whenever the effect exists. release tears everything down.
 */
package com.netease.transcoding.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.netease.transcoding.util.EglHelper;
import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.AbstractLog;
import com.netease.vcloud.video.capture.CameraVideoCapturer;
import com.netease.vcloud.video.capture.CaptureConfig;
import com.netease.vcloud.video.capture.CapturerObserver;
import com.netease.vcloud.video.capture.VideoCapturerFactory;
import com.netease.vcloud.video.capture.VideoDecimator;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.netease.vcloud.video.render.NeteaseView;

final class PreviewController {
    private final String tag = "VideoManager";
    private Handler effectHandler;
    private BackgroundThread backgroundThread;
    private boolean frontCamera;
    private int frameRate;
    VideoDecimator decimator;
    RecordListener listener;
    TextureFrameListener textureListener;
    VideoCallback callback;
    Context context;
    VideoEffect videoEffect;
    CameraVideoCapturer capturer;
    NeteaseView renderView;
    EglHelper eglHelper;
    /**
     * A 4x4 texture transform, refreshed from the SurfaceTexture on every frame and reused for
     * drawing by both frame paths.
     */
    float[] transformMatrix = new float[16];
    int width;
    int height;
    float filterLevel;
    VideoEffect.FilterType filterType = VideoEffect.FilterType.none;
    int beautyLevel;
    /**
     * Number of processed frames to discard before drawing. It starts at 2 and is reset to 2 by
     * the camera-switch handler while the frame callback reads it, so it is volatile.
     */
    volatile int skipFrames = 2;
    /**
     * Handshake monitor between the capture thread and the effect thread in the byte-buffer path.
     */
    final Object lock = new Object();

    PreviewController(Context context, boolean frontCamera, VideoCallback callback) {
        AbstractLog.init(LogUtil.instance());
        this.frontCamera = frontCamera;
        this.context = context;
        decimator = new VideoDecimator();
        this.callback = callback;
        // The effect thread exists only when a VideoCallback is supplied, since only the
        // byte-buffer path posts work to it.
        if (callback != null) {
            HandlerThread handlerThread = new HandlerThread("OtherEffectThread");
            handlerThread.start();
            effectHandler = new Handler(handlerThread.getLooper());
        }
        // The last argument is true exactly when no VideoCallback was given.
        capturer = VideoCapturerFactory.createCameraCapturer(this.frontCamera, new CameraVideoCapturer.CameraEventsHandler() {
            // In MediaRecordImpl the listener marks preview as stopped and reports error message
            // 2.
            public final void onCameraError(String errorDescription) {
                RecordListener recordListener = listener;
                if (recordListener != null) {
                    recordListener.onError(errorDescription);
                }
            }

            public final void onCameraClosed() {
            }

            public final void onCameraOpening(int cameraId) {
            }

            public final void onFirstFrameAvailable() {
                LogUtil.instance().i("VideoManager", "VideoCapturer onFirstFrameAvailable");
                RecordListener recordListener = listener;
                if (recordListener != null) {
                    recordListener.onFirstFrame();
                }
            }

            public final void onCameraFreezed(String errorDescription) {
            }
        }, this.callback == null);
        CameraVideoCapturer cameraVideoCapturer = capturer;
        CapturerObserver capturerObserver = new CapturerObserver() {
            public final void onCapturerStarted(boolean success) {
                LogUtil.instance().i("VideoManager", "VideoCapturer onCapturerStarted : " + success);
            }

            public final void onCapturerStopped() {
                LogUtil.instance().i("VideoManager", "VideoCapturer onCapturerStopped : ");

            }

            public final void onOutputFormatRequest(int width, int height, int framerate) {
            }

            public final void onTextureFrameCaptured(int oesTextureId, SurfaceTexture surfaceTexture, int width, int height, int oesTextureSizeX,
                                                     int oesTextureSizeY, boolean useHighOes, long readPixelsTime) {
                int newTextureId;
                // The effect is created on the first texture frame, on the thread that delivers
                // frames, and the stored filter level, beauty level and filter type are applied to
                // it then.
                if (videoEffect == null) {
                    videoEffect = VideoEffectFactory.getVCloudEffect();
                    videoEffect.init(context, true, false);
                    setFilterLevel(filterLevel);
                    setBeautyLevel(beautyLevel);
                    setFilterType(filterType);
                    LogUtil.instance().i("VideoManager", "initEffect useFilter: " + true);
                }
                // The decimator sees every incoming frame, and the texture is latched before the
                // drop decision, so dropped frames are still consumed from the SurfaceTexture.
                decimator.updateIncomingFrame();
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(transformMatrix);
                if (decimator.dropFrame()) {
                    return;
                }
                // Filtering uses the preview size from setPreviewParams, not the frame's own width
                // and height.
                newTextureId = videoEffect.filterTexture(oesTextureId, PreviewController.this.width, PreviewController.this.height);
                // Skipped frames are filtered but neither drawn nor passed on; with skipFrames at
                // 2, the next two frames kept by the decimator are discarded.
                if (skipFrames > 0) {
                    skipFrames--;
                    return;
                }
                if (renderView != null) {
                    renderView.draw(newTextureId, transformMatrix, PreviewController.this.width, PreviewController.this.height);
                }
                // Read once into a local, so the null check and the call see the same listener.
                TextureFrameListener textureFrameListener = textureListener;
                if (textureFrameListener != null) {
                    textureFrameListener.onFrameAvailable(newTextureId, surfaceTexture);
                }
            }

            public final void onByteBufferFrameCaptured(int dataLength, byte[] data, CaptureConfig config, int rotation, int format, boolean mirror, long timestamp) {
                if (PreviewController.this.callback != null) {
                    // Holding lock while posting means the effect thread's notify can't run before
                    // this thread waits, because the runnable's synchronized(lock) blocks until
                    // wait releases the monitor.
                    synchronized (lock) {
                        // the frame is processed on the effect thread while this capture thread waits
                        boolean posted = post(new Runnable() {
                            public final void run() {
                                try {
                                    int width = config.width;
                                    int height = config.height;
                                    // Created on the effect thread with the first frame's size and
                                    // made current there, so the callback's GL work has a context.
                                    if (eglHelper == null) {
                                        eglHelper = EglHelper.create();
                                        eglHelper.init(width, height);
                                        eglHelper.makeCurrent();
                                    }
                                    SurfaceTexture surfaceTexture = capturer.getCameraTexture();
                                    // A failure to latch the camera texture is ignored, and the
                                    // previous transform is kept.
                                    try {
                                        surfaceTexture.updateTexImage();
                                        surfaceTexture.getTransformMatrix(transformMatrix);
                                    } catch (Exception ignore) {
                                    }
                                    decimator.updateIncomingFrame();
                                    if (decimator.dropFrame()) {
                                        return;
                                    }
                                    // The callback receives the raw frame bytes and returns the
                                    // texture id to draw and forward.
                                    int newTextureId = PreviewController.this.callback.onVideoCapture(data, config.width, config.height, rotation);
                                    if (renderView != null) {
                                        renderView.draw(newTextureId, transformMatrix, width, height);
                                    }
                                    TextureFrameListener textureFrameListener = PreviewController.this.textureListener;
                                    if (textureFrameListener != null) {
                                        textureFrameListener.onFrameAvailable(newTextureId, surfaceTexture);
                                    }
                                } finally {
                                    // Runs on every exit, including a dropped frame or an
                                    // exception, so the waiting capture thread is always woken.
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }
                            }
                        });
                        try {
                            // Without a successful post nothing would notify, so the thread waits
                            // only when the runnable was queued.
                            if (posted) {
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        cameraVideoCapturer.initialize(context, capturerObserver, null);
        LogUtil.instance().i("VideoManager", "init VideoManager  frontCamera: " + frontCamera);
    }

    /**
     * Disposes the capturer first so no further frames arrive, then releases the effect, waits up
     * to 3 seconds for the background thread, clears listeners, releases EGL and quits the effect
     * looper. setPreviewParams must not be called afterwards, because it uses the cleared
     * decimator.
     */
    public final void release() {
        LogUtil.instance().i("VideoManager", "VideoManager release");
        if (capturer != null) {
            capturer.dispose();
            capturer = null;
        }
        if (videoEffect != null) {
            LogUtil.instance().i("VideoManager", "mEffect.unInit()");
            videoEffect.unInit();
            videoEffect = null;
        }
        if (backgroundThread != null) {
            try {
                backgroundThread.running = false;
                backgroundThread.join(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.instance().e("VideoManager", "stopBackgroundThread failed after 3s ", e);
            }
            backgroundThread = null;
            LogUtil.instance().i("VideoManager", "stopBackgroundThread");
        }
        callback = null;
        renderView = null;
        decimator = null;
        decimator = null;
        listener = null;
        textureListener = null;
        if (eglHelper != null) {
            eglHelper.release();
            eglHelper = null;
        }
        if (effectHandler != null) {
            effectHandler.getLooper().quit();
            effectHandler = null;
        }
    }

    /**
     * Stored so that a VideoEffect created later receives the value; synchronized with the other
     * effect setters.
     */
    final synchronized void setFilterLevel(float value) {
        filterLevel = value;
        if (videoEffect != null) {
            videoEffect.setFilterLevel(value);
        }
    }

    final synchronized void setBeautyLevel(int value) {
        beautyLevel = value;
        if (videoEffect != null) {
            videoEffect.setBeautyLevel(value);
        }
    }

    /**
     * Updates the size used for filtering and drawing, retargets the decimator to the new frame
     * rate and re-initialises the render view at that size.
     */
    final void setPreviewParams(int newWidth, int newHeight, int newFrameRate) {
        width = newWidth;
        height = newHeight;
        frameRate = newFrameRate;
        decimator.setTargetFrameRate(newFrameRate);
        if (renderView != null) {
            renderView.init(width, height);
        }
    }

    /**
     * A null type leaves the stored type unchanged.
     */
    final synchronized void setFilterType(VideoEffect.FilterType type) {
        if (type != null) {
            filterType = type;
        }
        if (videoEffect != null) {
            videoEffect.setFilterType(type);
        }
    }

    /**
     * Posts the runnable for immediate execution on the effect thread, with this object as token.
     * Returns false when there is no effect thread or the Handler refuses the message, for example
     * after its looper quit.
     */
    final boolean post(Runnable runnable) {
        if (effectHandler != null) {
            Handler handler = effectHandler;
            if (handler.postAtTime(runnable, this, SystemClock.uptimeMillis() + 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sleeps sleepInterval milliseconds per loop until release clears running and joins it.
     */
    private final class BackgroundThread extends Thread {
        private int sleepInterval;
        boolean running;

        public final void run() {
            while (running) {
                SystemClock.sleep((long) sleepInterval);
            }
        }
    }
}
