/*
 * WebResourceError view over a platform error; the description and error code are read from it on
 * each call.
 */
package web.platform.adapter;

import com.tencent.smtt.export.external.interfaces.WebResourceError;

/**
 * 平台 WebResourceError
 */
public final class WrappedResourceError extends WebResourceError {

    public final android.webkit.WebResourceError platformError;

    public WrappedResourceError(android.webkit.WebResourceError error) {
        this.platformError = error;
    }

    @Override
    public CharSequence getDescription() {
        return platformError.getDescription();
    }

    @Override
    public int getErrorCode() {
        return platformError.getErrorCode();
    }
}
