/*
 * Shows one points-shop goods item and lets the user pick a quantity, exchange it and share it.
 * onResume reads goodsId from the launching Intent and calls loadGoodsDetail, whose response feeds
 * fillGoodsDetail; that builds the banner through setupBanner, fills the labels, resets goodsNum
 * to 1 and stores the share fields through setupShareInfo. The plus and minus buttons call
 * changeGoodsNum, which checks each new quantity with the server and undoes it when the check
 * fails. The buy button calls submitExchange, which opens MakeSureScoreActivity or a
 * ConfirmDialog2 whose confirm action depends on the returned code.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.JiFenShopBuyTaskHttpResponse;
import com.zalbenia.android.jscf.response.JiFenShopBuyTaskHttpResponse02;
import com.zalbenia.android.jscf.response.JiFenShopGoodsDetailHttpResponse;
import com.zalbenia.android.jscf.response.JiFenShopGoodsDetailHttpResponse02;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse05;
import com.zalbenia.android.jscf.response.JiFenShopPlusOReduceNumHttpResponse;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.zalbenia.android.jscf.utils.ConfirmDialog2;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.ScrollViewContainer;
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
import com.google.gson.Gson;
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
 * 积分商城商品详情
 */
public class JiFenShopGoodsDetailActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    /**
     * Channel value from Application turned into a string in onResume; loadGoodsDetail sends it as
     * memberId only when appType is not 0, while submitExchange always sends it.
     */
    private String userId;
    private MyViewPager bannerPager;
    private LinearLayout indicatorLayout;
    /**
     * Set to true after the first setupBanner call, so later detail reloads (each onResume, or a
     * confirm on code 1235) install a new adapter without calling startAutoScroll a second time.
     */
    private boolean autoScrollStarted = false;
    private String goodsId;
    /**
     * Copied from Application in onResume. A value of 0 makes loadGoodsDetail send memberId 0,
     * hides the score total in fillGoodsDetail and routes the buy button to navigateToLogin
     * instead of submitExchange.
     */
    private int appType;
    /**
     * Shared by changeGoodsNum, submitExchange and fillGoodsDetail; it is reset to 1 on every
     * detail load, and the reduce step only lowers it while it is above 1.
     */
    private int goodsNum = 1;//商品数量
    @ViewInject(name = "tv_top_title")
    private TextView topTitle;
    @ViewInject(name = "tvXiajia")
    private TextView offShelfLabel;
    @ViewInject(name = "tvShouqing")
    private TextView soldOutLabel;
    @ViewInject(name = "goodsName")
    private TextView goodsNameView;
    @ViewInject(name = "tvIcon")
    private TextView iconView;
    @ViewInject(name = "goodsPirce")
    private TextView goodsPriceView;
    @ViewInject(name = "tvEndTime")
    private TextView endTimeView;
    @ViewInject(name = "tvReduce")
    private TextView reduceButton;
    @ViewInject(name = "tvPlus")
    private TextView plusButton;
    @ViewInject(name = "tvRemainInventNum")
    private TextView remainInventView;
    @ViewInject(name = "tvRestrictedNum")
    private TextView restrictedNumView;
    @ViewInject(name = "tvIsSupportStoreSales")
    private TextView storeSalesView;
    @ViewInject(name = "et_num")
    private EditText numInput;
    @ViewInject(name = "wv")
    private WebView webView;
    @ViewInject(name = "imgIcon")
    private ImageView storeSalesIcon;
    @ViewInject(name = "llConn")
    private LinearLayout connectLayout;
    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    @ViewInject(name = "tvNeedScore")
    private TextView needScoreView;
    @ViewInject(name = "tvAllScore")
    private TextView allScoreView;
    @ViewInject(name = "tvBuy")
    private TextView buyButton;

    /**
     * A new popup is built on every showBottomMenu call, and menuClickListener dismisses the most
     * recently shown one before acting on the tapped item.
     */
    private BottomMenuPopup bottomMenu;
    /**
     * Routes the menu items: item_1 calls shareToWeChat(0) for a chat, item_2 calls
     * shareToWeChat(1) for the timeline, item_3 shares to QQ and item_4 opens SMS; any other id
     * only closes the menu.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bottomMenu.dismiss();
            switch (view.getId()) {
                case R.id.item_4:
                    shareBySms();
                    break;
                case R.id.item_1:
                    shareToWeChat(0);
                    break;
                case R.id.item_2:
                    shareToWeChat(1);
                    break;
                case R.id.item_3:
                    shareToQq();
                    break;
            }
        }
    };

    @ViewInject(name = "llShare")
    private LinearLayout shareLayout;//底部分享按钮
    /**
     * The popup is anchored to the ScrollViewContainer root (mainview_contentview) and placed at
     * the bottom centre with no offset.
     */
    private void showBottomMenu() {
        bottomMenu = new BottomMenuPopup(JiFenShopGoodsDetailActivity.this, menuClickListener);
        bottomMenu.showAtLocation((View) findViewById(R.id.mainview_contentview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Built in onResume, so shareToQq works only after onResume has run at least once.
     */
    private Tencent qqShareApi;

    @Override
    protected void initView() {
        // Sets up the two-page container first, so the HTML description is fetched only when its
        // second page is shown.
        initScrollContainer();
        bannerPager = (MyViewPager) findViewById(R.id.bannerPager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
        // JavaScript is switched on so that scripts inside the HTML description loaded by
        // loadDetailHtml can run.
        webView.getSettings().setJavaScriptEnabled(true);
    }


    /**
     * Left empty on purpose: the detail request goes out from onResume instead, so it is sent
     * again each time the screen returns to the foreground.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Every clickable view here shares the single onClick below, which branches on the view
        // id.
        connectLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        topTitle.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout id, this sets up the window: drawing system bar backgrounds
        // must be on and translucent status off for setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorYellow));
        return R.layout.activity_score_shop_goodsdetail;
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-scroll started in setupBanner when the Activity is destroyed; the null
        // check covers a pager that was never looked up.
        super.onDestroy();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }

    }

    /**
     * One dot view per banner page, rebuilt by initIndicators on every banner setup.
     */
    private ArrayList<ImageView> indicatorViews;
    @Override
    protected void onResume() {
        super.onResume();
        // userId and appType have to be set before loadGoodsDetail builds its request body, which
        // is why they are read first.
        Application application = (Application) getApplication();
        userId = application.getChannel() + "";
        appType = application.getAppType();

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        loadGoodsDetail(goodsId);

        // The WeChat API is created and registered here with ApiConfig.wxAppId; shareToWeChat
        // relies on this instance.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        qqShareApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    private void loadGoodsDetail(String goodsId) {
        // The loading dialog shown here is hidden in both the success and the error listener. The
        // body carries memberId (0 when appType is 0, otherwise userId), goodsId and siteId; the
        // response is parsed into JiFenShopGoodsDetailHttpResponse.
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            if (appType == 0) {
                jsonObject.put("memberId", 0);
            } else {
                jsonObject.put("memberId", userId);
            }
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, ApiConfig.excGoodsDetailUrl(), jsonObject, new Response
                        .Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JiFenShopGoodsDetailHttpResponse httpResponse =
                                JsonUtils.fromJson(response.toString(), JiFenShopGoodsDetailHttpResponse.class);

                        String code = httpResponse.getCode();
                        LogUtils2.logVerbose(response.toString() + "   ----");
                        dismissDialog();
                        // Code 1237 still carries goods data, so it goes to fillGoodsDetail along
                        // with 0000, and fillGoodsDetail uses the code to show the off-shelf
                        // state; any other code only shows the server message as a toast.
                        if (code.equals("0000") || code.equals("1237")) {
                            fillGoodsDetail(httpResponse, code);
                        } else {
                            showToastMessage(httpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or parse failure the dialog is hidden and the error logged;
                        // the screen keeps whatever it showed before.
                        dismissDialog();
                        LogUtils2.logVerbose(error.getMessage() + "   --------error");
                    }
                }) {
                    // Each request in this class sends the same JSON Accept and Content-Type
                    // headers, because the bodies are JSONObjects posted as JSON.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Accept", "application/json");
                        headers.put("Content-Type", "application/json; charset=UTF-8");
                        return headers;
                    }
                };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Changes the quantity before asking the server. method 1 adds one; any other value removes
     * one unless the count is already 1. The new count is posted as curStock. For example, at 3 a
     * plus sends 4, and a failed check brings goodsNum back to 3.
     */
    private void changeGoodsNum(int method) {
        // Button backgrounds are reset before the branch; at a count of 1 the reduce press swaps
        // in reduce_ok and leaves goodsNum at 1, and the request below still goes out with
        // curStock 1.
        reduceButton.setBackgroundResource(R.drawable.reduce_no);
        plusButton.setBackgroundResource(R.drawable.plus_ok);
        if (method == 1) {
            goodsNum++;
        } else {
            if (goodsNum == 1) {
                plusButton.setBackgroundResource(R.drawable.plus_ok);
                reduceButton.setBackgroundResource(R.drawable.reduce_ok);
            } else {
                goodsNum--;
            }
        }
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("curStock", goodsNum);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, ApiConfig.queryExchangeStockUrl(), jsonObject, new Response
                        .Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.logVerbose(response.toString() + "   ----");
                        JiFenShopPlusOReduceNumHttpResponse httpResponse =
                                JsonUtils.fromJson(response.toString(), JiFenShopPlusOReduceNumHttpResponse.class);
                        String code = httpResponse.getCode();
                        dismissDialog();
                        // On code 0000 the field shows the new count, the buy button is enabled
                        // and recoloured, and the points needed come from the server's
                        // actualTotalPrice rather than from a local multiplication.
                        if (code.equals("0000")) {
                            numInput.setText(goodsNum + "");
                            buyButton.setClickable(true);
                            buyButton.setBackgroundColor(Color.parseColor("#ff4e00"));
                            needScoreView.setText(httpResponse.getData().getActualTotalPrice() + "");
                        } else {
                            showToastMessage(httpResponse.getMsg());
                            buyButton.setClickable(true);
                            reduceButton.setBackgroundResource(R.drawable.reduce_no);
                            plusButton.setBackgroundResource(R.drawable.plus_no);
                            numInput.setText(goodsNum + "");
                            // Undoes the early change: a plus is reversed by a decrement, a minus
                            // by an increment unless the count is 1. For example, 3 reduced to 2
                            // and rejected goes back to 3.
                            if (method == 1) {
                                goodsNum--;
                            } else {
                                if (goodsNum != 1) {
                                    goodsNum++;
                                }
                            }
                            numInput.setText(goodsNum + "");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        LogUtils2.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void initIndicators(int goodsSize) {
        // The old dots are removed first so that repeated banner setups do not pile up. Each dot
        // is 7dp square with a 3dp left margin; at density 2.0 that is 14px square with a 6px
        // margin.
        indicatorViews = new ArrayList<>();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < goodsSize; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(this, 7), dpToPx(this, 7));
            layoutParams.setMargins(dpToPx(this, 3), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            indicatorLayout.addView(imageView);
            indicatorViews.add(imageView);
        }
    }

    /**
     * 立即兑换
     */
    private void submitExchange() {
        // Reached from onClick only when appType is not 0. Posts memberId, goodsId, the current
        // goodsNum and isRefresh 0; code 0000 opens MakeSureScoreActivity, and any other code goes
        // to showConfirmDialog, which decides by that code what the confirm button does.
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", userId);
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("goodsNum", goodsNum);
            jsonObject.put("isRefresh", 0);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, ApiConfig.iwantExchangeUrl(), jsonObject, new Response
                        .Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JiFenShopBuyTaskHttpResponse httpResponse =
                                JsonUtils.fromJson(response.toString(), JiFenShopBuyTaskHttpResponse.class);
                        String code = httpResponse.getCode();

                        LogUtils2.logVerbose(response.toString());
                        dismissDialog();
                        if (code.equals("0000")) {
                            // Only the first entry of goodsInfo is passed on to the confirm
                            // screen, as a JiFenShopBuyTaskHttpResponse02. The
                            // confirm screen receives the server's goodsNum as a string, not the
                            // local int.
                            JiFenShopBuyTaskHttpResponse02 httpResponse02 =
                                    httpResponse.getData().getGoodsInfo().get(0);

                            // This local String shadows the int field goodsNum for the rest of the
                            // block, so the extra is the server's value. pickupDay and
                            // pickupBegtime come from the response data and are passed on
                            // unchanged.
                            String goodsNum = httpResponse02.getGoodsNum();
                            String pickupDay = httpResponse.getData().getPickupDay();
                            String pickupBegtime = httpResponse.getData().getPickupBegtime();
                            Intent intent = new Intent(JiFenShopGoodsDetailActivity.this, MakeSureScoreActivity.class);
                            intent.putExtra("goodsNum", goodsNum);
                            intent.putExtra("goodsId", goodsId);
                            intent.putExtra("pickupDay", pickupDay);
                            intent.putExtra("pickupBegtime", pickupBegtime);
                            startActivity(intent);
                        } else {
                            showConfirmDialog(httpResponse.getMsg(), httpResponse.getCode());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        LogUtils2.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void initScrollContainer() {
        // Each call to the second-view listener sends a new loadDetailHtml request.
        ScrollViewContainer scrollViewContainer = (ScrollViewContainer) findViewById(R.id.mainview_contentview);
        scrollViewContainer.setOnSecondViewShowListener(new ScrollViewContainer.OnSecondViewShowListener() {
            @Override
            public void onSecondViewShow() {
                loadDetailHtml();
            }
        });

        // The pull-hint listener has an empty body, so pull hints cause no action on this screen.
        scrollViewContainer.setOnUpPullHintListener(new ScrollViewContainer.OnUpPullHintListener() {
            @Override
            public void onUpPullHint(int direction) {
            }
        });
    }

    /**
     * 商品详情
     */
    private void loadDetailHtml() {
        // Reads "code", "data" and "msg" straight from the JSONObject instead of a response class;
        // "data" is taken as raw HTML. A missing key throws JSONException, which is caught after
        // the dialog has already been hidden.
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, ApiConfig.detailViewUrl(), jsonObject, new Response
                        .Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.logVerbose(response.toString() + "  ===");
                        dismissDialog();
                        try {
                            if (response.getString("code").equals("0000")) {
                                String goodsDesc = response.getString("data");
                                // Doubling the string four times gives 2^4 = 16 copies of an empty
                                // paragraph with a line break, appended after the description to
                                // add blank space at the bottom of the page.
                                String tmp = "<p><br/></p>";
                                for (int i = 0; i < 4; i++) {
                                    tmp = tmp + tmp;
                                }
                                LogUtils2.logVerbose(tmp);
                                // With a null base URL the WebView treats the content as
                                // about:blank, so only absolute URLs inside the HTML resolve.
                                webView.loadDataWithBaseURL(null, goodsDesc + tmp, "text/html", "UTF-8", null);
                            } else {
                                showToastMessage(response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the other requests, this error listener only hides the dialog and
                        // logs nothing.
                        dismissDialog();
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
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Uses the share fields filled by setupShareInfo, so before the first detail response they are
     * still null; no listener is passed, so the share result is not reported back here.
     */
    private void shareToQq() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareContent);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("imageUrl", shareImageUrl);
        bundle.putString("appName", "示例应用");
        qqShareApi.shareToQQ(this, bundle, null);
    }

    private void shareBySms() {
        // The body is the share text followed by a download line.
        String smsBody = "\b\b" + shareContent + "赶紧来下载：http://download.example/app";

        // An smsto: URI with no number opens the SMS composer with only the body filled in;
        // request code 1002 has no handler in this class.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivityForResult(intent, 1002);
    }

    /**
     * Filled by setupShareInfo; shareUrl joins ApiConfig.bssHost and the server's relative path
     * with a slash.
     */
    String shareUrl, shareTitle, shareContent, shareImageUrl;
    IWXAPI wxApi = null;

    /**
     * method 0 shares to a chat with title and description; any other value shares to the timeline
     * with the share content as the only title. It returns with a toast when the WeChat package is
     * not found.
     */
    private void shareToWeChat(int method) {
        if (!isAppInstalled(this, "com.tencent.mm")) {
            showToastMessage("请安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //标题
        if (method == 0) {
            msg.title = shareTitle;
            msg.description = shareContent;
        } else {
            msg.title = shareContent;
        }
        // The thumbnail is whatever shareImage shows at that moment: the 200x200 Picasso result
        // from setupShareInfo, or its share_picture placeholder.
        Bitmap theBitmap = ((BitmapDrawable) shareImage.getDrawable()).getBitmap();
        msg.setThumbImage(theBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = method == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @ViewInject(name = "testImg")
    private ImageView shareImage;//分享缩略图
    /**
     * Fills the screen from one detail response. An exchangeValidity of "-1" hides the end date,
     * and otherwise the value is shown as a number of days after ordering. Code 1237 is checked
     * before stock, so an item that is off shelf and also at zero stock shows only the off-shelf
     * label.
     */
    private void fillGoodsDetail(JiFenShopGoodsDetailHttpResponse httpResponse, String code) {
        setupBanner(httpResponse.getData().getPicList());
        goodsNameView.setText(httpResponse.getData().getGoodsName());

        goodsPriceView.setText(httpResponse.getData().getGoodsPrice());
        if (httpResponse.getData().getExchangeValidity().equals("-1")) {
            endTimeView.setVisibility(View.INVISIBLE);
        } else {
            endTimeView.setVisibility(View.VISIBLE);
            endTimeView.setText("兑换有效期：" + "下单后" + httpResponse.getData().getExchangeValidity() + "天");
        }
        if (httpResponse.getData().getRestrictedNum().equals("0")) {//不限购
            iconView.setVisibility(View.GONE);
            restrictedNumView.setVisibility(View.GONE);
        } else {//限购
            iconView.setVisibility(View.VISIBLE);
            restrictedNumView.setVisibility(View.VISIBLE);
            restrictedNumView.setText("每人限兑换" + httpResponse.getData().getRestrictedNum() + "件");
        }
        if (httpResponse.getData().getIsSupportStoreSales().equals("1")) {
            storeSalesIcon.setBackgroundResource(R.drawable.ellipse_support);
            storeSalesView.setText("支持门店售后");
        } else {
            storeSalesIcon.setBackgroundResource(R.drawable.ellipse_nosupport);
            storeSalesView.setText("不支持门店售后");
        }
        String remainInventNum = httpResponse.getData().getRemainInventNum();
        remainInventView.setText("库存剩余" + remainInventNum + "件");//剩余库存
        if (code.equals("1237")) {//商品已下架
            offShelfLabel.setVisibility(View.VISIBLE);
            plusButton.setClickable(false);
            reduceButton.setClickable(false);
            buyButton.setClickable(false);
            buyButton.setBackgroundColor(Color.parseColor("#c9c9c9"));
        } else if (remainInventNum.equals("0")) {//已售罄   库存为0 显示已售罄
            soldOutLabel.setVisibility(View.VISIBLE);
            plusButton.setClickable(false);
            reduceButton.setClickable(false);
            buyButton.setClickable(false);
            buyButton.setBackgroundColor(Color.parseColor("#c9c9c9"));
        }
        //需扣积分初始化
        httpResponse.getData().getGoodsPrice();
        needScoreView.setText(httpResponse.getData().getGoodsPrice());
        // The quantity starts again at 1 on each load, which matches needScoreView showing the
        // plain goods price as the points needed.
        goodsNum = 1;
        // With appType 0 there is no member score to show, so the total is hidden.
        if (appType == 0) {
            allScoreView.setVisibility(View.GONE);
        } else {
            allScoreView.setVisibility(View.VISIBLE);
            allScoreView.setText("已有积分：" + httpResponse.getData().getCurScore());
        }
        //商品数量初始化
        numInput.setText(goodsNum + "");
        //分享初始化
        JiFenShopInitHttpResponse05 share = httpResponse.getData().getShare();
        setupShareInfo(share);
    }


    /**
     * The image is loaded only when the server sends one, resized to 200x200 for the WeChat
     * thumbnail, with share_picture shown while loading and on error.
     */
    private void setupShareInfo(JiFenShopInitHttpResponse05 share) {
        shareTitle = share.getTitle();
        shareContent = share.getContent();
        shareImageUrl = share.getImg();
        shareUrl = ApiConfig.bssHost + "/" + share.getUrl();
        if (shareImageUrl != null) {
            RequestCreator request = Picasso.with(this).load(share.getImg());
            request.resize(200, 200);
            request.placeholder(R.drawable.share_picture);
            request.error(R.drawable.share_picture);
            request.into(shareImage);
        }
    }

    /**
     * Exactly two pictures are doubled through i % 2 into A, B, A, B; any other count, including 0
     * or 1, is copied as is. The resulting size, goodsCount, sets the number of pages and dots and
     * the modulo in onPageSelected.
     */
    private void setupBanner(LinkedList<JiFenShopGoodsDetailHttpResponse02> pictures) {

        final LinkedList<JiFenShopGoodsDetailHttpResponse02> expandedList = new LinkedList<>();
        int i = 0;
        if (pictures.size() == 2) {
            for (i = 0; i < pictures.size() * 2; i++) {
                int j = i % pictures.size();
                expandedList.add(pictures.get(j));
            }
        } else {
            for (i = 0; i < pictures.size(); i++) {
                expandedList.add(pictures.get(i));
            }
        }
        final int goodsCount = expandedList.size();

        List<View> views = new ArrayList<>();
        for (i = 0; i < goodsCount; i++) {
            View banner = LayoutInflater.from(this).inflate(R.layout.banner_layout, null);
            ImageView imageView = (ImageView) banner.findViewById(R.id.bannerImg);
            RequestCreator request = Picasso.with(this).load(expandedList.get(i).getBigPic());
            request.placeholder(R.drawable.shopping_advance_icon);
            request.error(R.drawable.shopping_advance_icon);
            request.into(imageView);
            views.add(banner);
        }
        // The dot count follows the expanded list, so two pictures give four dots.
        initIndicators(goodsCount);

        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(this, views);
        bannerPager.setAdapter(bannerAdapter);
        // The auto-scroll is started only on the first setup, with 6000 - 1500 = 4500 passed to
        // startAutoScroll.
        if (!autoScrollStarted) {
            bannerPager.startAutoScroll(6000 - 1500);
        }
        autoScrollStarted = true;
        // On a tap, every URL in the expanded list and the tapped index are turned into JSON of
        // the form {"list":[{"imgUrl":...}],"index":n} and passed as the "picsAndIndex" extra to
        // ShowBigPictrue; with two pictures the list holds four entries.
        bannerPager.setOnPageClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int index) {
                Intent intent = new Intent(JiFenShopGoodsDetailActivity.this, ShowBigPictrue.class);
                ArrayList<HashMap<String, String>> lst = new ArrayList<>();
                for (int i = 0; i < expandedList.size(); i++) {
                    HashMap<String, String> tmp = new HashMap<>();
                    tmp.put("imgUrl", expandedList.get(i).getBigPic());
                    lst.add(tmp);
                }
                HashMap<String, Object> postData = new HashMap<>();
                postData.put("list", lst);
                postData.put("index", index);
                String postJson = new Gson().toJson(postData).toString();
                intent.putExtra("picsAndIndex", postJson);
                startActivity(intent);
            }
        });
        bannerPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
                LogUtils2.logVerbose(bannerPager.getChildCount() + "   ===");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position onto the expanded list; with goodsCount 4, position 5
                // gives index 1.
                int index = position % goodsCount;
                for (int i = 0; i < goodsCount; i++) {
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBuy:
                // When appType is 0, navigateToLogin runs and the exchange request is not sent.
                if (appType == 0) {
                    navigateToLogin();
                    return;
                } else {
                    submitExchange();
                }
                break;
            // 返回
            case R.id.btn_back:
                finish();
                break;
            case R.id.llConn:
                // ACTION_DIAL only opens the dialer with ApiConfig.searchKeyword filled in, and it
                // is sent only when that value is not empty.
                if (!ApiConfig.searchKeyword.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + ApiConfig.searchKeyword)));
                }
                break;
            case R.id.tvReduce:
                // The argument 0 selects the reduce branch of changeGoodsNum and 1 the plus
                // branch.
                changeGoodsNum(0);
                break;
            case R.id.tvPlus:
                changeGoodsNum(1);
                break;
            case R.id.llShare:
                showBottomMenu();
                break;
        }
    }
    /*
        DP -> PX
         */ private int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 7dp at
        // density 1.5 gives 10.5 + 0.5 = 11.0, so 11px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Wraps the server message in the JSON string that ConfirmDialog2 takes, with empty title and
     * button texts. Cancel only closes the dialog; confirm closes it and then acts on the code:
     * 1234 disables the buy button, 1235 reloads the details, 1236 and 1237 close the screen, and
     * any other code does nothing more.
     */
    private void showConfirmDialog(String content, final String code) {

        try {
            JSONObject cdJson = new JSONObject();
            cdJson.put("content", content);
            cdJson.put("title", "");
            cdJson.put("ok", "");
            cdJson.put("cancle", "");
            String s = cdJson.toString();
            final ConfirmDialog2 dialog2 = new ConfirmDialog2(JiFenShopGoodsDetailActivity.this, R.style.setting_dialog, s);
            dialog2.show();
            dialog2.setCallback(new ConfirmListener() {
                @Override
                public void onCancel() {
                    dialog2.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog2.dismiss();
                    if (code.equals("1234")) {//商品不可兑换 提示 不重新刷新数据
                        buyButton.setClickable(false);
                        buyButton.setBackgroundColor(Color.parseColor("#c9c9c9"));
                    } else if (code.equals("1235")) {
                        loadGoodsDetail(goodsId);//重新加载数据
                    } else if (code.equals("1236")) {
                        finish();//返回上一页面
                    } else if (code.equals("1237")) {//商品已下架不可兑换 显示商品已下架 不可兑换
                        finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装了某个应用
     */
    private boolean isAppInstalled(Context context, String appName) {
        // Walks the whole installed-package list and compares package names ignoring case,
        // returning at the first match.
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(appName)) {
                return true;
            }
        }
        return false;
    }
}
