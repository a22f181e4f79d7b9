/*
 * Takes a POS code typed by the user, sends it with the app's channel to the POS order query URL,
 * and opens the next screen based on the order state in the reply. The submit view is enabled only
 * while the code is longer than five characters, and a click posts the request behind a loading
 * dialog. State "1" opens goods submission with the shop goods list serialized as JSON. State "2"
 * opens payment type selection and closes this screen, and state "3" opens the order list and
 * shows the server message. The back control sets ApiConfig.lastPayUrl to "1" and returns to the
 * home screen.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.FlashPayListVo;
import com.zalbenia.android.jscf.response.FlashPayVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashPosPayActivity extends BaseActivity {

    /**
     * Prefix for the Logger2 entry written when the order reply arrives.
     */
    private String logTag = "FlashPosPayActivity";
    /**
     * The three views are bound by findViewById in initView.
     */
    private EditText posCodeInput;
    private TextView submitButton;
    private ImageButton backButton;

    @Override
    protected void setListeners() {
        posCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's whole untrimmed text, so "123456" enables submit while "12345"
                // disables it and restores the inactive background.
                if (posCodeInput.getText().toString().length() > 5) {
                    submitButton.setBackgroundResource(R.drawable.detail_btn_sure);
                    submitButton.setEnabled(true);

                } else {

                    submitButton.setBackgroundResource(R.drawable.btn_mayuse);
                    submitButton.setEnabled(false);

                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryPosOrder();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets a static field on ApiConfig, so the value outlives this activity.
                ApiConfig.lastPayUrl = "1";
                Intent intent = new Intent(activity, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Posts posCode and memberId as plain JSON. The loading dialog is dismissed at the end of the
     * success listener and in the error listener.
     */
    private void queryPosOrder() {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject js = new JSONObject();
        try {
            js.put("posCode", posCodeInput.getText().toString().trim());
            js.put("memberId", Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(js.toString() + "-----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.queryPosOrderUrl(),
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                com.zalbenia.android.jscf.utils.log.Logger2.log(logTag + "确认订单", response.toString());
                // In a "0000" reply, a state other than "1", "2" or "3" changes nothing except
                // closing the dialog.
                FlashPayVo flashPayVo = JsonUtils.fromJson(response.toString(), FlashPayVo.class);
                if (flashPayVo.getCode().equals("0000")) {
                    if (flashPayVo.getData().getState().equals("1")) {
                        List<FlashPayListVo.ShopGoodsBean> shopGoodsBeanList = flashPayVo.getData().getShopGoodsList();
                        // Gson turns the goods list into one string extra. If building or starting
                        // the intent throws, the exception is printed and this screen stays open;
                        // on success it also stays in the back stack, since nothing calls finish
                        // here.
                        try {
                            Intent intent = new Intent(activity, NewSubmitGoodsActivity.class);
                            intent.putExtra("shopGoodsList", new Gson().toJson(shopGoodsBeanList));
                            intent.putExtra("posCode", flashPayVo.getData().getPosCode());
                            intent.putExtra("fromWhere", 0);
                            intent.putExtra("siteId", flashPayVo.getData().getSiteId());
                            intent.putExtra("platCouponSnId", flashPayVo.getData().getPlatCouponSnId());
                            intent.putExtra("origin", "1");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if (flashPayVo.getData().getState().equals("2")){
                        // Passes the total, the order code and payType "-1", then finishes so that
                        // back does not return here.
                        Intent intent = new Intent(FlashPosPayActivity.this,NewPaymentTypeChooseActivity.class);
                        intent.putExtra("TotalPayPrice",flashPayVo.getData().getTotalAmt());
                        intent.putExtra("orderCode",flashPayVo.getData().getOrderCode());
                        intent.putExtra("payType","-1");
                        startActivity(intent);
                        finish();

                    }else if (flashPayVo.getData().getState().equals("3")){
                        // Opens the order list with orderType 0 and shows the server's message
                        // before closing this screen.
                        Intent intent = new Intent(FlashPosPayActivity.this, AllMyOrderActivity.class);
                        intent.putExtra("orderType", 0);
                        startActivity(intent);
                        showToast(flashPayVo.getMsg());
                        finish();
                    }
                } else {
                    showToast(flashPayVo.getMsg());
                }
                DialogManager.dismissLoadingDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures log the error message and show the generic load-error
                // string.
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.load_error));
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
        Application.getInstance().getRequestQueue()
                .add(request);
    }

    @Override
    protected void initView() {
        // Must run before setListeners uses these views, or the listener calls would hit null
        // fields.
        submitButton = (TextView) findViewById(R.id.tv_submit_pay);
        posCodeInput = (EditText) findViewById(R.id.etPosCode);
        backButton = findViewById(R.id.btn_back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_pos_pay;
    }

    @Override
    protected void initData() {


    }
}
