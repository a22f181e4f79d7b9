/*
 * Shows the tracking trace of one shipment. initData reads expColId, expName and expCode from the
 * launching intent, shows the name and code, and posts the collection id to the
 * query-express-detail endpoint. On code "0000" the returned entries fill a list through
 * ExpressTraceAdapter inside a scroll view. Any other code shows the server's message in a long
 * toast and swaps the content for the empty layout.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ExpressTraceAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ExpressInfoVo;
import com.zalbenia.android.jscf.response.WuLiuListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.MyListView01;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressOrderDetailActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    private ExpressTraceAdapter expressAdapter;
    /**
     * Filled from intent extras in initData; only expressColId is sent to the server, and the
     * other two are only displayed.
     */
    private String expressColId, expName,expCode;

    private MyListView01 expressListView;
    private LinearLayout emptyLayout;
    private ScrollView contentScrollView;
    private ImageButton backButton;
    private TextView expNameTextView,expCodeTextView;
    @Override
    protected int getLayoutId() {
        applyStatusBarColor();
        return R.layout.activity_express_order_list;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        expressColId = getIntent().getStringExtra("expColId");
        expName = getIntent().getStringExtra("expName");
        expCode = getIntent().getStringExtra("expCode");
        expCodeTextView.setText(""+expCode);
        expNameTextView.setText(""+expName);
        loadExpressInfo();
    }

    @Override
    protected void initView() {
        expressListView = (MyListView01) findViewById(R.id.expressListView);
        emptyLayout = (LinearLayout) findViewById(R.id.expressEmptyLl);
        contentScrollView = (ScrollView) findViewById(R.id.contentSc);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        expNameTextView = findViewById(R.id.expressNameTV);
        expCodeTextView = findViewById(R.id.expressCodeTV);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Posts {"expColId": ...} without a progress dialog. The error callback does nothing, so a
     * network failure leaves the screen as it was first laid out.
     */
    private void loadExpressInfo(){


        JSONObject requestJsonObject = new JSONObject();
        try {
            requestJsonObject.put("expColId", expressColId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(requestJsonObject.toString() + "        -----");
        String useUrl = ApiConfig.queryExpressDetailUrl();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, useUrl, requestJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        DebugLog.logVerbose(response.toString() + "        -----");

                        String jsonStr = response.toString();
                        ExpressInfoVo expressInfoVo = JsonUtils.fromJson(jsonStr, ExpressInfoVo.class);

                        String code = expressInfoVo.getCode();

                        // getCode must be non-null for equals; "0000" is success and reveals the
                        // scroll view over the empty layout.
                        if (code.equals("0000")) {

                            contentScrollView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            LinkedList<WuLiuListHttpResponse02> expressBeans = expressInfoVo.getData();
                            // An empty trace becomes one placeholder entry with empty time and
                            // remark and a fixed notice as its station text, so the list shows a
                            // message instead of nothing.
                            if (expressBeans.size() == 0) {
                                WuLiuListHttpResponse02 expressBeanDummy = new WuLiuListHttpResponse02();
                                expressBeanDummy.setAcceptTime("");
                                expressBeanDummy.setRemark("");
                                expressBeanDummy.setAcceptStation("暂无物流信息");
                                expressBeans.add(expressBeanDummy);
                            }
                            // A new adapter is built on each successful response rather than
                            // updating an existing one.
                            expressAdapter = new ExpressTraceAdapter(ExpressOrderDetailActivity.this, expressBeans);
                            expressListView.setAdapter(expressAdapter);

                        } else {

                            Toast.makeText(ExpressOrderDetailActivity.this, expressInfoVo.getMsg(), Toast.LENGTH_LONG).show();
                            contentScrollView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
