package com.netease.demo.live.util;

import java.util.LinkedList;

/**
 * A first-in first-out queue of message batches, shared between threads.
 */
public class MyMsgQueue {
    /**
     * Every method locks the queue, so threads adding and taking see one order.
     */
    private final LinkedList<Object> list = new LinkedList<>();

    public synchronized void enQueue(Object item) {
        list.addLast(item);
    }

    /** Null when empty. */
    public synchronized Object deQueue() {
        // Never blocks; an enqueued null also comes back as null.
        return list.isEmpty() ? null : list.removeFirst();
    }

    public synchronized boolean QueueEmpty() {
        return list.isEmpty();
    }

    public synchronized int QueueLength() {
        return list.size();
    }

    public synchronized void clear() {
        list.clear();
    }
}
