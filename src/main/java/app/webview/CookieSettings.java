package app.webview;

import cookie.CookieListener;

/**
 * Shared settings of the web container: its config, the cookie listener, and the pattern of local
 * file addresses a page may not load (empty for the built-in one).
 */
public class CookieSettings {

    private static volatile CookieSettings instance;

    /**
     * Double-checked locking. The field is volatile so that no thread sees a half-built instance.
     */
    public static CookieSettings getInstance() {
        if (instance == null) {
            synchronized (CookieSettings.class) {
                if (instance == null) {
                    instance = new CookieSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Plain fields with no locking, so a write on one thread is not guaranteed visible on another.
     */
    public BridgeConfig bridgeConfig;
    public CookieListener cookieListener;
    public String cookieFilter;

    /**
     * Called before each web address is loaded; these settings hold nothing that needs reloading.
     */
    public void refresh() {
    }
}
