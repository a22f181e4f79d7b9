// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android): saved upload contexts.
package com.netease.cloud.nos.android.utils;

import android.content.Context;

public final class Util {
    private static final String PREFS = "nos_upload_context";

    private Util() {
    }

    public static void setData(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getData(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
