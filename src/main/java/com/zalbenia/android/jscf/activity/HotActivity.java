/*
 * Shows a web page whose address comes from the launching intent, with the stored site id and a
 * fixed channel appended to it. The activity registers itself with the page's JavaScript under the
 * name "wst", so the page can add goods to the cart, open native screens and set the text used for
 * sharing. The page's JavaScript calls run off the main thread, so every handler that starts an
 * activity hands its work to runOnUiThread. The share popup sends adUrl plus the shareTitle and
 * shareContent that the page last reported to WeChat, QQ or SMS. onResume refreshes the login
 * state and member id that the cart calls read.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//聚首页 middle页面
public class HotActivity extends MyBaseActionBarActivity implements View.OnClickListener {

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

    @ViewInject(name = "content_cover")
    private LinearLayout coverLayout;

    /**
     * Built fresh on each share click; popupClickListener dismisses this instance, so it must be
     * set before any popup item is clicked.
     */
    private BottomMenuPopup sharePopup;

    /**
     * Created and registered in initView and used only by shareToWeChat.
     */
    IWXAPI wxApi = null;
    private Tencent tencentApi;

    private ToastUtil toast;

    /**
     * Base page address without query parameters; it is also the shared link and the reference
     * host for in-page navigation.
     */
    private String adUrl;
    /**
     * Set only by jsCallAppTellHuoDongContent, so it stays null until the page reports share
     * content, while shareContent starts empty.
     */
    private String shareTitle;
    String shareContent = "";
    /**
     * Chooses the share thumbnail: 16 picks the alternate image, and any other value, including
     * the default 0, picks the usual one.
     */
    private int specificId;

    //get user info
    private int loginState;
    private String memberId;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which selects the default share image.
        specificId = intent.getIntExtra("specificId",0);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        Intent intent = getIntent();
        adUrl = intent.getStringExtra("adUrl");
        String title = intent.getStringExtra("ADName");
        int isFromQuickBtn = intent.getIntExtra("isFromQuickBtn", 0);
        if (isFromQuickBtn == 0) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
        titleView.setText(title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every @JavascriptInterface method below becomes callable from page script as a method of
        // the "wst" object.
        webView.addJavascriptInterface(this, "wst");
        webView.setWebViewClient(new HotWebViewClient());
        webView.setWebChromeClient(webChromeClient);
        webSettings.setAllowFileAccessFromFileURLs(true);
        //拼接参数
        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The site id defaults to "0" when never stored, so the page always receives a siteId
        // parameter.
        String site_id = sp.getString("stop_site_id", "0");
        // Parameters are appended with "?", e.g. "/promo" with site "5" becomes
        // "/promo?siteId=5&channelID=1".
        String url = adUrl + "?siteId=" + site_id + "&channelID=1";
        webView.loadUrl(url);
        LogUtils2.DebugLog.logVerbose("HotUrl：" + url+"|||||"+"Constants:"+ ApiConfig.clientType);
        //创建wxapi
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // Below KitKat, image loading starts off and onPageFinished turns it back on, so page text
        // renders before the images load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
    }

    /**
     * Initialised with the instance, so it already exists when initView installs it; page titles
     * overwrite the ADName title taken from the intent.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setText(title);
        }
    };

    /**
     * 与js交互
     */

    //加入购物车
    @JavascriptInterface
    public void jsCallApp2AddShopCar(String data) {
        // Read from the state cached in onResume; a logged-out user is sent to login and the
        // page's data is dropped. Otherwise the page's JSON gains memberId and siteId, and
        // malformed JSON is only logged.
        if (loginState == 0) {
            navigateToLogin();
        } else {
            try {
                JSONObject object = new JSONObject(data);
                object.put("memberId", memberId);
                object.put("siteId", ApiConfig.clientType);
                addToCart(object);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void jsCallApp2Djsp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Application app = (Application) getApplication();
                int type = app.getAppType();
                // App type 1 counts as logged in here; any other value only shows a "please log
                // in" toast.
                if (type == 1) {
                    Intent intent = new Intent(HotActivity.this, RegisterNewGoodsActivity.class);
                    intent.putExtra("firstPage", "1");
                    startActivity(intent);
                } else {
                    Toast.makeText(HotActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2ShopCar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(HotActivity.this, HomeActivity.class);
                // Tells HomeActivity which value to use on return; the go-home button sets 0
                // instead.
                ApiConfig.pendingCount = 2;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    //点击分享给好友
    @JavascriptInterface
    public void jsCallAppGo2AppToSpread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Application app = (Application) getApplication();
                int type = app.getAppType();
                if (type == 1) {
                    Intent intent = new Intent(HotActivity.this, MyPopularizeActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(HotActivity.this,"请先登录",100).show();
                }
            }
        });
    }

    /**
     * 进入商品详情
     */
    @JavascriptInterface
    public void jsCallAppGo2GoodsDetail(final String goodsId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    Intent intent = new Intent();
                    intent.setClass(HotActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    startActivity(intent);
            }
        });
    }

    //领取新手礼包
    @JavascriptInterface
    public void jsCallAppGo2AppNewerForGifts() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This page leaves the back stack; the activity can still start the next screen
                // because its context stays valid during this call.
                finish();
                Intent intent = new Intent(HotActivity.this, NewHandWebViewActivity.class);
                startActivity(intent);
            }
        });
    }

    /*
     * Middle页面点击分享
     * @param data 将要分享到第三方的内容
     * */
    @JavascriptInterface
    public void jsCallAppTellHuoDongContent(String data) {
        LogUtils2.DebugLog.logDebug(data+"      要分享的内容");
        try {
            // getString throws if a key is missing, so without "content" neither field changes;
            // with "content" but no "title", only shareContent is updated.
            JSONObject jsonObject = new JSONObject(data);
            shareContent = jsonObject.getString("content");
            shareTitle = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //跳转到广告详情页面调用
    @JavascriptInterface
    public void jsCallApp2HotActivityDetailPage(final int openAppId, final String url) {
        LogUtils2.DebugLog.logVerbose("jsCallApp2HotActivityDetailPage:=========" + url + "======appOpenId:" + openAppId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Only ids 2, 9 and 12 pass the page's url on; an id not listed here opens
                // nothing.
                switch (openAppId) {

                    case 2: // 活动网页
                        intent.setClass(HotActivity.this, AdWebViewActivity.class);
                        intent.putExtra("adUrl", url);
                        startActivity(intent);
                        break;
                    case 10:
                        intent.setClass(HotActivity.this, RegisterNewGoodsActivity.class);
                        intent.putExtra("firstPage", "1");
                        startActivity(intent);
                        break;
                    case 9:
                        intent.setClass(HotActivity.this, JointlyCardActivity.class);
                        intent.putExtra("adUrl", url);
                        startActivity(intent);
                        break;
                    case 17: //新人有好礼
                        intent.setClass(HotActivity.this, NewHandWebViewActivity.class);
                        startActivity(intent);
                        break;
                    case 11: // 邀请
                        intent.setClass(HotActivity.this, YaoQingYouLiActivity.class);
                        startActivity(intent);
                        break;
                    case 12: //刮刮乐
                        intent.setClass(HotActivity.this, GuaGuaLeDetailActivity.class).putExtra("url", url);
                        startActivity(intent);
                        break;
                    case 16:
                        intent.setClass(HotActivity.this, GetTicketActivity.class);
                        startActivity(intent);
                        break;
                    case 13: //摇船有礼
                        intent.setClass(HotActivity.this, YaoChuanYouLiActivity.class);
                        startActivity(intent);
                        break;
                    case 14: //充值
                        intent.setClass(HotActivity.this, ReChargeBarActivity.class);
                        startActivity(intent);
                        break;
                    case 15: //积分商城
                        intent.setClass(HotActivity.this, JiFenShopActivity.class);
                        startActivity(intent);
                        break;
                    case 8: // 日历
                        intent.setClass(HotActivity.this, CalendarActivity.class);
                        startActivity(intent);
                        break;
                    case 7:
                        intent.setClass(HotActivity.this, MustBuyActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(HotActivity.this, OilDetailActivity.class);
                        startActivity(intent);
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Matches the hardware back key: it steps back through web history first and closes
            // the activity only when none is left.
            case R.id.btnBack:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            //分享点击按钮
            case R.id.llShare:
                sharePopup = new BottomMenuPopup(HotActivity.this, popupClickListener);
                // Anchored to the root layout at the bottom centre of the screen.
                sharePopup.showAtLocation((View) findViewById(R.id.layout_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tvGo2HomeActivity:
                //回到首页
                Intent intent = new Intent(HotActivity.this, HomeActivity.class);
                ApiConfig.pendingCount = 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.content_cover:
                coverLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the WebView's child views and native resources;
        // the WebView must not be used after this.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {

        // Back is always consumed by returning true, whether it stepped back in history or closed
        // the screen; other keys go to the default handling.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application application = (Application) getApplication();
        // Re-read on every resume, so returning from the login screen updates what the cart calls
        // see.
        loginState = application.getAppType();
        // The numeric user id is concatenated into a string for the cart JSON.
        memberId = application.getAppUserId() + "";
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        goHomeView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot;
    }

    private class HotWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //判断图片是否自动加载
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            // 隐藏进度条
            hideProgress();
            LogUtils2.DebugLog.logDebug("----------本地网页加载成功");


            titleView.setText(view.getTitle());

            String title = view.getTitle();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logDebug("------------开始加载本地网页");
            showProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load error the page is replaced by the no-network layout; nothing in this class
            // makes the WebView visible again.
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            LogUtils2.DebugLog.logDebug("------------加载网页失败" + errorCode);
            hideProgress();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http/https links whose host matches adUrl's host, ignoring case, load here. Any
            // other link, such as another host or a "tel:" address, goes to the system through
            // ACTION_VIEW, and a link no app can handle is only logged. Returning true means the
            // WebView never loads a link by itself.
            Uri target = Uri.parse(url);
            String scheme = target.getScheme();
            boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
            if (web && target.getHost() != null && adUrl != null
                    && target.getHost().equalsIgnoreCase(Uri.parse(adUrl).getHost())) {
                webView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * 隐藏进度条
     */
    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void addToCart(JSONObject jsonObject) {
        // Login is checked again because the cached state may have changed since the page called
        // in.
        if (loginState == 0) {
            navigateToLogin();
        } else {
            LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----加入购物车参数");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.addShopCarUrl(), jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils2.DebugLog.logVerbose(response.toString() + "        -----加入购物车返回");
                    AddShopCarHttpResponse addShopCarHttpResponse = JsonUtils.fromJson(response.toString(), AddShopCarHttpResponse.class);
                    // "0000" means success; any other code shows the generic network-error text,
                    // not the server message.
                    if (addShopCarHttpResponse.getCode().equals("0000")) {
                        showToast("成功加入购物车");
                    } else {
                        showToast(getResources().getString(R.string.net_error));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.net_error));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Declares a JSON body and asks for a JSON reply; the same headers are used
                    // for every cart request.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            // Queued on the app-wide Volley queue, whose listeners are delivered on the main
            // thread, so the toasts here can touch the UI.
            Application.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * 分享好友的popuwindow
     */

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first so the popup is closed whichever item was chosen.
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.item_1:

                    // 0 targets a chat session and 1 targets the timeline; see the scene choice in
                    // shareToWeChat.
                    shareToWeChat(0);
                    break;
                case R.id.item_2:
                    //分享给微信朋友圈
                    shareToWeChat(1);
                    break;

                case R.id.item_3:
                    shareToQQ();
                    break;
                case R.id.item_4:
                    //发送短信
                    sendSms();
                    break;
            }
        }
    };

    //分享到微信，flag为0时分享给好友，否则分享到朋友圈
    private void shareToWeChat(int flag) {
        // Without the messaging client installed, only a toast is shown and no request is built.
        if (!isPackageInstalled(HotActivity.this, "com.tencent.mm")) {
            showToast("请安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = adUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // A chat share gets the page's title and description, while a timeline share uses
            // shareContent as its only title.
            if (flag == 0) {
                msg.title = shareTitle;
                msg.description = shareContent;
            } else {
                msg.title = shareContent;
            }
            Bitmap thumb = null;
            if (specificId == 0) {
                thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_small2);
            } else if (specificId == 16){
                thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_small3);
            } else {
                thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_small2);
            }
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds tags this request so it can be told apart from
            // others.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * 判断手机中是否安装有该应用的方法
     **/
    private boolean isPackageInstalled(Context context, String pkgName) {
        // Scans every installed package and compares names ignoring case; returns false when the
        // list is empty.
        List<PackageInfo> packagesInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packagesInfos.size(); i++) {
            if (packagesInfos.get(i).packageName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    //分享到QQ
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", adUrl);
        // Uses the same specificId rule as the WeChat thumbnail: 16 selects shareIconUrl and any
        // other value selects shareIconUrl4.
        if (specificId == 0) {
            params.putString("imageUrl", ApiConfig.shareIconUrl4);
        } else if (specificId == 16) {
            params.putString("imageUrl", ApiConfig.shareIconUrl);
        } else{
            params.putString("imageUrl", ApiConfig.shareIconUrl4);
        }
        params.putString("appName", "优选商城");
        // No listener is passed, so this class receives no share result.
        tencentApi.shareToQQ(HotActivity.this, params, null);
    }

    private void sendSms() {
        //android短信分享
        Uri smsToUri = Uri.parse("smsto:");
        String smsBody = "\b\b" + shareContent + "赶紧来下载：http://download.example/app";
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivityForResult(intent, 1002);
    }

    /*
   * 显示toast消息
   * @param text 文本消息内容
   * */
    private void showToast(String text) {
        // Resets the previous toast before showing the new one, so messages do not stack up.
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(HotActivity.this, text, 1000);
        ToastUtil.cancel();
    }

}
