package app.auth.session;

import cookie.CookieListener;

/**
 * Implements CookieListener with no behaviour. The handler argument is ignored.
 */
public class NoopCallbackAdapter implements CookieListener {

    public NoopCallbackAdapter(AuthSession handler) {
    }
}
