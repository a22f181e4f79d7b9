package com.qualator.open.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.qualator.open.lib.auth.model.ErrorHandler;
import com.qualator.open.lib.auth.model.ParamsHolder;
import com.qualator.open.lib.callback.ActionCallback;
import com.qualator.open.lib.model.login.LoginInfo;
import com.tencent.smtt.sdk.WebView;

import app.auth.session.ApiClient;
import app.auth.session.AuthSession;
import app.auth.session.WebViewFactory;
import app.bridge.plugin.JsCallback;
import auth.bean.SessionResponse;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Entry of the shop SDK: the host initialises it once with its app key, then creates shop views,
 * and logs its user in and out through it.
 */
public class OpenSdk {

    /**
     * volatile, so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile OpenSdk instance;

    public static OpenSdk getInstance() {
        // The first check skips the lock once the instance exists. The second check is needed
        // because another thread may have created it while this one waited.
        if (instance == null) {
            synchronized (OpenSdk.class) {
                if (instance == null) {
                    instance = new OpenSdk();
                }
            }
        }
        return instance;
    }

    private Context context;
    private String appKey;
    private String wxAppId;
    private boolean wxPayEnabled;

    /** The logged-in session; cleared when the cookies change. */
    public SessionResponse session;

    public final WebViewFactory webViewFactory = new WebViewFactory();
    public final AuthSession authSession = new AuthSession();
    /** Holds the SDK's own bridge handlers, which every shop view gets. */
    public ApiClient apiClient;

    /**
     * Must run before createShopView. Until then apiClient is null and shop views get only the
     * built-in plugins.
     */
    public void init(Application application, String appKey) {
        this.context = application;
        this.appKey = appKey;
        webViewFactory.init(application);
        apiClient = new ApiClient(application);
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The host's WeChat app id; none is set, so WeChat features report unavailable. */
    public String getWxAppId() {
        return wxAppId;
    }

    public boolean isWxPayEnabled() {
        return wxPayEnabled;
    }

    public void setSession(SessionResponse session) {
        this.session = session;
    }

    /**
     * Creates a shop view inside the container; its bridge holds the built-in plugins and the
     * SDK's handlers.
     */
    public ShopWebView createShopView(Activity activity, ViewGroup container) {
        BridgeWebView webView = webViewFactory.createBridge(activity, container, null);
        if (apiClient != null) {
            // Copies the handlers into this view's registry as they are now, so handlers added to
            // apiClient later do not reach views already made. A handler with the same key
            // replaces the built-in one.
            webView.getJSBridge().registry.plugins.putAll(apiClient.dispatcher.registry.plugins);
        }
        return new ShopWebView(activity, webView);
    }

    /**
     * Logs the user in; once the cookies are written the config's web view is brought back as the
     * params ask, and the page that asked for the login gets the outcome too.
     */
    public void login(String openUserId, ErrorHandler errorHandler, Config config, ParamsHolder params,
                      final ActionCallback callback) {
        // Only a LoginInfo, which is a login the page asked for, carries a page callback. Other
        // params give none.
        final JsCallback pageCallback = params instanceof LoginInfo ? ((LoginInfo) params).callback : null;
        authSession.login(openUserId, errorHandler, config, params, new ActionCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess() {
                // On success and on failure alike, the page is answered before the host callback.
                if (pageCallback != null) {
                    pageCallback.succeed();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String reason) {
                if (pageCallback != null) {
                    pageCallback.fail(reason);
                }
                if (callback != null) {
                    callback.onFailure(reason);
                }
            }
        });
    }

    public void logout(String openUserId, ErrorHandler errorHandler, ActionCallback callback) {
        authSession.logout(openUserId, errorHandler, callback);
    }

    /**
     * Reloads every live shop web view but the ones already reloaded, so all pages pick up the
     * new cookies.
     */
    public void dispatchReload(List<WebView> reloaded) {
        // With no list there is nothing to reload.
        if (webViewFactory.webViews == null) {
            return;
        }
        for (WeakReference<BridgeWebView> ref : webViewFactory.webViews) {
            // Views are held weakly. Collected ones give null and are skipped, as are destroyed
            // ones. reloaded must not be null.
            BridgeWebView webView = ref.get();
            if (webView != null && !webView.destroyed && !reloaded.contains(webView)) {
                webView.reload();
            }
        }
    }
}
