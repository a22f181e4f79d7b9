package com.netease.neliveplayer.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The player's log: lines go to logcat and, after init, to one file per session in the log folder.
 */
public final class NeLogger {
    private static String logFilePath;
    private static FileWriter writer;

    private NeLogger() {
    }

    /**
     * Opens a new file "sdk&lt;type&gt;_&lt;time&gt;.log" in dir, made when missing.
     */
    public static synchronized void init(String dir, int sdkType) {
        // Closes the file of an earlier init, so every call starts a new file.
        release();
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The time down to milliseconds keeps two inits in the same second apart.
        String name = "sdk" + sdkType + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + ".log";
        File file = new File(folder, name);
        // The path is kept even when the file can't be opened.
        logFilePath = file.getAbsolutePath();
        try {
            writer = new FileWriter(file, true);
        } catch (IOException e) {
            // Lines then go to logcat only.
            writer = null;
        }
    }

    public static synchronized String getLogFilePath() {
        return logFilePath;
    }

    /** Writes text to the file as it is. */
    public static synchronized void write(String tag, String text) {
        // Unlike info and error, adds no time, level or newline.
        Log.i(tag, text);
        append(text);
    }

    /**
     * Not synchronized itself; only the file write in append is.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        line("I", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        line("E", tag, msg);
    }

    /** Closes the file; later lines only go to logcat until init runs again. */
    public static synchronized void release() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignore) {
                // closing only
            }
            writer = null;
        }
    }

    private static void line(String level, String tag, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        append(time + " " + level + "/" + tag + ": " + msg + "\n");
    }

    private static synchronized void append(String text) {
        // Null before init, after release, or when opening failed.
        if (writer == null) {
            return;
        }
        try {
            writer.write(text);
            // Flushed on every call so written lines survive a crash.
            writer.flush();
        } catch (IOException ignore) {
            // logging never stops the caller
        }
    }
}
