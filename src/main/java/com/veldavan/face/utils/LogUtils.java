package com.veldavan.face.utils;

import android.content.Context;

import face.verify.photinus.AppSession;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the face check's requests and answers in a file per certify id, when turned on
 * ({@link #enabled}, off unless a debug build sets it).
 */
public class LogUtils {
    public static boolean enabled = false;

    public static boolean needLog() {
        return enabled;
    }

    /** Appends "key: content" to files/face_log/<sessionId>.log. */
    public static void save(String sessionId, String key, String content) throws IOException {
        Context context = AppSession.getInstance().getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "face_log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // Append mode: every save for the same sessionId adds to one file.
        try (FileWriter writer = new FileWriter(new File(dir, sessionId + ".log"), true)) {
            writer.write(key + ": " + content + "\n");
        }
    }
}
