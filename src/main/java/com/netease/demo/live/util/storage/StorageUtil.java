package com.netease.demo.live.util.storage;

import android.content.Context;

import com.netease.demo.live.DemoCache;

import java.io.File;

/**
 * Paths of the live module's folders: the app's external files folder when there is one, else its
 * internal files folder.
 */
public class StorageUtil {

    /**
     * Makes the folder if missing and returns its path, ending in "/".
     */
    public static String getDirectoryByDirType(StorageType type) {
        File dir = new File(getRoot(), type.getStoragePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // getAbsolutePath drops the trailing slash, so it is added back here.
        return dir.getAbsolutePath() + "/";
    }

    private static File getRoot() {
        Context context = DemoCache.getContext();
        // Null when external storage is not available; internal storage is used then.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root;
    }
}
