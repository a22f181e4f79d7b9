package com.netease.demo.live.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the live module: each line at or above the level set by init goes to logcat and is added
 * to demo.log in the folder given to init.
 */
public class LogUtil {
    private static final String LOG_FILE = "demo.log";
    private static String logDir;
    /**
     * VERBOSE is the lowest priority, so everything is logged until init raises the level.
     */
    private static int level = Log.VERBOSE;

    public static void init(String dir, int logLevel) {
        logDir = dir;
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private static synchronized void write(int priority, String tag, String msg) {
        // Priorities follow android.util.Log's order, VERBOSE lowest and ERROR highest.
        if (priority < level) {
            return;
        }
        Log.println(priority, tag, msg);
        // Before init only logcat gets the line.
        if (logDir == null) {
            return;
        }
        // Locale.US keeps the digits the same whatever the device language.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // true appends, so lines from earlier runs are kept.
        try (FileWriter writer = new FileWriter(new File(logDir, LOG_FILE), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (Exception ignore) {
            // the log file is a help, never a reason to fail
        }
    }
}
