/*
 * Exposes a platform WebResourceRequest through the X5 WebResourceRequest interface. Method,
 * headers, URL and the gesture, main-frame and redirect flags are all read live from the wrapped
 * request.
 */
package web.platform.adapter;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

public final class WebResourceRequestWrapper implements WebResourceRequest {
    public final android.webkit.WebResourceRequest request;

    public WebResourceRequestWrapper(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    @Override
    public String getMethod() {
        return this.request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return this.request.getRequestHeaders();
    }

    @Override
    public Uri getUrl() {
        return this.request.getUrl();
    }

    @Override
    public boolean hasGesture() {
        return this.request.hasGesture();
    }

    @Override
    public boolean isForMainFrame() {
        return this.request.isForMainFrame();
    }

    /**
     * The platform isRedirect was added in API 24, so this getter needs API 24 or later.
     */
    @Override
    public boolean isRedirect() {
        return this.request.isRedirect();
    }
}
