/*
 * Runnable that calls SafeWebView.callSuperDestroy on the held view, and catches every Throwable
 * so a failing destroy never escapes run().
 */
package web.platform.adapter;

import app.text.StringUtils;

/**
 * WebView destroy task
 */
public class WebViewDestroyTask implements Runnable {

    public final SafeWebView webView;

    public WebViewDestroyTask(SafeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            SafeWebView.callSuperDestroy(webView);
        } catch (Throwable e) {
            StringUtils.newStringBuilder("WDWebView destroy again exception, message:").append(e.getMessage()).toString();
        }
    }

}
