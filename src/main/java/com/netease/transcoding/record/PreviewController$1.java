/*
 * Handles camera-switch results for PreviewController. On success it notifies the listener and
 * resets skipFrames to 2, so the next two filtered texture frames are not drawn; failures are only
 * logged.
 */
package com.netease.transcoding.record;

import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.capture.CameraVideoCapturer;

final class PreviewController$1 implements CameraVideoCapturer.CameraSwitchHandler {
    final PreviewController controller;

    PreviewController$1(PreviewController controller) {
        this.controller = controller;
    }

    public final void onCameraSwitchDone(boolean isFrontCamera) {
        if (controller.listener != null) {
            controller.listener.onCameraSwitched(isFrontCamera);
        }
        controller.skipFrames = 2;
        LogUtil.instance().i("VideoManager", "switchCamera done isFrontCamera: " + isFrontCamera);
    }

    public final void onCameraSwitchError(String errorDescription) {
        LogUtil.instance().i("VideoManager", "switchCamera error: " + errorDescription);
    }
}
