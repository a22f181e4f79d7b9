/*
 * Listener type held in a BridgeWebView's loadCallback field; each event passes the web view it
 * came from, so one listener can serve several views.
 */
package com.qualator.open.lib.callback;

import android.graphics.Bitmap;

import com.qualator.open.lib.BridgeWebView;

/**
 * Page loading events of one BridgeWebView.
 */
public interface LoadCallback {

    void onPageStarted(BridgeWebView webView, String url, Bitmap favicon);

    void onPageFinished(BridgeWebView webView, String url);

    void onProgressChanged(BridgeWebView webView, int newProgress);

    void onReceivedTitle(BridgeWebView webView, String title);
}
