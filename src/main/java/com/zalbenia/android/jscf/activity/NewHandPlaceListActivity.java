/*
 * Fetches a goods list from the core REST endpoint once, in onCreate, and shows it through
 * GoodsListAdapter7. Tapping a row opens GoodsDetailActivity with that row's goodsId. onCreate
 * sets the layout and finds the views itself, and the base init hooks here are empty. The response
 * handler turns each item into a HashMap row, appends it to goodsData (the list given to the
 * adapter), then calls notifyDataSetChanged.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.GoodsListAdapter7;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.NewHandGoodsListHttpResponse;
import com.zalbenia.android.jscf.response.NewHandGoodsListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyListView;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHandPlaceListActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    private ImageButton backButton; // 返回按钮
    private MyListView goodsListView; // 商品列表组件
    private GoodsListAdapter7 adapter; // 商品列表适配器
    /**
     * Passed to the adapter at creation; rows are appended to this same list and never cleared.
     */
    private ArrayList<HashMap<String, Object>> goodsData; // 商品列表数据
    /**
     * The most recent toast, reset before the next one is shown.
     */
    private ToastUtil toast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guide_place_list);
        findBackButton();
        initAdditional();
        goodsListView = (MyListView) findViewById(R.id.lv_goods_list);
        // The list must exist before the adapter is built and before loadGoodsList appends to it.
        goodsData = new ArrayList<HashMap<String, Object>>();
        adapter = new GoodsListAdapter7(this, goodsData);
        goodsListView.setAdapter(adapter);
        loadGoodsList();
        // Runs only after backButton and goodsListView are found, since it dereferences both.
        setListeners();
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because this activity sets its layout directly in onCreate with
        // setContentView.
        return 0;
    }

    protected void initAdditional() {
    }
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    protected void initExtraViews() {

    }
    protected void findBackButton() {
        backButton = (ImageButton) findViewById(R.id.iv_action_back);
    }

    @Override
    protected void initListener() {
        // The listeners are set in onCreate (setListeners), once its views are found.
    }

    protected void setListeners() {
        backButton.setOnClickListener(this);
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes goodsData directly; "" + turns a null goodsId into
                // the text "null".
                String _goodsId = ""+goodsData.get(position).get("goodsId"); // 商品ID
                LogUtils2.logVerbose(position+"---------------"+_goodsId);
                Intent intent = new Intent(NewHandPlaceListActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", _goodsId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_action_back) { // 返回按钮
            finish();
        }
    }

    /**
     * 加载商品列表
     */
    private void loadGoodsList() {
        showDialog();
        JSONObject obj = new JSONObject();
        try {
            // Every value is fixed except siteID, which comes from ApiConfig.clientType.
            obj.put("siteID", ApiConfig.clientType);
            obj.put("channelID", "1");
            obj.put("methodCode", "01");
            obj.put("serviceCode", "0001");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(obj.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.coreRestUrl(),
                obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.logVerbose(response.toString() + "        -----");
                        NewHandGoodsListHttpResponse httpResponse = JsonUtils.fromJson(response.toString(),
                                NewHandGoodsListHttpResponse.class);
                        // The dialog is dismissed before the code check, so it closes on both
                        // success and a server-reported failure.
                        dismissDialog();
                        if (httpResponse.getCode().equals("0000")) {
                            LinkedList<NewHandGoodsListHttpResponse02> list = httpResponse.getData().getList();
                            // Each item is appended after any existing rows; nothing clears
                            // goodsData first.
                            for (int i = 0; i < list.size(); i++) {
                                NewHandGoodsListHttpResponse02 goods = list.get(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("goodsId", goods.getGoodsId()); // 商品ID
                                map.put("bigPic", goods.getBigPic());
                                map.put("rate", goods.getRate());
                                map.put("maxPrice", goods.getMaxPrice());
                                map.put("stocks", goods.getStocks());
                                map.put("goodsName", goods.getGoodsName()); //商品名称
                                // Only minPrice is reformatted, to two decimals with half-up
                                // rounding; for example "9" becomes "9.00" and "12.5" becomes
                                // "12.50". The other fields are stored as received.
                                map.put("minPrice",
                                        new BigDecimal(goods.getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
                                goodsData.add(map);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(httpResponse.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or parse failure closes the dialog and shows the generic
                        // server_exception string instead of a server message.
                        dismissDialog();
                        LogUtils2.logVerbose(error.getMessage() + "   --------error");
                        showToast(getResources().getString(R.string.server_exception));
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
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the previous ToastUtil, if one exists, before showing the new text with a duration of
     * 1000.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(NewHandPlaceListActivity.this, text, 1000);
        ToastUtil.cancel();
    }
}
