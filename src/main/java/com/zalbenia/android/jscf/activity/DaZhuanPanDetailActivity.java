/*
 * Hosts a local HTML prize-wheel page in a WebView and acts as its native bridge. The page calls
 * the methods registered under the JavaScript name "wst", and the activity answers by posting JSON
 * requests with Volley and handing each response back through evaluateJavascript calls such as
 * appCallJsInit, appCallJsRtLottery and appCallJsPageData. Once the page finishes loading,
 * requestInitPage fetches the member's state, a draw token and recent winners; each later
 * requestLottery spends that token and keeps the replacement it returns. Recent winners cycle
 * through a marquee driven by a CountDownTimer that onPause cancels and the next init response
 * restarts, and share actions post a webpage message to the WeChat timeline using thumbnails
 * preloaded with Picasso.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.DaZhuanPanLotteryHttpResponse;
import com.zalbenia.android.jscf.response.DazhuanpanDetailHttpResponse;
import com.zalbenia.android.jscf.response.DazhuanpanDetailHttpResponse3;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.AutoTextViewOfDazhuanpan;
import com.zalbenia.android.jscf.view.SharePopupWindow;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the back button; the same instance is also registered with
 * the WebView as the JavaScript interface.
 */
public class DaZhuanPanDetailActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    /**
     * Holds the last toast shown so showToast can cancel it before showing the next one.
     */
    private ToastUtil toast;
    @ViewInject(name = "dazhuanpanDetailWeb")
    private WebView webView;
    /**
     * Picasso loads the two share icons into testImage and testImage1 in initView, and
     * shareToWeChat later reads their bitmaps as thumbnails.
     */
    @ViewInject(name = "testImg")
    private ImageView testImage;
    @ViewInject(name = "testImg1")
    private ImageView testImage1;
    @ViewInject(name = "iv001")
    private ImageView lotteryIcon;
    /**
     * 0 means logged out: every bridge method that needs an account sends the user to
     * LoginActivity in that case. It is re-read from Application in each onResume.
     */
    private int loginState;
    private String memberId;
    /**
     * Draw token from the init response. It is replaced by the token each successful draw returns
     * and mirrored into ApiConfig.lastAddress, and requestLottery always sends the current value.
     */
    private String token;
    private String orderCode;
    /**
     * Prize from the last successful draw, inserted into the share text for share option 3.
     */
    private String awardName;
    /**
     * Page last requested by the page script; the detail response reads this field, not its own
     * argument, to decide isRefresh.
     */
    private int pageNo = 0;
    private IWXAPI wxApi = null;
    /**
     * Name/phone maps rebuilt from each init response; the ticker shows the entry at winnerIndex.
     */
    ArrayList<HashMap<String, String>> winnerList;
    private int winnerIndex = 0;
    private WinnerTickerTimer tickerTimer;
    @ViewInject(name = "llLunBoContainer")
    private LinearLayout lunBoContainer;
    private AutoTextViewOfDazhuanpan marqueeTextView;
    /**
     * Set to 1 once the HTML page has finished loading. onResume re-requests init data only after
     * that, so the page script already exists when appCallJsInit is called.
     */
    private int pageLoaded = 0;
    private SharePopupWindow popupWindow;
    /**
     * Passed to SharePopupWindow when jsCallAppDeSe opens it; clicks routed here dismiss the
     * popup.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            v.getId();
        }
    };

    private void hideLoading() {
        DialogManager.dismissLoadingDialog();
    }

    private void showLoading() {
        DialogManager.showLoadingDialog(this).show();
    }

    /**
     * Cancels the previous toast first, so repeated messages replace each other instead of
     * stacking; each one shows for 1000 ms.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtil.show(this, msg, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dazhuanpan_detail;
    }

    @Override
    protected void initData() {
        // The order code from the launching intent is kept locally and also written into the
        // shared ApiConfig.userPhone field; both are null when the extra is absent.
        orderCode = ApiConfig.userPhone = getIntent().getStringExtra("orderCode");
    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected void initView() {
        // JavaScript must be enabled and the bridge registered under "wst" before loadUrl, so the
        // page can call the @JavascriptInterface methods below from its first script.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "wst");
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAllowFileAccessFromFileURLs(true);

        // The wheel page ships in the app's assets; onPageFinished in DetailWebViewClient starts
        // the first data request.
        webView.loadUrl("file:///android_asset/changjianghui/turnplate.html");
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        // From KitKat on, images load with the page; on older versions they are held back until
        // onPageFinished switches them on after the markup has loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        marqueeTextView = (AutoTextViewOfDazhuanpan) findViewById(R.id.atvDzp);

        // Both share thumbnails are fetched now and resized to 200x200, so shareToWeChat can take
        // ready bitmaps straight from the views. The placeholder fills each view until its load
        // succeeds and stays if the load fails.
        RequestCreator imageRequest = Picasso.with(this).load(ApiConfig.shareIconUrl10);
        imageRequest.resize(200, 200);
        imageRequest.placeholder(R.mipmap.default_image_square);
        imageRequest.error(R.mipmap.default_image_square);
        imageRequest.into(testImage);

        RequestCreator imageRequest1 = Picasso.with(this).load(ApiConfig.shareIconUrl11);
        imageRequest1.resize(200, 200);
        imageRequest1.placeholder(R.mipmap.default_image_square);
        imageRequest1.error(R.mipmap.default_image_square);
        imageRequest1.into(testImage1);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    /**
     * Keeps the WebView on the asset page and ties the first native data request to the page
     * finishing.
     */
    private class DetailWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from following any link the page opens; the URL is only
         * logged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.DebugLog.logVerbose("点击加载的网页地址：" + "---" + url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.DebugLog.logVerbose("------------加载网页失败");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logVerbose("------------开始加载本地网页");
        }

        /**
         * Runs once the asset page and its script are ready. It enables deferred images, calls the
         * base showDialog, requests init data and marks the page as loaded for onResume.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            showDialog();
            requestInitPage();
            pageLoaded = 1;
        }

    }


    /**
     * Only the back button is registered, and it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        pageLoaded = 0;
        super.onDestroy();
    }

    /**
     * Stops the winner ticker while the screen is hidden. onFinish does nothing, and the next
     * successful init response starts a new timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tickerTimer != null) {
            tickerTimer.cancel();
            tickerTimer.onFinish();
            tickerTimer = null;
        }
    }

    /**
     * Login state and member id are re-read on every resume, so returning from LoginActivity picks
     * up the new account; memberId becomes a string through concatenation. Init data is
     * re-requested only after the page has loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Application app = (Application) getApplication();
        this.loginState = app.getLoginState();
        this.memberId = app.getMemberId() + "";
        if (pageLoaded == 1) {
            requestInitPage();
        }
    }

    /**
     * Called by the page script from the WebView's bridge thread. It records the page number
     * before posting the winnings request, because the response handler reads that field.
     */
    @JavascriptInterface
    public void jsCallAppPage(final int page) {
        pageNo = page;
        requestDetailPage(page);
    }

    /**
     * Switches to the UI thread because it starts an activity or shows a popup anchored to
     * R.id.lay. Logged-out users go to login instead of seeing the share popup.
     */
    @JavascriptInterface
    public void jsCallAppDeSe() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loginState == 0) {
                    Intent i = new Intent(DaZhuanPanDetailActivity.this, LoginActivity.class);
                    startActivity(i);
                } else {
                    popupWindow = new SharePopupWindow(DaZhuanPanDetailActivity.this, dismissListener);
                    popupWindow.showAtLocation((View) findViewById(R.id.lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * Opens login only when logged out; otherwise it does nothing.
     */
    @JavascriptInterface
    public void jsCallAppLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loginState == 0) {
                    Intent i = new Intent(DaZhuanPanDetailActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Starts its activity directly from the calling thread, without runOnUiThread: login when
     * logged out, otherwise the invite screen.
     */
    @JavascriptInterface
    public void jsCallAppInviteOther() {
        if (loginState == 0) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(this, YaoQingYouLiActivity.class);
            startActivity(i);
        }

    }

    /**
     * Lets the page request the same init data that onPageFinished and onResume request.
     */
    @JavascriptInterface
    public void jsCallAppInitPage() {
        requestInitPage();

    }

    /**
     * Posts memberId, the client site id and channel "1". The response goes to the page through
     * appCallJsInit with isLogin and orderCode added, and on the "0000" code it also refreshes the
     * winner ticker and the draw token. On a network failure the page gets appCallJsNetErr
     * instead.
     */
    public void requestInitPage() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberId", memberId);
            jsonParams.put("siteId", ApiConfig.clientType);
            jsonParams.put("refChannels", "1");
            LogUtils2.DebugLog.logVerbose(jsonParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST, ApiConfig.initialLottPageUrl(), jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 在 data 中注入登录状态和订单号后传给页面
                        String strS = "\"isLogin\":" + loginState + ",";
                        // JSONObject.quote escapes the value; a null orderCode becomes the quoted
                        // text "null".
                        String strO = "\"orderCode\":" + JSONObject.quote(String.valueOf(orderCode)) + ",";
                        // JSONObject.toString writes no space after the colon, so the pattern
                        // matches the serialized data object. Example with loginState 1 and
                        // orderCode A1: {"code":"0000","data":{"token":"t"}} becomes
                        // {"code":"0000","data":{"isLogin":1,"orderCode":"A1","token":"t"}}. A
                        // response without a data object passes through unchanged.
                        String strTmp = response.toString().replace("\"data\":{", "\"data\":{" + strS + strO);
                        LogUtils2.DebugLog.logVerbose(strTmp + "   ===");
                        // The untouched response is parsed for native use; only the page sees the
                        // injected fields.
                        DazhuanpanDetailHttpResponse initialInfo = JsonUtils.fromJson(response.toString(), DazhuanpanDetailHttpResponse.class);
                        String initialInfoCode = initialInfo.getCode();
                        dismissDialog();

                        // The page is fed before the code is checked, so it receives error
                        // responses as well.
                        webView.evaluateJavascript("javascript:appCallJsInit(" + strTmp + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                        if (initialInfoCode.equals("0000")) {
                            LinkedList<DazhuanpanDetailHttpResponse3> ll = initialInfo.getData().getLastLottUser();
                            showWinnerList(ll);
                            // The token is replaced only on success; a failed init keeps the
                            // earlier token.
                            token = initialInfo.getData().getToken();
                            ApiConfig.lastAddress = token;
                        } else {
                            showToast(initialInfo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.requestneterror));
                dismissDialog();
                webView.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }) {
            // Both headers declare a JSON body and reply; every request in this activity uses the
            // same override.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // The shared queue from Application runs the request asynchronously, so this method
        // returns at once.
        Application.getInstance().getRequestQueue().add(jor);
    }

    @JavascriptInterface
    public void jsCallAppLottery() {
        requestLottery();
    }

    /**
     * Shows the loading dialog, then posts the current token, and the whole response goes to
     * appCallJsRtLottery. On "0000" the award name and the next token are kept, so a second draw
     * sends the token returned by the first; otherwise a toast shows the server message.
     */
    public void requestLottery() {
        showLoading();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("token", token);
            LogUtils2.DebugLog.logVerbose(jsonParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST, ApiConfig.lotteryUrl(), jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString());
                        DaZhuanPanLotteryHttpResponse lotteryInfo = JsonUtils.fromJson(response.toString(), DaZhuanPanLotteryHttpResponse.class);
                        String lotteryInfoCode = lotteryInfo.getCode();
                        hideLoading();
                        webView.evaluateJavascript("javascript:appCallJsRtLottery(" + response.toString() + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                        if (lotteryInfoCode.equals("0000")) {
                            awardName = lotteryInfo.getData().getAwardName();
                            token = lotteryInfo.getData().getToken();
                            ApiConfig.lastAddress = token;
                        } else {
                            showToast(lotteryInfo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.requestneterror));
                hideLoading();
                // A network failure reaches the page as appCallJsTellAwardContent with -1 rather
                // than through appCallJsRtLottery, after the loading dialog is closed.
                webView.evaluateJavascript("javascript:appCallJsTellAwardContent(" + -1 + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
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
        Application.getInstance().getRequestQueue().add(jor);
    }

    /**
     * Logged-out users go to login. Otherwise 1 returns to HomeActivity, clearing
     * ApiConfig.pendingCount and closing this screen; 2 shares the invite text with the
     * dazhuanpan_share_tag transaction; 3 shares text naming awardName with default_tag. Any other
     * value does nothing.
     */
    @JavascriptInterface
    public void jsCallApp2ShareOGoWhere(final int i) {
        LogUtils2.DebugLog.logVerbose("================================jsCallApp2ShareOGoWhere");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loginState == 0) {
                    Intent i = new Intent(DaZhuanPanDetailActivity.this, LoginActivity.class);
                    startActivity(i);
                } else {
                    // The Intent locals named i shadow the int parameter only inside their own
                    // blocks, so each i == test still reads the parameter.
                    if (i == 1) {
                        Intent i = new Intent(DaZhuanPanDetailActivity.this, HomeActivity.class);
                        ApiConfig.pendingCount = 0;
                        startActivity(i);
                        finish();
                    } else if (i == 2) {
                        String wntH1 = "我在示例商城提前下单，不仅购买的商品享受最低价，还有机会赢免单，邀请你也来参加！分享成功后获得抽奖机会，同一个用户只允许通过分享获得一次抽奖机会";
                        shareToWeChat(wntH1, ApiConfig.lottShareUrl, "dazhuanpan_share_tag");
                    } else if (i == 3) {
                        // awardName is null until a draw succeeds, and in that case concatenation
                        // inserts the text null.
                        String wntH1 = "我在示例商城提前下单，不仅购买的商品享受了最低价，还获得了" + awardName + "，你也来试试吧！";
                        shareToWeChat(wntH1, ApiConfig.lottShareUrl, "default_tag");
                    }
                }
            }
        });
    }

    /**
     * Posts memberId and the page number, then hands the page appCallJsPageData with isRefresh
     * added. A non-"0000" code still feeds the page and also shows the server message.
     */
    private void requestDetailPage(final int page) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberId", memberId);
            jsonParams.put("pageNo", page);
            LogUtils2.DebugLog.logVerbose(jsonParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST, ApiConfig.getLottWinningsUrl(), jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String strS = "";
                        int isRefresh = 0;
                        // Reads the pageNo field set by jsCallAppPage. Example: page 1 injects
                        // "isRefresh":1, and any other page injects 0.
                        if (pageNo == 1) {
                            isRefresh = 1;
                        }
                        // 在 data 中注入 isRefresh 字段后传给页面
                        strS = "\"isRefresh\":" + isRefresh + ",";
                        String strTmp = response.toString().replace("\"data\":{", "\"data\":{" + strS);
                        LogUtils2.DebugLog.logVerbose(strTmp + "  ===");
                        DazhuanpanDetailHttpResponse detailInfo = JsonUtils.fromJson(response.toString(), DazhuanpanDetailHttpResponse.class);
                        String detailInfoCode = detailInfo.getCode();
                        dismissDialog();
                        webView.evaluateJavascript("javascript:appCallJsPageData(" + strTmp + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                        if (!detailInfoCode.equals("0000")) {
                            showToast(detailInfo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.requestneterror));
                dismissDialog();
                webView.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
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
        Application.getInstance().getRequestQueue().add(jor);
    }

    /**
     * Fills the coloured HTML template for entry i: bbb takes the entry's phone and ccc its name,
     * each inside its own bold span.
     */
    private String buildWinnerHtml(final int i) {
        String transformedHTML = "";
        String winnerTemplate =
                "<font color='#D14842'><b>恭喜</b></font><font color='#654922'><b>bbb" +
                        "</b></font><font color='#D14842'><b>抽中了  ccc" + "</b></font>";

        String name = winnerList.get(i).get("name");
        transformedHTML = winnerTemplate.replace("bbb", winnerList.get(i).get("phone"));//手机号

        transformedHTML = transformedHTML.replace("ccc", name);//称呼

        return transformedHTML;
    }

    /**
     * Cancels any running ticker first, so a second init response never leaves two timers writing
     * to the marquee. A non-empty list is copied into winnerList, the index is reset and a new
     * ticker starts; a null or empty list hides the marquee, its icon and its container.
     */
    private void showWinnerList(LinkedList<DazhuanpanDetailHttpResponse3> lastLottUser) {

        if (tickerTimer != null) {
            tickerTimer.cancel();
            tickerTimer.onFinish();
            tickerTimer = null;
        }

        if (lastLottUser != null && lastLottUser.size() > 0) {
            marqueeTextView.setVisibility(View.VISIBLE);
            winnerList = new ArrayList<HashMap<String, String>>();
            winnerIndex = 0;

            for (int i = 0; i < lastLottUser.size(); i++) {
                HashMap<String, String> tmpList = new HashMap<String, String>();
                tmpList.put("name", lastLottUser.get(i).getName());
                tmpList.put("phone", lastLottUser.get(i).getPhone());
                winnerList.add(tmpList);
            }

            // The duration is one million ms per winner at one tick per 3000 ms. For example, 5
            // winners run for 5,000,000 ms, about 1,666 ticks, cycling the list many times. The
            // product is int arithmetic, which stays in range only up to 2,147 winners.
            startTicker(winnerList.size() * 1000000);

            lunBoContainer.setVisibility(View.VISIBLE);
            lotteryIcon.setVisibility(View.VISIBLE);
        } else {
            marqueeTextView.setVisibility(View.GONE);
            lotteryIcon.setVisibility(View.GONE);
            lunBoContainer.setVisibility(View.GONE);
        }
    }

    // 循环轮播中奖信息
    class WinnerTickerTimer extends CountDownTimer {

        public WinnerTickerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick shows the entry at winnerIndex, then advances the index and wraps to 0 after
         * the last entry.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            marqueeTextView.setText(Html.fromHtml(buildWinnerHtml(winnerIndex)));
            // winnerIndex is reset to 0 whenever a new list arrives, so it stays within the list.
            if (winnerIndex == winnerList.size() - 1) {
                winnerIndex = 0;
            } else {
                winnerIndex++;
            }

        }

        /**
         * Left empty, so the cancel-then-onFinish calls elsewhere only stop the timer.
         */
        @Override
        public void onFinish() {

        }
    }

    /**
     * Replaces any current timer with one that ticks every 3000 ms for the given duration.
     */
    private void startTicker(long milliSeconds) {
        if (tickerTimer != null) {
            tickerTimer.cancel();
            tickerTimer.onFinish();
            tickerTimer = null;
        }

        tickerTimer = new WinnerTickerTimer(milliSeconds, 3000);
        tickerTimer.start();

    }

    /**
     * Returns with a toast when the WeChat package is absent. Otherwise it wraps the link in a
     * webpage message, takes the thumbnail from testImage for the dazhuanpan_share_tag tag and
     * from testImage1 for any other tag, and sends it to the timeline scene with the tag as the
     * transaction id.
     */
    private void shareToWeChat(String webpageTitle, String urlStr, String sTag) {

        if (!isAppInstalled(this, "com.tencent.mm")) {
            showToast("请安装微信客户端");
            return;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = urlStr;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = webpageTitle;

            Bitmap bmp = sTag.equals("dazhuanpan_share_tag") ? ((BitmapDrawable) testImage.getDrawable()).getBitmap() : ((BitmapDrawable) testImage1.getDrawable()).getBitmap();
            msg.setThumbImage(bmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = sTag;
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * Scans every installed package and compares names ignoring case; an empty package list
     * returns false.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

}
