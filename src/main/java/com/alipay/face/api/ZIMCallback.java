package com.alipay.face.api;

/**
 * Receives the result of one face check, on the main thread.
 */
public interface ZIMCallback {

    /** The return value tells whether the result was taken. */
    boolean response(ZIMResponse response);
}
