/*
 * Hosts a web payment page for a recharge order and bridges it to native screens and social
 * sharing. setListeners reads the payType, payPrice and orderCode extras into fields. initData
 * then configures the WebView, loads the bank payment URL when payType is "0", registers the "wst"
 * JavaScript bridge and the share-result receiver, and creates the WeChat and QQ API clients. The
 * page drives the app through the jsCallApp* methods, which move to the UI thread to open other
 * activities or a share menu; that menu uses the title, summary and order code the page last
 * passed in. initView must run before setListeners, and setListeners before initData, because each
 * uses fields the earlier one sets.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.config.PayConstants;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.netease.demo.live.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起充值
 */
public class CBankPayActivity extends BaseActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton reloadButton;
    private WebView webView;
    /**
     * Static, so the value is shared by every instance and overwritten by each launch's
     * setListeners; the bridge methods and the reload button read it later.
     */
    private static String orderCode;

    /**
     * Static like orderCode; used only as the totalAmt query value of the payment URL.
     */
    private static String payPrice;

    private IWXAPI wxApi = null;
    private Tencent qqApi;

    private BottomMenuPopup sharePopup;

    /**
     * Set by jsCallApp2ShareRedBag and read by the share methods; they stay null until the page
     * first calls it, and title and summary keep their old values if its JSON fails to parse.
     */
    private String shareTitle;
    private String shareSummary;
    private String shareOrderCode;

    /**
     * Read from the intent in setListeners; initData compares it with "0", so the extra must be
     * present before initData runs.
     */
    private String payType;

    /**
     * Client for the payment page: it closes the loading dialog on finish and lets links and
     * redirects load in the web view.
     */
    private class PayWebViewClient extends WebViewClient {

        // 页面加载结束
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with the loading dialog shown in initData and by the reload button; each
            // finished load dismisses it.
            DialogManager.dismissLoadingDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.logVerbose("------------开始加载本地网页"+url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.logVerbose("------------加载网页失败");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abort any load whose certificate fails validation
            // instead of proceeding.
            handler.cancel();
        }

        //网页内的链接跳转，记录地址后由WebView加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.logVerbose("点击加载的网页地址：---"+url);
            // Returning false lets the WebView load the link or redirect itself.
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cbankpay;
    }

    @Override
    protected void setListeners() {
        // The extras are read here rather than in initData, so the fields are set before initData
        // builds the payment URL.
        payType = getIntent().getStringExtra("payType");
        payPrice = getIntent().getStringExtra("payPrice");
        orderCode = getIntent().getStringExtra("orderCode");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's value picks the exit target: the recharge screen when it reads
                // "充值结果", otherwise the home screen with ApiConfig.pendingCount set to 2.
                if(PayConstants.payResultLabel.equals("充值结果")){
                    Intent intent = new Intent(CBankPayActivity.this, RechargeActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(CBankPayActivity.this, HomeActivity.class);
                    ApiConfig.pendingCount = 2;
                    startActivity(intent);
                }


                // Finishing after starting the target removes this page from the back stack.
                CBankPayActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        reloadButton = (ImageButton) findViewById(R.id.btn_reload);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.btn_back);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        webView.getSettings().setDomStorageEnabled(true);
        // Clearing the cache and history each time makes the payment page load fresh, with no
        // earlier pages to go back to.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        // Exposes the @JavascriptInterface methods below to page scripts as the global object wst,
        // for example wst.jsCallAppTellGo2Where(1, "").
        webView.addJavascriptInterface(this, "wst");
        webView.getSettings().setAllowFileAccessFromFileURLs(true);

        // Dismissed by PayWebViewClient.onPageFinished once the page has loaded.
        DialogManager.showLoadingDialog(activity).show();
        webView.setWebViewClient(new PayWebViewClient());

        // Only payType "0" loads a page; orderCode "A1" and payPrice "10.00" give bpHost +
        // "bp/boc/topay.htm?orderCode=A1&totalAmt=10.00". Any other value leaves the view empty
        // until reload is pressed.
        if(payType.equals("0")){
            webView.loadUrl(ApiConfig.bpHost + "bp/boc/topay.htm?orderCode="+orderCode+"&totalAmt="+payPrice);
        }

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces {PAYTYPE} with "0" and then appends the order code; with a path of
                // "pay/{PAYTYPE}/" and order "A1" the URL becomes bpHost + "pay/0/A1". The button
                // then hides itself, so it can be pressed only once per screen.
                webView.loadUrl(ApiConfig.bpHost + ApiConfig.payResultPath.replace("{PAYTYPE}", "0") + orderCode);
                reloadButton.setVisibility(View.GONE);
                titleView.setText(PayConstants.payResultLabel);
                DialogManager.showLoadingDialog(CBankPayActivity.this).show();
            }
        });

        // The WeChat client is registered with the app id so that shareToWeChat can send requests
        // through it.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHARE_SUCCESS_AND_2_WHERE");
        // Unregistered in onDestroy; this action is the broadcast that shareResultReceiver
        // answers.
        registerReceiver(shareResultReceiver, intentFilter);

    }

    @JavascriptInterface
    //充值页面形式到支付方式选择界面
    public void jsCallApp2PayTypeView(String orderId,String payType) {
        // JavaScript bridge calls arrive on a WebView background thread, so starting activities is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CBankPayActivity.this, NewPaymentTypeChooseActivity.class);
                intent.putExtra("TotalPayPrice", "0.00");
                intent.putExtra("orderId", orderId);
                // orderId comes from the page while orderCode is the static field from the
                // launching intent; the total is sent as the fixed string "0.00", and the payType
                // parameter shadows the field.
                intent.putExtra("orderCode", orderCode);
                intent.putExtra("isOffline", "false");
                intent.putExtra("payType",payType);
                startActivity(intent);
                CBankPayActivity.this.finish();
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2SeeQRCode(final int goodsType, final String qrCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CBankPayActivity.this, ShowErWeiMaActivity.class);
                intent.putExtra("goodsType", goodsType);
                // The QR code string travels under the extra key erWeiMa, with goodsType as an int
                // extra.
                intent.putExtra("erWeiMa", qrCode);
                startActivity(intent);
                CBankPayActivity.this.finish();
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2ShareRedBag(String orderCode, String title2Content) {
        LogUtils2.logVerbose(orderCode + "===============================" +title2Content);
        try{
            // optString yields an empty string for a missing key; invalid JSON is only logged,
            // leaving title and summary as they were.
            JSONObject jsonObject = new JSONObject(title2Content);
            shareTitle = jsonObject.optString("title");
            shareSummary = jsonObject.optString("content");
        }catch (JSONException e){
            e.printStackTrace();
        }
        shareOrderCode = orderCode;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new popup is built on each call and kept in sharePopup so that the click
                // listener can dismiss it.
                sharePopup = new BottomMenuPopup(CBankPayActivity.this, sharePopupListener);

                sharePopup.showAtLocation((View) findViewById(R.id.web_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @JavascriptInterface
    public void jsCallAppTellGo2Where(int type, final String id) {
        System.out.println(type +"===============================" + id);
        // Types 0 to 3 open a screen and finish this one; 4 only shows the back button; 5 opens a
        // detail screen but keeps this page open; any other value does nothing.
        switch (type) {
            case 0: //跳转订单详情
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CBankPayActivity.this, GoodsOrderDetailActivity.class);
                        intent.putExtra("orderId", id);
                        startActivity(intent);
                        CBankPayActivity.this.finish();
                    }
                });
                break;
            case 1: // 跳首页
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CBankPayActivity.this, HomeActivity.class);
                        // Home is reached with pendingCount reset to 0, whereas the on-screen back
                        // button sets it to 2.
                        ApiConfig.pendingCount = 0;
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        CBankPayActivity.this.finish();
                    }
                });
                break;
            case 2: // 跳商品详情
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CBankPayActivity.this, GoodsDetailActivity.class);
                        // The goods id is handed over through ApiConfig.pendingCode rather than as
                        // an intent extra, together with pageCount set to 1.
                        ApiConfig.pendingCode = id;
                        ApiConfig.pageCount = 1;
                        startActivity(intent);
                        CBankPayActivity.this.finish();
                    }
                });
                break;
            case 3: // 跳转加油券详情
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CBankPayActivity.this, OilOrderDetailActivity.class);
                        intent.putExtra("orderId",id);
                        startActivity(intent);
                        CBankPayActivity.this.finish();
                    }
                });
                break;
            case 4: // 退出分享界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 退出分享界面
                        backButton.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case 5: // 大转盘订单详情
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(CBankPayActivity.this,DaZhuanPanDetailActivity.class);
                        intent.putExtra("orderCode",id);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the hardware back key keeps the user on the page; leaving goes through the
        // on-screen back button, whose listener chooses the next screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Balances the registerReceiver call made in initData.
        unregisterReceiver(shareResultReceiver);
        LogUtils2.logVerbose("aaaaaaaaaaaaaaaa");
        super.onDestroy();
    }

    public BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tells the page that a share finished by calling its appCallJs2OrderDetail function;
            // the returned value is ignored.
            webView.evaluateJavascript("javascript:appCallJs2OrderDetail()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    };

    private View.OnClickListener sharePopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes before any action runs; ids other than the four items only close
            // it.
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.item_3:
                    shareToQq();
                    break;
                case R.id.item_1:
                    shareToWeChat(0);
                    break;
                case R.id.item_2:
                    shareToWeChat(1);
                    break;
                case R.id.item_4:
                    shareBySms();
                    break;
            }
        }
    };

    private void shareToWeChat(int i) {
        // Sharing needs the WeChat client installed; without it only a toast appears.
        if(!isPackageInstalled(this, "com.tencent.mm")){
            Toast.makeText(this, "请安装微信客户端", 100).show();
        }else{
            WXWebpageObject webpage = new WXWebpageObject();
            // The shared link is wxAuthUrl with the zzMutexCodezz placeholder replaced by the
            // order code the page passed in.
            webpage.webpageUrl = ApiConfig.wxAuthUrl.replace("zzMutexCodezz",shareOrderCode);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareSummary;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // An argument of 0 posts to a chat session; any other value posts to the timeline.
            req.scene = i==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Scans every installed package and compares names ignoring case; an empty list yields
        // false.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    private void shareToQq(){
        Bundle params = new Bundle();
        // Builds the QQ share bundle with the same title, summary and link as WeChat plus a remote
        // image URL; the null listener means no share result is reported back.
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareSummary);
        params.putString("targetUrl", ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareOrderCode));
        params.putString("imageUrl", ApiConfig.shareIconUrl2);
        params.putString("appName", "示例应用");
        qqApi.shareToQQ(this, params, null);
    }

    private void shareBySms() {
        // Puts a fixed prefix before the share summary and appends a download line.
        String message = "\b\b\b\b" + shareSummary + "赶紧来下载：http://app.example/download";
        // An smsto: URI with no number opens the messaging app so the user picks a recipient; the
        // text goes in the sms_body extra.
        Uri uri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", message);
        startActivityForResult(sendIntent, 1002);
    }
}
