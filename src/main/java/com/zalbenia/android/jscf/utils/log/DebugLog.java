/*
 * Exposes a global enabled flag and logging entry points whose bodies only read that flag into a
 * local, so every call produces no output whatever the flag holds.
 */
package com.zalbenia.android.jscf.utils.log;

/**
 * 日志方法为空实现，不输出任何内容
 */
public class DebugLog {
    /**
     * Public and writable by any caller; none of the methods below branch on it.
     */
    public static boolean enabled;

    public static void logDebug(String message) {
        boolean enabled = DebugLog.enabled;
    }

    public static void logVerbose(String message) {
        boolean enabled = DebugLog.enabled;
    }

    public static void logTagged(String tag, String message) {
        boolean enabled = DebugLog.enabled;
    }

    public static void logMessage(String message) {
        boolean enabled = DebugLog.enabled;
    }

    public static void print(String message) {
        boolean enabled = DebugLog.enabled;
    }

    public static void log(String message) {
        boolean enabled = DebugLog.enabled;
    }

    public static void e(String message) {
        boolean enabled = DebugLog.enabled;
    }
}
