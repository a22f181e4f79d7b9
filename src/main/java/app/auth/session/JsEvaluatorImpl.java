package app.auth.session;

import app.bridge.plugin.JsEvaluator;

/**
 * Runs a "javascript:" address in the page, which is how answers go back to it.
 */
public abstract class JsEvaluatorImpl implements JsEvaluator {

    /**
     * The url is a "javascript:" address; each subclass decides how it is loaded into the page.
     */
    public abstract void evaluate(String url);
}
