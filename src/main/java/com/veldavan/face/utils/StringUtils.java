package com.veldavan.face.utils;

import android.content.Context;

import face.verify.photinus.AppSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the face screens: a text the host put in {@link #customTexts} under its key replaces
 * the module's own.
 */
public class StringUtils {
    public static final Map<String, String> customTexts = new HashMap<>();

    public static String getString(String key, int resId) {
        String custom = customTexts.get(key);
        // Any non-null entry wins, an empty string included.
        if (custom != null) {
            return custom;
        }
        Context context = AppSession.getInstance().getContext();
        // Without a context the text is "", not the resource.
        return context != null ? context.getString(resId) : "";
    }
}
