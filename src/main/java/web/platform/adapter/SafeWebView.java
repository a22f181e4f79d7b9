/*
 * A platform WebView subclass that gates loading and teardown. loadUrl and postUrl do nothing once
 * destroyed is set. They then tighten file-URL access for http(s) URLs, drop file URLs that
 * UrlSafetyUtils flags, and let ResourceRouter claim the URL before the platform loads it. destroy
 * clears a static config callback by reflection on old releases and restores any saved
 * accessibility state. If the platform destroy throws, it schedules a delayed retry.
 */
package web.platform.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import app.webview.BridgeConfig;
import app.webview.CookieSettings;
import app.webview.FallbackWebView.BlankPageMonitor;
import app.webview.ResourceRouter;
import webview.util.UrlSafetyUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SafeWebView extends WebView {
    public boolean paused;
    /**
     * Set only after super.destroy returns without throwing; from then on, loadUrl and postUrl
     * return at once.
     */
    public boolean destroyed;

    /**
     * Null means destroy leaves accessibility alone; nothing in this class assigns it.
     */
    public Boolean accessibilityEnabled;

    /**
     * Never created here and cleared on every getBaseInfoMap call, so it must be assigned before
     * that call.
     */
    public Map<String, String> baseInfo;

    public void setWebViewInitStartTime(long ftime) {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Invokes the non-public setAccessibilityState(boolean) on the AccessibilityManager by
     * reflection, then resets the reflective access flag. Any failure, such as the method being
     * absent, is only printed.
     */
    private void setAccessibilityEnabled(boolean enabled) {
        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        try {
            Method setAccessibilityState = manager.getClass().getDeclaredMethod("setAccessibilityState", Boolean.TYPE);
            setAccessibilityState.setAccessible(true);
            setAccessibilityState.invoke(manager, enabled);
            setAccessibilityState.setAccessible(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        final int SDK_VERSION = Build.VERSION.SDK_INT;
        // Clears the static sConfigCallback field through reflection on older platforms
        try {
            // From JELLY_BEAN up to but not including KITKAT, BrowserFrame is loaded by name.
            // Below JELLY_BEAN, the same static sConfigCallback is reached through the field types
            // of WebView.mWebViewCore and mBrowserFrame. KITKAT and later skip this block.
            if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN && SDK_VERSION < Build.VERSION_CODES.KITKAT) {
                Class browserFrame = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallback = browserFrame.getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } else if (SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN) {
                Field webViewCoreField = WebView.class.getDeclaredField("mWebViewCore");
                Class<?> webViewCoreClass = webViewCoreField.getType();
                Field browserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
                Class<?> browserFrameClass = browserFrameField.getType();
                Field sConfigCallback = browserFrameClass.getDeclaredField("sConfigCallback");
                sConfigCallback.setAccessible(true);
                sConfigCallback.set(null, null);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            if (accessibilityEnabled != null) {
                setAccessibilityEnabled(accessibilityEnabled.booleanValue());
            }
            // If this throws, destroyed stays false, so loads are still accepted, and the catch
            // posts a WebViewDestroyTask for this view 300 ms later.
            super.destroy();
            destroyed = true;
        } catch (Throwable e) {
            new StringBuilder("WDWebView destroy exception, message:").append(e.getMessage()).toString();
            // Retry the destroy after a short delay
            postDelayed(new WebViewDestroyTask(this), 300L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!paused) {
            paused = true;
        }
    }

    public void setBlankPageMonitor(BlankPageMonitor blankPageMonitor) {
    }

    /**
     * Returns the same map instance on every call, refilled with webview_core fixed to "system"
     * and is_net_connected as "true" or "false". An earlier reference therefore sees the new
     * contents.
     */
    public Map<String, String> getBaseInfoMap() {
        baseInfo.clear();
        baseInfo.put("webview_core", "system");
        Context context = getContext();
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Counts as connected only with a non-null active network that reports isConnected
                // and state CONNECTED. A missing ConnectivityManager or any exception leaves it
                // false.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }
            }
        } catch (Exception e) {
        }
        baseInfo.put("is_net_connected", String.valueOf(connected));
        return baseInfo;
    }

    @Override
    public void loadUrl(String url) {
        this.loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> header) {
        if (destroyed) {
            return;
        }
        // A caller's non-null map is modified in place when the referer header is added below.
        if (header == null) {
            header = new HashMap<String, String>();
        }
        BridgeConfig bridgeConfig = CookieSettings.getInstance().bridgeConfig;
        if (bridgeConfig != null && bridgeConfig.intercept) {
            header.put("x-referer", "https://android.example/");
        }
        // Runs before the danger check. For http or https URLs it refreshes CookieSettings and
        // turns off file-URL access even if the load is then dropped.
        UrlSafetyUtils.relaxFileAccess(getSettings(), url);
        boolean isDanger = UrlSafetyUtils.isDangerousUrl(getContext(), url);
        if (isDanger) {
            return;
        }
        if (ResourceRouter.getInstance().route(url)) {
            return;
        }
        // On KITKAT and later, a javascript: URL runs through evaluateJavascript with no result
        // callback, and the header map goes unused. Earlier releases fall through to
        // super.loadUrl.
        if (!TextUtils.isEmpty(url) && url.startsWith("javascript:")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                super.evaluateJavascript(url, null);
                return;
            }
        }
        super.loadUrl(url, header);
    }

    /**
     * Applies the same destroyed, file-access, danger and routing gates as loadUrl, but with no
     * header or javascript: handling.
     */
    @Override
    public void postUrl(String url, byte[] postData) {
        if (destroyed) {
            return;
        }
        UrlSafetyUtils.relaxFileAccess(getSettings(), url);
        boolean isDanger = UrlSafetyUtils.isDangerousUrl(getContext(), url);
        if (isDanger) {
            return;
        }
        if (ResourceRouter.getInstance().route(url)) {
            return;
        }
        super.postUrl(url, postData);
    }

    protected SafeWebView(Context context) {
        super(context);
    }

    /**
     * Runs the platform destroy of the given view, skipping this class's own destroy steps.
     */
    static void callSuperDestroy(SafeWebView webView) {
        // Unlike destroy, this path neither sets destroyed nor restores accessibility, so the view
        // still accepts loads afterwards.
        webView.superDestroy();
    }

    private void superDestroy() {
        super.destroy();
    }
}
