/*
 * Shows the quick-pay service agreement text fetched from the server. initData posts a JSON body
 * with the code QUICKPAY_PROTOCOL_RULE to the protocol-rule URL through the shared Volley queue.
 * On a "0000" response the data string is rendered as HTML into tvContent. Other codes and network
 * errors are only logged, and the text view keeps its layout content. The back button finishes the
 * activity.
 */
package com.zalbenia.android.jscf.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付服务协议
 */
public class KuaijiePayParavalActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "btn_back")
    private ImageButton btnBack;
    @ViewInject(name = "tvContent")
    private TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kuaijie_pay_paraval;
    }

    @Override
    protected void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        loadProtocolRule();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requests the agreement once per initData call. Nothing is cached, so each visit refetches
     * it.
     */
    private void loadProtocolRule() {

        JSONObject json = new JSONObject();
        try {

            // This code selects which rule text the server returns.
            json.put("code", "QUICKPAY_PROTOCOL_RULE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(json.toString() + "   ----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getProtocolRuleUrl(), json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils2.DebugLog.logVerbose(response.toString() + "   ----");
                try {
                    // getString throws JSONException when code or data is missing. The catch below
                    // logs it, and the text is left as it was.
                    if (response.getString("code").equals("0000")) {
                        // Html.fromHtml turns the server's markup into styled text. Plain text
                        // passes through unchanged.
                        tvContent.setText(Html.fromHtml(response.getString("data")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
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
