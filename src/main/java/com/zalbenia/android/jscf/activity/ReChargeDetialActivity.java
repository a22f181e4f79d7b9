/*
 * Shows a paged list of balance records fetched from the balance-list endpoint, filtered by a
 * record type chosen with three radio buttons. initView binds the views and the filter listener,
 * setListeners sets up the header, reads the starting type from the intent and wires pull-to-load,
 * and initData highlights the matching button and requests page 0. loadRecords posts type, page,
 * memberId and siteId through the application's Volley queue. Its callbacks either replace the
 * list and adapter or append to it. recordType, pageIndex, loadingMore, dataList and adapter are
 * shared state between those callbacks, the filter listener and the load-more listener.
 */
package com.zalbenia.android.jscf.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.adapter.RechargeDetailsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ReChargeDetialListVo;
import com.zalbenia.android.jscf.response.ReChargeDetialsVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.lkl.pay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：余额充值明细
 */
public class ReChargeDetialActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private ImageView rightImage;

    private RadioButton filterTypeTwoButton, filterAllButton, filterTypeOneButton;
    private RadioGroup filterGroup;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout, emptyHintLayout;

    private RechargeDetailsAdapter adapter;

    /**
     * Record type sent as the "type" field: "0", "1" or "2" from the filter buttons, or whatever
     * string the launching intent passed.
     */
    private String recordType = "0";

    /**
     * Zero-based page sent as "page"; reset to 0 whenever the filter changes and raised by one for
     * each load-more.
     */
    private int pageIndex = 0;
    /**
     * Set to true by onLoadMore and recomputed from pageIndex in loadRecords, so only responses
     * for pages after the first are appended rather than replacing the list.
     */
    private boolean loadingMore = false;// 记录是否是加载更多
    private XListView listView;
    /**
     * Backing list for the adapter; a page-0 response replaces this reference with the response's
     * own list, so later clear() and addAll() calls act on the list the adapter holds.
     */
    private ArrayList<ReChargeDetialsVo> dataList = new ArrayList<ReChargeDetialsVo>();

    @Override
    protected void initData() {
        // Only the intent value "2" preselects the second filter button; any other value falls
        // back to the all filter and forces recordType to "0".
        if (recordType.equals("2")) {
            filterAllButton.setBackgroundResource(R.color.white);
            filterTypeTwoButton.setBackgroundResource(R.color.filter_selected_bg);
            filterTypeOneButton.setBackgroundResource(R.color.white);
            filterTypeTwoButton.setTextColor(Color.WHITE);
            recordType = "2";
            pageIndex = 0;
            loadRecords();
        } else {
            filterAllButton.setBackgroundResource(R.color.filter_selected_bg);
            filterTypeTwoButton.setBackgroundResource(R.color.white);
            filterTypeOneButton.setBackgroundResource(R.color.white);
            filterAllButton.setTextColor(Color.WHITE);
            recordType = "0";
            pageIndex = 0;
            loadRecords();
        }
    }

    @Override
    protected void onPause() {
        // Closes any loading dialog a pending request left open when the screen loses the
        // foreground; the callbacks also dismiss it when they arrive.
        DialogManager.dismissLoadingDialog();
        super.onPause();
    }

    private void loadRecords() {
        // Example: pageIndex 3 gives loadingMore true and an append, while pageIndex 0 gives a
        // full replacement.
        loadingMore = pageIndex > 0;
        // The dialog is dismissed in every branch of both callbacks.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", recordType);
            jsonObject.put("page", pageIndex);
            // Appending "" turns the channel value into a string before it is sent.
            jsonObject.put("memberId", Application.getInstance().getChannel() + "");
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        // The request runs asynchronously, so callers that change the list right after this call
        // see their change before the response arrives.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.mybalanceListUrl(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                ReChargeDetialListVo responseVo = JsonUtils.fromJson(response.toString(), ReChargeDetialListVo.class);
                String responseCode = responseVo.getCode();
                // Only "0000" fills the list; "3050" shows the empty layouts, and any other code
                // shows the server message.
                if (responseCode.equals("0000")) {
                    listView.setVisibility(View.VISIBLE);
                    if (loadingMore) {//当前为加载更多
                        // An empty later page leaves the current rows and pageIndex unchanged, so
                        // the next load-more requests a page one higher.
                        if (responseVo.getData().size() == 0) {
                            showToast(getResources().getString(R.string.no_data));
                        } else {
                            dataList.addAll(responseVo.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {//刷新
                        // Refresh path: the list and adapter are rebuilt from the response whether
                        // or not it has rows.
                        if (responseVo.getData().size() == 0) {
                            if (pageIndex == 0) {
                                contentLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyHintLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                            // A fresh adapter is bound even for an empty result, so rows from an
                            // earlier filter are no longer shown.
                            dataList = responseVo.getData();
                            adapter = new RechargeDetailsAdapter(activity, dataList);
                            listView.setAdapter(adapter);
                        } else {
                            // With rows present, contentLayout is hidden and emptyLayout shown,
                            // while emptyHintLayout keeps whatever visibility it had.
                            contentLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            dataList = responseVo.getData();
                            adapter = new RechargeDetailsAdapter(activity, dataList);
                            listView.setAdapter(adapter);
                        }
                    }
                } else if (responseCode.equals("3050")) {
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyHintLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    // Rolls back the increment done by onLoadMore so the next load-more asks for
                    // the same page again; for example, a failed page 2 sets pageIndex back to 1.
                    if (loadingMore && pageIndex > 0) {
                        pageIndex--;
                    }
                    showToast(responseVo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                // Same rollback as for a server error code: a network failure on page 2 leaves
                // pageIndex at 1.
                if (loadingMore && pageIndex > 0) {
                    pageIndex--;
                }
                showToast(getResources().getString(R.string.net_err));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            // Declares a JSON body and asks for a JSON reply.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Sending goes through the application's shared request queue rather than a queue owned by
        // this screen.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void setListeners() {
        rightImage.setVisibility(View.INVISIBLE);
        titleText.setText("余额明细");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData reads this value to pick the preselected filter.
        recordType = getIntent().getStringExtra("type");
        listView.setPullLoadEnable(true);
        // Only pull-up load-more is enabled; onRefresh just stamps the time and stops the header.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
                // A list of fewer than 10 rows triggers no request; for example, 7 rows means no
                // further page is asked for.
                if (dataList.size() >= 10) {
                    pageIndex++;
                    loadingMore = true;
                    loadRecords();
                }
            }

            @Override
            public void onRefresh() {
                listView.setRefreshTime((String) android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
            }
        });
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.mTitleText);
        backButton = (ImageButton) findViewById(R.id.header_back_image);
        rightImage = (ImageView) findViewById(R.id.right_image);
        filterAllButton = (RadioButton) findViewById(R.id.filter_all_button);
        filterTypeTwoButton = (RadioButton) findViewById(R.id.filter_type_two_button);
        filterTypeOneButton = (RadioButton) findViewById(R.id.filter_type_one_button);
        filterGroup = (RadioGroup) findViewById(R.id.filter_group);
        contentLayout = (LinearLayout) findViewById(R.id.recharge_content_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.recharge_empty_layout);
        emptyHintLayout = (LinearLayout) findViewById(R.id.recharge_empty_hint_layout);
        // Each branch restyles the three buttons, resets to page 0, clears the rows and requests
        // the new type.
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.filter_all_button) {
                    filterAllButton.setBackgroundResource(R.color.filter_selected_bg);
                    filterTypeTwoButton.setBackgroundResource(R.color.white);
                    filterTypeOneButton.setBackgroundResource(R.color.white);
                    filterTypeTwoButton.setTextColor(Color.BLACK);
                    filterAllButton.setTextColor((Color.WHITE));
                    recordType = "0";
                    pageIndex = 0;
                    // Clearing and notifying right after loadRecords empties the visible list
                    // while the request is still pending, since the response arrives later.
                    dataList.clear();
                    loadRecords();
                    // Before the first response there is no adapter yet, so the notify is skipped.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (checkedId == R.id.filter_type_two_button) {
                    filterAllButton.setBackgroundResource(R.color.white);
                    filterTypeTwoButton.setBackgroundResource(R.color.filter_selected_bg);
                    filterTypeOneButton.setBackgroundResource(R.color.white);
                    filterTypeTwoButton.setTextColor(Color.WHITE);
                    filterAllButton.setTextColor((Color.BLACK));
                    recordType = "2";
                    pageIndex = 0;
                    dataList.clear();
                    loadRecords();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (checkedId == R.id.filter_type_one_button) {

                    filterAllButton.setBackgroundResource(R.color.white);
                    filterTypeTwoButton.setBackgroundResource(R.color.white);
                    filterTypeOneButton.setBackgroundResource(R.color.filter_selected_bg);
                    filterTypeTwoButton.setTextColor(Color.BLACK);
                    filterAllButton.setTextColor((Color.BLACK));
                    recordType = "1";
                    pageIndex = 0;
                    dataList.clear();
                    loadRecords();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Bound last, so the list view is available to setListeners and to the response callbacks.
        listView = (XListView) findViewById(android.R.id.list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_detial;
    }
}
