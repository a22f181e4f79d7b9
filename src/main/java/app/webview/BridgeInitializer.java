package app.webview;

import android.app.Application;

import cookie.CookieHelper;

/**
 * Sets the web container up once for the application.
 */
public class BridgeInitializer {

    public static void initialize(Application application, BridgeConfig config) {
        // Calling this again replaces the stored config for the whole process.
        CookieSettings.getInstance().bridgeConfig = config;
        CookieHelper.getInstance().setContext(application);
    }
}
