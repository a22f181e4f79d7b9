/*
 * Callback with one method that delivers a string result and another that signals completion.
 */
package com.zalbenia.android.jscf.utils;

public interface ResultCallback2 {
    void onResult(String result);

    void onFinish();
}
