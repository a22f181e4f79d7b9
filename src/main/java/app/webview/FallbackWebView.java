package app.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The container's X5 web view, with JavaScript on so that pages can reach the bridge.
 */
public class FallbackWebView extends WebView {

    public BlankPageMonitor blankPageMonitor;

    public FallbackWebView(Context context) {
        super(context);
        // Enabled in the constructor, so JavaScript is on before any page loads.
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The monitor is only stored here; passing null clears it.
     */
    public void setBlankPageMonitor(BlankPageMonitor blankPageMonitor) {
        this.blankPageMonitor = blankPageMonitor;
    }

    /**
     * Watches a web view for pages that stay blank.
     */
    public interface BlankPageMonitor {
    }
}
