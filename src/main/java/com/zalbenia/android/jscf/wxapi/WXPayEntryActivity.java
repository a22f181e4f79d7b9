/*
 * Shows the result of a WeChat payment inside a WebView and lets that page steer the app
 * afterward. When WeChat delivers a pay response through onCreate or onNewIntent, onResp loads the
 * server's result page for the order key held in ApiConfig.lastSearchKey and exposes this activity
 * to the page's JavaScript as "wst". The page then calls the jsCallApp* methods to open order
 * lists, detail pages, payment choices or a share menu. Share text and the order id are stored in
 * fields by jsCallApp2ShareRedBag and read later by the share methods. Several shared static
 * values in ApiConfig are read and cleared here, so call order across activities matters.
 */
package com.zalbenia.android.jscf.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AdWebViewActivity;
import com.zalbenia.android.jscf.activity.AllMyOrderActivity;
import com.zalbenia.android.jscf.activity.DaZhuanPanDetailActivity;
import com.zalbenia.android.jscf.activity.DaiGouOrderDetailActivity;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.OilOrderDetailActivity;
import com.zalbenia.android.jscf.activity.OilPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.ReChargeBarActivity;
import com.zalbenia.android.jscf.activity.ReChargeDetialActivity;
import com.zalbenia.android.jscf.activity.RechargeActivity;
import com.zalbenia.android.jscf.activity.RechargePayActivity;
import com.zalbenia.android.jscf.activity.ShowErWeiMaActivity;
import com.zalbenia.android.jscf.activity.WeiPayActivity;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.config.PayConstants;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * One API handle serves two roles: it dispatches incoming payment results to onResp and sends
     * share requests in shareToWeChat.
     */
    private IWXAPI wxApi;
    public WebView webView;
    private TextView titleView;
    private ImageButton backButton;
    private Tencent tencent;
    /**
     * Set from the page's JSON in jsCallApp2ShareRedBag and read by shareToWeChat, shareToQQ and
     * sendSms; they keep their earlier values if a later JSON parse fails.
     */
    private String shareTitle;
    private String shareContent;
    private String shareOrderId;
    private TextView backToHomeView;
    /**
     * Set only by jsCallAppTellGo2Where with goodsType 12; the back button reads it to go to the
     * recharge bar screen instead of home.
     */
    private Boolean rechargeBarOpened = false;

    private BottomMenuPopup sharePopup;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_content);

        // The SDK handle must be created and registered before handleIntent below, which
        // dispatches the pay result straight into onResp.
        wxApi = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId);
        wxApi.registerApp(ApiConfig.wxAppId);

        // Closes payment-selection screens that are still alive through their static instance
        // fields, so leaving this page does not return to a finished payment step.
        if (NewPaymentTypeChooseActivity.instance != null) {
            NewPaymentTypeChooseActivity.instance.finish();
        }

        if (OilPaymentTypeChooseActivity.currentInstance != null) {
            OilPaymentTypeChooseActivity.currentInstance.finish();
        }

        if (RechargePayActivity.instance != null) {
            RechargePayActivity.instance.finish();
        }

        if (WeiPayActivity.instance != null) {
            WeiPayActivity.instance.finish();
        }

        // onResp runs during this call, before webView is looked up below; it works only because
        // onResp posts its WebView setup to a Handler, which runs after onCreate has returned.
        wxApi.handleIntent(getIntent(), this);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        webView = (WebView) findViewById(R.id.content_webview);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(PayConstants.payResultLabel);

        backButton = (ImageButton) findViewById(R.id.back_button);

        // Back handling depends on the result title: the recharge-result label goes to
        // RechargeActivity; otherwise the recharge bar if the page asked for it, else home unless
        // the order key contains "JT". In every branch this screen finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayConstants.payResultLabel.equals("充值结果")) {
                    Intent intent = new Intent(WXPayEntryActivity.this, RechargeActivity.class);
                    startActivity(intent);
                } else {

                    if (rechargeBarOpened){
                        startActivity(new Intent(WXPayEntryActivity.this,ReChargeBarActivity.class));
                    }else{
                        if (!ApiConfig.lastSearchKey.contains("JT")) {
                            Intent intent = new Intent(WXPayEntryActivity.this, HomeActivity.class);
                            // Sets the shared pending count to 3 before starting home and clears
                            // the order key afterwards; the "JT" branch starts nothing and just
                            // finishes.
                            ApiConfig.pendingCount = 3;
                            startActivity(intent);
                            ApiConfig.lastSearchKey = "";
                        }
                    }
                }

                finish();
            }
        });

        // Registered here and unregistered in onDestroy; both must stay paired or
        // unregisterReceiver throws for a receiver that was never registered.
        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction("SHARE_SUCCESS_AND_2_WHERE");
        registerReceiver(shareSuccessReceiver, shareFilter);

        backToHomeView = (TextView) findViewById(R.id.back_to_home);

        backToHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过清空堆栈返回到首页
                Intent intent = new Intent(WXPayEntryActivity.this, HomeActivity.class);
                // Resets the shared pending count to 0 and uses CLEAR_TOP so the existing home
                // instance is brought forward with the screens above it removed.
                ApiConfig.pendingCount = 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                finish();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        DebugLog.logVerbose("zzzzzz" + "resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr);

        // Only pay responses load the page; responses of other types, such as those to share
        // requests sent from this screen, are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The Handler is bound to the calling thread's looper, so the WebView setup runs after
            // onCreate or onNewIntent finishes and webView is already assigned.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                @SuppressLint("JavascriptInterface")
                public void run() {
                    WebSettings webSetting = webView.getSettings();
                    webSetting.setJavaScriptEnabled(true);
                    // 注册供页面js调用的接口对象，名为wst
                    webView.addJavascriptInterface(WXPayEntryActivity.this,"wst");

                    webView.setWebViewClient(new CustomWebViewClient());
                    webSetting.setAllowFileAccessFromFileURLs(true);
                    // The URL is bpHost plus the online-pay template with {PAYTYPE} set to "2",
                    // with the order key appended; for example a key "DG123" ends the URL in
                    // "DG123".
                    webView.loadUrl(ApiConfig.bpHost + ApiConfig.onlinePayUrlTemplate.replace("{PAYTYPE}", "2") + ApiConfig.lastSearchKey);
                    // The loading dialog is dismissed in CustomWebViewClient.onPageFinished.
                    DialogManager.showLoadingDialog(WXPayEntryActivity.this).show();
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onDestroy() {
        // Clearing the order key after unregistering means the next payment must set it again
        // before this screen builds its URL.
        unregisterReceiver(shareSuccessReceiver);
        ApiConfig.lastSearchKey = "";
        super.onDestroy();
    }

    /**
     * Fires on the "SHARE_SUCCESS_AND_2_WHERE" broadcast and asks the page to run
     * appCallJs2OrderDetail; the JavaScript return value is ignored.
     */
    public BroadcastReceiver shareSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            webView.evaluateJavascript("javascript:appCallJs2OrderDetail()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    };

    /**
     * Shows the loading dialog lifecycle and keeps the WebView on the single page it was told to
     * load.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogManager.dismissLoadingDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.logVerbose("------------开始加载本地网页" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLog.logVerbose("点击加载的网页地址：---" + url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            DebugLog.logVerbose("------------加载网页失败");
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }
    }

    @JavascriptInterface
    public void jsCallApp2OrderListPage(String type) {
        // Bridge calls arrive on a WebView background thread, so starting activities and finishing
        // are moved onto the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int orderType = 0;
                int intType = Integer.parseInt(type);
                switch (intType) {
                    case 1:
                        orderType = 5;
                        break;
                    case 2:
                        orderType = 0;
                        break;
                    case 3:
                        orderType = 3;
                        break;
                    case 4:
                        orderType = 12;
                        break;
                    case 5:
                        orderType = 4;
                        break;
                    default:
                        orderType = 5;
                        break;
                }
                Intent intent = new Intent();
                intent.setClass(WXPayEntryActivity.this, AllMyOrderActivity.class);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2PayRecordPage() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WXPayEntryActivity.this, ReChargeDetialActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2PayTypeView(final String orderId, final String orderPrice) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WXPayEntryActivity.this, NewPaymentTypeChooseActivity.class);
                intent.putExtra("TotalPayPrice", "0.00");
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderCode", "");
                intent.putExtra("isOffline", "false");
                intent.putExtra("payType", orderPrice);
                // This second orderCode put replaces the empty one above, so the activity receives
                // the current order key.
                intent.putExtra("orderCode", ApiConfig.lastSearchKey);
                // orderType is picked by the first substring found in the order key, checked in
                // this order: "DG"→5, "TG"→11, "JT" or "AIR"→20, else 0; a key containing both
                // "DG" and "TG" gets 5.
                if (ApiConfig.lastSearchKey.contains("DG")) {
                    intent.putExtra("orderType", "5");
                } else if (ApiConfig.lastSearchKey.contains("TG")) {
                    intent.putExtra("orderType", "11");
                } else if (ApiConfig.lastSearchKey.contains("JT")) {
                    intent.putExtra("orderType", "20");
                } else if (ApiConfig.lastSearchKey.contains("AIR")) {
                    intent.putExtra("orderType", "20");
                } else {
                    intent.putExtra("orderType", "0");
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2SeeQRCode(final int orderType, final String orderCode) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WXPayEntryActivity.this, ShowErWeiMaActivity.class);
                intent.putExtra("goodsType", orderType);
                intent.putExtra("erWeiMa", orderCode);
                startActivity(intent);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2ShareRedBag(String backMutexCode, String extra) {
        try {
            JSONObject jsonObj = new JSONObject(extra);
            shareTitle = jsonObj.optString("title");
            shareContent = jsonObj.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The mutex code replaces the placeholder in the share link built by shareToWeChat and
        // shareToQQ.
        shareOrderId = backMutexCode;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sharePopup = new BottomMenuPopup(WXPayEntryActivity.this, shareMenuListener);
                // Anchors the share popup at the bottom centre of the WebView; its clicks go to
                // shareMenuListener.
                sharePopup.showAtLocation((View) findViewById(R.id.content_webview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @JavascriptInterface
    public void jsCallAppTellGo2Where(final int goodsType, final String orderCode) {
        System.out.println(goodsType + "===============================" + orderCode);

        switch (goodsType) {
            case 0:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WXPayEntryActivity.this, GoodsOrderDetailActivity.class);
                        intent.putExtra("orderId", orderCode);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 1://首页
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WXPayEntryActivity.this, HomeActivity.class);
                        ApiConfig.pendingCount = 0;
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 2:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(WXPayEntryActivity.this, GoodsDetailActivity.class);
                        // GoodsDetailActivity receives its code through shared static fields
                        // rather than intent extras, so these must be set before startActivity.
                        ApiConfig.pendingCode = orderCode;
                        ApiConfig.pageCount = 1;
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 3:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WXPayEntryActivity.this, OilOrderDetailActivity.class);
                        intent.putExtra("orderId", orderCode);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 5:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(WXPayEntryActivity.this, DaZhuanPanDetailActivity.class);
                        intent.putExtra("orderCode", orderCode);
                        // Unlike the other branches, this one leaves this screen open under the
                        // new one.
                        startActivity(intent);
                    }
                });
                break;
            case 6://代购详情
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WXPayEntryActivity.this, DaiGouOrderDetailActivity.class);
                        intent.putExtra("orderId", orderCode);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 7:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WXPayEntryActivity.this, HomeActivity.class);
                        ApiConfig.pendingCount = 2;
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 8:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WXPayEntryActivity.this, AdWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 11:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(WXPayEntryActivity.this, ReChargeBarActivity.class));
                        finish();
                    }
                });
                break;
            case 12:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Navigates nowhere; it only marks that the back button should later open
                        // the recharge bar.
                        rechargeBarOpened = true;

                    }
                });
                break;
            default:
                break;

        }

    }

    private View.OnClickListener shareMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed first, so it closes for every item, including ids that match
            // no case.
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.item_1:
                    // item_1 sends to a WeChat chat (scene 0), item_2 to Moments (scene 1), item_3
                    // to QQ and item_4 to SMS.
                    shareToWeChat(0);
                    break;
                case R.id.item_2:
                    shareToWeChat(1);
                    break;
                case R.id.item_3:
                    shareToQQ();
                    break;
                case R.id.item_4:
                    sendSms();
                    break;
                default:
                    break;
            }
        }
    };

    private void sendSms() {
        // The body is the stored share content followed by a fixed download line; the empty
        // "smsto:" URI leaves the recipient for the user to pick.
        String smsBody = "\b\b\b\b" + shareContent + "赶紧来下载：http://short.example/app";
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivityForResult(intent, 1002);
    }

    private void shareToWeChat(int scene) {
        // Checks for the WeChat package before building the request and shows a toast instead if
        // it is missing.
        if (!isAppInstalled(this, "com.tencent.mm")) {
            Toast.makeText(this, "请安装微信客户端", 100).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        // The link is wxAuthUrl with "zzMutexCodezz" replaced by the stored order id, the same
        // link shareToQQ uses.
        String url = ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareOrderId);
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo_orange);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any scene other than 0 falls through to the Moments timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    private void shareToQQ() {
        // Sends the same title, summary and link as the WeChat share, with a remote icon URL
        // instead of a bundled bitmap; no listener is passed, so the QQ result is not observed
        // here.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareContent);
        bundle.putString("targetUrl", ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareOrderId));
        bundle.putString("imageUrl", ApiConfig.shareIconUrl2);
        bundle.putString("appName", "示例商城");
        tencent.shareToQQ(this, bundle, null);
    }

    private boolean isAppInstalled(Context context, String packageName) {
        // Walks the full installed-package list and compares names ignoring case, returning true
        // on the first match and false if none matches.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equalsIgnoreCase(packageName)){
                return true;
            }
        }
        return false;
    }
}
