/*
 * Shows the distribution records of one order. initData reads the orderCode extra, and loadRecords
 * POSTs it with the member id as JSON through the app-wide Volley queue. On success the response
 * either fills the list through DIDIRecordAdapter or swaps in the empty view. A progress dialog is
 * shown before the request and dismissed in both the success and error callbacks, and failures
 * surface through one reused ToastDialog.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.DIDIRecordAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.DistributionRecordHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DIDIRecordActivity extends MyBaseActionBarActivity {

	@ViewInject(name = "btn_back")
	private ImageButton backButton;
	@ViewInject(name = "listView")
	private ListView listView;
	@ViewInject(name = "llListNull")
    private LinearLayout emptyView;
    /**
     * Holds the last ToastDialog so showToast can close it before making a new one, keeping at
     * most one on screen.
     */
    private ToastDialog toast;

    /**
     * Read from the launching intent in initData; if the extra is missing it is null, and
     * org.json's put then leaves the key out of the request body.
     */
    private String orderCode;

    @Override
	protected void initListener() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_record_layout;
	}

	@Override
	protected void initData() {

        orderCode=getIntent().getStringExtra("orderCode");
        // Must run after orderCode is read, because the request body is built from it.
        loadRecords();
	}

    @Override
    protected void initView() {
		backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * 获取分发记录
     */
    private void loadRecords() {
        showDialog();
        Application app = (Application) getApplication();
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode", orderCode);
            // Appending "" sends the member id as a JSON string whatever its numeric type.
            obj.put("memberId", app.getMemberId() + "");
        } catch (JSONException e) {
            // A JSON failure is only logged; the request is still sent with whatever keys were
            // added before it.
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getDistributionRecordUrl(),obj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // 处理响应结果
                LogUtils2.debug(response.toString() + "        -----");

                DistributionRecordHttpResponse httpResponse = JsonUtils
                        .fromJson(response.toString(),
                                DistributionRecordHttpResponse.class);

                String code = httpResponse.getCode();

                // Dismissed before branching so the dialog closes on both the success and the
                // server-error paths.
                dismissDialog();

                // Only code "0000" updates the list; any other code shows the server message and
                // leaves the current list and empty view as they were.
                if (code.equals("0000")) {
                    // Zero records hide the list and show llListNull; for example, three records
                    // show the list and hide llListNull.
                    if (httpResponse.getData().size() == 0) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // A new adapter is built for each response, replacing any earlier one.
                        DIDIRecordAdapter adapters = new DIDIRecordAdapter(DIDIRecordActivity.this,httpResponse.getData());
                        listView.setAdapter(adapters);
                    }
                } else {
                    showToast(httpResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.toast_net_connectfailed));
                dismissDialog();
            }
        }) {
            // Overrides the request headers so the body is sent and accepted as UTF-8 JSON.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // 将请求加入全局队列中
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * 吐司提示
     */
    private void showToast(String info) {
        if (toast != null) {
            toast.close();
        }

        toast = ToastDialog.make(this, info, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
