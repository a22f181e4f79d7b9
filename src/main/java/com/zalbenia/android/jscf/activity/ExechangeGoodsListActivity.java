/*
 * Lists goods that can be exchanged for an SN code from the launching intent. It pages through a
 * server endpoint 20 rows at a time and turns a tapped row into a second request whose answer
 * opens the exchange confirmation screen. loadGoodsList is the only fetch path: refresh, load-more
 * and onResume each set pageIndex and loadingMore first and then call it. Its response callback
 * reads those two fields to decide whether to append to or replace the shared goodsList and
 * adapter. Both requests post JSON through the application's Volley queue, treat code "0000" as
 * success and show the server's message for any other code.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.GoodsListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ExchangeAvailableGoodsListBean;
import com.zalbenia.android.jscf.response.IWantExchangeGoodsBean;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ExechangeGoodsListActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "tvQuGuangGuang")
    private TextView noticeTextView;
    @ViewInject(name = "llListNull")
    private LinearLayout emptyLayout;
    @ViewInject(name = "rl_dialog")
    private RelativeLayout dialogLayout;
    @ViewInject(name = "btn_cancle")
    private TextView cancelButton;
    @ViewInject(name = "btn_ok")
    private TextView okButton;
    private XListView goodsListView;
    /**
     * Zero-based page number sent as "page"; load-more adds one, while refresh and onResume set it
     * back to 0.
     */
    private int pageIndex = 0;
    /**
     * Rows the adapter shows; replaced by a first page, grown by later pages and read by index
     * when a row is tapped. Stays null until a first page succeeds.
     */
    private List<ExchangeAvailableGoodsListBean.DataBean.GoodsListBean> goodsList;
    private GoodsListAdapter goodsAdapter;
    /**
     * True while the pending fetch is a load-more, so its rows are appended instead of replacing
     * the list; the list listener sets it before each fetch.
     */
    private boolean loadingMore = false;
    /**
     * Last parsed list response, overwritten by every response callback.
     */
    private ExchangeAvailableGoodsListBean goodsListResponse;
    /**
     * Goods id of the last tapped row; the cancel button resets it to empty.
     */
    private String selectedGoodsId = "";
    /**
     * SN code from the "snCode" intent extra, sent with both the list request and the exchange
     * request.
     */
    private String snCode = "";

    /**
     * Posts snCode, ApiConfig.clientType as siteId and pageIndex to the exchangeable-goods
     * endpoint; the progress dialog opened here is dismissed in both the response and the error
     * callback.
     */
    private void loadGoodsList() {
        showDialog();
        JSONObject requestJsonObject = new JSONObject();
        try {
            requestJsonObject.put("snCode", snCode);
            requestJsonObject.put("siteId", ApiConfig.clientType);
            requestJsonObject.put("page", pageIndex);
            DebugLog.logVerbose(requestJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.exchangeAvailableGoodsListUrl(),
                requestJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        DebugLog.logVerbose(response.toString() + "        -----");

                        String jsonStr = response.toString();

                        goodsListResponse = JsonUtils.fromJson(jsonStr, ExchangeAvailableGoodsListBean.class);
                        String code = goodsListResponse.getCode();
                        dismissDialog();
                        // code.equals needs the parsed response to carry a non-null code; "0000"
                        // is the success value.
                        if (code.equals("0000")) {

                            // A page shorter than 20 rows is taken as the last one. For example,
                            // 15 rows disables pull-to-load, while exactly 20 keeps it on, so the
                            // next pull may return 0 rows and only show the no-data toast.
                            if (goodsListResponse.getData().getGoodsList().size() < 20) {
                                goodsListView.setPullLoadEnable(false);
                            } else {
                                goodsListView.setPullLoadEnable(true);
                            }
                            // Load-more keeps the existing list and adapter and appends to them;
                            // an empty page leaves the rows unchanged and only shows a toast.
                            if (loadingMore) {

                                emptyLayout.setVisibility(View.GONE);
                                goodsListView.setVisibility(View.VISIBLE);

                                if (goodsListResponse.getData().getGoodsList().size() == 0) {

                                    showToastMessage(getResources().getString(R.string.no_data));
                                } else {
                                    goodsList.addAll(goodsListResponse.getData().getGoodsList());

                                    goodsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // First page or refresh: an empty result hides the list and shows
                                // the empty layout instead.
                                if (goodsListResponse.getData().getGoodsList().size() == 0) {
                                    //没有数据
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    goodsListView.setVisibility(View.GONE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    goodsListView.setVisibility(View.VISIBLE);
                                }

                                // The response's list becomes goodsList and a new adapter is built
                                // on it, so later appends and the row-click lookup use the same
                                // object the adapter displays.
                                goodsList = goodsListResponse.getData().getGoodsList();

                                goodsAdapter = new GoodsListAdapter(ExechangeGoodsListActivity.this, goodsList);
                                goodsListView.setAdapter(goodsAdapter);
                            }
                        } else {

                            showToastMessage(goodsListResponse.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure the current rows stay as they are and a net_err
                        // toast is shown.
                        showToastMessage(getResources().getString(R.string.net_err));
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

        // The request runs asynchronously; the callbacks above fire only once the server answers
        // or the request fails.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void initData() {
        snCode = getIntent().getStringExtra("snCode");
        loadGoodsList();
    }

    @Override
    protected void initView() {

        // the inflated view is not used
        LayoutInflater.from(this).inflate(R.layout.list_bottom_space, null, false);
        goodsListView = (XListView) findViewById(R.id.xlv);
        goodsListView.setPullLoadEnable(true);
        goodsListView.setPullRefreshEnable(true);
        goodsListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Labels the refresh with the current time; "kk" formats the hour as 01 to 24.
                goodsListView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                // The pull indicator closes at once; the dialog opened by loadGoodsList covers the
                // wait.
                goodsListView.stopRefresh();
                loadingMore = false;

                // Refresh restarts from page 0 in replace mode.
                pageIndex = 0;
                loadGoodsList();
            }

            @Override
            public void onLoadMore() {
                goodsListView.stopLoadMore();

                loadingMore = true;
                // For example, after pages 0 and 1 are shown, a pull asks for page 2 and appends
                // it.
                pageIndex += 1;
                loadGoodsList();
            }
        });
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Subtracts one from position, so position 1 maps to goodsList index 0. The tapped
                // goods id and snCode then go to goToMakeSureExchange.
                selectedGoodsId = goodsList.get(position - 1).getGoodsId();
                goToMakeSureExchange(selectedGoodsId,snCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvQuGuangGuang:
                finish();
                break;
            case R.id.btn_cancle:

                selectedGoodsId = "";
                dialogLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_ok:
                dialogLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        pageIndex = 0;
        // goodsList is null until a first page succeeds, so this reload runs only once a list has
        // been shown, such as when returning from the confirmation screen. Clearing and notifying
        // first empties the visible rows before page 0 is fetched again.
        if (goodsList!=null) {

            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
            loadGoodsList();
        }
    }

    @Override
    protected int getLayoutId() {
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.status_bar_bg));
        return R.layout.activity_exechange_goods_list;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        noticeTextView.setOnClickListener(this);


        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    /**
     * Posts memberId from the application's getChannel, plus goodsId, snCode and siteId, to the
     * exchange endpoint. On "0000" it opens MakeSureExchangeGoodsActivity with the returned
     * quantity, pickup day and pickup start time as string extras, together with goodsId and
     * snCode.
     */
    private void goToMakeSureExchange(final String goodsId, final String snCode){
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",((Application)getApplication()).getChannel());
            jsonObject.put("goodsId",goodsId);
            jsonObject.put("snCode",snCode);
            jsonObject.put("siteId",ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.iWantExchangeGoodsUrl(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String jsonStr = response.toString();
                        IWantExchangeGoodsBean iWantExchangeGoodsBean = JsonUtils.fromJson(jsonStr,IWantExchangeGoodsBean.class);
                        String code = iWantExchangeGoodsBean.getCode();
                        DebugLog.logVerbose(response.toString());
                        dismissDialog();
                        if (code.equals("0000")) {
                            String goodsNum = iWantExchangeGoodsBean.getData().getGoodsInfo().getNums();
                            String pickupDay = iWantExchangeGoodsBean.getData().getPickUpDay();
                            String pickupBegtime = iWantExchangeGoodsBean.getData().getPickUpBegTime();
                            Intent intent =new Intent(ExechangeGoodsListActivity.this,MakeSureExchangeGoodsActivity.class);
                            intent.putExtra("goodsNum",goodsNum);
                            intent.putExtra("goodsId",goodsId);
                            intent.putExtra("pickupDay",pickupDay);
                            intent.putExtra("pickupBegtime",pickupBegtime);
                            intent.putExtra("snCode",snCode);
                            startActivity(intent);
                        }
                        else {
                            showToastMessage(iWantExchangeGoodsBean.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
