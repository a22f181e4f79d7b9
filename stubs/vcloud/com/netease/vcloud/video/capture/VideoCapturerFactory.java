// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): the device camera. There is
// no camera here, so the capturer opens at once, reports its first frame and delivers no pictures;
// its events run on the calling thread.
package com.netease.vcloud.video.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;

public final class VideoCapturerFactory {
    private VideoCapturerFactory() {
    }

    public static CameraVideoCapturer createCameraCapturer(boolean frontCamera, CameraVideoCapturer.CameraEventsHandler events,
                                                           boolean useTexture) {
        return new StandInCamera(frontCamera, events);
    }

    static final class StandInCamera implements CameraVideoCapturer {
        private static final int MAX_ZOOM = 10;
        private static final int MAX_EXPOSURE = 4;

        private final CameraEventsHandler events;
        private boolean front;
        private CapturerObserver observer;
        private boolean capturing;
        private int zoom;
        private int exposure;

        StandInCamera(boolean front, CameraEventsHandler events) {
            this.front = front;
            this.events = events;
        }

        @Override
        public void initialize(Context context, CapturerObserver observer, Object eglContext) {
            this.observer = observer;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            if (observer == null) {
                if (events != null) {
                    events.onCameraError("capturer not initialized");
                }
                return;
            }
            capturing = true;
            if (events != null) {
                events.onCameraOpening(front ? 1 : 0);
            }
            observer.onCapturerStarted(true);
            observer.onOutputFormatRequest(width, height, framerate);
            if (events != null) {
                events.onFirstFrameAvailable();
            }
        }

        @Override
        public void stopCapture() {
            if (capturing) {
                capturing = false;
                if (observer != null) {
                    observer.onCapturerStopped();
                }
            }
        }

        @Override
        public void changeCaptureFormat(int width, int height, int framerate) {
            if (observer != null) {
                observer.onOutputFormatRequest(width, height, framerate);
            }
        }

        @Override
        public void dispose() {
            stopCapture();
            if (events != null) {
                events.onCameraClosed();
            }
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            front = !front;
            if (handler != null) {
                handler.onCameraSwitchDone(front);
            }
        }

        @Override
        public SurfaceTexture getCameraTexture() {
            return null;
        }

        @Override
        public int getMaxZoom() {
            return MAX_ZOOM;
        }

        @Override
        public int getCurrentZoom() {
            return zoom;
        }

        @Override
        public void setZoom(int value) {
            zoom = Math.max(0, Math.min(MAX_ZOOM, value));
        }

        @Override
        public int getExposureCompensation() {
            return exposure;
        }

        @Override
        public int getMaxExposureCompensation() {
            return MAX_EXPOSURE;
        }

        @Override
        public int getMinExposureCompensation() {
            return -MAX_EXPOSURE;
        }

        @Override
        public void setExposureCompensation(int value) {
            exposure = Math.max(-MAX_EXPOSURE, Math.min(MAX_EXPOSURE, value));
        }

        @Override
        public void setAutoFocus(boolean autoFocus) {
        }

        @Override
        public void setFocus() {
        }

        @Override
        public void setFocusArea(float x, float y, int focusDistance) {
        }

        @Override
        public void setFocusAreaCallback(AreaFocusCallback callback) {
        }

        @Override
        public int setFlash(boolean on) {
            return 0;
        }
    }
}
