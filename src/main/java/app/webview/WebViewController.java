/*
 * Sets up one web view for a page, using either a supplied SafeWebView or a FallbackWebView that
 * is passed in, taken from the AppRuntime pool or newly created. The constructor copies the
 * Builder's listeners into public fields and adds the view to the container. It then installs
 * client, chrome, long-click and download handlers, each built with this controller. When a
 * JsBridge is present, the constructor attaches it and exposes a JavaScript interface, so any
 * bridge must be set on the Builder before construction.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.qualator.open.lib.PooledWebView;

import app.auth.session.Attachable;
import app.webview.js.JsBridge;
import app.webview.js.listener.BridgeListener;
import app.webview.js.listener.DownloadCallback;
import app.webview.js.listener.ErrorEventListener;
import app.webview.js.listener.LongClickHandler;
import app.webview.js.listener.PageEventListener;
import app.webview.runtime.AppRuntime;
import web.client.bridge.JsInterface;
import web.client.bridge.JsInterfaceHolder;
import web.client.bridge.WebChromeBridge;
import web.client.bridge.WebClientBridge;
import web.platform.adapter.SafeWebView;
import web.platform.adapter.WrappedChromeClient;
import web.platform.adapter.WrappedWebViewClient;

import java.util.Queue;

public class WebViewController {
    public SafeWebView webView;
    public com.tencent.smtt.sdk.WebSettings settings;
    public android.webkit.WebSettings nativeSettings;
    public FallbackWebView fallbackWebView;
    public ViewGroup container;
    public ViewGroup.LayoutParams layoutParams;
    public PageEventListener client;
    public BridgeListener chromeListener;
    public DownloadCallback downloadListener;
    public ErrorEventListener callback;
    public LongClickHandler config;
    public JsBridge bridge;

    public WebViewController(Builder builder) {

        // A supplied webView takes priority; otherwise a non-empty poolKey with no supplied
        // fallback view draws from the pool. Only one of webView and fallbackWebView is assigned
        // here.
        if (builder.webView != null) {
            webView = builder.webView;
        } else if (!TextUtils.isEmpty(builder.poolKey) && builder.fallbackWebView == null){
            AppRuntime runtime = AppRuntime.getInstance();
            Context context = builder.context;
            String poolKey = builder.poolKey;
            // A new view is created when there is no pool, the pool is empty, it lacks the key, or
            // that key's queue is null or empty; for example, poolKey "a" with a pool holding only
            // "b" creates a new view.
            if (runtime.pool == null || runtime.pool.isEmpty())
                fallbackWebView = runtime.createWebView(context);
            else if (!runtime.pool.containsKey(poolKey))
                fallbackWebView = runtime.createWebView(context);
            else {
                Queue<PooledWebView> queue = runtime.pool.get(poolKey);
                if (queue == null || queue.isEmpty())
                    fallbackWebView = runtime.createWebView(context);
                else {
                    // poll removes the view from the shared queue, so no other controller gets it.
                    // Its context must be a MutableContextWrapper, or the cast throws; the base
                    // context is switched to the builder's activity.
                    fallbackWebView = queue.poll();
                    ((MutableContextWrapper) fallbackWebView.getContext()).setBaseContext(context);
                }
            }
        } else {
            // This is reached when poolKey is empty or a fallback view was supplied.
            fallbackWebView = builder.fallbackWebView != null ? builder.fallbackWebView : AppRuntime.getInstance().createWebView(builder.context);
        }

        // Builder values are copied once, so later changes to the Builder do not reach this
        // controller.
        container = builder.container;
        layoutParams = builder.layoutParams;
        client = builder.client;
        chromeListener = builder.chromeListener;
        callback = builder.callback;
        config = builder.config;
        bridge = builder.bridge;

        if (webView != null) {
            // Only a view without a parent is added, because addView throws for a child that
            // already has one.
            if (container != null && webView.getParent() == null)
                container.addView(webView, layoutParams);

            // The SafeWebView gets its bridges wrapped in adapters, while the fallback view below
            // takes them directly.
            webView.setWebViewClient(new WrappedWebViewClient(new WebClientBridge(this)));
            webView.setWebChromeClient(new WrappedChromeClient(new WebChromeBridge(this)));
            // Only the settings field that matches the chosen view is filled; the other stays
            // null.
            nativeSettings = webView.getSettings();
            webView.setOnLongClickListener(new WebLongClickListener(this));
            webView.setDownloadListener(new DownloadForwarder(this));
            webView.setBlankPageMonitor(null);
        }

        if (fallbackWebView != null) {
            if (container != null && fallbackWebView.getParent() == null)
                container.addView(fallbackWebView, layoutParams);

            fallbackWebView.setWebViewClient(new WebClientBridge(this));
            fallbackWebView.setWebChromeClient(new WebChromeBridge(this));
            settings = fallbackWebView.getSettings();
            fallbackWebView.setOnLongClickListener(new WebLongClickListener(this));
            fallbackWebView.setDownloadListener(new FallbackDownloadListener(this));
            fallbackWebView.setBlankPageMonitor(null);
        }

        if (bridge != null) {
            ((Attachable) bridge).attach(this);
            exposeJsInterface();
        }
    }

    /**
     * Holds the constructor inputs as public fields that the caller sets directly; only the
     * activity is required, and a null one is rejected at once.
     */
    public static class Builder {
        public Builder(Activity activity) {
            if (activity == null)
                throw new IllegalArgumentException("activity can not be null");
            context = activity;
        }

        public FallbackWebView fallbackWebView = null;
        /**
         * Selects a pool queue; it is ignored when webView is supplied.
         */
        public String poolKey;
        public SafeWebView webView = null;

        /**
         * This is the activity given to the constructor; it is used to create new views and to
         * re-base pooled ones.
         */
        public Context context;
        public ViewGroup container;
        public ViewGroup.LayoutParams layoutParams;
        public PageEventListener client;
        public BridgeListener chromeListener;
        public ErrorEventListener callback;
        public LongClickHandler config;

        public JsBridge bridge;
    }

    public PageEventListener getClient() {
        return client;
    }

    /** Builds a pair of the url and the request; the pair is not kept. */
    public void wrapRequest(String url, WebResourceRequest request) {
        new Pair<>(url, request);
    }

    /**
     * Registers the bridge as a JavaScript object named "WDJSInterface" on one view, preferring
     * fallbackWebView when it exists. Below JELLY_BEAN_MR1, nothing is registered.
     */
    void exposeJsInterface() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (fallbackWebView != null) {
                JsInterfaceHolder jsInterface = new JsInterfaceHolder(bridge, fallbackWebView);
                fallbackWebView.addJavascriptInterface(new JsInterface(jsInterface), "WDJSInterface");
            } else if (webView != null) {
                JsInterfaceHolder jsInterface = new JsInterfaceHolder(bridge, webView);
                webView.addJavascriptInterface(new JsInterface(jsInterface), "WDJSInterface");
            }
        }
    }

    public void release() {
    }
}
