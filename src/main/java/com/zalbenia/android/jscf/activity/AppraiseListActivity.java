/*
 * Shows a product's reviews under five filter tabs, pulled page by page from a POST endpoint, plus
 * a one-time request that fills the count shown on each tab. initView builds the list, its backing
 * LinkedList and adapter, and it must run before any response arrives, because both response
 * handlers write into those views. Three fields are shared between the click handlers and the
 * asynchronous callbacks: page, loadingMore and appraiseType. Each request records the tab and
 * whether it was an append when it was sent. The response handler discards any reply that no
 * longer matches that state, so late replies from an abandoned tab or pull are ignored.
 */
package com.zalbenia.android.jscf.activity;

import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.AppraiseListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.GetDisPlayAppraiseListHttpResponse;
import com.zalbenia.android.jscf.response.GetDisPlayAppraiseListHttpResponse02;
import com.zalbenia.android.jscf.response.GetEveryAppraiseCountHttpResponse;
import com.zalbenia.android.jscf.response.GetEveryAppraiseCountHttpResponse02;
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

/**
 * 商品评价列表
 */
public class AppraiseListActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    /**
     * Injected views for the five tabs. The wait* text and line pairs act as the good, medium, bad
     * and with-photo review tabs, as onClick maps them.
     */
    @ViewInject(name = "btnBack")
    private LinearLayout backLayout;
    @ViewInject(name = "tvAllOrderText")
    private TextView allOrderText;
    @ViewInject(name = "tvAllOrderLine")
    private TextView allOrderLine;
    @ViewInject(name = "tvWaitPayText")
    private TextView waitPayText;
    @ViewInject(name = "tvWaitPayLine")
    private TextView waitPayLine;
    @ViewInject(name = "tvWaitBeihuoText")
    private TextView waitBeihuoText;
    @ViewInject(name = "tvWaitBeihuoLine")
    private TextView waitBeihuoLine;
    @ViewInject(name = "tvWaitQuhuoText")
    private TextView waitQuhuoText;
    @ViewInject(name = "tvWaitQuhuoLine")
    private TextView waitQuhuoLine;
    @ViewInject(name = "tvWaitPingjiaText")
    private TextView waitPingjiaText;
    @ViewInject(name = "tvWaitPingjiaLine")
    private TextView waitPingjiaLine;

    /**
     * Per-tab count views, filled by loadAppraiseList's sibling loadAppraiseCount and recoloured
     * together with their tab by selectTab.
     */
    @ViewInject(name = "tv01")
    private TextView countAll;//全部
    @ViewInject(name = "tv02")
    private TextView countGood;//好评
    @ViewInject(name = "tv03")
    private TextView countMedium;//中评
    @ViewInject(name = "tv04")
    private TextView countBad;//差评
    @ViewInject(name = "tv05")
    private TextView countPhoto;//有图

    /**
     * Shown in place of the list when a first-page load returns no reviews.
     */
    @ViewInject(name = "llListNull")
    private LinearLayout listNullLayout;


    private XListView listView;
    private ToastUtil toast;
    private AppraiseListAdapter adapter;
    @ViewInject(name = "llAllOrder")
    private LinearLayout allOrderLayout;
    @ViewInject(name = "llWaitPay")
    private LinearLayout waitPayLayout;
    @ViewInject(name = "llWaitBeihuo")
    private LinearLayout waitBeihuoLayout;
    @ViewInject(name = "llWaitQuhuo")
    private LinearLayout waitQuhuoLayout;
    @ViewInject(name = "llWaitPingjia")
    private LinearLayout waitPingjiaLayout;
    /**
     * Zero-based page index for the list request. It is reset to 0 on every tab switch, raised
     * by one on each load-more pull and lowered again when that pull fails, so the request asks
     * for the page after the last one loaded.
     */
    private int page = 0;//分页参数，第一页开始从0开始
    /**
     * Backing list of the current adapter. A first-page response replaces both the list and the
     * adapter, so later appends must go through this field and not through an old reference.
     */
    private LinkedList<GetDisPlayAppraiseListHttpResponse02> appraiseList;//评论数据列表
    /**
     * Set to true by a load-more pull and cleared only by selectTab. loadAppraiseList compares it
     * with the page > 0 snapshot it takes when sending a request.
     */
    private boolean loadingMore = false;//加载更多的状态
    /**
     * Sent to the server as a string and compared with the type captured by each request, so that
     * replies for a tab the user has left are dropped.
     */
    private int appraiseType = 0;//评论标签类型 0全部，1好评，2中评，3差评，4有图

    /**
     * Resets the toast this activity last showed, then shows the new text for 1000 and keeps the
     * returned handle for the next call.
     */
    private void showToast(String str) {
        if (toast != null)
            toast.reset();
        toast = ToastUtil.show(this, str, 1000);
        ToastUtil.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appraise_list;
    }

    @Override
    protected void initData() {

        // The first-page list request and the counts request are queued independently, and their
        // replies may arrive in either order.
        loadAppraiseList(appraiseType);

        loadAppraiseCount();
    }

    @Override
    protected void initView() {
        listView = (XListView) findViewById(R.id.listview);
        appraiseList = new LinkedList<GetDisPlayAppraiseListHttpResponse02>();
        adapter = new AppraiseListAdapter(this, appraiseList);
        listView.setAdapter(adapter);
        // Only pull-to-load-more is enabled. onRefresh still stamps the time and stops at once,
        // but it loads nothing.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                LogUtils2.DebugLog.logVerbose("-------------------------刷新");
                listView.stopRefresh();

            }

            @Override
            public void onLoadMore() {
                LogUtils2.DebugLog.logVerbose("-------------------------加载更多");
                // The footer is stopped before the request is sent, so a slow or failed request
                // leaves no spinner behind.
                listView.stopLoadMore();
                loadingMore = true;
                // Moves to the next page. Example: after page 0 is shown, the first pull requests
                // page 1, and a failed reply lowers it back to 0.
                page++;
                loadAppraiseList(appraiseType);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        waitPayLayout.setOnClickListener(this);
        waitBeihuoLayout.setOnClickListener(this);
        waitQuhuoLayout.setOnClickListener(this);
        waitPingjiaLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tab case follows the same steps. On a new tab it resets page to 0, empties the
        // list, redraws and requests page 0. Re-tapping the current tab skips the reload. In both
        // cases selectTab runs afterwards, and that clears loadingMore.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.llAllOrder://全部评论
                if (appraiseType == 0) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应评价列表");
                } else {
                    appraiseType = 0;
                    page = 0;
                    appraiseList.clear();
                    adapter.notifyDataSetChanged();
                    // The request is built here with page 0, so it snapshots append as false.
                    // selectTab then clears loadingMore before the reply is handled, and the two
                    // values match.
                    loadAppraiseList(appraiseType);
                }

                selectTab(allOrderText, allOrderLine, countAll);
                break;
            case R.id.llWaitPay://好评
                if (appraiseType == 1) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应评价列表");
                } else {
                    appraiseType = 1;
                    page = 0;
                    appraiseList.clear();
                    adapter.notifyDataSetChanged();
                    loadAppraiseList(appraiseType);
                }

                selectTab(waitPayText, waitPayLine, countGood);
                break;
            case R.id.llWaitBeihuo://中评
                if (appraiseType == 2) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应评价列表");
                } else {
                    appraiseType = 2;
                    page = 0;
                    appraiseList.clear();
                    adapter.notifyDataSetChanged();
                    loadAppraiseList(appraiseType);
                }

                selectTab(waitBeihuoText, waitBeihuoLine, countMedium);
                break;
            case R.id.llWaitQuhuo://差评
                if (appraiseType == 3) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应评价列表");
                } else {
                    appraiseType = 3;
                    page = 0;
                    appraiseList.clear();
                    adapter.notifyDataSetChanged();
                    loadAppraiseList(appraiseType);
                }

                selectTab(waitQuhuoText, waitQuhuoLine, countBad);
                break;
            case R.id.llWaitPingjia://有图
                if (appraiseType == 4) {
                    LogUtils2.DebugLog.logVerbose("-----------当前就在对应评价列表");
                } else {
                    appraiseType = 4;
                    page = 0;
                    appraiseList.clear();
                    adapter.notifyDataSetChanged();
                    loadAppraiseList(appraiseType);
                }

                selectTab(waitPingjiaText, waitPingjiaLine, countPhoto);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * 获取商品的评论列表
     *
     * @param type 评论标签类型
     */
    private void loadAppraiseList(int type) {
        Application myApplication = (Application) getApplication();
        // Snapshot taken at send time. The response handler compares it with loadingMore to tell a
        // reply that belongs to the current mode from a stale one.
        final boolean append = page > 0;

        JSONObject j = new JSONObject();
        try {
            // If the activity was started without a goodsCode extra, JSONObject.put with a null
            // value leaves the key out of the body.
            j.put("goodsCode", getIntent().getStringExtra("goodsCode"));
            j.put("page", page);
            // Sent as text, so tab 2 goes out as "2".
            j.put("appraiseType", type + "");
            j.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(j + "请求参数");
        JsonObjectRequest jobjRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.evaluationOfSunRecordListUrl(), j,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        LogUtils2.DebugLog.logVerbose(arg0.toString() + "        -----");
                        // Stale-reply guard. Example: the user pulls for more on tab 1 (type 1,
                        // append true) and then switches to tab 3. When the tab 1 reply arrives,
                        // type 1 differs from appraiseType 3, so it is dropped.
                        if (type != appraiseType || append != loadingMore) {
                            return;
                        }
                        GetDisPlayAppraiseListHttpResponse getDisPlayAppraiseListHttpResponse = JsonUtils.fromJson(arg0
                                .toString(), GetDisPlayAppraiseListHttpResponse.class);

                        // "0000" is the only code treated as success. Any other code shows the
                        // server's message and goes to the rollback branch.
                        if (getDisPlayAppraiseListHttpResponse.getCode().equals("0000")) {//成功返回数据
                            if (loadingMore) {//是加载更多
                                listNullLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // An empty page while loading more keeps the current rows and only
                                // shows the no-more-data toast. page stays at its raised value.
                                if (getDisPlayAppraiseListHttpResponse.getData().getList().size() == 0) {

                                    showToast(getResources().getString(R.string.no_more_data));
                                } else {
                                    appraiseList.addAll(getDisPlayAppraiseListHttpResponse.getData().getList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {//刷新数据
                                // For a first page, an empty result swaps the list for the
                                // empty-state layout. Otherwise the list is made visible again.
                                if (getDisPlayAppraiseListHttpResponse.getData().getList().size() == 0) {
                                    showToast(getResources().getString(R.string.no_more_data));
                                    listNullLayout.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                } else {
                                    listNullLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                }

                                // Replaces the backing list and creates a new adapter for it,
                                // which also resets the list position. Later load-more pages are
                                // added to this new list.
                                appraiseList = getDisPlayAppraiseListHttpResponse.getData().getList();
                                adapter = new AppraiseListAdapter(AppraiseListActivity.this, appraiseList);
                                listView.setAdapter(adapter);
                            }

                        } else {
                            // Rolls the page counter back after a failed load-more so the next
                            // pull asks for the same page again. The page > 0 check keeps page
                            // from going below 0.
                            if (loadingMore && page > 0) {
                                page--;
                            }
                            showToast(getDisPlayAppraiseListHttpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Network or HTTP failures show a generic toast, and a failed load-more rolls the
                // page counter back.
                LogUtils2.DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                if (loadingMore && page > 0) {
                    page--;
                }
                showToast(getResources().getString(R.string.server_error_request));
            }
        }) {

            // Marks the request and response bodies as JSON in UTF-8.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Volley runs the request in the background and delivers both callbacks on the main
        // thread, so they can touch views directly.
        Application.getInstance().getRequestQueue().add(jobjRequest);

    }


    /**
     * 加载各列表数字
     */
    private void loadAppraiseCount() {

        // Requests the per-category totals once, using the same goods code and site id as the list
        // request.
        JSONObject j = new JSONObject();
        try {
            j.put("goodsCode", getIntent().getStringExtra("goodsCode"));
            j.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(j + "请求参数");
        JsonObjectRequest jobjRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.countUrl(), j,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        LogUtils2.DebugLog.logVerbose(arg0.toString() + "        -----");
                        GetEveryAppraiseCountHttpResponse getEveryAppraiseCountHttpResponse = JsonUtils.fromJson(arg0
                                .toString(), GetEveryAppraiseCountHttpResponse.class);

                        if (getEveryAppraiseCountHttpResponse.getCode().equals("0000")) {//成功返回数据
                            // Despite the name, getList returns one object that holds all five
                            // totals.
                            GetEveryAppraiseCountHttpResponse02 getEveryAppraiseCountHttpResponse02 = getEveryAppraiseCountHttpResponse.getData().getList();
                            // Each total is turned into text by concatenating it with an empty
                            // string before it is shown.
                            countAll.setText(getEveryAppraiseCountHttpResponse02.getQuanbu()+"");
                            countGood.setText(getEveryAppraiseCountHttpResponse02.getHaoping()+"");
                            countMedium.setText(getEveryAppraiseCountHttpResponse02.getZhongping()+"");
                            countBad.setText(getEveryAppraiseCountHttpResponse02.getChaping()+"");
                            countPhoto.setText(getEveryAppraiseCountHttpResponse02.getYoutu()+"");

                        } else {
                            // A failed counts request leaves the count views with whatever text
                            // the layout gave them.
                            showToast(getEveryAppraiseCountHttpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                LogUtils2.DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.server_error_request));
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

        Application.getInstance().getRequestQueue().add(jobjRequest);
    }


    /**
     * 选中标签后调整页面布局ui
     *
     * @param typeText 评论标签
     * @param typeLine 评论分类短的横线
     */
    private void selectTab(TextView typeText, TextView typeLine, TextView countView) {

        // Clearing loadingMore here puts the list back into replace mode. Any reply still pending
        // for a load-more pull then fails the stale check and is dropped.
        loadingMore = false;
        // Every tab text, underline and count view is first reset to the unselected colour and
        // hidden line, then the three chosen views are highlighted. This means at most one tab
        // ever appears selected.
        allOrderText.setTextColor(Color.parseColor("#7E7E7E"));
        allOrderLine.setVisibility(View.GONE);
        waitPayText.setTextColor(Color.parseColor("#7E7E7E"));
        waitPayLine.setVisibility(View.GONE);
        waitBeihuoText.setTextColor(Color.parseColor("#7E7E7E"));
        waitBeihuoLine.setVisibility(View.GONE);
        waitQuhuoText.setTextColor(Color.parseColor("#7E7E7E"));
        waitQuhuoLine.setVisibility(View.GONE);
        waitPingjiaText.setTextColor(Color.parseColor("#7E7E7E"));
        waitPingjiaLine.setVisibility(View.GONE);

        countAll.setTextColor(Color.parseColor("#7E7E7E"));
        countGood.setTextColor(Color.parseColor("#7E7E7E"));
        countMedium.setTextColor(Color.parseColor("#7E7E7E"));
        countBad.setTextColor(Color.parseColor("#7E7E7E"));
        countPhoto.setTextColor(Color.parseColor("#7E7E7E"));//设置好标签的字的颜色

        countView.setTextColor(Color.parseColor("#FF4E00"));
        typeText.setTextColor(Color.parseColor("#FF4E00"));//设置好标签的字的颜色
        typeLine.setVisibility(View.VISIBLE);//设置选中标签下面的横线

    }
}
