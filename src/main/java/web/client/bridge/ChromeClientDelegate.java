package web.client.bridge;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * The full-screen video parts of a chrome client that WrappedChromeClient passes on to it.
 */
public interface ChromeClientDelegate {

    /**
     * WebChromeBridge implements these by calling the X5 WebChromeClient defaults.
     */
    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    View getVideoLoadingProgressView();
}
