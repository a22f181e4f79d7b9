/*
 * Adapts platform android.webkit chrome callbacks to an smtt WebChromeClient. Each override wraps
 * the platform arguments (console message, prompt result, geolocation and file-chooser callbacks)
 * in adapter types and forwards them. The smtt WebView argument is always null, because no smtt
 * view exists on this path. When chromeClient is null, the platform default runs instead. The
 * three custom-view and video-progress calls are forwarded only to a ChromeClientDelegate.
 */
package web.platform.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import web.client.bridge.ChromeClientDelegate;

/**
 * platform WebChromeClient
 */

public class WrappedChromeClient extends WebChromeClient {

    /**
     * May be null. Most overrides then fall back to the platform WebChromeClient.
     */
    public com.tencent.smtt.sdk.WebChromeClient chromeClient;

    public WrappedChromeClient(com.tencent.smtt.sdk.WebChromeClient client) {
        this.chromeClient = client;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // instanceof is false for null, so a null client and a non-delegate client both get the
        // platform default. The callback is wrapped so the delegate's calls reach the platform
        // callback.
        if (chromeClient instanceof ChromeClientDelegate) {
            ((ChromeClientDelegate) chromeClient).onShowCustomView(view, new CustomViewCallbackWrapper(callback));
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        if (chromeClient != null) {
            // The client's return value decides whether the platform also logs the message.
            return chromeClient.onConsoleMessage(new WrappedConsoleMessage(consoleMessage));
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (chromeClient != null) {
            chromeClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackWrapper(callback));
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView webView, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
        if (chromeClient != null) {
            // The result is wrapped so the client's confirm or cancel completes the platform
            // prompt. The client gets null, not the platform view.
            return chromeClient.onJsPrompt(null, url, message, defaultValue, new WrappedJsPromptResult(result));
        }
        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (chromeClient != null) {
            // resultMsg is passed through unwrapped, so the client works with the platform Message
            // directly.
            return chromeClient.onCreateWindow(null, isDialog, isUserGesture, resultMsg);
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (chromeClient != null) {
            // Both the callback and the params are wrapped. Selected Uris flow back through
            // ValueCallbackWrapper to the platform callback.
            return chromeClient.onShowFileChooser(null, new ValueCallbackWrapper(filePathCallback), new FileChooserParamsWrapper(fileChooserParams));
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Like the custom-view calls, only a delegate can supply this view.
        if (chromeClient instanceof ChromeClientDelegate) {
            return ((ChromeClientDelegate) chromeClient).getVideoLoadingProgressView();
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        if (chromeClient instanceof ChromeClientDelegate) {
            ((ChromeClientDelegate) chromeClient).onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (chromeClient != null) {
            // Unlike the custom-view calls, any non-null client supplies the poster.
            return chromeClient.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (chromeClient != null) {
            // Progress values (0 to 100) pass through unchanged; only the view becomes null.
            chromeClient.onProgressChanged(null, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        if (chromeClient != null) {
            chromeClient.onReceivedTitle(null, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }
}
