/*
 * Checks an app key against a remote service and, when that fails, against a token stored on the
 * device. verify sends a JSON POST on a new thread and blocks the caller on a lock for up to the
 * timeout, until a response or error callback notifies it. The callbacks set the shared volatile
 * verified flag, which verify then returns. A 200 response stores gap, cycleTime and a token in
 * preferences for later local checks. init must run first, since the request uses the package name
 * and the callbacks use the store.
 */
package com.netease.transcoding.verify;

import android.content.Context;

import com.netease.transcoding.TranscodingNative;
import com.netease.transcoding.verify.http.HttpRequest;
import com.netease.transcoding.verify.http.HttpRequestRunnable;
import com.netease.transcoding.util.LogUtil;
import com.netease.transcoding.util.UrlConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyManager {
    public static final class InstanceHolder {
        public static VerifyManager instance = new VerifyManager();

    }
    String tag = "VerifyManager";
    private String url = UrlConstants.VERIFY_URL;
    /**
     * Once true, verify returns immediately without sending a request.
     */
    public volatile boolean verified = false;
    /**
     * Zero-length array used only as a monitor.
     */
    final byte[] lock;
    /**
     * Milliseconds verify waits for a callback.
     */
    private final int timeout;
    private String packageName;
    PreferenceStore store;

    private VerifyManager() {
        this.lock = new byte[0];
        this.timeout = 3000;
    }

    public final void init(final Context context) {
        this.packageName = context.getPackageName();
        // The store is created once, so a later init with another context keeps the first store.
        if (this.store == null) {
            this.store = new PreferenceStore(context);
        }
    }


    public final boolean verify(final String appKey) {
        if (verified) {
            return true;
        }
        final HashMap<String, String> map = new HashMap<>();
        // The app key travels in a request header, not in the JSON body.
        map.put("AppKey", appKey);
        final JSONObject jsonObject = new JSONObject();
        try {
            final long currentTimeMillis = System.currentTimeMillis();
            // Seconds, not milliseconds: 12345 ms becomes 12.
            jsonObject.put("timestamp", currentTimeMillis / 1000L);
            jsonObject.put("AppID", packageName);
            jsonObject.put("mobilePlatform", "AOS");
            jsonObject.put("sdkName", "shortVideo");
            jsonObject.put("sdkVersion", "v2.2.0");
        } catch (final JSONException ex) {
            ex.printStackTrace();
        }

        LogUtil.instance().i(this.tag, "verify request : " + url
                + "  param: " + jsonObject.toString());

        final HttpRequest httpRequest = new HttpRequest("POST", this.url, jsonObject.toString(),
                new HttpRequest.ResponseCallback() {
                    @Override
                    public final void onError(final String s) {
                        LogUtil.instance().w(VerifyManager.this.tag, "verify request onHttpError: " + s);
                        VerifyManager.this.checkLocalToken(appKey);
                        synchronized (VerifyManager.this.lock) {
                            VerifyManager.this.lock.notify();
                        }
                    }

                    @Override
                    public final void onResponse(final String s) {
                        LogUtil.instance().i(VerifyManager.this.tag, "verify response: " + s);
                        VerifyManager.this.parseResponse(appKey, s);
                        synchronized (VerifyManager.this.lock) {
                            VerifyManager.this.lock.notify();
                        }
                    }
                });
        final HttpRequest request = httpRequest;
        request.headers = map;
        request.contentType = "application/json;charset=utf-8";

        final HttpRequestRunnable task = new HttpRequestRunnable(httpRequest);
        new Thread(task).start();
        // wait returns on notify or after the timeout, whichever comes first; either way, the
        // current verified flag is the result.
        synchronized (lock) {
            LogUtil.instance().i(this.tag, "verify request wait");
            try {
                lock.wait(timeout);
                if (!verified) {
                    LogUtil.instance().i(this.tag, "verify timeout or failed");
                }
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        return verified;
    }

    /**
     * optInt defaults to -1, so a body without a code takes the failure branch. Malformed JSON or
     * a missing ret field throws and is only logged; any values committed before the throw stay
     * stored.
     */
    final void parseResponse(final String appKey, final String response) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            final int code = jsonObject.optInt("code", -1);
            if (code == 200) {
                final JSONObject ret = jsonObject.getJSONObject("ret");
                // Each value is committed separately and synchronously, and verified is set only
                // after all three have been stored.
                this.store.preferences.edit().putLong("gap", ret.getLong("gap")).commit();
                this.store.preferences.edit().putLong("cycleTime", ret.getLong("cycleTime")).commit();
                this.store.preferences.edit().putString("token", ret.getString("dPassword")).commit();
                this.verified = true;
            } else if (code == 501) {
                // Server asks the client to fall back to the locally stored token
                checkLocalToken(appKey);
            } else {
                LogUtil.instance().e(this.tag, "verify failed code: " + code);
                // Any other code clears the stored token and timing values, so offline checks fail
                // until a 200 response stores them again.
                this.store.preferences.edit().remove("token").apply();
                this.store.preferences.edit().remove("cycleTime").apply();
                this.store.preferences.edit().remove("gap").apply();
                this.verified = false;
            }
        } catch (final Exception ex) {
            LogUtil.instance().e(this.tag, "parseResponse failed");
        }
    }

    /**
     * Returns false, leaving verified unchanged, when no token is stored. Otherwise it gets a
     * token of the same length from native code, using the key and the stored gap and cycleTime (0
     * if absent), and sets verified to whether the two strings match.
     */
    final boolean checkLocalToken(final String s) {
        LogUtil.instance().i(this.tag, "checkLocalToken");
        final String string = this.store.preferences.getString("token", null);
        if (string == null) {
            return false;
        }
        final String currentToken = TranscodingNative.getToken(s,
                this.store.preferences.getLong("gap", 0L), this.store.preferences.getLong("cycleTime", 0L),
                string.length());
        this.verified = string.equals(currentToken);
        if (!this.verified) {
            LogUtil.instance().e(this.tag, "checkLocalToken failed");
        } else {
            LogUtil.instance().i(this.tag, "checkLocalToken success ");
        }
        return this.verified;
    }
}
