// Stand-in for AndBase's file helper (com.ab.util.AbFileUtil): the image folder on external
// storage and decoding a picture file at a wanted size.
package com.ab.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class AbFileUtil {
    /** Cut the picture to the wanted size, keeping its centre. */
    public static final int CUTIMG = 0;
    /** Scale the picture to fit inside the wanted size. */
    public static final int SCALEIMG = 1;
    /** Keep the picture as it is. */
    public static final int ORIGINALIMG = 2;

    /**
     * The folder pictures are kept in on external storage, made if missing; null when no external
     * storage is mounted or the folder can't be made.
     */
    public static String getImageDownFullDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "download/cache_images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getPath();
    }

    /**
     * Decodes the file: type CUTIMG cuts it to width x height around its centre, SCALEIMG scales it
     * to fit inside width x height, ORIGINALIMG keeps it. Null when the file is missing or is not a
     * picture.
     */
    public static Bitmap getBitmapFromSD(File file, int type, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (type != ORIGINALIMG && width > 0 && height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null || type == ORIGINALIMG || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        if (type == CUTIMG) {
            float scale = Math.max(scaleX, scaleY);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            int x = Math.max(0, (scaled.getWidth() - width) / 2);
            int y = Math.max(0, (scaled.getHeight() - height) / 2);
            return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()),
                    Math.min(height, scaled.getHeight()));
        }
        float scale = Math.min(scaleX, scaleY);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
