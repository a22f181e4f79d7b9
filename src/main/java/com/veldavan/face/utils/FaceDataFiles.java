package com.veldavan.face.utils;

import android.content.Context;

import java.io.File;

public class FaceDataFiles {
    public static final String FACE_DATA_NAME = "toyger.face.dat";

    /** The face model data in the app's files folder, or null when it isn't there. */
    public static File getFaceDataFile(Context context) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), FACE_DATA_NAME);
        // A directory with that name also gives null.
        return file.isFile() ? file : null;
    }
}
