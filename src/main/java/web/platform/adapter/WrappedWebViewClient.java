/*
 * Adapts platform android.webkit client callbacks to an smtt WebViewClient such as
 * WebClientBridge, and always passes null for the view. Notification callbacks (page start and
 * finish, load errors, HTTP errors) forward to the client and then still run super. Decision
 * callbacks (SSL, interception, URL override) return the client's answer and use super only when
 * client is null. History updates follow the same client-or-super split. Platform requests, errors
 * and responses are wrapped or rebuilt into smtt types on the way in.
 */
package web.platform.adapter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.util.ApiUtil;

/**
 * platform WebviewClient
 */
public class WrappedWebViewClient extends WebViewClient{

    /**
     * May be null. Each callback then behaves as the plain platform WebViewClient.
     */
    public com.tencent.smtt.sdk.WebViewClient client;

    public WrappedWebViewClient(com.tencent.smtt.sdk.WebViewClient client) {
        this.client = client;
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if (client != null) {
            // The client gets a null view, which in WebClientBridge routes view-dependent work
            // through its controller.
            client.onPageStarted(null, url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (client != null) {
            client.onPageFinished(null, url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if (client != null) {
            client.onReceivedError(null, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, android.webkit.WebResourceError error) {
        if (client != null) {
            // Request and error are wrapped so the client reads URL, code and description from the
            // platform objects.
            client.onReceivedError(null, new WebResourceRequestWrapper(request), new WrappedResourceError(error));
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
        if (client != null) {
            // super is skipped because the platform default cancels the load, which would override
            // the proceed or cancel chosen through the wrapped handler.
            client.onReceivedSslError(null, new WrappedSslErrorHandler(handler), new WrappedSslError(error));
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
        if (client != null) {
            // The client's smtt response is converted back to a platform response by ApiUtil
            // before it is returned to the engine.
            return ApiUtil.toWebResourceResponse(client.shouldInterceptRequest(null, new WebResourceRequestWrapper(request)));
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        if (client != null) {
            return ApiUtil.toWebResourceResponse(client.shouldInterceptRequest(null, url));
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
        if (client != null) {
            com.tencent.smtt.export.external.interfaces.WebResourceResponse resourceResponse = null;
            // A null errorResponse reaches the client as null. Status code, reason phrase and
            // headers exist on the platform response only from Lollipop on. Older devices get just
            // the MIME type, encoding and body.
            if (errorResponse != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    resourceResponse = new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
                            errorResponse.getMimeType(), errorResponse.getEncoding(),
                            errorResponse.getStatusCode(), errorResponse.getReasonPhrase(),
                            errorResponse.getResponseHeaders(), errorResponse.getData());
                } else {
                    resourceResponse = new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
                            errorResponse.getMimeType(), errorResponse.getEncoding(),
                            errorResponse.getData());
                }
            }
            client.onReceivedHttpError(null, new WebResourceRequestWrapper(request), resourceResponse);
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        if (client != null) {
            // The client's boolean is final: true stops the platform WebView from loading the URL.
            return client.shouldOverrideUrlLoading( null, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        if (client != null) {
            // The request is wrapped so the client can read its URL, which WebClientBridge passes
            // to its controller.
            return client.shouldOverrideUrlLoading(null, new WebResourceRequestWrapper(request));
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        if (client != null) {
            // Forwarded history updates reach super only when there is no client.
            client.doUpdateVisitedHistory(null, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }
}
