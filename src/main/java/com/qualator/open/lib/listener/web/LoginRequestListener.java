package com.qualator.open.lib.listener.web;

import android.content.Context;

import com.qualator.open.lib.model.login.LoginInfo;

/**
 * Told when the shop page asks the host app to log its user in.
 */
public interface LoginRequestListener {

    /**
     * Pass loginInfo to OpenSdk.login as params, so the page hears the outcome.
     */
    void onLoginRequest(Context context, LoginInfo loginInfo);
}
