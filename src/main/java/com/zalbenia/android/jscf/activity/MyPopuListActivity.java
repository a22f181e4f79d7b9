/*
 * Lists the users the current member has invited, fetched once by a POST to the
 * recommended-persons endpoint from initData. A success response replaces popuList and binds a new
 * InvitedUserAdapter, or shows the empty layout when the list is empty. A server error code shows
 * its message and closes the screen, while a network error only shows a toast.
 */
package com.zalbenia.android.jscf.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.InvitedUserAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyPoPuListDetialVo;
import com.zalbenia.android.jscf.response.MyPoPuListVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的推广列表
 */
public class MyPopuListActivity extends BaseActivity {
    private ListView listView;
    private LinearLayout emptyLayout;
    private ImageButton backButton;
    /**
     * Starts empty and is replaced by the server's list when a request succeeds.
     */
    private ArrayList<MyPoPuListDetialVo> popuList = new ArrayList<MyPoPuListDetialVo>();
    private InvitedUserAdapter popuAdapter;

    /**
     * Identifies the member by Application.getAppUserId(), sent as regPhone, together with the
     * site id from ApiConfig.clientType. If building the parameters throws, the error is printed
     * and the request is still sent.
     */
    private void loadPopuList() {

        JSONObject params = new JSONObject();
        try {
            params.put("regPhone", Application.getInstance().getAppUserId());
            params.put("siteId", ApiConfig.clientType);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(params.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.myRecommendPersionUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        MyPoPuListVo detailVo = JsonUtils.fromJson(response.toString(), MyPoPuListVo.class);
                        // Only code "0000" counts as success; any other code shows the message and
                        // then finishes the activity.
                        if (detailVo.getCode().equals("0000")) {
                            popuList = detailVo.getData().getList();
                            // A new adapter is created on every success. With zero entries the
                            // list view is hidden and the empty layout is shown instead.
                            if (popuList.size() >= 1) {
                                popuAdapter = new InvitedUserAdapter(activity, popuList);
                                listView.setAdapter(popuAdapter);
                                popuAdapter.notifyDataSetChanged();
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(detailVo.getMsg());
                            finish();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.error_msg));
            }
        }) {
            // These headers mark both the request body and the expected reply as JSON.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Add the request to the RequestQueue.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypopu_list;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.ib_back);
        listView = (ListView) findViewById(R.id.poulist_listView);
        // A transparent cache colour hint keeps the list from drawing a solid background behind
        // its rows while scrolling.
        listView.setCacheColorHint(Color.TRANSPARENT);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPopuListActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        loadPopuList();
    }

    /**
     * No listeners are added here; the back button is already wired in initView.
     */
    @Override
    protected void setListeners() {

    }
}
