/*
 * Re-posts each success or error to a Handler on the main Looper, so the wrapped StringCallback
 * always runs on the UI thread, whatever thread delivered the result.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

public final class PostResultCallback implements StringCallback {

    public final StringCallback mDelegate;

    public PostResultCallback(StringCallback delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onError(final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> mDelegate.onError(msg));
    }

    @Override
    public void onSuccess(final String data) {
        new Handler(Looper.getMainLooper()).post(() -> mDelegate.onSuccess(data));
    }

}
