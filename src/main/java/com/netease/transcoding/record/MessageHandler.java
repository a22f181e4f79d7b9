package com.netease.transcoding.record;

/**
 * The app's receiver of recorder events, on the thread that made the MediaRecord. Codes: 2 error
 * (obj the message), 3 record started, 4 first frame, 5 record resumed, 6 record stopped, 7 camera
 * switched (obj true for the front camera), 8 camera closed.
 */
public interface MessageHandler {
    /**
     * what is one of the codes above; obj is used only by codes 2 and 7.
     */
    void handleMessage(int what, Object obj);
}
