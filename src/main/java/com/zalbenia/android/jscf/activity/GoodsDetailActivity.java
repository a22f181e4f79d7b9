/*
 * Shows one goods item by loading a bundled HTML page into a WebView and linking that page to
 * native code in both directions. The page calls the @JavascriptInterface methods registered under
 * the name "wst", and the activity answers by evaluating page functions such as
 * appCallJsGetGoodsDetail. When the page finishes loading, PageWebViewClient requests the goods
 * detail over Volley. The response is pushed into the page and also sets the native bottom bar,
 * whose button meaning is kept in buyState. Fields such as goodsId, shopId, siteId, caseType and
 * the share texts are overwritten by each detail response, and the click, cart, favorite, stock
 * and reminder handlers read them later, so those handlers depend on a detail load having finished
 * first.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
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
import android.provider.Settings;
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
import android.webkit.ValueCallback;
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
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddCollectionVo;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.response.GetGoodsCountInCarHttpResponse;
import com.zalbenia.android.jscf.response.GoodsDetailHttpResponse;
import com.zalbenia.android.jscf.response.GoodsImgDetailHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaAlarmHttpResponse;
import com.zalbenia.android.jscf.response.SimpleDetialVo;
import com.zalbenia.android.jscf.response.recommend.RecommendGoodBean;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.zalbenia.android.jscf.view.GoodsListPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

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
 * Serves as the click listener for the native bottom-bar views registered in initListener, and as
 * the object the page reaches through the "wst" JavaScript bridge.
 */
public class GoodsDetailActivity extends MyBaseActionBarActivity implements OnClickListener {

    /**
     * Set by updateCollectionState to 1 after adding a favorite and 0 after removing one, together
     * with collectionGoodsId. Both are static, so they outlive this instance and any class can
     * read them.
     */
    public static int collectionState;
    public static String collectionGoodsId = "";

    @lib.ui.framework.model.annotation.ViewInject(name = "goodsDetailWeb")
    private WebView webView;


    private BottomMenuPopup sharePopup;
    private Tencent tencentApi;
    private String goodsId;
    private String memberId;
    private int loginStatus;
    /**
     * Stores the last value the page sent to jsCallAppIsHide. 0 means the native bottom bar is
     * shown; any other value means the page has hidden it, and the Back key then goes to the page
     * instead of closing the activity.
     */
    private int hideFlag = 0;
    /**
     * Passed as the second argument of appCallJsGetGoodsDetail. Nothing in this class assigns it
     * again, so the page always receives 0.
     */
    private int jsStateFlag = 0;
    @lib.ui.framework.model.annotation.ViewInject(name = "rl2ShopCar")
    private RelativeLayout shopCartLayout;
    @lib.ui.framework.model.annotation.ViewInject(name = "testImg")
    private ImageView shareImageView;
    @lib.ui.framework.model.annotation.ViewInject(name = "llGouWuCheAndFaverateBtnContainer")
    private LinearLayout cartAndFavoriteContainer;
    @lib.ui.framework.model.annotation.ViewInject(name = "tvShare")
    private Button shareButton;
    /**
     * 分享的标题
     */
    private String shareTitle;
    /**
     * 分享的图标
     */
    private String shareIcon;
    /**
     * 分享的内容
     */
    private String shareContent;
    @lib.ui.framework.model.annotation.ViewInject(name = "bottomBar")
    private LinearLayout bottomBar;
    @lib.ui.framework.model.annotation.ViewInject(name = "llManZeng")
    private LinearLayout giftContainer;
    @lib.ui.framework.model.annotation.ViewInject(name = "btnManZeng")
    private Button giftButton;
    @lib.ui.framework.model.annotation.ViewInject(name = "btnAddShopCar")
    private Button addToCartButton;//加入购物车
    @lib.ui.framework.model.annotation.ViewInject(name = "btnBuyNow")
    private Button buyNowButton;//立即购买
    @lib.ui.framework.model.annotation.ViewInject(name = "tvNumbs")
    private TextView cartCountView;
    @lib.ui.framework.model.annotation.ViewInject(name = "iv01")
    private ImageView cartIcon;
    @lib.ui.framework.model.annotation.ViewInject(name = "goodsNotExistView")
    private TextView goodsNotExistView;
    private String caseMerge;//是否单品
    private String isAlarm;
    private String siteId;//站点Id
    @lib.ui.framework.model.annotation.ViewInject(name = "llService")
    private LinearLayout serviceContainer;
    @lib.ui.framework.model.annotation.ViewInject(name = "llShop")
    private LinearLayout shopContainer;
    private String shopId;//商铺Id
    private String smtCaseId;//实时秒杀id
    private String goodsNum = "1";//传给订单系统的商品数量
    //需要判断最基本的，是否是虚拟业务，已下架，秒杀，立即购买
    private int buyState = 5;//1=【已设置到价提醒】标准虚拟商品 2=【取消提醒】 准备商品后台数量为0 3=提醒我 4=已下架  5=立即购买 6=抢光了
    /**
     * Cleared to 0 when the detail request returns code 2017 and set back to 1 on success.
     * jsCallAppIsHide reads it to choose between the bottom bar and goodsNotExistView.
     */
    private int shopOnlineFlag = 1;//店铺是否上下线,1=上线，0=下线
    /**
     * Set to 1 just before an add-to-cart action so that the next cart-count refresh plays the
     * badge animation. animateCartCount always resets it to 0, so a refresh from onResume or a
     * plain detail load does not animate.
     */
    private int cartAnimationFlag = 0;
    private AlertDialog appSettingsDialog;//设置是否允许访问日历
    /**
     * Becomes true in onPageFinished. onResume calls webView.reload() only after this is set, so a
     * reload is never issued before the first load has finished.
     */
    private boolean pageLoaded = false;
    /**
     * "1" sends the user on to SmtGoodsDetailActivity during initView and selects the other share
     * URL format. A missing extra is replaced with "0" so that the equals calls on it cannot fail.
     */
    private String smtMergeFlag = "0";
    /**
     * Time of the last click that isRapidClick accepted. It starts at 0, so the first click is
     * always accepted.
     */
    private long lastClickTime;
    private String caseType;//该商品类型
    private String goodsName = "";
    private AlertDialog customerServiceDialog;
    private GoodsListPopup couponPopup;
    /**
     * Comes from the "stateCode" extra, default 0. Only while it is 0 does a seckill that has not
     * started keep the plain red buy button in loadGoodsDetail.
     */
    private int stateCode;
    /**
     * Comes from the "VIPTip" extra and is spliced into the detail JSON as "vipMsg" before that
     * JSON is handed to the page. A null value is turned into "" first.
     */
    private String vipTip = "";
    /**
     * Gift case id, filled only when a detail response has a non-empty zpPic. jsCallAppIsHide
     * shows the gift container only when this is non-empty, and btnManZeng passes it to
     * MangZengListActivity.
     */
    private String zpCaseId = "";
    private IWXAPI wxApi = null;


    /**
     * Default text for the customer-service dialog. Each successful detail load replaces it with
     * the server's csPhoneRemarks.
     */
    private String customerServiceText = "工作日:上午9:00-下午21:00\n非工作日:上午9:00-下午18:00\n\n为保证服务更加高效，请您在工作时间内联系客服";


    /**
     * Resets the toast view returned by the previous call, if there was one, before ToastUtil
     * shows the new message for 1000. The new instance is kept in toastView so the next call can
     * reset it in turn.
     */
    private void showToast(String s){
        if(toastView!=null){
            toastView.reset();
        }
        toastView = ToastUtil.show(this,s, 1000);
        ToastUtil.cancel();
    }

    //点击立即购买
    @JavascriptInterface
    public void appCallJsBuyNow() {
        LogUtils2.DebugLog.logVerbose("点击立即购买：appCallJsBuyNow");
        // Hands the buy action to the page's appCallJsBuyNow function. onClick uses this for every
        // case type except "3", whose order is built natively.
        webView.loadUrl("javascript:appCallJsBuyNow()");
    }

  //点击加入购物车
  @JavascriptInterface
  public void appCallJsAddToCart() {
      LogUtils2.DebugLog.logVerbose("点击加入购物车：appCallJsAddToCart");
      // Hands add-to-cart to the page's appCallJsAddToCart function. onClick sets
      // cartAnimationFlag first, so the count refresh that follows a successful add plays the
      // animation.
      webView.loadUrl("javascript:appCallJsAddToCart()");
  }

    @Override
    @SuppressLint({"JavascriptInterface", "NewApi"})
    protected void initView() {

        //h5与客户端交互的js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Makes every @JavascriptInterface method of this activity callable from the page as
        // wst.<name>. The WebView calls these methods on a background thread, which is why the
        // handlers that touch views or start dialogs wrap their work in runOnUiThread.
        webView.addJavascriptInterface(this,"wst");
        webView.setWebViewClient(new PageWebViewClient());
        goodsId = getIntent().getStringExtra("goodsId");
        LogUtils2.DebugLog.logVerbose("goodsId:" + goodsId);
        caseMerge = getIntent().getStringExtra("caseMerge");
        isAlarm = getIntent().getStringExtra("isAlarm");
        // These extras come from the launching intent. caseMerge and isAlarm are only passed on
        // when the request is forwarded to SmtGoodsDetailActivity.
        smtMergeFlag = getIntent().getStringExtra("smtMergeFlag");
        Application application = (Application) getApplication();
        loginStatus = application.getLoginState();
        // Concatenating with "" turns the member id into text, and every request body sends
        // memberId as that string.
        memberId = application.getMemberId() + "";

        if (smtMergeFlag == null) {
            smtMergeFlag = "0";
        }
        // A flag of "1" means this goods item belongs to the other detail screen. The activity
        // finishes and forwards the same extras there; detail.html is not loaded in this case.
        if (smtMergeFlag.equals("1")) {
            finish();
            Intent intent = new Intent();
            intent.setClass(this, SmtGoodsDetailActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("caseMerge", caseMerge);
            intent.putExtra("smtMergeFlag", "1");
            intent.putExtra("isAlarm", isAlarm);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        } else {
            // Loading the bundled page is what starts the data flow:
            // PageWebViewClient.onPageFinished sends the first detail request once the page is
            // ready.
            webView.loadUrl("file:///android_asset/html/detail.html");//加载url
        }

        // Image loading is off before KitKat while the page lays out. onPageFinished switches it
        // back on, which delays images until the page has finished loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setDefaultFontSize(12);

        // The WeChat API object is created and registered with ApiConfig.wxAppId here, and
        // shareToWeChat uses it later to send requests.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        // The Tencent instance is used only by shareToQQ.
        tencentApi = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());
        // Both containers are fetched again by resource id after view injection, so the fields
        // hold the views from the current layout before initListener attaches the click listener
        // to them.
        serviceContainer = (LinearLayout) findViewById(R.id.llService);
        shopContainer = (LinearLayout) findViewById(R.id.llShop);

    }

      //添加到购物车
      @JavascriptInterface
      public void jsCallApp2AddShopCar(String goodsStr) {
          // Takes the spec JSON chosen in the page, adds memberId and siteId, and turns the cart
          // animation on. If the text is not valid JSON, the exception is only printed and no cart
          // request is sent.
          LogUtils2.DebugLog.logVerbose("jsCallApp2AddShopCar:" + goodsStr);
          try {
              JSONObject jsobject = new JSONObject(goodsStr);
              jsobject.put("memberId", memberId);
              jsobject.put("siteId", ApiConfig.clientType);
              cartAnimationFlag = 1;
              addToCart(jsobject);
          } catch (JSONException e) {
              e.printStackTrace();
          }
      }

  //查看评价
  @JavascriptInterface
  public void jsCallApp2AppraiseListPage(String goodsCode) {
      // Starts AppraiseListActivity on the UI thread with the goods code the page sent, unchanged.
      LogUtils2.DebugLog.logVerbose(goodsCode + "  -------------------------");
      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              Intent intent = new Intent(GoodsDetailActivity.this, AppraiseListActivity.class);
              intent.putExtra("goodsCode", goodsCode);
              startActivity(intent);
          }
      });
  }

  // 立即购买
  @JavascriptInterface
  public void jsCallApp2BuyNow(String jsBuyString) {
      // Turns the page's choice into the one-item list that the order screen expects. For example,
      // {"goodsId":"A1","nums":2} becomes [{"goodsId":"A1","nums":2}], which buyOnSite checks
      // against the current site. If either key is missing, get throws, and the purchase is
      // dropped after the stack trace is printed.
      LogUtils2.DebugLog.logVerbose("jsCallApp2BuyNow：" + jsBuyString);

      if (loginStatus == 0) {
          navigateToLogin();
      } else {

          JSONObject jsobject = new JSONObject();
          try {
              JSONObject goodsJs = new JSONObject(jsBuyString);
              jsobject.put("goodsId", goodsJs.get("goodsId"));
              jsobject.put("nums", goodsJs.get("nums"));

              JSONArray array = new JSONArray();
              array.put(jsobject);

              buyOnSite(array.toString());
          } catch (JSONException e) {
              e.printStackTrace();
          }

      }
  }

  /**
   * 弹出分享选项
   */
  @JavascriptInterface
  public void jsCallApp2Share() {
      // Opens the share menu at the bottom of rl_container, using whatever share title, text and
      // icon the last detail load or activity share set.
      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              sharePopup = new BottomMenuPopup(GoodsDetailActivity.this, shareOptionListener);
              sharePopup.showAtLocation((View) findViewById(R.id.rl_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
          }
      });

  }

  // 查看大图

  @JavascriptInterface
  public void jsCallApp2ShowBigPictrue(String picsAndIndex) {
      // Starts ShowBigPictrue with the page's text unchanged; this activity does not parse it.
      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              Intent intent = new Intent(GoodsDetailActivity.this, ShowBigPictrue.class);
              intent.putExtra("picsAndIndex", picsAndIndex);
              LogUtils2.DebugLog.logVerbose(picsAndIndex + "  ======");
              startActivity(intent);
          }
      });
  }

  // 取出goodsId,用于刷新商品库存
  @JavascriptInterface
  public void jsCallAppAboutGoodsID(String jsGoodsIdString) {
      // Updates goodsId from the page's JSON, then checks stock for it. The whole original text is
      // passed on as well, so that a successful stock reply can read the selected goodsNum from
      // it. If parsing fails, the current goodsId is checked instead.
      LogUtils2.DebugLog.logVerbose("------------jsCallAppAboutGoodsID   " + jsGoodsIdString);
      try {
          JSONObject jsobject = new JSONObject(jsGoodsIdString);
          goodsId = (String) jsobject.get("goodsId");
      } catch (JSONException e) {
          e.printStackTrace();
      }
      requestGoodsStock(goodsId, jsGoodsIdString);
  }

  /**
   * 加载商品详情
   */
    @JavascriptInterface
    public void jsCallAppAboutGoodsSelectProperty(String jsGoodsString) {

        // Called when the user picks a different spec in the page. It adds memberId, channel "1"
        // and the client site id to the page's JSON and reloads the whole detail, which also
        // resets the bottom bar.
        try {
            JSONObject objct = new JSONObject(jsGoodsString);
            objct.put("memberId", memberId);
            objct.put("channelId", "1");
            objct.put("siteId", ApiConfig.clientType);
            loadGoodsDetail(objct);
        } catch (JSONException e) {
            LogUtils2.DebugLog.logVerbose("error---------" + e.getMessage());
            e.printStackTrace();
        }

    }

    // 关闭当前页面

    @JavascriptInterface
    public void jsCallAppCloseThisPage() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    // 添加或删除收藏
    @JavascriptInterface
    public void jsCallAppCollectionGood(String num) {
        LogUtils2.DebugLog.logVerbose("jsCallAppCollectionGood:" + num);
        // Only the exact text "1" adds a favorite. Any other value, null included, removes it.
        if ("1".equals(num)) {
            addCollection();
        } else {
            cancelCollection();
        }
    }

    // 底部工具栏---添加或取消收藏后---
    @JavascriptInterface
    public void jsCallAppCommandBottomController(String jsCollectID) {
        LogUtils2.DebugLog.logVerbose("jsCallAppCommandBottomController");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    // 点击推荐
    @JavascriptInterface
    public void jsCallAppGo2GoodsDetail(String newGoodsIdString) {
        // Opens a recommended item by starting a new instance of this activity with the new id and
        // closing the current one, so the new screen loads detail.html from the start.
        LogUtils2.DebugLog.logVerbose("jsCallAppGo2GoodsDetail");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", newGoodsIdString);
                startActivity(intent);
                finish();
            }
        });
    }

    // 跳转到打包限时抢购
    @JavascriptInterface
    public void jsCallAppGoDiscountPackage(String goodsId) {
        // Opens the package-deal screen for the given id and closes this page.
        Intent intent = new Intent(this, DiscountPackageActivity.class);
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
        finish();
    }

    // 跳转到店铺首页
    @JavascriptInterface
    public void jsCallAppGoShopHomePage(String shopIdString) {
        goToShopPage(shopIdString);
    }

    // 团购商品加入购物车
    @JavascriptInterface
    public void jsCallAppGroupToCart(final String groupGoodsId) {
        // Unlike jsCallApp2AddShopCar, the argument is the raw goods id rather than JSON. The
        // quantity is fixed at 1, and addToCart adds siteId and channelId.
        LogUtils2.DebugLog.logVerbose("jsCallAppGroupToCart:" + groupGoodsId);
        try {
            JSONObject jsObj = new JSONObject();
            jsObj.put("memberId", memberId);
            jsObj.put("goodsId", groupGoodsId);
            jsObj.put("nums", 1);
            cartAnimationFlag = 1;
            addToCart(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 控制底部栏的显示与隐藏
    @JavascriptInterface
    public void jsCallAppIsHide(int num) {

        LogUtils2.DebugLog.logVerbose("jsCallAppIsHide:" + num);
        // Stored before the UI update so that loadGoodsDetail and the Back key see the page's
        // latest choice even before the runnable has run.
        hideFlag = num;
        final int hide = num;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With 0 the bar is shown, unless the shop was marked offline by a 2017 detail
                // reply; in that case goodsNotExistView is shown instead. The gift container
                // reappears only if a gift case id is known. Any other value hides all three
                // views.
                if (hide == 0) {
                    bottomBar.setVisibility(View.VISIBLE);
                    if (shopOnlineFlag == 0) {
                        bottomBar.setVisibility(View.GONE);
                        goodsNotExistView.setVisibility(View.VISIBLE);
                    } else {
                        bottomBar.setVisibility(View.VISIBLE);
                        goodsNotExistView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(zpCaseId)) {
                        giftContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottomBar.setVisibility(View.GONE);
                    goodsNotExistView.setVisibility(View.GONE);
                    giftContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    // 上下架
    @JavascriptInterface
    public void jsCallAppIsUp(final String goodsId) {

        LogUtils2.DebugLog.logVerbose("jsCallAppIsUp");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Despite the parameter name, the text is passed on as a JSON request body.
                // queryGoodsImgDetail sends nothing if it cannot be parsed.
                queryGoodsImgDetail(goodsId);
            }
        });

    }

    // 显示店铺优惠券弹出框

    @JavascriptInterface
    public void jsCallAppShowShopCouponList() {
        LogUtils2.DebugLog.logVerbose("jsCallAppShowShopCouponList");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clicks that come less than 500 ms after the last accepted one are ignored, so a
                // double tap does not stack two coupon popups.
                if (!isRapidClick()) {
                    couponPopup = new GoodsListPopup(GoodsDetailActivity.this, goodsId);
                    couponPopup.showAtLocation((View) findViewById(R.id.rl_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

    }

    //设置到货提醒
    @JavascriptInterface
    public void jsCallAppTell2DoDaoHuoTiXing(String goodsId) {
        // Replaces the current goodsId with the page's id before sending the arrival-notice
        // request, so later requests on this screen also use that id.
        this.goodsId = goodsId;
        setSeckillAlarm();
    }

    // 拨打电话
    @JavascriptInterface
    public void jsCallAppTell2Phone() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomerServiceDialog();
            }
        });
    }

    // 根据goodsId重新加载商品详情
    @JavascriptInterface
    public void jsCallAppTellGo2GoodsDetail(final String goodsIdString) {
        LogUtils2.DebugLog.logVerbose("jsCallAppTellGo2GoodsDetail:" + goodsIdString);
        // A newly selected goods item starts again at quantity 1 until a stock reply brings the
        // page's goodsNum. After that, the detail is reloaded in place rather than by opening a
        // new activity.
        goodsNum = "1";
        runOnUiThread(new Runnable() {
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("goodsId", goodsIdString);
                    object.put("memberId", memberId);
                    object.put("channelId", "1");
                    object.put("siteId", ApiConfig.clientType);
                    loadGoodsDetail(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 跳转到拼团商品详情
    @JavascriptInterface
    public void jsCallAppTellGo2GroupGoodsDetail(String goodsIdString) {
        LogUtils2.DebugLog.logVerbose("jsCallAppTellGo2GroupGoodsDetail:" + goodsIdString);
        try {
            JSONObject object = new JSONObject(goodsIdString);
            // optString returns "" when the key is absent, so the group screen then opens with an
            // empty id instead of failing.
            String groupGoodsId = object.optString("goodsId");
            Intent intent = new Intent();
            intent.setClass(this, SmtGoodsDetailActivity.class);
            intent.putExtra("goodsId", groupGoodsId);
            intent.putExtra("smtMergeFlag", "1");
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 分享活动
    @JavascriptInterface
    public void jsCallAppTellHuoDongContent(final String tellHuoDongString) {

        LogUtils2.DebugLog.logMessage(tellHuoDongString + "      要分享的内容");

        try {
            JSONObject jsHuoDongObject = new JSONObject(tellHuoDongString);
            // content and title are required: if either is missing, getString throws and the
            // remaining fields keep their old values. iconSrc is optional, and without it the
            // previous shareIcon stays in use.
            shareContent = jsHuoDongObject.getString("content");
            shareTitle = jsHuoDongObject.getString("title");
            if (jsHuoDongObject.has("iconSrc")) {
                shareIcon = jsHuoDongObject.getString("iconSrc");
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The icon is loaded into the hidden shareImageView because shareToWeChat later
                // takes its thumbnail bitmap from that view.
                RequestCreator request = Picasso.with(GoodsDetailActivity.this).load(shareIcon);
                request.resize(200, 200);
                request.placeholder(R.drawable.seckill_default_icon_goods_detail);
                request.error(R.drawable.seckill_default_icon_goods_detail);
                request.into(shareImageView);

                sharePopup = new BottomMenuPopup(GoodsDetailActivity.this, shareOptionListener);
                sharePopup.showAtLocation((View) findViewById(R.id.rl_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * The popup is always closed first. item_1 sends to a WeChat chat (flag 0), item_2 to the
     * WeChat timeline (flag 1), item_3 to QQ and item_4 opens the SMS composer.
     */
    private OnClickListener shareOptionListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.item_3:
                    shareToQQ();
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
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvShare://分享活动
                sharePopup = new BottomMenuPopup(GoodsDetailActivity.this, shareOptionListener);
                sharePopup.showAtLocation((View) findViewById(R.id.rl_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Sets the static ApiConfig values pendingCount to 2 and hasPendingUpdate to false,
            // then opens HomeActivity with the cart selected.
            case R.id.rl2ShopCar://跳转到购物车页面
                intent = new Intent(this, HomeActivity.class);
                ApiConfig.pendingCount = 2;
                ApiConfig.hasPendingUpdate = false;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.llService://联系客服
                showCustomerServiceDialog();
                break;
            case R.id.llShop://跳转到店铺详情页面
                goToShopPage(shopId);
                break;
            case R.id.btnBuyNow://立即购买
                // The login check comes before any buyState branch, so a guest is sent to log in
                // whatever the button shows.
                if (loginStatus == 0) {
                    navigateToLogin();
                } else {
                    if (buyState == 1 || buyState == 0) {//设置到货提醒点击
                        // The button text stands for the arrival-notice state. setSeckillAlarm and
                        // loadGoodsDetail write "已设置提醒", and this check stops a second request for
                        // the same notice.
                        if (buyNowButton.getText().toString().equals("已设置提醒")) {
                            showToast("请勿重复设置");
                            return;
                        } else {
                            setSeckillAlarm();
                        }
                    } else if (buyState == 3 || buyState == 2) {//设置或取消秒杀提醒
                        // Setting or cancelling a seckill reminder reads and writes the system
                        // calendar, so without READ_CALENDAR the user only gets a dialog that
                        // points to the app settings.
                        int result = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR);
                        if (result != PackageManager.PERMISSION_GRANTED) {//没有权限
                            showCalendarPermissionDialog(this);
                        } else {
                            // The current text chooses the direction: the two cancel texts send
                            // state "0" and anything else sends "1". The identifier is empty,
                            // which starts the first step of the two-step exchange in
                            // requestSetAlarm.
                            if (buyNowButton.getText().toString().equals("取消到货提醒") || buyNowButton.getText().toString().equals
                                    ("取消提醒")) {
                                requestSetAlarm(smtCaseId, goodsId, buyNowButton, "0", "");
                            } else {
                                requestSetAlarm(smtCaseId, goodsId, buyNowButton, "1", "");
                            }
                        }
                    } else if (buyState == 4) {//已下架无任何操作
                        showToast("该商品已经下架");
                    } else if (buyState == 5) {//点击立即购买
                        // Case type "3" builds the order natively from the stored goodsId and
                        // goodsNum; goodsNum is "1" unless a stock reply has changed it. Every
                        // other case type asks the page, which then calls back with its own
                        // selection.
                        if ("3".equals(caseType)) {
                            JSONObject js = new JSONObject();
                            try {
                                js.put("goodsId", goodsId);
                                js.put("nums", goodsNum);
                                js.put("siteId", ApiConfig.clientType);
                                JSONArray array = new JSONArray();
                                array.put(js);
                                buyOnSite(array.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            appCallJsBuyNow();
                        }
                    }

                }

                break;
            case R.id.btnAddShopCar://添加到购物车，走web的接口
                cartAnimationFlag = 1;
                appCallJsAddToCart();
                break;
            case R.id.btnManZeng://满赠
                // The gift list is opened with the current zpCaseId, and this detail page is
                // closed.
                intent = new Intent(this, MangZengListActivity.class);
                intent.putExtra("zpCaseId",zpCaseId);
                startActivity(intent);
                finish();
                break;
            case R.id.ivLeftBack://返回上一页
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Login state, member id and goodsId are read again here, and onResume refreshes them, so
        // the activity picks up a login made on another screen.
        super.onCreate(savedInstanceState);
        Application ca = (Application) this.getApplication();
        loginStatus = ca.getLoginState();
        memberId = ca.getMemberId() + "";
        goodsId = getIntent().getStringExtra("goodsId");
        // A null VIPTip is kept as is here; loadGoodsDetail replaces it with "" before it is put
        // into the page JSON.
        vipTip = getIntent().getStringExtra("VIPTip");
        stateCode = getIntent().getIntExtra("stateCode", 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.good_detail_layout;
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed after the base class has finished its own teardown.
        super.onDestroy();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils2.DebugLog.logTagged("onKeyDown", "keyCode:"+keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the native bar is visible, Back closes the page. Otherwise the page is asked
            // to handle Back itself through appCallJsBackClick, and hideFlag is reset so the next
            // Back closes the activity unless the page hides the bar again.
            if (0 == hideFlag) {
                finish();
            } else {
                webView.evaluateJavascript("javascript:appCallJsBackClick()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                hideFlag = 0;

            }
        }

        // Returns false for every key, which reports the event as not handled here.
        return false;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getIntent().getBooleanExtra("isReload", false);
        Application ca = (Application) this.getApplication();
        loginStatus = ca.getLoginState();
        memberId = ca.getMemberId() + "";
        // A pageCount of 1 is consumed only once. goodsId is taken from ApiConfig.pendingCode and
        // the count is reset to 0. For a logged-in user the cart badge is refreshed, and the page
        // is reloaded if it has loaded before; that reload fires onPageFinished again and so
        // requests the new goods detail.
        if (ApiConfig.pageCount == 1) {
            goodsId = ApiConfig.pendingCode;
            ApiConfig.pageCount = 0;
            if (loginStatus != 0) {
                refreshCartCount();
                if (pageLoaded) {
                    webView.reload();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends the arrival-notice request for the current goodsId. On code "0000" it switches the buy
     * button to the "已设置提醒" text that onClick uses to reject repeats; any other code only shows a
     * toast.
     */
    private void setSeckillAlarm() {

        JSONObject object = new JSONObject();
        try {

            object.put("memberId", memberId);
            object.put("goodsId", goodsId);
            object.put("siteId", ApiConfig.clientType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(object.toString() + "   ----");
        JsonObjectRequest js = new JsonObjectRequest(Method.POST, ApiConfig.getArrivalNoticeUrl(), object,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                        MiaoShaAlarmHttpResponse res = JsonUtils.fromJson(response.toString(), MiaoShaAlarmHttpResponse.class);

                        String code = res.getCode();
                        if (code.equals("0000")) {
                            buyNowButton.setText("已设置提醒");
                            buyNowButton.setBackgroundResource(R.drawable.btn_shape_gray_nopress);

                        } else {
                            showToast("设置提醒失败");
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.internet_connect_error));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(js);
    }

    // 更新购物车商品数量
    private void refreshCartCount() {
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", memberId);
            object.put("siteId", ApiConfig.clientType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(object.toString() + "   ----获取购物车商品数量");
        String url = ApiConfig.getCartCountUrl();
        JsonObjectRequest js = new JsonObjectRequest(Method.POST, url, object, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----获取购物车商品数量");
                GetGoodsCountInCarHttpResponse responseVo = JsonUtils.fromJson(response.toString(),
                        GetGoodsCountInCarHttpResponse.class);
                String code = responseVo.getCode();
                if (code.equals("0000")) {
                    // The count arrives as text and is parsed here, so a value that is not a
                    // number throws inside the response listener.
                    int goodsNum = Integer.parseInt(responseVo.getData().getCount());
                    if (goodsNum > 99) {
                        cartCountView.setVisibility(View.VISIBLE);
                        cartCountView.setText("99+");
                    } else if (goodsNum == 0) {
                        cartCountView.setVisibility(View.GONE);
                    } else {
                        cartCountView.setVisibility(View.VISIBLE);
                        cartCountView.setText(goodsNum + "");
                    }
                    animateCartCount();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.internet_connect_error));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(js);

    }

    /**
     * 分享到QQ空间
     */
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("imageUrl", shareIcon);
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", smtMergeFlag.equals("1") ? ApiConfig.smtGoodsShareUrl + goodsId + "&siteId=" + ApiConfig.clientType :
                ApiConfig.goodsShareUrl + goodsId);
        params.putString("appName", "优品商城");
        tencentApi.shareToQQ(this, params, null);
    }

    /**
     * 短信分享
     */
    private void shareBySms() {
        // The "smsto:" URI has no recipient, so the user chooses one in the SMS app; the message
        // body is the share text followed by a download line.
        String smsBody = shareContent + "赶紧来下载：http://app.example/download";
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivityForResult(intent, 1002);
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        JSONObject jsObj = new JSONObject();
        try {
            JSONArray jsArray = new JSONArray();
            jsArray.put(0, goodsId);
            jsObj.put("memberId", Application.getInstance().getMemberId());
            jsObj.put("all", "0");
            jsObj.put("goodsIds", jsArray);
            jsObj.put("siteId", ApiConfig.clientType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(jsObj.toString() + "   ----");
        JsonObjectRequest js = new JsonObjectRequest(Method.POST, ApiConfig.getCancelCollectionUrl(), jsObj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                        SimpleDetialVo vo = JsonUtils.fromJson(response.toString(), SimpleDetialVo.class);

                        String code = vo.getCode();
                        // On success, the page is told through updateCollectionState("0"). If
                        // HomeActivity.currentGoodsId is this item, HomeActivity's static
                        // pendingInvite is set to true and pendingLiveSku to "0"; addCollection
                        // sets "1" in the same way.
                        if (code.equals("0000")) {
                            showToast("取消收藏");
                            updateCollectionState("0");
                            if (HomeActivity.currentGoodsId.equals(goodsId)) {
                                HomeActivity.pendingInvite = true;
                                HomeActivity.pendingLiveSku = "0";
                            }
                        } else {
                            showToast(vo.getMsg());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.internet_connect_error));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(js);

    }

    /**
     * 分享微信
     *
     * @param flag 0分享给好友，其他分享到朋友圈
     */
    private void shareToWeChat(final int flag) {
        // If the WeChat package is not found, only a toast is shown and nothing is sent.
        boolean isAppInstalled = isPackageInstalled(GoodsDetailActivity.this, "com.tencent.mm");
        if (!isAppInstalled) {
            showToast("请安装微信客户端");
        } else {
            String webPageUrl = smtMergeFlag.equals("1") ? ApiConfig.smtGoodsShareUrl + goodsId + "&siteId=" + ApiConfig.clientType :
                    ApiConfig.goodsShareUrl + goodsId;
            WXWebpageObject webObj = new WXWebpageObject();
            webObj.webpageUrl = webPageUrl;

            WXMediaMessage msg = new WXMediaMessage(webObj);
            // The thumbnail is whatever shareImageView currently shows, so it must hold a
            // BitmapDrawable at this moment for the cast to succeed.
            Bitmap bmp = ((BitmapDrawable) shareImageView.getDrawable()).getBitmap();
            // A chat share (flag 0) gets the share title and description. A timeline share uses
            // the description text as its title.
            if (0 == flag) {
                msg.title = shareTitle;
                msg.description = shareContent;
            } else {
                msg.title = shareContent;
            }
            msg.setThumbImage(bmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is a millisecond timestamp string that labels this request. The
            // scene is a chat for flag 0 and the timeline for any other value.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * 验证应用是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * 直接购买(用于两种情形，1 直接购买 2设置提醒后购买)
     *
     * @param goodsInfo
     */
    private void buyOnSite(String goodsInfo) {

        // siteId is set only by a successful detail response, so buying needs a finished detail
        // load. The goods must belong to the site the client is set to; otherwise the user is
        // asked to switch sites.
        if (siteId.equals(ApiConfig.clientType)) {
            goToSubmitOrder(goodsInfo);
        } else {
            showToast("请切换站点后购买");
        }
    }


    /**
     * 跳转到确认订单界面
     * @param goodsInfo
     */
    private void goToSubmitOrder(String goodsInfo) {
        // Wraps the goods list in a one-shop list. For example, [{"goodsId":"A1","nums":2}] with
        // shopId "S9" becomes [{"goodsList":[{"goodsId":"A1","nums":2}],"shopId":"S9"}], which is
        // sent as shopGoodsList with fromWhere 0.
        try {
            JSONObject oneShop = new JSONObject();
            oneShop.put("goodsList", new JSONArray(goodsInfo));
            oneShop.put("shopId", shopId);

            JSONArray goodsShopList = new JSONArray();//最顶层列表
            goodsShopList.put(oneShop);
            LogUtils2.DebugLog.logVerbose("oneShop.toString()：" + oneShop.toString());
            LogUtils2.DebugLog.logVerbose("goodsShopList.toString()：" + goodsShopList.toString());

            Intent intent = new Intent(this, NewSubmitGoodsActivity.class);
            intent.putExtra("shopGoodsList", goodsShopList.toString());
            intent.putExtra("fromWhere", 0);//从商品详情界面跳转
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到店铺首页
     * @param shopIdString
     */
    private void goToShopPage(String shopIdString) {
        // The id is concatenated with "", so a null id reaches AllShopActivity as the text "null".
        // This page is closed after the start.
        Intent intent=new Intent(this,AllShopActivity.class);
        intent.putExtra("shopId",""+shopIdString);
        startActivity(intent);
        finish();
    }


    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // From here on, onResume is allowed to reload the page.
            pageLoaded = true;

            // Turns back on the image loading that initView switched off on older releases.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            LogUtils2.DebugLog.logVerbose("--------------网页加载完成");

            JSONObject object = new JSONObject();
            try {

                object.put("goodsId", goodsId);
                object.put("memberId", memberId);
                object.put("channelId", "1");
                object.put("siteId", ApiConfig.clientType);

                // Every finished load, including reloads from onResume, requests the detail again
                // with the current goodsId. Merged seckill items are skipped because they were
                // forwarded in initView.
                if (!smtMergeFlag.equals("1")) {
                    loadGoodsDetail(object);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logVerbose("开始加载网页");

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.DebugLog.logVerbose("------------加载网页失败");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.DebugLog.logVerbose("点击加载的网页地址："+"---"+url);
            // Returning true blocks every navigation the page starts; the URL is only logged, so
            // the WebView stays on detail.html.
            return true;

        }


    }

    /**
     * 加载推荐商品到交互js
     */
    private void loadRecommendGoods() {

        JSONObject object = new JSONObject();
        try {
            object.put("siteId", ApiConfig.clientType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(object.toString() + "   ----");
        JsonObjectRequest js = new JsonObjectRequest(Method.POST, ApiConfig.getRecommendGoodsUrl(), object,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                        RecommendGoodBean vo = JsonUtils.fromJson(response.toString(), RecommendGoodBean.class);

                        String code = vo.getCode();
                        if (code.equals("0000")) {
                            webView.evaluateJavascript("javascript:appCallJsTellCaiNiXiHuan(" + response.toString() + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.internet_connect_error));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(js);
    }

    /**
     * 购物车数量变化时动画
     */
    private void animateCartCount() {
        // The badge plays the shopcar_anim resource while the cart icon shakes 10 px to each side.
        // Each pass lasts 50 ms and is repeated 4 times in REVERSE mode, so it plays 5 times,
        // about 250 ms in total.
        if (cartAnimationFlag == 1) {
            Animation scaleAnimation = AnimationUtils.loadAnimation(GoodsDetailActivity.this, R.anim.shopcar_anim);
            cartCountView.startAnimation(scaleAnimation);
            TranslateAnimation shakeAnimation = new TranslateAnimation(-10, 10, 0, 0);
            shakeAnimation.setDuration(50);
            shakeAnimation.setRepeatCount(4);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            cartIcon.startAnimation(shakeAnimation);
        }
        // Reset even when nothing was animated, so only the refresh directly after an add-to-cart
        // can animate.
        cartAnimationFlag = 0;
    }

    /**
     * 添加收藏
     */

    private void addCollection() {

        // Guests are sent to log in before anything is sent.
        if (loginStatus == 0) {
            navigateToLogin();
        } else {

            JSONObject object = new JSONObject();
            try {
                object.put("memberId", Application.getInstance().getMemberId());
                object.put("goodsId", goodsId);
                // Unlike the other requests, this one sends the siteId from the detail response
                // rather than ApiConfig.clientType.
                object.put("siteId", siteId);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils2.DebugLog.logVerbose(object.toString() + "   ----");
            JsonObjectRequest js = new JsonObjectRequest(Method.POST, ApiConfig.getAddCollectionUrl(), object,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                            AddCollectionVo vo = JsonUtils.fromJson(response.toString(), AddCollectionVo.class);

                            String code = vo.getCode();
                            // On success the page is told through updateCollectionState("1"). If
                            // HomeActivity is showing the same goods item, its pending flags are
                            // set so it can reflect the new favorite. A failure only shows the
                            // server message.
                            if (code.equals("0000")) {
                                updateCollectionState("1");

                                if (HomeActivity.currentGoodsId.equals(goodsId)) {
                                    HomeActivity.pendingLiveSku = "1";
                                    HomeActivity.pendingInvite = true;
                                }

                            } else {
                                showToast(vo.getMsg());
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast(getResources().getString(R.string.internet_connect_error));
                    LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
            Application.getInstance().getRequestQueue().add(js);

        }

    }

    /**
     * 展示客服电话提示
     */
    private void showCustomerServiceDialog() {
        // The dialog is shown first and its window content replaced afterwards, because
        // AlertDialog installs its own layout when first shown and would otherwise cover the
        // custom view.
        customerServiceDialog = new AlertDialog.Builder(this).create();
        customerServiceDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.admin_manager_dialog_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText("联系客服");
        TextView messageView = (TextView) view.findViewById(R.id.tv_message);
        messageView.setText(customerServiceText);
        Button cancleBtn = (Button) view.findViewById(R.id.btn_cancle);
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customerServiceDialog.dismiss();
            }
        });
        Button sureBtn = (Button) view.findViewById(R.id.btn_sure);

        sureBtn.setTextColor(Color.RED);
        sureBtn.setText("继续拨打");
        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customerServiceDialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. The number comes from ApiConfig.searchKeyword, and when
                // that is empty the dialog just closes.
                if (!ApiConfig.searchKeyword.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ApiConfig.searchKeyword));
                    startActivity(intent);
                }
            }
        });
        Window window = customerServiceDialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_color));

    }

    @Override
    protected void initListener() {
        // All seven bottom-bar views share the onClick switch of this activity.
        addToCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        shopCartLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shopContainer.setOnClickListener(this);
        serviceContainer.setOnClickListener(this);
        giftButton.setOnClickListener(this);
    }

    //判断是否是快速点击(0.5s内点击两次,不做处理)的方法
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = (currentTime - lastClickTime);
        if (0 < timeInterval && timeInterval < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 获取商品详情ok
     *
     * @param object
     */
    private void loadGoodsDetail(JSONObject object) {
        showDialog();
        LogUtils2.DebugLog.logVerbose(object.toString() + "   ----获取商品详情");
        String url = ApiConfig.getGoodsDetailUrl();
        JsonObjectRequest js = new JsonObjectRequest(Method.POST, url, object, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject response) {
                LogUtils2.DebugLog.logVerbose("获取商品详情:" + response.toString() + "        -----");
                dismissDialog();
                GoodsDetailHttpResponse responseVo = JsonUtils.fromJson(response.toString(),
                        GoodsDetailHttpResponse.class);

                String code = responseVo.getCode();
                if (code.equals("0000")) {

                    // Recommendations are requested in parallel with the page update; they reach
                    // the page through their own JavaScript call.
                    loadRecommendGoods();

                    addToCartButton.setVisibility(View.VISIBLE);
                    caseType = responseVo.getData().getCaseType();
                    shopOnlineFlag = 1;//将店铺上下线标记设置为在线

                    if (vipTip == null) {
                        vipTip = "";
                    }
                    customerServiceText = responseVo.getData().getCsPhoneRemarks();//设置联系客服弹框信息

                    // String.replace inserts vipMsg after every literal "code":"0000" in the reply
                    // text, and JSONObject.quote escapes the tip. With vipTip "Hi",
                    // {"code":"0000","data":…} becomes
                    // appCallJsGetGoodsDetail({"code":"0000","vipMsg":"Hi","data":…},0).
                    webView.evaluateJavascript("javascript:appCallJsGetGoodsDetail(" +
                                    response.toString().replace("\"code\":\"0000\"",
                                            "\"code\":\"0000\",\"vipMsg\":" + JSONObject.quote(vipTip)) + "," + jsStateFlag + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });

                    // The ids and share texts from the reply replace the values used for the
                    // request. Later buys, favorites, shares and reminders use these.
                    goodsId = responseVo.getData().getGoodsId();
                    shopId = responseVo.getData().getShopId();
                    goodsName = responseVo.getData().getGoodsName();
                    shareIcon = responseVo.getData().getShareIcon();
                    shareTitle = responseVo.getData().getShareTitle();
                    shareContent = responseVo.getData().getShareDesc();


                    // Only the placeholder and error image change by case type: "2" uses the
                    // seckill icon, "3" the hai icon and the rest the logo. Each result is a
                    // 200×200 image in shareImageView, later used as the WeChat thumbnail.
                    if (caseType.equals("2")) {//实时秒杀用秒杀图标的默认图
                        RequestCreator request = Picasso.with(GoodsDetailActivity.this).load(shareIcon);
                        request.resize(200, 200);
                        request.placeholder(R.drawable.seckill_default_icon_goods_detail);
                        request.error(R.drawable.seckill_default_icon_goods_detail);
                        request.into(shareImageView);
                    } else if (caseType.equals("3")) {//汇商品用汇商品的图标
                        RequestCreator request = Picasso.with(GoodsDetailActivity.this).load(shareIcon);
                        request.resize(200, 200);
                        request.placeholder(R.drawable.hai_icon_goods_detail);
                        request.error(R.drawable.hai_icon_goods_detail);
                        request.into(shareImageView);
                    } else {
                        RequestCreator request = Picasso.with(GoodsDetailActivity.this).load(shareIcon);
                        request.resize(200, 200);
                        request.placeholder(R.drawable.jscf_logo);
                        request.error(R.drawable.jscf_logo);
                        request.into(shareImageView);
                    }


                    siteId = responseVo.getData().getSiteId();

                    String isInstoreAlarm = responseVo.getData().getIsInstoreAlarm();
                    //本地数据判断设置原生交互时候的不同文案
                    String stocks = responseVo.getData().getStocks();
                    int smtType = responseVo.getData().getSmtType();
                    int state = responseVo.getData().getState();
                    // State 0 means off the shelf, giving buyState 4 and a disabled button. State
                    // 1 splits into seckill (smtType 5) and ordinary goods. Any other state leaves
                    // the buttons and buyState as an earlier load set them.
                    if (state == 0) {
                        addToCartButton.setVisibility(View.GONE);
                        buyNowButton.setText("已下架");
                        buyNowButton.setBackgroundResource(R.drawable.btn_shape_gray_disabled);
                        buyState = 4;
                    } else if (state == 1) {
                        addToCartButton.setVisibility(View.VISIBLE);
                        if (smtType == 5) {
                            addToCartButton.setVisibility(View.GONE);
                            String isSetRushAlram = responseVo.getData().getIsSetRushAlram();//是否设置库存提醒
                            smtCaseId = responseVo.getData().getSmtCaseId();
                            // A seckill that has not started, when opened with stateCode 0, only
                            // gets a red button and keeps the previous buyState. Otherwise
                            // isSetRushAlram chooses "提醒我" (buyState 3) or "取消提醒" (buyState 2).
                            if (responseVo.getData().getIsStartTimeGo().equals("0") && stateCode == 0) {//秒杀时间未到
                                buyNowButton.setVisibility(View.VISIBLE);
                                buyNowButton.setBackgroundResource(R.drawable.btn_shape_red_normal);
                            } else {//秒杀已经开始
                                addToCartButton.setVisibility(View.GONE);
                                buyNowButton.setVisibility(View.VISIBLE);
                                if (isSetRushAlram.equals("0")) {    //提醒我
                                    buyState = 3;
                                    buyNowButton.setText("提醒我");
                                    buyNowButton.setBackgroundResource(R.drawable.btn_shape_red_normal);
                                } else if (isSetRushAlram.equals("1")) {//取消到货提醒
                                    buyState = 2;
                                    buyNowButton.setText("取消提醒");
                                    buyNowButton.setBackgroundResource(R.drawable.btn_shape_gray_normal);
                                }
                            }

                            // Stocks is parsed as a double, so "0" and "0.0" both count as sold
                            // out. Sold out overrides any reminder state with buyState 6 and hides
                            // the cart and share buttons.
                            if (Double.parseDouble(stocks) <= 0) {//秒杀库存为0
                                buyState = 6;
                                buyNowButton.setText("抢光了");
                                buyNowButton.setBackgroundResource(R.drawable.btn_shape_gray_disabled);
                                addToCartButton.setVisibility(View.GONE);
                                shareButton.setVisibility(View.GONE);
                            } else {
                                shareButton.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Ordinary goods in stock get buyState 5. With no stock, case type "5"
                            // is sold out (6), and any other type offers an arrival notice (1).
                            if (Double.parseDouble(stocks) > 0) {
                                buyState = 5;
                                addToCartButton.setVisibility(View.VISIBLE);
                                buyNowButton.setText("立即购买");
                                buyNowButton.setBackgroundResource(R.drawable.btn_shape_red_normal);
                            } else {
                                if (caseType.equals("5")) {  //准备商品库存为0
                                    buyState = 6;
                                    buyNowButton.setText("抢光了");
                                    addToCartButton.setVisibility(View.GONE);
                                    buyNowButton.setBackgroundResource(R.drawable.btn_shape_gray_disabled);
                                    shareButton.setVisibility(View.GONE);
                                } else {//普通业务库存为0
                                    buyState = 1;
                                    addToCartButton.setVisibility(View.GONE);
                                    buyNowButton.setText("设置到货提醒");
                                    buyNowButton.setBackgroundResource(R.drawable.btn_shape_gray_nopress);
                                    // True only when isInstoreAlarm parses to 1. The button then
                                    // starts as already set, so onClick rejects a repeat.
                                    if (Integer.parseInt(isInstoreAlarm) != 0 && Integer.parseInt(isInstoreAlarm) == 1) {//已经设置到货提醒
                                        buyNowButton.setText("已设置提醒");
                                        buyNowButton.setBackgroundResource(R.drawable.btn_shape_gray_nopress);
                                    }
                                }
                            }
                        }
                    }
                    //秒杀的不显示
                    if (smtType == 5) {
                        cartAndFavoriteContainer.setVisibility(View.GONE);
                    } else {
                        cartAndFavoriteContainer.setVisibility(View.VISIBLE);
                    }

                    // Called after every successful load; the badge animates only if an
                    // add-to-cart set the flag.
                    refreshCartCount();
                    bottomBar.setVisibility(View.VISIBLE);

                    String zpPic = responseVo.getData().getZpPic();
                    // Without a gift picture the gift container is hidden. zpCaseId is updated
                    // only when a picture exists, and stays unchanged otherwise.
                    if (TextUtils.isEmpty(zpPic)) {
                        giftContainer.setVisibility(View.GONE);
                    } else {
                        giftContainer.setVisibility(View.VISIBLE);
                        zpCaseId = responseVo.getData().getZpCaseId();
                    }

                } else if (code.equals("2017")) {
                    showToast(responseVo.getMsg());
                    // For code 2017 the page still receives the raw reply, without vipMsg, and the
                    // shop is marked offline so that jsCallAppIsHide shows the not-exist view.
                    webView.evaluateJavascript("javascript:appCallJsGetGoodsDetail(" + response.toString() + "," + jsStateFlag + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                    shopOnlineFlag = 0;
                    bottomBar.setVisibility(View.GONE);
                    goodsNotExistView.setVisibility(View.GONE);
                } else if (code.equals("1000")) {
                    showToast(getResources().getString(R.string.internet_connect_error));
                }
                // Runs for every reply code, so in the end the bar's visibility depends only on
                // hideFlag: 1 hides it and any other value shows it.
                if (hideFlag == 1) {
                    bottomBar.setVisibility(View.GONE);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                }

                // The event is reported after every reply using the current goodsName, which is
                // still the earlier value when this reply carried no detail.
                reportGoodsDetailEvent(goodsName, goodsId);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.internet_connect_error));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(js);
    }

    /**
     * 发送点击收藏时的标记字符给h5
     */
    public void updateCollectionState(String flag) {

        LogUtils2.DebugLog.logVerbose("appCallJsCollectionGood:" + flag);
        //1表示收藏商品，0表示取消收藏
        collectionState = Integer.parseInt(flag);
        collectionGoodsId = goodsId;
        webView.loadUrl("javascript:appCallJsCollectionGood(" + flag + ")");
    }

    /**
     * 统计商品详情事件
     *
     * @param name
     * @param id
     */
    private void reportGoodsDetailEvent(String name, String id) {
        // The Umeng event "goodsDetail" carries member, ship, station and goods name. The phone is
        // added only when it is non-empty, and the id parameter is not put in the map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", "" + Application.getInstance().getMemberId());
        map.put("shipName", Application.getInstance().getShipName());
        map.put("goodsName", name);
        map.put("stationId", Application.getInstance().getStationId());
        String phone = Application.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        MobclickAgent.onEvent(this, "goodsDetail", map);
    }

    /**
     * 加入购物车
     *
     * @param jsobject
     */
    private void addToCart(JSONObject jsobject) {
        // Login is checked here as well, so every add-to-cart path shares one guest check. siteId
        // and channelId are then set on the caller's object, overwriting any siteId it already
        // had.
        if (loginStatus == 0) {
            navigateToLogin();
        } else {

            try {
                jsobject.put("siteId", ApiConfig.clientType);
                jsobject.put("channelId", "1");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String url = ApiConfig.getAddToCartUrl();
            LogUtils2.DebugLog.logVerbose("加入购物车接口：" + url);
            JsonObjectRequest js = new JsonObjectRequest(Method.POST, url, jsobject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    dismissDialog();
                    LogUtils2.DebugLog.logVerbose(response.toString() + "        -----加入购物车返回");
                    AddShopCarHttpResponse responseVo = JsonUtils.fromJson(response.toString(),
                            AddShopCarHttpResponse.class);

                    String code = responseVo.getCode();
                    // A successful add refreshes the badge, which animates because the caller set
                    // cartAnimationFlag. A failure shows the server message.
                    if (code.equals("0000")) {
                        refreshCartCount();
                    } else {
                        showToast(responseVo.getMsg());
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.internet_connect_error));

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
            Application.getInstance().getRequestQueue().add(js);
        }

    }

    /**
     * h5获取领取商品详情页部分数据
     *
     * @param imgDetailString
     */
    private void queryGoodsImgDetail(String imgDetailString) {
        showDialog();
        // If the text is not valid JSON, no request is sent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(imgDetailString);
        } catch (JSONException e1) {
            e1.printStackTrace();
            dismissDialog();
            return;
        }
        LogUtils2.DebugLog.logVerbose("queryGoodsDetailViewTask入参:" + jsonObject.toString() + "   ----");
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, ApiConfig.getGoodsImgDetailUrl(),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose("queryGoodsDetailViewTask出参：" + response.toString()
                        + "        -----");
                dismissDialog();
                GoodsImgDetailHttpResponse goodsImgDetailHttpResponse = JsonUtils.fromJson(response.toString(),
                        GoodsImgDetailHttpResponse.class);
                String code = goodsImgDetailHttpResponse.getCode();
                // On "0000" the reply is passed unchanged to the page's appCallJsGetImgDetail
                // function; other codes are ignored without a message.
                if (code.equals("0000")) {
                    webView.evaluateJavascript("javascript:appCallJsGetImgDetail(" + response.toString() + ")", new
                            ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.internet_connect_error));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(req);
    }

    /**
     * 请求商品库存ok
     *
     * @param goodsIdString
     * @param goodsInfo
     */
    private void requestGoodsStock(final String goodsIdString, final String goodsInfo) {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", goodsIdString);
            jsonObject.put("flag", 0);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.getMessage();
        }
        JsonObjectRequest req = new JsonObjectRequest(Method.POST, ApiConfig.getGoodsStockUrl(),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----查库存");
                dismissDialog();

                CommonHttpResponse ch = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                String code = ch.getCode();
                if (code.equals("0000")) {
                    try {
                        JSONObject jsobject = new JSONObject(goodsInfo);
                        // A missing goodsNum key throws and is caught, but the stock reply is
                        // still sent to the page after that, with goodsNum unchanged.
                        goodsNum = jsobject.get("goodsNum") + "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.evaluateJavascript("javascript:appCallJsGetStocks(" + response.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                } else if (code.equals("2017")) {
                    showToast(ch.getMsg());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("goodsId", goodsId);
                        object.put("memberId", memberId);
                        object.put("channelId", "1");
                        object.put("siteId", ApiConfig.clientType);
                        loadGoodsDetail(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("1000")) {
                    showToast("系统异常，稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.internet_connect_error));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(req);
    }

    /**
     * 添加日历
     * 要求时间为毫秒
     */
    @SuppressLint("NewApi")
    private void addCalendarReminder(String timeNew) {
        // 获取日历URL
        String calanderURL = "";
        // Releases from FROYO on use the com.android.calendar provider; older ones use the
        // calendar authority.
        String calanderRemirderURL = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderRemirderURL = "content://com.android.calendar/reminders";

        } else {
            calanderURL = "content://calendar/calendars";
            calanderRemirderURL = "content://calendar/reminders";
        }
        /** 自己添加的账户 */
        String calId = "";
        Cursor userCursor = getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
        // The event is written to the first calendar the provider returns. With no calendars,
        // nothing is written and no error is raised.
        if (userCursor.getCount() > 0) {
            userCursor.moveToFirst();
            calId = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID));

            long start = Long.parseLong(timeNew);
            String title = "优品商城App";
            String description = "优品商城秒杀：" + goodsName;
            String location = "";
            ContentValues event = new ContentValues();
            ContentValues reminders = new ContentValues();
            TimeZone tz = TimeZone.getDefault(); // 获取默认时区
            // 开始日程合成
            event.put(CalendarContract.Events.DTSTART, start);
            // The event lasts 5 × 60 × 1000 = 300000 ms after the given start, in the device's
            // default time zone.
            event.put(CalendarContract.Events.DTEND, start + 5 * 60 * 1000); // 结束时间，用开始时间的5分钟后。
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calId); // 用户自己添加的账户
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
            ContentResolver crl = getContentResolver();

            // 日程合成以毕，开始时间提醒
            reminders.put(CalendarContract.Reminders.EVENT_ID, getContentResolver().insert(CalendarContract.Events
                    .CONTENT_URI, event).getLastPathSegment());   //插入事件
            // The reminder is linked to the new event through the id at the end of the inserted
            // event's URI. 0 minutes means the alert fires at the event start.
            reminders.put(CalendarContract.Reminders.MINUTES, 0);   // 提前多少分钟
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);   // 提醒方式
            // 写入提醒
            crl.insert(Uri.parse(calanderRemirderURL), reminders);
        }
    }


    /**
     * @param caseTimegoId caseTimegoId不用传0
     * @param goodsId
     * @param textView
     * @param state        0代表取消提醒，1代表设置提醒
     */
    private void requestSetAlarm(String caseTimegoId, final String goodsId, final TextView textView, final String state,
                                 final String indentifiter) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("caseTimegoId", caseTimegoId);
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("memberId", memberId);
            jsonObject.put("indentifiter", indentifiter);//设置提醒时，这个无需传值，取消提醒时，传闹钟Id
            jsonObject.put("state", state);
            jsonObject.put("siteId", ApiConfig.clientType);

            // Case type maps to the server's smtType: "2"→2, "3"→5, "5"→6. For other types the key
            // is left out.
            if ("2".equals(caseType)) {
                jsonObject.put("smtType", 2);
            } else if ("3".equals(caseType)) {
                jsonObject.put("smtType", 5);
            } else if ("5".equals(caseType)) {
                jsonObject.put("smtType", 6);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest req = new JsonObjectRequest(Method.POST, ApiConfig.getSeckillAlarmUrl(),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                MiaoShaAlarmHttpResponse miaoShaAlarmHttpResponse = JsonUtils.fromJson(response.toString(),
                        MiaoShaAlarmHttpResponse.class);
                String code = miaoShaAlarmHttpResponse.getCode();
                if (code.equals("0000")) {
                    // An empty identifier marks the first step. Cancelling (state "0") sets "提醒我"
                    // and shows the server message, and setting sets "取消提醒"; either way
                    // handleRushAlarm then updates the calendar.
                    if (indentifiter.equals("")) {
                        if (state.equals("0")) {
                            textView.setText("提醒我");
                            textView.setBackgroundResource(R.drawable.btn_shape_red_normal);
                            Toast.makeText(GoodsDetailActivity.this, miaoShaAlarmHttpResponse.getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            textView.setText("取消提醒");
                            textView.setBackgroundResource(R.drawable.btn_shape_gray_normal);
                        }

                        handleRushAlarm(caseTimegoId, goodsId, state, textView, miaoShaAlarmHttpResponse.getData()
                                        .getSysCurTime(), miaoShaAlarmHttpResponse.getData().getSeckillActBegTime(),
                                miaoShaAlarmHttpResponse.getData().getIndentifiter());
                    } else {
                        Toast.makeText(GoodsDetailActivity.this, miaoShaAlarmHttpResponse.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    showToast(miaoShaAlarmHttpResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.internet_connect_error));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
        Application.getInstance().getRequestQueue().add(req);
    }

    /**
     * 处理到货提醒
     *
     * @param caseTimegoId   无需理会
     * @param goodsId        无需理会
     * @param state          设置还是取消提醒
     * @param button         无需理会
     * @param sysTime        系统时间
     * @param seckillTime    秒杀活动时间
     * @param calendarString 系统日历标识
     */

    private void handleRushAlarm(String caseTimegoId, String goodsId, String state, TextView button, String
            sysTime, String seckillTime, String
                                         calendarString) {

        if (state.equals("0")) {//取消提醒

            // Cancelling needs the identifier that was stored when setting, which is the reminder
            // time in milliseconds as 13 digits. Anything else, or text that does not parse,
            // leaves the calendar unchanged.
            if (calendarString != null && !"".equals(calendarString) && calendarString.length() == 13) {

                boolean isNumber = true;
                long timeLong = 0;
                try {
                    timeLong = Long.parseLong(calendarString);
                } catch (NumberFormatException e) {
                    isNumber = false;
                }
                if (isNumber) {

                    // scheduleAlarm with isOn 0 deletes the calendar event written for this time.
                    scheduleAlarm(timeLong, 0);
                }
            }
        } else if (state.equals("1")) { //设置提醒
            // The server sends times in seconds. The gap is worked out from the server's own clock
            // and added to the device clock, so an offset between the two clocks does not move the
            // reminder. Example: sysTime 1000 and seckillTime 4600 give a gap of 3600000 ms, and
            // the reminder is set at now + 3600000 − 300000, which is 55 minutes from now.
            long sysTimeLong = Long.parseLong(sysTime) * 1000;
            long seckillTimeLong = Long.parseLong(seckillTime) * 1000;
            long timeGap = seckillTimeLong - sysTimeLong;
            long timeLong = System.currentTimeMillis() + timeGap - 5 * 60 * 1000;
            scheduleAlarm(timeLong, 1);
            // Sending the computed time back as the identifier lets a later cancel receive exactly
            // this value and delete the event whose dtstart matches it.
            requestSetAlarm(caseTimegoId, goodsId, button, state, "" + timeLong);
        }
    }

    /**
     * 到货提醒设置或者取消，日历添加
     * 要传时间，单位是毫秒
     * @param millonSeconds 需要闹钟提醒的毫秒数
     * @param isOn          0代表取消提醒 1代表设置提醒
     */
    private void scheduleAlarm(long millonSeconds, int isOn) {
        // Any non-zero isOn adds an event. 0 deletes every event starting at that exact
        // millisecond with the fixed title that addCalendarReminder writes.
        if (isOn != 0) {
            addCalendarReminder("" + millonSeconds);
        } else {
            getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    "dtstart=? AND title=?",
                    new String[]{millonSeconds + "", "优品商城App"});
        }
    }


    /**
     * 自定义权限提示
     *
     * @param context
     */
    public void showCalendarPermissionDialog(final Context context) {
        // Does not request the permission at runtime. The confirm button opens this app's system
        // settings page so the user can grant calendar access there, and the cancel button only
        // closes the dialog.
        appSettingsDialog = new AlertDialog.Builder(context).create();
        appSettingsDialog.show();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_permission_dialog_layout, null);
        Button calendarCancelBtn = (Button) dialogView.findViewById(R.id.btn_cancle);
        calendarCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                appSettingsDialog.dismiss();
            }
        });
        Button callPermissionCancelBtn = (Button) dialogView.findViewById(R.id.btn_sure);
        callPermissionCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                appSettingsDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });
        Window window = appSettingsDialog.getWindow();
        window.setContentView(dialogView);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent_color));
    }

    /**
     * The toast from the latest showToast call, kept so the next call can reset it first.
     */
    private ToastUtil toastView;

}
