package com.zalbenia.android.jscf.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task after another on a shared background thread.
 */
public class ThreadUtils {

    /**
     * One thread serves the whole app, so tasks run one at a time in the order they were queued.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
