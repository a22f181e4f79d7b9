package app.webview.js;

import com.tencent.smtt.sdk.WebView;

import app.auth.session.Attachable;
import app.webview.WebViewController;

/**
 * The page's JavaScript bridge: set up on the controller's settings when attached, then handed
 * every call the page makes through WDJSInterface.
 */
public abstract class JsBridge implements Attachable {

    public WebViewController controller;

    @Override
    public void attach(WebViewController controller) {
        // The controller is stored first, so configureSettings can already read this.controller.
        this.controller = controller;
        configureSettings(controller);
    }

    public abstract void configureSettings(WebViewController controller);

    /**
     * @return true when the call was taken
     */
    public abstract boolean handleBridgeCall(WebView view, String callbackFunction, String callbackParam);
}
