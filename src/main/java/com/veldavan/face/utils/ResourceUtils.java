/*
 * Looks up dimensions, colours and the configuration through the shared session context. When that
 * context is not set, it falls back to 0f, 0 or null.
 */
package com.veldavan.face.utils;

import android.content.Context;
import android.content.res.Configuration;

import face.verify.photinus.AppSession;

/**
 * Reads resources through the face check's context.
 */
public class ResourceUtils {

    public static float getDimension(int resId) {
        Context context = AppSession.getInstance().getContext();
        // getDimension returns pixels, scaled for the screen density.
        return context != null ? context.getResources().getDimension(resId) : 0f;
    }

    public static int getColor(int resId) {
        Context context = AppSession.getInstance().getContext();
        return context != null ? context.getResources().getColor(resId) : 0;
    }

    public static Configuration getConfiguration() {
        Context context = AppSession.getInstance().getContext();
        return context != null ? context.getResources().getConfiguration() : null;
    }
}
