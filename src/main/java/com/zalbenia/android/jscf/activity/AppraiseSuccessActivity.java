/*
 * Shown after a review is submitted. It fetches recommended goods with a POST request and displays
 * them in a grid, and tapping a cell opens GoodsDetailActivity for that item. onCreate looks up
 * the views and creates the list and adapter before sending the request, because the response
 * callback adds to goodsList and notifies the adapter. Each server item is flattened into a
 * string-keyed map. The click handler later reads the goods_id key from that map.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.GoodsGridAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.TuiJianListHttpResponse;
import com.zalbenia.android.jscf.response.TuiJianListHttpResponse01;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyGridView;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论提交成功页面
 */
public class AppraiseSuccessActivity extends MyBaseActivity implements View.OnClickListener {

    private ToastUtil toast;
    MyGridView gridView;
    private ImageButton backButton;
    ArrayList<HashMap<String, Object>> goodsList;
    GoodsGridAdapter adapter;


    /**
     * Posts only the site id. On success it turns each recommended item into a map and appends it
     * to goodsList. A response with a non-"0000" code changes nothing and shows no message.
     */
    private void loadRecommendGoods() {


        JSONObject j = new JSONObject();
        try {
            j.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(j.toString() + "   ----购物车获取推荐商品");
        JsonObjectRequest jobjRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.recGoodsListUrl(), j,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        TuiJianListHttpResponse recGoodsListHttpResponse = JsonUtils.fromJson(arg0.toString(), TuiJianListHttpResponse.class);
                        if (recGoodsListHttpResponse.getCode().equals("0000")) {
                            LinkedList<TuiJianListHttpResponse01> tuiJianListHttpResponse01s = recGoodsListHttpResponse.getData();
                            LogUtils2.DebugLog.logVerbose("---------------------------------------llllllllllllllllllkkkkkkkkkkkkkkkkk");
                            for (int i = 0; i < tuiJianListHttpResponse01s.size(); i++) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("goodsName", tuiJianListHttpResponse01s.get(i).getGoodsName());
                                map.put("rate", tuiJianListHttpResponse01s.get(i).getGoodPercent());
                                map.put("maxPrice", tuiJianListHttpResponse01s.get(i).getMaxPrice());
                                // A null or empty picture URL is replaced with the fixed value
                                // "aaa", so big_pic is never missing or empty.
                                if (tuiJianListHttpResponse01s.get(i).getPicUrl() != null && !"".equals(tuiJianListHttpResponse01s.get(i).getPicUrl())) {
                                    map.put("big_pic", tuiJianListHttpResponse01s.get(i).getPicUrl());
                                } else {
                                    map.put("big_pic", "aaa");
                                }

                                map.put("minPrice", tuiJianListHttpResponse01s.get(i).getMinPrice());
                                map.put("goods_id", tuiJianListHttpResponse01s.get(i).getGoodsId());
                                map.put("hasSales", tuiJianListHttpResponse01s.get(i).getHasSales());
                                map.put("bargainFlag", tuiJianListHttpResponse01s.get(i).getBargainFlag());
                                map.put("bargainMsg", tuiJianListHttpResponse01s.get(i).getBargainMsg());
                                // Items are appended, not replacing existing ones. Calling this
                                // method a second time would show the same recommendations twice.
                                goodsList.add(map);
                            }
                            adapter.notifyDataSetChanged();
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
     * Must run before loadRecommendGoods, because the response writes into goodsList and calls
     * notifyDataSetChanged on this adapter.
     */
    private void initAdapter() {
        goodsList = new ArrayList<HashMap<String, Object>>();
        adapter = new GoodsGridAdapter(this, goodsList);
        gridView.setAdapter(adapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast assumes getGoodsId returned a String when the map was built. If the
                // value is null, the + "" on the extra turns it into the text "null".
                String goodsId = (String) goodsList.get(position).get("goods_id");
                Intent intent = new Intent(AppraiseSuccessActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsId + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener. The grid uses its own
        // item listener.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_appraise_success);
        gridView = (MyGridView) findViewById(R.id.gridview);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        initAdapter();
        loadRecommendGoods();
        bindListeners();
    }

    private void showToast(String str) {
        if (toast != null)
            toast.reset();
        toast = ToastUtil.show(this, str, 1000);
        ToastUtil.cancel();
    }

    /**
     * Sets the status bar colour from the app's colour resources.
     */
    @Override
    public void prepareView() {
        Window window = AppraiseSuccessActivity.this.getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.cB26EFF));
    }

}
