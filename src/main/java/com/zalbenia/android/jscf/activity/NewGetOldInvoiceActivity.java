/*
 * Lets the user choose whether they want an electronic invoice and hands that choice back to the
 * calling screen. The choice lives in invoiceSelected ("0" or "1"). onResume first sets it from
 * the OLD_PAPER_TITLE extra, and after that the toggle layout flips it. On submit with no orderId
 * extra, the choice is encoded into oldPaperTitle, paperType and paperTitle and returned through
 * finishWithResult. With an orderId and an invoice chosen, the invoice is posted to the server
 * instead. The back button and back key both return the current state, first collapsing
 * oldPaperTitle to "-1" unless it holds the "开票" marker.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Activity;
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

public class NewGetOldInvoiceActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton backButton;
    private TextView invoiceToggleLabel;
    private Button submitButton;
    /**
     * "0" means no invoice and "1" means an invoice is wanted; onResume overwrites this default
     * from oldPaperTitle before the screen is used.
     */
    private String invoiceSelected = "0";  //不需要发票
    private String orderId = "", orderCode = "";
    private RelativeLayout toggleLayout;
    private ImageView checkIcon;
    /**
     * Not used on this screen; it is echoed back unchanged under the key position in every result
     * intent.
     */
    private int listPosition;
    /**
     * Set to "1" when an orderId extra was supplied and "0" otherwise; onClick uses it to choose
     * between returning the choice locally and posting it to the server.
     */
    private String hasOrderId = "";
    private String paperType = "-1"; //0：电子发票，-1：不需要发票
    private String paperTitle = "";  //发票内容
    private TextView noticeLink;   //发票须知
    private String snPaperTitle = "";  //发票抬头
    private EditText taxpayerIdInput;   //纳税人识别号
    /**
     * Holds "开票" once an invoice was chosen, "-1" when declined, or whatever the caller passed in;
     * onResume reads it to decide the initial toggle state.
     */
    private String oldPaperTitle = "";  //发票页面UI


    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        invoiceToggleLabel = (TextView) findViewById(R.id.tv_invoice_label);
        submitButton = (Button) findViewById(R.id.btn_submit_invoice_info);
        checkIcon = (ImageView) findViewById(R.id.iv_checked_icon);
        toggleLayout = (RelativeLayout) findViewById(R.id.rl_invoice_toggle1);
        EditText invoicePersonNameInput = (EditText) findViewById(R.id.et_real_name);
        taxpayerIdInput = (EditText) findViewById(R.id.et_taxpayer_id);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than the "开票" marker becomes "-1", so the caller reads back "no
                // invoice" unless an invoice was already confirmed.
                if(!oldPaperTitle.equals("开票")){
                    oldPaperTitle = "-1";
                }
                finishWithResult();
            }
        });
        // These extras replace the field defaults; for a key the caller did not put,
        // getStringExtra returns null.
        paperType = getIntent().getStringExtra("PAPER_TYPE");
        paperTitle = getIntent().getStringExtra("PAPER_TITLE");  //发票内容
        snPaperTitle = getIntent().getStringExtra("SN_PAPER_TITLE");  //发票抬头
        oldPaperTitle = getIntent().getStringExtra("OLD_PAPER_TITLE");
        submitButton.setOnClickListener(this);

        noticeLink = (TextView) findViewById(R.id.tv_notice_of_invoice_info);
        noticeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInvoiceNoticeDialog();
            }
        });

        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state and applies the same label background, text colour and
                // check-icon visibility that onResume uses for that state.
                if (invoiceSelected.equals("0")) { // 开启发票
                    invoiceSelected = "1";
                    invoiceToggleLabel.setBackgroundResource(R.drawable.send_invoice_btn_select);
                    invoiceToggleLabel.setTextColor (Color.parseColor("#ff4e00"));
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    invoiceSelected = "0";
                    invoiceToggleLabel.setBackgroundResource(R.drawable.send_invoice_btn_normal);
                    invoiceToggleLabel.setTextColor (Color.parseColor("#323232"));
                    checkIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        orderCode = getIntent().getStringExtra("orderCode");
        // Defaults to 0 when the caller passes no position.
        listPosition = getIntent().getIntExtra("position", 0);
        // Only the presence of orderId is checked, so an empty string still counts as having an
        // order.
        if (orderId != null) {
            hasOrderId = "1";
        } else {
            hasOrderId = "0";
        }
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit_invoice_info) {
            // This JSON is used only in the no-order branch, where its text is returned as
            // paperTitle; apart from the fixed "0" types and empty fields, the taxpayer ID is the
            // only value the user enters.
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", "0");
                obj.put("invoiceType", "0");
                obj.put("invoiceHead", "");
                obj.put("taxpayerId", "" + taxpayerIdInput.getText().toString());
                obj.put("phone", "");
                obj.put("email", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Without an order nothing is sent to the server. For example, with the invoice chosen
            // and taxpayer ID "A1", the caller receives paperType "0", oldPaperTitle "开票", an
            // empty snPaperTitle, and paperTitle holding the JSON with taxpayerId "A1".
            if (hasOrderId.equals("0")) { // 没有订单ID
                if (invoiceSelected.equals("1")) { // 要发票
                    oldPaperTitle = "开票";
                    snPaperTitle = "";
                    paperType = "0";
                    paperTitle = "" + obj.toString();
                    finishWithResult();
                } else { // 不要发票
                    oldPaperTitle = "-1";
                    paperType = "-1";
                    paperTitle = "";
                    finishWithResult();
                }
            } else { // 有订单ID
                if (invoiceSelected.equals("1")) { // 要发票
                    submitInvoiceRequest();
                } else { // 不要发票
                    finishWithResult();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_invoice_info_input;
    }

    private void submitInvoiceRequest() {
        // The loading dialog is shown and made non-cancelable; both the response listener and the
        // error listener dismiss it.
        DialogManager.showLoadingDialog(this).show();
        DialogManager.showLoadingDialog(this).setCancelable(false);
        JSONObject obj = new JSONObject();
        try {
            // The "" + prefix turns a null value into the text "null" rather than dropping the
            // key; memberId comes from the application's channel and phone from its app user ID.
            obj.put("memberId", "" + Application.getInstance().getChannel());
            obj.put("orderId", "" + orderId);
            obj.put("orderCode", "" + orderCode);
            obj.put("type", "0");   // 电子发票
            obj.put("invoiceType", "0");
            obj.put("invoiceHead", "");
            obj.put("phone", "" + Application.getInstance().getAppUserId());
            obj.put("email", "");
            obj.put("taxpayerId", "" + taxpayerIdInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(obj.toString() + "----");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.addInvoiceUrl(),
                obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.logVerbose(response.toString() + "        -----");
                        MessageDataVo messageVo = JsonUtils.fromJson(response.toString(), MessageDataVo.class);
                        // "0000" is the success code. That path calls finish() without setResult,
                        // so the caller gets RESULT_CANCELED with no data. Any other code only
                        // shows the server's message and leaves the screen open.
                        if(messageVo.getCode().equals("0000")) { // 成功
                            showToast(messageVo.getMsg());
                            finish();
                        } else {
                            showToast(messageVo.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils2.logVerbose(error.getMessage() + "   --------error");
                        showToast(getResources().getString(R.string.server_exception));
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
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }


    /**
     * Packs the four invoice strings and listPosition into a RESULT_OK intent; every exit except a
     * successful server submit goes through here.
     */
    private void finishWithResult() {
        Intent backIntent = new Intent();
        backIntent.putExtra("OLD_PAPER_TITLE", oldPaperTitle);
        backIntent.putExtra("SN_PAPER_TITLE", snPaperTitle); // 发票抬头
        backIntent.putExtra("PAPER_TYPE", paperType);
        backIntent.putExtra("PAPER_TITLE", paperTitle);
        backIntent.putExtra("position", listPosition);
        setResult(Activity.RESULT_OK, backIntent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!oldPaperTitle.equals("开票")){
                oldPaperTitle = "-1";
            }
            finishWithResult();
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only "-1" starts with the invoice switched off. An empty string, "开票" or any other value
        // preselects it; for example, a caller passing "" sees the invoice checked.
        if(!oldPaperTitle.equals("")){
            if (oldPaperTitle.equals("-1")) { //不开发票
                invoiceSelected = "0";
                invoiceToggleLabel.setBackgroundResource(R.drawable.send_invoice_btn_normal);
                invoiceToggleLabel.setTextColor (Color.parseColor("#323232"));
                checkIcon.setVisibility(View.INVISIBLE);
            } else {
                invoiceSelected = "1";
                invoiceToggleLabel.setBackgroundResource(R.drawable.send_invoice_btn_select);
                invoiceToggleLabel.setTextColor (Color.parseColor("#ff4e00"));
                checkIcon.setVisibility(View.VISIBLE);
            }
        } else {
            invoiceSelected = "1";
            invoiceToggleLabel.setBackgroundResource(R.drawable.send_invoice_btn_select);
            invoiceToggleLabel.setTextColor (Color.parseColor("#ff4e00"));
            checkIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The dialog content is handed to ConfirmDialog2 as JSON text; info is empty, so only the
     * title and the two button labels are supplied here.
     */
    private void showInvoiceNoticeDialog() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", "发票须知");
            obj.put("info", "");
            obj.put("ok", "确  定");
            obj.put("cancle", "忽略");
            String dataStr;
            dataStr = obj.toString();
            final ConfirmDialog2 dialog = new ConfirmDialog2(this, R.style.simple_dialog, dataStr);
            dialog.show();
            dialog.setCallback(new ChoiceDialog.DialogActionListener(){
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // Confirm dismisses only when isFastClick returns false, while cancel always
                    // dismisses.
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
