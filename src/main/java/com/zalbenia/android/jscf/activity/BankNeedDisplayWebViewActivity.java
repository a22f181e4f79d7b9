/*
 * Shows the page whose address arrives in the "bankUrl" intent extra inside a WebView. A title bar
 * follows the page title, and a progress bar is visible while each page loads. initView configures
 * the WebView and starts the load. BankWebViewClient keeps every link inside the same view, and on
 * a load error it replaces the view with the no-network layout. Page scripts reach the activity
 * through the "wst" bridge to open bundled help pages. The on-screen back button and the hardware
 * back key both walk back through the WebView history before the activity closes.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import lib.ui.framework.model.annotation.ViewInject;

public class BankNeedDisplayWebViewActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView titleText;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    /**
     * Hidden WebView content is replaced by this layout in onReceivedError; nothing in this class
     * hides it again.
     */
    @ViewInject(name = "llIsNoNet")
    private LinearLayout noNetLayout;
    @ViewInject(name = "tvGo2HomeActivity")
    private TextView goHomeView;
    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bank_activity_need_display_webview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        goHomeView.setOnClickListener(this);

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // The URL comes only from the launching intent, so callers must put it under the "bankUrl"
        // key.
        String url = getIntent().getStringExtra("bankUrl");
        LogUtils2.DebugLog.logVerbose(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes this activity to page scripts as the object "wst"; only methods marked
        // @JavascriptInterface, here jsCallAppGo2OtherPage, can be called from the page.
        webView.addJavascriptInterface(BankNeedDisplayWebViewActivity.this, "wst");
        webView.setWebViewClient(new BankWebViewClient());
        webView.setWebChromeClient(titleChromeClient);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.loadUrl(url);
        //使用软件绘制
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // On KitKat and newer, images load with the page. On older versions image loading starts
        // switched off and onPageFinished switches it on, so text shows before images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

    }

    private class BankWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with the pre-KitKat branch in initView: images are enabled once, when the
            // first page finishes.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            hideProgressBar();
            LogUtils2.DebugLog.logVerbose("----------本地网页加载成功");
            // The title is set again from the finished page, because onReceivedTitle may not fire
            // for every load.
            titleText.setText(view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logVerbose("------------开始加载本地网页");
            showProgressBar();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Swaps the WebView for the no-network layout and stops the spinner, so a failed load
            // never leaves the progress bar showing.
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            LogUtils2.DebugLog.logVerbose("------------加载网页失败" + errorCode);
            hideProgressBar();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reloads every requested URL in this same WebView and returns true to mark the
            // request as handled, so links never leave the app.
            webView.loadUrl(url);
            return true;
        }
    }

    WebChromeClient titleChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleText.setText(title);
        }
    };

    /**
     * 由网页调用，打开对应的帮助页面
     */
    @JavascriptInterface
    public void jsCallAppGo2OtherPage(final int index) {
        // Bridge methods run on a WebView background thread, so the Intent launch is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {

            // The Intent is built once per call. Index 0 to 3 selects a bundled asset page, passed
            // as the "staticUrl" extra; for example, index 2 opens help-pay.html. Any other index
            // does nothing.
            Intent intent = new Intent(BankNeedDisplayWebViewActivity.this, OtherStaticWebViewActivity.class);

            @Override
            public void run() {
                switch (index) {
                    case 0:
                        intent.putExtra("staticUrl", "file:///android_asset/changjianghui/help-register.html");
                        startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("staticUrl", "file:///android_asset/changjianghui/help-purchase.html");
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("staticUrl", "file:///android_asset/changjianghui/help-pay.html");
                        startActivity(intent);
                        break;
                    case 3:
                        intent.putExtra("staticUrl", "file:///android_asset/changjianghui/help-orderform.html");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Steps back one page in the WebView history when it can; only when no history is
                // left does the button close the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tvGo2HomeActivity:
                // Goes to HomeActivity with CLEAR_TOP, removing activities stacked above an
                // existing HomeActivity, after resetting the shared pendingCount to 0.
                Intent intent = new Intent(this, HomeActivity.class);
                ApiConfig.pendingCount = 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView releases its resources while the
        // activity goes away.
        webView.removeAllViews();
        webView.destroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) // 表示按返回键
        {
            // 时的操作

            if (webView.canGoBack()) {
                // 是否是网页栈的顶部
                webView.goBack();// 如果网页栈不位于栈顶则应用返回上一网页
                // Returning true consumes the key, so the activity stays open while web history
                // remains.
                return true;
            } else {
                // After finish() the event still falls through to super.onKeyDown below.
                finish();// 如果网页处于网页栈的顶部则直接返回
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
