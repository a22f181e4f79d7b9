/*
 * Shows a paged list of notices for one type code passed in the launching intent, fetched by JSON
 * POST requests through the application's shared Volley queue. initData reads the code and
 * requests page 1, and the list view's load-more gesture requests later pages. The request
 * callbacks share pageNo, isLoadingMore and noticeList with that gesture handler. A response that
 * is not a load-more replaces the list and binds a new adapter, while a load-more response appends
 * and notifies the adapter. A loading dialog covers each request and is dismissed in both the
 * success and error callbacks.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.CouponAdapter4;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.NoticeTypeDetialVo;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponReminderActivity extends MyBaseActionBarActivity {
    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    private XListView listView;
    private String typeCode;
    private CouponAdapter4 adapter;
    /**
     * Set once a next-page request starts; it decides whether a response appends to or replaces
     * noticeList, and whether a failure rolls pageNo back.
     */
    private boolean isLoadingMore = false;
    /**
     * Sent with each request; raised before a next-page request and lowered again if that request
     * fails.
     */
    private int pageNo = 1;
    private ArrayList<NoticeTypeListDetialsVo> noticeList = new ArrayList<NoticeTypeListDetialsVo>();

    /**
     * Builds the body from typeCode, pageNo and the application channel as memberId, posts it, and
     * handles the reply asynchronously in the listeners below.
     */
    private void requestNoticeList() {
        DialogManager.showLoadingDialog(CouponReminderActivity.this).show();

        String reqUrl = ApiConfig.pageNoticeTypeDetailUrl();
        JSONObject mJsonRequest = new JSONObject();
        try {
            mJsonRequest.put("noticeTypeCode", typeCode);
            mJsonRequest.put("pageNo", pageNo);
            mJsonRequest.put("memberId", Application.getInstance().getChannel() + "");
            mJsonRequest.put("siteId", ApiConfig.clientType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(mJsonRequest.toString() + "   ----");
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, reqUrl,
                mJsonRequest, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                NoticeTypeDetialVo list = JsonUtils.fromJson(response.toString(), NoticeTypeDetialVo.class);
                // Only a code of "0000" counts as success; any other code shows the server's
                // message instead.
                if (list.getCode().equals("0000")) {
                    if (isLoadingMore) {
                        // An empty next page adds nothing and leaves pageNo on that empty page.
                        if (list.getData().isEmpty()) {
                            showToast(getResources().getString(R.string.comm_load_more));
                        } else {
                            noticeList.addAll(list.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // The adapter keeps this list instance, so later appends to noticeList
                        // reach it through notifyDataSetChanged.
                        noticeList = list.getData();
                        adapter = new CouponAdapter4(CouponReminderActivity.this, noticeList);
                        listView.setAdapter(adapter);
                    }
                } else {
                    showToast(list.getMsg());
                    if (isLoadingMore) {
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page; a failed request for page 2 sets pageNo back to 1.
                        pageNo--;
                    }
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.comm_verify_network));
                if (isLoadingMore) {
                    pageNo--;
                }
                DialogManager.dismissLoadingDialog();

            }
        }) {
            // Volley sends these headers along with the JSON body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(req);
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        //获取类型编号
        Intent intent = getIntent();
        typeCode = intent.getStringExtra("type_code");
        // typeCode must be read before this call, since the request body uses it.
        requestNoticeList();
        listView.setPullLoadEnable(true); // 设置底部可加载，加载的时候调用onLoadMore（）
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh is disabled just below, so this only stamps the time and stops
                // the header.
                listView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();

            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
                // Only a list of at least 10 notices asks for another page; with 7 notices on page
                // 1 nothing is sent and pageNo stays 1.
                if (noticeList.size() >= 10) {//公告列表当前页加载完成之后，执行分页加载下一页公告列表
                    pageNo++;
                    isLoadingMore = true;
                    requestNoticeList();
                }
            }
        });


    }

    private ToastUtil toast;

    private void showToast(String msg) {
        // Cancelling the previous toast keeps quick messages from queueing behind each other.
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtil.show(CouponReminderActivity.this, msg, 1000);
    }


    @Override
    protected void initView() {
        // The layout must give the list view the platform id android.R.id.list.
        listView = (XListView) this.findViewById(android.R.id.list);
    }

    @Override
    protected int getLayoutId() {
        // Lets the window draw its own status bar background and colors it before the layout id is
        // returned.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.wallet_status_bg));
        return R.layout.activity_coupon_reminder;
    }

}
