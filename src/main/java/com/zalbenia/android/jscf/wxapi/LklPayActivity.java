/*
 * Shows a payment web page in a WebView and lets that page hand off to other apps. initView reads
 * the "content_url" extra, sets up the title bar and calls initWebView, which configures the view,
 * attaches a WebViewClient, registers the JavaScript bridge and loads the URL. Page script reaches
 * the activity through the object named "LKLWebObject", which can close the activity, open a URI
 * through an ACTION_VIEW intent, or launch a WeChat mini program whose reply is delivered to
 * WXEntryActivity. The hardware back key steps back through page history before leaving, while the
 * toolbar back button leaves at once.
 */
package com.zalbenia.android.jscf.wxapi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.BaseActivity;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;
import java.util.List;

public class LklPayActivity extends BaseActivity {
    private ImageView rightImageView;
    private TextView titleView;
    private ImageButton backButton;
    private WebView webView;
    private String contentUrl;

    /**
     * Used by the WebView key listener. It goes back one page while the WebView has history and
     * closes the activity only once there is none, so repeated back presses unwind the pages
     * first.
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lkl_pay;
    }

    @Override
    protected void initView() {
        // The extra is loaded as given at the end of initWebView, and no default URL is applied.
        contentUrl = getIntent().getStringExtra("content_url");
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("");
        backButton = (ImageButton) findViewById(R.id.back);
        // Unlike the hardware back key, the toolbar button skips the page history and finishes the
        // activity at once.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightImageView = (ImageView) findViewById(R.id.right_img);
        rightImageView.setVisibility(View.GONE);
        // Must run after webView and contentUrl are assigned, because it configures that view and
        // loads that URL.
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setDomStorageEnabled(true);
        //support zoom
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // File access stays on, but the two settings below stop pages loaded from file URLs from
        // reading other files or cross-origin content.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Script in the page calls the annotated methods of WebJsInterface through the global
        // object "LKLWebObject".
        webView.addJavascriptInterface(new WebJsInterface(), "LKLWebObject");
        try {
            // Applies the same universal-access setting again through reflection. A missing method
            // shows up as an exception from getMethod, which the catch logs, and setup goes on
            // either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                DebugLog.logDebug("" + LklPayActivity.this.webView.getTitle());
                // Below Android O the client loads the link into this same WebView itself and
                // reports it as handled. From O on it returns false, and the WebView then loads
                // the link on its own.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    webView.loadUrl(url);
                    return true; //截获处理
                } else {
                    return false; //让系统自行处理
                }

            }
        });
        // From Lollipop on, compatibility mode lets an HTTPS page load some HTTP sub-resources
        // instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(contentUrl);
        webView.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is handled, so one back press triggers one step. The back key is
            // consumed here, and other keys return false so the WebView still gets them.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    goBackOrFinish();
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is released before super.onDestroy, so its resources do not outlive the
            // activity.
            webView.destroy();
        }
        super.onDestroy();
    }

    private class WebJsInterface {
        @JavascriptInterface
        public void closeWindow() {
            LklPayActivity.this.finish();
        }
        /**
         * 拉起支付宝
         * @param uri
         */
        @JavascriptInterface
        public void jumpAlipay(String uri) {
            // The URI from the page becomes the intent data as is. FLAG_ACTIVITY_NEW_TASK starts
            // the target app in its own task.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(uri); // 支付宝地址
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpWxApplet(String userName, String path, String jumptype, int pro_type) {
            String str = "userName:" + userName + "----path:" + path + "----programType:" + pro_type;
            // A new API handle is built on each call. The launch request is sent only when
            // isWxInstalled confirms the app; otherwise a short toast is shown.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(LklPayActivity.this, "");
            if (isWxInstalled(msgApi)) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName; // 填小程序原始id
                req.path = path;
                req.miniprogramType = pro_type;
                // The reply reaches WXEntryActivity.onResp with type
                // COMMAND_LAUNCH_WX_MINIPROGRAM, and that branch just finishes.
                msgApi.sendReq(req);//响应会在WXEntryActivity
            } else {
                Toast.makeText(LklPayActivity.this, "拉起微信支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检查微信是否安装
     */
    public boolean isWxInstalled(IWXAPI msgApi) {
        // Trusts the SDK check first. Only when it reports false does the method scan the
        // installed packages for the exact name "com.tencent.mm": it returns true on a match, and
        // false when nothing matches or the list is null.
        boolean isInstalled = true;
        if (!msgApi.isWXAppInstalled()) {
            List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    if (packageInfo.packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return isInstalled;
    }



}
