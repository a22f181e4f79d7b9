/*
 * Shows the page at ApiConfig.ruleUrl in a WebView with JavaScript on and file access off, copying
 * each page title into the title bar; the back button closes the screen.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;

public class ManZengRuleActivity extends MyBaseActionBarActivity {
    private WebView webView;
    private TextView titleView;
    private ImageButton backButton;
    /**
     * Empty, as are the other hooks apart from initView, which does all the setup.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zongrule;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        backButton = (ImageButton)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = (TextView)findViewById(R.id.tv_title);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 这里可以拿到webpage的标题
                titleView.setText(title);
            }
        };
        webView = (WebView)findViewById(R.id.wv_make);
        webView.setWebChromeClient(wvcc);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // File URLs get no file or cross-origin access, and setAllowFileAccess(false) below blocks
        // file URLs as a whole, so the page cannot reach local files through this WebView.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        // Overview mode with a wide viewport scales the page to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // A WebView holds one chrome client, so this call replaces wvcc set above and also puts the
        // page title into the title bar. Returning false keeps the default alert handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return false;
            }
        });
        // Compatibility mode lets a secure page load some insecure content, such as images, as the
        // platform decides.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The URL is read from ApiConfig each time the screen is created.
        final String url = ApiConfig.ruleUrl;

        webView.loadUrl(url);
    }
}
