/*
 * Hosts an invitation page, a local HTML asset in a WebView, and feeds it award-list and
 * invite-record data fetched with Volley POST requests. Once the page finishes loading and the
 * user is logged in, loadAwardList runs, passes the JSON to the page, stores the invite code and
 * chains loadRecords. The page then asks for further pages through jsCallAppTellChangeData. The
 * invite code fetched this way is built into the WeChat, QQ and SMS share messages offered from a
 * bottom popup. Logged-out users are sent to LoginActivity instead of seeing that popup.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.response.MyAwardListHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.OptionsPopup;
import com.zalbenia.android.jscf.view.MyWebView;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoQingYouLiActivity extends MyBaseActionBarActivity implements OnClickListener {
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "tvYaoQing")
    private TextView inviteText;
    @ViewInject(name = "guagualeDetailWeb")
    private MyWebView detailWebView;
    @ViewInject(name = "tvInviteCode")
    private TextView inviteCodeText;
    @ViewInject(name = "testImg")
    private ImageView thumbImage;

    /**
     * Switched from 0 to 1 by onPageFinished, so onResume pushes data only into a page that has
     * already loaded.
     */
    private int pageLoaded = 0;
    /**
     * Copied from Application.getAppType() in onResume; this class treats 0 as logged out and any
     * other value as logged in.
     */
    private int loginStatus;
    /**
     * Filled only when an award-list response has code "0000"; every share method appends it to
     * its text or URL.
     */
    private String inviteCode;

    /**
     * Builds the QQ share bundle: req_type 1, a title, a summary holding the invite code, and a
     * target URL of ApiConfig.totalDownUrl plus the code. Until loadAwardList succeeds, inviteCode
     * is null, and Java string concatenation writes the text null into both strings. No listener
     * is passed for the result.
     */
    private void shareToQq() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "鲜享购APP，你装了吗？");
        String shareContent = "下载鲜享购APP，生鲜果蔬质优价低，加油优惠还很大，注册时记得填写我的邀请码[" + inviteCode + "]噢。";
        params.putString("summary", shareContent);
        String targetUrl = ApiConfig.totalDownUrl + inviteCode;
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", ApiConfig.shareIconUrl4);
        params.putString("appName", "鲜享购");
        tencent.shareToQQ(this, params, null);
    }

    /**
     * 短信分享
     */
    private void shareBySms() {
        String message = "\b\b\b\b";
        // The body is the invite text with the code, followed by a fixed download link.
        message += "下载鲜享购APP，生鲜果蔬质优价低，加油优惠还很大，注册时记得填写我的邀请码[" + inviteCode + "]噢。" + "赶紧来下载：" + "http://download.example/app";

        //以下为使用系统的Messaging代码
        Uri uri = Uri.parse("smsto:" );
        // ACTION_SENDTO with a bare "smsto:" URI names no recipient, so the user chooses one in
        // the messaging app, which fills in the sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        intent.putExtra("sms_body", message);
        // Started with request code 1002.
        startActivityForResult(intent, 1002);
    }

    private ToastUtil toast;

    private void setScrollListener()
    {
        // Registers a scroll callback whose body ignores the reported positions.
        detailWebView.setOnCustomScroolChangeListener(new MyWebView.ScrollListener()
        {
            @Override
            public void onScrollChange(int scrollY, int oldScrollY, int scrollX, int oldScrollX)
            {
            }
        });
    }

    /**
     * Resets any toast this activity showed earlier before showing the new one for 1000 ms, so
     * repeated calls replace the message and do not queue it.
     */
    private void showToast(String para) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, para, 1000);
        ToastUtil.cancel();
    }

    @Override
    protected void initData() {
        // Loads the share thumbnail at 200x200 into thumbImage; shareToWeChat later reads that
        // view's drawable as the WeChat thumbnail.
        RequestCreator imageshare = Picasso.with(this).load(ApiConfig.shareIconUrl9);
        imageshare.resize(200, 200);
        imageshare.placeholder(R.drawable.transparent);
        imageshare.error(R.drawable.transparent);
        imageshare.into(thumbImage);
    }

    @SuppressLint("JavascriptInterface") @Override
    protected void initView() {
        detailWebView.setVerticalScrollBarEnabled(true);
        detailWebView.setHorizontalScrollBarEnabled(false);
        detailWebView.getSettings().setDomStorageEnabled(true);
        detailWebView.requestFocus();
        detailWebView.getSettings().setUseWideViewPort(true);
        detailWebView.getSettings().setLoadWithOverviewMode(true);
        detailWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        detailWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts under the name "wst"; of its methods, only those
        // marked @JavascriptInterface, such as jsCallAppTellChangeData, can be called from the
        // page.
        detailWebView.addJavascriptInterface(this, "wst");
        detailWebView.setWebViewClient(new YouLiWebViewClient());
        detailWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        // Loading is asynchronous; YouLiWebViewClient.onPageFinished starts the first data request
        // once this page is ready.
        detailWebView.loadUrl("file:///android_asset/changjianghui/invite.html");
        detailWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The WeChat API is created with signature checking on and must be registered with the app
        // id before shareToWeChat sends requests.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        // 将该app注册到微信
        wxApi.registerApp(ApiConfig.wxAppId);

        // 分享qq参数
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                this.getApplicationContext());
        // On KitKat and later, images load with the page; on older versions they stay off until
        // onPageFinished turns them back on, so images load only after the page itself is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            detailWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            detailWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        setScrollListener();
    }

    /**
     * Called from page script. undecidedPageIndex picks the data set: 0 for the award list, 1 for
     * invite records. The loader then gets mode 1, so its reply goes to appCallJsTellChangeData.
     * Example: (2, 0) becomes loadAwardList(2, 1), which posts page 2 and passes the reply to
     * appCallJsTellChangeData. Other values do nothing.
     */
    @JavascriptInterface
    public void jsCallAppTellChangeData(int curPageIndex, int undecidedPageIndex) {
        LogUtils2.DebugLog.logVerbose("---------------------" + curPageIndex);
        if (undecidedPageIndex == 0) {
            loadAwardList(curPageIndex, 1);
        } else if (undecidedPageIndex == 1) {
            loadRecords(curPageIndex, 1);
        }
    }

    /**
     * Posts its work to the UI thread, so it may be called from any thread. Logged-out users get
     * LoginActivity; otherwise a new share popup is anchored at the bottom centre of
     * llyNewActiMainContainer.
     */
    public void showShareOrLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loginStatus == 0) {
                    Intent intent = new Intent(YaoQingYouLiActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    sharePopup = new OptionsPopup(YaoQingYouLiActivity.this,
                            sharePopupListener);
                    sharePopup.showAtLocation((View) YaoQingYouLiActivity.this.findViewById(
                            R.id.llyNewActiMainContainer), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * Recreated on each showShareOrLogin call; sharePopupListener dismisses whichever instance is
     * current.
     */
    private OptionsPopup sharePopup;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvYaoQing:
                showShareOrLogin();
                break;
            default:
                break;
        }
    }

    // 分享的popupwindow监听器
    private OnClickListener sharePopupListener = new OnClickListener() {
        // Dismisses the popup first, then maps its rows. Row one shares to a WeChat chat (flag 0),
        // row two to WeChat Timeline (flag 1), row three to QQ and row four to SMS.
        public void onClick(View v) {
            // 如果popup 创建了，则销毁了
            if (sharePopup != null) {
                sharePopup.dismiss();
            }
            switch (v.getId()) {
                case R.id.layout_line_one:
                    shareToWeChat(0);
                    break;
                case R.id.layout_line_two:
                    shareToWeChat(1);
                    break;
                case R.id.layout_line_three:
                    shareToQq();
                    break;
                case R.id.layout_line_four:
                    shareBySms();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy.
        detailWebView.removeAllViews();
        detailWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login status is read again on every resume, since the user may have logged in through
        // LoginActivity and returned here.
        loginStatus = ((Application) getApplication()).getAppType();
        // On the first resume the page is usually still loading, so pageLoaded is 0 and
        // onPageFinished makes the first request instead. Later resumes reload page 0 of the award
        // list, which also chains the records.
        if (pageLoaded == 1) {
            if (loginStatus == 0) {
                showToast("请先登录");
            } else {
                loadAwardList(0, 0);
            }
        }
    }

    private IWXAPI wxApi = null;//分享到微信的。

    private void shareToWeChat(int flag) {

        // Checks the installed-package list for WeChat's package name before building any request.
        if (!isAppInstalled(this, "com.tencent.mm")) {
            showToast("请安装微信客户端");
        } else {
            // 创建帖子信息
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = ApiConfig.totalDownUrl + inviteCode;
            WXMediaMessage msg = new WXMediaMessage(webpage);

            // Flag 0 targets a chat session with a short title plus the invite text as
            // description. Any other flag targets the Timeline, which gets the invite text as its
            // title and no description.
            if (flag == 0) {
                msg.title = "鲜享购APP，你装了吗？";
                msg.description = "下载鲜享购APP，生鲜果蔬质优价低，加油优惠还很大，注册时记得填写我的邀请码[" + inviteCode + "]噢。";
            } else {
                msg.title = "下载鲜享购APP，生鲜果蔬质优价低，加油优惠还很大，注册时记得填写我的邀请码[" + inviteCode + "]噢。";
            }

            // The thumbnail is the bitmap currently shown by thumbImage, loaded in initData; the
            // cast requires that drawable to be a BitmapDrawable.
            msg.setThumbImage(((BitmapDrawable) this.thumbImage.getDrawable()).getBitmap());
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id that identifies this
            // request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        inviteText.setOnClickListener(this);
    }

    /**
     * Posts regPhone and the page number to the invite-record endpoint. Mode 0 sends the reply to
     * appCallJsTellSth(json, 1), where 1 marks record data; mode 1 sends it to
     * appCallJsTellChangeData(json). Any other mode pushes nothing to the page but still dismisses
     * the dialog and checks the code.
     */
    public void loadRecords(int pageIndex, final int undecidedPageIndex) {
        JSONObject informCommitJsonObject = new JSONObject();
        try {
            informCommitJsonObject.put("regPhone",Application.getInstance().getPhone());
            informCommitJsonObject.put("page", pageIndex);
            LogUtils2.DebugLog.logVerbose(informCommitJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JsonObjectRequest informCommitJsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getInviteRecordUrl(), informCommitJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                LogUtils2.DebugLog.logVerbose(arg0.toString());
                // The reply is parsed only to read its code and message; the page receives the raw
                // JSON text.
                CommonHttpResponse orderResponse = JsonUtils.fromJson(arg0.toString(), CommonHttpResponse.class);
                String orderCode = orderResponse.getCode();
                dismissDialog();
                if (undecidedPageIndex == 0) {
                    // The JSON is written straight into the script call, so the page receives it
                    // as an object literal argument.
                    detailWebView.evaluateJavascript("javascript:appCallJsTellSth(" + arg0.toString() + ",1)", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else if (undecidedPageIndex == 1) {
                    detailWebView.evaluateJavascript("javascript:appCallJsTellChangeData(" + arg0.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
                // The page gets the data before this check, so a non-"0000" code still reaches the
                // page and then shows the server message as a toast.
                if (!orderCode.equals("0000")) {
                    showToast(orderResponse.getMsg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On a network or HTTP error the user gets the netError toast, the page is told
                // through appCallJsNetErr, and the loading dialog is closed.
                LogUtils2.DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.netError));
                detailWebView.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both headers declare JSON, matching the JSONObject sent as the request body.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // 添加进入请求队列
        Application.getInstance().getRequestQueue().add(informCommitJsonObjectRequest);

    }

    private Tencent tencent;//分享到QQ好友的管理类

    /**
     * 判断微信客户端是否存在
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // Compares each installed package name to the given one, ignoring case; an empty list
        // returns false.
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * Posts regPhone, memberId and page to the award-list endpoint. Mode 0 sends the reply to
     * appCallJsTellSth(json, 0) and then starts loadRecords(0, 0), so one first load fills both
     * sections of the page. Mode 1 sends only appCallJsTellChangeData(json).
     */
    public void loadAwardList(int pageIndex, final int undecidedPageIndex) {
        JSONObject informCommitJsonObject = new JSONObject();
        try {
            informCommitJsonObject.put("regPhone",Application.getInstance().getPhone());
            // The member id is concatenated with an empty string so it goes into the JSON as a
            // string rather than a number.
            informCommitJsonObject.put("memberId", "" + Application.getInstance().getMemberId());
            informCommitJsonObject.put("page", pageIndex);
            LogUtils2.DebugLog.logVerbose(informCommitJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(informCommitJsonObject.toString() + "   ===");
        final JsonObjectRequest informCommitJsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getAwardListUrl(), informCommitJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                LogUtils2.DebugLog.logVerbose(arg0.toString());
                MyAwardListHttpResponse orderResponse = JsonUtils.fromJson(arg0.toString(), MyAwardListHttpResponse.class);
                String orderCode = orderResponse.getCode();
                // This dismisses the dialog shown in onPageFinished, although in mode 0
                // loadRecords is still pending.
                dismissDialog();
                if (undecidedPageIndex == 0) {
                    detailWebView.evaluateJavascript("javascript:appCallJsTellSth(" + arg0.toString() + ",0)", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    loadRecords(0, 0);
                } else if (undecidedPageIndex == 1) {
                    detailWebView.evaluateJavascript("javascript:appCallJsTellChangeData(" + arg0.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
                // Only a "0000" reply stores the invite code and shows it in inviteCodeText; any
                // other code leaves the previous inviteCode and shows the server message.
                if (orderCode.equals("0000")) {
                    inviteCode = orderResponse.getData().getInviteCode();
                    inviteCodeText.setVisibility(View.VISIBLE);
                    inviteCodeText.setText("您的邀请码：" + inviteCode);
                } else {
                    showToast(orderResponse.getMsg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                LogUtils2.DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.netError));
                detailWebView.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // 添加进入请求队列
        Application.getInstance().getRequestQueue().add(informCommitJsonObjectRequest);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yaoqingyouli;
    }

    /**
     * Drives the first data load from page completion and keeps every link click inside the app
     * instead of navigating the WebView.
     */
    private class YouLiWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logVerbose("------------开始加载本地网页");
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.DebugLog.logVerbose("------------加载网页失败");
        }
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Turns image loading back on where initView left it off on pre-KitKat devices.
            if (!detailWebView.getSettings().getLoadsImagesAutomatically()) {
                detailWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            pageLoaded = 1;
            // loginStatus holds the value onResume last stored; a logged-in user sees the progress
            // dialog while page 0 of the award list loads.
            if (loginStatus == 0) {
                showToast("请先登录");
            }else {
                showDialog();
                loadAwardList(0, 0);
            }

            LogUtils2.DebugLog.logVerbose("----------本地网页加载成功");
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            LogUtils2.DebugLog.logVerbose("点击加载的网页地址：---"+url);
            // Returning true cancels every navigation the page asks for; the URL is only logged.
            return true;
        }
    }
}
