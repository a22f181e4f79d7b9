/*
 * Shows a bundled HTML guide page in a WebView and then moves to HomeActivity with userState 7.
 * The move happens either from the skip button or when the page's script calls jsCallApp2Start
 * through the "wst" bridge. The WebView client closes the loading dialog when a page finishes,
 * cancels loads that hit an SSL error, and keeps clicked links from navigating.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.LogUtils2;

public class NewGuideActivity extends BaseActivity {

    private WebView webView;
    private Button skipButton;

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.wv_display);
        skipButton = (Button) findViewById(R.id.btn_skip);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as "wst"; on API 17 and above, only methods
        // annotated @JavascriptInterface, here jsCallApp2Start, can be called from the page.
        webView.addJavascriptInterface(this, "wst");
        webView.setWebViewClient(new GuideWebViewClient());
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.loadUrl("file:///android_asset/changjianghui/boot.html");

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToHome = new Intent(NewGuideActivity.this, HomeActivity.class);
                intentToHome.putExtra("userState", 7);
                startActivity(intentToHome);
                finish();
            }
        });

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_new;
    }

    private class GuideWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogManager.dismissLoadingDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // An SSL error cancels the load rather than proceeding with it.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.logVerbose("点击加载的网页地址：---" + url);
            // Returning true consumes every link navigation, so the WebView stays on the guide
            // page and the URL is only logged.
            return true;
        }
    }

    @JavascriptInterface
    public void jsCallApp2Start() {
        // JavaScript bridge calls arrive off the UI thread, so the activity switch is posted to
        // the UI thread; it sends the same intent as the skip button.
        runOnUiThread(new Runnable() {  // 在UI线程执行页面跳转
            @Override
            public void run() {
                Intent intentToHome = new Intent(NewGuideActivity.this, HomeActivity.class);
                intentToHome.putExtra("userState", 7);
                startActivity(intentToHome);
                finish();
            }
        });
    }
}
