/*
 * Logging entry points with empty bodies; calls produce no output.
 */
package com.zalbenia.android.jscf.utils.log;

public class Logger2 {

    // 空实现，不输出日志
    public static void log(String head, String msg) {
    }

    public static void logVerbose(String msg) {
    }

}
