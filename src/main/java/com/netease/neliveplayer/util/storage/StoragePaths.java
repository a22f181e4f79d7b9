package com.netease.neliveplayer.util.storage;

import android.os.Environment;

/**
 * Root folder of the player's files on external storage, ending in "/".
 */
public final class StoragePaths {
    private static StoragePaths instance;

    public final String rootPath;

    private StoragePaths() {
        // Read once; later changes to external storage are not followed.
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/neliveplayer/";
    }

    /**
     * Made on first use under the class lock.
     */
    public static synchronized StoragePaths getInstance() {
        if (instance == null) {
            instance = new StoragePaths();
        }
        return instance;
    }
}
