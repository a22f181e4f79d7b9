/*
 * Wraps a ThreadPoolExecutor whose threads carry the given name plus a running number, and drops
 * tasks quietly once it has been shut down.
 */
package com.netease.vcloudnosupload.http;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named thread pool for the upload module's HTTP tasks.
 */
public class VcloudTaskExecutor {

    /** Core and maximum threads, idle time in ms, and whether idle core threads end too. */
    public static class Config {
        final int core;
        final int max;
        final int keepAliveMillis;
        final boolean allowCoreTimeout;

        public Config(int core, int max, int keepAliveMillis, boolean allowCoreTimeout) {
            this.core = core;
            this.max = max;
            this.keepAliveMillis = keepAliveMillis;
            this.allowCoreTimeout = allowCoreTimeout;
        }
    }

    private final ThreadPoolExecutor executor;

    public VcloudTaskExecutor(final String name, Config config) {
        final AtomicInteger count = new AtomicInteger();
        // With an unbounded LinkedBlockingQueue, tasks wait in the queue once core threads are
        // busy. Extra threads up to max start only when the queue refuses a task, which this queue
        // does not. The constructor throws if core is negative, if max is below 1, or if max is
        // below core.
        executor = new ThreadPoolExecutor(config.core, config.max, config.keepAliveMillis, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // The counter belongs to this executor, so its threads are named name#1, name#2
                // and so on.
                return new Thread(r, name + "#" + count.incrementAndGet());
            }
        });
        // With true, keepAliveMillis must be above 0, or this call throws
        // IllegalArgumentException.
        executor.allowCoreThreadTimeOut(config.allowCoreTimeout);
    }

    public void execute(Runnable task) {
        // After shutdown, a task is dropped silently instead of being rejected with an exception.
        if (!executor.isShutdown()) {
            executor.execute(task);
        }
    }

    public void shutdown() {
        // Tasks already queued still run; execute ignores new ones from now on.
        executor.shutdown();
    }
}
