package com.zalbenia.android.jscf.utils.logs;

import com.zalbenia.android.jscf.utils.LogUtils2;

/**
 * Short error-level log calls; they go to the app's log ({@link LogUtils2}).
 */
public class L {

    public static void e(String msg) {
        LogUtils2.log(msg);
    }

    /**
     * The tag is passed through unchanged to LogUtils2.
     */
    public static void e(String tag, String msg) {
        LogUtils2.log(tag, msg);
    }
}
