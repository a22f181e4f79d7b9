/*
 * Walks the "live" asset folder recursively with AssetManager.list and mirrors it into a "live"
 * folder under the app's external files folder. The internal files folder is used instead when
 * there is no external one. getTargetDir gives that destination. copy does the work and throws
 * IOException on the first failure. Files that already exist are skipped, so repeated calls only
 * add what is missing.
 */
package com.netease.demo.live.util.file;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the live module's asset files (the "live" folder of the app's assets) into its files
 * folder, where the video libraries read them. Files already there are kept.
 */
public class AssetCopyer {
    private static final String ASSET_DIR = "live";

    private final Context context;
    private final File target;

    public AssetCopyer(Context context) {
        this.context = context.getApplicationContext();
        File root = this.context.getExternalFilesDir(null);
        if (root == null) {
            root = this.context.getFilesDir();
        }
        this.target = new File(root, ASSET_DIR);
    }

    public File getTargetDir() {
        return target;
    }

    public void copy() throws IOException {
        copyDir(context.getAssets(), ASSET_DIR, target);
    }

    private void copyDir(AssetManager assets, String path, File dest) throws IOException {
        String[] names = assets.list(path);
        // An empty list means path is a file or doesn't exist, so no folder is made for it.
        if (names == null || names.length == 0) {
            return;
        }
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("can't make " + dest);
        }
        for (String name : names) {
            String child = path + "/" + name;
            // A child that lists entries is treated as a folder and recursed into; any other child
            // is copied as a file.
            String[] grandChildren = assets.list(child);
            if (grandChildren != null && grandChildren.length > 0) {
                copyDir(assets, child, new File(dest, name));
            } else {
                copyFile(assets, child, new File(dest, name));
            }
        }
    }

    private void copyFile(AssetManager assets, String path, File dest) throws IOException {
        // An existing file is never overwritten, even if the asset has changed.
        if (dest.exists()) {
            return;
        }
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
