/*
 * Wraps a StringCallback so that each outcome is re-posted to the main Looper; the delegate runs
 * later on the UI thread, and the calling thread returns at once.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

public final class GetResultCallback implements StringCallback {

    public final StringCallback delegate;

    public GetResultCallback(StringCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> delegate.onError(msg));
    }

    @Override
    public void onSuccess(final String data) {
        new Handler(Looper.getMainLooper()).post(() -> delegate.onSuccess(data));
    }
}
