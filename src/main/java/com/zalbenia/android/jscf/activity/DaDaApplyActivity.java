/*
 * Shows a paged list of orders in two tabs, flag 1 and flag 2. Each page is loaded by posting
 * flag, page and memberId to ApiConfig.ddPageInitUrl(). page, isLoadingMore and orderFlag are
 * shared state: onResume, pull-to-refresh, a successful cancel and a switch to the other tab start
 * again from page 0, while load-more moves page forward and appends. A non-append response
 * replaces orderList and builds a new OrderListAdapter3, whose button callbacks open
 * SubmitDidiApplyActivity or call cancelOrder. cancelOrder posts to ApiConfig.confirmReceiptUrl()
 * and reloads the current tab on success.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.OrderListAdapter3;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.DDPageInitHttpResponse;
import com.zalbenia.android.jscf.response.DDPageInitHttpResponse1;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;


public class DaDaApplyActivity extends MyBaseActionBarActivity {

    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    @ViewInject(name = "tv_rule")
    private TextView ruleText;
    @ViewInject(name = "llOnDelivery")
    private LinearLayout onDeliveryLayout;
    @ViewInject(name = "tvOnDeliveryText")
    private TextView onDeliveryText;
    @ViewInject(name = "tvOnDeliveryLine")
    private TextView onDeliveryLine;
    @ViewInject(name = "llAllFinish")
    private LinearLayout allFinishLayout;
    @ViewInject(name = "tvAllFinishText")
    private TextView allFinishText;
    @ViewInject(name = "tvAllFinishLine")
    private TextView allFinishLine;
    private XListView orderListView;
    /**
     * Null until the first successful non-append response. That response assigns the list from
     * getData() and passes it to a new adapter, and load-more then appends to this same field and
     * notifies the adapter.
     */
    private LinkedList<DDPageInitHttpResponse1> orderList;
    private OrderListAdapter3 orderAdapter;
    @ViewInject(name = "llListNull")
    private LinearLayout emptyLayout;
    private ToastUtil toast;
    /**
     * Zero-based page index sent with each request. It is reset to 0 for a fresh load, raised by
     * one before a load-more, and lowered by one when that load-more fails.
     */
    private int page = 0;
    /**
     * True while the next response should append instead of replace. Only onLoadMore sets it;
     * refresh, onResume and switchTab clear it.
     */
    private boolean isLoadingMore = false;
    private int orderFlag = 1;   // 1 为ongoing, 2为all

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Cancels the previous toast so that quick messages replace each other instead of queueing.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtil.show(this, text, 1000);
    }


    @Override
    protected void initView() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ruleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule link does nothing while pendingAction is null or empty.
                if (ApiConfig.pendingAction != null && !ApiConfig.pendingAction.isEmpty()) {
                    Intent intent = new Intent(DaDaApplyActivity.this, OtherStaticWebViewActivity.class);
                    intent.putExtra("staticUrl", ApiConfig.pendingAction);
                    startActivity(intent);
                }
            }
        });


        // switchTab always restyles the tabs, but the list is only reset and reloaded when the
        // tapped tab differs from orderFlag. Tapping the active tab therefore fetches nothing.
        onDeliveryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(onDeliveryText, onDeliveryLine);
                if (orderFlag != 1) {
                    orderFlag = 1;
                    page = 0;
                    if (orderList != null) {
                        orderList.clear();
                        orderAdapter.notifyDataSetChanged();
                    }

                    loadOrders(orderFlag);
                }
            }

        });


        allFinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(allFinishText, allFinishLine);
                if (orderFlag != 2) {
                    orderFlag = 2;
                    page = 0;
                    if (orderList != null) {
                        orderList.clear();
                        orderAdapter.notifyDataSetChanged();
                    }

                    loadOrders(orderFlag);
                }
            }
        });
        initListView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dada_apply;
    }

    /**
     * Every return to the foreground empties the list and reloads page 0 of the current tab,
     * leaving append mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        isLoadingMore = false;
        if (orderList != null) {
            orderList.clear();
            orderAdapter.notifyDataSetChanged();
        }

        loadOrders(orderFlag);
    }


    /**
     * Shows the dialog, posts the query, and on a "0000" reply either appends (isLoadingMore) or
     * replaces the list and adapter. Every path through onResponse and onErrorResponse calls
     * dismissDialog.
     */
    private void loadOrders(int flag) {

        showDialog();
        final Application mApp = (Application) getApplication();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", flag);
            jsonObject.put("page", page);
            jsonObject.put("memberId", "" + mApp.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.ddPageInitUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----");
                DDPageInitHttpResponse mHttpResponse = JsonUtils.fromJson(jsonObject.toString(), DDPageInitHttpResponse.class);

                String code = mHttpResponse.getCode();
                dismissDialog();
                if (code.equals("0000")) {

                    // The two bounds make this true only for exactly 20 items. For example, 20
                    // items keeps load-more on, while 19 or 21 turns it off.
                    if (mHttpResponse.getData().size() >= 20 && mHttpResponse.getData().size() <= 20) {
                        orderListView.setPullLoadEnable(true);
                    } else {
                        orderListView.setPullLoadEnable(false);
                    }

                    // An empty appended page only shows a toast; page keeps its advanced value.
                    if (isLoadingMore) {
                        emptyLayout.setVisibility(View.GONE);
                        orderListView.setVisibility(View.VISIBLE);
                        if (mHttpResponse.getData().size() == 0) {
                            showToast(getResources().getString(R.string.no_more_data));
                        } else {
                            orderList.addAll(mHttpResponse.getData());
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (mHttpResponse.getData().size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            orderListView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            orderListView.setVisibility(View.VISIBLE);
                        }
                        // Each replace load makes a new adapter. Its callbacks read the orderList
                        // field, which now points to this list.
                        orderList = mHttpResponse.getData();
                        orderAdapter = new OrderListAdapter3(DaDaApplyActivity.this, orderList);
                        orderAdapter.setOnBtnClickListener(new OrderListAdapter3.OnBtnClickListener() {
                            @Override
                            public void onBtnClick(String flag, int position) {
                                // Flag "1" opens SubmitDidiApplyActivity with the row's uavOrderId
                                // and orderCode, and flag "2" cancels by orderCode. Any other flag
                                // is ignored.
                                if (flag.equals("1")) {

                                    startActivity(new Intent(DaDaApplyActivity.this, SubmitDidiApplyActivity.class)
                                            .putExtra("uavOrderId", orderList.get(position).getUavOrderId())
                                            .putExtra("orderCode", orderList.get(position).getOrderCode()));


                                } else if (flag.equals("2")) {
                                    cancelOrder(orderList.get(position).getOrderCode());
                                }
                            }
                        });
                        orderListView.setAdapter(orderAdapter);
                    }
                } else {
                    // Only a load-more rolls page back, so the next load-more asks for the same
                    // page again.
                    if (isLoadingMore) {
                        page = page - 1;
                    }
                    showToast(mHttpResponse.getMsg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isLoadingMore) {
                    page = page - 1;
                }
                showToast(getResources().getString(R.string.toast_network_erroy));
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

        Application.getInstance().getRequestQueue().add(request);

    }


    /**
     * Pull-to-refresh and load-more both start enabled; each response's size then turns load-more
     * on or off.
     */
    private void initListView() {
        orderListView = (XListView) findViewById(R.id.lvOrderList);
        orderListView.setPullLoadEnable(true);
        orderListView.setPullRefreshEnable(true);
        orderListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Stamps the refresh time and stops the pull header at once, before the request
                // runs. The loading dialog stays up while the request is pending.
                long currentTime = System.currentTimeMillis();
                String str = (String) DateFormat.format("yyyy-MM-dd kk:mm:ss", currentTime);
                orderListView.setRefreshTime(str);
                orderListView.stopRefresh();
                isLoadingMore = false;
                page = 0;
                loadOrders(orderFlag);
            }

            @Override
            public void onLoadMore() {
                // While orderList is still null, page and isLoadingMore are left unchanged, so the
                // call repeats the current request instead of asking for the next page.
                orderListView.stopLoadMore();
                // Advanced before the request; a failed load-more steps page back.
                if (orderList != null) {
                    isLoadingMore = true;
                    page = page + 1;
                }
                loadOrders(orderFlag);
            }
        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

    }

    /**
     * Posts orderCode and memberId to confirmReceiptUrl(). The reply is read straight from the
     * JSON instead of through a response class.
     */
    private void cancelOrder(String orderCode) {
        showDialog();
        final Application mApp = (Application) getApplication();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("memberId", "" + mApp.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.confirmReceiptUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----");
                dismissDialog();
                try {
                    String code = jsonObject.getString("code");
                    // On success the current tab restarts from page 0. The reload only happens
                    // when orderList exists, which holds whenever a row button was tapped.
                    if (code.equals("0000")) {
                        page = 0;
                        if (orderList != null) {
                            orderList.clear();
                            orderAdapter.notifyDataSetChanged();
                            loadOrders(orderFlag);
                        }

                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast(getResources().getString(R.string.toast_network_erroy));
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

        Application.getInstance().getRequestQueue().add(request);
    }


    /**
     * Sets both tabs to black with a hidden underline, then makes the given text orange and shows
     * its line. It also ends append mode, so the next response replaces the list.
     */
    private void switchTab(TextView txt, TextView v) {
        isLoadingMore = false;
        onDeliveryText.setTextColor(Color.parseColor("#000000"));
        onDeliveryLine.setVisibility(View.INVISIBLE);
        allFinishText.setTextColor(Color.parseColor("#000000"));
        allFinishLine.setVisibility(View.INVISIBLE);
        txt.setTextColor(Color.parseColor("#FF4E00"));
        v.setVisibility(View.VISIBLE);
    }


}
