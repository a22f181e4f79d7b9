/*
 * Process-wide helper that prepares WebView cookie handling for both the com.tencent.smtt cookie
 * store and the platform android.webkit store. A Context must be set through setContext before
 * flushCookies or startCookieSync do anything; both return early while it is null. Below Lollipop
 * each store is driven through its CookieSyncManager, and from Lollipop on through
 * CookieManager.flush. The listener it receives is kept in the shared CookieSettings singleton,
 * not in this class.
 */
package cookie;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import app.webview.CookieSettings;
import app.webview.FallbackWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、设置Cookie监听
 * 2、flush Cookie
 * 3、setAcceptThirdPartyCookies
 * 4、解析Cookie中的Name
 */
public class CookieHelper {

    public static volatile CookieHelper instance;

    public Context context;

    public static CookieHelper getInstance() {
        // Double-checked locking: the unsynchronized read skips the lock once the instance exists,
        // and volatile on instance makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (CookieHelper.class) {
                if (instance == null) {
                    instance = new CookieHelper();
                }
            }
        }
        return instance;
    }

    public void setCookieListener(CookieListener cookieListener) {
        CookieSettings.getInstance().cookieListener = cookieListener;
    }

    public void setAcceptThirdPartyCookies(FallbackWebView webView, boolean enable) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, enable);
    }

    /**
     * Ensures all CookieManager instances commit all of their
     * ongoing writes to their respective persistent stores (if any)
     */
    public final void flushCookies() {
        if (context == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.sync();
            android.webkit.CookieSyncManager systemCookieSyncManager = android.webkit.CookieSyncManager.createInstance(context);
            systemCookieSyncManager.sync();
        } else {
            CookieManager.getInstance().flush();
            android.webkit.CookieManager.getInstance().flush();
        }
    }

    public static List<String> parseCookieNames(String cookie) {
        // Splits on ';', trims each piece and keeps the part before the first '=' of each pair.
        // For example, "a=1; b=2;;c" gives ["a", "b"], because the empty piece and "c", which has
        // no '=', are skipped. An empty input, or one with no pair, yields null rather than an
        // empty list.
        if (TextUtils.isEmpty(cookie)) return null;
        final String[] cookiePairs = cookie.split(";");
        final int length = cookiePairs.length;
        for (int i = 0; i < length; i++) {
            cookiePairs[i] = cookiePairs[i].trim();
        }

        final List<String> cookieKeyList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (!TextUtils.isEmpty(cookiePairs[i]) && cookiePairs[i].contains("=")) {
                final String[] cookieKeyAndValue = cookiePairs[i].split("=");
                final String cookieKey = cookieKeyAndValue[0];
                cookieKeyList.add(cookieKey);
            }
        }

        return cookieKeyList.isEmpty() ? null : cookieKeyList;
    }

    public void setContext(Context context) {
        if (context == null) {
            throw new NullPointerException("context should not be null");
        }
        // An Activity context is rejected, so this singleton holds only a non-Activity context for
        // as long as it lives.
        if (context instanceof Activity) {
            throw new IllegalArgumentException("do not pass a activity context");
        }
        this.context = context;
    }

    /**
     * 开启Cookie同步
     */
    public final void startCookieSync() {
        if (context == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context).startSync();
            android.webkit.CookieSyncManager.createInstance(context).startSync();
        }
    }
}
