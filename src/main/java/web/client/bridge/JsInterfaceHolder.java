/*
 * Passes one bridge call from a page to the JsBridge, along with the web view that page lives in.
 */
package web.client.bridge;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.webview.js.JsBridge;

/**
 * Binds a controller's JsBridge to the web view whose page calls it.
 */
public class JsInterfaceHolder {

    public final JsBridge bridge;
    public final View webView;

    public JsInterfaceHolder(JsBridge bridge, View webView) {
        this.bridge = bridge;
        this.webView = webView;
    }

    public boolean handle(String callbackFunction, String callbackParam) {
        // Any view that is not this WebView type is passed as null, so the bridge call still runs
        // but gets no view.
        WebView view = webView instanceof WebView ? (WebView) webView : null;
        return bridge.handleBridgeCall(view, callbackFunction, callbackParam);
    }
}
