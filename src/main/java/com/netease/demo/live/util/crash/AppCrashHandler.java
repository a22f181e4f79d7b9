/*
 * Installs itself as the default uncaught-exception handler the first time getInstance runs, and
 * remembers the handler it replaced. Each crash is logged through LogUtil and then passed on, so
 * the previous handler still decides what happens to the process.
 */
package com.netease.demo.live.util.crash;

import android.content.Context;

import com.netease.demo.live.util.log.LogUtil;

/**
 * Default handler for uncaught exceptions: logs the crash, then hands it to the handler that was
 * in place before.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static AppCrashHandler instance;

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private AppCrashHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Only the first call creates and installs the handler; later calls return it, whatever
     * context they pass.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("crash", "uncaught exception in " + thread.getName() + ": " + ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
