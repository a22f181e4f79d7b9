/*
 * Implements the platform DownloadListener installed on the SafeWebView and relays each download
 * start to the downloadListener field of its WebViewController.
 */
package app.webview;

import android.webkit.DownloadListener;

import app.webview.js.listener.DownloadCallback;

/**
 * Forwards download events from the framework to the host app.
 */
public class DownloadForwarder implements DownloadListener {

    public final WebViewController owner;

    public DownloadForwarder(WebViewController controller) {
        this.owner = controller;
    }

    @Override
    public void onDownloadStart(String url,
                                String userAgent,
                                String contentDisposition,
                                String mimetype,
                                long contentLength) {
        // The field is read again on every event, so a listener set or cleared after construction
        // takes effect; when it is null, the event is dropped.
        DownloadCallback cb = owner.downloadListener;
        if (cb != null) cb.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
