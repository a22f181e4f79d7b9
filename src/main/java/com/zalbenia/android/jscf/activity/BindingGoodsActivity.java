/*
 * Shows the goods tied to the order in the "orderCode" intent extra, lets the user submit the
 * selected ones, and reports the server's answer. initView must run before setListeners, because
 * setListeners uses the views that initView finds. initData posts the load request. Its success
 * reply fills goodsList for the adapter and adds one default-selected entry per item to
 * ownSelection. onResume points the static selectedGoods at ownSelection, so the submit handler
 * reads that same list, joins the selected sn codes into one comma-separated string and posts it
 * with the order code.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.BindingGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddBindingVo;
import com.zalbenia.android.jscf.response.BindingAListDetialVo;
import com.zalbenia.android.jscf.response.BindingListVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.MyListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 随油取货
 */

public class BindingGoodsActivity extends BaseActivity {

    /**
     * Rows handed to the adapter. When a "0000" reply has empty data, this keeps its earlier
     * value, which is the initial empty list, so the adapter is built over no rows.
     */
    private ArrayList<BindingAListDetialVo> goodsList = new ArrayList<>();

    /**
     * Static, so the adapter can reach it. It points at the selection of the most recently
     * resumed instance.
     */
    public static ArrayList<AddBindingVo> selectedGoods = new ArrayList<>();  //选中状态保持
    /**
     * This instance's selection, filled by the load response and emptied in onDestroy.
     */
    private final ArrayList<AddBindingVo> ownSelection = new ArrayList<>();
    /**
     * Replaced by a new adapter on every "0000" load reply.
     */
    private static BindingGoodsAdapter goodsAdapter;

    private TextView titleView;
    private ImageButton backButton;
    private ImageView iconImage;

    private MyListView goodsListView;
    private Button submitButton;

    private String orderCode;
    private LinearLayout bindingLayout;
    private LinearLayout emptyLayout;

    private Button homeButton;

    @Override
    protected void initView() {

        titleView = (TextView) findViewById(R.id.title_tv);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        iconImage = (ImageView) findViewById(R.id.rightIcon);
        submitButton = (Button) findViewById(R.id.submit_btn);

        // Sent with both the load and the submit requests. getStringExtra gives null when the
        // extra is absent, and that null is what gets put into both requests.
        orderCode = getIntent().getStringExtra("orderCode");

        bindingLayout = (LinearLayout) findViewById(R.id.binding_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_list_null);

        homeButton = (Button) findViewById(R.id.home_btn);

    }

    @Override
    protected void setListeners() {

        titleView.setText("随油取货");
        iconImage.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Looked up here rather than in initView. It must be set before the load reply arrives,
        // because the success branch calls setAdapter on it.
        goodsListView = (MyListView) findViewById(R.id.goods_listView);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer codeBuffer = new StringBuffer();
                // Only entries whose isSelect is exactly "1" are joined, and each code gets a
                // trailing comma, so codes A and B give "A,B,".
                for (int i = 0; i < selectedGoods.size(); i++){  //循环遍历
                    if (selectedGoods.get(i).getIsSelect().equals("1")){  //判断是否选中
                        codeBuffer.append(selectedGoods.get(i).getSncode()+",");  //把选中商品编码拼接起来,用逗号分割，如（abcdef,gegegesdf）
                    }
                }
                String codeString = codeBuffer.toString();  //把拼接好的商品编码转成字符串
                // Empty also when no load succeeded, since ownSelection then has no entries and
                // the loop adds nothing.
                if (codeString.isEmpty()){  //判断是不是为空
                    showToast("请选择绑定商品！");
                } else {
                    // Drops the last comma by length: "A,B," has length 4, and substring(0, 3)
                    // gives "A,B".
                    bindSnCodes(codeBuffer.toString().substring(0 , codeString.length() - 1));  //把最后逗号去掉
                }
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent back2HomeIntent = new Intent(activity , HomeActivity.class);
                // Resets the shared ApiConfig counter before leaving. finish() then removes this
                // screen from the back stack.
                ApiConfig.pendingCount = 0;
                startActivity(back2HomeIntent);
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        loadGoods();
    }

    /**
     * 加载数据
     */
    private void loadGoods(){

        // Dismissed in both the reply and the error listener, so every outcome closes it.
        DialogManager.showLoadingDialog(activity).show();

        Application application = Application.getInstance();
        JSONObject jsonRequest = new JSONObject();

        // If a put throws, the trace is printed and the request is still sent with whatever fields
        // were set.
        try {

            jsonRequest.put("memberId" , application.getAppUserId());
            jsonRequest.put("orderCode" , orderCode);
            jsonRequest.put("siteId" , ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(jsonRequest.toString() + "   ----");

        JsonObjectRequest bindingRequest = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.queryAuxListUrl(),
                jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        DebugLog.logVerbose(response.toString() + "        -----");

                        DialogManager.dismissLoadingDialog();

                        String bindingResult = response.toString();

                        BindingListVo bindingVo = JsonUtils.fromJson(bindingResult , BindingListVo.class);
                        String bindingCode = bindingVo.getCode();

                        // "0000" fills the list, "3040" swaps the binding layout for the empty
                        // layout, and any other code shows the reply's msg text.
                        if (bindingCode.equals("0000")) {

                            if (!bindingVo.getData().isEmpty()){
                                goodsList = bindingVo.getData();
                            }
                            // The submit button is made visible only in this branch.
                            submitButton.setVisibility(View.VISIBLE);

                            // Appends to ownSelection, the same list object that onResume assigns
                            // to selectedGoods, so the submit handler sees these entries without
                            // any reassignment. Two rows yield two entries, both with isSelect
                            // "1".
                            for (int i = 0; i < goodsList.size(); i++){
                                AddBindingVo bindingVo1 = new AddBindingVo();
                                bindingVo1.setSncode(goodsList.get(i).getSnCode());
                                bindingVo1.setIsSelect("1");  //默认选中

                                ownSelection.add(bindingVo1);

                            }

                            goodsAdapter = new BindingGoodsAdapter(activity , goodsList);
                            goodsListView.setAdapter(goodsAdapter);

                        } else if (bindingCode.equals("3040")) {

                            bindingLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);

                        } else {

                            showToast(bindingVo.getMsg());

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast(getResources().getString(R.string.systemBusy));
                        DebugLog.logVerbose(error.getMessage() + "   --------error");

                        DialogManager.dismissLoadingDialog();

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
        Application.getInstance().getRequestQueue().add(bindingRequest);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.binding_goods_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assigns the reference, not a copy, so changes made through selectedGoods land in this
        // instance's ownSelection.
        selectedGoods = ownSelection;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears this instance's selection; another live instance keeps its own.
        ownSelection.clear();  //页面销毁时清空

    }

    /**
     * 提交随油取货信息
     * @param snCode
     */
    private void bindSnCodes(String snCode){

        JSONObject jsonRequest = new JSONObject();

        try {
            // The comma-joined string built by the submit handler, e.g. "A,B".
            jsonRequest.put("auxSnCodes" , snCode);
            jsonRequest.put("orderCode" , orderCode);
            jsonRequest.put("siteId" , ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(jsonRequest.toString() + "   ----");

        // Unlike loadGoods, no loading dialog is shown or dismissed around this request.
        JsonObjectRequest bindingRequest = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.addAuxUrl(),
                jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        DebugLog.logVerbose(response.toString() + "        -----");

                        String bindingResult = response.toString();

                        BindingListVo bindingVo = JsonUtils.fromJson(bindingResult , BindingListVo.class);
                        String bindingCode = bindingVo.getCode();

                        // On "0000" the screen closes after the toast. On any other code or a
                        // network error it stays open with the current selection.
                        if (bindingCode.equals("0000")) {

                            showToast("提交成功！");
                            finish();

                        } else {

                            showToast(bindingVo.getMsg());

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast(getResources().getString(R.string.systemBusy));
                        DebugLog.logVerbose(error.getMessage() + "   --------error");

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
        Application.getInstance().getRequestQueue().add(bindingRequest);

    }

}
