/*
 * Stores the IM login between runs in the private "Demo" SharedPreferences file, reached through
 * the context that DemoCache returns, so DemoCache must hold a context before any call. Each save
 * and get pair shares one key. Strings read back as null, and the login state as false, when they
 * were never saved.
 */
package com.netease.demo.live.nim.config.perference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.demo.live.DemoCache;

/**
 * The IM login kept between runs: account, token, video token and whether the user is logged in.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_VOD_TOKEN = "vodToken";
    private static final String KEY_LOGIN_STATE = "loginState";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static void saveVodToken(String token) {
        saveString(KEY_VOD_TOKEN, token);
    }

    public static String getVodToken() {
        return getString(KEY_VOD_TOKEN);
    }

    public static void saveLoginState(boolean loggedIn) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value, but a crash before the write ends can lose it.
        getSharedPreferences().edit().putBoolean(KEY_LOGIN_STATE, loggedIn).apply();
    }

    public static boolean getLoginState() {
        return getSharedPreferences().getBoolean(KEY_LOGIN_STATE, false);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
