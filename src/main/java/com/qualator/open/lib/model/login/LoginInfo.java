package com.qualator.open.lib.model.login;

import android.text.TextUtils;

import app.bridge.plugin.JsCallback;
import auth.json.JsonUtils;

import com.qualator.open.lib.auth.model.ParamsHolder;
import com.qualator.open.lib.nav.model.NavInfo;
import com.qualator.open.lib.nav.model.NavType;

import org.json.JSONObject;

/**
 * A login the shop page asks for: the navigation to apply once logged in, read from the call's
 * "params" ({"navType":"H5_HREF","url":"<encoded address>"}), and the page's callback, which gets
 * the login's outcome.
 */
public class LoginInfo implements ParamsHolder {

    public NavInfo navInfo;
    public JsCallback callback;

    public static LoginInfo fromJson(JSONObject param, JsCallback callback) {
        LoginInfo info = new LoginInfo();
        info.callback = callback;
        JSONObject params = JsonUtils.getJsonObject(param, "params");
        String type = JsonUtils.getString(params, "navType");
        // No navType leaves navInfo null, so no navigation is asked after the login.
        if (!TextUtils.isEmpty(type)) {
            NavInfo navInfo = new NavInfo();
            try {
                navInfo.type = NavType.valueOf(type);
            } catch (IllegalArgumentException e) {
                navInfo.type = null;
            }
            // Kept as sent, still URL-encoded.
            navInfo.url = JsonUtils.getString(params, "url");
            info.navInfo = navInfo;
        }
        return info;
    }

    @Override
    public NavInfo getNavInfo() {
        return navInfo;
    }

    @Override
    public String toString() {
        return "LoginInfo{navInfo=" + navInfo + "}";
    }
}
