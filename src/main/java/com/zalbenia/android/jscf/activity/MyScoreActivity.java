/*
 * Shows the member's points history as a paged, pull-to-load list split into three tabs, along
 * with the current points total. The radio-group listener resets tabType, pageIndex and scoreList
 * when a tab is chosen, then calls loadScores. loadScores posts a JSON request, and its success
 * callback either replaces the list and its adapter (loadingMore false) or appends the next page
 * (loadingMore true). The XListView load-more callback advances pageIndex and sets loadingMore
 * before calling loadScores. setListeners and the callbacks use the views looked up in initView,
 * so initView must already have run.
 */
package com.zalbenia.android.jscf.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbenia.android.jscf.adapter.ScoreDetailAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ScoreDetialListVo;
import com.zalbenia.android.jscf.response.ScoreDetialsVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.lkl.pay.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分
 */
public class MyScoreActivity extends BaseActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageView headerImage;
    private RadioButton tabAll,tabAdded,tabSpent;
    private LinearLayout footerLayout;
    private RadioGroup tabGroup;
    /**
     * Tab code sent as "tab": "0" for tabAll, "1" for tabAdded, "2" for tabSpent, set only by the
     * tab listener.
     */
    private String tabType = "0";
    private LinearLayout emptyLayout,listLayout;
    private XListView listView;
    private TextView scoreText;
    /**
     * Zero-based page number sent as "page"; reset to 0 on every tab switch and raised only by
     * load-more.
     */
    private int pageIndex = 0;
    /**
     * Decides how the next success response is used: true appends its rows to scoreList, false
     * replaces the list and builds a new adapter.
     */
    private boolean loadingMore = false;

    /**
     * Reassigned to the response list on a fresh load, and that same list object is handed to the
     * new adapter, so later addAll calls grow the list the adapter was given.
     */
    private ArrayList<ScoreDetialsVo> scoreList = new ArrayList<ScoreDetialsVo>();
    private ScoreDetailAdapter adapter;

    @Override
    protected void setListeners() {
        headerImage.setVisibility(View.INVISIBLE);
        titleView.setText("我的积分");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only pull-up loading is enabled here; the success callback later turns it off when the
        // first page holds fewer than 20 rows.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh only stamps the time and stops the animation; it does not
                // reload data.
                listView.setRefreshTime((String)DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The footer animation is stopped first, and another page is requested only when
                // at least 20 rows are loaded; e.g. a first page of 20 rows gives pageIndex 1 and
                // an append, while 12 rows makes this a no-op.
                listView.stopLoadMore();
                if(scoreList.size() >= 20){
                    pageIndex ++;
                    loadingMore = true;
                    loadScores();
                }
            }
        });
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.title_header_text);
        backButton = (ImageButton) findViewById(R.id.back_header_bt1);
        headerImage = (ImageView) findViewById(R.id.title_image);
        tabAll = (RadioButton) findViewById(R.id.act_allTab);
        tabAdded = (RadioButton) findViewById(R.id.act_addTab);
        tabSpent = (RadioButton) findViewById(R.id.act_giveTabBtn);
        footerLayout = (LinearLayout) findViewById(R.id.act_listFooterLayout);
        tabGroup = (RadioGroup) findViewById(R.id.tabRadioGroup);
        emptyLayout = (LinearLayout) findViewById(R.id.null_tipLayout);
        listLayout = (LinearLayout) findViewById(R.id.act_listLayout);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch highlights its own tab, whitens the other two and resets paging so
                // the new tab starts at page 0 and its response replaces the list instead of
                // appending to it.
                if(checkedId == R.id.act_allTab){
                    tabAll.setBackgroundResource(R.drawable.tab_checked_background);
                    tabAdded.setBackgroundResource(R.color.white);
                    tabSpent.setBackgroundResource(R.color.white);
                    tabType = "0";
                    pageIndex = 0;
                    scoreList.clear();
                    loadingMore = false;
                    loadScores();
                    // adapter stays null until the first successful load builds one; notifying
                    // here redraws the cleared list while the new request is still running.
                    if(null != adapter)
                        adapter.notifyDataSetChanged();
                }else if(checkedId == R.id.act_addTab){
                    tabAll.setBackgroundResource(R.color.white);
                    tabAdded.setBackgroundResource(R.drawable.tab_checked_background);
                    tabSpent.setBackgroundResource(R.color.white);
                    tabType = "1";
                    pageIndex = 0;
                    scoreList.clear();
                    loadingMore = false;
                    loadScores();
                    if(null != adapter)
                        adapter.notifyDataSetChanged();
                }else if(checkedId == R.id.act_giveTabBtn){
                    tabAll.setBackgroundResource(R.color.white);
                    tabAdded.setBackgroundResource(R.color.white);
                    tabSpent.setBackgroundResource(R.drawable.tab_checked_background);
                    tabType = "2";
                    pageIndex = 0;
                    scoreList.clear();
                    loadingMore = false;
                    loadScores();
                    if(null != adapter)
                        adapter.notifyDataSetChanged();
                }
            }
        });

        listView = (XListView) findViewById(android.R.id.list);
        scoreText = (TextView) findViewById(R.id.mesage_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myscore;
    }

    @Override
    protected void initData() {
        loadScores();
    }

    private void loadScores() {

        // The dialog opened here is closed in the error listener and at the end of the success
        // listener, so every code path in the response dismisses it.
        DialogManager.showLoadingDialog(activity).show();

        JSONObject params = new JSONObject();
        try {
            params.put("tab",tabType);
            params.put("page",pageIndex);
            // The channel value is concatenated into a string before it is sent as memberId.
            params.put("memberId",""+Application.getInstance().getChannel());
            params.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(params.toString() + "   ----");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.scoreListUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        ScoreDetialListVo response1 = JsonUtils.fromJson(response.toString(), ScoreDetialListVo.class);

                        String code = response1.getCode();
                        // "0000" fills the list, "2012" shows only the points total with the list
                        // hidden, and any other code shows the server's msg as a toast.
                        if(code.equals("0000")){
                            listView.setVisibility(View.VISIBLE);
                            if(loadingMore){
                                // An empty page while loading more shows the last_msg toast;
                                // pageIndex keeps its advanced value.
                                if(response1.getData().getList().size() == 0){
                                    showToast(getResources().getString(R.string.last_msg));
                                }else {
                                    scoreList.addAll(response1.getData().getList());
                                    adapter.notifyDataSetChanged();
                                }
                            }else {

                                if(response1.getData().getList().size() == 0){

                                    // An empty first page keeps the list area and footer visible
                                    // but hides the list view itself, so only the footer content
                                    // shows.
                                    if(pageIndex == 0){
                                        emptyLayout.setVisibility(View.GONE);
                                        listLayout.setVisibility(View.VISIBLE);
                                        footerLayout.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }else {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        listLayout.setVisibility(View.GONE);
                                    }
                                    // An adapter is still built on the empty list so that a later
                                    // notifyDataSetChanged has one to call.
                                    scoreList = response1.getData().getList();
                                    adapter = new ScoreDetailAdapter(activity,scoreList);
                                    listView.setAdapter(adapter);
                                }else{
                                    emptyLayout.setVisibility(View.GONE);
                                    listLayout.setVisibility(View.VISIBLE);

                                    scoreList = response1.getData().getList();

                                    // Fewer than 20 rows means there is no further page, so
                                    // pull-to-load is turned off; e.g. 15 rows disables it and 20
                                    // rows keeps it on.
                                    if(scoreList.size()<20){
                                        listView.setPullLoadEnable(false);
                                    }else {
                                        listView.setPullLoadEnable(true);
                                    }
                                    adapter = new ScoreDetailAdapter(activity,scoreList);
                                    listView.setAdapter(adapter);
                                    // The total is updated only when the fresh page has rows; the
                                    // empty-page branch leaves the text unchanged.
                                    scoreText.setText("我的积分 ：" + response1.getData().getConsumeScore());
                                }
                            }
                        }
                        else if(code.equals("2012")){
                            emptyLayout.setVisibility(View.GONE);
                            listLayout.setVisibility(View.VISIBLE);
                            footerLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            // This code gets the same layout as an empty first page, plus the
                            // points total from its data.
                            scoreText.setText("我的积分 ："+response1.getData().getConsumeScore());
                        }else {
                            showToast(response1.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                // On a network or HTTP failure the current list is left as it is; only the tip02
                // toast is shown.
                showToast(getResources().getString(R.string.tip02));
                DialogManager.dismissLoadingDialog();
            }
        }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

                // Both headers tell the server the body and the expected reply are JSON.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Volley delivers both listeners on the main thread, which is why they can change views
        // directly.
        Application.getInstance().getRequestQueue().add(request);
    }

}
