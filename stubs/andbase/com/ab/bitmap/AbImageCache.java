// Stand-in for AndBase's in-memory bitmap cache (com.ab.bitmap.AbImageCache): a process-wide LRU
// cache keyed by path or URL.
package com.ab.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

public class AbImageCache {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** The cached bitmap for the key, or null when none is cached. */
    public static Bitmap getBitmapFromCache(String key) {
        if (key == null) {
            return null;
        }
        return CACHE.get(key);
    }
}
