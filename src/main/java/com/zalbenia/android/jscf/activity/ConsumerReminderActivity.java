/*
 * Shows the reminders of one notice type. initData takes the type code from the intent and posts a
 * JSON request for page 1, and the answer either fills the list through an adapter or shows a
 * toast. Requests go through the app-wide Volley queue, whose callbacks run on the main thread, so
 * the listeners touch the views directly. The back button only closes the screen.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ConsumerReminderAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.NoticeTypeDetialVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费提醒: the reminders of the type code the message center passes as "type_code", first page.
 */
public class ConsumerReminderActivity extends MyBaseActionBarActivity {
    private ImageButton backButton;
    private ListView listView;
    private String typeCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumer_reminder;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(android.R.id.list);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // typeCode must be read before requestNotices, which puts it in the request body; a
        // missing extra leaves it null.
        typeCode = getIntent().getStringExtra("type_code");
        requestNotices();
    }

    private void requestNotices() {
        JSONObject body = new JSONObject();
        try {
            body.put("noticeTypeCode", typeCode);
            // Only page 1 is requested, and no further pages are loaded.
            body.put("pageNo", 1);
            // memberId is the value of getChannel, turned into a string by the concatenation.
            body.put("memberId", Application.getInstance().getChannel() + "");
            body.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, ApiConfig.pageNoticeTypeDetailUrl(), body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NoticeTypeDetialVo list = JsonUtils.fromJson(response.toString(), NoticeTypeDetialVo.class);
                        // "0000" is the success code; any other code, or a success with no data,
                        // shows the server's msg for 1000 ms.
                        if ("0000".equals(list.getCode()) && list.getData() != null) {
                            listView.setAdapter(new ConsumerReminderAdapter(ConsumerReminderActivity.this, list.getData()));
                        } else {
                            ToastUtil.show(ConsumerReminderActivity.this, list.getMsg(), 1000);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show the comm_verify_network string instead of a server
                // message.
                ToastUtil.show(ConsumerReminderActivity.this, getString(R.string.comm_verify_network), 1000);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(req);
    }
}
