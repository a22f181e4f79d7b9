package com.netease.transcoding.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the transcoding module.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Makes sure path can be written: its missing folders are made and the file is created when
     * absent. A relative path is taken under parent when one is given. False when it can't be made.
     */
    public static boolean createFile(File parent, String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = parent == null ? new File(path) : new File(parent, path);
        // getAbsoluteFile gives a bare name like "a.txt" a parent folder; getParentFile on the
        // relative file alone would be null.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            // Also true when path is an existing folder, since exists does not tell files from
            // folders.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
