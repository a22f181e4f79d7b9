/*
 * Shows a list of full-discount offers with an auto-playing banner above it, both filled from one
 * POST request sent through the Application's Volley queue. Each onResume re-reads the login state
 * and member id from the Application singleton, cancels the current adapter's countdown timers,
 * then reloads. Pull-to-refresh and an item's countdown ending repeat that same cancel-then-load
 * sequence. A successful response builds a new adapter over the returned list and rebinds the
 * banner pages. onDestroy cancels the timers so no countdown keeps running after the screen is
 * gone.
 */
package com.zalbenia.android.jscf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.ManZheListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ManZheListHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManZheActivity extends AppCompatActivity {
    private ImageView emptyImage;
    private XBanner banner;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Channel value from the Application singleton turned into a string in onResume; sent as
     * memberId only when loginState is nonzero.
     */
    private String memberId;
    /**
     * App type read in onResume; 0 makes loadData send an empty memberId.
     */
    private int loginState;
    private LinearLayout backButton;
    private ManZheListAdapter adapter;// 适配器
    /**
     * Last parsed server reply; overwritten by every response callback.
     */
    private ManZheListHttpResponse response;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_zhe);
        getWindow().setStatusBarColor(getResources().getColor(R.color.ivMsgNum));
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetAdapter();
    }

    private void initView() {
        emptyImage = findViewById(R.id.iv_empty);
        banner = findViewById(R.id.banner);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.back_layout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManZheActivity.this.finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The old adapter's timers are cancelled before reloading so its countdowns stop
                // while the new request is in flight.
                resetAdapter();
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.startAutoPlay();
        // Both values are re-read on every resume, so a login made on another screen changes the
        // memberId sent by the next load.
        loginState = Application.getInstance().getAppType();
        memberId = "" + Application.getInstance().getChannel();
        resetAdapter();
        loadData();
    }


    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    private void resetAdapter() {
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }


    /**
     * Builds the request body from the current login state; a JSONException is only printed, and
     * the request is still sent with whatever keys were added.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("channelId", "1");
            jsonObject.put("isHome", 0);
            if (loginState == 0) {
                jsonObject.put("memberId", "");
            } else {
                jsonObject.put("memberId", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.queryFullDiscountUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the activity is destroyed; returning early keeps the
                // callback off views that are gone.
                if (ManZheActivity.this.isDestroyed()) {
                    return;
                }
                DebugLog.logVerbose("满折：" + response.toString());
                // The refresh spinner is stopped whatever code the server returns.
                refreshLayout.finishRefresh();
                String string = response.toString();
                ManZheActivity.this.response = JsonUtils.fromJson(string, ManZheListHttpResponse.class);
                // Only code "0000" updates the list and banner; any other code leaves the current
                // content in place.
                if (ManZheActivity.this.response.getCode().equals("0000")) {
                    showList(ManZheActivity.this.response.getData().getList());
                    showBanners(ManZheActivity.this.response.getData().getBannerList());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                // A failed request only ends the spinner; the list and banner already shown stay
                // as they were.
                refreshLayout.finishRefresh();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * A null or empty list shows a toast and returns early, so the previous adapter, its timers
     * and the banner are left untouched.
     */
    private void showList(List<ManZheListHttpResponse.DataDTO.ListDTO> list) {
        if (list == null || list.size() == 0) {
            ToastUtils.show(this, "活动已结束");
            return;
        }
        // A new adapter is built on every successful load; the old one's timers are cancelled
        // first by resetAdapter.
        resetAdapter();
        adapter = new ManZheListAdapter(this, list, memberId);
        if (list.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            // When any item's countdown ends, the whole list is fetched again rather than updated
            // in place; the id passed to the callback is not used.
            adapter.setOnCountdownEndListener(new ManZheListAdapter.OnCountdownEndListener() {
                @Override
                public void onCountdownEnd(String deviceId) {
                    resetAdapter();
                    loadData();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // 设置适配器
            recyclerView.setAdapter(adapter);
        }
    }

    private void showBanners(final List<ManZheListHttpResponse.DataDTO.BannerListDTO> banners) {
        // An empty banner list hides the carousel and shows the placeholder image in its place.
        if (banners.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            banner.setData(banners, null);

            //设置适配器
            banner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // 每页只加载自己位置的图片
                    RequestCreator request = Picasso.with(ManZheActivity.this).load(banners.get(position).getLogo());
                    request.placeholder(R.drawable.default_failed_banner);
                    request.error(R.drawable.default_failed_banner);
                    request.into((ImageView) view);
                }
            });
            banner.setPageTransformer(Transformer.Default);
        }
    }
}
