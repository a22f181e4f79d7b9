package app.auth.session;

import cookie.CookieListener;

/**
 * Marks the web container's cookies as kept by the SDK's session (WebViewFactory).
 */
public class SessionCookieListener implements CookieListener {

    /**
     * The session whose cookies this listener stands for; it is never reassigned.
     */
    public final WebViewFactory factory;

    public SessionCookieListener(WebViewFactory factory) {
        this.factory = factory;
    }
}
