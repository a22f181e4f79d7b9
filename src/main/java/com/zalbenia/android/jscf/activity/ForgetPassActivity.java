/*
 * First step of password recovery by phone: it checks the typed number, asks the server to send a
 * verification code with service "3", and on success opens the code-entry screen with that number.
 * Typing in the phone field restyles the get-code view once the text is an 11-character number
 * that CommonUtils.isValidPhone accepts. A click runs the request behind a progress dialog.
 * Messages go through showToast, which resets the previous ToastUtil instance before showing a new
 * one, and a third clickable text opens RulsTxtActivity.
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
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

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
 * 忘记密码（手机号）
 */
public class ForgetPassActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    private String logTag = "ForgetPassActivity";
    /**
     * 获取验证码
     */
    @ViewInject(name = "get_verification_code_click")
    private TextView getCodeButton;
    /**
     * Last toast returned by ToastUtil.show, kept so showToast can reset it before showing the
     * next one.
     */
    private ToastUtil toast;
    @ViewInject(name = "et_phone_num")
    private EditText phoneInput;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "tvCJH")
    private TextView cjhTextView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {

        // The dialog shows before validation. On an invalid phone number it is dismissed on
        // that path.
        showDialog();
        // The raw, untrimmed text is both validated and sent.
        String phoneNumberString = phoneInput.getText().toString();

        // Checked again at click time instead of relying on the text watcher's styling.
        if (CommonUtils.isValidPhone(phoneNumberString)) {
            JSONObject js = new JSONObject();
            try {
                js.put("phone", phoneNumberString);
                // Service "3" is the code kind asked for on this screen.
                js.put("service", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.validCodeUrl(),
                    js, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                    CommonHttpResponse commonHttpResponse = JsonUtils.fromJson(response.toString(),
                            CommonHttpResponse.class);
                    String code = commonHttpResponse.getCode();
                    // The dialog is dismissed before branching, so both success and failure close
                    // it.
                    dismissDialog();
                    if (code.equals("0000")) {
                        showToast("获取验证码成功");
                        // finish() only schedules the close, so phoneInput can still be read for
                        // the extra on the next lines.
                        finish();
                        Intent intent = new Intent(ForgetPassActivity.this, ForgetPassVerificationCodeActivity.class);
                        intent.putExtra("phoneNumber", phoneInput.getText().toString());
                        startActivity(intent);
                    } else {
                        showToast(commonHttpResponse.getMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.load_error));
                    dismissDialog();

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
        } else {
            // The dialog shown at the top of the method is closed here, because no request was
            // sent.
            dismissDialog();
            showToast("请输入正确的手机号");
        }
    }

    /**
     * 现实Toast短消息
     */
    private void showToast(String text) {

        if (null != toast) {

            toast.reset();

        }

        toast = ToastUtil.show(this, text, 1000);

        ToastUtil.cancel();

    }

    @Override
    protected void initListener() {
        getCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cjhTextView.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils2.DebugLog.logVerbose("输入的是-----  " + s);
                String strNumber = s + "";
                // Both conditions must hold: a length of exactly 11 and acceptance by
                // isValidPhone. A 10-character string fails on length alone. The non-short-circuit
                // & evaluates both sides every time.
                boolean isLength = strNumber.length() == 11;
                boolean isNumber = CommonUtils.isValidPhone(strNumber);
                if (isLength & isNumber) {
                    LogUtils2.DebugLog.logVerbose("-----------正确的手机号");
                    getCodeButton.setBackgroundResource(R.drawable.detail_btn_sure);
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setBackgroundResource(R.drawable.btn_mayuse);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the code request, closing the screen, or opening the rules text
        // screen.
        switch (view.getId()) {
            case R.id.get_verification_code_click:
                requestVerificationCode();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvCJH:
                Intent intent = new Intent(this, RulsTxtActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
