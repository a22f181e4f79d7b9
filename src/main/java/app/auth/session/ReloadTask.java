/*
 * Runs when a session reload completes. It expires the request's listed cookies and calls
 * onFinish, then refreshes the request's WebView if there is one. The view is then reported to the
 * SDK's reload dispatch, and onSuccess is called last. The navigation info's type decides whether
 * the refresh loads a decoded URL or does a plain reload.
 */
package app.auth.session;

import com.tencent.smtt.sdk.WebView;
import com.qualator.open.lib.OpenSdk;
import com.qualator.open.lib.callback.TaskListener;
import com.qualator.open.lib.nav.model.NavInfo;
import com.qualator.open.lib.nav.model.NavType;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ReloadTask implements AuthSession.CompletionCallback {
    public final AuthSession.ReloadRequest request;

    public ReloadTask(AuthSession.ReloadRequest request) {
        this.request = request;
    }

    @Override
    public void onDone() {
        // 过期那些需要过期的cookie
        request.authSession.expireCookies(request.cookies);
        // 回调用户设置的监听器
        TaskListener callback = request.listener;
        if (null != callback) {
            callback.onFinish();
        }
        // 让H5页面做刷新处理

        WebView webView = request.webView;
        if (null != webView) {
            // 如果用户没有传入加载信息，则默认使用web框架的reload
            NavInfo navInfo = request.navInfo;
            if (null == navInfo) {
                webView.reload();
            } else {
                NavType navigationType = navInfo.getType();
                // Only H5_HREF loads a URL; NATIVE_RELOAD, NATIVE_RECEIVER_H5 and any other type
                // end in a plain reload.
                if (NavType.NATIVE_RELOAD != navigationType) {
                    if (NavType.H5_HREF == navInfo.getType()) {
                        String url;
                        try {
                            // The stored URL is decoded as UTF-8 before loading, so for example
                            // %2F becomes /.
                            url = URLDecoder.decode(navInfo.getUrl(), "UTF-8");
                        } catch (Exception e) {
                            // If decoding fails, for example on a malformed % escape, the URL is
                            // loaded exactly as stored.
                            url = navInfo.getUrl();
                        }
                        webView.loadUrl(url);
                    } else if (NavType.NATIVE_RECEIVER_H5 == navInfo.getType()) {
                        webView.reload();
                    } else {
                        // 如果用户没有传明确的刷新指令，则默认使用web框架的reload
                        webView.reload();
                    }
                } else {
                    webView.reload();
                }
            }
        }

        // The list holds the one view taken from the request and is handed to the SDK after the
        // refresh has started.
        List<WebView> reloadedViews = new ArrayList<>();
        reloadedViews.add(request.webView);
        OpenSdk.getInstance().dispatchReload(reloadedViews);

        // 回调用户设置的监听器
        callback = request.listener;
        // onSuccess comes after both the refresh and the dispatch.
        if (null != callback) {
            callback.onSuccess();
        }
    }
}
