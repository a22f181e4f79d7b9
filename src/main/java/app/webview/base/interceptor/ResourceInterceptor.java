package app.webview.base.interceptor;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * Takes page addresses or resource requests over from the web view.
 */
public interface ResourceInterceptor {

    /** True when the interceptor handled the address and the web view must not load it. */
    boolean route(String url);

    /** The response to serve for the resource, or null to let the web view load it. */
    WebResourceResponse intercept(WebView view, String url);
}
