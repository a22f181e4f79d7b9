/*
 * Forwards chrome events of a controller's web views to the PageEventListener in
 * controller.client. The listener is read again on every event, so one set or cleared later takes
 * effect at once. When none is set, the WebChromeClient default runs instead. Progress, title,
 * location prompts and the hiding of a full-screen view are forwarded this way. Showing a
 * full-screen view and the video loading view always take the default.
 */
package web.client.bridge;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.webview.WebViewController;
import app.webview.js.listener.PageEventListener;

/**
 * The chrome client of a controller's web views: passes progress, title, location prompts and the
 * end of full-screen views to the controller's PageEventListener.
 */
public class WebChromeBridge extends WebChromeClient implements ChromeClientDelegate {

    /**
     * Only a reference is kept; a null controller would make every forwarded event throw.
     */
    public final WebViewController controller;

    public WebChromeBridge(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        PageEventListener listener = controller.client;
        if (listener != null) {
            listener.onProgressChanged(webView, newProgress);
        } else {
            super.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        PageEventListener listener = controller.client;
        if (listener != null) {
            listener.onReceivedTitle(webView, title);
        } else {
            super.onReceivedTitle(webView, title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        PageEventListener listener = controller.client;
        // With a listener set, the default prompt handling is skipped, so only what the listener
        // does with the callback answers the origin.
        if (listener != null) {
            listener.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * Not forwarded even when a listener is set, unlike onHideCustomView below.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        PageEventListener listener = controller.client;
        if (listener != null) {
            listener.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }
}
