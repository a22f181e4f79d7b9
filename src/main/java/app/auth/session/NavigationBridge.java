/*
 * Navigation events passed on from a web client: a history change, the start and finish of a page
 * load, and an address a page asks to open.
 */
package app.auth.session;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * The page navigation events WebClientBridge reports.
 */
public interface NavigationBridge {

    void onHistoryUpdated();

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onOverrideUrlLoading(WebView webView, String url);
}
