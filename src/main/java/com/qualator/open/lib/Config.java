package com.qualator.open.lib;

import com.tencent.smtt.sdk.WebView;

/**
 * What a login applies its result to: the web view whose page is reloaded once logged in.
 */
public interface Config {

    /**
     * The view that the login's navigation is applied to.
     */
    WebView getWebView();
}
