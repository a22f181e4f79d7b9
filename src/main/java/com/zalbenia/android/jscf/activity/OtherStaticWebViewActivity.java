/*
 * Displays a web page from the "staticUrl" extra, either a bundled asset or any non-file URL. The
 * header title comes from the "isDifferentTopTitle" code or, failing that, from the page itself.
 * Page scripts can call jsCallAppGo2OtherPage through the "wst" bridge to open a new instance of
 * this activity on one of five bundled help pages. When a "strUserInfo" extra is present, each
 * finished page receives it through appCallJsTellUserInfo. isLoadableUrl gates both the first load
 * and every in-page navigation, and the back button and back key step through WebView history
 * before closing.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.LogUtils2;

import lib.ui.framework.model.annotation.ViewInject;

public class OtherStaticWebViewActivity extends MyBaseActionBarActivity implements View.OnClickListener{

    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView titleView;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    private String staticUrl;
    /**
     * Title code from the intent: 1 to 5 choose fixed titles, and any other value, including the
     * default 0, uses the page's own title.
     */
    private int titleType = 0;

    /**
     * Applied each time the page reports a title, so a fixed title replaces whatever title the
     * page sends.
     */
    WebChromeClient chromeClient = new WebChromeClient(){

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(titleType==1){
                titleView.setText("服务协议");
            }else if(titleType==2) {
                titleView.setText("用户使用协议");
            }else if(titleType==3) {
                titleView.setText("注册协议");
            }else if(titleType==4) {
                titleView.setText("隐私策略");
            }else if(titleType==5) {
                titleView.setText("隐私政策");
            }else {
                titleView.setText(title);
            }
        }
    };
    /**
     * Inserted verbatim into the JavaScript call text, so it must already be a valid script
     * expression such as a JSON object literal.
     */
    String userInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.other_static_web_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        staticUrl = getIntent().getStringExtra("staticUrl");
        titleType = getIntent().getIntExtra("isDifferentTopTitle", 0);
        userInfo=getIntent().getStringExtra("strUserInfo");
        WebSettings webSettings = webView.getSettings();
        // 支持native和js交互，必须开启
        webSettings.setJavaScriptEnabled(true);

        // Exposes this activity to page scripts as "wst"; only methods marked
        // @JavascriptInterface, such as jsCallAppGo2OtherPage, are callable from the page.
        webView.addJavascriptInterface(OtherStaticWebViewActivity.this,"wst");

        webView.setWebViewClient(new OtherWebViewClient());

        webView.setWebChromeClient(chromeClient);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // A null or rejected URL leaves the WebView empty.
        if (isLoadableUrl(staticUrl)) {
            webView.loadUrl(staticUrl);
        }
    }

    private static boolean isLoadableUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            String path = uri.getPath();
            return path != null && path.startsWith("/android_asset/") && !path.contains("..");
        }
        return true;
    }
    @JavascriptInterface
    public void jsCallAppGo2OtherPage(final int pageType){
        runOnUiThread(new Runnable() {
            // Built when the Runnable is created; the new screen gets no title code, so it shows
            // the help page's own title.
            Intent intent = new Intent(OtherStaticWebViewActivity.this,OtherStaticWebViewActivity.class);
            @Override
            public void run() {
                // Values 0 to 4 open the matching bundled help page; any other value does nothing.
                switch (pageType){
                    case 0:
                        intent.putExtra("staticUrl", "file:///android_asset/" + "changjianghui/help-register.html");
                        startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("staticUrl","file:///android_asset/"+"changjianghui/help-purchase.html");
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("staticUrl","file:///android_asset/"+"changjianghui/help-pay.html");
                        startActivity(intent);
                        break;
                    case 3:
                        intent.putExtra("staticUrl","file:///android_asset/"+"changjianghui/help-orderform.html");
                        startActivity(intent);
                        break;
                    case 4:
                        intent.putExtra("staticUrl","file:///android_asset/"+"changjianghui/help-invoice.html");
                        startActivity(intent);
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Steps back in page history first and closes only when there is no history left.
        if(v.getId() == R.id.btnBack) {
            if(webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Going back consumes the key; otherwise the activity finishes and the key still
            // reaches the superclass.
            if(webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class OtherWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Closes the dialog opened in onPageStarted; onReceivedError also closes it, so a
            // failed load does not leave it open.
            dismissDialog();
            LogUtils2.DebugLog.logVerbose("----------本地网页加载成功");
            // Sent after every finished page, including pages reached by links within this view.
            if(userInfo!=null){
                OtherStaticWebViewActivity.this.webView.evaluateJavascript("javascript:appCallJsTellUserInfo("+userInfo+")",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {}
                });}
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logVerbose("------------开始加载本地网页");
            showDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.DebugLog.logVerbose("------------加载网页失败");
            dismissDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true in every case keeps the WebView from navigating on its own: allowed
            // URLs are loaded here, and rejected ones are dropped.
            if (isLoadableUrl(url)) {
                webView.loadUrl(url);//在webveiw中跳转而不是默认的打开浏览器
            }
            return true;
        }

    }

}
