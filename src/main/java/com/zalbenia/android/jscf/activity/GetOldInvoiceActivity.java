/*
 * Lets the user choose whether to ask for an invoice for an order. Static ApiConfig fields are the
 * state it shares with other screens. initData sets hasOrder to "1" when the intent carries an
 * orderId. Without an order, submit only writes the choice into the ApiConfig fields and finishes.
 * With an order and the box checked, submit POSTs an invoice request through Volley and finishes
 * when the reply code is "0000". onResume restores the check state from ApiConfig.lastLiveId, so
 * that field, not the last tap, decides the state after any resume.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MessageDataVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.ConfirmDialog2;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOldInvoiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton closeButton;
    private TextView invoiceNoticeText;
    private TextView invoiceCheckText;
    private Button submitButton;
    private ImageView checkIcon;
    private RelativeLayout checkRow;
    private EditText taxpayerIdInput;
    /**
     * Either "0" (unchecked) or "1" (checked). The row toggles it, onResume overwrites it, and
     * submit reads it.
     */
    private String invoiceSelected = "0";
    private String orderId = "";
    private String orderCode = "";
    /**
     * Stays empty until initData sets it to "0" or "1".
     */
    private String hasOrder = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_invoice;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_new_get_invoice).setVisibility(View.GONE);
        this.closeButton = (ImageButton) this.findViewById(R.id.backimgBtn);
        this.invoiceCheckText = (TextView) findViewById(R.id.tvGetInvoiceCheck);
        this.submitButton = (Button) findViewById(R.id.btnStoreListLoadding);
        this.checkIcon = (ImageView) findViewById(R.id.ivInvoiceCheck);
        this.checkRow = (RelativeLayout) findViewById(R.id.rlInvoiceCheck);
        EditText taxpayerIdInput = (EditText) findViewById(R.id.etTaxpayerId);
        // This field is bound to etInvoiceTaxpayerId, and its text is what submit stores or sends.
        this.taxpayerIdInput = (EditText) findViewById(R.id.etInvoiceTaxpayerId);

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button keeps lastLiveId when it holds the marker string "开票". Any
                // other value becomes "-1", which onResume treats as unchecked.
                if (!ApiConfig.lastLiveId.equals("开票")) {
                    ApiConfig.lastLiveId = "-1";
                }
                finish();
            }
        });

        this.submitButton.setOnClickListener(this);

        this.invoiceNoticeText = (TextView) findViewById(R.id.tvInvoiceNotice);
        this.invoiceNoticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticeDialog();
            }
        });
        this.checkRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips between "0" and "1" and applies the matching background,
                // text colour and check icon.
                if (invoiceSelected.equals("0")) {
                    invoiceSelected = "1";
                    invoiceCheckText.setBackgroundResource(R.drawable.bg_radius_avg_bar_on);
                    invoiceCheckText.setTextColor(Color.parseColor("#ff4e00"));
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    invoiceSelected = "0";
                    invoiceCheckText.setBackgroundResource(R.drawable.bg_radius_5_gray_bar_off);
                    invoiceCheckText.setTextColor(Color.parseColor("#323232"));
                    checkIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderCode = intent.getStringExtra("orderCode");
        int index = intent.getIntExtra("position", 0);
        // Any orderId extra, even an empty string, counts as an order; only a missing extra gives
        // "0".
        if (orderId != null) {
            hasOrder = "1";
        } else {
            hasOrder = "0";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStoreListLoadding:
                // Fixed defaults: type and invoiceType "0", the other fields empty. This object is
                // only used in the no-order branch, where it is stored as a string in lastPeriod.
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "0");
                    object.put("invoiceType", "0");
                    object.put("invoiceHead", "");
                    object.put("taxpayerId", "");
                    object.put("phone", "");
                    object.put("email", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // No order and checked: lastLiveId gets the marker, lastPhone gets the taxpayer
                // text, selectedSort "0" and lastPeriod the JSON. No order and unchecked: "-1",
                // "-1" and an empty string.
                if (hasOrder.equals("0")) {
                    if (invoiceSelected.equals("1")) {
                        ApiConfig.lastLiveId = "开票";
                        ApiConfig.lastPhone = taxpayerIdInput.getText().toString();
                        ApiConfig.selectedSort = "0";
                        ApiConfig.lastPeriod = object.toString() + "";
                        finish();
                    } else {
                        ApiConfig.lastLiveId = "-1";
                        ApiConfig.selectedSort = "-1";
                        ApiConfig.lastPeriod = "";
                        finish();
                    }

                } else {
                    // With an order and the box checked, the screen stays open until the request
                    // succeeds. Unchecked, it closes without sending anything.
                    if (invoiceSelected.equals("1")) {
                        this.submitInvoiceRequest();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the close button, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ApiConfig.lastLiveId.equals("开票")) {
                ApiConfig.lastLiveId = "-1";
            }
            finish();
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty lastLiveId or the marker means checked; "-1" means unchecked. This runs after
        // initView, so the first display follows lastLiveId, not the initial "0".
        if (!ApiConfig.lastLiveId.equals("")) {
            if (ApiConfig.lastLiveId.equals("-1")) {
                invoiceSelected = "0";
                invoiceCheckText.setBackgroundResource(R.drawable.bg_radius_5_gray_bar_off);
                invoiceCheckText.setTextColor(Color.parseColor("#323232"));
                checkIcon.setVisibility(View.INVISIBLE);
            } else {
                invoiceSelected = "1";
                invoiceCheckText.setBackgroundResource(R.drawable.bg_radius_avg_bar_on);
                invoiceCheckText.setTextColor(Color.parseColor("#ff4e00"));
                checkIcon.setVisibility(View.VISIBLE);
            }
        } else {
            invoiceSelected = "1";
            invoiceCheckText.setBackgroundResource(R.drawable.bg_radius_avg_bar_on);
            invoiceCheckText.setTextColor(Color.parseColor("#ff4e00"));
            checkIcon.setVisibility(View.VISIBLE);
        }
    }

    private void submitInvoiceRequest() {

        // The loading dialog is made non-cancelable, and both the response and the error listener
        // dismiss it.
        DialogManager.showLoadingDialog(this).show();
        DialogManager.showLoadingDialog(this).setCancelable(false);
        JSONObject object = new JSONObject();
        try {
            // memberId comes from getChannel() and phone from getAppUserId(). A null orderCode is
            // sent as the text "null".
            object.put("memberId", Application.getInstance().getChannel() + "");
            object.put("orderId", orderId + "");
            object.put("orderCode", orderCode + "");
            object.put("type", "0");
            object.put("invoiceType", "0");
            object.put("invoiceHead", "");
            object.put("phone", Application.getInstance().getAppUserId() + "");
            object.put("email", "");
            object.put("taxpayerId", taxpayerIdInput.getText().toString() + "");
            object.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(object.toString() + "----");
        JsonObjectRequest getObjReq = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.addInvoiceUrl(), object,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        // Only code "0000" closes the screen. Every reply shows the server message
                        // as a toast, and any other code leaves the screen open for a retry.
                        MessageDataVo commentListVo = JsonUtils.fromJson(response.toString(), MessageDataVo.class);
                        if (commentListVo.getCode().equals("0000")) {
                            showToast(commentListVo.getMsg());
                            finish();
                        } else {
                            showToast(commentListVo.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error shows the generic no_net string, whatever its cause.
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");

                showToast(getResources().getString(R.string.no_net));
                DialogManager.dismissLoadingDialog();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both headers declare JSON, matching the JSONObject body.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        // Volley delivers the listener callbacks on the main thread, so they can touch views and
        // finish.
        Application.getInstance().getRequestQueue().add(getObjReq);
    }

    /**
     * The dialog takes its title, body and button labels as one JSON string, with the cancel label
     * under the key "cancle".
     */
    private void showNoticeDialog() {
        try {
            JSONObject info = new JSONObject();
            info.put("title", "发票须知");
            info.put("info", "");
            info.put("ok", "确  定");
            info.put("cancle", "忽略");

            String message = info.toString();
            final ConfirmDialog2 dialog = new ConfirmDialog2(this,
                    R.style.DialogConfirmStyle, message);
            dialog.show();
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // Confirm closes the dialog only when isFastClick() returns false, so quick
                    // repeat taps leave it open.
                    if (!isFastClick()) {
                        dialog.dismiss();
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
