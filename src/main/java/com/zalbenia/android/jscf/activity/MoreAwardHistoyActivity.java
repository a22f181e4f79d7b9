/*
 * Shows a paged award-history list that supports pull-to-refresh and pull-to-load-more. Before
 * each call to loadHistory, the listener sets loadingMore and pageNumber, and the Volley callbacks
 * read them when the response arrives. A refresh fetches page 0 and replaces the list and adapter;
 * a load-more fetches the next page and appends to it. A failed load-more rolls pageNumber back,
 * so the next attempt asks for the same page again.
 */
package com.zalbenia.android.jscf.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.AwardHistoryAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MoreAwardHistoryHttpResponse;
import com.zalbenia.android.jscf.response.MoreAwardHistoryHttpResponse02;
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

public class MoreAwardHistoyActivity extends MyBaseActionBarActivity implements View.OnClickListener{

    @ViewInject(name = "btn_back")
    private LinearLayout backButton;
    private XListView listView;
    private AwardHistoryAdapter adapter;
    @ViewInject(name = "llHaveData")
    private LinearLayout haveDataLayout;
    @ViewInject(name = "llListNull")
    private LinearLayout nullDataLayout;
    /**
     * Null until the first successful refresh-mode response; after that the adapter is built on
     * this same list.
     */
    LinkedList<MoreAwardHistoryHttpResponse02> awardList;
    /**
     * The mode of the request in flight: true appends to the list, false replaces it.
     */
    private boolean loadingMore = false;
    private int pageNumber =0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_award_histoy;
    }

    @Override
    protected void initView() {

        listView  = (XListView) findViewById(R.id.x_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                LogUtils2.logVerbose("-------------------------加载更多");
                // The pull footer stops at once; the dialog from showDialog shows progress
                // instead.
                listView.stopLoadMore();
                // If nothing has loaded yet, a load-more acts as a refresh of page 0. Otherwise
                // the page moves forward by one, for example from 2 to 3.
                loadingMore = awardList != null;
                pageNumber = loadingMore ? pageNumber + 1 : 0;
                loadHistory();

            }

            @Override
            public void onRefresh() {
                // In Android's DateFormat, "kk" gives the hour from 1 to 24.
                CharSequence sysTime4 = DateFormat.format(
                        "yyyy-MM-dd kk:mm:ss",System.currentTimeMillis());
                listView.setRefreshTime((String) sysTime4);
                LogUtils2.logVerbose("-------------------------刷新");
                listView.stopRefresh();
                loadingMore = false;
                pageNumber = 0;
                loadHistory();

            }
        });

    }

    @Override
    protected void initData() {
        // The first load runs with the defaults: page 0 in refresh mode.
        loadHistory();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.btn_back){
            finish();
        }
    }

    /**
     * 从网络加载历史开奖记录
     */
    private void loadHistory(){
        // Both the success and the error callback call dismissDialog to close this dialog.
        showDialog();
        JSONObject obj = new JSONObject();
        try {
            // The body is {page, siteId}; siteId comes from the global ApiConfig.clientType.
            obj.put("page", pageNumber);
            obj.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(obj+"请求参数");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.scratchTheWinnersUrl(), obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                String reString = jsonObject.toString()+"        -----";
                LogUtils2.logVerbose(reString);
                MoreAwardHistoryHttpResponse response =
                        JsonUtils.fromJson(jsonObject.toString(),MoreAwardHistoryHttpResponse.class);
                String code = response.getCode();
                dismissDialog();
                // "0000" is the only response code treated as success.
                if (code.equals("0000")){
                    // 50 rows counts as a full page. A reply with 50 rows keeps load-more on; a
                    // reply with 37 turns it off.
                    if (response.getData().getList().size() < 50) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                        if (loadingMore){
                            showListState(1);
                            // An empty extra page leaves the list as it was and only shows a "no
                            // more data" toast.
                            if (response.getData().getList().size() == 0){
                                showToast(getResources().getString(R.string.have_no_more_data));
                            } else {
                                awardList.addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (response.getData().getList().size()==0){
                                showListState(0);
                            } else {
                                showListState(1);
                            }
                            // A refresh swaps in the new list and a new adapter instead of
                            // changing the old list.
                            awardList = response.getData().getList();
                            adapter = new AwardHistoryAdapter(MoreAwardHistoyActivity.this,awardList);
                            listView.setAdapter(adapter);
                        }

                } else {
                    // Undoes the increment from onLoadMore. For example, if page 3 fails,
                    // pageNumber goes back to 2 and the next pull asks for page 3 again. Refreshes
                    // are already at 0 and are not changed.
                    if (loadingMore && pageNumber > 0){
                        pageNumber--;
                    }
                    showToast(response.getMsg());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String reString = volleyError.getMessage()+"   --------error";
                LogUtils2.logVerbose(reString);
                if (loadingMore && pageNumber > 0){
                    pageNumber--;
                }
                showToast(getResources().getString(R.string.server_wrong));
                dismissDialog();
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request declares JSON both as the accepted response type and as its UTF-8
                // body type.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // The request goes on the app-wide Volley queue, and its callbacks run later on the main
        // thread.
        Application.getInstance().getRequestQueue().add(jsObjRequest);


    }

    private ToastUtil toast;

    private void showToast(String msg) {
        // Cancels the previous toast so that only the latest message shows.
        if(toast != null){
            toast.cancel();
        }
        toast = ToastUtil.show(MoreAwardHistoyActivity.this,msg,1000);
    }

    /**
     * 展示两种界面中的一个
     */
    private void showListState(int i){
        // 0 shows the empty-list layout; any other value shows the data layout.
        if(i==0){
            nullDataLayout.setVisibility(View.VISIBLE);
            haveDataLayout.setVisibility(View.GONE);
        } else {
            haveDataLayout.setVisibility(View.VISIBLE);
            nullDataLayout.setVisibility(View.GONE);
        }
    }

}
