/*
 * Drives a screen that loads a list of reservable goods from the server in one of two modes, share
 * ("0") or exchange ("1"), and shows them in a grid with a banner carousel, rule texts and an
 * optional end-of-activity countdown. loadReservationData is the hub: onResume, the tab clicks,
 * pull-to-refresh, the adapter's add callback and the countdown's finish all call it, and its
 * response handler fills the share fields, starts ShipCountdownTimer, builds the banners and
 * toggles the views. The mode lives in the orderType field, which the response and error handlers
 * read rather than their own argument. Share actions send a web-page message to WeChat through
 * wxApi, using the share fields from the last successful load. The timer is cancelled on pause,
 * back, destroy and before each restart, and onResume's reload starts it again.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ReservationAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.BannerListVo;
import com.zalbenia.android.jscf.response.RreservationListVo;
import com.zalbenia.android.jscf.response.RreservationVo;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.utils.ConfirmDialog5;
import com.zalbenia.android.jscf.view.MyGridView;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.OptionsPopup;
import com.zalbenia.android.jscf.view.ShareDialog;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//滴滴到船
public class DiDiShipComingActivity extends MyBaseActionBarActivity {
    //商品数据
    private ArrayList<RreservationListVo> goodsList = new ArrayList<RreservationListVo>();

    //加载预约类型
    private String orderType = "0";
    //登陆状态
    private int loginState = 0;

    @ViewInject(name = "ll_timeEnd")
    private LinearLayout timeEndLayout;

    //倒计时
    @ViewInject(name = "tv_day")
    private TextView dayText;
    @ViewInject(name = "tv_hour")
    private TextView hourText;
    @ViewInject(name = "tv_minute")
    private TextView minuteText;
    @ViewInject(name = "tv_seconds")
    private TextView secondsText;

    //是否开了提示框
    private  boolean promptEnabled = false;

    //微信分享
    private IWXAPI wxApi = null;
    private String shareTitle = "";
    private String shareContent = "";
    private String logo;
    private String sharePath = "";
    private String promptInfo;

    //活动状态
    private String activityState;

    //轮播图控件
    private LinearLayout indicatorLayout;
    /**
     * Carousel pager; showBanners gives it an adapter on each successful load that carries
     * banners, and starts auto-scroll only once.
     */
    private MyViewPager bannerPager;
    /**
     * One dot per distinct banner, rebuilt by createIndicators; onPageSelected indexes into it, so
     * it must be built before pages change.
     */
    private ArrayList<ImageView> indicatorViews;

    //轮播图是否加载
    private boolean bannerStarted = false;

    @ViewInject(name = "btn_back")
    private ImageButton backButton;

    //自定义提示弹窗
    private ToastUtil toast;

    @ViewInject(name = "rl_middle")
    private RelativeLayout middleLayout;
    @ViewInject(name = "v_top")
    private View topView;

    //规则
    @ViewInject(name = "tv_rule")
    private TextView ruleText;

    /**
     * Replaced with a new adapter on every successful load; it is built with orderType so the
     * cells match the current mode.
     */
    private ReservationAdapter goodsAdapter;

    private MyGridView goodsGridView;

    //倒计时
    private ShipCountdownTimer countDownTimer;

    //大大到货规则说明
    @ViewInject(name = "tv_ruleMsg")
    private TextView ruleMsgText;

    //规则
    @ViewInject(name = "ll_left")
    private LinearLayout leftLayout;

    //马上发布预告
    @ViewInject(name = "btn_tosend")
    private Button sendButton;
    @ViewInject(name = "btn_toShare")
    private Button shareButton;
    //引导页图片
    @ViewInject(name = "gifDiDiComing")
    private ImageView guideImage;


    @ViewInject(name = "scr_top")
    private ScrollView scrollView;

    private PullToRefreshScrollView refreshScrollView;


    @ViewInject(name = "ll_share_activity")
    private LinearLayout shareActivityLayout;
    //背景区域
    @ViewInject(name = "tv_share_activity_text")
    private TextView shareActivityText;
    @ViewInject(name = "ll_exchange")
    private LinearLayout exchangeLayout;

    @ViewInject(name = "ll_innerNoData")
    private LinearLayout noDataLayout;
    //背景文字
    @ViewInject(name = "tv_exchange_text")
    private TextView exchangeText;

    @ViewInject(name = "tv_level")
    private TextView levelText;
    @ViewInject(name = "tv_devideLine")
    private TextView divideLine;

    //无数据提示
    @ViewInject(name = "tv_emptyTips")
    private TextView emptyTipsText;

    @ViewInject(name = "ll_didi_reservation")
    private LinearLayout didiReservationLayout;

    //背景文字
    @ViewInject(name = "tv_didi_reservation")
    private TextView didiReservationText;

    //透明区域图片
    @ViewInject(name = "spaceImg")
    private ImageView spaceImage;

    @ViewInject(name = "rl_haveRule")
    private RelativeLayout haveRuleLayout;

    @ViewInject(name = "ll_noRule")
    private LinearLayout noRuleLayout;

    @ViewInject(name = "tv_score")
    private TextView scoreText;
    //不在活动中的提示
    @ViewInject(name = "tv_noShare")
    private TextView noShareText;
    //分享数
    @ViewInject(name = "tv_shareNums")
    private TextView shareNumsText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_didi_ship_coming_lately;
    }

    /**
     * Registers the WeChat app id once per activity so later sendReq calls in shareToWeChat are
     * routed to WeChat, and lets a tap on the guide image dismiss it; the guide is only made
     * visible by the first successful load.
     */
    @Override
    protected void initData() {
        //微信
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.WX_APP_ID, true);
        wxApi.registerApp(ApiConfig.WX_APP_ID);

        guideImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                guideImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Measuring middleLayout with UNSPECIFIED specs makes it report its natural height before any
     * layout pass; topView is then resized to that height so the space above matches the middle
     * block. The step has to run before the first layout, since getMeasuredHeight is zero until
     * measure is called.
     */
    @Override
    protected void initView() {

        //让透明图片自适应
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int hight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        middleLayout.measure(width, hight);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height = middleLayout.getMeasuredHeight();
        topView.setLayoutParams(layoutParams);

        goodsGridView = (MyGridView) findViewById(R.id.grid_reservation);

        //分享活动-广告
        bannerPager = (MyViewPager) this.findViewById(R.id.adHotViewPager);
        indicatorLayout = (LinearLayout) this.findViewById(R.id.ll_indicator);

        initScrollLayout();

    }

    /**
     * Cancels the countdown so its onFinish cannot call loadReservationData and touch views after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Back cancels the countdown before the default handling finishes the activity; other keys
     * pass straight through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The timer is dropped while paused; it is not resumed here but restarted by onResume's reload
     * when the server still returns a remaining time.
     */
    @Override
    protected void onPause() {
        super.onPause();


        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Each return to the screen re-reads the login type and reloads the current mode, so a login
     * done in LoginActivity is seen by the send, reservation and share buttons.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //登陆状态
        loginState = Application.getInstance().getAppType();

        //加载网络数据
        loadReservationData(orderType);

        // Fills spaceImage, whose drawable later supplies the WeChat share thumbnail; placeholder
        // and error both use the same default picture, so the view always gets a drawable.
        RequestCreator imgRequest = com.squareup.picasso.Picasso.with(this).load("1234");

        imgRequest.placeholder(R.drawable.icon_defalut_picture);
        imgRequest.error(R.drawable.icon_defalut_picture);
        imgRequest.into(spaceImage);

    }

    /**
     * Reads the platform's internal status_bar_height dimension id through reflection and converts
     * it to pixels; on any failure the exception is printed and 0 is returned, so callers just get
     * no status bar allowance.
     */
    private  int getStatusBarHeight(){
        int statusBarHeight = 0;//状态栏高度
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Sizes the pull-to-refresh container to the visible area below a fixed 50dp top bar: display
     * height minus that bar minus the status bar. For example, with a 1920-pixel display, a
     * 150-pixel bar and a 72-pixel status bar the height becomes 1698. When the view has no layout
     * params yet, a MATCH_PARENT LinearLayout set is made so the height can still be applied.
     */
    private void initScrollLayout() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshscrollview);

        ViewGroup.LayoutParams params = refreshScrollView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            DebugLog.logVerbose("-----------------");
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

        int top = com.zalbenia.android.jscf.utils.UiUtils.dip2px(this, 50.0F);

        int statusBarHeight = getStatusBarHeight();//状态栏高度

        params.height = height - top -statusBarHeight;

        DebugLog.logVerbose("-1      "+height +"   "+top);

        refreshScrollView.setLayoutParams(params);

        //去除滚动突兀
        refreshScrollView.setVerticalScrollBarEnabled(false);
        refreshScrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
    }

    /**
     * 此方法用来添加指示器图标
     */
    private void createIndicators(int number) {
        // A fresh list replaces the old one and the container is emptied, so repeated loads do not
        // pile up dots. Each dot is 7dp square with a 3dp left gap, and only the first starts
        // selected, matching the pager's first page.
        indicatorViews = new ArrayList<ImageView>();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < number; i++) {

            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(this, 7),
                    dpToPx(this, 7));

            lp.setMargins(dpToPx(this, 3), 0, 0, 0);
            img.setLayoutParams(lp);

            if (i == 0) {
                img.setBackgroundResource(R.drawable.banner_indicate_selected);
            } else {
                img.setBackgroundResource(R.drawable.banner_indicate_normal);
            }

            indicatorLayout.addView(img);

            indicatorViews.add(img);
        }

    }

    /**
     * 分享功能
     */
    private OptionsPopup sharePopup;

    /**
     * type 0 sends to a WeChat chat with both title and description; any other type sends to the
     * timeline with shareContent as the title only. The page URL is sharePath from the last
     * successful load, so sharing before a load sends empty strings.
     */
    private void shareToWeChat(int type) {

        //判断是否安装微信
        boolean isInstall = isAppInstalled(this, "com.tencent.mm");
        if (!isInstall) {
            Toast.makeText(this, "请安装微信客户端", 100).show();
        } else {

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = sharePath;
            WXMediaMessage msg = new WXMediaMessage(webpage);

            if (type == 0) {
                msg.title = shareTitle;
                msg.description = shareContent;
            } else {
                msg.title = shareContent;
            }


            //分享缩略图
            Bitmap thumb = ((BitmapDrawable) spaceImage.getDrawable()).getBitmap();
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "didi_share_tag";
            req.message = msg;

            // The same type check as above picks the scene, so the text layout and the destination
            // always agree.
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            wxApi.sendReq(req);
        }
    }


    /**
     * Closes the share popup first, then maps its two rows to chat (0) and timeline (1); any other
     * id only closes the popup.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.layout_line_one:

                    shareToWeChat(0);
                    break;
                case R.id.layout_line_two:

                    shareToWeChat(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each adapter gets a listener that reloads the current mode when a cell reports a change, so
     * the grid reflects the new state from the server.
     */
    private ReservationAdapter.OnAddClickListener addClickListener;

    //加载预约数据(分享和兑换 0 1)
    protected void loadReservationData(final String type) {
        // The loading dialog stays up until one of the two Volley callbacks calls
        // DialogManager.dismissLoadingDialog, so every path through the handlers must end there.
        final Dialog ldialog = DialogManager.showLoadingDialog(this);
        ldialog.show();

        final JSONObject object = new JSONObject();
        try {
            // The body is the same for both modes: a member id from Application and a fixed
            // channel id of "1". Only the URL differs by mode.
            object.put("memberId", Application.getInstance().getChannel());
            object.put("channelId", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String address = "";
        // type "0" selects the share list; any other value, including "1", selects the exchange
        // list.
        if (type.equals("0")) {
            address = ApiConfig.getShareReservationUrl();
        } else {
            address = ApiConfig.getExchangeReservationUrl();
        }
        DebugLog.logVerbose(object.toString() + "   ----");

        //创建请求，传入URL、请求参数和监听
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, address, object, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                // A code of "0000" marks success; any other code takes the failure branch and
                // shows the server's message.
                final RreservationVo vo = JsonUtils.fromJson(response.toString(), RreservationVo.class);
                if (vo.getCode().equals("0000")) {

                    //判断当前是否有进行中的订单
                    String orderCode = vo.getData().getOrderCode();
                    // A returned order code containing "DD" means a delivery order is already
                    // running, and the user is offered to jump to it before the rest of the page
                    // is filled.
                    if (orderCode != null && orderCode.contains("DD")) {
                        showOrderDialog(vo.getData().getOrderCode());
                    }

                    //分享连接
                    shareTitle = vo.getData().getShareTitle();
                    shareContent = vo.getData().getShareContent();
                    logo = vo.getData().getLogo();
                    sharePath = vo.getData().getSharePath();
                    String prompt = vo.getData().getPrompt();
                    promptInfo = vo.getData().getPromptInfo();

                    // promptInfo is kept non-null because ShareDialog receives it as its text.
                    if(promptInfo == null){
                        promptInfo = "";
                    }

                    //是否开了提示
                    if(prompt != null && prompt.equals("1")){
                        promptEnabled = true;
                    }else{
                        promptEnabled = false;
                    }

                    //是否结束分享活动
                    if(vo.getData().getTime() != null){
                        // time is the remaining seconds as a string. Null or empty hides the
                        // countdown; otherwise the timer restarts from it, and a non-numeric value
                        // makes Long.valueOf throw NumberFormatException.
                        if(vo.getData().getTime().isEmpty()){
                            //判断是否还在进行中
                            timeEndLayout.setVisibility(View.GONE);
                        }else{
                            //判断是否还在进行中
                            timeEndLayout.setVisibility(View.VISIBLE);
                            startCountdown(Long.valueOf(""+vo.getData().getTime()));
                        }
                    }else{
                        timeEndLayout.setVisibility(View.GONE);
                    }

                    //第一次显示引导页
                    String isFirstLoad = PrefsStore.getStringOrDefault("isDiFirstLoad","0");
                    if(isFirstLoad.equals("0")){
                        guideImage.setVisibility(View.VISIBLE);
                        PrefsStore.putString("isDiFirstLoad", "1");
                    }else{
                        guideImage.setVisibility(View.GONE);
                    }

                    //初始化底部布局
                    goodsList = vo.getData().getGoodsList();

                    noRuleLayout.setVisibility(View.GONE);

                    goodsAdapter = new ReservationAdapter(DiDiShipComingActivity.this, goodsList,orderType);

                    //监听
                    addClickListener = new ReservationAdapter.OnAddClickListener() {
                        @Override
                        public void onStateChanged(int position) {
                            loadReservationData(orderType);
                        }
                    };
                    goodsAdapter.setOnAddClickListener(addClickListener);

                    //设置轮播图
                    if(vo.getData().getList() != null && !vo.getData().getList().isEmpty()){
                        showBanners(vo.getData().getList());
                    }

                    //活动状态
                    activityState = vo.getData().getActiviState();

                    //上边规则
                    ApiConfig.lastError = vo.getData().getHelpPath();
                    ApiConfig.pendingAction = vo.getData().getRulePath();

                    // Share mode shows the level info and success count; activityState "2" swaps
                    // the rule block for the noShareText notice. Exchange mode hides that block
                    // and shows levelInfo as a score only when it is non-empty.
                    if(orderType.equals("0")){
                        scoreText.setVisibility(View.GONE);

                        haveRuleLayout.setVisibility(View.VISIBLE);
                        levelText.setText("（"+vo.getData().getLevelInfo()+"）");
                        shareNumsText.setText(""+vo.getData().getShareSuccNums());

                        if(activityState != null && activityState.equals("2")){
                            //活动结束
                            noShareText.setVisibility(View.VISIBLE);
                            haveRuleLayout.setVisibility(View.GONE);
                        }else{
                            noShareText.setVisibility(View.GONE);
                            haveRuleLayout.setVisibility(View.VISIBLE);
                        }

                        divideLine.setVisibility(View.VISIBLE);

                        emptyTipsText.setText("很抱歉，暂无分享商品~");
                    }else {
                        //兑换
                        haveRuleLayout.setVisibility(View.GONE);
                        noShareText.setVisibility(View.GONE);
                        emptyTipsText.setText("很抱歉，暂无兑换商品~");

                        //提示积分
                        if (vo.getData().getLevelInfo() != null && !vo.getData().getLevelInfo().isEmpty()) {
                            //积分
                            scoreText.setText(""+vo.getData().getLevelInfo());

                            divideLine.setVisibility(View.VISIBLE);
                            scoreText.setVisibility(View.VISIBLE);
                        }else{
                            scoreText.setVisibility(View.INVISIBLE);
                            divideLine.setVisibility(View.INVISIBLE);
                        }
                    }

                    //下边规则
                    String s = vo.getData().getRuleInfo();
                    // The lower rule block is shown only for a non-empty ruleInfo, overriding the
                    // earlier GONE set before the adapter was built.
                    if(s != null && !s.isEmpty()){
                        noRuleLayout.setVisibility(View.VISIBLE);
                        ruleMsgText.setText(""+s);
                    }else{
                        noRuleLayout.setVisibility(View.GONE);
                    }
                    //活动ID
                    ApiConfig.cachedAddress = vo.getData().getActiviId();

                    //当前数据如果为空 那么显示编辑预告商品
                    if(goodsList.size() == 0){
                        noDataLayout.setVisibility(View.VISIBLE);
                        goodsGridView.setVisibility(View.GONE);
                    }else{
                        goodsGridView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    }
                    goodsGridView.setAdapter(goodsAdapter);
                    goodsGridView.setSelection(0);
                    // The grid is made unfocusable and the scroll view takes focus, so the grid
                    // does not pull the page down to itself after the adapter is set.
                    goodsGridView.setFocusable(false);

                    //滚动到顶部
                    scrollView.setFocusable(true);
                    scrollView.requestFocus();
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    // After jumping fully to the top, the page is eased to a 20-pixel offset.
                    scrollView.smoothScrollTo(0,20);

                }else{
                    //请求失败
                    shareNumsText.setText("0");

                    if(orderType.equals("0")){
                        noDataLayout.setVisibility(View.GONE);
                    }else{
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    goodsGridView.setVisibility(View.GONE);
                    noRuleLayout.setVisibility(View.GONE);
                    haveRuleLayout.setVisibility(View.GONE);

                    //加载失败
                    if(orderType.equals("1")){
                        scoreText.setVisibility(View.GONE);
                    }else{
                        divideLine.setVisibility(View.VISIBLE);
                    }

                    showToast(vo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error resets the count to 0, hides the grid and both rule
                // blocks, and sets the empty-tips text for the current mode; the no-data layout is
                // shown only in exchange mode.
                DebugLog.logVerbose(error.getMessage()+"   --------error");

                //加载失败
                showToast(getResources().getString(R.string.public_error));

                shareNumsText.setText("0");

                if(orderType.equals("0")){
                    noDataLayout.setVisibility(View.GONE);
                    divideLine.setVisibility(View.INVISIBLE);
                    emptyTipsText.setText("很抱歉，暂无分享商品~");
                }else{
                    noDataLayout.setVisibility(View.VISIBLE);
                    divideLine.setVisibility(View.INVISIBLE);
                    emptyTipsText.setText("很抱歉，暂无兑换商品~");
                }
                noShareText.setVisibility(View.GONE);
                goodsGridView.setVisibility(View.GONE);
                noRuleLayout.setVisibility(View.GONE);
                haveRuleLayout.setVisibility(View.GONE);
                //取消
                DialogManager.dismissLoadingDialog();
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


        // The request runs on the shared queue; the callbacks run later on the main thread, after
        // the caller has returned, which is why callers may set orderType right after this call.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Counts down from the server's remaining time in one-second ticks. Each tick refreshes the
     * day, hour, minute and second views, and at the end the page reloads so the new activity
     * state is shown.
     */
    class ShipCountdownTimer extends CountDownTimer {

        public ShipCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            loadReservationData(orderType);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds are truncated to whole seconds, so 5999 ms shows as 5 seconds.
            int i = new Long(((millisUntilFinished / 1000))).intValue();

            formatCountdown(i);

        }
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, writes each to its text
     * view and returns them joined by colons. Example: 90061 is over an hour, so diff = 90061 %
     * 3600 = 61 and hour = 25, which becomes day 1, hour 1; then diff 61 gives minute 1 and second
     * 1, returning "1:1:1:1". Under an hour, 125 gives minute 2, second 5 and "0:0:2:5". Values
     * are not zero-padded.
     */
    public String formatCountdown(int i){

        int day = 0,hour = 0,minute = 0,second = 0;
        //xx天00:00:00
        if (i >= 60 * 60) {
            int diff = i % 3600;
            hour = i / 3600;
            if (hour >= 24) {
                day = hour / 24;
                hour = hour % 24;
            }

            if (diff != 0) {
                if (diff >= 60) {
                    minute = diff / 60;
                    second = diff % 60;
                    if (second == 0) {
                        second = 0;
                    }
                } else {
                    second = diff;
                }
            } else {
                minute = 0;
                second = 0;
            }
        } else {
            minute = i / 60;
            second = i % 60;
            if (second != 0) {
            } else {
                second = 0;
            }
        }

        //赋值
        dayText.setText(""+day);
        hourText.setText(""+hour);
        minuteText.setText(""+minute);
        secondsText.setText(""+second);
        return ""+day+":"+hour+":"+minute+":"+second;
    }

    /**
     * Wires the page's buttons and tabs. Each tab recolours all three labels so exactly one is
     * orange on white text, and reloads only when the mode actually changes. The send, reservation
     * and share actions first send users with loginState 0 to LoginActivity.
     */
    @Override
    protected void initListener() {

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling before finish keeps onFinish from reloading while the activity
                // closes.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
               finish();
            }
        });

        //规则
        ruleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rule and help links only open when the last successful load stored a
                // non-empty path; before that a tap does nothing.
                if(ApiConfig.pendingAction != null && !ApiConfig.pendingAction.isEmpty()){
                    Intent intent = new Intent(DiDiShipComingActivity.this,OtherStaticWebViewActivity.class);
                    intent.putExtra("staticUrl",ApiConfig.pendingAction);
                    startActivity(intent);
                }
            }
        });

        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ApiConfig.lastError != null && !ApiConfig.lastError.isEmpty()){
                    Intent intent = new Intent(DiDiShipComingActivity.this,OtherStaticWebViewActivity.class);
                    intent.putExtra("staticUrl",ApiConfig.lastError);
                    startActivity(intent);
                }
            }
        });

        //跳转预告页面
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginState == 0) {
                    Intent intent = new Intent(DiDiShipComingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {

                    Intent intent = new Intent(DiDiShipComingActivity.this, DaDaApplyActivity.class);
                    startActivity(intent);
                }
            }
        });

        //分享活动预约
        shareActivityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareActivityText.setBackgroundColor(Color.parseColor("#ff4e00"));
                exchangeText.setBackgroundColor(Color.parseColor("#ffffff"));
                didiReservationText.setBackgroundColor(Color.parseColor("#ffffff"));

                shareActivityText.setTextColor(Color.parseColor("#ffffff"));
                exchangeText.setTextColor(Color.parseColor("#323232"));
                didiReservationText.setTextColor(Color.parseColor("#323232"));

                // The load is started before orderType changes; the callbacks read orderType only
                // after this handler returns, so they still see "0". A tap on the tab that is
                // already active does not reload.
                if (!orderType.equals("0")) {
                    loadReservationData("0");
                    orderType = "0";
                }
            }
        });

        //兑换活动预约
        exchangeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                exchangeText.setBackgroundColor(Color.parseColor("#ff4e00"));
                shareActivityText.setBackgroundColor(Color.parseColor("#ffffff"));
                didiReservationText.setBackgroundColor(Color.parseColor("#ffffff"));

                exchangeText.setTextColor(Color.parseColor("#ffffff"));
                shareActivityText.setTextColor(Color.parseColor("#323232"));
                didiReservationText.setTextColor(Color.parseColor("#323232"));

                // Same ordering as the share tab: the request goes out first, then the mode is set
                // to "1" before any callback can run.
                if (!orderType.equals("1")) {
                    loadReservationData("1");
                    orderType = "1";
                }
            }
        });

        //滴滴到船预告
        didiReservationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginState == 0) {
                    Intent intent = new Intent(DiDiShipComingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    Intent intent = new Intent(DiDiShipComingActivity.this, DaDaApplyActivity.class);
                    startActivity(intent);
                }

            }
        });

        //分享
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginState == 0) {
                    Intent intent = new Intent(DiDiShipComingActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {

                    // When the server enabled the prompt, ShareDialog is shown first. Its cancel
                    // callback closes the dialog and opens the share popup, while confirm only
                    // closes it, so sharing then goes no further.
                    if(promptEnabled){
                        final ShareDialog shareDialog = new ShareDialog(DiDiShipComingActivity.this,R.style.DialogStyle,promptInfo);
                        shareDialog.show();
                        shareDialog.setCallback(new ConfirmListener() {
                            @Override
                            public void onCancel() {
                                shareDialog.dismiss();

                                sharePopup = new OptionsPopup(DiDiShipComingActivity.this, shareClickListener);
                                sharePopup.showAtLocation((View) DiDiShipComingActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }

                            @Override
                            public void onConfirm() {

                                shareDialog.dismiss();

                            }
                        });

                    }else {
                        // With no prompt, the share popup opens directly, anchored to the bottom
                        // centre of the main layout.
                        sharePopup = new OptionsPopup(DiDiShipComingActivity.this, shareClickListener);
                        sharePopup.showAtLocation((View) DiDiShipComingActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                }
            }
        });

        //下拉刷新
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed at once rather than when the request ends; the
                // loading dialog covers the wait instead.
                refreshScrollView.onRefreshComplete();
                loadReservationData(orderType);
            }
        });
    }

    /**
     * 展示广告
     */
    private void showBanners(ArrayList<BannerListVo> ads) {
        // 用来保存所有处理好的广告信息

        final LinkedList<BannerListVo> banners = new LinkedList<BannerListVo>();

        // Exactly two ads are repeated into four entries (A, B, A, B) so the pager has enough
        // pages to loop; every other count is used as given.
        if (ads.size() == 2) {
            // 只有两张广告时
            // 就把广告重复添加一遍，让它可以循环滚动
            for (int i = 0; i < ads.size() * 2; i++) {
                banners.add(ads.get(i % ads.size()));
            }
        } else {
            for (int j = 0; j < ads.size(); j++) {
                banners.add(ads.get(j));
            }
        }

        // Both lists above come from the same input, so this is false only for an empty ads list,
        // which the caller already filters out.
        if (banners.size() > 0) {

            final int dataSize = banners.size();
            ArrayList<View> viewList = new ArrayList<View>();
            for (int i = 0; i < dataSize; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.local_home_banner_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.adImageview_home_topImage);

                RequestCreator imgRequest = com.squareup.picasso.Picasso.with(this).load(banners.get(i).getLogo());

                imgRequest.placeholder(R.drawable.icon_defalut_picture2);
                imgRequest.error(R.drawable.icon_defalut_picture2);
                imgRequest.into(imageView);

                viewList.add(view);
            }

            // A four-entry list gets two dots, one per distinct ad of the doubled pair; the check
            // is on the count, so it applies to any four-entry list.
            if(dataSize == 4){
                createIndicators(dataSize / 2);
            }else{
                createIndicators(dataSize);
            }

            BannerPagerAdapter adapter = new BannerPagerAdapter(this, viewList);
            bannerPager.setAdapter(adapter);
            bannerPager.setVisibility(View.VISIBLE);

            bannerPager.setVisibility(View.VISIBLE);

            // Auto-scroll with a 4500 ms interval is started on the first build only; the flag
            // keeps later reloads from starting it again.
            if (!bannerStarted) {
                // 开始自动滚动
                bannerPager.startAutoScroll(4500);
            }
            bannerStarted = true;

            //点击监听
            bannerPager.setOnPageClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int currentIndex) {
                    final int adSize = banners.size();

                    // The modulo keeps the clicked index inside the list; an href of "#" means the
                    // banner has no link and the click is ignored.
                    final String url = banners.get(currentIndex % adSize).getHref();
                    if (!url.equals("#")) {
                        Intent intent = new Intent();
                        intent.setClass(DiDiShipComingActivity.this, AdWebViewActivity.class);
                        intent.putExtra("adUrl", "" + url);
                        intent.putExtra("isFromQuickBtn", 1);
                        startActivity(intent);
                    }

                }
            });

            //下标
            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int index, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int index) {
                    // The selected page is folded onto the dot count: with four pages, page 3 maps
                    // to dot 3 % 2 = 1; otherwise page 5 of 3 maps to dot 2.
                    if(dataSize == 4){
                        //4个时(两张广告重复)
                        int indexTemp = index % (dataSize/2);
                        for (int i = 0; i < dataSize/2; i++) {
                            if (i == indexTemp) {
                                indicatorViews.get(i).setImageResource(R.drawable.banner_indicate_selected);
                            } else {
                                indicatorViews.get(i).setImageResource(R.drawable.banner_indicate_normal);
                            }
                        }

                    }else{
                        //其他数量
                        int indexTemp = index % dataSize;
                        for (int i = 0; i < dataSize; i++) {
                            if (i == indexTemp) {
                                indicatorViews.get(i).setImageResource(R.drawable.banner_indicate_selected);
                            } else {
                                indicatorViews.get(i).setImageResource(R.drawable.banner_indicate_normal);
                            }
                        }

                    }
                }
            });

        } else {
            DebugLog.logVerbose("无binner数据");
        }

    }

    /**
     * Builds the dialog's texts as a JSON string for ConfirmDialog5. Confirming opens the order's
     * map page only when the GPS provider is on; otherwise a toast asks for GPS and the user stays
     * here.
     */
    private void showOrderDialog(final String orderCode){
        try {
            //json
            JSONObject object = new JSONObject();
            object.put("info", "");
            object.put("ok", "确定");
            object.put("cancle", "取消");
            object.put("title", "滴滴到船");
            object.put("content", "当前有正在进行的配送订单，是否进入？");

            final String dialogInfo = object.toString();

            //展示
           final ConfirmDialog5 dialog5 = new ConfirmDialog5(DiDiShipComingActivity.this, R.style.DialogStyle, dialogInfo);
            dialog5.show();
            dialog5.setListener(new ConfirmListener() {
                @Override
                public void onCancel() {
                    dialog5.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog5.dismiss();


                    //打开gps 去地图页面
                    LocationManager l = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    if(l.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                        Intent i = new Intent();
                        // The order code found in the response is passed on so the map page can
                        // show that order.
                        i.setClass(DiDiShipComingActivity.this, DidiGPSShowActivity.class).putExtra("orderCode", orderCode);
                        startActivity(i);
                    }else{
                        showToast("请打开GPS");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 像素
     */
    private int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 7dp at density 2.0 is 14.5, which becomes 14,
        // and at 3.0 it is 21.5, which becomes 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }
    //判断应用程序是否安装的工具方法
    private  boolean isAppInstalled(Context context, String packagename) {
        // Scans every installed package and compares names ignoring case; it returns false when
        // none matches.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equalsIgnoreCase(packagename)) {
                return true;
            }
        }
        return false;
    }

    private void showToast(String text){
        // The previous toast is cancelled first, so quick messages replace each other instead of
        // queueing.
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtil.show(this,text,1000);

    }

    //开始计时
    private void startCountdown(long time) {
        //先关闭定时器
        if (countDownTimer != null) {
            // Any running timer is stopped first so two timers never write to the same text views
            // or both trigger a reload on finish.
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // time is in seconds, so it is scaled to milliseconds, with one tick per second.
        countDownTimer = new ShipCountdownTimer(time * 1000, 1000);
        countDownTimer.start();
    }
}
