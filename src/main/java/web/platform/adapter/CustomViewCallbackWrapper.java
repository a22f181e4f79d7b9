/*
 * Adapts a platform WebChromeClient custom-view callback to the X5 CustomViewCallback interface,
 * so an X5 call to hide a custom view reaches the platform callback.
 */
package web.platform.adapter;

import android.webkit.WebChromeClient;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public final class CustomViewCallbackWrapper implements IX5WebChromeClient.CustomViewCallback {
    public final WebChromeClient.CustomViewCallback callback;

    public CustomViewCallbackWrapper(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCustomViewHidden() {
        callback.onCustomViewHidden();
    }
}
