package com.zalbenia.android.jscf.utils;

import android.util.Log;

import com.zalbenia.android.jscf.config.ApiConfig;

/**
 * The app's log: messages go to the Android log under the tag "jscf", except in the production
 * environment ({@link ApiConfig#environment} "P"), where nothing is logged.
 */
public class LogUtils2 {

    private static final String TAG = "jscf";

    /**
     * Checked on every call, so a change to ApiConfig.environment takes effect at once. A null
     * environment counts as not "P".
     */
    private static boolean on() {
        return !"P".equals(ApiConfig.environment);
    }

    public static void log(String msg) {
        if (on()) {
            // String.valueOf turns a null message into "null" instead of passing null to Log.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * Uses the caller's tag, not "jscf".
     */
    public static void log(String tag, String msg) {
        if (on()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logVerbose(String msg) {
        if (on()) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void logDebug(String msg) {
        if (on()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        logDebug(msg);
    }

    /** Logs any value as text. */
    public static void DebugLog(Object msg) {
        logDebug(String.valueOf(msg));
    }

    /** The debug log, reached as LogUtils2.DebugLog: the same as utils.log.DebugLog. */
    public static class DebugLog extends com.zalbenia.android.jscf.utils.log.DebugLog {
    }

    /** Reached as LogUtils2.Logger2: the same as utils.log.Logger2. */
    public static class Logger2 extends com.zalbenia.android.jscf.utils.log.Logger2 {
    }

    /** Reached as LogUtils2.Logger: utils.log.Logger2, with LogVerbose. */
    public static class Logger extends com.zalbenia.android.jscf.utils.log.Logger2 {
        /**
         * Logs at verbose level under "jscf", unlike the debug level used by DebugLog.
         */
        public static void LogVerbose(String msg) {
            logVerbose(msg);
        }
    }
}
