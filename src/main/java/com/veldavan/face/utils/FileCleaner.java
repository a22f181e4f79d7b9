/*
 * Deletes files and folder contents from disk, sparing entries whose names are listed.
 */
package com.veldavan.face.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class FileCleaner {

    /** Deletes the files in dir, keeping those whose names are in exclusions (may be null). */
    public static void clearDirectory(File dir, List<String> exclusions) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Names are compared at every depth, so an excluded name spares a file, or a whole
            // subfolder, anywhere in the tree.
            if (exclusions != null && exclusions.contains(file.getName())) {
                continue;
            }
            // The folder's contents are emptied first because File.delete fails on a non-empty
            // directory.
            if (file.isDirectory()) {
                clearDirectory(file, exclusions);
            }
            file.delete();
        }
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // Only a regular file is deleted; a path to a directory is left alone.
        if (file.isFile()) {
            file.delete();
        }
    }
}
