/*
 * Lists coupons in two modes picked on a CheckView, each filtered by the type picked on a
 * HorizontalIndicator, with pull-to-refresh and pull-up paging. Every reload path resets page,
 * loadingMore or mode and then calls requestTickets, which posts to one of two list URLs. Both
 * responses go through handleTicketResponse, which advances page, replaces or appends to tickets
 * and toggles the empty image. The fields page, loadingMore and showLoading carry state from a
 * request to its response. A code dialog posts a typed code separately, and the my-coupon button
 * passes a click throttle and an app-type check before opening the red bag screen.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.CouponAdapter7;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.aspect.AspectBinding;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.InputDialog;
import com.zalbenia.android.jscf.response.GetBagUseVo;
import com.zalbenia.android.jscf.response.GetTicketResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.CheckView;
import com.zalbenia.android.jscf.view.HorizontalIndicator;
import com.lkl.http.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTicketActivity extends MyBaseActionBarActivity
        implements View.OnClickListener, CheckView.CheckListener, HorizontalIndicator.OnIndexSelectedListener {


    private ImageView backButton;
    private TextView myCouponButton;
    private RecyclerView recyclerView;
    private CouponAdapter7 ticketAdapter;
    private CheckView checkView;
    private ImageView emptyImage;
    /**
     * True when the latest request came from pull-up. It decides whether the response appends or
     * replaces, and which refresh indicator is stopped.
     */
    private boolean loadingMore;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request. It starts at 1, is reset to 1 by every full reload and grows by one
     * after each "0000" response.
     */
    private int page = 1;
    private TextView exchangeButton;
    private HorizontalIndicator indicator;
    /**
     * Index from the indicator, sent as seniorType; it is 0 until a tab is picked.
     */
    private int selectedType;
    /**
     * Mode 1 requests the new-coupon list; any other value requests the exchange-coupon list.
     */
    private int mode = 1;
    /**
     * Shows the loading dialog on the next request. handleTicketResponse clears it, so only the
     * first load after start or a mode change shows the dialog.
     */
    private boolean showLoading = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_ticket;
    }

    @Override
    protected void initListener() {
        checkView.setCheckListener(this);
        setClickListeners(backButton, myCouponButton, exchangeButton);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // tickets is a field initializer, so it already exists when the adapter is built here even
        // though it is declared further down.
        ticketAdapter = new CouponAdapter7(this, tickets);
        recyclerView.setAdapter(ticketAdapter);
    }


    @Override
    protected void initView() {
        emptyImage = findViewById(R.id.img_nuka);
        indicator = findViewById(R.id.indicator);
        indicator.setSelectedListener(this);
        checkView = findViewById(R.id.checkView);
        recyclerView = findViewById(R.id.recyclerView);
        exchangeButton = findViewById(R.id.tvExchange);
        myCouponButton = findViewById(R.id.tvMyCoupon);
        backButton = findViewById(R.id.ivBack);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // More rows load only when the user pulls up, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears loadingMore so the response replaces the
                // list.
                page = 1;
                loadingMore = false;
                requestTickets();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is left as is, so the request asks for the page after the last one loaded
                // and the rows are appended.
                loadingMore = true;
                requestTickets();
            }
        });
    }

    @Override
    public void onIndexSelected(int selected) {
        // A new type restarts at page 1 and replaces the list. showLoading is not set here, so the
        // dialog shows only if it is still true.
        selectedType = selected;
        page = 1;
        loadingMore = false;
        requestTickets();
    }

    @Override
    public void onFirstSelected() {
        // The first option uses mode 1 with the adapter's exchange mode on; the second option uses
        // mode 2 with it off.
        ticketAdapter.setExchangeMode(true);
        reloadWithMode(1);
    }

    @Override
    public void onSecondSelected() {
        ticketAdapter.setExchangeMode(false);
        reloadWithMode(2);
    }

    // Routed through the around advice, which throttles clicks and checks login.
    public void goMyCouponActivity() {
        JoinPoint joinPoint = Factory.makeJP(goMyCouponJoinPoint, this, this);
        aroundThrottle(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvMyCoupon:
                goMyCouponActivity();
                break;
            case R.id.tvExchange:
                InputDialog inputDialog = new InputDialog(this);
                inputDialog.setTitle("口令兑换");
                inputDialog.setHint("请输入口令");
                inputDialog.setInputListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(String input) {
                        // TextUtils.isEmpty rejects both null and "", so an empty code only toasts
                        // and is never sent.
                        if (TextUtils.isEmpty(input)) {
                            ToastUtils.show(GetTicketActivity.this, "请输入口令");
                            return;
                        }
                        exchangeCoupon(input);
                    }
                });
                inputDialog.show();
                break;
        }
    }

    /**
     * Makes this activity the click listener of each view, so onClick can switch on the view id.
     */
    private void setClickListeners(View... views) {
        for (View view : views) view.setOnClickListener(this);
    }

    /**
     * Clears the rows at once and restarts at page 1 with the dialog on before requesting the new
     * mode.
     */
    private void reloadWithMode(int i) {
        showLoading = true;
        tickets.clear();
        page = 1;
        mode = i;
        requestTickets();
    }


    /**
     * Rows given to the adapter. Non-append responses clear them and pull-up responses add to
     * them; mode changes also clear them.
     */
    private List<GetTicketResponse.GetTicket.Ticket> tickets = new ArrayList<>();


    /**
     * Both branches send the same body (channelId as the string "1", seniorType, page, siteId,
     * memberId as a string) and differ only in URL. Each callback stops the refresh indicator and
     * the dialog before handling the result.
     */
    private void requestTickets() {
        if (showLoading)
            showDialog();
        if (mode == 1) {
            Application application = (Application) getApplication();
            JSONObject js = new JSONObject();

            try {
                js.put("channelId", "1");
                js.put("seniorType", selectedType);
                js.put("page", page);
                js.put("siteId", ApiConfig.clientType);
                js.put("memberId", application.getChannel() + "");
                LogUtils2.DebugLog.logVerbose("领券入：" + js.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }


            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.initCouponNewUrl(), js,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    finishRefreshing();
                                    dismissDialog();
                                    LogUtils2.DebugLog.logVerbose("领券出：" + response.toString() + "        -----");
                                    handleTicketResponse(response.toString());
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                            finishRefreshing();
                            dismissDialog();
                            // A network error leaves page, tickets and showLoading unchanged, so
                            // the next try asks for the same page again.
                            showToastOnUiThread(getResources().getString(R.string.net_err));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();

                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            Application.getInstance().getRequestQueue().add(jsonObjectRequest);
        } else {



            // For mode 2 the exchange-coupon list URL is used with an identical body.
            Application application = (Application) getApplication();
            JSONObject js = new JSONObject();

            try {
                js.put("channelId", "1");
                js.put("seniorType", selectedType);
                js.put("page", page);
                js.put("siteId", ApiConfig.clientType);
                js.put("memberId", application.getChannel() + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils2.DebugLog.logVerbose("兑券入：" + js.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.exchangeCouponListUrl(), js,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    dismissDialog();
                                    LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                                    finishRefreshing();
                                    handleTicketResponse(response.toString());
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissDialog();
                            finishRefreshing();
                            LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                            showToastOnUiThread(getResources().getString(R.string.net_err));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();

                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            Application.getInstance().getRequestQueue().add(jsonObjectRequest);

        }
    }

    /**
     * Stops the indicator that matches the request: the footer after pull-up, the header
     * otherwise.
     */
    private void finishRefreshing() {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Static description of goMyCouponActivity's join point. The static initializer fills it once
     * at class load, before any call can use it.
     */
    private static JoinPoint.StaticPart goMyCouponJoinPoint = null;

    // Ignores repeated clicks within 500 ms and sends users who are not logged in to the login screen.
    private static final Object aroundThrottle(GetTicketActivity _this, JoinPoint joinPoint, AspectBinding aspectBinding, ProceedingJoinPoint proceedingJoinPoint) {
        // The timestamp is read from and written to the aspect instance from aspectOf. For
        // example, with the last accepted click at 1000 ms, a click at 1300 returns at once (300 <
        // 500), while one at 1600 proceeds and stores 1600.
        if (System.currentTimeMillis() - AspectBinding.getTimestamp(aspectBinding) < 500L) {
            return null;
        }
        // The time is stored before the app-type check, so a click that opens the login screen
        // still starts a new 500 ms window.
        AspectBinding.setTimestamp(aspectBinding, System.currentTimeMillis());
        // getThis returns the object passed to makeJP; the Fragment branch lets the same logic
        // work for join points made in fragments.
        Object object = proceedingJoinPoint.getThis();
        Activity activity = null;
        if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        } else if (object instanceof Activity) {
            activity = (Activity) object;
        }
        // Any app type other than 0 opens the red bag screen. Type 0 opens LoginActivity, and only
        // when an activity was found.
        if (Application.getInstance().getAppType() != 0) {
            openMyRedbag(_this, proceedingJoinPoint);
        } else {
            if (activity != null) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
        // Always returns null, since the advised method returns void.
        return null;
    }

    static {
        initJoinPoints();
    }

    /**
     * Builds the static part from this class, the method name, the declaring type and a void
     * return type; goMyCouponActivity depends on it being set.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GetTicketActivity.java", GetTicketActivity.class);
        goMyCouponJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "goMyCouponActivity", "com.zalbenia.android.jscf.activity.GetTicketActivity", "", "", "", "void"), 100);
    }

    private static final void openMyRedbag(GetTicketActivity _this, JoinPoint joinPoint) {
        Intent intent = new Intent(_this, MyRedbagActivity.class);
        intent.putExtra("fromCouponCenter", true);
        _this.startActivity(intent);
    }

    /**
     * Clears showLoading for any parsed response, whether it succeeded or not. On "0000", page
     * grows by one: a refresh loads page 1 and sets page to 2, then a pull-up asks for 2, appends,
     * and sets 3. Any other code only toasts the message and leaves page and tickets unchanged.
     */
    private void handleTicketResponse(String response) {
        showLoading = false;
        GetTicketResponse r = JsonUtils.fromJson(response, GetTicketResponse.class);
        if ("0000".equals(r.getCode())) {

            page++;
            String state = r.getData().getState();
            // The exchange button is shown only when the data's state is "1".
            if ("1".equals(state)) {
                exchangeButton.setVisibility(View.VISIBLE);
            } else {
                exchangeButton.setVisibility(View.GONE);
            }

            List<GetTicketResponse.GetTicket.Ticket> list = r.getData().getList();

            // A refresh or first load replaces the rows, while a pull-up appends them.
            if (!loadingMore) {
                tickets.clear();
            }
            tickets.addAll(list);

            ticketAdapter.notifyDataSetChanged();

            // When no rows remain, the empty image replaces the whole refresh layout, so the pull
            // gestures are hidden as well.
            if (tickets.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }

        } else {
            showToastOnUiThread(r.getMsg());
        }
    }


    /**
     * Each time the screen resumes it reloads page 1 in the current mode and type, replacing the
     * list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadingMore = false;
        requestTickets();
    }

    /**
     * Posts the typed code as couponPwd, with memberId, siteId and channelId (an int here), to the
     * code lottery URL. Success and failure both just toast the server message, and the coupon
     * list is not reloaded afterwards.
     */
    private void exchangeCoupon(String coupon) {

        JSONObject js = new JSONObject();
        try {
            js.put("couponPwd", coupon);
            js.put("memberId", Application.getInstance().getChannel());
            js.put("siteId", ApiConfig.clientType);
            js.put("channelId", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(js.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, ApiConfig.couponPwdLotteryUrl(), js,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                                GetBagUseVo r = JsonUtils.fromJson(response.toString(), GetBagUseVo.class);
                                if (r.getCode().equals("0000")) {
                                    showToastOnUiThread(r.getMsg());

                                } else {
                                    showToastOnUiThread(r.getMsg());
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                        // Network errors toast the shared network-error string.
                        showToastOnUiThread(getResources().getString(R.string.net_err));

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
