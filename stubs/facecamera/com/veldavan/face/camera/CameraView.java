// Stand-in for the face SDK's camera view (device camera, can't run here): plays plain grey preview frames.
package com.veldavan.face.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Plain stand-in: once started it "opens" the front camera, reports its preview size and then
 * hands a grey NV21 frame to the listener every {@link #FRAME_INTERVAL_MS} ms on the main thread
 * until stopped. No hardware camera is opened, so {@link #getCamera()} is null.
 */
public class CameraView extends FrameLayout {
    public static final int PREVIEW_WIDTH = 64;
    public static final int PREVIEW_HEIGHT = 48;
    public static final long FRAME_INTERVAL_MS = 100;

    public CameraListener cameraListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            byte[] nv21 = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];
            Arrays.fill(nv21, (byte) 0x80);
            CameraListener listener = cameraListener;
            if (listener != null) {
                listener.onFrame(new CameraFrame(ByteBuffer.wrap(nv21), PREVIEW_WIDTH, PREVIEW_HEIGHT,
                        getCameraViewRotation(), SystemClock.uptimeMillis()));
            }
            if (running) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void startCamera() {
        if (running) {
            return;
        }
        running = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running || cameraListener == null) {
                    return;
                }
                cameraListener.onCameraOpened();
                cameraListener.onPreviewSizeChanged(PREVIEW_WIDTH, PREVIEW_HEIGHT);
                handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
            }
        });
    }

    public void stopCamera() {
        running = false;
        handler.removeCallbacks(frameTask);
    }

    public void releaseCamera() {
        stopCamera();
        CameraListener listener = cameraListener;
        cameraListener = null;
        if (listener != null) {
            listener.onCleared();
        }
    }

    public Camera getCamera() {
        return null;
    }

    public CameraParams getCameraParams() {
        return null;
    }

    public Rect getROI() {
        return null;
    }

    public boolean isMirror() {
        return true;
    }

    public int getCameraViewRotation() {
        return 0;
    }

    public int getPreviewWidth() {
        return PREVIEW_WIDTH;
    }

    public int getPreviewHeight() {
        return PREVIEW_HEIGHT;
    }

    public int getColorWidth() {
        return PREVIEW_WIDTH;
    }

    public int getColorHeight() {
        return PREVIEW_HEIGHT;
    }

    public int getDepthWidth() {
        return 0;
    }

    public int getDepthHeight() {
        return 0;
    }

    public PointF colorToDepth(PointF colorPoint) {
        return new PointF(colorPoint.x, colorPoint.y);
    }

    public void lockCameraWhiteBalanceAndExposure() {
    }
}
