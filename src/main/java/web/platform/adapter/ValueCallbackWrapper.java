/*
 * Forwards each value an X5 ValueCallback receives to the wrapped platform ValueCallback
 * unchanged, using raw types.
 */
package web.platform.adapter;

import com.tencent.smtt.sdk.ValueCallback;

public final class ValueCallbackWrapper implements ValueCallback {
    public final android.webkit.ValueCallback callback;

    public ValueCallbackWrapper(android.webkit.ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        callback.onReceiveValue(value);
    }
}
