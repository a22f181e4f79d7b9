/*
 * Shows the goods of one cart promotion. The base activity's hooks fill the title and description
 * from intent extras, wire the back button and start one JSON POST to the core REST address. A
 * reply with code "0000" and a data object is parsed into YinXiaoListHttpResponse01, and its list
 * goes into a new YinXiaoGoodsListAdapter. Any other reply toasts the server's msg, and a Volley
 * failure toasts a fixed network-error string. Volley delivers both callbacks on the main thread,
 * so they can touch the views directly.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.YinXiaoGoodsListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.YinXiaoListHttpResponse01;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cart promotion's goods, opened from its tag in the cart (extras serviceCode, caseId,
 * categoryName, categoryTitle): the goods come from the core service the service code names,
 * as for the other promotion lists.
 */
public class YinXiaoHuoDongActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "tv_top_title")
    private TextView titleView;
    @ViewInject(name = "tv_yin_xiao_desc")
    private TextView descView;
    @ViewInject(name = "lv_yin_xiao_goods")
    private ListView goodsListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yin_xiao_huo_dong;
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which TextView shows as empty text, so the screen still
        // opens without a title.
        titleView.setText(getIntent().getStringExtra("categoryName"));
        descView.setText(getIntent().getStringExtra("categoryTitle"));
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadGoods();
    }

    /**
     * Builds the request body from intent extras and the shared site id, then enqueues it; the
     * method returns before any reply arrives.
     */
    private void loadGoods() {
        JSONObject params = new JSONObject();
        try {
            // The site id is read from the shared ApiConfig state at call time, so it follows
            // whatever site was chosen last.
            params.put("siteID", ApiConfig.clientType);
            params.put("channelID", "1");
            params.put("methodCode", "01");
            params.put("serviceCode", getIntent().getStringExtra("serviceCode"));
            // When the extra is absent, -1 is sent as the case id unchanged; nothing here checks
            // it before the request goes out.
            params.put("caseId", getIntent().getIntExtra("caseId", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.coreRestUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        JSONObject data = response.optJSONObject("data");
                        // Both conditions are needed. A "0000" reply without a data object falls
                        // to the toast branch, which shows optString's empty string if msg is
                        // absent too.
                        if ("0000".equals(response.optString("code")) && data != null) {
                            YinXiaoListHttpResponse01 goods = JsonUtils.fromJson(data.toString(), YinXiaoListHttpResponse01.class);
                            // A null list leaves the ListView as it was instead of installing an
                            // empty adapter.
                            if (goods.getList() != null) {
                                goodsListView.setAdapter(new YinXiaoGoodsListAdapter(YinXiaoHuoDongActivity.this, goods.getList()));
                            }
                        } else {
                            showToastMessage(response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, HTTP errors and unparsable replies all end here with the same message.
                showToastMessage(getResources().getString(R.string.network_error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers declare both the body and the expected reply as JSON; a fresh map is
                // built on each call.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so no other id reaches this
        // method.
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }
}
