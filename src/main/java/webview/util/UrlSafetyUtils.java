/*
 * URL checks run before a WebView loads. For http and https URLs, relaxFileAccess refreshes
 * CookieSettings and turns off file-URL and universal file access on platform or X5 settings.
 * isDangerousUrl flags file URLs that contain the app's package name and match a regex.
 */
package webview.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.webview.CookieSettings;

import java.util.regex.Pattern;

public class UrlSafetyUtils {
    public static void relaxFileAccess(WebSettings which, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isHttpScheme(Uri.parse(url))) {
            return;
        }
        // resetWebView ignores its url and always returns true; only the CookieSettings refresh
        // matters.
        resetWebView(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            which.setAllowFileAccessFromFileURLs(false);
            which.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    public static void relaxFileAccess(com.tencent.smtt.sdk.WebSettings which, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isHttpScheme(Uri.parse(url))) {
            return;
        }
        resetWebView(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            which.setAllowFileAccessFromFileURLs(false);
            which.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    public static boolean isDangerousUrl(Context ctx, String safeUrl) {
        if (TextUtils.isEmpty(safeUrl)) {
            return false;
        }
        final String FILE = "file";
        Uri uri = Uri.parse(safeUrl);
        if (!FILE.equalsIgnoreCase(schemeOf(uri))) {
            return false;
        }
        String path = safeUrl;
        boolean isDanger = false;
        // File URLs without the package name return false without any regex test.
        if (path.contains(ctx.getPackageName())) {
            String lessSetting = CookieSettings.getInstance().cookieFilter;

            String rule = TextUtils.isEmpty(lessSetting) ? "^((?i:file))://.*(databases|app_webview|shared_prefs).*?$" : lessSetting;
            isDanger = Pattern.matches(rule, safeUrl);
            String logMessage = new StringBuilder("url:")
                    .append(safeUrl)
                    .append(" isDanger:")
                    .append(isDanger).toString();
        }
        return isDanger;
    }

    public static String schemeOf(Uri uri) {
        return uri == null ? null : uri.getScheme();
    }


    public static boolean resetWebView(String url) {
        CookieSettings.getInstance().refresh();
        return true;
    }

    /**
     * The comparison is case-sensitive, so a scheme parsed as "HTTP" is not treated as http. A
     * null Uri gives false.
     */
    public static boolean isHttpScheme(Uri u) {
        String scheme = schemeOf(u);
        return "https".equals(scheme) || "http".equals(scheme);
    }
}
