/*
 * Lazily creates one process-wide background thread and exposes a Handler bound to its looper, so
 * posted work runs there in order.
 */
package com.netease.neliveplayer.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

public class MiscThread {
    public Handler handler;
    private static MiscThread instance;

    private MiscThread() {
        HandlerThread miscThread = new HandlerThread("neliveplayer_misc");
        miscThread.start();
        handler = new Handler(miscThread.getLooper());
    }


    /**
     * Double-checked locking creates the single instance, and with it the started thread, on the
     * first call.
     */
    public static MiscThread getInstance() {
        if (instance == null) {
            synchronized (MiscThread.class) {
                if (instance == null) {
                    instance = new MiscThread();
                }
            }
        }
        return instance;
    }
}
