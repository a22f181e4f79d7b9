/*
 * Sits between the WebView engine and the app's page and error listeners. bindController copies
 * both listeners out of the controller when the object is built. Page lifecycle and history
 * callbacks go to pageListener, which is cast to NavigationBridge. Error callbacks go to
 * errorListener. Resource requests are offered first to the ResourceRouter singleton's
 * interceptors, and URL loads pass UrlSafetyUtils and ResourceRouter.route before the listener is
 * told. A callback can arrive with a null WebView, as WrappedWebViewClient sends it. In that case
 * super is skipped, and controller.webView is used where a view is needed.
 */
package web.client.bridge;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.auth.session.NavigationBridge;
import app.webview.ResourceRouter;
import app.webview.WebViewController;
import app.webview.base.interceptor.ResourceInterceptor;
import app.webview.js.listener.ErrorEventListener;
import app.webview.js.listener.PageEventListener;
import webview.util.UrlSafetyUtils;

import java.util.List;

public class WebClientBridge extends WebViewClient {

    // 页面加载相关回调
    public PageEventListener pageListener;

    // 错误相关回调
    public ErrorEventListener errorListener;

    /**
     * Starts true; every onPageStarted call sets it to false.
     */
    public boolean firstLoad = true;

    /**
     * Supplies the two listeners. It also stands in for the callback's WebView when that argument
     * is null, and it receives wrapRequest calls. It stays null with the no-argument constructor.
     */
    public WebViewController controller;

    public WebClientBridge() {
        // controller is still null here, so bindController returns at once. Both listeners stay
        // null, and every callback falls back to the superclass behaviour.
        bindController();
    }

    public WebClientBridge(WebViewController controller) {
        this.controller = controller;
        bindController();
    }

    // 从控制器取出页面及错误回调
    public final void bindController() {
        // The method is final, so the constructors call code that a subclass cannot override. A
        // null controller leaves both listeners untouched.
        if (controller == null) {
            return;
        }
        pageListener = controller.client;
        errorListener = controller.callback;
        controller.release();
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // When a listener exists, super is not called at all. pageListener must be a
        // NavigationBridge, or the cast throws ClassCastException.
        if (pageListener != null) {
            ((NavigationBridge) pageListener).onHistoryUpdated();
        } else {
            if (webView != null) {
                super.doUpdateVisitedHistory(webView, url, isReload);
            }
        }
    }

    @Override
    public void onDetectedBlankScreen(String url, int blankType) {
        super.onDetectedBlankScreen(url, blankType);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The super call runs before the listener is told. The listener receives webView as given,
        // which may be null.
        String message = "onPageFinished：-----------" + "  ：" + url;
        if (webView != null) {
            super.onPageFinished(webView, url);
        }

        if (pageListener != null) {
            ((NavigationBridge) pageListener).onPageFinished(webView, url);
        }

    }

    @Override
    public void onPageStarted(final WebView webView, final String url, final Bitmap icon) {
        String message = "onPageStarted：-----------" + "  ：" + url;
        if (webView != null) {
            super.onPageStarted(webView, url, icon);
        }

        // Cleared on every page start, not just the first one.
        firstLoad = false;
        long onPageStartedTime = System.currentTimeMillis();

        if (pageListener != null) {
            ((NavigationBridge) pageListener).onPageStarted(webView, url, icon);
        }

    }



    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Legacy error callback: the default handling runs first, then the error listener gets the
        // same four values.
        if (webView != null) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
        if (errorListener != null) {
            errorListener.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (webView != null) {
            super.onReceivedError(webView, request, error);
        }

        if (errorListener != null) {
            errorListener.onReceivedError(webView, request, error);
        }
    }

    /**
     * The listener is notified before super and gets none of the request or response details.
     */
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {

        if (errorListener != null) {
            errorListener.onReceivedHttpError();
        }

        if (webView != null) {
            super.onReceivedHttpError(webView, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Check the certificate host is exactly the same as URL
        String url;
        if (webView != null) {
            url = webView.getUrl();
        } else {
            // With no callback view, the URL comes from the controller's WebView. If that is also
            // null, the URL is empty and the load is cancelled just below.
            url = controller.webView != null ? controller.webView.getUrl() : "";
        }

        // isEmpty covers both null and "", so a page with no known URL never reaches the
        // certificate check.
        if (TextUtils.isEmpty(url)) {
            handler.cancel();
            return;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();//域名
        SslCertificate cert = error.getCertificate();
        String authHost = cert.getIssuedTo().getCName();
        // 证书颁发对象与域名一致
        if (authHost.equals(host)) {
            UrlSafetyUtils.resetWebView(authHost);
            if (errorListener != null) {
                errorListener.onReceivedSslError(webView, handler, error);
            }
            if (webView != null) {
                super.onReceivedSslError(webView, handler, error);
            }
        } else {
            handler.cancel();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The router is consulted only when its interceptor list is non-empty. Its first non-null
        // response is served.
        List<ResourceInterceptor> interceptors = ResourceRouter.getInstance().interceptors;
        boolean hasInterceptors = false;
        if (interceptors != null && interceptors.size() > 0) {
            hasInterceptors = true;
        }
        if (hasInterceptors) {
            WebResourceResponse response = ResourceRouter.getInstance().interceptRequest(view, request);
            if (response != null) {
                return response;
            }
        }

        // A null return tells the engine to load the resource normally.
        if (view != null) {
            return super.shouldInterceptRequest(view, request);
        }

        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Steps run in this order: relax file access for this URL, then block dangerous URLs, then
        // let ResourceRouter take the URL. Returning true at any step stops the WebView from
        // loading it.
        if (webView != null) {
            UrlSafetyUtils.relaxFileAccess(webView.getSettings(), url);
            if (UrlSafetyUtils.isDangerousUrl(webView.getContext(), url)) {
                return true;
            }
        } else {
            // This is the path when WrappedWebViewClient passes a null view. If the controller has
            // no WebView either, both safety checks are skipped.
            if (controller.webView != null) {
                UrlSafetyUtils.relaxFileAccess(controller.webView.getSettings(), url);
                if (UrlSafetyUtils.isDangerousUrl(controller.webView.getContext(), url)) {
                    return true;
                }
            }
        }
        if (ResourceRouter.getInstance().route(url)) {
            return true;
        }


        // The listener is only told about the URL. Returning false lets the WebView load it
        // itself.
        if (pageListener != null) {
            NavigationBridge listener = (NavigationBridge) pageListener;
            listener.onOverrideUrlLoading(webView, url);
            return false;
        } else {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Same interceptor flow as the request-based overload, but only the URL string is passed
        // to the router.
        List<ResourceInterceptor> interceptors = ResourceRouter.getInstance().interceptors;
        boolean hasInterceptors = false;
        if (interceptors != null && interceptors.size() > 0) {
            hasInterceptors = true;
        }
        if (hasInterceptors) {
            WebResourceResponse response = ResourceRouter.getInstance().interceptRequest(view, url);
            if (response != null) {
                return response;
            }
        }
        if (view != null) {
            return super.shouldInterceptRequest(view, url);
        }
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, Bundle bundle) {
        if (view != null) {
            return super.shouldInterceptRequest(view, request, bundle);
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // The controller gets the URL string together with the request. This overload does not run
        // the UrlSafetyUtils or ResourceRouter checks that the String overload runs.
        if (controller != null) {
            controller.wrapRequest(request.getUrl().toString(), request);
        }

        return super.shouldOverrideUrlLoading(webView, request);

    }
}
