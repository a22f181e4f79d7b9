/*
 * Base for a controller's page listener. Subclasses supply the load, progress, title, custom-view
 * and geolocation callbacks, and the two navigation callbacks here have default behaviour.
 */
package app.webview.js.listener;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebView;

import app.auth.session.NavigationBridge;

/**
 * The page events of a controller's web view: navigation (through NavigationBridge) and the
 * chrome events WebChromeBridge passes on.
 */
public abstract class PageEventListener implements NavigationBridge {

    public abstract boolean shouldOverrideUrlLoading(WebView webView, String url);

    @Override
    public abstract void onPageStarted(WebView view, String url, Bitmap favicon);

    @Override
    public abstract void onPageFinished(WebView webView, String url);

    public abstract void onProgressChanged(WebView webView, int newProgress);

    public abstract void onReceivedTitle(WebView webView, String title);

    public abstract void onHideCustomView();

    public abstract void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback);

    /**
     * Does nothing by default; override it to react to history changes.
     */
    @Override
    public void onHistoryUpdated() {
    }

    @Override
    public void onOverrideUrlLoading(WebView webView, String url) {
        // Delegates to shouldOverrideUrlLoading; the boolean it returns is not used here.
        shouldOverrideUrlLoading(webView, url);
    }
}
