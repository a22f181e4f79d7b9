/*
 * Runs the app's main tabbed screen. It hosts four fragments (home, classify, shop cart, mine)
 * inside R.id.content and switches between them with hide/show fragment transactions. Bottom-bar
 * clicks and ApiConfig.currentTabState in onResume decide which fragment is visible. The
 * @JavascriptInterface methods are called by web pages inside the fragments; they open activities,
 * add goods to the cart or collection, enter live rooms and run the red-bag rain. Most server
 * calls are Volley JSON POSTs to ApiConfig URLs, and "0000" is the success code. onCreate must run
 * first to register receivers, set up the SDKs and set fragmentManager; onResume then shows a tab,
 * and onDestroy unregisters both receivers.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;

import com.zalvovia.android.activity.base.FragmentBaseActivity;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.aspect.AspectBinding;
import com.zalbenia.android.jscf.bean.HttpRequestDelegate;
import com.zalbenia.android.jscf.bean.ResponseCallback;
import com.zalbenia.android.jscf.bean.WaitDialogListener;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.CouponDetailDialog;
import com.zalbenia.android.jscf.dialog.MessageDialog2;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.dialog.RedBagDialog;
import com.zalbenia.android.jscf.fragment.ClassifyFragment;
import com.zalbenia.android.jscf.fragment.DiscoverFragment;
import com.zalbenia.android.jscf.fragment.HomeActivityMineFragment;
import com.zalbenia.android.jscf.fragment.HomeFragment;
import com.zalbenia.android.jscf.fragment.ShopCartFragment;
import com.zalbenia.android.jscf.lock.ScreenBroadcastReceiver;
import com.zalbenia.android.jscf.response.AppCallJSLiveBean;
import com.zalbenia.android.jscf.response.AppointLiveResponse;
import com.zalbenia.android.jscf.response.GeneralResponse;
import com.zalbenia.android.jscf.response.GetGoodsCountInCarHttpResponse;
import com.zalbenia.android.jscf.response.GetLivesVo;
import com.zalbenia.android.jscf.response.HomeMenuHttpResponse;
import com.zalbenia.android.jscf.response.HomeMenuListHttpResponse01;
import com.zalbenia.android.jscf.response.HomeMenuListVo;
import com.zalbenia.android.jscf.response.LiveRoomInfo;
import com.zalbenia.android.jscf.response.SimpleDetialVo;
import com.zalbenia.android.jscf.response.SuningResponse;
import com.zalbenia.android.jscf.response.VersionVo;
import com.zalbenia.android.jscf.response.redbagfinish.RedBagFinishResponse;
import com.zalbenia.android.jscf.response.redbaginit.RedBagInitResponse;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.DateUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LocationHelper;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.TipDialog;
import com.zalbenia.android.jscf.utils.UpdateDialog;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.GiftCouponPopup;
import com.zalbenia.android.jscf.view.MyImageView;
import com.zalbenia.android.jscf.view.MyImageView01;
import com.zalbenia.android.jscf.view.OptionsPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;
import com.mobile.auth.R;
import com.netease.demo.live.DemoCache;
import com.netease.demo.live.activity.EnterLiveActivity;
import com.netease.demo.live.activity.LiveRoomActivity;
import com.netease.demo.live.nim.config.perference.Preferences;
import com.netease.demo.live.util.file.AssetCopyer;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the bottom bar and cover views. It also receives callbacks from
 * HomeFragment (onHomeDataLoaded) and ShopCartFragment (selectTab), so those fragments can drive
 * the tab bar without holding the fragment manager.
 */
public class HomeActivity extends FragmentBaseActivity implements View.OnClickListener, HomeFragment.HomeListener, ShopCartFragment.CartTabListener {
    /**
     * Static handle to the live activity, set in initData. Network callbacks use it as the context
     * when they lazily create RedBagDialog and CouponDetailDialog.
     */
    public static HomeActivity instance;
    /**
     * Checked in onResume: when true, the home fragment refreshes its collection state for
     * currentGoodsId and pendingLiveSku, and the flag is reset to false so the refresh runs once.
     */
    public static boolean pendingInvite;
    /**
     * Static join-point descriptors for addGoodToCart and addToGoodsCollection. They are built
     * once by initStaticParts in the static initializer, so they exist before any instance calls
     * Factory.makeJP with them.
     */
    private static JoinPoint.StaticPart addGoodToCartPoint;
    private static JoinPoint.StaticPart addToGoodsCollectionPoint;
    /**
     * Set by jsCallAppGoodsDetail to the goods the user last opened. onResume passes it to the
     * home fragment when pendingInvite is set.
     */
    public static String currentGoodsId;
    public static String pendingLiveSku;
    private ClassifyFragment classifyFragment;
    private RedBagDialog redBagDialog;
    private HomeFragment homeFragment;
    /**
     * Becomes true the first time checkLocationPermission runs. From then on every onResume
     * re-runs the check, so returning from the system settings screens re-evaluates permission and
     * provider state.
     */
    private boolean locationPermissionRequested;
    private HomeActivityMineFragment mineFragment;
    /**
     * Login state and phone are captured once in initData. The imgBtn1 click uses this snapshot to
     * decide whether to append the phone to the page URL; it is not refreshed on later logins.
     */
    private int loginState;
    private String userPhone;
    private AlertDialog locationSettingsDialog;
    /**
     * Timestamp of the last click accepted by isFastClick, which the update dialogs use to drop
     * double taps.
     */
    private long lastClickTime;
    private AlertDialog locationPermissionDialog;
    private Context activityContext;
    private GiftCouponPopup couponPopup;
    /**
     * Share title, share message and mutex code come from a version-check response with code
     * "3012". selectCartTabAt later puts them into the WeChat share message and URL.
     */
    private String loveShareTitle;
    private String loveShareMsg;
    private String mutexCode;
    private FragmentManager fragmentManager;
    private ToastUtil toast;
    private SharedPreferences userPrefs;
    /**
     * Per-tab "already reloaded for the current site" flags. onResume clears all three when
     * ApiConfig.clientType has changed, so the next time each tab is shown it reloads once and
     * sets its flag again.
     */
    private boolean homeRefreshed;
    private boolean classifyRefreshed;
    private ScreenBroadcastReceiver screenReceiver;
    private boolean mineRefreshed;
    @lib.ui.framework.model.annotation.ViewInject(name = "tvNumbs")
    private TextView cartCountView;
    @lib.ui.framework.model.annotation.ViewInject(name = "testImg")
    private ImageView shareIconImage;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_activity")
    private LinearLayout bottomBarOne;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_shopcar")
    private RelativeLayout bottomBarTwo;
    private PermissionDialog cameraPermissionDialog;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_state_mine")
    private LinearLayout mineTab;
    private PermissionDialog storagePermissionDialog;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_activity_image")
    private ImageView activityIcon;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_class_image")
    private ImageView classIcon;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_group_image")
    private ImageView shopCarIcon;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_state_image")
    private ImageView mineIcon;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_activity_text")
    private TextView activityLabel;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_class_text")
    private TextView classLabel;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_group_text")
    private TextView shopCarLabel;
    private OptionsPopup bottomMenuPopup;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_state_text")
    private TextView mineLabel;
    @lib.ui.framework.model.annotation.ViewInject(name = "content_cover")
    private RelativeLayout coverLayout;
    /**
     * JSON of the live list data saved by enterLiveAfterLogin. enterLiveRoom parses it again and
     * hands the same string to LiveRoomActivity.
     */
    private String liveListJson;
    @lib.ui.framework.model.annotation.ViewInject(name = "allreadySee")
    private TextView alreadySeeView;
    @lib.ui.framework.model.annotation.ViewInject(name = "tvCancle")
    private TextView cancelView;
    AlertDialog liveSubscribeDialog;
    @lib.ui.framework.model.annotation.ViewInject(name = "imgBtn")
    private MyImageView coverImage;
    @lib.ui.framework.model.annotation.ViewInject(name = "content_cover1")
    private RelativeLayout coverLayout1;
    MessageDialog2 notificationDialog2;
    @lib.ui.framework.model.annotation.ViewInject(name = "tvCancle1")
    private TextView cancelView1;
    private PermissionDialog calendarPermissionDialog;
    @lib.ui.framework.model.annotation.ViewInject(name = "imgBtn1")
    private MyImageView01 coverImage1;
    private String appointActivityId;
    @lib.ui.framework.model.annotation.ViewInject(name = "home_buttom_view_class")
    private LinearLayout classTab;
    MessageDialog2 orderDialog;
    private DiscoverFragment discoverFragment;
    private ShopCartFragment shopCarFragment;
    public CouponDetailDialog redPacketDialog;
    /**
     * Time of the first back press. A second press within 1500 ms exits the app (see onKeyDown).
     */
    private long lastBackPressTime = 0L;
    /**
     * Index of the fragment this activity last showed (0 home, 1 classify, 2 shop cart, 3 mine).
     * onResume copies it into ApiConfig.currentTabState when that global holds -1.
     */
    private int currentTab = 0;
    /**
     * Starts true for each new instance, so onCreate schedules exactly one delayed version check
     * per activity instance.
     */
    private boolean firstLaunch = true;
    private IWXAPI wxApi = null;
    private Handler handler = new Handler();
    /**
     * Parsed bottom-bar configuration from the server. Null makes updateTabIcons fall back to the
     * built-in drawables and labels.
     */
    private HomeMenuListHttpResponse01 bottomMenuData = null;
    /**
     * Set by onPause and cleared by onResume. The one-second delayed runnables in onResume check
     * it, so they do nothing if the user has already left the screen.
     */
    private boolean paused = false;
    /**
     * Live record the user wants to enter. It can come from the launch intent, onNewIntent or
     * jsCallAppLive. A non-null value makes enterLiveRoom look up that room instead of opening the
     * first one.
     */
    private String pendingLiveRecordId = null;
    /**
     * Launch-intent extra. The value "reserve" makes onResume open the reserve page after login
     * checks.
     */
    private String pendingType = null;
    /**
     * Handles the app-wide "changeShopCarCountBroadCast": it always re-fetches the badge count,
     * and reloads the cart list only when the cart tab is current and the sender set
     * refreshShopCar to true. doAddGoodToCart sends the broadcast without that extra, so only the
     * badge updates. The receiver is registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver cartCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeShopCarCountBroadCast")) {
                requestCartCount();
                boolean refreshShopCar = intent.getBooleanExtra("refreshShopCar", false);
                if (currentTab == 2 && refreshShopCar) {
                    shopCarFragment.refreshCart(false);
                }
            }
        }
    };
    /**
     * Site id seen when the screen was last resumed. onResume compares it with
     * ApiConfig.clientType to detect a site switch.
     */
    private String lastSiteId1 = "";
    /**
     * Member id seen when home was last shown. A different id in showHomeFragment (for example 0
     * before login and 123 after) forces a home reload and a new alias request.
     */
    private int lastUserId = 0;
    /**
     * False when onResume detected a site change. showHomeFragment then reloads home once, unless
     * a bottom-bar home click has reset the flag to true first.
     */
    private boolean siteUnchanged = true;
    /**
     * Debounce timestamp for jsCallAppLive; taps less than 500 ms apart are dropped.
     */
    private long lastLiveClickTime = 0L;
    /**
     * Debounce timestamp for jsCallAppAndDoSth, using the same 500 ms window.
     */
    long lastWxClickTime = 0L;
    /**
     * Set when the user acknowledges the storage-denied dialog. The next onResume retries
     * showVersionUpdate if storage has since been granted.
     */
    private boolean storagePermissionDenied = false;
    /**
     * Version data from the last successful version check. It is kept so the storage-permission
     * result and onResume can show the update dialog later.
     */
    private String versionTime = "";
    private String versionDesc = "";
    private String downloadUrl = "";
    /**
     * True when no "firstUpdateTime" is stored, i.e. the forced-update path (showVersionUpdate)
     * rather than the ignorable one.
     */
    private boolean firstUpdateFlag = false;
    /**
     * what 1 runs checkAppVersion and is posted 2500 ms after onCreate. what 100 hides the cart
     * tip two seconds after requestCartCount showed it. Other values are ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what != 1) {
                if (what == 100) {
                    shopCarFragment.hideTip();
                }
            } else {
                checkAppVersion();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Closing the coupon popup immediately opens the share-target popup, so the coupon flow always
     * ends in the share choice.
     */
    private View.OnClickListener popupCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            couponPopup.dismiss();
            showBottomMenu();
        }
    };
    /**
     * Maps the two rows of the share popup to selectCartTabAt: the first row passes 0, the second
     * passes 1.
     */
    private View.OnClickListener bottomMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomMenuPopup.dismiss();
            switch (v.getId()) {
                case R.id.layout_line_one:
                    selectCartTabAt(0);
                    break;
                case R.id.layout_line_two:
                    selectCartTabAt(1);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 1 selects the chat-room live path in enterLiveRoom; any other value opens EnterLiveActivity
     * with liveRoomId.
     */
    private int liveType = 1;
    private String liveRoomId = null;
    /**
     * In-memory copy of the JPush tags, mirrored in the "tagStr" preference as underscore-joined
     * ids. onCreate loads it with loadTagSet.
     */
    private Set<String> jpushTags = new HashSet<>();
    /**
     * Cleared while the order dialog is on screen, so checkOrderClipboard does not stack a second
     * dialog over it.
     */
    private boolean clipboardCheckEnabled = true;
    /**
     * Location dialog counters. locationDialogCount limits the settings dialog and
     * locationDialogShown limits the permission dialog; both start at zero in the constructor.
     */
    private boolean locationTipShown;
    private int locationDialogCount;
    private int locationDialogShown;

    static {
        // Builds the join-point descriptors before any instance exists and starts both static
        // strings empty.
        initStaticParts();
        currentGoodsId = "";
        pendingLiveSku = "";
    }

    /**
     * Resets the three location dialog counters so each new activity can show its location prompts
     * again.
     */
    public HomeActivity() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DebugLog.logVerbose("收到广播");
                String longitude = intent.getStringExtra("longitude");
                String latitude = intent.getStringExtra("latitude");
                DebugLog.logVerbose("首页定位Lon:" + longitude + "---首页定位Lat:" + latitude);
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    ApiConfig.latitude = latitude;
                    ApiConfig.longitude = longitude;
                }
            }
        };
        locationTipShown = false;
        locationDialogCount = 0;
        locationDialogShown = 0;
    }

    /**
     * Shows home, creating and adding it on first use. Later shows: if the member id changed, it
     * reloads page "1" and requests the alias. Otherwise, after a site change that has not been
     * handled yet, it resets categoryId to "-1", reloads once and marks homeRefreshed. The alias
     * is requested in both branches. Hiding every fragment first keeps only one visible.
     */
    private void showHomeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        if (homeFragment == null) {
            transaction.add(R.id.content, homeFragment = new HomeFragment());
        } else {
            if (lastUserId != Application.getInstance().getMemberId()) {
                lastUserId = Application.getInstance().getMemberId();
                homeFragment.loadHomePage("1");
                requestUavAlias();
            } else {
                if (!siteUnchanged && !homeRefreshed) {
                    homeRefreshed = true;
                    homeFragment.categoryId = "-1";
                    homeFragment.loadHomePage("1");
                }
                requestUavAlias();
            }
            transaction.show(homeFragment);
        }
        transaction.commit();
        // Tab state is stored both globally and locally, because onResume reads the global value
        // and falls back to currentTab.
        ApiConfig.currentTabState = 0;
        currentTab = 0;
        // Every time home is shown, the home red-bag data and the red-bag state are re-requested,
        // so the red-bag dialog can reappear on return.
        requestHomeRedBag();
        requestRedBagState();
    }

    /**
     * The first show only adds the fragment. Later shows pick the cart's inner tab: 0 when
     * ApiConfig.shopCarFlag is false, 1 when true, but only when login state is 1; otherwise the
     * empty layout is shown. A bar click clears shopCarFlag first, so it lands on inner tab 0.
     */
    private void showShopCarFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        if (shopCarFragment == null) {
            transaction.add(R.id.content, shopCarFragment = new ShopCartFragment());
        } else {
            transaction.show(shopCarFragment);
            if (Application.getInstance().getLoginState() == 1) {
                if (!ApiConfig.shopCarFlag) {
                    shopCarFragment.switchTab(0, true);
                } else {
                    shopCarFragment.switchTab(1, true);
                }
            } else {
                shopCarFragment.showEmptyLayout();
            }
        }
        transaction.commit();
        ApiConfig.currentTabState = 2;
        currentTab = 2;
    }

    /**
     * Mine reloads its recommended goods at most once per site change (mineRefreshed), and never
     * on the very first show, which only adds the fragment.
     */
    private void showMineFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        if (mineFragment == null) {
            transaction.add(R.id.content, mineFragment = new HomeActivityMineFragment());
        } else {
            if (!mineRefreshed) {
                mineFragment.reloadRecommendGoods();
                mineRefreshed = true;
            }
            transaction.show(mineFragment);
        }
        transaction.commit();
        ApiConfig.currentTabState = 3;
        currentTab = 3;
    }

    /**
     * Classify reloads its classes at most once per site change, tracked by classifyRefreshed.
     */
    private void showClassifyFragment() {
        DebugLog.logVerbose("分类页面");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        if (classifyFragment == null) {
            transaction.add(R.id.content, classifyFragment = new ClassifyFragment());
        } else {
            if (!classifyRefreshed) {
                classifyRefreshed = true;
                classifyFragment.reloadClasses();
            }
            transaction.show(classifyFragment);
        }
        transaction.commit();
        ApiConfig.currentTabState = 1;
        currentTab = 1;
    }

    /**
     * Posts memberId and channelId 1 to the alias endpoint. On "0000" it reads data.uavsAlias, and
     * a non-empty alias is bound to JPush and activated on the server through setJPushAlias. Any
     * other code sets ApiConfig.errorCode to -4. Network errors are only logged.
     */
    private void requestUavAlias() {
        int memberId = ((Application) getApplication()).getMemberId();
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", memberId);
            params.put("channelId", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.uavAliasUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose("是否需要无人机锁屏通知：" + response.toString());
                if ("0000".equals(response.optString("code"))) {
                    String alias = response.optJSONObject("data").optString("uavsAlias");
                    if (!TextUtils.isEmpty(alias)) {
                        setJPushAlias(alias);
                    }
                } else {
                    ApiConfig.errorCode = -4;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Runs after the NIM login succeeds. Assets are copied first. With a pending record id it
     * searches the cached list and toasts when the room is missing, then clears the id so the next
     * entry does not reuse it. Without one it opens the first room; enterLiveAfterLogin returns
     * before login when the list is empty.
     */
    private void enterLiveRoom() {
        initAsset();
        if (liveType == 1) {
            List<GetLivesVo.DataBean.LiveListBean> liveList = JsonUtils.fromJson(liveListJson,
                    GetLivesVo.DataBean.class).getLiveList();
            String recordId = pendingLiveRecordId;
            if (recordId != null) {
                GetLivesVo.DataBean.LiveListBean liveListBean = findLiveById(recordId, liveList);
                if (liveListBean != null) {
                    String chatroomId = liveListBean.getChatRoomId();
                    String url1 = liveListBean.getRtmpPullUrl();
                    String roomName = liveListBean.getRoomName();
                    LiveRoomActivity.startAudience(this, "" + chatroomId, url1, true, liveListJson, roomName);
                } else {
                    showToast("未找到对应直播间");
                }
                pendingLiveRecordId = null;
            } else {
                String chatroomId = liveList.get(0).getChatRoomId();
                String url1 = liveList.get(0).getRtmpPullUrl();
                String roomName = liveList.get(0).getRoomName();
                LiveRoomActivity.startAudience(this, "" + chatroomId, url1, true, liveListJson, roomName);
            }
        } else {
            EnterLiveActivity.start(this, liveRoomId);
        }
    }

    /**
     * With fine location granted: if GPS or network location is on, it restarts location updates.
     * Otherwise, when locationTipShown is set, it shows the settings dialog only while
     * locationDialogCount is 0 and bumps the count. Without the permission, the permission dialog
     * appears only if it has not been shown yet in this instance.
     */
    public void checkLocationPermission() {
        locationPermissionRequested = true;
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            DebugLog.logVerbose("有权限");
            if (isLocationEnabled(this)) {
                LocationHelper.getInstance(this);
                LocationHelper.restartLocation();
            } else if (locationTipShown && !isLocationEnabled(this)) {
                int count = locationDialogCount;
                if (count == 0) {
                    locationDialogCount = count + 1;
                    showLocationSettingsDialog();
                }
            }
        } else if (locationDialogShown == 0) {
            showLocationPermissionDialog();
        }
    }

    /**
     * Does anything only while the clock lies inside a fixed epoch-millisecond window. The cover
     * shows at most once per local calendar day: the time of the last show is kept in preferences.
     * Example: stored at 09:00, now 18:00 the same day, so isSameDay is true and the cover stays
     * hidden; the next day it shows and the stored time is replaced.
     */
    private void showHomeCover() {
        long currentTime = System.currentTimeMillis();
        if (currentTime > 1454688000000L && currentTime < 1455292799000L) {
            SharedPreferences tagInfo = getSharedPreferences("display_home_cover_tag_info", Context.MODE_PRIVATE);
            long time = tagInfo.getLong("tag", 0L);
            if (time == 0L) {
                coverLayout1.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = tagInfo.edit();
                editor.putLong("tag", currentTime);
                editor.commit();
            } else if (isSameDay(currentTime, time)) {
                coverLayout1.setVisibility(View.GONE);
            } else {
                coverLayout1.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor1 = tagInfo.edit();
                editor1.putLong("tag", currentTime);
                editor1.commit();
            }
        }
        DebugLog.logVerbose(currentTime + "----------------------");
    }

    /**
     * Opens the system screen that lets this package install unknown apps. Request code 2020
     * brings onActivityResult back to installApk when the user returns with RESULT_OK.
     */
    private void openUnknownSourcesSettings() {
        Uri uri = Uri.parse("package:" + getPackageName());
        startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri), 2020);
    }

    /**
     * Guests get a toast and the login page. Otherwise it posts memberId to the live-list
     * endpoint, with the wait dialog shown by the delegate. On "0000" it saves expLevel as
     * "cardType". An empty live list gets a toast and clears the pending record. Otherwise it
     * caches the list JSON and logs into NIM with the returned account and token; enterLiveRoom
     * runs after that login.
     */
    private void enterLiveAfterLogin() {
        if (((Application) getApplication()).getLoginState() == 0) {
            showToast("登录后进入直播间");
            toLogin();
            return;
        }
        JSONObject jobject1 = new JSONObject();
        try {
            jobject1.put("memberId", "" + ((Application) getApplication()).getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpRequestDelegate().request(jobject1, ApiConfig.liveListUrl(), new ResponseCallback() {
            @Override
            public void onFailed(String err) {
                showToast(err);
            }

            @Override
            public void onSuccess(String liveResponse) {
                GetLivesVo liveVo = JsonUtils.fromJson(liveResponse, GetLivesVo.class);
                if (liveVo.getCode().equals("0000")) {
                    String account = liveVo.getData().getImAccoutMap().getImAccid();
                    String token = liveVo.getData().getImAccoutMap().getImToken();
                    String cardType = liveVo.getData().getExpLevel();
                    SharedPreferences.Editor editor1 = userPrefs.edit();
                    editor1.putString("cardType", cardType);
                    editor1.commit();
                    String jsonList = new Gson().toJson(liveVo.getData());
                    if (liveVo.getData().getLiveList().size() == 0) {
                        showToast("当前无正在直播的直播间");
                        pendingLiveRecordId = null;
                        return;
                    }
                    liveListJson = jsonList;
                    DemoCache.setUserInfo(null);
                    loginAndEnterLive(HomeActivity.this, account, token, 1, null, jsonList);
                } else {
                    showToast(liveVo.getMsg());
                }
            }
        }, new WaitDialogListener() {
            @Override
            public void dismissWaitDialog() {
                HomeActivity.this.dismissDialog();
            }

            @Override
            public void showWaitDialog() {
                HomeActivity.this.showDialog();
            }
        });
    }

    /**
     * Sends the installed versionName with channel, member and site. On "0000": if no
     * "firstUpdateTime" is stored, it asks for storage (request 10000) or shows the forced update
     * at once. Otherwise it shows the ignorable dialog only when stored time + 86400 <= server
     * time; for example stored 1000 and server 90000 gives 87400 <= 90000, so the dialog shows.
     * Code "3012" opens the coupon popup instead.
     */
    private void checkAppVersion() {
        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }
        String versionName = info.versionName;
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("channelId", "1");
            jobject.put("versionNum", versionName);
            jobject.put("memberId", Application.getInstance().getMemberId());
            jobject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jobject.toString() + "   ----");
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.versionUrl(), jobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        aaaaa-----");
                VersionVo vo = JsonUtils.fromJson(response.toString(), VersionVo.class);
                String code = vo.getCode();
                if (code.equals("0000")) {
                    versionTime = vo.getData().getTime();
                    downloadUrl = vo.getData().getDownUrl();
                    versionDesc = vo.getData().getVersionDesc();
                    if (PrefsStore.getStringOrDefault("firstUpdateTime", "0").equals("0")) {
                        firstUpdateFlag = true;
                        if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(HomeActivity.this,
                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 10000);
                        } else {
                            showVersionUpdate(versionDesc, downloadUrl, versionTime);
                        }
                    } else {
                        DebugLog.logVerbose(PrefsStore.getStringOrDefault("firstUpdateTime", "0") + "        111-----");
                        long timeF = Long.valueOf(versionTime);
                        if (Long.valueOf(PrefsStore.getString("firstUpdateTime")) + 86400L <= timeF) {
                            showUpdateDialog(vo.getData().getVersionDesc(), downloadUrl, versionTime);
                        }
                    }
                } else if (code.equals("3012")) {
                    loveShareTitle = vo.getData().getLoveShareTitle();
                    loveShareMsg = vo.getData().getLoveShareMsg();
                    mutexCode = vo.getData().getMutexCode();
                    String couponNum = vo.getData().getCouponNotReceiveNum();
                    showCouponPopup(couponNum);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------aaaaaa error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    // Ignores clicks within 500 ms and sends guests to the login page.
    private static final Object aroundAddGoodToCart(HomeActivity outer, String goodsId, JoinPoint joinPoint,
            AspectBinding aspect, ProceedingJoinPoint pjp) {
        if (System.currentTimeMillis() - AspectBinding.getTimestamp(aspect) < 500L) {
            return null;
        }
        AspectBinding.setTimestamp(aspect, System.currentTimeMillis());
        Object target = pjp.getThis();
        Activity activity;
        if (target instanceof Fragment) {
            activity = ((Fragment) target).getActivity();
        } else if (target instanceof Activity) {
            activity = (Activity) target;
        } else {
            activity = null;
        }
        if (Application.getInstance().getLoginState() != 0) {
            doAddGoodToCart(outer, goodsId, pjp);
            return null;
        }
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        return null;
    }

    /**
     * Same gate as aroundAddGoodToCart (shared 500 ms window, login check). On success it proceeds
     * to doAddToGoodsCollection.
     */
    private static final Object aroundAddToGoodsCollection(HomeActivity outer, String goodsId, JoinPoint joinPoint,
            AspectBinding aspect, ProceedingJoinPoint pjp) {
        if (System.currentTimeMillis() - AspectBinding.getTimestamp(aspect) < 500L) {
            return null;
        }
        AspectBinding.setTimestamp(aspect, System.currentTimeMillis());
        Object target = pjp.getThis();
        Activity activity;
        if (target instanceof Fragment) {
            activity = ((Fragment) target).getActivity();
        } else if (target instanceof Activity) {
            activity = (Activity) target;
        } else {
            activity = null;
        }
        if (Application.getInstance().getLoginState() != 0) {
            doAddToGoodsCollection(outer, goodsId, pjp);
            return null;
        }
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        return null;
    }

    /**
     * Dismisses the shared loading dialog owned by DialogManager. It is also called from onDestroy
     * so the dialog is not left attached to a dead window.
     */
    final void dismissDialog() {
        DialogManager.dismissLoadingDialog();
    }

    /**
     * Builds a join point with this activity as both this and target and goodsId as the argument.
     * It then calls the around advice directly, so debounce and login checks run before
     * doAddGoodToCart.
     */
    private void addGoodToCart(String goodsId) {
        JoinPoint thiz = Factory.makeJP(addGoodToCartPoint, this, this, goodsId);
        aroundAddGoodToCart(this, goodsId, thiz, AspectBinding.aspectOf(), (ProceedingJoinPoint) thiz);
    }

    /**
     * Routes collection requests through the same debounce and login gate as the cart.
     */
    private void addToGoodsCollection(String goodsId) {
        JoinPoint thiz = Factory.makeJP(addToGoodsCollectionPoint, this, this, goodsId);
        aroundAddToGoodsCollection(this, goodsId, thiz, AspectBinding.aspectOf(), (ProceedingJoinPoint) thiz);
    }

    /**
     * Copies the live module's assets before a room opens. An IOException is only printed, and
     * entry goes on.
     */
    private void initAsset() {
        AssetCopyer copyer = new AssetCopyer(this);
        try {
            copyer.copy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every outcome (exception, failure or success) dismisses the progress dialog first. Only
     * success moves on to enterLiveRoom; a failure also toasts the NIM error code.
     */
    private void loginNim(String account, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onException(Throwable exception) {
                onLoginDone();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                Toast.makeText(HomeActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(LoginInfo param) {
                onLoginDone();
                enterLiveRoom();
            }
        });
    }

    private void onLoginDone() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Stores the NIM account, token and logged-in flag in the live module's preferences.
     */
    private void saveLoginInfo(String account, String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
        Preferences.saveLoginState(true);
    }

    /**
     * DialogManager may return null, in which case nothing is shown.
     */
    private void showDialog() {
        Dialog dialog = DialogManager.showLoadingDialog(this);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Cancels the previous toast before showing a new one, so rapid messages replace each other
     * instead of queuing. Each toast lasts 1000 ms.
     */
    final void showToast(String msg) {
        ToastUtil current = toast;
        if (current != null) {
            current.cancel();
        }
        toast = ToastUtil.show(this, msg, 1000);
    }

    /**
     * Creates method-execution static parts from method signatures (modifier "2", owner class, one
     * String parameter named goodsId, void return). Factory.makeJP pairs them with runtime
     * arguments.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("HomeActivity.java", HomeActivity.class);
        addGoodToCartPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addGoodToCart", "com.zalbenia.android.jscf.activity.HomeActivity",
                "java.lang.String", "goodsId", "", "void"), 3688);
        addToGoodsCollectionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addToGoodsCollectionGoods", "com.zalbenia.android.jscf.activity.HomeActivity",
                "java.lang.String", "goodsId", "", "void"), 3749);
    }

    /**
     * Web pages call this from the WebView's JavaScript bridge thread. The request goes through
     * the debounce and login gate of addGoodToCart.
     */
    @JavascriptInterface
    public void appCallJsAddToCart(String goodsId) {
        addGoodToCart(goodsId);
    }

    /**
     * Publishes instance, fetches the cart badge and snapshots login state and phone. It loads the
     * share icon (resized to 200x200, with a placeholder on load and error) into shareIconImage;
     * selectCartTabAt later reads that drawable as the WeChat thumbnail.
     */
    @Override
    protected void initData() {
        instance = this;
        requestCartCount();
        Application application = (Application) getApplication();
        loginState = application.getLoginState();
        userPhone = application.getPhone();
        RequestCreator imageRequest = Picasso.with(this).load(ApiConfig.shareIconUrl6);
        imageRequest.resize(200, 200);
        imageRequest.placeholder(R.drawable.ic_share_placeholder);
        imageRequest.error(R.drawable.ic_share_placeholder);
        imageRequest.into(shareIconImage);
    }

    /**
     * Reads appopenId, url, cid and wxid from the page JSON and hands them to handleJsAction.
     * Calls less than 500 ms after the previous accepted one are dropped. Example:
     * {"appopenId":"2","url":"…"} opens AdWebViewActivity with that url. Malformed JSON is only
     * printed.
     */
    @JavascriptInterface
    public void jsCallAppAndDoSth(String json) {
        DebugLog.logVerbose("jsCallAppAndDoSth：" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("appopenId");
            String url = jsonObject.optString("url");
            String path = jsonObject.optString("cid");
            String userName = jsonObject.optString("wxid");
            long nowWxClickTime = System.currentTimeMillis();
            if (nowWxClickTime - lastWxClickTime < 500L) {
                return;
            }
            lastWxClickTime = nowWxClickTime;
            handleJsAction(type, url, path, userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * hasmark "1" adds the goods to the collection through the login gate. Any other value,
     * including a missing one, cancels the collection directly with no login check.
     */
    @JavascriptInterface
    public void jsCallAppCollectionGood(String goodsInfo) {
        DebugLog.logVerbose("jsCallAppCollectionGood:" + goodsInfo);
        try {
            JSONObject jsonObject = new JSONObject(goodsInfo);
            String hasCollection = jsonObject.optString("hasmark");
            String goodsId = jsonObject.optString("goodsId");
            if ("1".equals(hasCollection)) {
                addToGoodsCollection(goodsId);
            } else {
                cancelGoodsCollection(goodsId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the discover fragment to refresh its rooms, if it exists.
     */
    @JavascriptInterface
    public void jsCallAppDiscoverDown() {
        DebugLog.logVerbose("---------------刷新发现页");
        if (discoverFragment != null) {
            discoverFragment.refreshRoom();
        }
    }

    @JavascriptInterface
    public void jsCallAppExit() {
        DebugLog.logVerbose("jsCallAppExit");
    }

    /**
     * The page reports the end of the red-bag rain; the JSON carries rainId and numberClicks for
     * drawRedBagPrize.
     */
    @JavascriptInterface
    public void jsCallAppFinish(String json) {
        DebugLog.logVerbose("jsCallAppFinish:" + json);
        drawRedBagPrize(json);
    }

    /**
     * Logged-in users get the room info from the discover fragment; guests go to login.
     */
    @JavascriptInterface
    public void jsCallAppGoLiveSecondPage(String json) {
        DebugLog.logVerbose("jsCallAppGoLiveSecondPage:" + json);
        if (Application.getInstance().getLoginState() != 0) {
            if (discoverFragment != null) {
                discoverFragment.getRoomInfo(json);
            }
            return;
        }
        toLogin();
    }

    /**
     * A member id of zero or less counts as a guest here and in the other jsCallAppGo* methods.
     */
    @JavascriptInterface
    public void jsCallAppGoPersonalInfo() {
        if (Application.getInstance().getMemberId() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, PersonalInfoActivity.class));
        }
    }

    @JavascriptInterface
    public void jsCallAppGoScoreShop() {
        if (Application.getInstance().getMemberId() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, JiFenShopActivity.class));
        }
    }

    @JavascriptInterface
    public void jsCallAppGoShopHomePage(String shopId) {
        Intent intent = new Intent(this, AllShopActivity.class);
        intent.putExtra("shopId", shopId);
        startActivity(intent);
    }

    @JavascriptInterface
    public void jsCallAppGoUserCenter() {
        if (Application.getInstance().getMemberId() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, UserCenterWebViewActivity.class));
        }
    }

    /**
     * Opens goods detail with goodsId and smtMergeFlag. It also records currentGoodsId so onResume
     * can refresh that item's collection state.
     */
    @JavascriptInterface
    public void jsCallAppGoodsDetail(String goodsInfo) {
        DebugLog.logVerbose("jsCallAppGoodsDetail：" + goodsInfo);
        try {
            JSONObject jsonObject = new JSONObject(goodsInfo);
            String goodsId = jsonObject.optString("goodsId");
            String smtMergeFlag = jsonObject.optString("smtMergeFlag");
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("goodsId", goodsId);
            currentGoodsId = goodsId;
            intent.putExtra("smtMergeFlag", smtMergeFlag);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The room is looked up in the home fragment's data, so home must already exist. The room
     * object travels to SecondLiveActivity as Gson JSON plus its URL.
     */
    @JavascriptInterface
    public void jsCallAppHomeGoInvitLive(String roomId) {
        DebugLog.logVerbose("jsCallAppHomeGoInvitLive:" + roomId);
        if (Application.getInstance().getLoginState() == 0) {
            toLogin();
            return;
        }
        LiveRoomInfo room = homeFragment.findLiveRoom(roomId);
        if (room == null) {
            showToast("直播间不存在");
        } else {
            Intent intent = new Intent(this, SecondLiveActivity.class);
            intent.putExtra("secondLiveRoom", new Gson().toJson(room));
            intent.putExtra("url", room.getRoomUrl());
            startActivity(intent);
        }
    }

    /**
     * The page asks for red-bag rain setup data; the JSON argument is not read.
     */
    @JavascriptInterface
    public void jsCallAppInit(String json) {
        DebugLog.logVerbose("jsCallAppInitHome");
        requestInitRedBag();
    }

    /**
     * Debounced to 500 ms. Guests are sent to login here, before the JSON is parsed. The
     * liveRecordId extracted from the JSON becomes pendingLiveRecordId, and enterLiveAfterLogin
     * uses it to pick the room.
     */
    @JavascriptInterface
    public void jsCallAppLive(String liveRecordId) {
        DebugLog.logVerbose("jsCallAppLive：" + liveRecordId);
        long now = System.currentTimeMillis();
        if (now - lastLiveClickTime < 500L) {
            return;
        }
        lastLiveClickTime = now;
        if (((Application) getApplication()).getLoginState() == 0) {
            showToast("登录后进入直播间");
            toLogin();
            return;
        }
        try {
            pendingLiveRecordId = new JSONObject(liveRecordId).optString("liveRecordId");
            enterLiveAfterLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Guests go to login. isSubscribe "1" means the user is already subscribed, so a confirm
     * dialog offers cancelAppoint. Otherwise, without calendar read permission the permission
     * dialog is shown. With it, the user subscribes and a calendar reminder is added at
     * appointmentTime. Dialogs are posted with runOnUiThread because this runs on the bridge
     * thread.
     */
    @JavascriptInterface
    public void jsCallAppLiveAppoint(String live) {
        DebugLog.logVerbose("jsCallAppLiveAppoint:" + live);
        if (Application.getInstance().getLoginState() == 0) {
            toLogin();
            return;
        }
        try {
            JSONObject jobject = new JSONObject(live);
            appointActivityId = jobject.optString("activityId");
            if ("1".equals(jobject.optString("isSubscribe"))) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                        View liveView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_live_appoint, null);
                        TextView okTv = (TextView) liveView.findViewById(R.id.tv_ok);
                        TextView cancelTv = (TextView) liveView.findViewById(R.id.tv_cancel);
                        okTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelAppoint(appointActivityId);
                                liveSubscribeDialog.dismiss();
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                liveSubscribeDialog.dismiss();
                            }
                        });
                        builder.setView(liveView);
                        (liveSubscribeDialog = builder.create()).getWindow().setBackgroundDrawableResource(R.color.dialog_window_bg);
                        liveSubscribeDialog.show();
                    }
                });
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCalendarPermissionDialog(HomeActivity.this);
                    }
                });
            } else {
                appointLive(appointActivityId);
                addCalendarReminder(DateUtils.parseDateTime(jobject.optString("appointmentTime")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches a WeChat mini program from primevalAppId, path and miniprogramType. getString
     * throws on a missing key, which the catch turns into a no-op. An empty path leaves the
     * request default. Types "1" and "2" are used as given; "0" or any other value becomes 0.
     */
    @JavascriptInterface
    public void jsCallAppOpenWechatApp(String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    JSONObject jsonObject = new JSONObject(json);
                    req.userName = jsonObject.getString("primevalAppId");
                    String mPath = jsonObject.getString("path");
                    if (mPath.length() > 0) {
                        req.path = mPath;
                    }
                    String miniprogramType = jsonObject.getString("miniprogramType");
                    if (miniprogramType.equals("1")) {
                        req.miniprogramType = 1;
                    } else if (miniprogramType.equals("2")) {
                        req.miniprogramType = 2;
                    } else if (miniprogramType.equals("0")) {
                        req.miniprogramType = 0;
                    } else {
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
     * page starts as "1" but is overwritten by optString, which yields "" when the key is missing.
     * Only malformed JSON keeps page "1", with categoryId "-1". The category is then loaded with a
     * trailing "0" argument.
     */
    @JavascriptInterface
    public void jsCallAppRequestBottomData(String json) {
        DebugLog.logVerbose("jsCallAppRequestBottomData：" + json);
        String page = "1";
        String categoryId;
        try {
            JSONObject jsonObject = new JSONObject(json);
            page = jsonObject.optString("page");
            categoryId = jsonObject.optString("categoryId");
        } catch (JSONException e) {
            e.printStackTrace();
            categoryId = "-1";
        }
        homeFragment.loadCategoryGoods(page, categoryId, "0");
    }

    /**
     * Pull-to-refresh on home reloads the page in mode "2" and refreshes the hot keywords.
     */
    @JavascriptInterface
    public void jsCallAppSlideDown() {
        DebugLog.logVerbose("---------------刷新首页");
        homeFragment.loadHomePage("2");
        homeFragment.loadHotKeys();
    }

    /**
     * type "1" opens the shop list. Any other type opens a single shop, with value as shopId.
     */
    @JavascriptInterface
    public void jsCallAppStore(String json) {
        DebugLog.logVerbose("jsCallAppStore:" + json);
        try {
            JSONObject jobject = new JSONObject(json);
            String type = jobject.optString("type");
            String value = jobject.optString("value");
            if ("1".equals(type)) {
                startActivity(new Intent(this, GoodShopListActivity.class));
            } else {
                Intent intent = new Intent(this, AllShopActivity.class);
                intent.putExtra("shopId", "" + value);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Guests go to login. Otherwise the page url is opened with the literal "&type=0" appended.
     */
    @JavascriptInterface
    public void jsCallAppToEnterLiveInvitat(String value) {
        if (Application.getInstance().getLoginState() == 0) {
            toLogin();
            return;
        }
        try {
            JSONObject jobject = new JSONObject(value);
            Intent intent = new Intent();
            intent.setClass(this, AdWebViewActivity.class);
            intent.putExtra("adUrl", jobject.optString("url") + "&type=0");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request 2020 (unknown-sources settings) with RESULT_OK continues the APK install.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logVerbose("-----==========" + requestCode);
        if (resultCode == RESULT_OK && requestCode == 2020) {
            installApk();
        }
    }

    /**
     * Each bottom-bar click reports an analytics event and then shows its fragment. The home click
     * sets siteUnchanged to true first, so a pending site reload is not done by a manual home tap.
     * Classify, cart and mine clicks also re-check the red-bag state. Cover clicks hide the cover;
     * "allreadySee" increments the "openCounts" preference.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allreadySee: {
                coverLayout.setVisibility(View.GONE);
                int openCounts = userPrefs.getInt("openCounts", 0);
                SharedPreferences.Editor editor = userPrefs.edit();
                editor.putInt("openCounts", openCounts + 1);
                editor.commit();
                break;
            }
            case R.id.home_buttom_view_activity:
                siteUnchanged = true;
                updateTabIcons(0);
                reportCaseEvent("caseHome01");
                showHomeFragment();
                break;
            case R.id.home_buttom_view_class:
                updateTabIcons(1);
                reportCaseEvent("caseHome02");
                showClassifyFragment();
                requestRedBagState();
                break;
            case R.id.home_buttom_view_shopcar:
                ApiConfig.shopCarFlag = false;
                updateTabIcons(2);
                reportCaseEvent("caseHome03");
                showShopCarFragment();
                requestRedBagState();
                break;
            case R.id.home_buttom_view_state_mine:
                updateTabIcons(3);
                reportCaseEvent("caseHome04");
                showMineFragment();
                requestRedBagState();
                break;
            case R.id.imgBtn:
                coverLayout.setVisibility(View.GONE);
                reportCaseEvent("case13");
                startActivity(new Intent(this, YaoQingYouLiActivity.class));
                break;
            case R.id.imgBtn1: {
                coverLayout1.setVisibility(View.GONE);
                // Only when loginState was 1 at initData is the user's phone appended as a query
                // parameter.
                String url = loginState == 1 ? ApiConfig.baseUrl + "/bss/newyear/index.as?phone=" + userPhone
                        : ApiConfig.baseUrl + "/bss/newyear/index.as";
                Intent intent = new Intent(this, HongBaoAdWebViewActivity.class);
                intent.putExtra("adUrl", url);
                startActivity(intent);
                break;
            }
            case R.id.tvCancle:
                coverLayout.setVisibility(View.GONE);
                break;
            case R.id.tvCancle1:
                coverLayout1.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: userPrefs must be set before loadTagSet reads it, and fragmentManager
     * before onResume shows a fragment. The screen receiver listens for screen on/off and
     * user-present. JPush is resumed if it was stopped by a previous exit through onKeyDown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);

        // must run before UMConfigure.init
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        UMConfigure.init(this, ApiConfig.umengAppKey, ApiConfig.channelName, 1, "");

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
            DebugLog.logVerbose("恢复推送");
        }

        // Deep-link extras from the launch intent. onResume acts on them after a one-second delay.
        pendingLiveRecordId = getIntent().getStringExtra("liveRecordId");
        pendingType = getIntent().getStringExtra("chuliangType");
        userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);

        handleUserStateIntent();
        showHomeCover();
        fragmentManager = getFragmentManager();
        jpushTags = loadTagSet();

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("changeShopCarCountBroadCast");
        registerReceiver(cartCountReceiver, filter1);
        activityContext = this;

        // Baselines for change detection, so the first onResume sees no site change and the first
        // home show sees no member change.
        lastUserId = Application.getInstance().getMemberId();
        lastSiteId1 = ApiConfig.clientType;
        // The version check runs 2500 ms after creation, through messageHandler what 1.
        if (firstLaunch) {
            messageHandler.sendEmptyMessageDelayed(1, 2500L);
            firstLaunch = false;
        }
        requestBottomMenuData();
        // wxApi is used for mini-program launches and for sharing. It is registered with the app
        // id before any sendReq.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        requestUavAlias();
    }

    /**
     * Unregisters both receivers registered in onCreate and dismisses the loading dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logVerbose("HomeActivityOnDestroy:");
        unregisterReceiver(cartCountReceiver);
        unregisterReceiver(screenReceiver);
        dismissDialog();
    }

    /**
     * The first back press only toasts and records the time. A second press within 1500 ms exits:
     * if "set_stop_site_time" is set and at least 172800000 ms (two days) old, it is reset to now;
     * push is then stopped, the activity finishes and the tab state resets to 0. Example: presses
     * at 0 and 1200 ms exit; presses at 0 and 2000 ms toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 1500L) {
                Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
                return true;
            }
            long time = userPrefs.getLong("set_stop_site_time", 0L);
            if (time != 0L && System.currentTimeMillis() - time >= 172800000L) {
                userPrefs.edit().putLong("set_stop_site_time", System.currentTimeMillis()).commit();
                DebugLog.logVerbose("刷新后的时间：" + userPrefs.getLong("set_stop_site_time", 0L));
            }
            JPushInterface.stopPush(this);
            DebugLog.logVerbose("停止推送");
            finish();
            ApiConfig.currentTabState = 0;
        }
        return false;
    }

    /**
     * A new intent while the activity is alive replaces the pending record, and enters the room
     * right away when the id is non-empty.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingLiveRecordId = intent.getStringExtra("liveRecordId");
        if (!TextUtils.isEmpty(pendingLiveRecordId)) {
            enterLiveAfterLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * grantResults[0] is read directly because each request asks for one permission. Request 10000
     * is storage for the update, 10086 is the camera for the scanner, and 200 only reports the
     * result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "已开启权限", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "未开启权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 10000) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showVersionUpdate(versionDesc, downloadUrl, versionTime);
            } else {
                storagePermissionDialog = new PermissionDialog(this, "未允许长江汇访问存储权限", "请设置长江汇获取存储权限");
                storagePermissionDialog.setListener(new PermissionDialog.PermissionListener() {
                    @Override
                    public void onConfirm() {
                        // Acknowledging the dialog arms the retry in onResume, so granting storage
                        // in the settings screen continues the update.
                        storagePermissionDenied = true;
                        storagePermissionDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.show(HomeActivity.this, "未获取到存储权限，升级失败，请授权后重新打开app");
                    }
                });
                storagePermissionDialog.show();
            }
        } else if (requestCode == 10086) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivity();
            } else {
                cameraPermissionDialog = new PermissionDialog(this, "未允许长江汇使用相机", "请设置长江汇获取相机权限");
                cameraPermissionDialog.setListener(new PermissionDialog.PermissionListener() {
                    @Override
                    public void onConfirm() {
                        cameraPermissionDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.show(HomeActivity.this, "未获取到使用相机权限，请授权后再使用");
                    }
                });
                cameraPermissionDialog.show();
            }
        }
    }

    /**
     * restoreFlag 1 marks an expected restore and is consumed. Any other restore relaunches
     * StartActivity with NEW_TASK and CLEAR_TOP, with isOtherActivityStateMiss 0, instead of
     * trusting restored state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (ApiConfig.restoreFlag == 1) {
            ApiConfig.restoreFlag = 0;
        } else {
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isOtherActivityStateMiss", 0);
            startActivity(intent);
        }
    }

    /**
     * Re-runs the location check once it has been requested. It detects site switches, handles
     * deep-link work, redraws the tab bar from the cached menu, retries a stalled forced update
     * and refreshes collection state for an invite.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (locationPermissionRequested) {
            checkLocationPermission();
        }
        // A site switch clears all three per-tab refresh flags and siteUnchanged, so each tab
        // reloads once when next shown. The new site becomes the baseline.
        if (!ApiConfig.clientType.equals(lastSiteId1)) {
            classifyRefreshed = false;
            homeRefreshed = false;
            mineRefreshed = false;
            siteUnchanged = false;
            lastSiteId1 = ApiConfig.clientType;
        } else {
            siteUnchanged = true;
        }
        paused = false;
        ApiConfig.checkCommandFlag = true;
        // A pending live record wins over the "reserve" type, which wins over the clipboard check.
        // Both deep-link runnables wait one second and skip their work if the activity was paused
        // in the meantime.
        if (!TextUtils.isEmpty(pendingLiveRecordId)) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!paused) {
                        enterLiveAfterLogin();
                    }
                }
            }, 1000L);
        } else if ("reserve".equals(pendingType)) {
            DebugLog.logVerbose("进入储量查询");
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!paused) {
                        // Guests are sent to login, and pendingType is kept so the next resume
                        // tries again. Verified "isDaV" users open the reserve page and the type
                        // is cleared. Other users see nothing.
                        if (Application.getInstance().getMemberId() <= 0) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else if (userPrefs.getBoolean("isDaV", false)) {
                            pendingType = null;
                            startActivity(new Intent(HomeActivity.this, ReserveActivity.class));
                        }
                    }
                }
            }, 1000L);
        } else {
            checkOrderClipboard();
        }
        // The cached menu must be loaded before updateTabIcons, or the icons fall back to the
        // built-in drawables.
        loadBottomMenuCache();
        // -1 in the global tab state means "unset", so the activity's own last tab is used.
        if (ApiConfig.currentTabState == -1) {
            ApiConfig.currentTabState = currentTab;
        }
        int tabState = ApiConfig.currentTabState;
        // Home and cart re-run their show methods so their conditional reloads apply. Classify and
        // mine only get their icons redrawn and keep whatever fragment is visible.
        if (tabState == 0) {
            showHomeFragment();
            updateTabIcons(0);
        } else if (tabState == 1) {
            updateTabIcons(1);
        } else if (tabState == 2) {
            showShopCarFragment();
            updateTabIcons(2);
        } else if (tabState == 3) {
            updateTabIcons(3);
        }
        // Only for the forced-update path after the user acknowledged the denial: it continues if
        // storage is now granted, otherwise it toasts again.
        if (firstUpdateFlag && storagePermissionDenied) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                storagePermissionDenied = false;
                showVersionUpdate(versionDesc, downloadUrl, versionTime);
            } else {
                ToastUtils.show(this, "未获取到存储权限，升级失败，请授权后重新打开app");
            }
        }
        if (pendingInvite) {
            homeFragment.refreshGoodCollection(currentGoodsId, pendingLiveSku);
            pendingInvite = false;
        }
    }

    /**
     * A count containing "+" leaves the badge untouched. "0" hides it. Otherwise the badge shows
     * the number, capped as "99+": "150" shows "99+" and "7" shows "7". On the cart tab it also
     * shows the cart tip and schedules one hide two seconds later, unless a hide is already
     * queued. ApiConfig.cartCount mirrors the parsed value.
     */
    final void requestCartCount() {
        int memberId = ((Application) getApplication()).getMemberId();
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", memberId);
            params.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(params.toString() + "购物车数量----");
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.cartCountUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "-----获取购物车商品数量");
                GetGoodsCountInCarHttpResponse countResponse = JsonUtils.fromJson(response.toString(),
                        GetGoodsCountInCarHttpResponse.class);
                if (countResponse.getCode().equals("0000")) {
                    String count = countResponse.getData().getCount();
                    if (!count.contains("+")) {
                        if (Integer.parseInt(count) == 0) {
                            ApiConfig.cartCount = 0;
                            cartCountView.setVisibility(View.GONE);
                        } else {
                            cartCountView.setVisibility(View.VISIBLE);
                            if (ApiConfig.currentTabState == 2) {
                                shopCarFragment.showTip();
                                if (!messageHandler.hasMessages(100)) {
                                    messageHandler.sendEmptyMessageDelayed(100, 2000L);
                                }
                            }
                            int number = Integer.parseInt(count);
                            ApiConfig.cartCount = number;
                            if (number > 99) {
                                cartCountView.setText("99+");
                            } else if (number == 0) {
                                cartCountView.setText("");
                            } else {
                                cartCountView.setText("" + count);
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Splits the "tagStr" preference on underscores. Example: "12_34_" gives {"12","34"}, because
     * String.split drops trailing empty strings. An empty preference gives an empty set.
     */
    private Set<String> loadTagSet() {
        Set<String> tagSet = new HashSet<>();
        String tag = userPrefs.getString("tagStr", "");
        DebugLog.logVerbose("tagStr:" + tag);
        if (!TextUtils.isEmpty(tag)) {
            Collections.addAll(tagSet, tag.split("_"));
        }
        return tagSet;
    }

    private void startCaptureActivity() {
        startActivity(new Intent(this, CaptureActivity.class));
    }

    /**
     * Uses the notification settings action with the package extra on Android O and later, the
     * older app_package and app_uid extras from Lollipop, and the app details screen before that.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Reads the response cached by requestBottomMenuData. The "{}" default, or data missing any of
     * the home, discover, classify, shop-car or mine entries, leaves bottomMenuData null, so the
     * tab bar uses local icons.
     */
    private void loadBottomMenuCache() {
        String jsonStr = getSharedPreferences("bottom_icon_json", Context.MODE_PRIVATE).getString("bottom_icon_json", "{}");
        if (jsonStr.equals("{}")) {
            bottomMenuData = null;
        } else if ((bottomMenuData = JsonUtils.fromJson(jsonStr, HomeMenuListVo.class).getData()).getHome() == null
                || bottomMenuData.getDiscover() == null || bottomMenuData.getClassify() == null
                || bottomMenuData.getShopCar() == null || bottomMenuData.getMine() == null) {
            bottomMenuData = null;
        }
    }

    /**
     * Request code 10086 makes onRequestPermissionsResult open the scanner on grant, or explain
     * the denial.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 10086);
        } else {
            startCaptureActivity();
        }
    }

    /**
     * Shows the loading dialog, then posts member and site. "0000" opens SuNingActivity with
     * redirectUrl, "1000" opens login, "2000" opens personal info, and any other code toasts the
     * message. Both the response and error paths dismiss the dialog.
     */
    private void openSuningPage() {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getMemberId());
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose("入参：" + jsonObject);
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.suningUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resultString = response.toString();
                DebugLog.logVerbose("苏宁接口返回：" + resultString);
                SuningResponse bean = JsonUtils.fromJson(resultString, SuningResponse.class);
                if ("0000".equals(bean.getCode())) {
                    Intent intent = new Intent(HomeActivity.this, SuNingActivity.class);
                    intent.putExtra("redirectUrl", bean.getData().getRedirectUrl());
                    startActivity(intent);
                } else if ("1000".equals(bean.getCode())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else if ("2000".equals(bean.getCode())) {
                    startActivity(new Intent(HomeActivity.this, PersonalInfoActivity.class));
                } else {
                    showToast(bean.getMsg());
                }
                dismissDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * The default userState of 1 does nothing. 0 opens the ad page from the "href" extra, and 2, 3
     * and 4 open campaign pages with an analytics event. Other values are ignored.
     */
    private void handleUserStateIntent() {
        int userState = getIntent().getIntExtra("userState", 1);
        DebugLog.logVerbose("第一次打开App用户的状态：" + userState);
        if (userState == 0) {
            Intent intent1 = new Intent(this, AdWebViewActivity.class);
            intent1.putExtra("adUrl", getIntent().getStringExtra("href"));
            intent1.putExtra("ADName", "");
            startActivity(intent1);
        } else if (userState != 1) {
            if (userState == 2) {
                reportCaseEvent("case13");
                startActivity(new Intent(this, YaoChuanYouLiActivity.class));
            } else if (userState == 3) {
                reportHomeClick("闪购活动");
                startActivity(new Intent(this, ShanGouActivity.class));
            } else if (userState == 4) {
                reportHomeClick("秒杀活动");
                startActivity(new Intent(this, MiaoShaActivity.class));
            }
        }
    }

    private void showBottomMenu() {
        (bottomMenuPopup = new OptionsPopup(this, bottomMenuListener)).showAtLocation((View) findViewById(R.id.content_cover), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * On "0000" the full response is cached in preferences for loadBottomMenuCache and
     * onHomeDataLoaded; the icons are not redrawn here. The customer-service phone comes from the
     * response when present, otherwise from the stored "newServerPhone". The same fallback applies
     * on error codes and network errors.
     */
    private void requestBottomMenuData() {
        JSONObject params = new JSONObject();
        try {
            params.put("channelId", "1");
            params.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(params.toString());
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.bottomMenuUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        底部按钮数据");
                HomeMenuListVo vo = JsonUtils.fromJson(response.toString(), HomeMenuListVo.class);
                if (vo.getCode().equals("0000")) {
                    bottomMenuData = vo.getData();
                    SharedPreferences.Editor editor1 = getSharedPreferences("bottom_icon_json", Context.MODE_PRIVATE).edit();
                    editor1.putString("bottom_icon_json", response.toString());
                    editor1.commit();
                    String serverPhone = vo.getData().getCsPhone();
                    if (serverPhone != null) {
                        PrefsStore.putString("newServerPhone", serverPhone);
                        ApiConfig.serverPhone = serverPhone;
                    } else if (!PrefsStore.getStringOrDefault("newServerPhone", "").isEmpty()) {
                        ApiConfig.serverPhone = PrefsStore.getString("newServerPhone");
                    }
                } else {
                    showToast(vo.getMsg());
                    if (!PrefsStore.getStringOrDefault("newServerPhone", "").isEmpty()) {
                        ApiConfig.serverPhone = PrefsStore.getString("newServerPhone");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
                if (!PrefsStore.getStringOrDefault("newServerPhone", "").isEmpty()) {
                    ApiConfig.serverPhone = PrefsStore.getString("newServerPhone");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Returns early while the dialog is showing. The content view is set after show(), because
     * AlertDialog installs its own layout when first shown, and an earlier setContentView would be
     * replaced. Confirming increments locationDialogCount and opens the system location settings.
     */
    public void showLocationSettingsDialog() {
        Dialog dialog = locationSettingsDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        (locationSettingsDialog = new AlertDialog.Builder(this).create()).show();
        View locationView = LayoutInflater.from(this).inflate(R.layout.dialog_location_settings, null);
        ((Button) locationView.findViewById(R.id.popup_menu_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationSettingsDialog.dismiss();
            }
        });
        ((Button) locationView.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationSettingsDialog.dismiss();
                locationDialogCount++;
                openLocationSettings(HomeActivity.this);
            }
        });
        Window window = locationSettingsDialog.getWindow();
        window.setContentView(locationView);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.dialog_window_bg));
    }

    /**
     * Confirm opens the app's notification settings; cancel only closes the dialog.
     */
    public void showNotificationDialog() {
        (notificationDialog2 = new MessageDialog2(this, "开启系统通知",
                "提醒设置成功，将在长江汇-消息中收到消息提醒，请开启通知确保第一时间收到提醒"))
                .setListener(new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                openNotificationSettings();
            }

            @Override
            public void onCancel() {}
        });
        notificationDialog2.show();
    }

    /**
     * Increments locationDialogShown so checkLocationPermission does not show the dialog again in
     * this instance. "Authorize" opens the app's details page in system settings, where the
     * permission can be granted.
     */
    public void showLocationPermissionDialog() {
        Dialog dialog = locationPermissionDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        locationDialogShown++;
        DebugLog.logVerbose("弹窗");
        (locationPermissionDialog = new AlertDialog.Builder(this).create()).show();
        View locationView = LayoutInflater.from(this).inflate(R.layout.dialog_location_permission, null);
        ((TextView) locationView.findViewById(R.id.tv_message))
                .setText("请设置长江汇获取定位权限\r\n小米手机请确保没有开启模糊定位功能");
        ((Button) locationView.findViewById(R.id.popup_menu_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logVerbose("点击取消");
                locationPermissionDialog.dismiss();
            }
        });
        Button okBtn = (Button) locationView.findViewById(R.id.btn_ok);
        okBtn.setText("立即授权");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPermissionDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        Window window = locationPermissionDialog.getWindow();
        window.setContentView(locationView);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.dialog_window_bg));
    }

    /**
     * Both branches build the same path, "cjh.apk" in the app's external files directory. Above
     * API 23 the file is shared through the FileProvider authority, which must match the provider
     * declared for the app; older versions use a file URI. Any failure is shown as a toast.
     */
    void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                file = new File(getExternalFilesDir(null), "cjh.apk");
            } else {
                String localPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "cjh.apk";
                file = new File(localPath);
            }
            Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, "com.zalbenia.android.jscf.myfileprovider", file)
                    : Uri.fromFile(file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            DebugLog.logVerbose(Build.VERSION.SDK_INT + "=======int");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also writes the global tab state. Without server data it resets all four tabs to the normal
     * drawables and labels, then highlights the chosen one. With server data each image uses the
     * icon's current drawable as placeholder and error, so icons do not blank while loading. An
     * empty URL is swapped for "a" because Picasso rejects an empty path, and that load then fails
     * back to the current icon.
     */
    private void updateTabIcons(int index) {
        ApiConfig.currentTabState = index;
        if (bottomMenuData == null) {
            activityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_home_normal));
            classIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_class_normal));
            shopCarIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_cart_normal));
            mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_mine_normal));
            activityLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
            activityLabel.setText("首页");
            classLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
            classLabel.setText("分类");
            shopCarLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
            shopCarLabel.setText("购物车");
            mineLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
            mineLabel.setText("我的");
            switch (index) {
                case 0:
                    activityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_home_selected));
                    activityLabel.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
                case 1:
                    classIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_class_selected));
                    classLabel.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
                case 2:
                    shopCarIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_cart_selected));
                    shopCarLabel.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
                case 3:
                    mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_mine_selected));
                    mineLabel.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
            }
        } else {
            Picasso imageLoader = Picasso.with(this);
            RequestCreator strImg1 = imageLoader.load("".equals(bottomMenuData.getHome().getImgNormal()) ? "a" : bottomMenuData.getHome().getImgNormal());
            strImg1.placeholder(activityIcon.getDrawable());
            strImg1.error(activityIcon.getDrawable());
            strImg1.into(activityIcon);

            RequestCreator strImg2 = Picasso.with(this).load("".equals(bottomMenuData.getClassify().getImgNormal()) ? "a" : bottomMenuData.getClassify().getImgNormal());
            strImg2.placeholder(classIcon.getDrawable());
            strImg2.error(classIcon.getDrawable());
            strImg2.into(classIcon);

            RequestCreator strImg3 = Picasso.with(this).load("".equals(bottomMenuData.getShopCar().getImgNormal()) ? "a" : bottomMenuData.getShopCar().getImgNormal());
            strImg3.placeholder(shopCarIcon.getDrawable());
            strImg3.error(shopCarIcon.getDrawable());
            strImg3.into(shopCarIcon);

            RequestCreator strImg4 = Picasso.with(this).load("".equals(bottomMenuData.getMine().getImgNormal()) ? "a" : bottomMenuData.getMine().getImgNormal());
            strImg4.placeholder(mineIcon.getDrawable());
            strImg4.error(mineIcon.getDrawable());
            strImg4.into(mineIcon);

            activityLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
            classLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
            shopCarLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
            mineLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
            activityLabel.setText(bottomMenuData.getHome().getText());
            classLabel.setText(bottomMenuData.getClassify().getText());
            shopCarLabel.setText(bottomMenuData.getShopCar().getText());
            mineLabel.setText(bottomMenuData.getMine().getText());

            switch (index) {
                case 0:
                    RequestCreator select0 = Picasso.with(this).load(bottomMenuData.getHome().getImgPress());
                    select0.placeholder(activityIcon.getDrawable());
                    select0.error(activityIcon.getDrawable());
                    select0.into(activityIcon);
                    activityLabel.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
                case 1:
                    RequestCreator select1 = Picasso.with(this).load(bottomMenuData.getClassify().getImgPress());
                    select1.placeholder(classIcon.getDrawable());
                    select1.error(classIcon.getDrawable());
                    select1.into(classIcon);
                    classLabel.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
                case 2:
                    RequestCreator select2 = Picasso.with(this).load(bottomMenuData.getShopCar().getImgPress());
                    select2.placeholder(shopCarIcon.getDrawable());
                    select2.error(shopCarIcon.getDrawable());
                    select2.into(shopCarIcon);
                    shopCarLabel.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
                case 3:
                    RequestCreator select3 = Picasso.with(this).load(bottomMenuData.getMine().getImgPress());
                    select3.placeholder(mineIcon.getDrawable());
                    select3.error(mineIcon.getDrawable());
                    select3.into(mineIcon);
                    mineLabel.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
            }
        }
    }

    /**
     * Subscribes the member to the live activity. On "0000" it pushes the new subscriber count to
     * both fragments, adds a JPush tag for the activity id so pushes about it reach this device,
     * and asks the user to enable notifications if they are off.
     */
    private void appointLive(String activityId) {
        int memberId = ((Application) getApplication()).getMemberId();
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("memberId", memberId);
            jobject.put("activityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose("appointLive:" + jobject.toString() + "   ----");
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.appointLiveUrl(), jobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose("appointLive:" + response.toString());
                AppointLiveResponse responseBean = JsonUtils.fromJson(response.toString(), AppointLiveResponse.class);
                if ("0000".equals(responseBean.getCode())) {
                    showAppointSuccess(activityId, responseBean.getData().getSubscribeNum());
                    addJPushTag(activityId);
                    if (!isNotificationEnabled(HomeActivity.this)) {
                        showNotificationDialog();
                    }
                } else {
                    showToast(responseBean.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends clipboard text to the server for recognition. On "0000" it blocks further checks
     * (checkCommandFlag false) and shows the order dialog with commandUrl, title and content. Any
     * other code re-enables checks and clears the clipboard, so the same text is not re-sent on
     * every resume.
     */
    private void checkCommand(String command) {
        Application application = (Application) getApplication();
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("command", command);
            jobject.put("memberId", application.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose("checkCommand.params：" + jobject.toString());
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.checkCommandUrl(), jobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose("checkCommand.Response：" + response.toString());
                if ("0000".equals(response.optString("code"))) {
                    ApiConfig.checkCommandFlag = false;
                    showOrderDialog(command, response.optJSONObject("data").optString("commandUrl"),
                            response.optJSONObject("data").optString("title"),
                            response.optJSONObject("data").optString("content"));
                } else {
                    ApiConfig.checkCommandFlag = true;
                    clearClipboard();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * On "0000" it calls openLiveRoom with the new count; through buildLiveRoomJson(…, false) that
     * also removes the activity's JPush tag.
     */
    private void cancelAppoint(String activityId) {
        int memberId = ((Application) getApplication()).getMemberId();
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("memberId", memberId);
            jobject.put("activityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.cancelAppointUrl(), jobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppointLiveResponse responseBean = JsonUtils.fromJson(response.toString(), AppointLiveResponse.class);
                if ("0000".equals(responseBean.getCode())) {
                    openLiveRoom(activityId, responseBean.getData().getSubscribeNum());
                    showToast("取消预约成功");
                } else {
                    showToast(responseBean.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Binds the alias with sequence 0 on the UI thread. It then reports the alias to the server
     * without waiting for the JPush result.
     */
    private void setJPushAlias(String alias) {
        DebugLog.logVerbose("alias：" + alias);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setAlias(HomeActivity.this, 0, alias);
            }
        });
        activateUavAlias(alias);
    }

    /**
     * Anchored at the bottom centre of the cover layout. The close listener chains into the share
     * popup.
     */
    private void showCouponPopup(String couponNum) {
        (couponPopup = new GiftCouponPopup(this, popupCloseListener, couponNum)).showAtLocation((View) findViewById(R.id.content_cover), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends a "homeClick" analytics event only for signed-in members (id above 0). The phone is
     * added only when non-empty.
     */
    private void reportHomeClick(String adName) {
        int memberId = Application.getInstance().getMemberId();
        if (memberId > 0) {
            Map<String, String> mapValues = new HashMap<>();
            mapValues.put("memberId", "" + memberId);
            mapValues.put("shipName", Application.getInstance().getShipName());
            mapValues.put("stationId", Application.getInstance().getStationId());
            mapValues.put("eventName", adName);
            String phone = Application.getInstance().getPhone();
            if (!TextUtils.isEmpty(phone)) {
                mapValues.put("phone", phone);
            }
            MobclickAgent.onEvent(this, "homeClick", mapValues);
        }
    }

    /**
     * Every view routes to onClick, which switches on view id; bottomBarOne is the home tab and
     * bottomBarTwo the cart tab.
     */
    @Override
    protected void initListeners() {
        bottomBarOne.setOnClickListener(this);
        bottomBarTwo.setOnClickListener(this);
        classTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        alreadySeeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        coverLayout1.setOnClickListener(this);
        cancelView1.setOnClickListener(this);
        coverImage1.setOnClickListener(this);
    }

    /**
     * Posts site and member to the home red-bag endpoint each time home is shown. Errors are only
     * logged.
     */
    public void requestHomeRedBag() {
        JSONObject params = new JSONObject();
        try {
            params.put("siteId", ApiConfig.clientType);
            params.put("memberId", Application.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(params.toString() + "   ----获取首页红包数据");
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.homeRedBagUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                response.toString();
                if (JsonUtils.fromJson(response.toString(), HomeMenuHttpResponse.class).getCode().equals("0000")) {
                    LayoutInflater.from(HomeActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose("===============================");
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Returns true only when the gap since the last accepted click is strictly between 0 and 500
     * ms. Fast clicks do not move the timestamp. Example: accepted at 1000, tap at 1300 returns
     * true, tap at 1600 returns false and becomes the new baseline.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0L < timeD && timeD < 500L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Skipped for guests. "0000" shows the dialog in the ready state and "0001" in the error
     * state, both with the server message. Other codes do nothing. The dialog is created once and
     * not re-shown while already visible.
     */
    public void requestRedBagState() {
        if (Application.getInstance().getMemberId() <= 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", Application.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.redBagStateUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                DebugLog.logVerbose("refreshRedBagState：" + result);
                GeneralResponse generalResponse = JsonUtils.fromJson(result, GeneralResponse.class);
                if ("0000".equals(generalResponse.getCode())) {
                    if (redBagDialog == null) {
                        redBagDialog = new RedBagDialog(HomeActivity.instance);
                    }
                    if (!redBagDialog.isShowing()) {
                        redBagDialog.show();
                        redBagDialog.showReady(generalResponse.getMsg());
                    }
                } else if ("0001".equals(generalResponse.getCode())) {
                    if (redBagDialog == null) {
                        redBagDialog = new RedBagDialog(HomeActivity.instance);
                    }
                    if (!redBagDialog.isShowing()) {
                        redBagDialog.show();
                        redBagDialog.showError(generalResponse.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Shares a WeChat web page whose URL is ApiConfig.wxAuthUrl with its "zzMutexCodezz"
     * placeholder replaced by mutexCode. Index 0 uses scene 0 (chat) with title and description;
     * index 1 uses scene 1 (timeline) with the message as title. The thumbnail is the
     * BitmapDrawable loaded into shareIconImage by initData.
     */
    private void selectCartTabAt(int index) {
        if (!isWeChatInstalled()) {
            Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = ApiConfig.wxAuthUrl.replace("zzMutexCodezz", mutexCode);
            ApiConfig.shareMutexCode = mutexCode;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            if (index == 0) {
                msg.title = loveShareTitle;
                msg.description = loveShareMsg;
            } else {
                msg.title = loveShareMsg;
            }
            msg.setThumbImage(((BitmapDrawable) shareIconImage.getDrawable()).getBitmap());
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "love_share_tag";
            req.message = msg;
            req.scene = index != 0 ? 1 : 0;
            wxApi.sendReq(req);
        }
    }

    /**
     * Whatever index the cart fragment passes, this returns the user to home.
     */
    @Override
    public void selectTab(int index) {
        showHomeFragment();
        updateTabIcons(0);
        ApiConfig.currentTabState = 0;
    }

    /**
     * Posts a one-element goodsIds array with "all" set to "0". On success it toasts and calls
     * notifyCollectionChanged with "0".
     */
    private void cancelGoodsCollection(String goodsId) {
        JSONObject object = new JSONObject();
        try {
            JSONArray goodsIds = new JSONArray();
            goodsIds.put(0, goodsId);
            object.put("memberId", Application.getInstance().getMemberId());
            object.put("all", "0");
            object.put("goodsIds", goodsIds);
            object.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(object.toString() + "   ----");
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.cancelCollectionUrl(), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                SimpleDetialVo simpleDetialVo = JsonUtils.fromJson(response.toString(), SimpleDetialVo.class);
                if (simpleDetialVo.getCode().equals("0000")) {
                    showToast("取消收藏");
                    notifyCollectionChanged("0");
                } else {
                    showToast(simpleDetialVo.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast(getResources().getString(R.string.net_err));
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Re-sets the current clip and then sets null text. Any exception is printed and ignored.
     */
    public void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                cm.setPrimaryClip(cm.getPrimaryClip());
                cm.setText(null);
                DebugLog.logVerbose("clearClipboard清除剪切板内容");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On "0000" the dialog is created on first use with the static instance and receives the rain
     * setup data. Other codes toast the message.
     */
    public void requestInitRedBag() {
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", Application.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.redBagInitUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                DebugLog.logVerbose("initRedBagRain:" + result);
                RedBagInitResponse initResponse = JsonUtils.fromJson(result, RedBagInitResponse.class);
                if ("0000".equals(initResponse.getCode())) {
                    if (redBagDialog == null) {
                        redBagDialog = new RedBagDialog(HomeActivity.instance);
                    }
                    redBagDialog.sendInitData(initResponse.getData());
                } else {
                    ToastUtils.show(HomeActivity.this, initResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Posts rainId and numberClicks from the page. Code "0002" is ignored. With no prize name and
     * no amount the result goes straight to redBagDialog, which jsCallAppInit's setup creates.
     * Otherwise a non-cancellable coupon dialog shows the prize first and passes the result on
     * when closed.
     */
    public void drawRedBagPrize(String json) {
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(json);
            params.put("memberId", Application.getInstance().getMemberId());
            params.put("rainId", jsonObject.optString("rainId"));
            params.put("numberClicks", jsonObject.optString("numberClicks"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.redBagDrawUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                DebugLog.logVerbose("rainDrawAPrize:" + result);
                RedBagFinishResponse finishResponse = JsonUtils.fromJson(result, RedBagFinishResponse.class);
                if (!"0002".equals(finishResponse.getCode())) {
                    if (redPacketDialog == null) {
                        redPacketDialog = new CouponDetailDialog(HomeActivity.instance);
                        redPacketDialog.setCancelable(false);
                    }
                    String actName = finishResponse.getData().getActName();
                    String amount = finishResponse.getData().getAmount();
                    if (TextUtils.isEmpty(amount) && TextUtils.isEmpty(actName)) {
                        redBagDialog.showResult(finishResponse);
                    } else if (!redPacketDialog.isShowing()) {
                        redPacketDialog.show();
                        redPacketDialog.setContent(actName, amount);
                        redPacketDialog.setCloseListener(new CouponDetailDialog.CloseListener() {
                            @Override
                            public void close() {
                                redBagDialog.showResult(finishResponse);
                            }
                        });
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                ToastUtils.show(HomeActivity.this, "网络繁忙，请稍后再试");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends the named analytics event only for members with id above 0, with the phone when known.
     */
    private void reportCaseEvent(String action) {
        int memberId = Application.getInstance().getMemberId();
        if (memberId > 0) {
            Map<String, String> mapValues = new HashMap<>();
            mapValues.put("memberId", "" + memberId);
            mapValues.put("ShipName", Application.getInstance().getShipName());
            mapValues.put("stationId", Application.getInstance().getStationId());
            String phone = Application.getInstance().getPhone();
            if (!TextUtils.isEmpty(phone)) {
                mapValues.put("phone", phone);
            }
            MobclickAgent.onEvent(this, action, mapValues);
        }
    }

    /**
     * Runs on the UI thread. The whole tag set, not just the new id, is sent to JPush. The
     * preference string gets "id_" appended: "12_" plus 34 gives "12_34_".
     */
    private void addJPushTag(String activityId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jpushTags.add(activityId);
                JPushInterface.addTags(HomeActivity.this, 0, jpushTags);
                userPrefs.edit().putString("tagStr", userPrefs.getString("tagStr", "") + activityId + "_").commit();
            }
        });
    }

    /**
     * Waits one second before reading the clipboard. Only text containing the app's share phrase
     * is sent to checkCommand, and nothing is read while the order dialog is open.
     */
    public void checkOrderClipboard() {
        if (clipboardCheckEnabled) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String resultString = getClipboardText(HomeActivity.this);
                    String checkOrderString = "checkOrder:" + resultString;
                    if (!TextUtils.isEmpty(resultString) && resultString.contains("复制整段话打开【长江汇】")) {
                        checkCommand(resultString);
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Asks the WeChat SDK first. If it reports not installed, a scan of installed packages for
     * "com.tencent.mm" is the fallback.
     */
    public boolean isWeChatInstalled() {
        if (!WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId).isWXAppInstalled()) {
            List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
            if (packs != null) {
                for (int i = 0; i < packs.size(); i++) {
                    if (packs.get(i).packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Acts only for a tag that is known. It deletes that single tag from JPush and rebuilds the
     * preference string from the remaining set; HashSet order is unspecified, so the stored order
     * may change.
     */
    private void removeJPushTag(String activityId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Set<String> tagSet = new HashSet<>();
                tagSet.add(activityId);
                if (jpushTags.contains(activityId)) {
                    JPushInterface.deleteTags(HomeActivity.this, 0, tagSet);
                    jpushTags.remove(activityId);
                    Iterator<String> it = jpushTags.iterator();
                    String tagStr = "";
                    while (it.hasNext()) {
                        tagStr = tagStr + it.next() + "_";
                    }
                    userPrefs.edit().putString("tagStr", tagStr).commit();
                }
            }
        });
    }

    public void openLocationSettings(Context context) {
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    /**
     * Local day index: epoch milliseconds plus the zone offset, divided by one day. Example: with
     * a +8 h offset, 57600000 ms (16:00 UTC on day 0) plus 28800000 gives 86400000, which is local
     * day 1.
     */
    private static long toDayNumber(long time) {
        return (time + TimeZone.getDefault().getOffset(time)) / (86400 * 1000L);
    }

    /**
     * The ignorable update dialog. Confirm, unless it is a double tap, opens the download URL in a
     * view intent and finishes this activity. Ignore stores the server time as "firstUpdateTime",
     * so later checks wait until the server time is at least 86400 above it.
     */
    private void showUpdateDialog(String desc, String url, String timeStamp) {
        try {
            JSONObject params = new JSONObject();
            params.put("title", "发现新版本");
            params.put("info", desc);
            params.put("ok", "立即更新");
            params.put("cancle", "忽略");
            String message = params.toString();
            TipDialog dialog = new TipDialog(this, R.style.CommonDialogStyle, message);
            dialog.show();
            dialog.setListener(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    if (!isFastClick()) {
                        dialog.dismiss();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        ((Activity) activityContext).startActivityForResult(intent, 0);
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    PrefsStore.putString("firstUpdateTime", timeStamp);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from the compat query counts as notifications disabled.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean isOpened;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            isOpened = false;
        }
        return isOpened;
    }

    /**
     * Result 0 reloads the cached menu and redraws the tab bar at the current tab. Unlike
     * loadBottomMenuCache, it does not check that all five entries are present.
     */
    @Override
    public void onHomeDataLoaded(int res) {
        if (res == 0) {
            String jsonStr = getSharedPreferences("bottom_icon_json", Context.MODE_PRIVATE).getString("bottom_icon_json", "{}");
            if (jsonStr.equals("{}")) {
                bottomMenuData = null;
            } else {
                bottomMenuData = JsonUtils.fromJson(jsonStr, HomeMenuListVo.class).getData();
                updateTabIcons(ApiConfig.currentTabState);
            }
        }
    }

    /**
     * Linear scan of installed packages. An empty name matches nothing, which is what
     * handleJsAction passes when wxid has no comma.
     */
    public boolean isPackageInstalled(String packageName) {
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            if (packageName.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches page actions by appopenId. "2" and "26" open a web page. "3" launches the package
     * named after the comma in wxid (e.g. "x,com.a.b" gives "com.a.b") or opens a fixed store
     * page. "4" launches a mini program, where path "#" means none. "28" and "29" require a
     * member. Unknown types do nothing.
     */
    private void handleJsAction(String type, String url, String path, String userName) {
        Intent intent = new Intent();
        switch (type) {
            case "2":
            case "26":
                intent.setClass(this, AdWebViewActivity.class);
                intent.putExtra("adUrl", url);
                startActivity(intent);
                break;
            case "3": {
                String packageName;
                if (!TextUtils.isEmpty(userName) && userName.contains(",")) {
                    packageName = userName.split(",")[1];
                } else {
                    packageName = "";
                }
                if (isPackageInstalled(packageName)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                    break;
                }
                Uri uri = Uri.parse("https://mobile.baidu.com/item?docid=27726739&source=aladdin%40wise_app13%40info&ala=strong%4027726739%403993908%40mobileapp.baidu.com%40info%40%E8%88%B9%E5%AE%B6%E6%83%A0&ala=app_mobile_rich%405267%40s%40%E8%88%B9%E5%AE%B6%E6%83%A0%407645048135687844927%40info&from=1022306m&sid=");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            }
            case "4": {
                DebugLog.logVerbose("厂商：" + Build.BRAND + "-型号：" + Build.MODEL + "-厂商：" + Build.MANUFACTURER
                        + "-版本号：" + Build.HARDWARE);
                if (!isWeChatInstalled()) {
                    ToastUtils.show(this, "您未安装微信，请安装微信后再使用该功能");
                    return;
                }
                String brand = Build.BRAND.toUpperCase();
                // On Android 10, devices of two specific brands get a hint to allow WeChat's
                // floating-window permission before the launch is sent.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && ("HUAWEI".equals(brand) || "HONOR".equals(brand))) {
                    ToastUtils.show(this, "如未拉起微信小程序，请打开手机微信的悬浮窗权限");
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                if (!path.equals("#")) {
                    req.path = path;
                }
                req.miniprogramType = 0;
                wxApi.sendReq(req);
                break;
            }
            case "5":
                reportHomeClick("特色主题馆");
                intent.setClass(this, CharacteristicThemePavilionActivity.class);
                intent.putExtra("categoryId", path);
                startActivity(intent);
                break;
            case "6":
                reportCaseEvent("case1");
                intent.setClass(this, OilDetailActivity.class);
                startActivity(intent);
                break;
            case "7":
                reportCaseEvent("case7");
                intent.setClass(this, MustBuyActivity.class);
                startActivity(intent);
                break;
            case "8":
                reportCaseEvent("case8");
                intent.setClass(this, CalendarActivity.class);
                startActivity(intent);
                break;
            case "9":
                reportCaseEvent("case9");
                intent.setClass(this, JointlyCardActivity.class);
                intent.putExtra("adUrl", path);
                startActivity(intent);
                break;
            case "10":
                reportCaseEvent("case10");
                intent.setClass(this, RegisterNewGoodsActivity.class);
                intent.putExtra("firstPage", "1");
                startActivity(intent);
                break;
            case "11":
                reportCaseEvent("case11");
                intent.setClass(this, YaoQingYouLiActivity.class);
                startActivity(intent);
                break;
            case "12":
                reportCaseEvent("case12");
                intent.setClass(this, GuaGuaLeDetailActivity.class).putExtra("url", path);
                startActivity(intent);
                break;
            case "13":
                reportCaseEvent("case13");
                intent.setClass(this, YaoChuanYouLiActivity.class);
                startActivity(intent);
                break;
            case "14":
                reportCaseEvent("case18");
                intent.setClass(this, ReChargeBarActivity.class);
                startActivity(intent);
                break;
            case "15":
                reportHomeClick("积分商城");
                intent.setClass(this, JiFenShopActivity.class);
                startActivity(intent);
                break;
            case "16":
                reportHomeClick("领券中心");
                intent.setClass(this, GetTicketActivity.class);
                startActivity(intent);
                break;
            case "17":
                reportHomeClick("新手一元领");
                intent.setClass(this, NewHandWebViewActivity.class);
                startActivity(intent);
                break;
            case "18":
                reportHomeClick("余额充值");
                intent.setClass(this, RechargeActivity.class);
                startActivity(intent);
                break;
            case "19":
                reportHomeClick("代收快递");
                intent.setClass(this, ExpressDeliveryAssistantActivity.class);
                startActivity(intent);
                break;
            case "20":
                checkCameraPermission();
                break;
            case "21":
                reportHomeClick("大V认证");
                startActivity(new Intent(this, DaVActivity.class));
                break;
            case "22":
                reportHomeClick("我的收藏");
                intent.setClass(this, MyGoodsCollectionActivity.class);
                startActivity(intent);
                break;
            case "23":
                reportHomeClick("秒杀活动");
                intent.setClass(this, MiaoShaActivity.class);
                startActivity(intent);
                break;
            case "24":
                reportHomeClick("闪购活动");
                intent.setClass(this, ShanGouActivity.class);
                startActivity(intent);
                break;
            case "25":
                reportHomeClick("分类页面");
                startActivity(new Intent(this, ClassActivity.class));
                break;
            case "27":
                reportHomeClick("满折专区");
                startActivity(new Intent(this, ManZheActivity.class));
                break;
            case "28": {
                if (Application.getInstance().getMemberId() <= 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                reportHomeClick("汇直播商城");
                Intent intent1 = new Intent(this, WDActivity.class);
                intent1.putExtra("startType", 1);
                startActivity(intent1);
                break;
            }
            case "29":
                if (Application.getInstance().getMemberId() <= 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                reportHomeClick("红包雨");
                startActivity(new Intent(this, RedBagActivity.class));
                break;
            case "33":
                reportHomeClick("储量查询");
                startActivity(new Intent(this, ReserveActivity.class));
                DebugLog.logVerbose("储量查询");
                break;
            case "34":
                reportHomeClick("苏宁供应链");
                openSuningPage();
                break;
            case "35":
                startActivity(new Intent(this, ServiceEvaluationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Tells the home fragment the appointment was cancelled, with the new subscriber count.
     * Building the JSON with appointed false also removes the activity's JPush tag.
     */
    public void openLiveRoom(String liveRecordId, String roomId) {
        HomeFragment fragment = homeFragment;
        if (fragment != null) {
            fragment.notifyCancelAppoint(buildLiveRoomJson(liveRecordId, roomId, false));
        }
        DiscoverFragment discover = discoverFragment;
        if (discover != null) {
            discover.sendEvent(liveRecordId, roomId, buildLiveRoomJson(liveRecordId, roomId, false));
            throw null;
        }
    }

    /**
     * Suspends clipboard checks while the dialog is up. Confirm opens the command URL with the
     * command text as "order"; cancel also clears the clipboard. Both re-enable checks.
     */
    private void showOrderDialog(String command, String url, String title, String content) {
        clipboardCheckEnabled = false;
        (orderDialog = new MessageDialog2(this, title, content)).setListener(new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(HomeActivity.this, AdWebViewActivity.class);
                intent.putExtra("order", command);
                intent.putExtra("adUrl", url);
                startActivity(intent);
                clipboardCheckEnabled = true;
            }

            @Override
            public void onCancel() {
                clipboardCheckEnabled = true;
                clearClipboard();
            }
        });
        orderDialog.show();
    }

    /**
     * Shows the loading dialog and posts member, goods and site. Success and error both dismiss
     * it, then toast.
     */
    private static final void doAddToGoodsCollection(HomeActivity outer, String goodsId, JoinPoint thiz) {
        outer.showDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", Application.getInstance().getMemberId());
            object.put("goodsId", goodsId);
            object.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(object.toString() + "   ----");
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.addCollectionUrl(), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                outer.dismissDialog();
                GeneralResponse result = JsonUtils.fromJson(response.toString(), GeneralResponse.class);
                if ("0000".equals(result.getCode())) {
                    outer.showToast("收藏成功");
                } else {
                    outer.showToast(result.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                outer.dismissDialog();
                outer.showToast(outer.getResources().getString(R.string.net_err));
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    /**
     * Registers the JPush alias with the server. The response code is parsed but nothing depends
     * on it.
     */
    private void activateUavAlias(String alias) {
        Application application = (Application) getApplication();
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("alias", alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose("activeUAV:" + jobject.toString() + "   ----");
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.activeUavUrl(), jobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose("activeUAV:" + response.toString());
                "0000".equals(JsonUtils.fromJson(response.toString(), AppointLiveResponse.class).getCode());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Hides every fragment created so far, including discover, so the one shown afterwards in the
     * same transaction is the only one visible.
     */
    @SuppressLint("NewApi")
    private void hideAllFragments(FragmentTransaction transaction) {
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
        if (shopCarFragment != null) {
            transaction.hide(shopCarFragment);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        }
    }

    /**
     * Even without calendar access, confirming subscribes the user, but no calendar reminder is
     * added. Cancel only toasts.
     */
    public void showCalendarPermissionDialog(Context context) {
        (calendarPermissionDialog = new PermissionDialog(context, "未允许长江汇使用日历", "请设置长江汇获取日历权限"))
                .setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onConfirm() {
                calendarPermissionDialog.dismiss();
                appointLive(appointActivityId);
            }

            @Override
            public void onCancel() {
                ToastUtils.show(context, "未获取到使用日历权限，请授权后再使用");
            }
        });
        calendarPermissionDialog.show();
    }

    /**
     * Both conditions must hold: the times are less than a day apart, and they fall on the same
     * local day. Example: 23:00 and 01:00 the next day are two hours apart but on different day
     * numbers, so the result is false.
     */
    private boolean isSameDay(long time1, long time2) {
        final long oneDay = 86400 * 1000L;
        long dif = time1 - time2;
        return dif < oneDay && dif > oneDay * -1L && toDayNumber(time1) == toDayNumber(time2);
    }

    /**
     * The forced update dialog: its cancel label is empty. UpdateDialog does the download. When
     * installing needs permission it calls openUnknownSourcesSettings, and request 2020 then
     * continues with installApk.
     */
    private void showVersionUpdate(String desc, String url, String timeStamp) {
        try {
            JSONObject params = new JSONObject();
            params.put("title", "发现新版本");
            params.put("info", desc);
            params.put("ok", "立即更新");
            params.put("cancle", "");
            String message = params.toString();
            UpdateDialog dialog = new UpdateDialog(this, R.style.CommonDialogStyle, message, url, this, new UpdateDialog.InstallPermissionListener() {
                @Override
                public void onInstallPermissionRequired() {
                    openUnknownSourcesSettings();
                }
            });
            dialog.show();
            dialog.setListener(new UpdateDialog.UpdateListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    isFastClick();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only account and token are used: they are cached for the live module and saved in its
     * preferences before the NIM login. That login ends in enterLiveRoom.
     */
    private void loginAndEnterLive(Context context, String account, String token, int flag, String roomId,
            String jsonList) {
        DemoCache.setAccount(account);
        saveLoginInfo(account, token);
        loginNim(account, token);
    }

    /**
     * Linear search by liveRecordId. It returns the first match, or null when none matches.
     */
    private GetLivesVo.DataBean.LiveListBean findLiveById(String liveRecordId, List<GetLivesVo.DataBean.LiveListBean> liveList) {
        for (int i = 0; i < liveList.size(); i++) {
            if (liveList.get(i).getLiveRecordId().equals(liveRecordId)) {
                return liveList.get(i);
            }
        }
        return null;
    }

    /**
     * Uses the first calendar on the device; with no calendar, nothing is written. The event lasts
     * five minutes (300000 ms) from the appointment time in the default time zone. The reminder
     * fires at start (0 minutes) with method 1, the alert method. The cursor is closed in finally.
     */
    @SuppressLint("NewApi")
    private void addCalendarReminder(long appointmentTime) {
        String calendarUrl;
        String reminderUrl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calendarUrl = "content://com.android.calendar/calendars";
            reminderUrl = "content://com.android.calendar/reminders";
        } else {
            calendarUrl = "content://calendar/calendars";
            reminderUrl = "content://calendar/reminders";
        }
        Cursor userCursor = getContentResolver().query(Uri.parse(calendarUrl), null, null, null, null);
        if (userCursor == null) {
            return;
        }
        try {
            if (userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                String calId = userCursor.getString(userCursor.getColumnIndex("_id"));
                ContentValues event = new ContentValues();
                ContentValues reminder = new ContentValues();
                TimeZone tz = TimeZone.getDefault();
                event.put("dtstart", Long.valueOf(appointmentTime));
                event.put("dtend", Long.valueOf(300000L + appointmentTime));
                event.put("title", "长江汇App");
                event.put("description", "订阅的直播马上开始啦");
                event.put("calendar_id", calId);
                event.put("eventLocation", "");
                event.put("eventTimezone", tz.getID());
                reminder.put("event_id",
                        getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event).getLastPathSegment());
                reminder.put("minutes", Integer.valueOf(0));
                reminder.put("method", Integer.valueOf(1));
                getContentResolver().insert(Uri.parse(reminderUrl), reminder);
            }
        } finally {
            userCursor.close();
        }
    }

    /**
     * Sends the new subscriber count for the activity to the home fragment as JSON.
     */
    public void showAppointSuccess(String activityId, String reserveCount) {
        HomeFragment fragment = homeFragment;
        if (fragment != null) {
            fragment.notifyAppointSucceed(buildLiveRoomJson(activityId, reserveCount, true));
        }
        DiscoverFragment discover = discoverFragment;
        if (discover != null) {
            discover.reportEvent(activityId, reserveCount, buildLiveRoomJson(activityId, reserveCount, true));
            throw null;
        }
    }

    /**
     * Both strings must be integers. Example: ("15","230",true) gives the Gson JSON of
     * AppCallJSLiveBean(15, 230). With appointed false it also removes the JPush tag for the id, a
     * side effect that cancel paths rely on.
     */
    public String buildLiveRoomJson(String id, String reserveCount, boolean appointed) {
        int activityId = Integer.parseInt(id);
        int count = Integer.parseInt(reserveCount);
        if (!appointed) {
            removeJPushTag(id);
        }
        AppCallJSLiveBean jslive = new AppCallJSLiveBean(activityId, count);
        return new Gson().toJson(jslive);
    }

    /**
     * Returns the first clip item coerced to text, or null when the service, clip, item or text is
     * missing.
     */
    public String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    CharSequence str = item.coerceToText(context);
                    if (str != null) {
                        return str.toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Posts goods, site and member without a loading dialog. Success toasts and broadcasts the
     * cart-change action, which makes cartCountReceiver refresh the badge. Errors toast the
     * network message.
     */
    private static final void doAddGoodToCart(HomeActivity outer, String goodsId, JoinPoint thiz) {
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("goodsId", goodsId);
            jobject.put("siteId", ApiConfig.clientType);
            jobject.put("memberId", Application.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.addCartUrl(), jobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GeneralResponse result = JsonUtils.fromJson(response.toString(), GeneralResponse.class);
                if ("0000".equals(result.getCode())) {
                    outer.showToast("添加购物车成功");
                    outer.sendBroadcast(new Intent("changeShopCarCountBroadCast"));
                } else {
                    outer.showToast(result.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                outer.showToast(outer.getResources().getString(R.string.net_err));
            }
        });
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Forwards to the home page's collection state; homeFragment must already exist.
     */
    public void notifyCollectionChanged(String goodsId) {
        DebugLog.logVerbose("appCallJsCollectionGood:" + goodsId);
        homeFragment.notifyCollectionGood(goodsId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {}
}
