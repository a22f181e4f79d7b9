package com.netease.transcoding.util;

import android.content.Context;
import android.util.Log;

import com.netease.vcloud.video.AbstractLog;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the transcoding module. Every line goes to logcat; a line written with toFile, and every
 * warning and error, is also added to the log file once initLogFile has run, when its level is at
 * least the one given there.
 */
public final class LogUtil extends AbstractLog {
    /**
     * Keep this order; write compares levels by ordinal.
     */
    public enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }

    private static final LogUtil INSTANCE = new LogUtil();
    private static final String LOG_FILE = "transcoding.log";

    private File logFile;
    /**
     * Has no effect until initLogFile sets logFile.
     */
    private LogLevel fileLevel = LogLevel.INFO;

    private LogUtil() {
    }

    public static LogUtil instance() {
        return INSTANCE;
    }

    /**
     * The file is transcoding.log in the app's external files folder (internal when there is
     * none), under "log".
     */
    public synchronized void initLogFile(Context context, LogLevel level) {
        if (context == null) {
            return;
        }
        // Null when external storage is not available.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "log");
        if (!dir.exists()) {
            // The mkdirs result is not checked; if the folder is missing, each write fails quietly
            // inside write's catch.
            dir.mkdirs();
        }
        logFile = new File(dir, LOG_FILE);
        // A null level means INFO.
        fileLevel = level == null ? LogLevel.INFO : level;
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        // Plain info lines stay out of the file.
        i(tag, msg, false);
    }

    public void i(String tag, String msg, boolean toFile) {
        Log.i(tag, msg);
        if (toFile) {
            write(LogLevel.INFO, tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
        write(LogLevel.WARN, tag, msg);
    }

    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
        write(LogLevel.WARN, tag, msg + " " + tr);
    }

    @Override
    public void e(String tag, String msg) {
        // Errors go to the file unless the caller passes toFile false.
        e(tag, msg, true);
    }

    public void e(String tag, String msg, boolean toFile) {
        Log.e(tag, msg);
        if (toFile) {
            write(LogLevel.ERROR, tag, msg);
        }
    }

    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        write(LogLevel.ERROR, tag, msg + " " + tr);
    }

    /**
     * Synchronized on the same lock as initLogFile, so lines never interleave and never see a
     * half-finished setup.
     */
    private synchronized void write(LogLevel level, String tag, String msg) {
        // Example: with fileLevel WARN, INFO lines are dropped and WARN and ERROR lines kept.
        if (logFile == null || level.ordinal() < fileLevel.ordinal()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Opens in append mode, one open per line, so earlier runs' lines are kept.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + level + " " + tag + ": " + msg + "\n");
        } catch (Exception ignore) {
            // logging never stops the caller
        }
    }
}
