/*
 * Collects a company purchase request (goods name, remarks, company name and contact phone) and
 * posts it to the cpurApplyOrderUrl endpoint. initView styles the hints and prefills the phone
 * from Application, and initListener wires the four clickable views and the length watchers.
 * Submission checks the fields in order, then sends them with memberid, a fixed channel_id and
 * siteId. On a 0000 reply a success dialog appears; its confirm sets result 1000, finishes, and
 * opens LoginActivity when the login state is not 1. The back button sets result 1001 instead.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.RegisterNewGoodVo;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.DetailDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 企业代购页面
 */
public class CompanyDaiGouActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    @ViewInject(name = "btn_back")
    private ImageButton titleBack;// 返回按钮
    @ViewInject(name = "edt_goodsName")
    private EditText goodsNameEdit;// 商品名称输入框
    @ViewInject(name = "et_beizhu")
    private EditText remarkEdit;// 添加备注输入框
    @ViewInject(name = "et_company_name")
    private EditText companyNameEdit;//企业名称输入框
    @ViewInject(name = "et_phone")
    private EditText phoneEdit;//手机号
    @ViewInject(name = "btn_registeSubmit")
    private Button submitButton;// 确认提交按钮
    @ViewInject(name = "tvCheck")
    private TextView checkTextView;//同意按钮
    @ViewInject(name = "tv2Xieyi")
    private TextView agreementTextView;//协议按钮
    /**
     * 1 means agreed, which is the starting state. The tvCheck click flips it between 1 and 0,
     * together with the check icon and the submit button's clickability and background.
     */
    private int agreeChecked = 1; //是否同意协议

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_daigou;

    }

    @Override
    protected void initView() {
        // One AbsoluteSizeSpan of 14 with dip set to true makes all three hints 14dp, whatever
        // size the typed text uses. The same span object is attached to each hint string.
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(14, true);
        SpannableString goodsNameHint =
                new SpannableString("请输入你想买的商品名称");
        goodsNameHint.setSpan(textSize, 0, goodsNameHint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodsNameEdit.setHint(new SpannedString(goodsNameHint));
        goodsNameEdit.setHintTextColor(Color.parseColor("#aeaeae"));//商品名称框

        SpannableString goodsRemarkHint =
                new SpannableString("请输入你想购买商品的链接、属性等信息");
        goodsRemarkHint.setSpan(textSize, 0, goodsRemarkHint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remarkEdit.setHint(new SpannedString(goodsRemarkHint));
        remarkEdit.setHintTextColor(Color.parseColor("#aeaeae"));//商品描述框

        // The phone field is prefilled with the Application phone but stays editable, and
        // submission sends whatever it holds at that moment.
        phoneEdit.setText(Application.getInstance().getPhone());

        SpannableString etCompanyNameHint = new SpannableString("请输企业名称");
        etCompanyNameHint.setSpan(textSize, 0, etCompanyNameHint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        companyNameEdit.setHint(new SpannedString(etCompanyNameHint));
        companyNameEdit.setHintTextColor(Color.parseColor("#aeaeae"));//企业名称框

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        agreementTextView.setOnClickListener(this);
        checkTextView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        addTextWatchers();
    }

    /**
     * Each watcher toasts only when an edit leaves the text at exactly 200 or 2000 characters.
     * Text of any other length gives no message.
     */
    private void addTextWatchers() {
        goodsNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (goodsNameEdit.getText().toString().length() == 200) {
                    showToastMessage("最多输入200个字符");
                }
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (remarkEdit.getText().toString().length() == 2000) {
                    showToastMessage("最多输入2000个字符");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// titlebar的返回按钮
                // Back returns result code 1001, which differs from the 1000 set after a confirmed
                // submission.
                setResult(1001);
                finish();
                finish();
                break;
            case R.id.btn_registeSubmit:
                // Fields are checked in the order name, remarks, company, phone, and only the
                // first empty one is reported. A field holding only spaces is not equal to "", so
                // it passes.
                if (goodsNameEdit.getText().toString().equals("")) {

                    Toast.makeText(CompanyDaiGouActivity.this, "请输入要购买的商品名称", Toast.LENGTH_SHORT)
                            .show();
                } else if (remarkEdit.getText().toString().equals("")) {
                    Toast.makeText(CompanyDaiGouActivity.this, "请输入要购买的商品描述", Toast.LENGTH_SHORT)
                            .show();
                } else if (companyNameEdit.getText().toString().equals("")) {
                    Toast.makeText(CompanyDaiGouActivity.this, "请输入企业名称", Toast.LENGTH_SHORT)
                            .show();
                } else if (phoneEdit.getText().toString().equals("")) {
                    Toast.makeText(CompanyDaiGouActivity.this, "请输入联系方式", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    submitRequest();
                }
                break;

            case R.id.tvCheck:
                // At 0 the submit button is made unclickable and given the disabled background, so
                // taps on it no longer reach onClick until the agreement is checked again.
                if (agreeChecked == 0) {
                    checkTextView.setBackgroundResource(R.drawable.icon_custom_check);
                    agreeChecked = 1;
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.my_red_btn_bg);
                } else {
                    checkTextView.setBackgroundResource(R.drawable.icon_custom_uncheck);
                    agreeChecked = 0;
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.my_red_btn_bg_disable);
                }
                break;
            case R.id.tv2Xieyi:
                // Opens the agreement page by passing ApiConfig.compPurUrl as staticUrl to
                // OtherStaticWebViewActivity.
                Intent intent1 = new Intent(this, OtherStaticWebViewActivity.class);
                intent1.putExtra("staticUrl", ApiConfig.compPurUrl);

                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * @Description 提交请求
     */
    private void submitRequest() {
        // Sends the four field texts as entered, plus memberid, channel_id as the string "1" and
        // siteId from ApiConfig.clientType. If a JSONException occurs while building, the keys
        // already added are kept and the request is still sent.
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberid", Application.getInstance().getMemberId());
            jsonObject.put("order_name", goodsNameEdit.getText().toString());
            jsonObject.put("remarks", remarkEdit.getText().toString());
            jsonObject.put("oc_name", companyNameEdit.getText().toString());
            jsonObject.put("oc_phone", phoneEdit.getText().toString());
            jsonObject.put("channel_id", 1 + "");
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "        -----");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.cpurApplyOrderUrl(),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                DebugLog.logVerbose(json.toString() + "        -----");
                // The progress dialog from showDialog is closed before the reply is inspected, so
                // it closes on both outcomes; the error callback closes it as well.
                dismissDialog();

                RegisterNewGoodVo registerNewGoodVo = JsonUtils.fromJson(json.toString(),
                        RegisterNewGoodVo.class);
                if (registerNewGoodVo.getCode().equals("0000")) {
                    showSubmitSuccessDialog();
                } else {
                    // A non-0000 reply keeps the form filled, toasts the server msg and restores
                    // the submit button's enabled state and active background so the user can try
                    // again.
                    showToastMessage(registerNewGoodVo.getMsg());
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.my_red_btn_bg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //显示错误信息
                showToastMessage(getResources().getString(R.string.ex_text));
                dismissDialog();
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.my_red_btn_bg);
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
     * @Description 提交成功弹框
     */
    private void showSubmitSuccessDialog() {
        // DetailDialog takes its text from a JSON string with content, title, ok and cancle keys.
        // Cancelling only closes the dialog and leaves the filled form on screen.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", "稍后会有工作人员与您联系，请保持手机畅通！");
            jsonObject.put("title", "已提交申请");
            jsonObject.put("ok", "确定");
            jsonObject.put("cancle", "取消");
            String jsonString = jsonObject.toString();
            final DetailDialog dialog = new DetailDialog(CompanyDaiGouActivity.this,
                    R.style.PromptDialog, jsonString);
            dialog.show();
            dialog.setCallback(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    setResult(1000);
                    finish();
                    // finish has already been called, but the login screen is still started when
                    // getLoginState returns anything other than 1.
                    if (Application.getInstance().getLoginState() != 1) {//如果没登录去登陆
                        Intent i = new Intent();
                        i.setClass(CompanyDaiGouActivity.this, LoginActivity.class);
                        startActivity(i);
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
