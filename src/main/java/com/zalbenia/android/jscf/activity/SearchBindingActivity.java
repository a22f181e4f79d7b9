/*
 * Lists the goods bound to one oil order, or shows an empty state. initView sets the title, hides
 * the right icon and the submit and home buttons, and takes the order code from the intent.
 * initData shows a loading dialog and posts the member id, order code and site id. The reply,
 * parsed into BindingListVo, leads to one of three outcomes: a list, the empty layout, or a toast
 * with the reply's message. A network error closes the dialog and shows a busy message.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.SearchBindingAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.BindingListVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.view.MyListView;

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
 * 随油取货查询: the goods already bound to an oil order (extra "orderCode"), each opening its goods
 * order. Started from the oil order detail and the order list once an order's goods are bound.
 */
public class SearchBindingActivity extends BaseActivity {

    private MyListView goodsListView;
    private LinearLayout bindingLayout;
    private LinearLayout emptyLayout;
    private String orderCode;

    @Override
    protected int getLayoutId() {
        return R.layout.binding_goods_layout;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("随油取货");
        ((ImageView) findViewById(R.id.rightIcon)).setVisibility(View.INVISIBLE);
        // GONE rather than INVISIBLE, unlike the right icon above, so these buttons take no room
        // in the layout.
        findViewById(R.id.submit_btn).setVisibility(View.GONE);
        findViewById(R.id.home_btn).setVisibility(View.GONE);
        goodsListView = (MyListView) findViewById(R.id.goods_listView);
        bindingLayout = (LinearLayout) findViewById(R.id.binding_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_list_null);
        orderCode = getIntent().getStringExtra("orderCode");
    }

    @Override
    protected void setListeners() {
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Both callbacks begin with dismissLoadingDialog, so the dialog closes on a reply or an
        // error.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("memberId", Application.getInstance().getAppUserId());
            jsonRequest.put("orderCode", orderCode);
            jsonRequest.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.queryAuxListUrl(), jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DialogManager.dismissLoadingDialog();
                        BindingListVo bindingVo = JsonUtils.fromJson(response.toString(), BindingListVo.class);
                        // A "0000" code with a non-empty list shows the goods. A "0000" code with
                        // a null or empty list, or code "3040", hides the binding layout and shows
                        // the empty layout. Any other code toasts the reply's msg and changes no
                        // views. For example, "3040" with data present still gives the empty
                        // state, since the first branch needs "0000".
                        if ("0000".equals(bindingVo.getCode()) && bindingVo.getData() != null
                                && !bindingVo.getData().isEmpty()) {
                            goodsListView.setAdapter(new SearchBindingAdapter(activity, bindingVo.getData()));
                        } else if ("0000".equals(bindingVo.getCode()) || "3040".equals(bindingVo.getCode())) {
                            bindingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            showToast(bindingVo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogManager.dismissLoadingDialog();
                        showToast(getResources().getString(R.string.systemBusy));
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // These headers go with the POST so the JSON body is read as UTF-8 and a JSON
                // reply is asked for.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }
}
