/*
 * Shows one points order. initData reads the order code, shows it at once and calls loadDetail,
 * which posts the code with member and site ids. A reply with data is parsed and handed to show,
 * which rewrites every label from it and turns null fields into empty text through text. The
 * voucher code line appears only when the order has one. Failures end in a toast and leave the
 * fields as the layout had them, apart from the order code already shown.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ScoreOrderDetialsVo;
import com.zalbenia.android.jscf.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分商品订单详情: opened from the points order lists and notices with "orderCode". Asks the
 * order detail address for that order and shows the ScoreOrderDetialsVo the reply carries in
 * "data"; a code other than "0000" shows the reply's message.
 */
public class ScoreOrderDetialActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleView;
    private TextView orderCodeView;
    private TextView stateView;
    private TextView orderTimeView;
    private TextView totalPriceView;
    private TextView takerView;
    private TextView takerAddrView;
    private TextView pickupTimeView;
    private TextView validUntilView;
    private TextView snCodeView;
    private String orderCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_order_detial;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        titleView = (TextView) findViewById(R.id.titleView);
        orderCodeView = (TextView) findViewById(R.id.tvScoreOrderCode);
        stateView = (TextView) findViewById(R.id.tvScoreOrderState);
        orderTimeView = (TextView) findViewById(R.id.tvScoreOrderTime);
        totalPriceView = (TextView) findViewById(R.id.tvScoreOrderTotal);
        takerView = (TextView) findViewById(R.id.tvScoreOrderTaker);
        takerAddrView = (TextView) findViewById(R.id.tvScoreOrderTakerAddr);
        pickupTimeView = (TextView) findViewById(R.id.tvScoreOrderPickupTime);
        validUntilView = (TextView) findViewById(R.id.tvScoreOrderValidUntil);
        snCodeView = (TextView) findViewById(R.id.tvScoreOrderSnCode);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setText("订单详情");
        orderCode = getIntent().getStringExtra("orderCode");
        // Shown before the request so the code is visible even if the detail never arrives. A
        // missing extra shows only the label "订单编号：" with nothing after it.
        orderCodeView.setText("订单编号：" + (orderCode == null ? "" : orderCode));
        loadDetail();
    }

    private void loadDetail() {
        JSONObject params = new JSONObject();
        try {
            params.put("orderCode", orderCode);
            // Sent as a string: concatenating with the empty string turns the channel value into
            // its text form.
            params.put("memberId", "" + Application.getInstance().getChannel());
            params.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.queryOrderDetailUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any code other than "0000" shows the reply's msg and leaves the screen
                        // unchanged. This includes a reply with no code at all, where optString
                        // gives an empty string.
                        if (!"0000".equals(response.optString("code"))) {
                            showToast(response.optString("msg"));
                            return;
                        }
                        JSONObject data = response.optJSONObject("data");
                        // A "0000" reply without a data object does nothing: no toast is shown and
                        // no field changes.
                        if (data != null) {
                            show(JsonUtils.fromJson(data.toString(), ScoreOrderDetialsVo.class));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.network_error));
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

    /**
     * Each prefix is written even when its field is null. For example, taker name "A" with a null
     * telephone gives "提货人：A  ", ending in the two spaces.
     */
    private void show(ScoreOrderDetialsVo detail) {
        orderCodeView.setText("订单编号：" + text(detail.getOrderCode()));
        stateView.setText(text(detail.getCurStateName()));
        orderTimeView.setText("下单时间：" + text(detail.getOrderTime()));
        totalPriceView.setText("消耗积分：" + text(detail.getTotalPrice()));
        takerView.setText("提货人：" + text(detail.getTakerName()) + "  " + text(detail.getTakerTel()));
        takerAddrView.setText("提货地址：" + text(detail.getTakerAddr()));
        pickupTimeView.setText("提货时间：" + text(detail.getPickupTime()));
        validUntilView.setText("有效期至：" + text(detail.getValidUntil()));
        // Hidden when null or empty and shown otherwise, so a later call that has a voucher code
        // brings the line back after an earlier call hid it.
        if (detail.getSnCode() != null && detail.getSnCode().length() > 0) {
            snCodeView.setVisibility(View.VISIBLE);
            snCodeView.setText("券码：" + detail.getSnCode());
        } else {
            snCodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps null to an empty string so the concatenations above never print the word null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
