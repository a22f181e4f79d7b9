/*
 * Hosts the payment page in a WebView and exposes this activity to the page as the JavaScript
 * object "wst", so page script can open native screens, show a share menu or hide the close
 * button. setListeners reads payType and orderCode from the launch intent, initView binds views,
 * and initData configures the WebView, loads the payment URL and registers the share broadcast
 * receiver. Each JavaScript entry point hops to the UI thread before starting an activity, and
 * most then finish this one. Share title, summary and code are stored in fields by
 * jsCallApp2ShareRedBag and read later by the share-menu handlers.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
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
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.log.DebugLog;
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
 * 内置WebView
 *
 * @Title: WebActivity.java
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class WebActivity extends BaseActivity {
    private WebView webView;

    private ImageButton closeButton;

    // Per instance, so each WebActivity keeps the order code it was opened with for use in
    // jsCallApp2PayTypeView.
    private String orderCode;

    private String payType;

    private IWXAPI wxApi = null;

    private Tencent qqShareApi;

    private BottomMenuPopup sharePopupWindow;

    private String shareTitle,shareSummary;

    private String shareCode;

    private TextView homeButton;

    // Registered in initData for the "SHARE_SUCCESS_AND_2_WHERE" action and unregistered in
    // onDestroy; on each broadcast it calls the page's appCallJs2OrderDetail function and ignores
    // the returned value.
    public BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            webView.evaluateJavascript("javascript:appCallJs2OrderDetail()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    };

    // Dismisses the popup before dispatching, so the menu closes whichever item is tapped. item_1
    // passes 0 (chat session) and item_2 passes 1 (timeline) to shareToWeChat.
    private View.OnClickListener sharePopupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            sharePopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_1:
                    //分享到微信朋友
                    shareToWeChat(0);
                    break;
                case R.id.item_2:
                    shareToWeChat(1);
                    break;
                case R.id.item_3:
                    //分享到QQ
                    shareToQq();
                    break;
                case R.id.item_4:
                    //分享到短信
                    shareBySms();
                    break;
                default:
                    break;
            }
        }
    };

    // shareCode must already be set by jsCallApp2ShareRedBag, since String.replace throws
    // NullPointerException when the replacement is null. The share link is wxAuthUrl with its
    // "zzMutexCodezz" marker swapped for shareCode, the same link shareToWeChat builds.
    private void shareToQq(){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareSummary);
        params.putString("targetUrl", ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareCode));
        params.putString("imageUrl", ApiConfig.shareIconUrl2);
        params.putString("appName", "长江汇");
        qqShareApi.shareToQQ(WebActivity.this, params, null);
    }

    // The "smsto:" URI carries no number, so the SMS app opens with only the body filled and the
    // user picks the recipient; the body is shareSummary followed by a fixed download prompt.
    private void shareBySms() {
        String url = "\b\b\b\b" + shareSummary + "赶紧来下载：http://download.example/app";
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", url);
        startActivityForResult(intent, 1002);
    }

    // Only reads launch extras into fields. initData calls payType.equals, so a launch without a
    // "payType" extra leaves it null and makes initData throw NullPointerException.
    @Override
    protected void setListeners() {
        payType = getIntent().getStringExtra("payType");
        orderCode = getIntent().getStringExtra("orderCode");
        boolean isFromCZB = getIntent().getBooleanExtra("isFromCZB", false);
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.wv_content);
        closeButton = findViewById(R.id.ib_close);
        TextView titleTextView = findViewById(R.id.tv_title);
        homeButton = findViewById(R.id.btn_home);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes every @JavascriptInterface method of this activity to page script as window.wst.
        webView.addJavascriptInterface(WebActivity.this , "wst");
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setAllowFileAccessFromFileURLs(true);

        // Both branches build the same URL: bpHost, then payUrlTemplate with "{PAYTYPE}" replaced
        // by the pay type, then orderCode appended; for payType "4" and orderCode "A1" that is
        // bpHost + template-with-4 + "A1". Any other payType loads no page.
        if (payType.equals("4")) {
            webView.loadUrl(ApiConfig.bpHost + ApiConfig.payUrlTemplate.replace("{PAYTYPE}", payType) + orderCode);
        } else if (payType.equals("6")) {
            webView.loadUrl(ApiConfig.bpHost + ApiConfig.payUrlTemplate.replace("{PAYTYPE}", payType) + orderCode);
        }
        // The loading dialog is dismissed in PageWebViewClient.onPageFinished.
        DialogManager.showLoadingDialog(activity).show();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebActivity.this, HomeActivity.class);
                // Resets the shared ApiConfig.pendingCount to 0 before returning home; case 7 of
                // jsCallAppTellGo2Where sets it to 2 instead.
                ApiConfig.pendingCount = 0;
                startActivity(intent);
                finish();
            }
        });

        // wxApi is the client shareToWeChat sends requests through, so it must be created and
        // registered here before any share menu is shown.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);

        qqShareApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction("SHARE_SUCCESS_AND_2_WHERE");
        // Paired with unregisterReceiver in onDestroy; if this line never ran, that call throws
        // IllegalArgumentException.
        registerReceiver(orderReceiver, filter);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WebActivity.this, HomeActivity.class);
                ApiConfig.pendingCount = 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // setFlags replaces the flags added on the line before, so the intent carries only
                // FLAG_ACTIVITY_CLEAR_TOP.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    // Called from page script on a WebView background thread, so the work is posted to the UI
    // thread. Maps the page's type code to the order list's orderType: "1"→5, "2"→0, "3"→3,
    // "4"→12, "5"→4, other numbers→5; for example "4" opens the list with orderType 12. A
    // non-numeric code makes Integer.parseInt throw NumberFormatException inside the UI-thread
    // runnable.
    @JavascriptInterface
    public void jsCallApp2OrderListPage(final String typeCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int orderType = 0;
                switch (Integer.parseInt(typeCode)) {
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
                intent.setClass(WebActivity.this, AllMyOrderActivity.class);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2PayTypeView(final String orderId, final String payType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WebActivity.this, NewPaymentTypeChooseActivity.class);
                intent.putExtra("TotalPayPrice", "0.00");
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderCode", orderCode);
                intent.putExtra("isOffline", "false");
                intent.putExtra("payType", payType);
                // Order codes containing "DG" are sent as orderType "5", all others as "0".
                // orderCode comes from this screen's field, not from the page.
                if (orderCode.contains("DG")) {
                    intent.putExtra("orderType", "5");
                } else {
                    intent.putExtra("orderType", "0");
                }
                startActivity(intent);
                finish();
            }
        });
    }

    // Forwards the goods type and QR code string from the page unchanged to ShowErWeiMaActivity,
    // then closes this screen.
    @JavascriptInterface
    public void jsCallApp2SeeQRCode(final int goodsType, final String erWeiMa) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WebActivity.this, ShowErWeiMaActivity.class);
                intent.putExtra("goodsType", goodsType);
                intent.putExtra("erWeiMa", erWeiMa);
                startActivity(intent);
                finish();
            }
        });

    }

    // Runs on the JavaScript thread and stores the share fields that the UI-thread menu handlers
    // read later. optString yields "" for a missing key; invalid JSON is only printed and leaves
    // the earlier title and summary unchanged, while shareCode is overwritten either way.
    @JavascriptInterface
    public void jsCallApp2ShareRedBag(String code, String data) {
        System.out.println(code + "===============================" + data);
        try {
            JSONObject shareJsonData = new JSONObject(data);
            shareTitle = shareJsonData.optString("title");
            shareSummary = shareJsonData.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shareCode = code;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //创建第三方分享按钮弹出窗口
                sharePopupWindow = new BottomMenuPopup(WebActivity.this, sharePopupClickListener);
                //显示在PopupWindow的父View的底部正中位置
                sharePopupWindow.showAtLocation((View) findViewById(R.id.wv_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @JavascriptInterface
    public void jsCallAppTellGo2Where(final int where, final String value) {
        DebugLog.logVerbose("Web_jsCallAppTellGo2Where:" + where + "===============================" + value);
        // Dispatch on the page's destination code: 0, 3 and 6 open goods, oil and proxy-purchase
        // order details with value as orderId; 1 and 7 return home with pendingCount 0 or 2; 2
        // opens goods detail; 4 only hides the close button; 5 opens a detail screen keyed by
        // orderCode; 8 opens AdWebViewActivity with no extras. Unknown codes do nothing.
        switch (where) {
            case 0:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebActivity.this, GoodsOrderDetailActivity.class);
                        intent.putExtra("orderId", value);
                        startActivity(intent);
                        finish();
                    }
                });
                break;

            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebActivity.this, HomeActivity.class);
                        ApiConfig.pendingCount = 0;
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                break;

            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebActivity.this, GoodsDetailActivity.class);
                        // Goods detail receives its code through the static ApiConfig.pendingCode
                        // and pageCount fields rather than intent extras.
                        ApiConfig.pendingCode = value;
                        ApiConfig.pageCount = 1;
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 3:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebActivity.this, OilOrderDetailActivity.class);
                        intent.putExtra("orderId", value);
                        startActivity(intent);
                        finish();
                    }
                });
                break;

            case 4:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeButton.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case 5:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(WebActivity.this, DaZhuanPanDetailActivity.class);
                        intent.putExtra("orderCode", value);
                        // Unlike the other destinations this one does not call finish, so the web
                        // page stays underneath and is shown again on return.
                        startActivity(intent);
                    }
                });
                break;
            case 6:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebActivity.this, DaiGouOrderDetailActivity.class);
                        intent.putExtra("orderId",value);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case 7:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebActivity.this, HomeActivity.class);
                        ApiConfig.pendingCount = 2;
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                break;

                case 8:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebActivity.this, AdWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Balances registerReceiver in initData, so a leaving screen stops receiving share
        // broadcasts.
        unregisterReceiver(orderReceiver);
        DebugLog.logVerbose("aaaaaaaaaaaaaaaa");
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopmall;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for Back, consuming it so it neither closes the activity nor navigates the
        // page history; the close and home buttons or a page call are the ways out. Other keys
        // return false without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    // 自定义的WebViewClient子类
    private class PageWebViewClient extends WebViewClient {
        /**
         * Every finished page load dismisses the dialog shown at the end of initData.
         */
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
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels any load that hits a certificate error, so that page does not load.
            handler.cancel();
        }
    }

    // Argument 0 sends to a WeChat chat session, any other value to the timeline. If WeChat is not
    // installed only a toast is shown. The link matches shareToQq's, with the stored title and
    // summary and a bundled image as thumbnail.
    private void shareToWeChat(int shareToFriendOrGroup) {
        if (!isAppInstalled(this, "com.tencent.mm")) {
            Toast.makeText(this, "请安装微信客户端", 100).show();
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareCode);
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = shareTitle;
            msg.description = shareSummary;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);
            msg.setThumbImage(bmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id, so each request gets
            // its own value.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = (shareToFriendOrGroup == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    // 判断app是否安装
    private boolean isAppInstalled(Context context, String packagename) {
        // Flag 0 asks for basic package info only; the loop returns true at the first package
        // whose name matches ignoring case and false when none match.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {

            if (pinfo.get(i).packageName.equalsIgnoreCase(packagename)) {
                return true;
            }

        }
        return false;
    }
}
