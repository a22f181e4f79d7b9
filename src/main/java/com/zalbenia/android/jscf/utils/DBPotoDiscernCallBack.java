package com.zalbenia.android.jscf.utils;

/**
 * Receives the result of recognising a photo (see {@link PotoCallBack}).
 */
public interface DBPotoDiscernCallBack {

    /**
     * Gets the recognition result as a single string.
     */
    void onResult(String result);
}
