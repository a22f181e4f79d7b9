/*
 * Shows one shop view filling the activity. onCreate builds it in a bare FrameLayout, back presses
 * walk the page history before closing, and onDestroy detaches and destroys it.
 */
package com.qualator.open.lib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qualator.open.lib.OpenSdk;
import com.qualator.open.lib.ShopWebView;

/**
 * Shows the page of the "url" extra (an agreement, say) in the SDK's web view.
 */
public class WDCommonWebViewActivity extends Activity {

    public ShopWebView shopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        // The SDK's own bridge handlers are copied into the view only if OpenSdk.init has already
        // created its ApiClient.
        shopView = OpenSdk.getInstance().createShopView(this, content);
        shopView.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (shopView != null && shopView.canGoBack()) {
            shopView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shopView != null) {
            // The view is removed from its parent, then destroyed and marked destroyed, so
            // OpenSdk.dispatchReload skips it afterwards.
            shopView.destroy();
            shopView = null;
        }
    }
}
