package app.auth.session;

import app.auth.session.web.store.cookie.CookieCallback;

/**
 * Implements CookieCallback with no behaviour. The handler argument is ignored.
 */
public class NoopCallbackAdapter implements CookieCallback {

    public NoopCallbackAdapter(AuthHandler handler) {
    }
}
