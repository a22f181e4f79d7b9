/*
 * Holds one process-wide ordered list of interceptors and asks them in list order. route stops at
 * the first interceptor that takes the address, and interceptRequest stops at the first that
 * returns a response.
 */
package app.webview;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import app.webview.base.interceptor.ResourceInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the registered interceptors, in order, about page addresses and resource requests.
 */
public class ResourceRouter {

    private static volatile ResourceRouter instance;

    /**
     * Created lazily with double-checked locking; volatile makes the finished instance visible to
     * other threads.
     */
    public static ResourceRouter getInstance() {
        if (instance == null) {
            synchronized (ResourceRouter.class) {
                if (instance == null) {
                    instance = new ResourceRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Iterated in insertion order, so earlier entries take priority over later ones.
     */
    public final List<ResourceInterceptor> interceptors = new ArrayList<>();

    public boolean route(String url) {
        for (ResourceInterceptor interceptor : interceptors) {
            if (interceptor.route(url)) {
                return true;
            }
        }
        // With no interceptors, or none taking the address, the web view loads it itself.
        return false;
    }

    public WebResourceResponse interceptRequest(WebView view, String url) {
        for (ResourceInterceptor interceptor : interceptors) {
            WebResourceResponse response = interceptor.intercept(view, url);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        // Only the request's url is passed on; its method and headers are not.
        return interceptRequest(view, request.getUrl().toString());
    }
}
