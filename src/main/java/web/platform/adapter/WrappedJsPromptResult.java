/*
 * JsPromptResult that passes cancel and both confirm forms straight to the wrapped platform prompt
 * result, which completes the page's prompt() call.
 */
package web.platform.adapter;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * Platform JsPromptResult
 */
public final class WrappedJsPromptResult implements JsPromptResult {

    public final android.webkit.JsPromptResult platformResult;

    public WrappedJsPromptResult(android.webkit.JsPromptResult result) {
        this.platformResult = result;
    }

    @Override
    public void cancel() {
        platformResult.cancel();
    }

    @Override
    public void confirm() {
        platformResult.confirm();
    }

    @Override
    public void confirm(String result) {
        platformResult.confirm(result);
    }
}
