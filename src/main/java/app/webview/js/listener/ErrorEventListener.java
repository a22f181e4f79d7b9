/*
 * Receives a page's load failures: the older code-and-description form, the per-request form, HTTP
 * errors, and SSL errors together with the handler that decides whether loading goes on.
 */
package app.webview.js.listener;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * Told of the load errors of a page.
 */
public interface ErrorEventListener {

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);

    /**
     * Takes no arguments, so it only signals that an HTTP error happened.
     */
    void onReceivedHttpError();

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);
}
