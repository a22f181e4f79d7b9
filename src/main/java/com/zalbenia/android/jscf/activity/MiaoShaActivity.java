/*
 * Shows a flash-sale screen: a banner carousel above a list of sale items. Each resume reads the
 * member id and login status from the Application, then posts one JSON request through the shared
 * Volley queue. A reply with code "0000" fills the banner and the list. Pull-to-refresh and the
 * adapter's countdown-end callback send the same request again. The loading overlay is shown
 * before each request and hidden on reply, on error, or when tapped. The adapter field's timers
 * are cancelled before it is replaced and on destroy. initRefreshLayout must run before the first
 * load, because the callbacks use loadingAnimation and refreshLayout.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.MiaoShaListAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MiaoShaBinnerListHttpResponse02;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
 * 秒杀
 */
public class MiaoShaActivity extends MyBaseActionBarActivity implements View
        .OnClickListener {
    // 返回
    @ViewInject(name = "btnBack")
    private LinearLayout backButton;
    // 规则
    @ViewInject(name = "tv_guize")
    private TextView ruleText;
    // 广告页容器
    @ViewInject(name = "rlVP")
    private RelativeLayout bannerLayout;
    // 广告 banner
    @ViewInject(name = "activity_home_view_pager")
    private MyViewPager bannerPager;
    // 广告指示器
    @ViewInject(name = "activity_home_view_pager_index")
    private LinearLayout indicatorLayout;
    // 秒杀 列表
    @ViewInject(name = "highList02")
    private MyListView01 listView;
    // 列表为空
    @ViewInject(name = "llListNull")
    private LinearLayout emptyLayout;
    // 加载动画
    @ViewInject(name = "loadingIv")
    private ImageView loadingImage;
    // 加载框
    @ViewInject(name = "rlProgress")
    private RelativeLayout progressLayout;
    // 下拉刷新
    private SmartRefreshLayout refreshLayout;
    //吐司
    private ToastUtil toast;
    //用户id
    private String memberId;
    //延迟的秒数
    private int autoRefreshInterval;
    //加载的图片动画
    private AnimationDrawable loadingAnimation;
    // 列表适配器
    private MiaoShaListAdapter2 adapter;
    //广告指示器个数
    private ArrayList<ImageView> indicatorViews;
    // 是否已经开启广告滚动
    private boolean bannerStarted = false;
    //记录登录状态，0为未登录，非0为已登
    private int loginStatus = 0;
    //错误信息
    private String errorMessage = "";
    // 1：显示加载并延迟发送 2；2：提示错误信息并关闭加载
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 shows the overlay and queues message 2 after autoRefreshInterval seconds
            // (3 gives 3000 ms). Message 2 shows the stored errorMessage as a toast and hides the
            // overlay. Any other value is ignored.
            int what = msg.what;
            if (what != 1) {
                if (what == 2) {
                    showToast("" + errorMessage);
                    dismissProgress();
                }
            } else {
                showLoading();
                handler.sendEmptyMessageDelayed(2, autoRefreshInterval * 1000);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The field stays null until the first non-empty list arrives, so this is a no-op on an early
     * refresh or destroy.
     */
    private void stopAutoScroll() {
        if (adapter!= null) {
            adapter.cancelAllTimers();
        }
    }

    /**
     * 请求列表数据
     */
    private void loadMiaoShaList() {
        DebugLog.logVerbose("获取秒杀数据");
        // The overlay goes up before the body is built, so it shows even when the network call
        // fails quickly; both callbacks take it down again.
        showLoading();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("methodCode", "01");
            jsonParams.put("siteID", ApiConfig.clientType);
            jsonParams.put("channelID", "1");
            jsonParams.put("serviceCode", "0005");
            // A logged-out user (loginStatus 0) is sent as the number 0. A logged-in one is sent
            // as the memberId string built in onResume.
            if (loginStatus == 0) {
                jsonParams.put("memberId", 0);
            } else {
                jsonParams.put("memberId", memberId);
            }
            jsonParams.put("page", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(jsonParams.toString() + "   ----");
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.coreRestBackupUrl(), jsonParams, new Response
                .Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString()
                        + "        -----获取限时high列表");
                // The pull indicator is finished on every reply, including loads started by
                // onResume or a countdown, where it is not showing.
                refreshLayout.finishRefresh();
                MiaoShaListHttpResponse data = JsonUtils.fromJson(response
                        .toString(), MiaoShaListHttpResponse
                        .class);
                String code = data.getCode();
                dismissProgress();
                // Any other code hides the overlay but leaves the old list and banner in place and
                // shows no message.
                if (code.equals("0000")) {
                    showList(data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.finishRefresh();
                dismissProgress();
                DebugLog.logVerbose(
                        error.getMessage() + "   --------error");

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The body is a JSON object, so the server is told both what is sent and what is
                // expected back.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; " +
                        "charset=UTF-8");

                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void initRefreshLayout() {
        // The image's background must be an AnimationDrawable, or this cast throws when the view
        // is set up.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.highgroup);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Timers of the current adapter are stopped before the reload replaces it, so old
                // countdowns cannot fire a second reload.
                stopAutoScroll();
                loadMiaoShaList();
            }
        });
    }

    private void showToast(String msg) {
        // Any earlier ToastUtil is reset before the field is overwritten by the new one, shown for
        // 1000 ms.
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(MiaoShaActivity.this, msg, 1000);
        ToastUtil.cancel();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        progressLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        initRefreshLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_miaoshahigh;
    }

    @Override
    protected void dismissProgress() {
        // Stopping only a running animation makes repeated calls harmless, for example a reply
        // arriving after the user tapped the overlay away.
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        progressLayout.setVisibility(View.GONE);
    }

    protected void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                //返回
                finish();
                break;
            case R.id.tv_guize:
                startActivity(new Intent(MiaoShaActivity.this, MiaoShaGuiZeActivity.class));
                break;
            // Tapping the overlay only hides it. The request keeps running, and its reply still
            // fills the screen.
            case R.id.rlProgress:
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                progressLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner's auto-scroll and the list's countdown timers are stopped, so neither keeps
        // firing after the screen is gone.
        if(bannerPager!=null) {
            bannerPager.stopAutoScroll();
        }
        stopAutoScroll();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
        Application application = (Application) getApplication();
        // The channel value is turned into a string by concatenation; loadMiaoShaList sends it
        // only when loginStatus is non-zero.
        memberId = "" + application.getChannel();
        loginStatus = application.getAppType();
        // Every return to this screen reloads the list, including coming back from the rules or ad
        // screens.
        loadMiaoShaList();
    }

    /**
     * 创建指示器
     *
     * @param size
     */
    private void createIndicators(int size) {
        // The list and the layout are rebuilt each time, so the dot count always matches the page
        // count of the latest banner. Each dot is a 7 dp square with a 3 dp left margin.
        indicatorViews = new ArrayList<>();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(MiaoShaActivity.this);
            LinearLayout.LayoutParams params2 = new LinearLayout
                    .LayoutParams(dpToPx(MiaoShaActivity.this, 7),
                    dpToPx(MiaoShaActivity.this, 7));

            params2.setMargins(dpToPx(MiaoShaActivity.this, 3), 0, 0, 0);
            img.setLayoutParams(params2);
            indicatorLayout.addView(img);
            indicatorViews.add(img);
        }
    }

    /**
     * dp转换为px
     *
     * @param context
     * @param size
     * @return
     */
    private int dpToPx(Context context, float size) {
        // Multiplying by density and adding 0.5 before truncating rounds to the nearest pixel.
        // With density 1.5, 7 dp gives 10.5 + 0.5 = 11 px and 3 dp gives 4.5 + 0.5 = 5 px.
        return (int) (size * context.getResources()
                .getDisplayMetrics().density + 0.5f);
    }

    /**
     * 显示广告
     *
     * @param adList
     */
    private void showBanner(final LinkedList<MiaoShaBinnerListHttpResponse02>
                                    adList) {
        final LinkedList<MiaoShaBinnerListHttpResponse02> bannerItems = new
                LinkedList<>();
        // Exactly two ads are repeated by i % 2 into four pages, in the order A, B, A, B. Any
        // other count is copied one to one, and an empty list hides the banner container.
        if (adList.size() == 2) {
            for (int i = 0; i < adList.size() * 2; i++) {
                bannerItems.add(adList.get(i % adList.size()));
            }
        } else {
            for (int i = 0; i < adList.size(); i++) {
                bannerItems.add(adList.get(i));
            }
        }
        // 若展示的轮播图控件数量大于0
        if (bannerItems.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            int size = bannerItems.size();
            // 需要展示的view添加到viewList中
            List<View> viewList = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                // Each page is a fresh inflated view. Picasso loads the logo into it and shows
                // default_img both while loading and on failure.
                View view = LayoutInflater.from(MiaoShaActivity.this)
                        .inflate(R.layout.item_viewpager_images,
                                null);
                ImageView imageView = (ImageView) view
                        .findViewById(R.id.itemViewPagerImageGv);
                RequestCreator request = Picasso.with
                        (MiaoShaActivity.this)
                        .load(bannerItems.get(i)
                                .getLogo());
                request.placeholder(R.drawable.default_img);
                request.error(R.drawable.default_img);
                request.into(imageView);
                viewList.add(view);
            }
            // Indicators are created from the expanded count, so two ads give four dots.
            createIndicators(size);
            BannerPagerAdapter adapter = new BannerPagerAdapter
                    (MiaoShaActivity.this,
                            viewList);
            bannerPager.setAdapter(adapter);
            bannerPager.setVisibility(View.VISIBLE);
            // 开始自动滚动
            if (!bannerStarted) {
                bannerPager.startAutoScroll(4500);
            }
            bannerStarted = true;
            bannerPager.setOnPageClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    // The position indexes the expanded list, so with two ads, pages 2 and 3 open
                    // the same links as pages 0 and 1.
                    String adUrl = bannerItems.get(position)
                            .getHref();
                    DebugLog.logVerbose
                            ("点击跳转到对应地址" + adUrl);
                    // An href of "#" means the banner has no target, and the click only logs.
                    if (!adUrl.equals("#")) {
                        Intent intent = new Intent(MiaoShaActivity.this,
                                AdWebViewActivity.class);
                        intent.putExtra("adUrl", bannerItems.get(position)
                                .getHref());
                        intent.putExtra("ADName", bannerItems.get(position)
                                .getBannerTip());
                        startActivity(intent);

                    }
                }
            });
            // The page-change callbacks are empty; nothing here moves the indicator dots.
            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
            DebugLog.logVerbose("无binner数据");
        }
    }

    /**
     * 加载列表
     *
     * @param result
     */
    private void showList(MiaoShaListHttpResponse result) {
        // The banner is refreshed before the list is checked, so it still shows when the item list
        // is empty.
        showBanner(result.getData().getBannerList());
        if (result.getData().getList().size() == 0) {
            //为空
            emptyLayout.setVisibility(View.VISIBLE);
            // Hiding the refresh layout also removes pull-to-refresh, so after an empty result
            // only onResume loads again.
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            LinkedList<MiaoShaListHttpResponse02> data = result.getData()
                    .getList();
            // Each load builds a new adapter, so the timers of the one the field still holds are
            // cancelled first.
            stopAutoScroll();
            // The adapter gets the items, the member id and a URL from the reply; its countdown
            // timers are what stopAutoScroll cancels.
            adapter = new MiaoShaListAdapter2(MiaoShaActivity.this, data,
                    memberId,
                    result.getData().getListViewUrl());
            adapter.setOnFinishListener(new MiaoShaListAdapter2
                    .OnFinishListener() {
                @Override
                public void onCountdownEnd(String id) {
                    loadMiaoShaList();
                }
            });
            // Setting the new adapter replaces every row; scroll position is not kept across
            // loads.
            listView.setAdapter(adapter);
        }
    }


}
