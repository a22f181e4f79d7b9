/*
 * Loads the member's refund orders and shows them in a list, or an empty-state label when there
 * are none. initView binds the adapter to returnOrders. loadReturnOrders posts the member and site
 * ids, and its callbacks refill that same list, notify the adapter and call showEmpty. A busy
 * dialog is shown before the request and dismissed in each callback. An error or a code other than
 * "0000" shows a toast and leaves the list as it was.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.MyReturnGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyReturnGoodsDetialVo;
import com.zalbenia.android.jscf.response.ReturnGoodsDetialVo;
import com.zalbenia.android.jscf.utils.JsonUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的退货: the member's refund orders, opened from the mine tab. Each row lists the returned goods
 * of one refund order; tapping them opens ReturnGoodsOrderActivity with its "orderRefundId".
 */
public class ReturnGoodsActivity extends MyBaseActionBarActivity {
    private ImageButton backButton;
    private TextView titleView;
    private ListView returnListView;
    private TextView emptyView;
    /**
     * Final and only cleared and refilled in place, never reassigned, so notifying the adapter
     * after a refill is enough.
     */
    private final ArrayList<ReturnGoodsDetialVo> returnOrders = new ArrayList<>();
    private MyReturnGoodsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_goods;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        titleView = (TextView) findViewById(R.id.titleView);
        returnListView = (ListView) findViewById(R.id.lvReturnGoods);
        emptyView = (TextView) findViewById(R.id.tvReturnEmpty);
        titleView.setText("我的退货");
        adapter = new MyReturnGoodsAdapter(this, returnOrders);
        returnListView.setAdapter(adapter);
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
        loadReturnOrders();
    }

    /** Asks for the member's refund orders; the answer's data holds them under "list". */
    private void loadReturnOrders() {
        JSONObject request = new JSONObject();
        try {
            request.put("memberId", Application.getInstance().getMemberId());
            request.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks below begin with dismissDialog, so the dialog opened here closes on a
        // reply or an error.
        showDialog();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.baseUrl + "refundList", request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissDialog();
                        // A code other than "0000" returns before the clear, so rows from an
                        // earlier load stay, and showEmpty shows the label only if that list is
                        // empty.
                        if (!"0000".equals(response.optString("code"))) {
                            showToastMessage(response.optString("msg"));
                            showEmpty();
                            return;
                        }
                        JSONObject data = response.optJSONObject("data");
                        // A missing data object or a null list leaves returnOrders empty after the
                        // clear, so showEmpty then reveals the empty label and the list shows zero
                        // rows.
                        MyReturnGoodsDetialVo orders = data == null ? null
                                : JsonUtils.fromJson(data.toString(), MyReturnGoodsDetialVo.class);
                        returnOrders.clear();
                        if (orders != null && orders.getList() != null) {
                            returnOrders.addAll(orders.getList());
                        }
                        adapter.notifyDataSetChanged();
                        showEmpty();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        showToastMessage(getResources().getString(R.string.net_err));
                        showEmpty();
                    }
                });
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    private void showEmpty() {
        // Reads only returnOrders, so it must run after the list is refilled; calling it before
        // the clear would reflect the previous load.
        emptyView.setVisibility(returnOrders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
