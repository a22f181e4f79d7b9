/*
 * Camera and preview events that PreviewController reports to its owner.
 */
package com.netease.transcoding.record;

public interface RecordListener {
    void onError(String error);

    void onCameraSwitched(boolean isFrontCamera);

    void onFirstFrame();


    void onCameraClosed();


}
