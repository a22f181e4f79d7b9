/*
 * Shows a web page whose address arrives in the "adUrl" intent extra, and registers itself with
 * the page's JavaScript under the name "wst", so the page can open other screens, change global
 * ApiConfig values and supply the text to share. The share popup then sends the page's title and
 * content plus adUrl through WeChat, QQ or an SMS composer. A broadcast with action
 * "appCallJsShareSuccess" calls back into the page's JavaScript. The back key and back button
 * first step through the web history, and only when it is empty do they finish the screen and
 * reset ApiConfig.selectedTab to "0".
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BottomMenuPopup2;
import com.zalbenia.android.jscf.view.CustomToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiaoShaUserListActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView titleView;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "llShare")
    private LinearLayout shareLayout;
    @ViewInject(name = "llIsNoNet")
    private LinearLayout noNetLayout;
    @ViewInject(name = "tvGo2HomeActivity")
    private TextView goHomeView;
    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;

    private String adUrl;
    private String pageTitle;
    private CustomToast toast;
    private BottomMenuPopup2 sharePopup;
    /**
     * Created and registered in initView; shareToWeChat sends every request through it.
     */
    IWXAPI wxApi = null;
    /**
     * Null until the page calls jsCallAppTellHuoDongContent, so a share made before that call has
     * no title.
     */
    private String shareTitle;
    @ViewInject(name = "content_cover")
    private LinearLayout coverLayout;
    private Tencent tencentApi;
    String shareContent = "";//分享的内容
    /**
     * Registered in initListener and unregistered in onDestroy. Each broadcast with action
     * "appCallJsShareSuccess" calls the page's appCallJsShareSuccess function, and the value it
     * returns is ignored.
     */
    public BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            webView.evaluateJavascript("javascript:appCallJsShareSuccess()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    };

    /**
     * Besides returning the layout, this colors the status bar. Adding
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS lets
     * setStatusBarColor take effect.
     */
    @Override
    protected int getLayoutId() {

        Window window=this.getWindow(); //透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //状态栏颜色

        Resources resource=getResources();
        int color_resId= R.color.color_green;
        window.setStatusBarColor(resource.getColor(color_resId));

        return R.layout.activity_mi_aosha_user_listactivity;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        adUrl = getIntent().getStringExtra("adUrl");
        // The "ADName" extra is only the first title; onReceivedTitle and onPageFinished replace
        // it with the page's own title.
        String adName = getIntent().getStringExtra("ADName");
        titleView.setText(adName);
        shareLayout.setVisibility(View.GONE);
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        // The interface is attached before loadUrl, so the page can see "wst" from its first load.
        // Only methods marked @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(this, "wst");
        LocalPageClient localPageClient = new LocalPageClient();
        webView.setWebViewClient(localPageClient);
        webView.setWebChromeClient(chromeClient);
        wSet.setAllowFileAccessFromFileURLs(true);
        // Loading starts before the WeChat and QQ objects are created; the share methods use them
        // only after a user click.
        webView.loadUrl(adUrl);
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        //腾讯的对象
         tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
        // On KitKat and later, images load at once. On older versions they stay off until
        // LocalPageClient.onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else  {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }



    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Sends a QQ share with req_type 1, using the page-supplied title and summary and linking to
     * adUrl. No listener is passed, so the share result is not seen here.
     */
    private void shareToQq() {
        Bundle params = new Bundle();
//分享类型
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);//必填
        params.putString("summary", shareContent);//选填
        params.putString("targetUrl", adUrl);//必填
        params.putString("imageUrl", ApiConfig.shareIconUrl4);
        params.putString("appName", "示例商城");
        tencentApi.shareToQQ(MiaoShaUserListActivity.this, params, null);
    }

    /**
     * Opens the SMS composer through the "smsto:" scheme, with the shared content and a download
     * link as the message body; 1002 is the request code.
     */
    private void shareBySms() {
        String nidaye = "\b\b\b\b"+shareContent+"赶紧来下载：https://app.example/download";
// 创建一个包含发送短信界面的Intent
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", nidaye);
        startActivityForResult(sendIntent, 1002);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        goHomeView.setOnClickListener(this);
        // This registration pairs with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("appCallJsShareSuccess");
        registerReceiver(shareReceiver, filter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Stores whatever string the page passes into the global ApiConfig.selectedTab; going back out
     * of this screen resets it to "0". The method touches no views, so it needs no UI-thread hop.
     */
    @JavascriptInterface
    public void jsCallAppTellPhoneNum(String result) {
        LogUtils2.logDebug(result);
        ApiConfig.selectedTab = result;

    }

    @JavascriptInterface
    public void jsCallAppGo2AppToSpread() {
        // JavaScript bridge calls arrive on a WebView background thread, so starting activities
        // and showing toasts is posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An app type of 1 is the only case that opens MyPopularizeActivity; any other
                // value shows the "please log in first" toast.
                if (((Application) getApplication()).getAppType() == 1) {
                    Intent intent = new Intent(MiaoShaUserListActivity.this, MyPopularizeActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(MiaoShaUserListActivity.this, "请先登录", 100).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void jsCallAppGo2DownApp(String result) {
        final String resultUrl = result;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils2.logVerbose(resultUrl);
                Uri uri = Uri.parse(resultUrl);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // The component and selector are cleared, so the intent resolves only by its URI
                // and the browsable category.
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                it.setComponent(null);
                it.setSelector(null);
                startActivity(it);
            }
        });

    }

    @JavascriptInterface
    public void jsCallAppGo2GoodsDetail(String result) {
        // The page's string is passed unchanged as the "goodsId" extra of GoodsDetailActivity.
        final String goodsId = result;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(MiaoShaUserListActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });
    }


    /**
     * Expects JSON with "content" and "title". On a parse error the previous values stay. If
     * "title" is missing but "content" is present, shareContent is already updated when getString
     * throws, so shareTitle keeps its old value.
     */
    @JavascriptInterface
    public void jsCallAppTellHuoDongContent(String content) {
        LogUtils2.logDebug(content + "      要分享的内容");
        JSONObject activitiJsonObject = null;
        try {
            activitiJsonObject = new JSONObject(content);
            shareContent = activitiJsonObject.getString("content");
            shareTitle = activitiJsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void jsCallApp2Djsp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same app-type-1 gate as jsCallAppGo2AppToSpread; a pass opens
                // RegisterNewGoodsActivity with firstPage "1".
                if (((Application) getApplication()).getAppType() == 1) {
                    Intent intent = new Intent(MiaoShaUserListActivity.this, RegisterNewGoodsActivity.class);
                    intent.putExtra("firstPage", "1");
                    startActivity(intent);
                } else {
                    Toast.makeText(MiaoShaUserListActivity.this, "请先登录", 100).show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in both branches, so the default handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                ApiConfig.selectedTab = "0";
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Same logic as the back key, so the button and the hardware key behave alike.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    ApiConfig.selectedTab = "0";
                }
                break;
            case R.id.llShare:
                // A new popup is built on each click and anchored at the bottom center of
                // ll_all_activity; sharePopupListener dismisses it.
                sharePopup = new BottomMenuPopup2(MiaoShaUserListActivity.this, sharePopupListener);
                sharePopup.showAtLocation((View) findViewById(R.id.ll_all_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tvGo2HomeActivity:
                Intent intent = new Intent(MiaoShaUserListActivity.this, HomeActivity.class);
                // Resets the global pending count before returning to HomeActivity.
                ApiConfig.pendingCount = 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.content_cover:
                coverLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shareReceiver);
    }

    private class LocalPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // This undoes the image deferral chosen in initView for versions below KitKat; on
            // later versions the flag is already true.
            if (!MiaoShaUserListActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
                MiaoShaUserListActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
            }
            hideProgress();
            LogUtils2.logDebug("----------本地网页加载成功");
            // Each finished page replaces the title, including pages reached by in-app navigation.
            titleView.setText(webView.getTitle());
            pageTitle = webView.getTitle();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            LogUtils2.logDebug("------------开始加载本地网页");
            showProgress();
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // The no-network layout takes the WebView's place.
            noNetLayout.setVisibility(View.VISIBLE);
            MiaoShaUserListActivity.this.webView.setVisibility(View.GONE);
            LogUtils2.logDebug("------------加载网页失败" + i);
            hideProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LogUtils2.logVerbose("-----------------------"+s);
            // Links on adUrl's host (compared ignoring case) stay in the WebView; others go to an
            // external app. For example, if adUrl is on a.example, a link to A.example/y loads
            // here, while b.example or a hostless "tel:" URI goes outside. If no app can handle
            // it, the error is only logged. Returning true in every case stops the WebView's own
            // default loading.
            String host = Uri.parse(s).getHost();
            String startHost = adUrl == null ? null : Uri.parse(adUrl).getHost();
            if (host != null && host.equalsIgnoreCase(startHost)) {
                MiaoShaUserListActivity.this.webView.loadUrl(s);
                return true;
            }
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                startActivity(it);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Field initializers run at construction, so this is already set when initView passes it to
     * setWebChromeClient.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            pageTitle = title;
            titleView.setText(title);
        }
    };

    private void shareToWeChat(int sence) {
        // Stops before building the request if the WeChat package is not installed.
        if (!isAppInstalled(MiaoShaUserListActivity.this, "com.tencent.mm")) {
            showToast("请安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = adUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        //缩略图
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);

//构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());// transaction字段用于唯一标识一个请求
        req.message = msg;
        // A sence of 0 sends to a chat session; any other value posts to the timeline.
        if (sence == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
//调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    private void showToast(String msg) {
        // Hides any toast still on screen before the new one, so messages do not pile up.
        if (toast != null) {
            toast.hide();
        }
        toast = CustomToast.makeText(this, msg, 1000);
        CustomToast.show();
    }

    private boolean isAppInstalled(Context context, String packagename) {
        // A linear scan of the installed packages, comparing names without regard to case.
        List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            if (packageInfo.get(i).packageName.equalsIgnoreCase(packagename))
                return true;
        }
        return false;
    }

    //点击分享之后弹出的监听
    private View.OnClickListener sharePopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed first, so it closes even when the id matches no share option.
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.layout_option1://分享到微信
                    shareToWeChat(0);
                    break;
                case R.id.layout_option2://分享到微信朋友圈
                    shareToWeChat(1);
                    break;
                case R.id.btnSharePopupTwr://分享到qq
                    shareToQq();
                    break;
                case R.id.btnSharePopupSend://分享到短信
                    shareBySms();
                    break;
            }
        }
    };
}
