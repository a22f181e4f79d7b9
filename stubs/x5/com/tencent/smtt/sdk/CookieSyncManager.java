// Stand-in for the Tencent X5 web engine (com.tencent.smtt): it hands the work on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;

/** Cookies are kept by android.webkit.CookieManager, which syncs itself; nothing to do here. */
public class CookieSyncManager {

    private static CookieSyncManager instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public void sync() {
    }

    public void startSync() {
    }
}
