/*
 * Lists the user's coupons on two tabs: non-oil coupons, filtered by a seniorType category picked
 * in a horizontal indicator, and oil tickets. Each tab has its own swipe-to-refresh RecyclerView,
 * whose backing list is cleared and refilled in place after every successful response. switchTab
 * is the hub: the CheckView callbacks, two header texts and initView all go through it, and it
 * toggles visibility and starts the matching load. The oil request adds signing fields built from
 * the "user_info" preferences when the app type is non-zero. A dialog also lets the user redeem an
 * exchange code and shows the server message.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.CouponCategoryAdapter;
import com.zalbenia.android.jscf.adapter.OilTicketAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.InputDialog;
import com.zalbenia.android.jscf.response.GetBagUseVo;
import com.zalbenia.android.jscf.response.MyNotOilCouponResponse;
import com.zalbenia.android.jscf.response.MyOilTicketDetialsVo;
import com.zalbenia.android.jscf.response.MyOilTicketVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.CheckView;
import com.zalbenia.android.jscf.view.HorizontalIndicator;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRedbagActivity extends BaseActivity implements View.OnClickListener, CheckView.CheckListener, HorizontalIndicator.OnIndexSelectedListener {

    public static String defaultType = "1";

    private RecyclerView couponRecycler, oilTicketRecycler;
    private ImageView emptyView, backButton, ticketGuideImage;
    private TextView couponHistoryText,exchangeText;
    private LinearLayout getTicketLayout;
    private SwipeRefreshLayout couponRefresh, oilRefresh;
    private CheckView checkView;
    private OilTicketAdapter oilTicketAdapter;
    private ArrayList<MyOilTicketDetialsVo> oilTicketList;
    /**
     * Starting tab, read from the "isOil" extra in initView; switchTab takes its own parameter and
     * never updates this field.
     */
    private boolean isOil;
    /**
     * Becomes true after the coupon tab is shown once; on a fresh instance it is false when
     * initView runs.
     */
    private boolean loaded;
    private ImageView helpImage;
    private CouponCategoryAdapter couponAdapter;
    private HorizontalIndicator tabIndicator;
    private ImageView headerImage;
    private List<MyNotOilCouponResponse.MyNotOilCoupon> couponList;
    /**
     * Coupon category index from the tab indicator, starting at 0; pull-to-refresh and tab
     * switches reuse it so the current filter is kept.
     */
    private int seniorType = 0;

    private void loadOilTickets() {
        // Both callbacks dismiss this dialog and also stop the oil refresh spinner.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
            jsonObject.put("page", 1);
            jsonObject.put("memberId", "" + Application.getInstance().getChannel());
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            // App type 0 sends signMemberId "0" and empty sign fields; any other type signs with
            // hashSign over phone, stored "st", stored "uuid" and channel, and sends the same uuid
            // as tokenUuid. Missing preferences become empty strings.
            if (((Application) getApplication()).getAppType() == 0) {
                jsonObject.put("signMemberId", "0");
                jsonObject.put("signPhone", "");
                jsonObject.put("signUuid", "");
                jsonObject.put("tokenUuid", "");
            } else {
                jsonObject.put("signMemberId", ((Application) getApplication()).getChannel());
                jsonObject.put("signPhone", ((Application) getApplication()).getAppUserId());
                jsonObject.put("signUuid", ApiConfig.hashSign(((Application) getApplication()).getAppUserId(), sharedPreferences.getString("st", ""), sharedPreferences.getString("uuid", ""), "" + ((Application) getApplication()).getChannel()));
                jsonObject.put("tokenUuid", sharedPreferences.getString("uuid", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.myOilTicketsUrl(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The spinner is stopped before the code is checked so it stops for every response
                // code.
                oilRefresh.setRefreshing(false);
                MyOilTicketVo vo = JsonUtils.fromJson(response.toString(), MyOilTicketVo.class);
                String code = vo.getCode();
                // Only "0000" refreshes the list; 2186 and every other code just show the server
                // message and leave the current tickets on screen.
                if (code.equals("0000")) {
                    showOilTickets(vo);
                } else if (code.equals("2186")) {
                    showToast(vo.getMsg());
                } else {
                    showToast(vo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                oilRefresh.setRefreshing(false);
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.error_server));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_red_bag;
    }

    /**
     * Each refresh layout reloads only its own tab; the coupon one reuses the current seniorType.
     */
    private void initRefresh() {
        couponRefresh.setColorSchemeResources(R.color.ivLoginSelected);
        couponRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               loadCoupons(seniorType);
            }
        });

        oilRefresh.setColorSchemeResources(R.color.ivLoginSelected);
        oilRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyRedbagActivity.this.loadOilTickets();
            }
        });
    }

    /**
     * First CheckView option maps to the coupon tab and the second to the oil tab.
     */
    @Override
    public void onFirstSelected() {
        switchTab(false);
    }

    @Override
    protected void initView() {
        exchangeText = findViewById(R.id.my_red_bag_not_oil_exchange_tv);
        checkView = findViewById(R.id.my_red_bag_check_view);
        checkView.setCheckListener(this);
        isOil = getIntent().getBooleanExtra("isOil", false);
        headerImage = findViewById(R.id.riv_my_red_bag_not_oil_coupon_iv);
        couponRecycler = findViewById(R.id.my_red_bag_not_oil_recycler_view_recycler);
        oilTicketRecycler = findViewById(R.id.my_red_bag_oil_recycler_view_recycler);
        backButton = findViewById(R.id.back_button);
        emptyView = findViewById(R.id.my_red_bag_empty_image);
        getTicketLayout = findViewById(R.id.my_red_bag_get_tickets);
        couponHistoryText = findViewById(R.id.my_red_bag_coupon_history_text);
        couponRefresh = findViewById(R.id.my_red_bag_not_oil_refresh);
        oilRefresh = findViewById(R.id.my_red_bag_oil_refresh);
        ticketGuideImage = findViewById(R.id.my_red_bag_ticket_guide_image);
        helpImage = findViewById(R.id.riv_my_red_bag_not_oil_coupon_help_iv);
        tabIndicator = findViewById(R.id.my_red_bag_tab_indicator);
        tabIndicator.setSelectedListener(this);

        initRefresh();

        // Every view passed here gets this activity as its listener, and onClick dispatches on the
        // view id.
        setClickListeners(backButton,couponHistoryText, getTicketLayout, backButton, helpImage, checkView,exchangeText, findViewById(R.id.my_red_bag_not_oil_left_tv), findViewById(R.id.my_red_bag_not_oil_middle_tv));
        if (loaded) {
            loadCoupons(0);
        }

        // Puts the CheckView on its second option so it matches the oil tab that switchTab opens
        // next.
        if (isOil) {
            checkView.selectSecond();
        }
        // Triggers the first network load, for whichever tab the intent asked for.
        switchTab(isOil);
        // When opened from the coupon center, the guide image and the get-ticket entry are hidden;
        // otherwise both are shown.
        if (getIntent().getBooleanExtra("fromCouponCenter", false)) {
            ticketGuideImage.setVisibility(View.GONE);
            getTicketLayout.setVisibility(View.GONE);
        } else {
            ticketGuideImage.setVisibility(View.VISIBLE);
            getTicketLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
            // Both lists are created once and handed to their adapters; the show methods later
            // clear and refill them in place, so the adapters keep seeing the same list objects.
            // showCoupons and showOilTickets rely on these existing before a response arrives.
            couponList = new ArrayList<>();
            oilTicketList = new ArrayList<>();
            couponRecycler.setLayoutManager(new LinearLayoutManager(this));
            couponAdapter = new CouponCategoryAdapter(couponList);
            couponRecycler.setAdapter(couponAdapter);

            oilTicketRecycler.setLayoutManager(new LinearLayoutManager(this));
            oilTicketAdapter = new OilTicketAdapter(oilTicketList);
            oilTicketRecycler.setAdapter(oilTicketAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_red_bag_not_oil_exchange_tv:
                // An empty input only shows a toast and sends nothing; a non-empty one goes to
                // exchangeCode.
                InputDialog inputDialog=new InputDialog(this);
                inputDialog.setTitle("兑换");
                inputDialog.setInputListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(String number) {
                        if (TextUtils.isEmpty(number)) {
                            ToastUtils.show(MyRedbagActivity.this, "请输入兑换码");
                        } else {
                            exchangeCode(number);
                        }
                    }
                });
                inputDialog.show();
                break;
            case R.id.my_red_bag_coupon_history_text:
                startActivityIfAllowed(SearchRedBagHistoryActivity.class);
                break;
            case R.id.my_red_bag_get_tickets:
                startActivityIfAllowed(GetTicketActivity.class);
                break;
            case R.id.my_red_bag_not_oil_left_tv:
                switchTab(false);
                break;
            case R.id.my_red_bag_not_oil_middle_tv:
                switchTab(true);
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.riv_my_red_bag_not_oil_coupon_help_iv:
                // Opens the static web page at ApiConfig.instructionsUrl, with the notOilCoupon
                // flag set.
                Intent intent = new Intent(this, OtherStaticWebViewActivity.class);
                intent.putExtra("notOilCoupon", true);
                intent.putExtra("staticUrl", ApiConfig.instructionsUrl);
                startActivity(intent);


        }
    }

    /**
     * The parameter shadows the seniorType field; callers pass the category to fetch, and this
     * method never stores it.
     */
    private void loadCoupons(int seniorType) {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", 1);
            jsonObject.put("type", 1);
            jsonObject.put("memberId", "" + Application.getInstance().getChannel());
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("seniorType", seniorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose("getRedBagDetial\u5165\uff1a" + jsonObject.toString() + "   ----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.myRedbagListUrl(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The spinner stops before parsing, so it also stops on a non-success code.
                couponRefresh.setRefreshing(false);
                DebugLog.logVerbose("getRedBagDetial\u51fa\uff1a" + response.toString() + "        -----");
                MyNotOilCouponResponse response1 = JsonUtils.fromJson(response.toString(), MyNotOilCouponResponse.class);
                // "0000" refills the list; any other code keeps the old coupons and shows the
                // server message.
                if (response1.getCode().equals("0000")) {
                    showCoupons(response1.getData());
                } else {
                    showToast(response1.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                couponRefresh.setRefreshing(false);
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.error_server));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onSecondSelected() {
        switchTab(true);
    }

    @Override
    public void onIndexSelected(int index) {
        // The index is stored first so later refreshes and tab switches ask for the same category.
        seniorType = index;
        loadCoupons(index);
    }

    private void setClickListeners(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    /**
     * The parameter shadows the field: this.couponList is the adapter's list and couponList is the
     * server data. Null or empty data leaves the adapter list empty and shows the empty image;
     * three items show three rows and hide it.
     */
    private void showCoupons(List<MyNotOilCouponResponse.MyNotOilCoupon> couponList) {
        this.couponList.clear();
        if (couponList != null && couponList.size() > 0) {
            this.couponList.addAll(couponList);
        }
        couponAdapter.notifyDataSetChanged();
        if (this.couponList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Oil tab: hides the indicator and header and loads tickets. Coupon tab: shows them and
     * reloads with the current seniorType. Each switch fetches again rather than reusing earlier
     * results.
     */
    private void switchTab(boolean isOil) {
        if (isOil) {
            tabIndicator.setVisibility(View.GONE);
            oilRefresh.setVisibility(View.VISIBLE);
            couponRefresh.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
            this.loadOilTickets();
        } else {
            oilRefresh.setVisibility(View.GONE);
            couponRefresh.setVisibility(View.VISIBLE);
            headerImage.setVisibility(View.VISIBLE);
            tabIndicator.setVisibility(View.VISIBLE);
            if (loaded) {
                loadCoupons(seniorType);
            } else {
                loadCoupons(seniorType);
            }
            // Marks that the coupon tab has been shown at least once.
            loaded = true;
        }
    }

    /**
     * emptyView is shared by both tabs, so its visibility reflects whichever list was filled last.
     */
    private void showOilTickets(MyOilTicketVo vo) {
        ArrayList<MyOilTicketDetialsVo> ary = vo.getData();
        oilTicketList.clear();
        // A null data list from the server leaves the list empty.
        if (ary != null) {
            oilTicketList.addAll(ary);
        }
        oilTicketAdapter.notifyDataSetChanged();
        if (oilTicketList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * No loading dialog is shown, and neither list is reloaded after the call, so the server
     * message in a toast is the only feedback.
     */
    private void exchangeCode(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the entered code, the user's phone and the client type.
            jsonObject.put("sn_code",code);
            jsonObject.put("belongs_phone", Application.getInstance().getAppUserId());
            jsonObject.put("siteId",ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(jsonObject.toString() + "   ----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.redEnvelopesUrl(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                GetBagUseVo vo = JsonUtils.fromJson(response.toString(), GetBagUseVo.class);
                // Success and failure both show the server message; only the error listener uses
                // the generic server-error text.
                if (vo.getCode().equals("0000")) {
                    showToast(vo.getMsg());
                } else {
                    showToast(vo.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.error_server));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
