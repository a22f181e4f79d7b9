/*
 * Picks a power-of-two inSampleSize for BitmapFactory from the image size already held in options.
 */
package com.veldavan.face.utils;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * The largest power of two that keeps both sides at least the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold the source size, as filled in by a decode with
        // inJustDecodeBounds.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: a 4000x3000 image wanting 1000x750 halves to 2000x1500, and the loop goes
            // 1, 2, 4, stopping when 2000/4 = 500 drops below 1000, so it returns 4. A zero or
            // negative request returns 1.
            while (reqHeight > 0 && reqWidth > 0
                    && (halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
