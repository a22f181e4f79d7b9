/*
 * Static wrapper around one private SharedPreferences file named "JSCJH", opened from the
 * Application instance when the class loads. Reads return null, or the caller's default, for
 * absent keys; writes are committed synchronously.
 */
package com.zalbenia.android.jscf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbenia.android.jscf.application.Application;

public class PrefsStore {
    private static SharedPreferences prefs = Application.getInstance().
            getSharedPreferences("JSCJH", Context.MODE_PRIVATE);

    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit() blocks until the write finishes; its result is ignored, and the method returns
        // true regardless.
        editor.commit();
        return true;
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
