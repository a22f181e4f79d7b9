/*
 * Shows the page at ApiConfig.faceRecogUrl in a WebView with JavaScript on and with this activity
 * exposed to page scripts as "wst". initView looks up the back button and WebView, then configures
 * and loads the page straight away. initListener wires the back button to finish(). Page alerts
 * become toasts, and file-chooser requests are only logged.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;

public class ServiceEvaluationActivity extends MyBaseActionBarActivity {
    private WebView webView;
    private ImageView backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_evaluation;
    }

    @Override
    protected void initListener() {
        // backButton is assigned in initView, so that call must happen before this one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.webView);
        loadWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebView() {
        // Makes this activity reachable from page scripts as window.wst; on current Android
        // versions only methods annotated with @JavascriptInterface can be called this way.
        webView.addJavascriptInterface(this, "wst");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils2.logVerbose("onJsAlert url:" + url + "-message:" + message + "-result:" + result);
                ToastUtils.show(ServiceEvaluationActivity.this, message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells WebView this request is handled here; the only action taken
                // is logging the parameters.
                LogUtils2.logVerbose("fileChooserParams：" + fileChooserParams.toString());
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        WebSettings webSettings = webView.getSettings();
        // 设置 JavaScript 可用
        webSettings.setJavaScriptEnabled(true);
        // Compatibility mode lets a secure page load some insecure subresources in the way a
        // typical browser would.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Scripts in file: pages may not read other files or other origins, while
        // setAllowFileAccess(true) below still lets the WebView open file: URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true); //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true); //缩放至屏幕的大小

        // LOAD_NO_CACHE fetches every load from the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //缓存机制
        webView.loadUrl(ApiConfig.faceRecogUrl);
    }
}
