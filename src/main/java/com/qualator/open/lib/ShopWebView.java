package com.qualator.open.lib;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qualator.open.lib.listener.ActionListener;
import com.qualator.open.lib.listener.web.LoginRequestListener;
import com.qualator.open.lib.model.login.LoginInfo;
import com.tencent.smtt.sdk.WebView;

import app.bridge.plugin.JsCallback;
import ixridor.bridge.long_.LoginHandler;

import org.json.JSONObject;

/**
 * A shop page in the host's layout: a BridgeWebView the host loads shop addresses into, and whose
 * login requests it answers.
 */
public class ShopWebView implements Config {

    public final Activity activity;
    public final BridgeWebView webView;
    public String openUserId;
    public LoginRequestListener loginRequestListener;

    public ShopWebView(Activity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Opens the url for the given user; the user id is kept as the SDK's current user (an empty one
     * clears it). The extra argument is not read.
     */
    public void loadShopUrl(String openUserId, String url, String extra) {
        this.openUserId = openUserId;
        OpenSdk.getInstance().authSession.saveTripInfo(openUserId);
        webView.loadUrl(url);
    }

    /**
     * The page's "WDCLOUDMALL.login" calls reach the listener from now on.
     */
    public void setLoginRequestListener(LoginRequestListener listener) {
        this.loginRequestListener = listener;
        // Each call registers a new LoginHandler. Every handler reads the field at call time, so
        // the latest listener wins.
        webView.getJSBridge().registry.register(new LoginHandler(new ActionListener() {
            @Override
            public void onAction(Context context, JSONObject param, JsCallback callback) {
                // Read once into a local, so a listener cleared between the check and the call is
                // never used as null.
                LoginRequestListener requestListener = loginRequestListener;
                if (requestListener != null) {
                    // The page's callback rides inside the LoginInfo. Passing it to OpenSdk.login
                    // as params answers the page.
                    requestListener.onLoginRequest(context, LoginInfo.fromJson(param, callback));
                }
            }
        }));
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        // Detached from its parent first, since a web view is not to be destroyed while attached.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }
}
