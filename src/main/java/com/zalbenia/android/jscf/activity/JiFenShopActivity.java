/*
 * Runs the points-mall home screen: a list whose header holds a banner carousel with page dots,
 * the member's score, order entries and two score tabs, followed by goods shown two per row, plus
 * a share popup. Each onResume reads the login state, resets paging and posts the home request.
 * Its response fills the banner, score, first goods rows and share data. Load-more posts the
 * goods-page request, whose rows are appended to the same list. onStop empties the list so the
 * next resume rebuilds it, and initListener relies on initView having already built the header
 * views it wires.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.GoodsGridAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse02;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse03;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse04;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse05;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城首页
 */
public class JiFenShopActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    /**
     * Pull list whose header is the view from createHeaderView; pull-to-refresh is off and
     * load-more is on.
     */
    private XListView listView;
    private MyViewPager viewPager;
    private LinearLayout dotsLayout;
    private ArrayList<ImageView> dotViews;
    private TextView scoreText;
    /**
     * Copied from the Application's app type on every onResume; 0 is handled as logged out and any
     * other value as logged in.
     */
    private int loginState;
    /**
     * Set true after the first bindBanner so later home responses do not start auto-scroll again
     * on the same pager.
     */
    private boolean autoScrollStarted = false;
    private LinearLayout loggedInScoreLayout;
    GoodsGridAdapter2 goodsAdapter;
    /**
     * Backing data shared with goodsAdapter; each map is one row holding two goods, with keys
     * ending in 2 for the second cell, so every change must be followed by notifyDataSetChanged.
     */
    ArrayList<HashMap<String, Object>> goodsList;
    /**
     * Page sent by requestExchangeList; reset to 1 on each resume and raised by one per load-more,
     * while the home request always asks for page 1.
     */
    private int pageNo = 1;

    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    private LinearLayout orderListLayout;
    private LinearLayout allOrderLayout;
    private LinearLayout scoreTab0Layout;
    private LinearLayout scoreTab1Layout;
    private LinearLayout myScoreLayout;
    private TextView loginHintText;
    @ViewInject(name = "llShare")
    private LinearLayout shareLayout;//分享按钮

    /**
     * The four share fields stay null until a home response reaches bindShareInfo; the QQ, WeChat
     * and SMS share methods read them as they are.
     */
    String shareTitle;//分享标题
    String shareContent;//分享内容
    String shareImageUrl;//分享图片
    String shareUrl;//分享链接
    /**
     * Created and registered in initData, then used by shareToWeChat.
     */
    IWXAPI wxApi = null;

    /**
     * Needs listView from initPullListView, so initView calls that first; a tapped goods cell
     * opens the detail screen with its id.
     */
    private void initListView() {
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsGridAdapter2(this,goodsList);
        goodsAdapter.setOnGoodsClickListener(new GoodsGridAdapter2.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(String goodsId) {
                Intent intent = new Intent(JiFenShopActivity.this, JiFenShopGoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });
        listView.setAdapter(goodsAdapter);
    }

    /**
     * Inflated with no parent and cached in fields, so bindHomeData and initListener can reach the
     * header views after the header is added to the list.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_score_mall_head, null);

        viewPager = (MyViewPager) view.findViewById(R.id.viewPager_show_name);
        dotsLayout = (LinearLayout) view.findViewById(R.id.llDotsAreaInvoice);

        loginHintText = (TextView) view.findViewById(R.id.tv_login_hint);
        loggedInScoreLayout = view.findViewById(R.id.ll_logged_in_score);
        myScoreLayout = view.findViewById(R.id.ll_my_score_detail);
        scoreText = view.findViewById(R.id.tv_score);

        orderListLayout = view.findViewById(R.id.ll_order_list);
        allOrderLayout = view.findViewById(R.id.ll_all_order);

        scoreTab0Layout = view.findViewById(R.id.ll_score_tab_0);
        scoreTab1Layout = view.findViewById(R.id.ll_score_tab_1);

        return view;
    }

    /**
     * 请求积分商品列表
     */
    private void requestExchangeList() {
        // memberId is 0 when logged out, otherwise the app user id; pageNo is sent as a string. If
        // a put fails the exception is only printed and the request still goes out with whatever
        // fields were set.
        JSONObject reqParam = new JSONObject();
        try {
            if (loginState == 0) {
                reqParam.put("memberId", 0);
            } else {
                reqParam.put("memberId", Application.getInstance().getAppUserId());
            }
            reqParam.put("siteId", ApiConfig.clientType);
            reqParam.put("pageNo", pageNo + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(reqParam.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.hotExchangeGoodsUrl(), reqParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JiFenShopInitHttpResponse04 httpResponse = JsonUtils.fromJson(response.toString(), JiFenShopInitHttpResponse04.class);
                        // A code of "0000" appends this page's goods to the existing rows; any
                        // other code shows the server message, and network errors below are only
                        // logged.
                        if (httpResponse.getCode().equals("0000")) {
                            addGoodsItems(httpResponse.getData());
                        } else {
                            showToastMessage(httpResponse.getMsg());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");

            }
        }) {
            // Both requests send the same JSON Accept and Content-Type headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * 首页初始化request
     */
    private void requestInitData() {

        // Same member rule as requestExchangeList, but with a fixed channelId of "1" and page "1",
        // since this response carries the banner, score and first goods page together.
        JSONObject reqParam = new JSONObject();
        try {
            if (loginState == 0) {
                reqParam.put("memberId", 0);
            } else {
                reqParam.put("memberId", Application.getInstance().getAppUserId());
            }
            reqParam.put("channelId", "1");
            reqParam.put("siteId", ApiConfig.clientType);
            reqParam.put("pageNo", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(reqParam.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.scoreMallMainUrl(), reqParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JiFenShopInitHttpResponse httpResponse = JsonUtils.fromJson(response.toString(), JiFenShopInitHttpResponse.class);
                        DebugLog.logVerbose(response.toString());
                        if (httpResponse.getCode().equals("0000")) {
                            // Success binds the whole header and first goods page; other codes
                            // only show the server message.
                            bindHomeData(httpResponse);
                        } else {
                            showToastMessage(httpResponse.getMsg());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");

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

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * 初始化列表
     */
    private void initPullListView() {
        // The header must be added before the adapter is set in initListView, which runs after
        // this.
        listView = (XListView) findViewById(R.id.xListView_jifen_shop);
        listView.addHeaderView(createHeaderView());
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //刷新代码
                listView.setRefreshTime(android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString());

                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                DebugLog.logVerbose("-------------------------加载更多");
                // The footer is closed at once, before the next page arrives; rows appear later
                // when the response is appended.
                listView.stopLoadMore();
                pageNo += 1;
                requestExchangeList();
            }
        });

    }

    @Override
    protected void initData() {
        // Registers the WeChat app id and creates the Tencent instance that shareToQQ uses.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

    }

    /**
     * 判断是否已登录
     */
    private boolean isLoggedIn() {
        if (loginState == 0) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    protected void initView() {
        initPullListView();
        initListView();

    }

    @Override
    public void onClick(View v) {
        // Orders, all orders and both score tabs open only when logged in and otherwise go to
        // login; the tabs share one screen and differ by the tabType extra "0" or "1".
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_order_list:
                if (isLoggedIn()) {
                    Intent intent = new Intent(this, JiFenShopOrderListActivity.class);
                    startActivity(intent);
                } else {
                    //跳转登录
                    requireLogin();
                }

                break;
            case R.id.ll_all_order:
                if (isLoggedIn()) {
                    Intent intent = new Intent(this, AllScoreOrderActivity.class);
                    startActivity(intent);
                } else {
                    //跳转登录
                    requireLogin();
                }


                break;
            case R.id.ll_score_tab_0:
                if (isLoggedIn()) {
                    Intent intent = new Intent(this, OneTypeScoreListActivity.class);
                    intent.putExtra("tabType", "0");
                    startActivity(intent);
                } else {
                    //跳转登录
                    requireLogin();
                }

                break;
            case R.id.ll_score_tab_1:
                if (isLoggedIn()) {
                    Intent intent = new Intent(this, OneTypeScoreListActivity.class);
                    intent.putExtra("tabType", "1");
                    startActivity(intent);
                } else {
                    //跳转登录
                    requireLogin();
                }

                break;
            case R.id.ll_my_score_detail:
                // Opens the score detail screen without checking the login state.
                Intent intent = new Intent(this, MyScoreActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_hint:
                //跳转登录
                requireLogin();

                break;
            case R.id.llShare:
                //分享
                showSharePopup();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner auto-scroll that bindBanner started.
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so coming back from login refreshes the score area and
        // member id; paging restarts at 1.
        loginState = ((Application) this.getApplication()).getAppType();
        pageNo = 1;
        requestInitData();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The home response appends rows rather than replacing them, so clearing here keeps the
        // next resume from showing the first page twice.
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 向gridview添加item
     */
    private void addGoodsItems(LinkedList<JiFenShopInitHttpResponse03> arrayList) {
        // Rows are half the item count rounded up: 5 goods give 3 rows holding items 0 and 1, 2
        // and 3, then 4 alone; an empty list adds no rows and only notifies.
        int arrayListSize;
        if(arrayList.size()%2==0){
            arrayListSize=arrayList.size()/2;
        }else{
            arrayListSize=(arrayList.size()/2)+1;
        }

        for (int i = 0; i < arrayListSize; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("goodsName", arrayList.get(i*2).getGoodsName());
            // A missing or empty picture stores the fixed value "a" instead, so the adapter always
            // gets a non-empty image value.
            if (arrayList.get(i*2).getGoodsPic() == null || "".equals(arrayList.get(i*2).getGoodsPic())) {
                item.put("imgUrl", "a");
            } else {
                item.put("imgUrl", arrayList.get(i*2).getGoodsPic());
            }
            item.put("highPrice", arrayList.get(i*2).getGoodsPrice());
            item.put("goodsId", arrayList.get(i*2).getGoodsId());

            // With an odd count the last row's second cell gets fixed filler values, including
            // goods id "0".
            if((i*2+1)>=arrayList.size()){
                item.put("goodsName2", "0000");
                item.put("imgUrl2", "a");
                item.put("highPrice2", "0");
                item.put("goodsId2", "0");
            }else{
                item.put("goodsName2", arrayList.get(i*2+1).getGoodsName());
                if (arrayList.get(i*2+1).getGoodsPic() == null || "".equals(arrayList.get(i*2+1).getGoodsPic())) {
                    item.put("imgUrl2", "a");
                } else {
                    item.put("imgUrl2", arrayList.get(i*2+1).getGoodsPic());
                }
                item.put("highPrice2", arrayList.get(i*2+1).getGoodsPrice());
                item.put("goodsId2", arrayList.get(i*2+1).getGoodsId());
            }

            goodsList.add(item);
        }
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * 创建图片轮播的点
     *
     * @param size 点的数量
     */
    private void createDots(int size) {
        // Rebuilds the dots from scratch each time, so repeated home responses do not stack dots;
        // the first dot starts focused, each 7dp square with a 3dp left margin.
        dotViews = new ArrayList<>();
        dotsLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dpToPx(this, 7),
                    dpToPx(this, 7));
            params.setMargins(dpToPx(this, 3), 0, 0, 0);
            imageView.setLayoutParams(params);

            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.dot_focus);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_normal);
            }
            dotsLayout.addView(imageView);
            dotViews.add(imageView);
        }

    }


    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        // The system-bar-background flag must be set and translucent status cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.bg_home_normal));
        return R.layout.activity_jifen_shop;
    }


    /**
     * 给控件绑定点击事件
     */
    @Override
    protected void initListener() {
        // Every header listener here dereferences views created by createHeaderView, so initView
        // must have run before this.
        backButton.setOnClickListener(this);
        orderListLayout.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        scoreTab0Layout.setOnClickListener(this);
        scoreTab1Layout.setOnClickListener(this);
        myScoreLayout.setOnClickListener(this);
        loginHintText.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    /**
     * 绑定首页的数据
     */
    private void bindHomeData(JiFenShopInitHttpResponse response) {
        //填充轮播图
        bindBanner(response.getData().getAdvertTopData());

        //绑定积分数据
        if (loginState == 0) {
            // Logged out: the score text shows the login prompt and the hint replaces the
            // logged-in score area; logged in shows the current score from the response.
            scoreText.setText("登录查看积分");
            loginHintText.setVisibility(View.VISIBLE);
            loggedInScoreLayout.setVisibility(View.GONE);
        } else {
            loginHintText.setVisibility(View.GONE);
            loggedInScoreLayout.setVisibility(View.VISIBLE);
            scoreText.setText("当前积分：" + response.getData().getCurScoreData());
        }

        // Appends the first goods page; the list is expected to be empty here because onStop
        // cleared it.
        addGoodsItems(response.getData().getHotExchangeData());

        bindShareInfo(response.getData().getShare());
    }

    /**
     * 设置分享信息
     *
     * @param share 分享数据
     */
    private void bindShareInfo(JiFenShopInitHttpResponse05 share) {
        // shareUrl joins bssHost, a slash and the relative url from the response.
        shareTitle = share.getTitle();
        shareContent = share.getContent();
        shareImageUrl = share.getImg();
        shareUrl = ApiConfig.bssHost + "/" + share.getUrl();
        if (shareImageUrl != null) {
            // Loads a 200x200 thumbnail into shareThumbView, whose drawable shareToWeChat later
            // reads as a bitmap; with a null image url the view keeps whatever it held.
            RequestCreator request = Picasso.with(this).load(share.getImg());
            request.resize(200, 200);
            request.placeholder(R.mipmap.default_close_small);
            request.error(R.mipmap.default_close_small);
            request.into(shareThumbView);
        }
    }

    /**
     * 初始化轮播图
     *
     * @param data 轮播图数据
     */
    private void bindBanner(final LinkedList<JiFenShopInitHttpResponse02> data) {
        //图片数量为2的时候，复制一份
        final LinkedList<JiFenShopInitHttpResponse02> bannerItems = new LinkedList<JiFenShopInitHttpResponse02>();
        // Exactly two images are doubled in order, so [A, B] becomes [A, B, A, B]; any other count
        // is copied as is.
        if (data.size() == 2) {
            for (int i = 0; i < data.size() * 2; i++) {
                bannerItems.add(data.get(i % data.size()));
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                bannerItems.add(data.get(i));
            }
        }

        final int testHomeViewPagerCount = bannerItems.size();
        DebugLog.logVerbose(testHomeViewPagerCount + "=======testHomeViewPagerCount");
        final List<View> testHomeViewPagerList = new ArrayList<View>();
        for (int i = 0; i < testHomeViewPagerCount; i++) {
            // One inflated page per banner item, each loading its logo with the same placeholder
            // and error image.
            View rootView = LayoutInflater.from(this).inflate(R.layout.viewpager_image_view, null);
            ImageView imgView = (ImageView) rootView.findViewById(R.id.imgZoom);
            RequestCreator request = Picasso.with(this).load(bannerItems.get(i).getLogo());
            request.placeholder(R.mipmap.default_rectangle_normal);
            request.error(R.mipmap.default_rectangle_normal);
            request.into(imgView);
            testHomeViewPagerList.add(rootView);
        }
        //显示点
        if (data.size() == 2) {
            // Dots count only real images, so the doubled four pages still show two dots.
            createDots(testHomeViewPagerCount / 2);
        } else {
            createDots(testHomeViewPagerCount);
        }
        final BannerPagerAdapter testHomePagerAdater = new BannerPagerAdapter(this, testHomeViewPagerList);
        viewPager.setAdapter(testHomePagerAdater);
        // Auto-scroll starts once, every 4500 ms; the flag is set after the check so later calls
        // only swap the adapter.
        if (!autoScrollStarted) {

            viewPager.startAutoScroll(4500);
        }
        autoScrollStarted = true;
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setOnPageClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // The position indexes the possibly doubled bannerItems; an href of "#" opens
                // nothing, any other opens the ad web view with its url and tip.
                String targetUrl = bannerItems.get(position).getHref();
                DebugLog.logVerbose("点击跳转到对应地址" + targetUrl);
                if (!targetUrl.equals("#")) {
                    Intent intent = new Intent(JiFenShopActivity.this, AdWebViewActivity.class);
                    intent.putExtra("adUrl", bannerItems.get(position).getHref());
                    intent.putExtra("ADName", bannerItems.get(position).getBannerTip());
                    startActivity(intent);
                }

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page to a dot by modulo: with two images and four pages, position 3
                // gives 3 % 2 = 1, the second dot; other counts use position % count.
                if (data.size() == 2) {
                    int index = position % (testHomeViewPagerCount / 2);
                    for (int i = 0; i < testHomeViewPagerCount / 2; i++) {
                        if (i == index) {
                            dotViews.get(i).setImageResource(R.drawable.dot_focus);
                        } else {
                            dotViews.get(i).setImageResource(R.drawable.dot_normal);
                        }
                    }
                } else {
                    int index = position % testHomeViewPagerCount;
                    for (int i = 0; i < testHomeViewPagerCount; i++) {
                        if (i == index) {
                            dotViews.get(i).setImageResource(R.drawable.dot_focus);
                        } else {
                            dotViews.get(i).setImageResource(R.drawable.dot_normal);
                        }
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only logs the pager's child count.
                DebugLog.logVerbose(viewPager.getChildCount() + "   ===");
            }
        });
    }

    private void requireLogin() {
        // Login navigation comes from the base activity's navigateToLogin.
        navigateToLogin();
    }

    // 以 dp 为单位转换大小
    private int dpToPx(Context context, float dp) {
        // Rounds half up: 3dp at density 1.5 gives 3 * 1.5 + 0.5 = 5.0, so 5px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Created anew by each showSharePopup; popupClickListener dismisses the current one.
     */
    private BottomMenuPopup sharePopup;
    /**
     * Holds the share thumbnail that bindShareInfo loads and shareToWeChat casts to
     * BitmapDrawable.
     */
    @ViewInject(name = "testImg")
    private ImageView shareThumbView;
    /**
     * Created in initData and used only by shareToQQ.
     */
    private Tencent tencent;


    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup closes before any share starts; item 1 and 2 go to WeChat scenes 0 and 1,
            // item 3 to QQ, item 4 to SMS.
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.item_1:
                    //分享微信好友
                    shareToWeChat(0);
                    break;
                case R.id.item_2:
                    //分享微信朋友圈
                    shareToWeChat(1);
                    break;
                case R.id.item_3:
                    //分享QQ
                    shareToQQ();
                    break;
                case R.id.item_4:
                    //短信分享
                    shareBySms();
                    break;

            }
        }
    };

    private void shareToQQ() {
        Bundle params = new Bundle();
        // Passes the share fields as bound by bindShareInfo; the null listener means the share
        // result is not observed here.
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);//标题
        params.putString("summary", shareContent);//内容
        params.putString("targetUrl", shareUrl);//链接
        params.putString("imageUrl", shareImageUrl);//图片
        params.putString("appName", "示例商城");
        tencent.shareToQQ(this, params, null);

    }

    private void shareBySms() {
        // Two backspace characters lead the body, then the share content and a fixed download
        // line; the shareUrl is not included.
        String smsBody = "\b" + "\b" + shareContent + "赶紧来下载：http://download.example/app";
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        // Opens the messaging app with an empty recipient, started for result with request code
        // 1002.
        startActivityForResult(intent, 1002);
    }


    private void shareToWeChat(int scene) {
        // Checks the WeChat package is installed before building the message and shows a prompt
        // otherwise.
        if (!isAppInstalled(this, "com.tencent.mm")) {
            showToastMessage("请安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Scene 0 sends title and description to a chat; any other scene posts to the timeline
        // using the content as its title with no description.
        if (scene == 0) {
            msg.title = shareTitle;
            msg.description = shareContent;
        } else {

            msg.title = shareContent;
        }

        msg.setThumbImage(((BitmapDrawable) shareThumbView.getDrawable()).getBitmap());

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, and scene 0 picks the
        // session target, any other the timeline.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);

    }

    /**
     * 判断手机中是否安装了指定包名的应用
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package name, ignoring case, and returns true on the first match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;

    }

    private void showSharePopup() {
        sharePopup = new BottomMenuPopup(this, popupClickListener);
        // Anchors the popup at the bottom centre of the window, using the list view as the parent.
        sharePopup.showAtLocation((View) findViewById(R.id.xListView_jifen_shop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
