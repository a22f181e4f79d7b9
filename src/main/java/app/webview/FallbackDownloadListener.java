package app.webview;

import com.tencent.smtt.sdk.DownloadListener;

import app.webview.js.listener.DownloadCallback;

/**
 * Forwards the download events of the X5 web view to the host app, as DownloadForwarder does for
 * the system one.
 */
public class FallbackDownloadListener implements DownloadListener {

    public final WebViewController owner;

    public FallbackDownloadListener(WebViewController controller) {
        this.owner = controller;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // The field is read once into a local, so it cannot turn null between the check and the
        // call. With no callback set, the download is ignored.
        DownloadCallback cb = owner.downloadListener;
        if (cb != null) cb.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
