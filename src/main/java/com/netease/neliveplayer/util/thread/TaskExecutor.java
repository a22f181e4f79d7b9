/*
 * Keeps one started HandlerThread per name in a shared map, creating it on first request. Each
 * handler it returns is bound to that thread's looper, so work posted under the same name runs in
 * order on one thread.
 */
package com.netease.neliveplayer.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

public final class TaskExecutor {
    private final HashMap<String, HandlerThread> threads = new HashMap<>();
    private static TaskExecutor instance;


    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private final HandlerThread getThread(String name) {

        // Locking the map makes lookup and creation atomic, so concurrent callers with the same
        // name share one thread. A null or empty name gets the thread name "Default" but is keyed
        // by its own value.
        synchronized (threads) {
            HandlerThread thread = threads.get(name);

            if (thread == null) {
                thread = new HandlerThread(TextUtils.isEmpty(name) ? "Default" : name);
                thread.start();
                threads.put(name, thread);
            }

            return thread;
        }
    }

    public final Handler getHandler(String name) {
        // Each call builds a new Handler, but all handlers for one name share the same looper.
        return new Handler(getThread(name).getLooper());
    }
}
