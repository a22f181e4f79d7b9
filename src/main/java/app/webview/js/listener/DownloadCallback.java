package app.webview.js.listener;

/**
 * Told when a page starts a download.
 */
public interface DownloadCallback {

    /**
     * The arguments come unchanged from the web view's download event.
     */
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
