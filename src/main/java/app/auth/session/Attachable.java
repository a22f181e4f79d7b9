package app.auth.session;

import app.webview.WebViewController;

/**
 * Joined to a WebViewController once the controller has set its views up.
 */
public interface Attachable {

    /**
     * Implementations keep the controller; JsBridge also configures the controller's settings
     * here.
     */
    void attach(WebViewController controller);
}
