/*
 * Shows the points-shop orders in a paged, pull-to-refresh list with three tabs, whose type codes
 * 0, 1 and 2 are sent to the server. The state kept in orderType, pageNo and isLoadingMore is
 * shared by the tab clicks, the refresh and load-more listener, and onResume. Each of these paths
 * sets that state and then calls loadOrders. Its success callback either replaces the list with a
 * new adapter or appends a page to the current one. orders and orderAdapter stay null until the
 * first successful replacing response, so every other path checks orders for null before it uses
 * them.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ScoreOrderAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.JiFenGoodsOrderListHttpResponse;
import com.zalbenia.android.jscf.response.JiFenGoodsOrderListHttpResponse01;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenShopOrderListActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    /**
     * Fields marked with ViewInject are bound by the name given in the annotation, not by the Java field
     * name.
     */
    @ViewInject(name = "btnBack")//积分商城返回按钮
    private ImageButton backButton;

    @ViewInject(name = "tvAllOrderText")
    private TextView allOrderTab;

    @ViewInject(name = "tvWaitQuhuoText")
    private TextView waitDeliveryTab;

    @ViewInject(name = "tvWanChengText")
    private TextView completedTab;

    @ViewInject(name = "tvQuGuangGuang")//去逛逛按钮
    private TextView browseText;

    @ViewInject(name = "llListNull")//订单列表为空时显示的信息
    private LinearLayout emptyLayout;

    @ViewInject(name = "llAllOrder")
    private LinearLayout allOrderLayout;

    @ViewInject(name = "llWaitQuhuo")
    private LinearLayout waitDeliveryLayout;

    @ViewInject(name = "llWanCheng")
    private LinearLayout completedLayout;

    /**
     * Found by id in initView rather than injected, because it is an XListView configured for both
     * pull-to-refresh and pull-to-load.
     */
    private XListView orderListView;
    private ScoreOrderAdapter orderAdapter;
    /**
     * The same list object the adapter was built with, so clearing it or calling addAll and then
     * notifyDataSetChanged updates the rows shown.
     */
    private LinkedList<JiFenGoodsOrderListHttpResponse01> orders;
    /**
     * One-based page number sent with every request; it is reset to 1 on refresh, tab change and
     * resume, raised on load-more, and lowered again when that load-more fails.
     */
    private int pageNo = 1;
    private boolean isLoadingMore = false; //是否正在加载更多数据  true-加载更多
    /**
     * The 5 is always replaced in initData by the intent extra, which defaults to 0; a value other
     * than 0, 1 or 2 highlights no tab but is still sent as tabType.
     */
    private int orderType = 5;

    @Override
    protected int getLayoutId() {
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, so the two flag calls come first.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);            //重写窗口标识加上这个 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);           //重写窗口标识去掉这个 FLAG_TRANSLUCENT_STATUS
        window.setStatusBarColor(getResources().getColor(R.color.status_bar_bg));                      //设置Android 状态栏（StatusBar）的背景色
        return R.layout.activity_jifen_shop_order_list;
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and added below the list as a footer at the end of initView.
        View view = inflater.inflate(R.layout.list_bottom_space, null, false);
        orderListView = (XListView) findViewById(R.id.lvOrders);
        orderListView.setPullLoadEnable(true);
        orderListView.setPullRefreshEnable(true);
        orderListView.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                orderListView.setRefreshTime((String) android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                LogUtils2.DebugLog.logVerbose("-------------------------刷新");
                // The header spinner is stopped at once instead of on response, so the dialog
                // shown by loadOrders is the only loading indicator.
                orderListView.stopRefresh();
                isLoadingMore = false;
                pageNo = 1;
                loadOrders(orderType);
            }

            public void onLoadMore() {
                LogUtils2.DebugLog.logVerbose("-------------------------加载更多");
                orderListView.stopLoadMore();
                // With no list yet (the first load failed), the first page is loaded instead.
                isLoadingMore = orders != null;
                // For example, with orders present and pageNo 3, page 4 is requested; if that
                // request fails, the callbacks set pageNo back to 3.
                pageNo = isLoadingMore ? pageNo + 1 : 1;
                loadOrders(orderType);
            }
        });
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });
        orderListView.addFooterView(view);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Sets the tab to load; loadOrders below runs even when no tab was highlighted.
        orderType = intent.getIntExtra("orderType", 0);
        if (orderType == 0) {
            selectTab(allOrderTab);
        } else if (orderType == 1) {
            selectTab(waitDeliveryTab);
        } else if (orderType == 2) {
            selectTab(completedTab);
        }
        loadOrders(orderType);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        waitDeliveryLayout.setOnClickListener(this);
        completedLayout.setOnClickListener(this);
        browseText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAllOrder:           //全部订单(订单列表)
                // Tapping the tab already shown only logs, but selectTab still runs after the
                // branch and clears isLoadingMore.
                if (orderType == 0) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应订单列表");
                } else {
                    orderType = 0;
                    pageNo = 1;
                    // The old tab's rows are cleared at once so they are not shown while the new
                    // tab loads. selectTab runs after loadOrders, but the response arrives later,
                    // so by then isLoadingMore is false and the response replaces the list.
                    if (orders != null) {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                    }
                    loadOrders(orderType);
                }
                selectTab(allOrderTab);
                break;
            case R.id.llWaitQuhuo:     //待取货订单(订单列表)
                if (orderType == 1) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应订单列表");
                } else {
                    orderType = 1;
                    pageNo = 1;
                    if (orders != null) {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                    }
                    loadOrders(orderType);
                }
                selectTab(waitDeliveryTab);
                break;
            case R.id.llWanCheng:    //已完成订单(订单列表)
                if (orderType == 2) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应订单列表");
                } else {
                    orderType = 2;
                    pageNo = 1;
                    if (orders != null) {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                    }
                    loadOrders(orderType);
                }
                selectTab(completedTab);
                break;
            // Both this link and the back button simply close the activity.
            case R.id.tvQuGuangGuang: //去逛逛按钮，关闭当前页面
                finish();
                break;
            case R.id.btnBack://返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before any successful response orders is null, so no reload happens here; after that,
        // each resume clears the list and requests page 1 of the current tab again.
        pageNo = 1;
        if (orders != null) {
            orders.clear();
            orderAdapter.notifyDataSetChanged();
            loadOrders(orderType);
        }
    }

    /**
     * Requests page pageNo of tab tabType. The page comes from the field, so callers must set
     * pageNo, and isLoadingMore for appending, before calling.
     */
    private void loadOrders(int tabType) {
        showDialog();
        Application application = (Application) getApplication();

        JSONObject params = new JSONObject();
        try {
            params.put("memberId", "" + application.getChannel());
            params.put("tabType", tabType);
            params.put("pageNo", pageNo);
            params.put("siteId", ApiConfig.clientType);
            LogUtils2.DebugLog.logVerbose(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Response.Listener<JSONObject> succeedResponse = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString()+"        -----");
                JiFenGoodsOrderListHttpResponse jiFenGoodsOrderListHttpResponse = JsonUtils.fromJson(response.toString(), JiFenGoodsOrderListHttpResponse.class);
                String res_code = jiFenGoodsOrderListHttpResponse.getCode();
                dismissDialog();
                if (res_code.equals("0000")) {
                    // A page shorter than 20 rows is taken as the last one: 7 rows turn
                    // pull-to-load off, while exactly 20 rows leave it on.
                    if (jiFenGoodsOrderListHttpResponse.getData().size() < 20) {
                        orderListView.setPullLoadEnable(false);
                    } else {
                        orderListView.setPullLoadEnable(true);
                    }
                    // Appending needs orders and orderAdapter to exist; onLoadMore only sets
                    // isLoadingMore when orders is non-null.
                    if (isLoadingMore) { //加载更多的订单
                        emptyLayout.setVisibility(View.GONE);
                        orderListView.setVisibility(View.VISIBLE);
                        if (jiFenGoodsOrderListHttpResponse.getData().size() == 0) {
                            // An empty page only shows a message and leaves pageNo raised;
                            // pull-to-load has already been turned off above because 0 is below
                            // 20.
                            showToastMessage(getResources().getString(R.string.no_data));
                        } else {
                            orders.addAll(jiFenGoodsOrderListHttpResponse.getData());
                            orderAdapter.notifyDataSetChanged();
                        }

                    } else {//刷新订单状态列表
                        // On a replacing load, an empty result shows the empty-state layout in
                        // place of the list.
                        if (jiFenGoodsOrderListHttpResponse.getData().size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            orderListView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            orderListView.setVisibility(View.VISIBLE);
                        }
                        // The response's list becomes the shared orders list, and a new adapter is
                        // bound to it, so later appends and clears go through this object.
                        orders = jiFenGoodsOrderListHttpResponse.getData();
                        orderAdapter = new ScoreOrderAdapter(JiFenShopOrderListActivity.this, orders);
                        orderListView.setAdapter(orderAdapter);
                    }
                } else {
                    // Any code other than "0000" leaves the list unchanged, steps a load-more's
                    // page back and shows the server's message.
                    if (isLoadingMore) {
                        pageNo--;
                    }
                    showToastMessage(jiFenGoodsOrderListHttpResponse.getMsg());
                }
            }
        };

        // On a network error, the list and isLoadingMore stay as they were, and a failed
        // load-more steps pageNo back so the next one asks for the same page.
        final Response.ErrorListener errorResponse = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                if (isLoadingMore) {
                    pageNo--;
                }
                showToastMessage(getResources().getString(R.string.net_err));
                dismissDialog();
            }
        };
        // Sends params as a JSON POST body, and getHeaders adds JSON Accept and Content-Type
        // headers to the request.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.myHasExcOrderUrl(),
                params, succeedResponse, errorResponse) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Uses the application-wide Volley queue, which delivers both callbacks on the main
        // thread, so they may update views directly.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Resets isLoadingMore so the next response replaces the list. It then paints every tab dark
     * on white and the chosen tab white on orange.
     */
    private void selectTab(TextView tabTextView) {//切换订单Tab的选中样式
        isLoadingMore = false;
        allOrderTab.setTextColor(Color.parseColor("#323232"));
        waitDeliveryTab.setTextColor(Color.parseColor("#323232"));
        completedTab.setTextColor(Color.parseColor("#323232"));
        allOrderTab.setBackgroundColor(Color.parseColor("#ffffff"));
        waitDeliveryTab.setBackgroundColor(Color.parseColor("#ffffff"));
        completedTab.setBackgroundColor(Color.parseColor("#ffffff"));
        tabTextView.setTextColor(Color.parseColor("#ffffff"));
        tabTextView.setBackgroundColor(Color.parseColor("#ff4e00"));
    }
}
