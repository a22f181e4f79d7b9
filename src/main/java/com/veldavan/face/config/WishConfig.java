package com.veldavan.face.config;

import android.text.TextUtils;

/**
 * The wish (spoken consent) step the server asks for: its content and its control settings.
 */
public class WishConfig {
    public String wishContent;
    public String controlConfig;

    /**
     * Null when the server sent no wish content, so no wish step runs.
     */
    public static WishConfig parse(String wishContent, String controlConfig) {
        // An empty string counts as missing, just like null.
        if (TextUtils.isEmpty(wishContent)) {
            return null;
        }
        WishConfig config = new WishConfig();
        config.wishContent = wishContent;
        // controlConfig is kept as given, null included. Only the content is required.
        config.controlConfig = controlConfig;
        return config;
    }
}
