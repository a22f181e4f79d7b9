/*
 * Shows a paged list of notices of one type, whose code comes from the launching intent. Each
 * request POSTs the type code, page number, member id and site id, and shows a loading dialog that
 * both response paths dismiss. The first response replaces the list and creates the adapter.
 * Pulling up at the bottom then asks for the next page and appends it to that same list, and
 * refresh only updates the timestamp.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.NoticeAdapter4;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.NoticeTypeDetialVo;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenOrderRemindersActivity extends MyBaseActionBarActivity {

    @ViewInject(name = "tv_top_title")
    private TextView titleView;

    @ViewInject(name = "btn_back")
    private ImageButton backButton;

    private XListView listView;

    private NoticeAdapter4 adapter;

    /**
     * Stays false for the first request; once set, it stays true, so every later response is
     * appended.
     */
    private boolean isLoadingMore = false;
    /**
     * Page numbers start at 1 and are increased before each load-more request.
     */
    private int pageNo = 1;

    /**
     * Replaced by the first response's list, which the adapter then holds; later pages are added
     * to that same object, so notifyDataSetChanged shows them.
     */
    private ArrayList<NoticeTypeListDetialsVo> noticeList = new ArrayList<NoticeTypeListDetialsVo>();

    private String typeCode;

    private ToastUtil toast;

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
        Intent intent = getIntent();
        typeCode = intent.getStringExtra("type_code");
        loadNotices();

        // Only these two codes set a title; any other code keeps the layout's title.
        if (typeCode.equals("ML10001")) {
            titleView.setText("消费提醒");
        } else if (typeCode.equals("ML10007")) {
            titleView.setText("领券中心");
        }
        //设置是否可以加载更多，以及取消头部为上拉加载做准备
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is turned off, so onRefresh only stamps the time and never reloads data.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            //加载更多方法
            @Override
            public void onLoadMore() {
                // The footer is stopped at once, before any request is sent.
                listView.stopLoadMore();
                // Compares the total loaded count, e.g. a first page of 8 never asks for page 2,
                // while after 10+3 items a further pull still asks for page 3.
                if (noticeList.size() >= 10) {
                    ++pageNo;
                    isLoadingMore = true;
                    loadNotices();
                }
            }

            @Override
            public void onRefresh() {
                listView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
            }
        });
    }

    @Override
    protected void initView() {
        listView = (XListView) findViewById(android.R.id.list);
    }

    @Override
    protected int getLayoutId() {
        // Besides naming the layout, this colours the status bar, which requires drawing the
        // system bar backgrounds and clearing translucency.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.blue2));
        return R.layout.jifen_activity_notice_reminders;
    }

    private void loadNotices() {
        DialogManager.showLoadingDialog(this).show();
        JSONObject param = new JSONObject();
        try {
            param.put("noticeTypeCode", typeCode);
            param.put("pageNo", pageNo);
            param.put("memberId", Application.getInstance().getAppUserId() + "");
            param.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(param.toString() + "   ----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.pageNoticeTypeDetailUrl(), param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                NoticeTypeDetialVo noticeTypeDetialVo = JsonUtils.fromJson(response.toString(), NoticeTypeDetialVo.class);
                if (noticeTypeDetialVo.getCode().equals("0000")) {
                    if (isLoadingMore) {
                        // An empty extra page only shows a "no more" toast; pageNo stays
                        // increased, so the next pull asks for the page after it.
                        if (noticeTypeDetialVo.getData().isEmpty()) {
                            showToast(getResources().getString(R.string.have_no_more));
                        } else {
                            noticeList.addAll(noticeTypeDetialVo.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        noticeList = noticeTypeDetialVo.getData();
                        adapter = new NoticeAdapter4(JiFenOrderRemindersActivity.this,noticeList);
                        listView.setAdapter(adapter);
                    }
                } else {
                    // Non-"0000" codes show the server's own message, and the list is left
                    // unchanged.
                    showToast(noticeTypeDetialVo.getMsg());
                }
                // Dismissed on both the success and the error path, so each loading dialog shown
                // in loadNotices is closed once a reply arrives.
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_error));
                DialogManager.dismissLoadingDialog();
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

    /*
     * 显示toast消息
     * @param text 文本消息内容
     * */
    private void showToast(String text) {
        if (toast != null) {
            // The previous toast is reset before the new one is shown, so rapid pulls do not stack
            // messages.
            toast.reset();
        }
        toast = ToastUtil.show(JiFenOrderRemindersActivity.this, text, 1000);
    }
}
