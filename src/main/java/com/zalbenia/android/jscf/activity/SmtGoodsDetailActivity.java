/*
 * Shows a goods or package detail page in a WebView and drives its native bottom bar, cart badge,
 * sharing, customer-service dialog and calendar reminders from calls made by the page's script.
 * initView builds the detail URL from goodsId, memberId and caseMerge, loads it, and registers
 * this activity as the JavaScript object "wst". The page then calls the @JavascriptInterface
 * methods to report share data, button states and purchase actions, and the app calls back into
 * page functions through evaluateJavascript. Cart additions, cart counts, detail images and
 * reminder toggles are Volley JSON POSTs that succeed when the response code is "0000"; a
 * successful add triggers a recount, and a successful reminder toggle leads scheduleAlarm to write
 * or delete a calendar event. Fields such as goodsId, goodsNum, shopId, zpCaseId, hideState and
 * the share texts are shared state: page callbacks write them, and clicks, back-key handling and
 * sharing read them later.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.GetGoodsCountInCarHttpResponse;
import com.zalbenia.android.jscf.response.GoodsImgDetailHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaAlarmHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick switch, wired to every bottom-bar view in
 * initListener, handles all native buttons; the share popup items go to the separate
 * shareOptionListener instead.
 */
public class SmtGoodsDetailActivity extends MyBaseActionBarActivity implements
        OnClickListener {

    @ViewInject(name = "goodsDetailWeb")
    private WebView webView;// webview 对象
    @ViewInject(name = "testImg")
    private ImageView shareImage;// 分享图片显示控件
    @ViewInject(name = "goodsNotExistView")
    private TextView goodsNotExistView;// 商品不存在提示页面
    @ViewInject(name = "tvNumbsOfMerge")
    private TextView cartCountView;// 购物车数量显示控件
    @ViewInject(name = "btnAddShopCarOfMerge")
    private Button addCartButton;// 加入购物车按钮
    @ViewInject(name = "btnBuyNowOfMerge")
    private Button buyNowButton;// 立即购买按钮
    @ViewInject(name = "rl2ShopCarOfMerge")
    private RelativeLayout shopCarLayout;// 跳转购物车所在的布局
    @ViewInject(name = "rlBottomBarOfMerge")
    private LinearLayout bottomBar;// 底部按钮所在的布局
    @ViewInject(name = "btnGoodsStateError")
    private Button goodsStateErrorButton;// 底部商品状态按钮
    @ViewInject(name = "llGoodsStateRight")
    private LinearLayout goodsStateLayout;// 底部购买按钮所在的布局
    @ViewInject(name = "llSpecialMergeGoodsContainer")
    private LinearLayout specialMergeContainer;// 特殊套餐活动底部布局
    @ViewInject(name = "llShopCarCantainer")
    private LinearLayout shopCarContainer;// 普通套餐底部布局
    @ViewInject(name = "btnSpecialMergeShare")
    private Button specialShareButton;// 特殊套餐活动底部布局,分享按钮
    @ViewInject(name = "btnBuyNowOfSpecialMerge")
    private Button specialBuyNowButton;// 特殊套餐活动底部布局,立即购买按钮
    @ViewInject(name = "btnAlertOfSpecialMerge")
    private Button specialAlertButton;// 特殊套餐活动底部布局,提醒我按钮
    @ViewInject(name = "iv_smt_good_car")
    private ImageView cartImage;// 购物车图标
    @ViewInject(name = "llService")
    private LinearLayout serviceLayout;// 客服按钮
    @ViewInject(name = "llShop")
    private LinearLayout shopLayout;// 店铺所在的布局
    /**
     * Opens MangZengListActivity for zpCaseId; its container manZengLayout is shown or hidden by
     * jsCallAppGetCouDanType and jsCallAppIsHide.
     */
    @ViewInject(name = "btnManZeng")
    private Button manZengButton;
    @ViewInject(name = "llManZeng")
    private LinearLayout manZengLayout;

    private String memberId;// 用户id
    private String goodsId;// 商品id
    /**
     * After initView this is never null, because a missing extra becomes "". The values "1" and
     * "2" choose the page-supplied share URL, the smtType sent with reminders, and whether the
     * bottom bar waits for the page. "1" also selects native buy-now and, in
     * jsCallAppTellButtonsController, the mode-1 layout with the cart container.
     */
    private String caseMerge;// 套餐类型标识
    private ToastUtil toast;// 吐司提示
    private String caseType;// 套餐类型
    private String zpCaseId;// 满赠活动ID
    /**
     * 0 means not logged in; every purchase and add-to-cart path checks it first and goes to
     * navigateToLogin. It is refreshed from Application in initData, initView and onResume.
     */
    private int loginState;
    private BottomMenuPopup shareDialog;// 自定义分享对话框
    private String serviceHoursText = "工作日:上午9:00-下午21:00\n非工作日:上午9:00-下午18:00\n\n为保证服务更加高效，请您在工作时间内联系客服";// 服务时间
    /**
     * Written by jsCallAppIsHide and read by onKeyDown to decide whether the back key closes the
     * activity or is forwarded to the page.
     */
    private int hideState = 0;// 0表示不隐藏头尾部分，1表示隐藏
    /**
     * Set by jsCallAppGo2Shop and used both by the llShop click and as shopId inside the order
     * payload built by goToSubmitOrder, so it stays "" until the page reports a shop.
     */
    private String shopId = "";// 店铺id
    private AlertDialog serviceDialog;// 拨打电话的对话框
    private AlertDialog permissionDialog;// 添加提醒权限提示的对话框
    private String caseTimegoId;// 即抢时间id
    private String goodsName = "";// 商品名，用于日历提醒描述
    /**
     * Sent as nums by combination buy-now, combination add-to-cart and native buy-now;
     * jsCallAppFlashSalesAdd can overwrite it together with goodsId.
     */
    private String goodsNum = "1";// 商品数量，参与加入购物车,立即购买需要此参数
    private int goodsExistState = 1;// 商品是否存在，1存在，0不存在
    private String shareContent;// 分享内容
    private String shareTitle;// 分享标题
    /**
     * Set to 1 by add-to-cart actions and consumed by shakeCartIcon, which animates only when the
     * flag is 1 and then resets it to 0, so the shake plays on the next successful cart-count
     * response.
     */
    private int shakeFlag = 0;// 执行购物车抖动动作标识
    /**
     * Becomes true in PageEventClient.onPageFinished and is never cleared; onResume reloads the
     * page only once this is set.
     */
    private boolean pageLoaded = false;// 网页是否加载完成
    private IWXAPI wxApi = null;// 微信api
    String goodsStateText = "";// 商品状态文本
    /**
     * Read from the isAlarm intent extra and used only to pick the initial text and background of
     * the remind button in jsCallAppTellButtonsController.
     */
    private String alarmFlag;// 提醒状态，0或1为已提醒
    private Tencent tencentApi;// QQ　api
    /**
     * Captured, together with alarmGoodsId, from the JSON in jsCallAppTellButtonsController and
     * passed to requestAlarm when the remind button is clicked.
     */
    private String alarmCaseTimegoId;// 提醒我的时候需要传递的即抢时间id
    private String alarmGoodsId;// 提醒我的时候需要传递的商品id
    private String shareImageUrl;// 分享图片的地址
    private String shareUrl;// 分享时传递的链接

    @Override
    protected int getLayoutId() {
        return R.layout.activity_module_web_view_layout;
    }

    // 显示toast
    private void showToast(String showTxt) {
        // Resets the previous ToastUtil instance, if any, before showing a new message for 1000
        // ms.
        if (null != toast) {
            toast.reset();
        }
        toast = ToastUtil.show(SmtGoodsDetailActivity.this, showTxt,
                1000);
        ToastUtil.cancel();
    }

    // 调用H5加入购物车
    @JavascriptInterface
    public void appCallJsAddToCart() {
        // Runs the page's appCallJsAddToCart and ignores the returned value. The only caller shown
        // is onClick, so this runs on the UI thread, where WebView calls belong.
        webView.evaluateJavascript("javascript:appCallJsAddToCart()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    // 调用H5立即购买
    @JavascriptInterface
    public void appCallJsBuyNow() {
        // Hands buy-now to the page; onClick uses this path whenever caseMerge is not "1".
        webView.evaluateJavascript("javascript:appCallJsBuyNow()", new ValueCallback<String>() {
            @Override public void onReceiveValue(String value) {

            }
        });
    }

    @Override
    protected void initData() {
        // The + "" turns whatever getMemberId returns into its string form, which is how memberId
        // is later put into request bodies and the page URL.
        Application app = (Application) getApplication();
        loginState = app.getLoginState();
        memberId = app.getMemberId() + "";
        goodsId = getIntent().getStringExtra("goodsId");
        getIntent().getStringExtra("VIPTip");
        getIntent().getIntExtra("stateCode", 0);
    }

    @Override
    protected void initView() {
        // JavaScript has to be enabled before loadUrl because the page and the app talk through
        // the bridge. addJavascriptInterface exposes every @JavascriptInterface method of this
        // activity to the page's scripts under the name "wst".
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "wst");
        webView.setWebViewClient(new PageEventClient());
        webView.getSettings().setAllowFileAccessFromFileURLs(true);// 允许file协议页面中的JS访问其他文件
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//混合内容兼容模式，Https页面中可以加载Http的图片等内容，Http脚本不加载

        // goodsId, loginState and memberId are read again here, so they hold current values when
        // the URL below is built.
        goodsId = getIntent().getStringExtra("goodsId");
        caseMerge = getIntent().getStringExtra("caseMerge") == null ? ""
                : getIntent().getStringExtra("caseMerge");

        alarmFlag = getIntent().getStringExtra("isAlarm");
        Application app = (Application) getApplication();
        loginState = app.getLoginState();
        memberId = app.getMemberId() + "";
        // For example, goodsId "123" and caseMerge "" give mergeDetailUrl + "123&siteId=" +
        // clientType + "&menberId=" + memberId + "&isSkill=", with an empty isSkill value.
        String mergeUrl = ApiConfig.mergeDetailUrl + goodsId
                + "&siteId=" + ApiConfig.clientType + "&menberId=" + memberId
                + "&isSkill=" + caseMerge;
        DebugLog.logVerbose("套餐详情url：" + mergeUrl);
        webView.loadUrl(mergeUrl);
        // For caseMerge "1" or "2" the bar keeps the visibility set by the layout until
        // jsCallAppTellButtonsController makes it visible and chooses its mode.
        if(!"1".equals(caseMerge) && !"2".equals(caseMerge)){
            bottomBar.setVisibility(View.VISIBLE);
        }
        // Fills the cart badge immediately; onResume repeats this every time the activity returns
        // to the foreground.
        refreshCartCount();

        // On KitKat and above, images load together with the page. Below KitKat, image loading
        // starts off and PageEventClient.onPageFinished switches it on, so images arrive after the
        // page text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        webView.getSettings().setDefaultFontSize(12);

        // The WeChat API object is registered with the app id here so that shareToWeChat can send
        // requests later without further setup.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),
                ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);

        // Creates the QQ SDK instance that shareToQQ uses.
        tencentApi = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());

        // The chrome client only passes alerts to the default handling, which shows them as
        // dialogs for the page.
        webView.setWebChromeClient(new WebChromeClient() {
            // 处理javascript中的alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Both layouts are looked up again by id after injection, so the listeners set in
        // initListener attach to these instances.
        serviceLayout = (LinearLayout) findViewById(R.id.llService);
        shopLayout = (LinearLayout) findViewById(R.id.llShop);
    }

    // 接收H5回调加入购物车,单品
    @JavascriptInterface
    public void jsCallApp2AddShopCar(String param) {
        // param is the page's JSON for a single item; memberId is added here and siteId in
        // addToCart. Invalid JSON is only logged, and no request is sent.
        DebugLog.logVerbose("jsCallApp2AddShopCar");
        try {
            JSONObject object = new JSONObject(param);
            object.put("memberId", memberId);
            // Set before addToCart so that the cart icon shakes when the recount after a
            // successful add comes back.
            shakeFlag = 1;
            addToCart(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 跳转到评论列表页
    @JavascriptInterface
    public void jsCallApp2AppraiseListPage(final String goodsCode) {
        // Bridge methods are invoked on a WebView background thread rather than the main thread,
        // so starting the activity is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SmtGoodsDetailActivity.this, AppraiseListActivity.class);
                intent.putExtra("goodsCode", goodsCode);
                startActivity(intent);
            }
        });
    }

    // 单品立即购买
    @JavascriptInterface
    public void jsCallApp2BuyNow(String param) {
        // Not logged in sends the user to login and nothing is bought.
        if (loginState == 0) {
            navigateToLogin();
        } else {
            JSONObject object = new JSONObject();
            try {
                // Only goodsId and nums are copied from the page's JSON, and they keep their JSON
                // types. get throws if either key is missing, and the exception is logged with no
                // purchase. For example, {"goodsId":"7","nums":2,"x":1} becomes
                // [{"goodsId":"7","nums":2}] for buyNow.
                JSONObject jsonObject = new JSONObject(param);
                object.put("goodsId", jsonObject.get("goodsId"));
                object.put("nums", jsonObject.get("nums"));

                JSONArray array = new JSONArray();
                array.put(object);
                buyNow(array.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 分享 接口
    @JavascriptInterface
    public void jsCallApp2Share() {
        // Builds a new popup on each call, anchored at the bottom centre of activity_view; the
        // items share whatever share fields the page last reported.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareDialog = new BottomMenuPopup(SmtGoodsDetailActivity.this,
                        shareOptionListener);
                shareDialog.showAtLocation((View) findViewById(R.id.activity_view),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    // jsCallApp2ShowBigPictrue(picsAndIndex) 点击任意商品图，跳转全屏查看组图
    @JavascriptInterface
    public void jsCallApp2ShowBigPictrue(final String picsAndIndex) {
        // picsAndIndex is forwarded unparsed; ShowBigPictrue has to read the format the page
        // sends.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SmtGoodsDetailActivity.this, ShowBigPictrue.class);
                intent.putExtra("picsAndIndex", picsAndIndex);
                DebugLog.logVerbose(picsAndIndex + "  ======");
                startActivity(intent);

            }
        });
    }

    // 关闭当前页面
    @JavascriptInterface
    public void jsCallAppCloseThisPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SmtGoodsDetailActivity.this.finish();

            }
        });
    }

    // 套餐立即购买
    @JavascriptInterface
    public void jsCallAppCombinationBuyNow() {
        // Unlike jsCallApp2BuyNow, this uses the activity's goodsId and goodsNum rather than page
        // data; those come from the intent or from jsCallAppFlashSalesAdd.
        if (loginState == 0) {
            navigateToLogin();
        } else {
            JSONObject objectOut = new JSONObject();
            try {
                new JSONObject();
                objectOut.put("goodsId", goodsId);
                objectOut.put("nums", goodsNum);
                JSONArray array = new JSONArray();
                array.put(objectOut);
                buyNow(array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // 组合套餐加入购物车
    @JavascriptInterface
    public void jsCallAppCombinationToCart() {
        // Builds the cart body from memberId, goodsId and goodsNum held by the activity, so a
        // preceding jsCallAppFlashSalesAdd decides which item and how many are added.
        DebugLog.logVerbose("jsCallAppCombinationToCart");
        try {
            JSONObject object = new JSONObject();
            object.put("memberId", memberId);
            object.put("goodsId", goodsId);
            object.put("nums", goodsNum);
            shakeFlag = 1;
            addToCart(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 用于显示底部按钮状态
    @JavascriptInterface
    public void jsCallAppCommandBottomController(final String command) {
        DebugLog.logVerbose("jsCallAppCommandBottomController:" + command);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The command text becomes both the label of the state button and goodsStateText,
                // which the btnGoodsStateError click shows in a toast after the prefix "该商品".
                goodsStateText = command;
                goodsStateLayout.setVisibility(View.GONE);
                goodsStateErrorButton.setVisibility(View.VISIBLE);

                // The special container is hidden too, so only the state button stays in place of
                // the buy buttons.
                specialMergeContainer.setVisibility(View.GONE);
                goodsStateErrorButton.setText(command);
            }
        });
    }

    // 秒杀商品操作，记录H5传来的商品id与数量
    @JavascriptInterface
    public void jsCallAppFlashSalesAdd(String param) {
        DebugLog.logVerbose("------------jsCallAppAboutGoodsID   " + param);
        try {
            JSONObject object = new JSONObject(param);
            // optString returns "" for an absent key, so a payload without goodsNum sets goodsNum
            // to "" instead of keeping "1".
            goodsId = object.optString("goodsId");
            goodsNum = object.optString("goodsNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 在线客服服务时间
    @JavascriptInterface
    public void jsCallAppGetCallMsg(String str) {
        DebugLog.logVerbose("jsCallAppGetCallMsg:" + str);
        // The page's text replaces the default hours shown in the body of showServiceDialog.
        serviceHoursText = str;
    }

    // 根据拿到的type判断是否显示满赠按钮
    @JavascriptInterface
    public void jsCallAppGetCouDanType(final String param) {
        DebugLog.logVerbose("jsCallAppGetCouDanType:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(param);
                    // A missing key also yields "" from optString, so only an explicit "1" shows
                    // the layout.
                    String type = object.optString("type");// 为1时展示“满赠商品”按钮
                    // zpCaseId is stored even when the layout stays hidden; jsCallAppIsHide later
                    // shows the layout whenever zpCaseId is non-empty.
                    zpCaseId = object.optString("zpCaseId");

                    if (type.equals("1")) {
                        manZengLayout.setVisibility(View.VISIBLE);
                    } else {
                        manZengLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 获取商品名并上报统计
    @JavascriptInterface
    public void jsCallAppGetGoodsName(final String name) {
        DebugLog.logVerbose("jsCallAppGetGoodsName:" + name);
        // The name here only goes to analytics; the goodsName used for calendar text comes from
        // jsCallAppTellButtonsController.
        reportGoodsEvent(name);
    }

    // 跳转到商品详情页
    @JavascriptInterface
    public void jsCallAppGo2GoodsDetail(final String goodsId) {
        // The parameter shadows the goodsId field, which stays unchanged; this activity is
        // finished and replaced by GoodsDetailActivity.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                Intent intent = new Intent();
                intent.setClass(SmtGoodsDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                finish();
            }
        });
    }

    // 店铺
    @JavascriptInterface
    public void jsCallAppGo2Shop(String shopId) {
        DebugLog.logVerbose("jsCallAppGo2Shop:" + shopId);
        // Only stores the id; navigation happens later, when llShop is clicked.
        this.shopId = shopId;
    }

    // 跳转到店铺首页
    @JavascriptInterface
    public void jsCallAppGoShopHomePage(final String shopId) {
        // Unlike jsCallAppGo2Shop, this navigates at once and finishes this activity.
        goToShop(shopId);
    }

    // 收到H5是否隐藏头尾部分的回调
    @JavascriptInterface
    public void jsCallAppIsHide(final String isHide) {
        String string = "isHide:" + isHide;
        // Integer.valueOf needs a numeric string. hideState takes that number, and onKeyDown
        // treats any value except 0 as hidden.
        hideState = Integer.valueOf(isHide);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "0" restores the bottom area. Either the bar or the not-exist text is shown,
                // depending on goodsExistState, and the gift layout comes back when zpCaseId was
                // reported. Any other value hides the bar, the not-exist text and the gift layout.
                if (isHide.equals("0")) {
                    bottomBar.setVisibility(View.VISIBLE);
                    // 判断商品是否存在，显示对应的控件
                    if (goodsExistState == 0) {// 商品不存在,底部按钮区域隐藏，显示商品不存在提示
                        bottomBar.setVisibility(View.GONE);
                        goodsNotExistView.setVisibility(View.VISIBLE);
                    } else {
                        bottomBar.setVisibility(View.VISIBLE);
                        goodsNotExistView.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(zpCaseId)){
                        manZengLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    bottomBar.setVisibility(View.GONE);
                    goodsNotExistView.setVisibility(View.GONE);
                    manZengLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    // 获取详情图片。
    // jsCallAppIsUp(String)向服务器请求拿到详情图片的网页数据
    @JavascriptInterface
    public void jsCallAppIsUp(final String param) {
        // Posted to the UI thread because requestGoodsImgDetail shows a progress dialog and may
        // later call the WebView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestGoodsImgDetail(param);
            }
        });
    }

    // 点击H5拨打客服电话按钮的回调
    @JavascriptInterface
    public void jsCallAppTell2Phone() {
        // The dialog must be built on the UI thread, so the bridge call is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showServiceDialog();
            }
        });
    }

    // 用于套餐详情页展示底部按钮，isShowRemind为"1"时显示提醒按钮
    @JavascriptInterface
    public void jsCallAppTellButtonsController(final String json) {
        DebugLog.logVerbose("jsCallAppTellButtonsController:" + json);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is made visible before parsing, so it appears even when the JSON is
                // rejected.
                bottomBar.setVisibility(View.VISIBLE);
                try {
                    // Every key read with get is required. The first missing key throws
                    // JSONException, which is caught below after the fields before it have been
                    // assigned, leaving the buttons unchanged.
                    JSONObject object = new JSONObject(json);
                    shareContent = (String) object.get("content");// 分享内容
                    shareTitle = (String) object.get("title");// 分享标题
                    shareImageUrl = (String) object.get("iconSrc");// 分享图片地址
                    shareUrl = (String) object.get("url");// 分享时传递的链接
                    String isShowRemind = (String) object.get("isShowRemind");// 是否显示提醒按钮
                    caseTimegoId = (String) object.get("caseTimegoId");
                    alarmCaseTimegoId = (String) object.get("caseTimegoId");
                    alarmGoodsId = (String) object.get("goodsId");
                    goodsName = (String) object.get("goodsName");

                    // The image is loaded into shareImage, resized to 200x200, with default_pic as
                    // both placeholder and error image. shareToWeChat later uses that ImageView's
                    // drawable as the thumbnail.
                    if (shareImageUrl != null && shareImageUrl.length() > 0) {
                        RequestCreator imgRequest = Picasso.with(SmtGoodsDetailActivity.this)
                                .load(shareImageUrl);
                        imgRequest.resize(200, 200);
                        imgRequest.placeholder(R.drawable.default_pic);
                        imgRequest.error(R.drawable.default_pic);
                        imgRequest.into(shareImage);
                    }

                    // "1" selects the special layout with remind and share buttons and no buy
                    // button.
                    if ("1".equals(isShowRemind)) {
                        setBottomBarMode(1);
                        specialBuyNowButton.setVisibility(View.GONE);
                        specialAlertButton.setVisibility(View.VISIBLE);
                        specialShareButton.setVisibility(View.VISIBLE);

                        // 判断当前alarmFlag是否已经设置过提醒了
                        if ("1".equals(alarmFlag) || "0".equals(alarmFlag)) {
                            // alarmFlag "1" or "0" means a reminder already exists, so the button
                            // starts as a cancel button; any other value, including null, starts
                            // it as "提醒我".
                            specialAlertButton.setText("取消提醒");
                            specialAlertButton
                                    .setBackgroundResource(R.drawable.special_merge_btn_bg);
                        } else {
                            specialAlertButton.setText("提醒我");
                            specialAlertButton
                                    .setBackgroundResource(R.drawable.btn_add_to_shopcar_bg);
                        }

                    } else {
                        specialBuyNowButton.setVisibility(View.VISIBLE);
                        specialAlertButton.setVisibility(View.GONE);
                        specialShareButton.setVisibility(View.VISIBLE);

                        // setBottomBarMode(1) hides the cart container, so for caseMerge "1" it is
                        // shown again afterwards next to the special buttons.
                        if ("1".equals(caseMerge)) {
                            setBottomBarMode(1);
                            shopCarContainer.setVisibility(View.VISIBLE);
                        } else {
                            setBottomBarMode(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 活动详情，点击我要参与，分享
    @JavascriptInterface
    public void jsCallAppTellHuoDongContent(String content) {
        DebugLog.log(content + "      要分享的内容");
        try {
            // content and title are required. iconSrc is optional, and without it shareImageUrl
            // keeps its earlier value. A parse failure is logged, and the popup below still opens
            // with the previous share fields.
            JSONObject object = new JSONObject(content);
            shareContent = object.getString("content");
            shareTitle = object.getString("title");
            if (object.has("iconSrc")) {
                shareImageUrl = object.getString("iconSrc");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads the thumbnail before the popup opens, so a WeChat share from this popup
                // uses this activity's image if Picasso has finished loading it.
                RequestCreator imgRequest = Picasso.with(
                        SmtGoodsDetailActivity.this).load(shareImageUrl);
                imgRequest.resize(200, 200);
                imgRequest.placeholder(R.drawable.default_pic);
                imgRequest.error(R.drawable.default_pic);
                imgRequest.into(shareImage);

                shareDialog = new BottomMenuPopup(SmtGoodsDetailActivity.this,
                        shareOptionListener);
                shareDialog.showAtLocation((View) findViewById(R.id.activity_view),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the gift list for zpCaseId with isReturnBack set to true, then closes this
            // page.
            case R.id.btnManZeng: {
                // 满赠
                Intent intent = new Intent(SmtGoodsDetailActivity.this,
                        MangZengListActivity.class);
                intent.putExtra("isReturnBack", true);
                intent.putExtra("zpCaseId", zpCaseId);
                startActivity(intent);
                finish();
            }
            break;
            // No break here: the special buy-now button falls through to the same handling as
            // btnBuyNowOfMerge.
            case R.id.btnBuyNowOfSpecialMerge: {
                DebugLog.logVerbose("btnBuyNowOfSpecialMerge");

            }
            case R.id.btnBuyNowOfMerge: {
                DebugLog.logVerbose("btnBuyNowOfMerge");
                String mergeInfo = "caseMerge:" + caseMerge;
                String typeInfo = "caseType:" + caseType;
                if (loginState == 0) {
                    navigateToLogin();
                } else if ("1".equals(caseMerge)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("goodsId", goodsId);
                        object.put("nums", goodsNum);
                        JSONArray array = new JSONArray();
                        array.put(object);
                        buyNow(array.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    appCallJsBuyNow();
                }
            }
            break;

            case R.id.btnAlertOfSpecialMerge: {

                // Without READ_CALENDAR the dialog offers the app settings page; no runtime
                // permission request is made here.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(this);
                } else {
                    // 提醒我
                    if (specialAlertButton.getText().toString().equals("取消提醒")) {
                        requestAlarm(alarmCaseTimegoId, alarmGoodsId, "0", "");
                    } else {
                        requestAlarm(alarmCaseTimegoId, alarmGoodsId, "1", "");
                    }
                }
            }
            break;

            case R.id.btnAddShopCarOfMerge: {
                // 加入购物车
                DebugLog.logVerbose("btnAddShopCarOfMerge");
                // The flag is raised before the page gets the add request, so the shake happens
                // once the resulting recount succeeds.
                shakeFlag = 1;
                appCallJsAddToCart();

            }
            break;

            // No break here: it falls through to rl2ShopCar and shares its navigation.
            case R.id.rl2ShopCarOfMerge: {
                DebugLog.logVerbose("rl2ShopCarOfMerge");
            }
            case R.id.rl2ShopCar: {
                DebugLog.logVerbose("rl2ShopCar");
                Intent intent = new Intent(SmtGoodsDetailActivity.this,
                        HomeActivity.class);
                // Static ApiConfig fields are set before HomeActivity starts, for code that reads
                // them later.
                ApiConfig.pendingCount = 2;
                ApiConfig.hasPendingUpdate = false;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // setFlags replaces the flag added on the previous line, so the intent carries
                // only FLAG_ACTIVITY_CLEAR_TOP.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
            case R.id.btnGoodsStateError: {
                // 商品下架等状态
                Toast.makeText(SmtGoodsDetailActivity.this,
                        "该商品" + goodsStateText, Toast.LENGTH_SHORT).show();
            }
            break;
            case R.id.btnSpecialMergeShare: {
                // Same popup as jsCallApp2Share, opened here from the native share button.
                shareDialog = new BottomMenuPopup(SmtGoodsDetailActivity.this,
                        shareOptionListener);
                shareDialog.showAtLocation((View) findViewById(R.id.activity_view),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
            case R.id.llService: {
                DebugLog.logVerbose("拨打电话");
                showServiceDialog();
            }
            break;
            case R.id.llShop: {
                // Uses the shopId last reported by jsCallAppGo2Shop, which is "" if the page never
                // sent one; goToShop finishes this activity.
                goToShop(shopId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page when nothing is hidden. Otherwise the page's appCallJsBackClick
        // runs and hideState returns to 0, so the next back closes the page unless the page
        // reports hidden again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hideState == 0) {
                finish();
            } else {
                webView.evaluateJavascript("javascript:appCallJsBackClick()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                hideState = 0;
            }
        }
        // Every key, including back, returns false from here.
        return false;
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed, and login state and memberId are re-read on every resume, so
        // changes made while another screen was on top are picked up.
        refreshCartCount();
        Application app = (Application) getApplication();
        loginState = app.getLoginState();
        memberId = app.getMemberId() + "";
        DebugLog.logVerbose(getIntent().getStringExtra("isFromZhiFuJieGuo")
                + "    ============isFromZhiFuJieGuo");
        // pageCount 1 is a one-shot signal: goodsId is replaced by pendingCode and the counter is
        // reset to 0 so this runs once. The page is reloaded only when logged in and after the
        // first load finished; reload uses the WebView's current URL, not one rebuilt from the new
        // goodsId.
        if (ApiConfig.pageCount == 1) {
            goodsId = ApiConfig.pendingCode;
            ApiConfig.pageCount = 0;
            if(loginState != 0 && pageLoaded) {
                webView.reload();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private OnClickListener shareOptionListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed first. item_1 and item_2 pass flags 0 and 1 to shareToWeChat
            // for chat and timeline, item_3 goes to QQ and item_4 to SMS.
            shareDialog.dismiss();
            switch (v.getId()) {
                case R.id.item_1:
                    // 分享给朋友
                    shareToWeChat(0);

                    break;
                case R.id.item_2:
                    // 分享到朋友圈
                    shareToWeChat(1);

                    break;
                case R.id.item_3:
                    // 分享到QQ
                    shareToQQ();
                    break;
                case R.id.item_4:
                    // 短信分享
                    shareBySms();
                    break;
            }
        }
    };

    // 购物车抖动动画
    private void shakeCartIcon() {
        // The badge plays the cart_count animation while the icon moves between -10 and 10 pixels
        // horizontally. Each pass takes 50 ms, and repeat count 4 in reverse mode gives 5 passes,
        // about 250 ms in total.
        if (shakeFlag == 1) {
            Animation shake = AnimationUtils.loadAnimation(this,
                    R.anim.cart_count);
            cartCountView.startAnimation(shake);
            TranslateAnimation translateAnim = new TranslateAnimation(-10, 10,
                    0, 0);
            translateAnim.setDuration(50);
            translateAnim.setRepeatCount(4);
            translateAnim.setRepeatMode(Animation.REVERSE);
            cartImage.startAnimation(translateAnim);
        }
        // The flag is cleared whether or not the shake played, so plain refreshes from onResume do
        // not shake.
        shakeFlag = 0;
    }

    // 显示拨打电话提示对话框
    private void showServiceDialog() {

        // The dialog is shown first and its window content replaced afterwards with the inflated
        // two-button layout, so none of the builder's default content appears.
        serviceDialog = new AlertDialog.Builder(this).create();
        serviceDialog.show();

        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_with_two_button, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText("联系客服");

        TextView contentView = (TextView) view
                .findViewById(R.id.tvLeaveHomeMsg);
        contentView.setText(serviceHoursText);

        Button btnCancel = (Button) view.findViewById(
                R.id.btnCancelOfLeaveHomeMsg);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceDialog.dismiss();
            }
        });
        Button btnOk = (Button) view.findViewById(
                R.id.btnOkOfLeaveHomeMsg);
        btnOk.setTextColor(Color.RED);
        btnOk.setText("继续拨打");
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceDialog.dismiss();
                // Dials ApiConfig.searchKeyword only when it is non-empty. ACTION_DIAL opens the
                // dialer with the number filled in and does not place the call.
                if (!ApiConfig.searchKeyword.isEmpty()) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:"
                                    + ApiConfig.searchKeyword));
                    startActivity(intent);
                }
            }
        });

        Window window = serviceDialog.getWindow();
        window.setContentView(view);
        // The white background replaces the default dialog frame around the custom view.
        window.setBackgroundDrawable(getResources().getDrawable(
                R.color.white));
    }

    // 获取购物车中商品数量
    private void refreshCartCount() {
        // The body carries only memberId; a JSONException from put would leave it empty.
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", memberId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(object.toString() + "   ----获取购物车商品数量");

        String url = ApiConfig.cartCountUrl();

        JsonObjectRequest volleyRequest = new JsonObjectRequest(
                Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString()
                                + "        -----获取购物车商品数量");
                        GetGoodsCountInCarHttpResponse tResult = JsonUtils
                                .fromJson(response.toString(),
                                        GetGoodsCountInCarHttpResponse.class);
                        // Only code "0000" updates the badge. For example, a count of 150 shows
                        // "99+", 5 shows "5", and 0 hides the badge; any other code is silently
                        // ignored.
                        if (tResult.getCode().equals("0000")) {
                            int count = Integer.parseInt(tResult.getData()
                                    .getCount());
                            if (count > 99) {
                                cartCountView.setText("99+");
                                cartCountView.setVisibility(View.VISIBLE);
                            } else {
                                if (count != 0) {
                                    cartCountView.setVisibility(View.VISIBLE);
                                    cartCountView.setText(count + "");
                                } else {
                                    cartCountView.setVisibility(View.GONE);
                                }
                            }

                            // Runs after every successful count, but it only animates when an
                            // add-to-cart raised shakeFlag.
                            shakeCartIcon();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures from Volley show the generic connection error string.
                showToast(getResources()
                        .getString(R.string.error_for_connection));
                DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // All requests in this class send the same JSON Accept and Content-Type headers;
                // the body is the JSONObject given to the request.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");
                return headers;
            }
        };
        // The shared application queue runs the request, and Volley delivers both listeners on the
        // main thread, so the UI can be touched there.
        Application.getInstance().getRequestQueue().add(volleyRequest);
    }

    // 点击惊喜分享按钮分享时
    private void shareToWeChat(int flag) {
        // isPackageInstalled scans installed packages for the WeChat package name; without it only
        // a toast is shown.
        if (isPackageInstalled(SmtGoodsDetailActivity.this, "com.tencent.mm")) {
            WXWebpageObject webpage = new WXWebpageObject();

            String urlString = ApiConfig.mergeDetailUrl + goodsId
                    + "&siteId=" + ApiConfig.clientType;

            // Package pages with caseMerge "1" or "2" share the URL supplied by the page; other
            // pages share the detail URL without the member and isSkill parameters.
            if ("1".equals(caseMerge) || "2".equals(caseMerge)) {
                webpage.webpageUrl = shareUrl;
            } else {
                webpage.webpageUrl = urlString;
            }
            WXMediaMessage msg = new WXMediaMessage(webpage);

            // The thumbnail is whatever drawable shareImage currently holds: the loaded picture,
            // the placeholder or the error image from Picasso.
            final Bitmap bitmap = ((BitmapDrawable) shareImage.getDrawable())
                    .getBitmap();
            // Chat shares (flag 0) use the title plus content as description. Timeline shares put
            // the content in the title, since only the title is set for them.
            if (flag == 0) {
                msg.title = shareTitle;
                msg.description = shareContent;
            } else {
                msg.title = shareContent;
            }

            msg.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request a distinct transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);

        } else {
            showToast("请安装微信客户端");
        }
    }

    // 添加到购物车
    private void addToCart(JSONObject param) {
        // Not logged in goes to login and sends nothing, though callers may already have set
        // shakeFlag.
        if (loginState == 0) {
            navigateToLogin();
        } else {
            // The progress dialog is dismissed in both the success and error listeners, so each
            // request ends the dialog once.
            showDialog();
            String url = ApiConfig.addCartUrl();
            try {
                // siteId is added to the caller's object, so the JSON passed in is modified.
                param.put("siteId", ApiConfig.clientType);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            DebugLog.logVerbose("加入购物车入参：" + param.toString());
            JsonObjectRequest volleyRequest = new JsonObjectRequest(
                    Request.Method.POST, url, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dismissDialog();
                            DebugLog.logVerbose(response.toString()
                                    + "        -----加入购物车返回");
                            AddShopCarHttpResponse tResult = JsonUtils
                                    .fromJson(response.toString(),
                                            AddShopCarHttpResponse.class);
                            // On success the badge is refreshed, which also plays the pending
                            // shake; any other code shows the server's message.
                            if (tResult.getCode().equals("0000")) {
                                refreshCartCount();
                            } else {
                                showToast(tResult.getMsg());
                            }

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissDialog();
                    showToast(getResources().getString(
                            R.string.error_for_connection));
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type",
                            "application/json; charset=UTF-8");
                    return headers;
                }
            };
            Application.getInstance().getRequestQueue().add(volleyRequest);
        }
    }

    // 套餐立即购买界面跳转
    private void goToSubmitOrder(String shopgoodsList) {
        try {
            // Wraps the item array into one shop entry. For example, [{"goodsId":"7","nums":"1"}]
            // becomes an array with a single object whose goodsList is that array and whose shopId
            // is the current shopId; the whole array is passed as the shopGoodsList extra.
            JSONObject object = new JSONObject();
            object.put("goodsList", new JSONArray(shopgoodsList));
            object.put("shopId", shopId);
            JSONArray array = new JSONArray();
            array.put(object);

            Intent intent = new Intent(SmtGoodsDetailActivity.this,
                    NewSubmitGoodsActivity.class);
            intent.putExtra("shopGoodsList", array.toString());
            intent.putExtra("fromWhere", 0);
            intent.putExtra("isFromSmtGoodDetails", true);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    // 分享到QQ
    private void shareToQQ() {
        Bundle params = new Bundle();
        // The bundle keys and values follow the QQ SDK share parameters; the target URL is chosen
        // with the same caseMerge rule as shareToWeChat.
        params.putInt("req_type", 1);

        String url = ApiConfig.mergeDetailUrl + goodsId + "&siteId="
                + ApiConfig.clientType;
        params.putString("imageUrl", shareImageUrl);
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);

        if ("1".equals(caseMerge) || "2".equals(caseMerge)) {
            params.putString("targetUrl", shareUrl);
        } else {
            params.putString("targetUrl", url);
        }
        params.putString("appName", "悦购商城");
        // A null listener means no share result is reported back to this activity.
        tencentApi.shareToQQ(SmtGoodsDetailActivity.this, params, null);
    }

    // 分享短信
    private void shareBySms() {
        // shareContent is followed by a fixed download text; the smsto: URI has no number, so the
        // SMS app opens with only the body filled in.
        String sms = shareContent + "赶紧来下载：http://app.example/download";
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", sms);
        // The composer is started with request code 1002.
        startActivityForResult(it, 1002);
    }

    // 网页加载事件回调
    private class PageEventClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Marks the first load as complete for onResume's reload check, and enables images
            // held back below KitKat.
            pageLoaded = true;
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            DebugLog.logVerbose("--------------网页加载完成");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.logVerbose("------------开始加载本地网页");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            DebugLog.logVerbose("------------加载网页失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLog.logVerbose("点击加载的网页地址：---" + url);
            // Returning true cancels every navigation the page starts, so clicked links only get
            // logged and the WebView stays on the detail page.
            return true;
        }
    }

    @SuppressLint("NewApi")
    private void addCalendarReminder(String timeStamp) {
        String calendarUri = null;
        String reminderUri = null;
        // Chooses the calendar provider authority by platform version; every version from FROYO on
        // uses com.android.calendar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // 2.2以后
            calendarUri = "content://com.android.calendar/calendars";
            reminderUri = "content://com.android.calendar/reminders";
        } else {
            // 2.2之前
            calendarUri = "content://calendar/calendars";
            reminderUri = "content://calendar/reminders";
        }

        // 首先获取内容提供者的URI
        Cursor userCursor = getContentResolver().query(Uri.parse(calendarUri),
                null, null, null, null);

        // 有日历账户时才添加事件
        if (userCursor.getCount() > 0) {
            userCursor.moveToFirst();
            String id = userCursor.getString(userCursor.getColumnIndex("_id"));

            long startTime = Long.parseLong(timeStamp);
            // The event lasts five minutes. For example, a start of T ms gives an end of T +
            // 300000 ms; because scheduleAlarm already moved T five minutes early, the event ends
            // at the computed sale start.
            long endTime = startTime + 5 * 60 * 1000;

            // 创建一个ContentValues对象
            ContentValues eventValues = new ContentValues();
            ContentValues values = new ContentValues();

            // 创建一个用于时间处理的对象
            TimeZone tz = TimeZone.getDefault();

            // 设置参数values的键值对
            eventValues.put("dtstart", startTime);
            eventValues.put("dtend", endTime);
            eventValues.put("title", "悦购商城App");
            eventValues.put("description", "悦购商城秒杀：" + goodsName);
            eventValues.put("calendar_id", id);
            eventValues.put(CalendarContract.Events.EVENT_LOCATION, "");
            // The default time zone id is required by the provider for a timed event.
            eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

            // getContentResolver()返回一个ContentResolver对象，调用其insert()方法添加事件
            // Uri insert(Uri, ContentValues) 通过URI来插入一行新的数据到它的ContentProvider中
            Uri newEvent = getContentResolver().insert(
                    CalendarContract.Events.CONTENT_URI, eventValues);
            // 使用事件的ID为新事件添加提醒
            values.put(CalendarContract.Reminders.EVENT_ID, newEvent.getLastPathSegment());
            // 0 minutes makes the reminder fire at the event's start time.
            values.put(CalendarContract.Reminders.MINUTES, 0);
            values.put(CalendarContract.Reminders.METHOD, 1);
            getContentResolver().insert(Uri.parse(reminderUri), values);
        }
    }

    // 立即购买
    private void buyNow(String shopgoodsList) {
        // Every buy-now path goes through here to the order screen.
        goToSubmitOrder(shopgoodsList);
    }

    // mode为1时显示特殊套餐底部布局，其他为普通套餐底部布局
    private void setBottomBarMode(int mode) {
        // Mode 1 shows only the special container. Any other mode shows the cart container and the
        // normal buy buttons, and hides the special one.
        if (mode == 1) {
            specialMergeContainer.setVisibility(View.VISIBLE);
            shopCarContainer.setVisibility(View.GONE);
            goodsStateLayout.setVisibility(View.GONE);
        } else {
            specialMergeContainer.setVisibility(View.GONE);
            shopCarContainer.setVisibility(View.VISIBLE);
            goodsStateLayout.setVisibility(View.VISIBLE);
        }
    }

    // 跳转到店铺首页
    private void goToShop(String shopId) {
        Intent intent = new Intent(SmtGoodsDetailActivity.this,
                AllShopActivity.class);
        // The "" + prefix turns the id into a string extra even when shopId is null, in which case
        // it becomes "null".
        intent.putExtra("shopId", "" + shopId);
        startActivity(intent);
        finish();
    }

    // 获取商品图片
    private void requestGoodsImgDetail(String param) {
        // The dialog is shown before parsing; invalid JSON dismisses it and returns without a
        // request.
        showDialog();
        JSONObject object = null;
        try {
            object = new JSONObject(param);

        } catch (JSONException e) {
            e.printStackTrace();
            dismissDialog();
            return;
        }
        DebugLog.logVerbose(object.toString() + "   ----");

        JsonObjectRequest volleyRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.goodsImgDetailUrl(), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString()
                                + "        -----");
                        dismissDialog();
                        GoodsImgDetailHttpResponse tResult = JsonUtils
                                .fromJson(response.toString(),
                                        GoodsImgDetailHttpResponse.class);
                        // On success the whole response object is written as a literal argument to
                        // appCallJsGetImgDetail for the page to render. Any other code only
                        // dismisses the dialog.
                        if (tResult.getCode().equals("0000")) {
                            webView.evaluateJavascript("javascript:appCallJsGetImgDetail(" + response.toString() + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources()
                        .getString(R.string.error_for_connection));
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                dismissDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(volleyRequest);
    }

    // 初始化监听器
    @Override
    protected void initListener() {
        // Every listed view reports to this activity's onClick; views without a case there do
        // nothing on click.
        specialShareButton.setOnClickListener(this);
        specialBuyNowButton.setOnClickListener(this);
        specialAlertButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        shopCarLayout.setOnClickListener(this);
        goodsStateErrorButton.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        manZengButton.setOnClickListener(this);

    }

    // 上报商品详情统计事件
    private void reportGoodsEvent(String goodsName) {
        Map<String, String> map = new HashMap<String, String>();
        // The event attributes come from the Application singleton, not from this activity's
        // fields. The phone key is added only when the number is non-empty.
        map.put("memberId", Application.getInstance().getMemberId() + "");
        map.put("shipName", Application.getInstance().getShipName());
        map.put("goodsName", goodsName);
        map.put("stationId", Application.getInstance().getStationId());
        String memberTel = Application.getInstance().getPhone();
        if (!TextUtils.isEmpty(memberTel)) {
            map.put("phone", memberTel);
        }
        // Sends the event to Umeng analytics under the id smtGoodsDetail with these attributes.
        MobclickAgent.onEvent(this, "smtGoodsDetail", map);
    }

    // 参与提醒我
    private void requestAlarm(String caseTimegoId, String goodsId, String state,
                              final String indentifier) {
        JSONObject object = new JSONObject();
        try {
            object.put("caseTimegoId", caseTimegoId);
            object.put("goodsId", goodsId);
            object.put("memberId", memberId);
            // The request key is spelled indentifiter and carries the indentifier argument: "" for
            // a user toggle, or the millisecond reminder time sent by scheduleAlarm.
            object.put("indentifiter", indentifier);
            object.put("state", state);// 0取消，1设置
            object.put("caseMerge", caseMerge);

            // smtType is 5 for caseMerge "1", 6 for "2", and omitted for any other value.
            if("1".equals(caseMerge)){
                object.put("smtType", 5);
            }else if("2".equals(caseMerge)){
                object.put("smtType", 6);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(object.toString() + "   ----");

        JsonObjectRequest volleyRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.seckillAlarmUrl(), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString()
                                + "        -----");
                        MiaoShaAlarmHttpResponse tResult = JsonUtils
                                .fromJson(response.toString(),
                                        MiaoShaAlarmHttpResponse.class);
                        if (tResult.getCode().equals("0000")) {
                            // An empty indentifier means the user toggled the button. The button
                            // flips, a toast appears only on cancel, and scheduleAlarm receives
                            // the server time, the sale start time and the server's stored
                            // identifier.
                            if (indentifier.equals("")) {
                                if (state.equals("0")) {
                                    specialAlertButton.setText("提醒我");
                                    specialAlertButton
                                            .setBackgroundResource(R.drawable.btn_add_to_shopcar_bg);
                                    Toast.makeText(
                                            SmtGoodsDetailActivity.this,
                                            tResult.getMsg(),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    specialAlertButton.setText("取消提醒");
                                    specialAlertButton
                                            .setBackgroundResource(R.drawable.special_merge_btn_bg);
                                }
                                scheduleAlarm(
                                        caseTimegoId,
                                        goodsId,
                                        state,
                                        tResult.getData()
                                                .getSysCurTime(),
                                        tResult.getData()
                                                .getSeckillActBegTime(),
                                        tResult.getData()
                                                .getIndentifiter());
                            } else {
                                // A non-empty indentifier marks the follow-up request from
                                // scheduleAlarm, which only shows the server message; this is what
                                // stops the two methods from calling each other endlessly.
                                Toast.makeText(
                                        SmtGoodsDetailActivity.this,
                                        tResult.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-"0000" code leaves the button unchanged and shows the server's
                            // message.
                            showToast(tResult.getMsg());
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources()
                        .getString(R.string.error_for_connection));
                DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(volleyRequest);
    }

    // 判断是否安装了指定包名的应用
    private boolean isPackageInstalled(Context context, String packageName) {
        // Fetches all installed packages and compares names case-insensitively; the first match
        // returns true.
        List<PackageInfo> pInfo = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < pInfo.size(); i++) {
            PackageInfo packageInfo = pInfo.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }

        }
        return false;
    }

    // 设置日历提醒,alarmFlag:表示是否设置日历提醒，0表示取消提醒时间，1表示设置提醒,beginTime:当前时间，timeStamp:即抢开始时间
    private void scheduleAlarm(String caseTimegoId, String goodsId,
                               String alarmFlag, String beginTime, String timeStamp, String indentifiter) {

        // Cancelling needs an identifier of exactly 13 characters that parses as a long. It is
        // used as the dtstart of the event to delete; any other value leaves the calendar
        // untouched.
        if (alarmFlag.equals("0")) {// 取消提醒
            if (indentifiter != null && !"".equals(indentifiter)
                    && indentifiter.length() == 13) {
                long end = 0;
                boolean flag = true;
                try {
                    end = Long.parseLong(indentifiter);
                } catch (NumberFormatException es) {
                    flag = false;
                }
                if (flag) {
                    scheduleCalendarReminder(end, 0);
                }

            }

        } else if (alarmFlag.equals("1")) {
            // 处理时间

            long beginTimeStamp = Long.parseLong(beginTime) * 1000;
            long startSeckill = Long.parseLong(timeStamp) * 1000;

            // 距离开始时间的差值
            long timeDiff = startSeckill - beginTimeStamp;

            long realTime = System.currentTimeMillis() + timeDiff - 5 * 60
                    * 1000;// 当前时间+离开始时间差值-5分钟
            scheduleCalendarReminder(realTime, 1);

            // The computed time is sent back as the identifier, so a later cancel can find the
            // event by its dtstart. The success of this request only shows a toast.
            requestAlarm(caseTimegoId, goodsId, alarmFlag, realTime + "");

        }

    }

    // 添加或删除日历提醒
    private void scheduleCalendarReminder(long realTime, int alarmFlag) {
        // Any non-zero flag adds an event. Zero deletes events whose dtstart equals realTime and
        // whose title matches; that title must stay identical to the one written in
        // addCalendarReminder, or the deletion matches nothing.
        if (alarmFlag != 0) {
            addCalendarReminder(realTime + "");
        } else {
            getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    "dtstart=? AND title=?",
                    new String[]{realTime + "", "悦购商城App"});
        }
    }

    public void showPermissionDialog(final Context context) {

        // Built like showServiceDialog: shown first, then its window content replaced. Confirming
        // opens this app's details page in system settings, where the calendar permission can be
        // granted.
        permissionDialog = new AlertDialog.Builder(context).create();
        permissionDialog.show();

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_module_edit_address_remove, null);
        Button btnCancel = (Button) view.findViewById(
                R.id.btnCancelOfLeaveHomeMsg);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        Button btnOk = (Button) view.findViewById(
                R.id.btnOkOfLeaveHomeMsg);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });

        Window window = permissionDialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(context.getResources().getDrawable(
                R.color.white));
    }

    @JavascriptInterface
    public void jsCallAppShowShopCouponList() {}
}
