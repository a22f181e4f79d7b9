/*
 * Shows the member's order list filtered by a status tab, with pull-to-refresh, pull-up paging and
 * a two-column recommended-goods grid that takes over when a load returns no orders. Tab clicks go
 * through selectOrderType, which highlights one tab, resets paging and calls loadOrders. Its reply
 * either replaces or appends to the shared orders list that OrderListAdapter2 renders. The flags
 * loadingMore and showingRecommend decide whether a pull fetches orders or recommendations and
 * whether results append. Broadcasts carry order ids in to cancel, after a confirmation dialog, or
 * to confirm receipt, and both requests reload page 0 on success.
 */
package com.zalbenia.android.jscf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalbenia.android.jscf.adapter.OrderListAdapter2;
import com.zalbenia.android.jscf.adapter.RecommendGoodAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse02;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.recommend.RecommendGood;
import com.zalbenia.android.jscf.response.recommend.RecommendGoodBean;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ScaledCenterDialog;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */

public class AllMyOrderActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    /**
     * Fields marked with ViewInject are looked up by the given name. orderList is the one view
     * here that initView finds by id instead.
     */
    @ViewInject(name = "srfOrder")
    private SmartRefreshLayout refreshLayout;
    private RecyclerView orderList;
    /**
     * When true, the next loadOrders shows the progress dialog. loadOrders clears it at once and
     * selectOrderType sets it again, so only the first load after a tab choice shows the dialog,
     * not refreshes or pull-ups.
     */
    private boolean firstLoad = true;
    /**
     * Status code of the selected tab, sent as orderState. The tabs send 5 for all, then 0, 3, 12,
     * 4 and 1. 5 is also the default when the launching intent has no orderType extra.
     */
    private int orderType = 5;
    /**
     * Backing list shared with orderAdapter. Every change to it is followed by
     * notifyDataSetChanged so the list view matches.
     */
    private LinkedList<MyOrderHttpResponse02> orders = new LinkedList();
    private OrderListAdapter2 orderAdapter;
    /**
     * Zero-based order page sent as page. It is reset to 0 on refresh, tab change, resume and
     * after a successful cancel or receipt confirmation.
     */
    private int orderPage = 0;
    /**
     * Recommendation page, which starts at 1, unlike orderPage.
     */
    private int recommendPage = 1;
    /**
     * Only onRefresh and selectOrderType set this back to false, so it stays true after a pull-up
     * until one of those runs. Every response handler reads it to pick finishLoadMore or
     * finishRefresh.
     */
    private boolean loadingMore = false;  //判断是否是上拉加载
    /**
     * Last toast shown, reset before the next one is requested.
     */
    private ToastUtil toast;


    @ViewInject(name = "rvRecommendGood")
    private RecyclerView recommendGoodList;
    @ViewInject(name = "llRecommendGood")
    private LinearLayout recommendGoodLayout;
    @ViewInject(name = "llListNull")
    private LinearLayout emptyLayout;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;

    @ViewInject(name = "llSearch")
    private LinearLayout searchLayout;

    /**
     * 是否显示推荐数据(订单列表数据为空时显示)
     **/
    private boolean showingRecommend;

    //全部
    @ViewInject(name = "llAll")
    private LinearLayout allLayout;
    @ViewInject(name = "tvAll")
    private TextView allText;
    @ViewInject(name = "ivAll")
    private ImageView allIcon;

    //未支付
    @ViewInject(name = "llDaiZhiFu")
    private LinearLayout unpaidLayout;
    @ViewInject(name = "tvDaiZhiFu")
    private TextView unpaidText;
    @ViewInject(name = "ivDaiZhiFu")
    private ImageView unpaidIcon;

    //待取货
    @ViewInject(name = "llDaiQuHuo")
    private LinearLayout toReceiveLayout;
    @ViewInject(name = "tvDaiQuHuo")
    private TextView toReceiveText;
    @ViewInject(name = "ivDaiQuHuo")
    private ImageView toReceiveIcon;


    //待签收
    @ViewInject(name = "llDaiQianShou")
    private LinearLayout toSignLayout;
    @ViewInject(name = "tvDaiQianShou")
    private TextView toSignText;
    @ViewInject(name = "ivDaiQianShou")
    private ImageView toSignIcon;

    //待评价
    @ViewInject(name = "llDaiPingJia")
    private LinearLayout toReviewLayout;
    @ViewInject(name = "tvDaiPingJia")
    private TextView toReviewText;
    @ViewInject(name = "ivDaiPingJia")
    private ImageView toReviewIcon;


    //已取消
    @ViewInject(name = "llYiQuXiao")
    private LinearLayout cancelledLayout;
    @ViewInject(name = "tvYiQuXiao")
    private TextView cancelledText;
    @ViewInject(name = "ivYiQuXiao")
    private ImageView cancelledIcon;
    /**
     * Confirmation dialog for cancelling an order. It is built in initView together with its two
     * buttons, and initListener wires those buttons.
     */
    private ScaledCenterDialog cancelDialog;
    private Button confirmButton;
    private Button dismissButton;
    /**
     * Lets onResume skip the reload on the activity's first resume.
     */
    private boolean firstResume = true;


    /**
     * Handles the two actions registered in onCreate, both of which carry the order id in the
     * orderId extra. A cancel only opens the confirmation dialog, while a confirm-receipt sends
     * its request at once with no prompt.
     */
    public BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CANCLE_ORDER")) {
                String orderId = intent.getStringExtra("orderId");

                LogUtils2.DebugLog.logVerbose("这是广播接收到的数据-------------" + orderId);
                showCancelDialog(orderId);
            } else if (intent.getAction().equals("CONFIRM_ORDER")) {
                String orderId = intent.getStringExtra("orderId");
                confirmReceiptRequest(orderId);
            }
        }
    };


    /**
     * Resets the previous toast, if there is one, before asking ToastUtil for a new one with a
     * duration of 1000.
     */
    private void showToast(String value)
    {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, value, 1000);
        ToastUtil.cancel();

    }


    /**
     * Reads the starting tab from the launching intent and runs selectOrderType, which sends the
     * first order request. The adapter is created right after, over the same orders list that the
     * reply will fill. orderList must already be set, which initView does.
     */
    @Override
    protected void initData() {
        orderType = getIntent().getIntExtra("orderType", 5);
        selectOrderType(orderType);
        orderAdapter = new OrderListAdapter2(AllMyOrderActivity.this, orders);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setAdapter(orderAdapter);
        setupRecommendList();
    }

    /**
     * Wires the search entry, builds the cancel dialog, sets up both pull directions and binds
     * each status tab to its code. It must run before initData and initListener, because they use
     * orderList, confirmButton and dismissButton, which are created here.
     */
    @Override
    protected void initView() {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(SearchOrderActivity.class);
            }
        });

        // The dialog is not cancelable, so it closes only through dismissButton or a successful
        // cancel request.
        cancelDialog = new ScaledCenterDialog(this, R.layout.layout_cancel_order, R.style.SampleTheme_Dark);
        cancelDialog.setCancelable(false);
        confirmButton = (Button) cancelDialog.findViewById(R.id.btnConfirm);
        dismissButton = (Button) cancelDialog.findViewById(R.id.btnDismiss);


        LayoutInflater inflater = LayoutInflater.from(this);


        // Load-more fires only from the user's pull-up gesture, not on its own when the end of the
        // list is reached.
        refreshLayout.setEnableAutoLoadMore(false);
        // A pull-up increments the order page counter before the request goes out; the
        // recommendation counter advances when a page arrives. The load handlers check
        // loadingMore to decide whether to append.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                if (showingRecommend) {//此时需要加载更多推荐去
                    loadRecommendGoods();
                } else {
                    //加载更多订单
                    orderPage++;
                    loadOrders(orderType);
                }

            }
        });
        // A pull-down clears loadingMore so the handlers replace rather than append. It then
        // reloads whichever list is showing from its first page: order page 0 or recommendation
        // page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadingMore = false;
                if (!showingRecommend) {
                    orderPage = 0;
                    loadOrders(orderType);
                } else {
                    recommendPage = 1;
                    loadRecommendGoods();
                }

            }
        });
        orderList = (RecyclerView) findViewById(R.id.rcvOrder01);

        // Each tab passes its own status code to selectOrderType, which does the highlighting and
        // the reload.
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOrderType(5);

            }
        });

        toReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOrderType(4);

            }
        });

        toSignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOrderType(12);

            }
        });

        toReceiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectOrderType(3);

            }
        });

        unpaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOrderType(0);


            }
        });

        cancelledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOrderType(1);


            }
        });
    }

    /**
     * Shared click handler, which initListener attaches to backButton. For llSearch it switches to
     * code 12 unless that is already selected, resetting both page counters and clearing the list
     * before loading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.llSearch:
                if (orderType == 12) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应订单列表");
                } else {
                    orderType = 12;
                    orderPage = 0;
                    recommendPage = 1;
                    if (orders != null) {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                    }

                    loadOrders(orderType);
                }
        }
    }


    /**
     * Registers orderReceiver for the cancel and confirm actions. RECEIVER_NOT_EXPORTED keeps
     * broadcasts from other apps out. onDestroy unregisters the receiver, so the two calls must
     * stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("CANCLE_ORDER");
        myIntentFilter.addAction("CONFIRM_ORDER");
        registerReceiver(orderReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_all_order;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(orderReceiver);
    }

    /**
     * On every resume after the first, clears the list and reloads page 0 of the current tab so
     * the screen shows fresh data. The first resume is skipped because the initial load is sent by
     * selectOrderType in initData. orderPage is reset even on that first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orderPage = 0;
        if (orders != null && !firstResume) {
            orders.clear();
            orderAdapter.notifyDataSetChanged();

            loadOrders(orderType);
        }
        firstResume = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Posts orderId and siteId to the sign-order URL with the progress dialog up. A body code of
     * "0000" counts as success: it toasts, clears the list and reloads page 0 of the current tab.
     * Any other code shows the server message, a network error shows the neterror string, and the
     * progress dialog is dismissed on every path.
     */
    private void confirmReceiptRequest(String orderId) {

        showDialog();
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", orderId);
            obj.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(obj.toString() + "   ----");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.signOrderUrl(), obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {    // response 服务器返回的 JSONObject

                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        OnlyMegAndCodeHttpResponse commonHttpResponse = JsonUtils.fromJson(response.toString(),
                                OnlyMegAndCodeHttpResponse.class);
                        String status = commonHttpResponse.getCode();
                        dismissDialog();
                        if (status.equals("0000")) {
                            showToast("签收成功");
                            orderPage = 0;
                            orders.clear();
                            orderAdapter.notifyDataSetChanged();

                            loadOrders(orderType);
                        } else {
                            showToast(commonHttpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                showToast(AllMyOrderActivity.this.getResources().getString(R.string.neterror));
            }
        }) {

            // Sends and asks for JSON. All four requests in this class use the same header
            // override.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }


    /**
     * Posts the tab code, orderPage, memberId and siteId to the order-list URL and merges the
     * reply into orders. The parameter shadows the field. Every caller passes this.orderType
     * except selectOrderType, which passes its own argument.
     */
    private void loadOrders(int orderType) {
        if (firstLoad)
            showDialog();
        firstLoad = false;

        Application app = (Application) getApplication();


        JSONObject obj = new JSONObject();
        try {
            obj.put("orderState", orderType);
            obj.put("page", orderPage);
            // memberId is sent here as a string built from the app channel, while
            // loadRecommendGoods sends the raw value.
            obj.put("memberId", app.getChannel() + "");

            obj.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(obj + "请求参数" + ApiConfig.orderListUrl());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.orderListUrl(), obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {    // response 服务器返回的 JSONObject
                        LogUtils2.DebugLog.logVerbose("getMyOrderListTask：" + response.toString() + "        -----");
                        MyOrderHttpResponse commonHttpResponse = JsonUtils.fromJson(response.toString(),
                                MyOrderHttpResponse.class);
                        String status = commonHttpResponse.getCode();
                        // The progress dialog is dismissed before branching, so a dialog opened
                        // because of firstLoad closes whatever code comes back.
                        dismissDialog();
                        if (status.equals("0000")) {
                            // A pull-up appends the page. For example, with 10 orders shown and
                            // orderPage now 1, a 10-item reply brings the list to 20, while an
                            // empty reply leaves the list as it is and shows the no-more toast.
                            if (loadingMore) {//上拉加载
                                refreshLayout.finishLoadMore();
                                emptyLayout.setVisibility(View.GONE);
                                recommendGoodLayout.setVisibility(View.GONE);
                                if (commonHttpResponse.getData().getList().size() == 0) {
                                    showToast(AllMyOrderActivity.this.getResources().getString(R.string.myorder_getmore_examplesmultiple));
                                } else {
                                    orders.addAll(commonHttpResponse.getData().getList());
                                    orderAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A refresh or first load with no orders shows the empty and
                                // recommendation layouts and starts recommendations at page 1.
                                // finishRefresh is left to loadRecommendGoods, whose handler calls
                                // it because loadingMore is false. From then on, both pull
                                // directions fetch recommendations until a tab change, resume,
                                // cancel or confirm calls loadOrders and orders come back.
                                if (commonHttpResponse.getData().getList().size() == 0) {
                                    recommendGoodLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    //加载猜你喜欢
                                    recommendPage = 1;
                                    loadRecommendGoods();
                                    showingRecommend = true;

                                } else {
                                    showingRecommend = false;
                                    refreshLayout.finishRefresh();
                                    recommendGoodLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.GONE);
                                }

                                // The list is replaced in both branches, so an empty reply also
                                // clears out the previous tab's orders.
                                orders.clear();
                                orders.addAll(commonHttpResponse.getData().getList());
                                orderAdapter.notifyDataSetChanged();
                            }


                        } else {
                            // When the code is not "0000", only the active pull indicator stops
                            // and the server message is shown. The list is left unchanged.
                            if (loadingMore) {//上拉加载
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                            showToast(commonHttpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure ends whichever pull is running, picked by loadingMore, and
                // then closes the progress dialog.
                if (loadingMore) {//上拉加载
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");

                showToast(AllMyOrderActivity.this.getResources().getString(R.string.neterror));
                dismissDialog();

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
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Sets up the two-column vertical staggered grid over recommendGoods, which loadRecommendGoods
     * fills.
     */
    private void setupRecommendList() {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // 设置不会重排
        recommendGoodList.setItemAnimator(null);
        recommendGoodList.setLayoutManager(gridLayoutManager);
        recommendAdapter = new RecommendGoodAdapter(recommendGoods);

        // Adds 15 px below every card, and 15 px above every card except positions 0 and 1. It
        // then adds 15 px on the inner side: right for an even span index, left for an odd one.
        // Position 0 in span 0 gets top 0, right 15 and bottom 15. Position 3 in span 1 gets top
        // 15, left 15 and bottom 15, so the two columns sit 30 px apart.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                int position = parent.getChildAdapterPosition(view);// item position
                outRect.bottom = 15;
                if (position == 0 || position == 1) {
                    outRect.top = 0;
                } else {
                    outRect.top = 15;
                }
                if (spanIndex % 2 == 0) {
                    outRect.right = 15;
                } else {
                    outRect.left = 15;
                }
            }
        };

        recommendGoodList.addItemDecoration(decoration);
        recommendGoodList.setAdapter(recommendAdapter);
    }

    /**
     * Confirm sends the cancel for the order id stored by showCancelDialog. Dismiss only closes
     * the dialog. Back is routed through onClick.
     */
    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrderRequest(pendingOrderId);
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        backButton.setOnClickListener(this);
    }

    /**
     * Posts siteId, memberId and recommendPage to the has-bought-goods URL and fills
     * recommendGoods. On both success and error it first ends the active pull indicator, chosen by
     * loadingMore. A code other than "0000" or a network error leaves the grid as it was.
     */
    public void loadRecommendGoods() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("siteId", ApiConfig.clientType);

            obj.put("memberId", Application.getInstance().getChannel());
            obj.put("page", recommendPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose("requestMyBuyAgo：" + obj.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.hasBuyGoodsUrl(), obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {    // response 服务器返回的 JSONObject
                        // The indicator is stopped before parsing, so it ends even when the code
                        // is not "0000".
                        if (loadingMore)
                            refreshLayout.finishLoadMore();
                        else
                            refreshLayout.finishRefresh();
                        String json = response.toString();
                        LogUtils2.DebugLog.logVerbose("requestMyBuyAgo出参：" + json);
                        RecommendGoodBean recommendGoodBean = JsonUtils.fromJson(json,
                                RecommendGoodBean.class);
                        String status = recommendGoodBean.getCode();
                        List<RecommendGood> goodsList;
                        if (status.equals("0000")) {
                            goodsList = recommendGoodBean.getData().getList();
                            // recommendPage advances here once a page comes back non-empty, so the
                            // next pull-up asks for the page after the one just received.
                            if (goodsList.size() > 0) {
                                recommendPage++;
                            }
                            // A refresh replaces the grid and a pull-up appends to it. With 8
                            // goods shown, a pull-up bringing 8 more gives 16, while a refresh
                            // bringing 8 gives 8.
                            if (!loadingMore)
                                recommendGoods.clear();
                            recommendGoods.addAll(goodsList);
                            recommendAdapter.notifyDataSetChanged();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                if (loadingMore)
                    refreshLayout.finishLoadMore();
                else
                    refreshLayout.finishRefresh();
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
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Highlights the tab for one of the six codes, dims the other five and stores the code. It
     * then resets paging and loadingMore and sets firstLoad, so the new tab's first page loads
     * with the progress dialog. The list is not cleared here; loadOrders replaces it when the
     * reply arrives.
     */
    public void selectOrderType(int orderType) {


        if (orderType == 5) {//全部
            highlightTab(allText, allIcon);
            unhighlightTab(toReviewText, toReviewIcon);
            unhighlightTab(toSignText, toSignIcon);
            unhighlightTab(toReceiveText, toReceiveIcon);
            unhighlightTab(unpaidText, unpaidIcon);
            unhighlightTab(cancelledText, cancelledIcon);

            this.orderType = 5;
        } else if (orderType == 4) {//待评论
            highlightTab(toReviewText, toReviewIcon);
            unhighlightTab(allText, allIcon);
            unhighlightTab(toSignText, toSignIcon);
            unhighlightTab(toReceiveText, toReceiveIcon);
            unhighlightTab(unpaidText, unpaidIcon);
            unhighlightTab(cancelledText, cancelledIcon);
            this.orderType = 4;
        } else if (orderType == 3) {
            highlightTab(toReceiveText, toReceiveIcon);
            unhighlightTab(allText, allIcon);
            unhighlightTab(toReviewText, toReviewIcon);
            unhighlightTab(toSignText, toSignIcon);
            unhighlightTab(unpaidText, unpaidIcon);
            unhighlightTab(cancelledText, cancelledIcon);
            this.orderType = 3;
        } else if (orderType == 12) {
            highlightTab(toSignText, toSignIcon);
            unhighlightTab(allText, allIcon);
            unhighlightTab(toReviewText, toReviewIcon);
            unhighlightTab(toReceiveText, toReceiveIcon);
            unhighlightTab(unpaidText, unpaidIcon);
            unhighlightTab(cancelledText, cancelledIcon);
            this.orderType = 12;
        } else if (orderType == 0) {
            highlightTab(unpaidText, unpaidIcon);
            unhighlightTab(allText, allIcon);
            unhighlightTab(toSignText, toSignIcon);
            unhighlightTab(toReceiveText, toReceiveIcon);
            unhighlightTab(toReviewText, toReviewIcon);
            unhighlightTab(cancelledText, cancelledIcon);
            this.orderType = 0;
        } else if (orderType == 1) {
            highlightTab(cancelledText, cancelledIcon);
            unhighlightTab(allText, allIcon);
            unhighlightTab(toSignText, toSignIcon);
            unhighlightTab(toReceiveText, toReceiveIcon);
            unhighlightTab(unpaidText, unpaidIcon);
            unhighlightTab(toReviewText, toReviewIcon);
            this.orderType = 1;
        }
        orderPage = 0;
        loadingMore = false;
        firstLoad = true;
        loadOrders(orderType);

    }

    /**
     * Order id waiting for the user's answer in cancelDialog. Each new cancel broadcast overwrites
     * it.
     */
    private String pendingOrderId;

    private void showCancelDialog(String orderId) {
        cancelDialog.show();
        this.pendingOrderId = orderId;
    }

    /**
     * Gives the tab text the selected color and shows the tab's marker icon.
     */
    public void highlightTab(TextView text, ImageView icon) {
        text.setTextColor(resolveColor(R.color.ivLoginSelected));
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE so the icon keeps its space and the tab row does not shift
     * when the selection changes.
     */
    public void unhighlightTab(TextView text, ImageView icon) {
        text.setTextColor(resolveColor(R.color.ivLoginTextUnSelected));
        icon.setVisibility(View.INVISIBLE);
    }

    /**
     * Resolves a color resource id to the int that setTextColor expects.
     */
    public int resolveColor(int clrId) {
        return getResources().getColor(clrId);
    }

    /**
     * Posts orderId and siteId to the cancel URL with the progress dialog up. On "0000" it toasts,
     * clears the list, closes cancelDialog and reloads page 0. On any other code or a network
     * error, cancelDialog stays open with the message shown, so confirm can be pressed again for
     * the same pendingOrderId.
     */
    private void cancelOrderRequest(String orderId) {

        showDialog();
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", orderId);
            obj.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose("cancleOrderTask01:" + obj.toString() + "   ----");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.cancelUrl(), obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {    // response 服务器返回的 JSONObject

                        LogUtils2.DebugLog.logVerbose("commonHttpResponse:" + "Response:" + response.toString()
                                + "        -----");
                        OnlyMegAndCodeHttpResponse commonHttpResponse = JsonUtils.fromJson(response.toString(),
                                OnlyMegAndCodeHttpResponse.class);
                        String status = commonHttpResponse.getCode();
                        dismissDialog();
                        if (status.equals("0000")) {
                            showToast("取消成功");

                            orderPage = 0;
                            orders.clear();
                            orderAdapter.notifyDataSetChanged();
                            if (cancelDialog != null) {
                                cancelDialog.dismiss();
                            }
                            loadOrders(orderType);
                        } else {
                            showToast(commonHttpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                showToast(AllMyOrderActivity.this.getResources().getString(R.string.neterror));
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
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Backing list of the recommendation grid. It is created at field initialization, so
     * setupRecommendList can hand it to the adapter.
     */
    private List<RecommendGood> recommendGoods = new ArrayList<>();
    /**
     * Created in setupRecommendList. loadRecommendGoods notifies it after each successful reply.
     */
    private RecommendGoodAdapter recommendAdapter;

}
