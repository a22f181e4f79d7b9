/*
 * Shows a web page in a WebView and bridges it to native app features. Page script calls the
 * @JavascriptInterface methods, exposed under the name "wst", to open native screens, add goods to
 * the cart, start purchases, scan codes, save or share images and share through WeChat, QQ or SMS.
 * The activity in turn calls page functions through evaluateJavascript on pause, resume, login,
 * scan results and after the first page load. initData and initView read the intent extras, build
 * the page URL and load it. Share text, title, icon and link live in shared fields: the page fills
 * them in and the share methods read them. Flags such as needRefresh, scanResult and
 * shareAfterSave carry state between lifecycle callbacks and asynchronous results.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.OrderSubmitDetial;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import lib.ui.framework.model.annotation.ViewInject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWebViewActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    /**
     * The only WebView here; every bridge call, lifecycle notification and page load goes through
     * it.
     */
    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView titleText;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;

    @ViewInject(name = "llShare")
    private LinearLayout shareLayout;

    /**
     * Made visible only by onReceivedError, which hides the WebView at the same time.
     */
    @ViewInject(name = "llIsNoNet")
    private LinearLayout noNetLayout;


    @ViewInject(name = "tvGo2HomeActivity")
    private TextView goHomeText;

    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;

    /**
     * Hidden from onClick when a view with id tv_right_btn reports a click.
     */
    @ViewInject(name = "content_cover")
    private LinearLayout contentCover;


    /**
     * Target for the Picasso loads of the share icon, resized to 200 by 200, in loadShareImage and
     * jsCallAppWhereToShare.
     */
    @ViewInject(name = "testImg")
    private ImageView shareImage;

    /**
     * Page address from the adUrl extra. initView calls contains on it and appends query
     * parameters before loading, so the extra must be present.
     */
    private String adUrl;
    private BottomMenuPopup sharePopup;
    /**
     * Fetched lazily by copyToClipboard and clearClipboard, then reused.
     */
    ClipboardManager clipboardManager;
    /**
     * Created and registered with ApiConfig.wxAppId in initView. shareToWeChat, shareTextToWeChat
     * and jsCallAppOpenWechatApp send requests through it, so they depend on initView having run.
     */
    IWXAPI wxApi = null;
    private ToastUtil toast;
    private Tencent tencentAuth;
    /**
     * Cached copy of Application.getAppType, refreshed in onResume, callJsInitPage and getUuid.
     * addToCart, jsCallApp2AddShopCar and jsCallApp2BuyNow read this cache and treat 0 as logged
     * out. Other bridge methods ask the Application directly.
     */
    private int loginState;
    /**
     * String form of Application.getChannel, refreshed together with loginState. It is sent to the
     * page and added to cart requests.
     */
    private String memberId;

    /**
     * Share content, title, icon and link, with defaults here. jsCallAppTellHuoDongContent and
     * jsCallAppWhereToShare overwrite them. An empty content or title is replaced by a default
     * when a share runs, and an empty shareUrl makes shares use currentUrl.
     */
    String shareContent = "星河APP";
    private String shareTitle = "星河APP";
    String shareIcon = "";
    String shareUrl = "";
    /**
     * Text from the order extra, or the text set by jsCallAppCopyShibboleth. callJsShibboleth
     * passes it to the page, jsCallAppShareWX sends it as plain text, and clearClipboard empties
     * it.
     */
    private String orderText;
    /**
     * onPageFinished runs its init block only while this is 0 and then increments it. Later
     * navigations in the same WebView therefore do not repeat callJsInitPage.
     */
    private int pageLoadCount = 0;
    /**
     * Set from the snCode extra, or empty when the extra is missing; callJsInitPage forwards it to
     * the page.
     */
    private String snCode = "";
    /**
     * Set from the oilCouponFlag extra, or "0" when the extra is missing or empty.
     * jsCallApp2BuyNow passes it to the order screen and trackOrderEvent records it.
     */
    private String oilCouponFlag = "0";
    /**
     * initView sets this to 0, so the first onResume after creation does not refresh the page it
     * has just loaded. onResume then sets it to 1, so each later resume refreshes the page.
     */
    private int needRefresh = 1;
    /**
     * Handles the bottom share menu. The popup is dismissed first. item_1 shares the page to a
     * WeChat chat (scene 0), item_2 to the timeline (scene 1), item_3 to QQ and item_4 by SMS.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.item_1:
                    shareToWeChat(0);

                    break;
                case R.id.item_2:
                    shareToWeChat(1);

                    break;
                case R.id.item_3:
                    shareToQq();
                    break;
                case R.id.item_4:
                    shareBySms();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Request code for CameraActivity. onActivityResult stores the returned result extra in
     * scanResult, and onResume passes it on to the page.
     */
    final static int REQUEST_CODE_SCAN = 1001;
    /**
     * When this equals double_11_2019, shareToWeChat uses that fixed value as the transaction
     * instead of a timestamp. shareReceiver resets it to empty.
     */
    String shareTag = "";
    /**
     * A non-empty value means a scan result is waiting for onResume to deliver it to the page.
     */
    String scanResult = "";


    /**
     * Holds the full-screen view a page element asks for, such as fullscreen video; initView looks
     * it up.
     */
    private RelativeLayout customViewContainer;
    /**
     * Swaps the WebView for the page's full-screen custom view and back. It forces landscape while
     * the custom view is shown and portrait afterwards. It also copies page titles into the header
     * and into analytics.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        // Non-null exactly while a custom view is shown, which lets onShowCustomView refuse a
        // second one.
        private View customView;
        private WebChromeClient.CustomViewCallback callback;


        @Override
        public void onHideCustomView() {

            // The WebView is made visible before the null check, so a hide call with no custom
            // view showing still restores the page.
            webView.setVisibility(View.VISIBLE);

            if (customView == null)
                return;
            customView.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            // Tells the WebView that the custom view is gone, so the page can leave its
            // full-screen state.
            callback.onCustomViewHidden();
            customView = null;

            // Returns to portrait. When onConfigurationChanged is delivered, it restores the
            // non-fullscreen window flags to match.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every title the page reports replaces the header text and is logged through
            // trackActivityEvent. A page that changes its title several times therefore logs
            // several events.
            titleText.setText(title);
            trackActivityEvent(title);

        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback2) {

            super.onShowCustomView(view, callback2);
            // A second request while one view is shown is refused at once by reporting it as
            // hidden, so customView and callback stay tied to the first view.
            if (customView != null) {
                callback2.onCustomViewHidden();
                return;
            }
            customView = view;

            customViewContainer.addView(customView);
            callback = callback2;
            webView.setVisibility(View.GONE);

            // Landscape while the custom view is up; onHideCustomView reverts to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
    };

    /**
     * Reads the order extra (empty when absent) and specificId (0 by default; 16 selects other
     * share icons). Registers shareReceiver for the double_11_2019 action, which onDestroy
     * unregisters.
     */
    @Override
    protected void initData() {
        orderText = getIntent().getStringExtra("order");
        if (orderText == null) {
            orderText = "";
        }
        specificId = getIntent().getIntExtra("specificId", 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("double_11_2019");
        this.registerReceiver(shareReceiver, filter);
    }

    /**
     * Resets any toast this activity showed earlier, then shows the new message through ToastUtil
     * with a duration argument of 1000.
     */
    private void showToast(String string) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, string, 1000);
        ToastUtil.cancel();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Puts the text on the system clipboard as plain text with the label "cut", creating the
     * ClipboardManager on first use.
     */
    public void copyToClipboard(String str) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData mClipData = ClipData.newPlainText("cut", str);
        clipboardManager.setPrimaryClip(mClipData);
    }

    /**
     * Reads the remaining extras, sets up the WebView, builds the page URL and loads it, then
     * creates the WeChat and QQ share clients. needRefresh is zeroed first so the onResume that
     * follows creation does not refresh the page that was just loaded.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {

        needRefresh = 0;
        customViewContainer = (RelativeLayout) findViewById(R.id.customViewContainer);
        adUrl = getIntent().getStringExtra("adUrl");
        // The assignment inside the test stores the extra, and a null or empty value is then
        // replaced by an empty string.
        if (TextUtils.isEmpty(snCode = getIntent().getStringExtra("snCode"))) {
            snCode = "";
        }

        // Same pattern as snCode, except that the fallback is "0".
        if (TextUtils.isEmpty(oilCouponFlag = getIntent().getStringExtra("oilCouponFlag"))) {
            oilCouponFlag = "0";
        }
        String adname = getIntent().getStringExtra("ADName");

        int isFromQuick = getIntent().getIntExtra("isFromQuickBtn", 0);
        if (isFromQuick == 0) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
        }
        // isHideShare defaults to 1, so only an explicit 0 hides the share button. This check runs
        // after the isFromQuickBtn check, so it decides the final visibility.
        int needShare = getIntent().getIntExtra("isHideShare", 1);
        if (needShare == 0) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
        }

        titleText.setText(adname);
        // The installed versionName is sent as the version parameter. If the package lookup fails,
        // the value stays empty.
        PackageManager pm = this.getPackageManager();
        String versionCode = "";
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs before loadUrl so the bridge object and both clients are in place for the first
        // page.
        setupWebView();


        String newUrl = "";
        // Joins with & when the URL already has a query and with ? otherwise. For example,
        // "page?x=1" becomes "page?x=1&siteID=<clientType>&channelID=1&version=<versionName>",
        // while "page" becomes "page?siteID=...".
        if (adUrl.contains("?")) {
            newUrl = adUrl + "&siteID=" + ApiConfig.clientType + "&channelID=" + 1+"&version=" + versionCode;
        } else {
            newUrl = adUrl + "?siteID=" + ApiConfig.clientType + "&channelID=" + 1 + "&version=" + versionCode;
        }
        String urlLog = "newUrl:" + newUrl;
        // Set only here, so it keeps the first URL even after the user navigates. Shares fall back
        // to it when the page has supplied no shareUrl.
        this.currentUrl = newUrl;
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images, that the
        // strict mode would block.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.loadUrl(newUrl);


        // The third argument asks the WeChat SDK to check the app signature; registerApp then
        // registers the app id.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // QQ share client used only by shareToQq.
        tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        goHomeText.setOnClickListener(this);
    }

    /**
     * Back first steps through the WebView history and finishes the activity only when there is no
     * history left. Returning true consumes the key, so the base class never sees back presses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DebugLog.logVerbose("onKeyDown:canGoBack:" + webView.canGoBack());
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells the page it is paused; the script's return value is ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.evaluateJavascript("javascript:appCallJsPageIsPause()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    /**
     * Refreshes the cached login state and member id on every return, because login or logout may
     * happen on another screen. On every resume except the first after initView, it asks the page
     * to refresh and reports a restart. It then delivers any pending scan result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Application application = (Application) getApplication();
        loginState = application.getAppType();
        memberId = "" + application.getChannel();
        if (needRefresh == 1) {
            refreshWebPage();
            webView.evaluateJavascript("javascript:appCallJsPageIsRestart()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
        // Set after the check, so only the first resume after initView is skipped.
        needRefresh = 1;
        if (scanResult.length() > 0) {
            // JSONObject.quote wraps the text in double quotes and escapes quotes and backslashes.
            // A scan of a"b therefore reaches the page as one string argument, "a\"b", and cannot
            // break the script.
            webView.evaluateJavascript("javascript:appCallJsScanFinish(" + JSONObject.quote(scanResult) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
            DebugLog.logVerbose(scanResult);
            // Cleared so the same result is not delivered again on the next resume.
            scanResult = "";
        }
    }

    /**
     * 0 unless the specificId extra is set. The value 16 makes shareToQq use
     * ApiConfig.shareIconUrl and loadShareImage use shareIconUrl8.
     */
    private int specificId;

    /**
     * Dispatches clicks by view id. The back button behaves like the hardware back key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_right_btn:
                contentCover.setVisibility(View.GONE);
                break;

            case R.id.tvGo2HomeActivity:
                // pendingCount is set to 0 before going home; jsCallApp2ShopCar uses the same
                // route with 2. setFlags replaces the flag set by addFlags, so the intent carries
                // only FLAG_ACTIVITY_CLEAR_TOP.
                Intent toHomeIntent = new Intent(this, HomeActivity.class);
                ApiConfig.pendingCount = 0;
                toHomeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                toHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(toHomeIntent);
                break;
            case R.id.llShare:
                // Builds a new popup on each tap and anchors it at the bottom centre of the
                // shoop_car_main view.
                sharePopup = new BottomMenuPopup(this, popupClickListener);
                sharePopup.showAtLocation((View) this.findViewById(R.id.shoop_car_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;

        }
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shares the page as a web link. Scene 0 sends to a chat with title and description; any other
     * scene sends to the timeline with the content used as the title. The link is shareUrl, or
     * currentUrl when shareUrl is empty. The thumbnail always comes from the default_error_bg
     * drawable.
     */
    private void shareToWeChat(int scene) {

        // Checked first, so nothing is sent when the WeChat package is absent; a toast is shown
        // instead.
        if (!isAppInstalled(AdWebViewActivity.this, "com.tencent.mm")) {
            showToast("请安装微信客户端");
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        if (shareUrl.length() == 0) {
            webPage.webpageUrl = currentUrl;
        } else {
            webPage.webpageUrl = shareUrl;
        }

        WXMediaMessage msg = new WXMediaMessage(webPage);

        // The default is written into the field itself, so later shares keep using it until the
        // page sends new content.
        if (shareContent.length() == 0) {
            shareContent = "星河App";
        }
        if (shareTitle.length() == 0) {
            shareTitle = "星河App";
        }
        // With title "T" and content "C", scene 0 gives a chat message titled "T" with description
        // "C". Scene 1 gives a timeline post titled "C".
        if (scene == 0) {
            msg.title = shareTitle;
            msg.description = shareContent;
        } else {
            msg.title = shareContent;
        }


        // The cast requires default_error_bg to resolve to a bitmap drawable; a vector or shape
        // resource would throw ClassCastException here.
        Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_error_bg)).getBitmap();

        if (bmp != null) {
            msg.setThumbImage(bmp);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The transaction is normally the current time in milliseconds. It is the fixed
        // double_11_2019 only while shareTag holds that value, which is the same action name
        // shareReceiver listens for.
        if (!shareTag.equals("double_11_2019")) {
            req.transaction = String.valueOf(System.currentTimeMillis());
        } else {
            req.transaction = "double_11_2019";
        }
        req.message = msg;
        // Scene 0 maps to a chat session; every other value maps to the timeline.
        req.scene = (scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        wxApi.sendReq(req);

    }

    /**
     * Posts memberId, goodsId, siteId and tokenUuid as JSON to ApiConfig.getBuyFinlessUrl(). On
     * code 0000 it opens the payment chooser with the returned orderId, order type 20, total 0.00
     * and pay type -1; otherwise it toasts the server's message.
     */
    protected void buyFinless(String strGoodsId) {
        DebugLog.logVerbose("toBuyFinless==========" + strGoodsId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getChannel()));
            jsonObject.put("goodsId", strGoodsId);
            jsonObject.put("siteId", ApiConfig.clientType);
            final SharedPreferences preferences = AdWebViewActivity.this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            // Read fresh from the Application, not from the cached field. At 0, tokenUuid is sent
            // empty; otherwise it is the uuid stored in the user_info preferences.
            int loginState = ((Application) AdWebViewActivity.this.getApplication()).getAppType();
            if (loginState == 0) {
                jsonObject.put("tokenUuid", "");
            } else {
                jsonObject.put("tokenUuid", preferences.getString("uuid", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getBuyFinlessUrl(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                DebugLog.logVerbose(jsonObject.toString() + "        -----");
                // The response is parsed into OrderSubmitDetial, and only the code 0000 counts as
                // success.
                OrderSubmitDetial addShopCarHttpResponse = JsonUtils.fromJson(jsonObject.toString(), OrderSubmitDetial.class);
                if (addShopCarHttpResponse.getCode().equals("0000")) {
                    startActivity(new Intent(AdWebViewActivity.this, NewPaymentTypeChooseActivity.class)
                            .putExtra("orderId", addShopCarHttpResponse.getData().getOrderId())
                            .putExtra("orderType", "20").putExtra("TotalPayPrice", "0.00")
                            .putExtra("isOffline", false).putExtra("payType", "-1"));
                } else {
                    showToast(addShopCarHttpResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                // Any network or HTTP error shows the generic net_error string.
                showToast(getResources().getString(R.string.net_error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares JSON for both request and response. The body itself comes from the
                // JSONObject passed to the constructor.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Queued on the shared application request queue. Volley delivers the callbacks on the
        // main thread, so they can show toasts and start activities directly.
        Application.getInstance().getRequestQueue().add(request);
    }


    /**
     * Portrait clears FLAG_FULLSCREEN and forces the status bar back; landscape does the reverse.
     * This pairs with the orientation requests made in chromeClient.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before destroy, which must be called on a
            // WebView that is no longer in the view tree.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // destroy is wrapped so any throwable from the WebView during teardown is only logged.
            try {
                webView.destroy();
            } catch (Throwable ex) {
               ex.printStackTrace();
            }
        }
        // Undoes the registration made in initData.
        if (shareReceiver != null) {
            this.unregisterReceiver(shareReceiver);
        }

    }

    /**
     * Runs on the UI thread. When getAppType is 1, it opens the payment chooser for the page's
     * order id with order type 11, total 0.00 and pay type -1; otherwise it toasts a login prompt.
     * Only 1 counts as logged in here, while the cart and buy-now paths treat anything but 0 as
     * logged in.
     */
    @JavascriptInterface
    public void jsCallApp2Buy(String orderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int loginState = ((Application) AdWebViewActivity.this.getApplication()).getAppType();
                if (loginState == 1) {
                    startActivity(new Intent(AdWebViewActivity.this, NewPaymentTypeChooseActivity.class)
                            .putExtra("orderId", orderId)
                            .putExtra("orderType", "11").putExtra("TotalPayPrice", "0.00")
                            .putExtra("isOffline", false).putExtra("payType", "-1"));
                } else {
                    Toast.makeText(AdWebViewActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    /**
     * Opens RegisterNewGoodsActivity with firstPage "1" when getAppType is 1, otherwise toasts a
     * login prompt.
     */
    @JavascriptInterface
    public void jsCallApp2Djsp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int loginState = ((Application) AdWebViewActivity.this.getApplication()).getAppType();
                if (loginState == 1) {
                    Intent intent = new Intent(AdWebViewActivity.this, RegisterNewGoodsActivity.class);

                    intent.putExtra("firstPage","1");
                    startActivity(intent);
                } else {
                    Toast.makeText(AdWebViewActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens CameraActivity for REQUEST_CODE_SCAN when the camera can be opened, otherwise toasts.
     * Accepted calls update lastScanTime whether or not the camera check passed.
     */
    @JavascriptInterface
    public void jsCallApp2OpenScanPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ignore repeated taps within two seconds
                long nowTime = System.currentTimeMillis();
                // lastScanTime starts at 0, so the first call always passes. With calls at t,
                // t+1500 and t+2500 ms, the second is dropped and the third is accepted.
                if (nowTime - lastScanTime > 2000) {
                    // checkCameraPermission briefly opens and releases the camera, so it also
                    // returns false when the camera is busy.
                    if (checkCameraPermission()) {
                        startActivityForResult(new Intent(AdWebViewActivity.this, CameraActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), REQUEST_CODE_SCAN);
                    } else {
                        showToast("请到设置中开启星河的摄像头权限");
                    }
                    lastScanTime = nowTime;
                }
            }
        });

    }

    /**
     * Time of the last accepted login request; calls within 3000 ms of it are dropped.
     */
    private long lastLoginTime=0;
    /**
     * Opens LoginActivity for request code 1005. A RESULT_OK result makes onActivityResult call
     * callJsInitPage, so the page receives the new member data. As in the home button, setFlags
     * leaves only CLEAR_TOP.
     */
    @JavascriptInterface
    public void jsCallApp2Login() {
        DebugLog.logVerbose("jsCallApp2Login");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastLoginTime > 3000) {
                    DebugLog.logVerbose("jsCallApp2Login");
                    Intent loginIntent = new Intent(AdWebViewActivity.this, LoginActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(loginIntent,1005);
                    lastLoginTime=nowTime;
                }

            }
        });
    }

    /**
     * Shares an image given by URL. The local file is named from the text after the last slash
     * plus ".jpg" in the cjh folder on external storage, so ".../img/a.png" becomes
     * "cjh/a.png.jpg". An existing file is shared at once. Otherwise shareAfterSave is set, so
     * saveImage shares the file once the download finishes.
     */
    @JavascriptInterface
    public void jsCallApp2Share(final String imgUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imgUrl != null) {
                    String imgeName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    File imgeFile = new File(getSdCardPath() + "/cjh/" + imgeName + ".jpg");
                    if (!imgeFile.exists()) {
                        AdWebViewActivity.this.shareAfterSave = 1;
                        downloadImage(imgUrl);
                    } else {
                        shareImageFile(getSdCardPath() + "/cjh/" + imgeName + ".jpg");
                    }
                }
            }
        });
    }

    /**
     * Uses the same naming and folder as jsCallApp2Share but only downloads and saves. If the file
     * already exists, it only toasts the folder path.
     */
    @JavascriptInterface
    public void jsCallAppTellImgUrl(final String imgUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imgUrl != null) {
                    String imgeName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    File imgeFile = new File(getSdCardPath() + "/cjh/" + imgeName + ".jpg");
                    if (!imgeFile.exists()) {
                        downloadImage(imgUrl);
                    } else {
                        showToast("已经存储目录" + getSdCardPath() + "/cjh/");
                    }
                }
            }
        });
    }

    /**
     * Routes by type. Types 1, 2 and 3 open fixed screens. Type 4 loads actUrl in this WebView
     * unless it is "0", which toasts that the event has ended. Any other type opens a new
     * AdWebViewActivity for actUrl unless it is "#".
     */
    @JavascriptInterface
    public void jsCallApp2HotActivityDetailPage(final int type, final String actUrl) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The outer Runnable already runs on the UI thread, so this inner runOnUiThread
                // executes immediately.
                AdWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override

                    public void run() {

                        Intent intent2 = new Intent();
                        switch (type) {
                            case 1:
                                intent2.setClass(AdWebViewActivity.this, GuaGuaLeDetailActivity.class);

                                AdWebViewActivity.this.startActivity(intent2);

                                break;
                            case 2:

                                intent2.setClass(AdWebViewActivity.this, YaoChuanYouLiActivity.class);
                                AdWebViewActivity.this.startActivity(intent2);
                                break;
                            case 3:
                                //新手专享
                                intent2.setClass(AdWebViewActivity.this, NewHandWebViewActivity.class);
                                AdWebViewActivity.this.startActivity(intent2);
                                break;

                            case 4:
                                if (actUrl.equals("0")) {
                                    AdWebViewActivity.this.showToast("当前活动已结束！");
                                } else {
                                    webView.loadUrl(actUrl);
                                }

                                break;
                            default:
                                if (!"#".equals(actUrl)) {
                                    intent2.setClass(AdWebViewActivity.this, AdWebViewActivity.class);
                                    // No isHideShare extra is passed, so the new screen's share
                                    // button defaults to visible.
                                    intent2.putExtra("adUrl", "" + actUrl);
                                    intent2.putExtra("isFromQuickBtn", 1);
                                    AdWebViewActivity.this.startActivity(intent2);
                                }
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * Share target last requested by jsCallAppWhereToShare: 1 is a WeChat chat, 2 the timeline, 3
     * QQ and 4 SMS. It is echoed back to the page when the double_11_2019 broadcast arrives.
     */
    private int shareType = 0;
    private long lastScanTime = 0;
    /**
     * Registered only for double_11_2019 in initData. On receipt it reports shareType to the page
     * through appCallJsTellShareSuccess and clears shareTag.
     */
    public BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("double_11_2019")) {
                webView.evaluateJavascript("javascript:appCallJsTellShareSuccess(" + shareType + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                shareTag = "";
            }

        }
    };

    /**
     * The URL built in initView and the fallback link for WeChat and QQ shares.
     */
    private String currentUrl;

    /**
     * Finishes this screen, returning to whatever is below it in the task.
     */
    @JavascriptInterface
    public void jsCallAppGoHome() {
        this.finish();
    }

    /**
     * Starts the activity straight from the bridge thread without runOnUiThread, as do
     * jsCallAppGoMyRedBag and jsCallApp2VipCenter.
     */
    @JavascriptInterface
    public void jsCallAppGOMyScore() {

        Intent scoreIntent = new Intent(AdWebViewActivity.this, JiFenShopActivity.class);
        startActivity(scoreIntent);
    }

    @JavascriptInterface
    public void jsCallAppGoMyRedBag() {
        Intent redbagIntent = new Intent(AdWebViewActivity.this, MyRedbagActivity.class);
        startActivity(redbagIntent);
    }

    /**
     * Posts to the UI thread and opens GoodsDetailActivity with the given id unchanged.
     */
    @JavascriptInterface
    public void jsCallAppGo2GoodsDetail(String goodsId) {
        DebugLog.logVerbose("jsCallAppGo2GoodsDetail:" + goodsId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent goodsDetailsIntent = new Intent();
                goodsDetailsIntent.setClass(AdWebViewActivity.this, GoodsDetailActivity.class);
                goodsDetailsIntent.putExtra("goodsId", goodsId);
                startActivity(goodsDetailsIntent);
            }
        });
    }

    /**
     * Expects a JSON string with goodsId and type, and passes type on as smtMergeFlag. A missing
     * key throws JSONException, which is logged, and no screen opens.
     */
    @JavascriptInterface
    public void jsCallAppGo2MergeGoodsDetail(final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    Intent goodsDetailsIntent = new Intent();
                    goodsDetailsIntent.setClass(AdWebViewActivity.this, GoodsDetailActivity.class);
                    goodsDetailsIntent.putExtra("goodsId", jsonObject.getString("goodsId"));
                    goodsDetailsIntent.putExtra("smtMergeFlag", jsonObject.getString("type"));
                    startActivity(goodsDetailsIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The str argument is only logged; the text actually shared is orderText.
     */
    @JavascriptInterface
    public void jsCallAppShareWX(String str) {
        DebugLog.logVerbose("jsCallAppShareWX：" + str);
        shareTextToWeChat(orderText);
    }

    /**
     * Sends logged-out users (cached loginState 0) to LoginActivity. Otherwise it posts the
     * prepared JSON to ApiConfig.getAddShopCarUrl() and toasts success on code 0000, or the
     * server's message for any other code.
     */
    private void addToCart(JSONObject jsonObject) {
        if (loginState == 0) {
            startActivity(new Intent(AdWebViewActivity.this, LoginActivity.class));
        } else {
            DebugLog.logVerbose(jsonObject.toString() + "   ----加入购物车参数");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getAddShopCarUrl(), jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    DebugLog.logVerbose(jsonObject.toString() + "        -----加入购物车返回");
                    AddShopCarHttpResponse addShopCarHttpResponse = JsonUtils.fromJson(jsonObject.toString(), AddShopCarHttpResponse.class);
                    if (addShopCarHttpResponse.getCode().equals("0000")) {
                        showToast("成功加入购物车");
                    } else {
                        showToast(addShopCarHttpResponse.getMsg());
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.net_error));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };

            Application.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * The argument must be a JSON object string. memberId and siteId are added before it goes to
     * addToCart, so {"goodsId":"5"} is posted as
     * {"goodsId":"5","memberId":"<memberId>","siteId":<clientType>}. The login check happens both
     * here and in addToCart.
     */
    @JavascriptInterface
    public void jsCallApp2AddShopCar(String goodsId) {
        if (loginState == 0) {
            startActivity(new Intent(AdWebViewActivity.this, LoginActivity.class));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(goodsId);
                jsonObject.put("memberId", memberId);
                jsonObject.put("siteId", ApiConfig.clientType);
                addToCart(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void jsCallApp2VipCenter() {
        startActivity(new Intent(AdWebViewActivity.this, UserCenterWebViewActivity.class));
    }

    /**
     * Clears ApiConfig.hasPendingUpdate and sets pendingCount to 2 before returning to
     * HomeActivity with only CLEAR_TOP set.
     */
    @JavascriptInterface
    public void jsCallApp2ShopCar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AdWebViewActivity.this, HomeActivity.class);
                ApiConfig.hasPendingUpdate = false;
                ApiConfig.pendingCount = 2;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the single-item structure that NewSubmitGoodsActivity receives. The params
     * {"goodsId":"7","nums":"2"} become [{"goodsList":[{"goodsId":"7","nums":"2"}]}] in the
     * shopGoodsList extra, alongside siteId, fromWhere 0 and oilCouponFlag. It then records an
     * orderType analytics event.
     */
    @JavascriptInterface
    public void jsCallApp2BuyNow(final String params, final String siteId) {
        DebugLog.logVerbose("jsCallApp2BuyNow：" + params + "-" + siteId);
        if (loginState == 0) {
            startActivity(new Intent(AdWebViewActivity.this, LoginActivity.class));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {

                JSONObject obj = new JSONObject(params);
                jsonObject.put("goodsId", obj.get("goodsId"));
                jsonObject.put("nums", obj.get("nums"));
                JSONArray goodsListArr = new JSONArray();
                goodsListArr.put(jsonObject);
                JSONObject goodsObj = new JSONObject();
                goodsObj.put("goodsList", goodsListArr);
                JSONArray shopGoodsList = new JSONArray();
                shopGoodsList.put(goodsObj);
                Intent intent = new Intent(AdWebViewActivity.this, NewSubmitGoodsActivity.class);
                intent.putExtra("shopGoodsList", shopGoodsList.toString());

                intent.putExtra("fromWhere", 0);
                intent.putExtra("siteId", siteId);
                intent.putExtra("isFromSmtGoodDetails", true);
                intent.putExtra("oilCouponFlag", oilCouponFlag);
                startActivity(intent);
                // getString turns a numeric nums into text, so the analytics call accepts either
                // form. A missing key throws after the order screen has already started.
                trackOrderEvent(obj.getString("goodsId"), obj.getString("nums"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when Application.getChannel is not -1. It empties orderText and then tries to
     * reset the clipboard text; any clipboard exception is caught and logged.
     */
    public void clearClipboard() {
        int loginState = Application.getInstance().getChannel();
        if (loginState != -1) {
            DebugLog.logVerbose("clearClipboard清除剪切板内容");
            orderText = "";
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            try {
                ClipData clipData = clipboardManager.getPrimaryClip();
                clipboardManager.setPrimaryClip(clipData);
                clipboardManager.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Launches the given package as a new task if it is installed and has a launch intent. If it
     * is not installed, it opens a fixed web page through ACTION_VIEW.
     */
    @JavascriptInterface
    public void jsCallAppToApp(String packageName) {

        if (isPackageInstalled(packageName)) {
            //启动应用
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (null != intent) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } else {
            Uri uri = Uri.parse("https://mobile.baidu.com/item?docid=27726739&source=aladdin%40wise_app13%40info&ala=strong%4027726739%403993908%40mobileapp.baidu.com%40info%40%E8%88%B9%E5%AE%B6%E6%83%A0&ala=app_mobile_rich%405267%40s%40%E8%88%B9%E5%AE%B6%E6%83%A0%407645048135687844927%40info&from=1022306m&sid=");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * Request code whose result onActivityResult hands to filePathCallback.
     */
    final static int REQUEST_CODE_IMAGE_CAMERA = 2;

    /**
     * Fetches the bitmap through Volley in ARGB_8888 with maximum width and height 0, which means
     * no downscaling, then passes it to saveImage. Download errors are dropped without a message.
     */
    public void downloadImage(final String url) {
        // 图片的url

        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                saveImage(url, response);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Application.getInstance().getRequestQueue().add(imageRequest);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to cjh/<name>.jpg on external storage, creating the
     * folder if needed. It then shares the file if shareAfterSave is set and toasts the folder
     * path. Nothing happens when storage is not mounted.
     */
    public void saveImage(String imgUrl, Bitmap bitmap) {
        String imgeName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        String path = getSdCardPath();
        if (path != null) {
            File dir = new File(path + "/cjh");
            if (!dir.exists()) {
                // mkdir creates only the last level; the storage root above it already exists.
                dir.mkdir();
            }
            File file = new File(path + "/cjh/" + imgeName + ".jpg");
            try {
                // A failure here only toasts. The FileOutputStream below can still create the
                // file, and only its FileNotFoundException stops the save.
                file.createNewFile();
            } catch (IOException e) {
                DebugLog.logVerbose("在保存图片时出错：" + e.toString());
                showToast("在保存图片时出错");
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // 把位图输出到指定的文件中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reset after use, so a later plain save from jsCallAppTellImgUrl does not also share.
            if (shareAfterSave == 1) {
                shareImageFile(path + "/cjh/" + imgeName + ".jpg");
                shareAfterSave = 0;
            }
            showToast("当前图片已保存到文件夹：" + path + "/cjh");
        }

    }

    /**
     * Returns the external storage root when its state is MEDIA_MOUNTED, otherwise null.
     */
    public String getSdCardPath() {
        boolean exist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (exist) {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        }
        return null;
    }

    /**
     * Refreshes the login state and member id, then builds the init object with memberId, siteId,
     * the stored uuid and snCode. Called from the first onPageFinished and after a successful
     * login result.
     */
    private void callJsInitPage() {
        Application application = (Application) AdWebViewActivity.this.getApplication();
        loginState = application.getAppType();
        memberId = "" + application.getChannel();
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("siteId", ApiConfig.clientType);
            String imei = getUuid();
            json.put("uuid", imei);
            json.put("snCode", snCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String str = json.toString();
        DebugLog.logVerbose("appCalljsInitPage");

        // new Handler() binds to the calling thread's looper. Both callers run on the main thread,
        // so the delayed script also runs there, 1000 ms later.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists only from KitKat on. Older versions fall back to a
                // javascript: URL and skip appCallJsTellMId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // memberId is inserted without quotes, so the page gets a number literal, as
                    // in appCallJsTellMId(123). The init object is inserted as a JSON literal.
                    webView.evaluateJavascript("javascript:appCallJsTellMId(" + memberId + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                    webView.evaluateJavascript("javascript:appCalljsInitPage(" + str + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                } else {
                    webView.loadUrl("javascript:appCalljsInitPage(" + str + ")");
                }
                // Sends orderText after each init. callJsShibboleth then runs clearClipboard,
                // which empties orderText when getChannel is not -1.
                callJsShibboleth(orderText);
            }
        }, 1000);


    }

    /**
     * Sends an activityDetail analytics event with member id, ship name, station, the page title
     * and, when known, the phone. Only member ids above 0 are tracked.
     */
    private void trackActivityEvent(String str) {
        int memberId = Application.getInstance().getChannel();
        if (memberId > 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("memberId", "" + memberId);
            map.put("shipName", Application.getInstance().getShipName());
            map.put("stationId", Application.getInstance().getStationInfo());
            map.put("eventName", str);
            String phone = Application.getInstance().getAppUserId();
            if (!TextUtils.isEmpty(phone)) {
                map.put("phone", phone);
            }
            MobclickAgent.onEvent(this, "activityDetail", map);
        }
    }

    /**
     * Sends an orderType analytics event with the coupon flag, member, goods id, count, station
     * and, when known, the phone.
     */
    private void trackOrderEvent(String strGoodsId, String qty) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("oilCouponFlag", oilCouponFlag);
        map.put("memberId", memberId);
        map.put("goodsId", strGoodsId);
        map.put("goodsCount", qty);
        map.put("stationId", Application.getInstance().getStationInfo());
        String phone = Application.getInstance().getAppUserId();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        MobclickAgent.onEvent(this, "orderType", map);
    }

    private void setupWebView() {
        webView.addJavascriptInterface(this, "wst");
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(chromeClient);
        WebSettings websetting = webView.getSettings();
        websetting.setJavaScriptEnabled(true);

        websetting.setAllowFileAccessFromFileURLs(true);

        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        websetting.setPluginState(WebSettings.PluginState.ON);
        websetting.setAllowFileAccess(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setUseWideViewPort(true);
        // LOAD_NO_CACHE fetches every resource from the network, so a load with no connection ends
        // in onReceivedError.
        websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Shares through QQ as an image-and-text link (req_type 1) with title, summary, target URL and
     * app name. The target URL is shareUrl, or currentUrl when shareUrl is empty. specificId 16
     * uses ApiConfig.shareIconUrl as the image, and every other value uses shareIconUrl4.
     */
    private void shareToQq() {
        if (shareContent.length() == 0) {
            shareContent = "星河App";
        }
        if (shareTitle.length() == 0) {
            shareTitle = "星河App";

        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);

        params.putString("summary", shareContent);
        if (shareUrl.length() == 0) {
            params.putString("targetUrl", currentUrl);
        } else {
            params.putString("targetUrl", shareUrl);
        }
        if (specificId == 0) {
            params.putString("imageUrl", ApiConfig.shareIconUrl4);
        } else if (specificId == 16) {
            params.putString("imageUrl", ApiConfig.shareIconUrl);
        } else {
            params.putString("imageUrl", ApiConfig.shareIconUrl4);
        }
        params.putString("appName", "星河");
        tencentAuth.shareToQQ(this, params, null);
    }

    /**
     * Opens the SMS composer through ACTION_SENDTO with no recipient. The body is two backspace
     * characters, shareContent and a download line. The result for request 1002 matches no branch
     * in onActivityResult.
     */
    private void shareBySms() {
        if (shareContent.length() == 0) {
            shareContent = "星河App";
        }
        if (shareTitle.length() == 0) {
            shareTitle = "星河App";
        }

        String str = "" + shareContent + "赶紧来下载：http://app.example/download";
        String smsBody = "\b\b" + str;
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivityForResult(intent, 1002);
    }

    /**
     * From Android N on (above M), builds a content URI through the app's FileProvider authority;
     * earlier versions use a plain file URI. The send intent is aimed at WeChat's timeline share
     * component and wrapped in a chooser.
     */
    private void shareImageFile(String filePath) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, "com.zalbenia.android.jscf.myfileprovider", new File(filePath));
        } else {
            imageUri = Uri.fromFile(new File(filePath));
        }

        Intent shareIntent = new Intent();
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * Scans every installed package for a case-insensitive name match. isPackageInstalled below
     * does the same with an exact match.
     */
    private boolean isAppInstalled(Context context, String str) {
        // 获取所有以安装的应用包名
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // 循环匹配要查找的包名
            if (packageInfo.packageName.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles three results: a file pick goes to filePathCallback, a scan result is stored for
     * onResume, and a successful login (1005) re-sends the init data to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_CAMERA) {
            if (filePathCallback == null)
                return;

            // A cancel or missing data delivers null, and the callback is always cleared. This
            // lets the page's file input fire again next time.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            // onActivityResult runs before onResume, so the stored result is delivered to the page
            // in the resume that follows.
            Bundle bundle = data.getExtras();
            scanResult = bundle.getString("result");
        }else if(resultCode == RESULT_OK && requestCode == 1005){
            DebugLog.logVerbose("onActivityResult");
            callJsInitPage();
        }

    }

    /**
     * Asks the page to reload its data; onResume calls it on every resume except the first.
     */
    public void refreshWebPage() {
        DebugLog.logVerbose("appCallJsWebRefresh");
        webView.evaluateJavascript("javascript:appCallJsWebRefresh()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    // opening the camera is used as the permission check
    public boolean checkCameraPermission() {
        Camera camera = null;
        boolean canUse;
        try {
            // Camera.open returns null when there is no back-facing camera. The next call then
            // throws and is counted as unusable.
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            canUse = true;
        } catch (Exception e) {
            canUse = false;
        }
        // The camera is released even after a failure, so the scanner screen can open it.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canUse;
    }

    /**
     * Wraps the text as {"shibboleth": text}, so its quotes are escaped, and passes it to
     * appCallJsShibboleth. clearClipboard runs right away without waiting for the script's reply.
     */
    public void callJsShibboleth(String orderText) {
        JSONObject json = new JSONObject();

        try {
            json.put("shibboleth", orderText);
            DebugLog.logVerbose("appCallJsShibboleth：" + json.toString());
            webView.evaluateJavascript("javascript:appCallJsShibboleth(" + json.toString() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    DebugLog.logVerbose("appCallJsShibboleth.onReceiveValue：" + s);
                }
            });
            clearClipboard();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * str must parse as an integer: 0 hides the share button and any other number shows it.
     * Non-numeric text throws NumberFormatException inside the Runnable.
     */
    @JavascriptInterface
    public void jsCallAppHideShare(final String str) {
        DebugLog.logVerbose("jsCallAppHideShare：" + str);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int tag = Integer.parseInt(str);
                if (tag == 0) {
                    shareLayout.setVisibility(View.GONE);
                } else {
                    shareLayout.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Launches a WeChat mini program described by JSON with primevalAppId, path and
     * miniprogramType. An empty path is left unset, and any type other than "1" or "2" becomes 0.
     * All three keys must be present; otherwise JSONException ends the call before sending.
     */
    @JavascriptInterface
    public void jsCallAppOpenWechatApp(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Application) AdWebViewActivity.this.getApplication()).getAppType();
                try {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    JSONObject jsonObject = new JSONObject(str);
                    req.userName = jsonObject.getString("primevalAppId");
                    String path = jsonObject.getString("path");
                    if (path.length()>0){
                        req.path = path;
                    }
                    String miniprogramType = jsonObject.getString("miniprogramType");
                    if (miniprogramType.equals("1")){
                        req.miniprogramType = 1;
                    }else if(miniprogramType.equals("2")){
                        req.miniprogramType = 2;
                    }else if(miniprogramType.equals("0")){
                        req.miniprogramType = 0;
                    }else{
                        req.miniprogramType = 0;
                    }

                    wxApi.sendReq(req);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns the uuid stored in the user_info preferences, or an empty string when getAppType is
     * 0, and refreshes the cached loginState as a side effect.
     */
    private String getUuid() {
        SharedPreferences preferences = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        loginState = ((Application) AdWebViewActivity.this.getApplication()).getAppType();
        String imei = "";
        if (loginState != 0) {
            imei = preferences.getString("uuid", "");
        }
        return imei;
    }

    /**
     * content and title are required; iconSrc and url are optional and keep their previous values
     * when absent. If a required key is missing, the fields set before it stay changed. The share
     * image is reloaded in every case.
     */
    @JavascriptInterface
    public void jsCallAppTellHuoDongContent(String str) {
        DebugLog.logDebug(str + "      要分享的内容");
        try {
            JSONObject jsonObject = new JSONObject(str);
            shareContent = jsonObject.getString("content");
            shareTitle = jsonObject.getString("title");
            if (jsonObject.has("iconSrc")) {
                shareIcon = jsonObject.getString("iconSrc");
            }
            if (jsonObject.has("url")) {
                shareUrl = jsonObject.getString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadShareImage();
            }
        });
    }

    /**
     * Reads all five keys in order. A missing key keeps the fields parsed before it and leaves the
     * later fields at their earlier values. The icon is then loaded into shareImage and the share
     * starts at once according to shareType; any other type only loads the icon.
     */
    @JavascriptInterface
    public void jsCallAppWhereToShare(String str) {
        DebugLog.logVerbose("jsCallAppWhereToShare：" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            shareType = jsonObject.getInt("shareType");
            shareContent = jsonObject.getString("shareContent");
            shareTitle = jsonObject.getString("shareTitle");
            shareIcon = jsonObject.getString("shareIcon");
            shareUrl = jsonObject.getString("shareUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestCreator imgRequest = Picasso.with(AdWebViewActivity.this).load(shareIcon);
                imgRequest.resize(200, 200);
                imgRequest.error(R.drawable.touxiang);
                imgRequest.placeholder(R.drawable.touxiang);
                imgRequest.into(shareImage);
                switch (shareType) {
                    case 1:
                        shareToWeChat(0);
                        break;
                    case 2:
                        shareToWeChat(1);
                        break;
                    case 3:
                        shareToQq();
                        break;
                    case 4:
                        shareBySms();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Picks the share image. A non-empty shareIcon is loaded as is. When it is empty, specificId 0
     * loads ApiConfig.shareIconUrl9, 16 loads shareIconUrl8 with the headquarters placeholder, and
     * other ids pass shareIcon itself to Picasso. Every branch resizes the image to 200 by 200.
     */
    private void loadShareImage() {
        if (shareIcon.length() == 0) {
            if (specificId == 0) {
                if (shareIcon == null || shareIcon.length() <= 0) {
                    RequestCreator imgRequest1 = Picasso.with(AdWebViewActivity.this).load(ApiConfig.shareIconUrl9);
                    imgRequest1.resize(200, 200);
                    imgRequest1.error(R.drawable.touxiang);
                    imgRequest1.placeholder(R.drawable.touxiang);
                    imgRequest1.into(shareImage);
                } else {
                    RequestCreator imgRequest1 = Picasso.with(AdWebViewActivity.this).load(shareIcon);
                    imgRequest1.resize(200, 200);
                    imgRequest1.error(R.drawable.touxiang);
                    imgRequest1.placeholder(R.drawable.touxiang);
                    imgRequest1.into(shareImage);
                }

            } else if (specificId == 16) {
                RequestCreator imgRequest2 = Picasso.with(AdWebViewActivity.this).load(ApiConfig.shareIconUrl8);
                imgRequest2.resize(200, 200);
                imgRequest2.error(R.drawable.headquarters);
                imgRequest2.placeholder(R.drawable.headquarters);
                imgRequest2.into(shareImage);
            } else {
                if (shareIcon != null) {
                    RequestCreator imgRequest1 = Picasso.with(AdWebViewActivity.this).load(shareIcon);
                    imgRequest1.resize(200, 200);
                    imgRequest1.error(R.drawable.touxiang);
                    imgRequest1.placeholder(R.drawable.touxiang);
                    imgRequest1.into(shareImage);
                } else {
                    RequestCreator imgRequest1 = Picasso.with(AdWebViewActivity.this).load(ApiConfig.shareIconUrl9);
                    imgRequest1.resize(200, 200);
                    imgRequest1.error(R.drawable.touxiang);
                    imgRequest1.placeholder(R.drawable.touxiang);
                    imgRequest1.into(shareImage);
                }

            }
        } else {
            RequestCreator imgRequest = Picasso.with(AdWebViewActivity.this).load(shareIcon);
            imgRequest.resize(200, 200);
            imgRequest.error(R.drawable.touxiang);
            imgRequest.placeholder(R.drawable.touxiang);
            imgRequest.into(shareImage);
        }
    }

    /**
     * Exact, case-sensitive package name match over all installed packages.
     */
    public boolean isPackageInstalled(String packageName) {
        // 获取包管理器
        PackageManager packageManager = getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (PackageInfo pi : installedPackages) {
            if (packageName.equals(pi.packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Moves to the UI thread before calling buyFinless, which shows toasts and starts activities.
     */
    @JavascriptInterface
    public void jsCallAppToBuyFinless(final String strGoodsId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buyFinless(strGoodsId);
            }
        });
    }

    /**
     * Type "1" opens GoodsDetailActivity and "2" opens SmtGoodsDetailActivity with smtMergeFlag
     * "1"; other types do nothing. optString returns empty strings for missing keys, so only
     * malformed JSON throws.
     */
    @JavascriptInterface
    public void jsCallAppDroneGoodsDetail(final String str) {
        DebugLog.logVerbose("jsCallAppDroneGoodsDetail:"+str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String goodsId = jsonObject.optString("goodsId");
            String type = jsonObject.optString("type");
            if("1".equals(type)) {
                Intent intent = new Intent(AdWebViewActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsId);
                this.startActivity(intent);
            }else if("2".equals(type)){
                Intent intent = new Intent(AdWebViewActivity.this, SmtGoodsDetailActivity.class);
                intent.putExtra("smtMergeFlag", "1");
                intent.putExtra("goodsId", goodsId);
                this.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL shows the number in the dialer without placing the call, so no call permission
     * is needed.
     */
    @JavascriptInterface
    public void jsCallAppToCall(String phoneNumber) {
        DebugLog.logVerbose("jsCallAppToCall:"+phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Routes code i to a native screen. value is passed as the goods id for 2, the page URL for 16
     * (together with specificId 16), the shop id for 17 and the category id for 3. Codes without a
     * case do nothing.
     */
    @JavascriptInterface
    public void jsCallAppAndDoSth(int i, String value) {
        DebugLog.logVerbose(i+"====="+value);
        AdWebViewActivity.this.runOnUiThread(new Runnable() {
            @Override

            public void run() {

                Intent intent = new Intent();
                switch (i) {
                    case 2:
                        //商品
                        intent.setClass(AdWebViewActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", value);
                        intent.putExtra("isFromCaptureActivity", 1);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 9:
                        intent.setClass(AdWebViewActivity.this, HotActivity.class);
                        intent.putExtra("adUrl", ApiConfig.hotActUrl);
                        intent.putExtra("isFromQuickBtn", 1);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 20:
                        intent.setClass(AdWebViewActivity.this, ShanGouActivity.class);

                        AdWebViewActivity.this.startActivity(intent);

                        break;
                    case 21:
                        //大转盘
                        intent.setClass(AdWebViewActivity.this, DaZhuanPanDetailActivity.class);
                        intent.putExtra("orderCode", "");
                        AdWebViewActivity.this.startActivity(intent);

                        break;
                    case 7:
                        //降价拍
                        intent.setClass(AdWebViewActivity.this, ReduceThePriceActivity.class);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 6:
                        //秒杀
                        intent.setClass(AdWebViewActivity.this, MiaoShaActivity.class);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 16:
                        intent.setClass(AdWebViewActivity.this, AdWebViewActivity.class);
                        intent.putExtra("adUrl", value);
                        intent.putExtra("specificId", 16);


                        AdWebViewActivity.this.startActivity(intent);

                        break;

                    case 17:
                        intent = new Intent(AdWebViewActivity.this, AllShopActivity.class);
                        intent.putExtra("shopId", "" + value);
                        AdWebViewActivity.this.startActivity(intent);
                        break;

                    case 18:
                        intent = new Intent(AdWebViewActivity.this, GoodShopListActivity.class);

                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 3:
                        //主题馆
                        intent.setClass(AdWebViewActivity.this, CharacteristicThemePavilionActivity.class);
                        intent.putExtra("categoryId", value);
                        AdWebViewActivity.this.startActivity(intent);

                        break;
                    case 4:
                        //新手专享
                        intent.setClass(AdWebViewActivity.this, NewHandWebViewActivity.class);
                        AdWebViewActivity.this.startActivity(intent);

                        break;
                    case 19:
                        intent.setClass(AdWebViewActivity.this, DiDiShipComingActivity.class);
                        AdWebViewActivity.this.startActivity(intent);

                        break;

                    default:

                }

            }
        });
    }

    /**
     * Same routing without a value: codes that need one get empty strings, and codes 17, 18 and 19
     * have no case here.
     */
    @JavascriptInterface
    public void jsCallAppAndDoSth(int i) {
        DebugLog.logVerbose(i + "=====");
        AdWebViewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                switch (i) {
                    case 2:
                        //商品
                        intent.setClass(AdWebViewActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", "");
                        intent.putExtra("isFromCaptureActivity", 1);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 3:
                        //主题馆
                        intent.setClass(AdWebViewActivity.this, CharacteristicThemePavilionActivity.class);
                        intent.putExtra("categoryId", "");
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 4:
                        //新手专享
                        intent.setClass(AdWebViewActivity.this, NewHandWebViewActivity.class);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 6:
                        //秒杀
                        intent.setClass(AdWebViewActivity.this, MiaoShaActivity.class);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 7:
                        //降价拍
                        intent.setClass(AdWebViewActivity.this, ReduceThePriceActivity.class);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 9:
                        intent.setClass(AdWebViewActivity.this, HotActivity.class);
                        intent.putExtra("adUrl", ApiConfig.hotActUrl);
                        intent.putExtra("isFromQuickBtn", 1);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 16:
                        intent.setClass(AdWebViewActivity.this, AdWebViewActivity.class);
                        intent.putExtra("adUrl", "");
                        intent.putExtra("specificId", 16);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 20:
                        intent.setClass(AdWebViewActivity.this, ShanGouActivity.class);
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    case 21:
                        //大转盘
                        intent.setClass(AdWebViewActivity.this, DaZhuanPanDetailActivity.class);
                        intent.putExtra("orderCode", "");
                        AdWebViewActivity.this.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Opens MyPopularizeActivity when getAppType is 1, otherwise toasts a login prompt.
     */
    @JavascriptInterface
    public void jsCallAppGo2AppToSpread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int loginState = ((Application) AdWebViewActivity.this.getApplication()).getAppType();
                if (loginState == 1) {
                    Intent tuiguangIntent = new Intent(AdWebViewActivity.this, MyPopularizeActivity.class);
                    AdWebViewActivity.this.startActivity(tuiguangIntent);
                } else {
                    Toast.makeText(AdWebViewActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Passes the page's shopGoodsList string through unchanged with isUav 1. Unlike
     * jsCallApp2BuyNow, it builds no structure and checks no login state.
     */
    @JavascriptInterface
    public void jsCallAppDroneBuyNow(String shopGoodsList) {
        DebugLog.logVerbose("jsCallAppDroneBuyNow:"+shopGoodsList);
        Intent intent = new Intent(this, NewSubmitGoodsActivity.class);
        intent.putExtra("shopGoodsList", shopGoodsList);
        intent.putExtra("isUav", 1);
        intent.putExtra("isFromSmtGoodDetails", true);
        startActivity(intent);
    }
    @JavascriptInterface
    public void jsCallAppGo2AppNewerForGifts() {
        DebugLog.logVerbose("jsCallAppGo2AppNewerForGifts");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // finish only schedules teardown, so the startActivity after it still launches the
                // new screen from this context.
                AdWebViewActivity.this.finish();
                Intent xinShouIntent = new Intent(AdWebViewActivity.this, NewHandWebViewActivity.class);
                AdWebViewActivity.this.startActivity(xinShouIntent);


            }
        });
    }

    /**
     * Stores str as orderText, copies it to the clipboard, then opens WeChat when it is installed
     * and has a launch intent.
     */
    @JavascriptInterface
    public void jsCallAppCopyShibboleth(String str) {
        DebugLog.logVerbose("jsCallAppCopyShibboleth:"+str);
        orderText = str;
        copyToClipboard(str);
        boolean installed = isAppInstalled(AdWebViewActivity.this, "com.tencent.mm");
        if (installed) {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
    /**
     * Sends plain text to a WeChat chat, using the same text as the description; unlike
     * shareToWeChat, it sets no transaction.
     */
    private void shareTextToWeChat(String text) {
        if (!isAppInstalled(AdWebViewActivity.this, "com.tencent.mm")) {
            showToast("请安装微信客户端");
            return;
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;


        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Keeps every navigation inside this WebView and shows the progress bar while a page loads. It
     * runs the one-time page setup after the first finished load, and shows the no-network layout
     * on errors.
     */
    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLog.logVerbose("shouldOverrideUrlLoading：" + url);
            // Loading the URL here and returning true keeps every link the page follows in this
            // WebView.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.logDebug("------------开始加载本地网页");
            showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DebugLog.logVerbose("----------本地网页加载成功" + url);
            hideProgress();
            if(pageLoadCount==0) {
                // initView already turned automatic image loading on, so this only acts if
                // something turned it off.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                titleText.setText(view.getTitle());
                String title = view.getTitle();


                // The init data reaches the page one second after the first load finishes, because
                // callJsInitPage delays its scripts by 1000 ms.
                callJsInitPage();
                pageLoadCount++;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error layout replaces the WebView; the home link in that layout is the way out.
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            DebugLog.logDebug("------------加载网页失败" + errorCode);
            hideProgress();
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Consumed and cleared in onActivityResult for REQUEST_CODE_IMAGE_CAMERA.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * 1 while a download started by jsCallApp2Share should be shared once saved; saveImage resets
     * it to 0.
     */
    int shareAfterSave;
}
