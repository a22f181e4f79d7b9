/*
 * Runs the password-reset screen, in which the user enters a phone number, an SMS code and a new
 * password. Text watchers keep the phoneValid and codeValid flags current and restyle the
 * send-code and submit buttons. The send button posts the phone number to the code endpoint. On
 * success it sets codeSent and starts a 60-second countdown that relabels the button and finally
 * re-enables it. Submitting checks all three inputs again, posts them as JSON through the
 * application's Volley queue, and closes the screen when the reply code is "0000".
 */
package com.zalbenia.android.jscf.activity;

import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.EditTextWithClear2;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;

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
 * Screen for resetting a forgotten password; it handles its own send-code, show-password and
 * submit clicks through onClick.
 */
public class ForgetPassVerificationCodeActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "tv_title")
    private TextView titleView;

    /**
     * Toast currently showing; it is reset before the next message replaces it.
     */
    private ToastUtil currentToast;
    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    @ViewInject(name = "et_account")
    private EditTextWithClear2 phoneEdit;
    @ViewInject(name = "et_msgCode")
    private EditTextWithClear2 codeEdit;
    @ViewInject(name = "btn_send_msg")
    private Button sendCodeButton;
    @ViewInject(name = "et_pwd")
    private EditTextWithClear2 pwdEdit;
    @ViewInject(name = "iv_operPwd")
    private ImageView pwdVisibleIcon;
    @ViewInject(name = "btn_register")
    private Button registerButton;

    /**
     * Set by the phone watcher when the number passes isValidPhone and is exactly 11 characters
     * long.
     */
    private boolean phoneValid;
    private boolean pwdVisible;
    /**
     * True once the code field holds at least 4 characters.
     */
    private boolean codeValid;
    /**
     * Set only after the server accepts a send-code request and never cleared, so later phone
     * edits cannot re-enable the send button.
     */
    private boolean codeSent;
    private CodeCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        // Reuses the registration layout; the annotated fields are looked up in it by the names
        // given in @ViewInject.
        return R.layout.register_page;
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.forget_title);
        setupTextWatchers();
        // Pre-fills the phone from the launching intent's "phoneNumber" extra, after the watchers
        // are installed.
        phoneEdit.setText(getIntent().getStringExtra("phoneNumber"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendCodeButton.setOnClickListener(this);
        pwdVisibleIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    private void setupTextWatchers() {
        phoneEdit.setTextChangeListener(new EditTextWithClear2.TextChangeListener() {
            @Override
            public void onTextChange(String text, int length) {
                // Both checks must pass, so a 10-digit number fails on length even if isValidPhone
                // accepts it.
                boolean checkResult = CommonUtils.isValidPhone(text) & (text.length() == 11);
                if (checkResult) {
                    // Moves the cursor on to the code field once the number is complete.
                    phoneEdit.clearFocus();
                    codeEdit.requestFocus();
                    phoneValid = true;
                    // Asking to enable still leaves the button disabled if a code was already
                    // sent.
                    setSendCodeEnabled(true);
                } else {
                    setSendCodeEnabled(false);
                    phoneValid = false;
                }
                updateRegisterState();
            }
        });
        codeEdit.setTextChangeListener(new EditTextWithClear2.TextChangeListener() {
            @Override
            public void onTextChange(String text, int length) {
                // For example, "123" leaves codeValid false and "1234" sets it true, matching the
                // length check in resetPassword.
                if (text.length() > 3) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                updateRegisterState();
            }
        });
        pwdEdit.setTextChangeListener(new EditTextWithClear2.TextChangeListener() {
            @Override
            public void onTextChange(String text, int length) {
                // The password keeps no flag; updateRegisterState reads its length directly on
                // each change.
                updateRegisterState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the three views that initListener registered with this; the back button has its
        // own listener.
        switch (v.getId()) {
            case R.id.btn_send_msg:
                sendVerificationCode();
                break;
            case R.id.iv_operPwd:
                if (pwdVisible) {
                    pwdVisible = false;
                    // Toggles the field between masked and visible text and swaps the icon to
                    // match.
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdVisibleIcon.setBackground(getResources().getDrawable(R.drawable.open_pass));
                } else {
                    pwdVisible = true;
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdVisibleIcon.setBackground(getResources().getDrawable(R.drawable.close_pass));
                }
                // Puts the cursor back at the end, because changing the input type can move it.
                pwdEdit.setSelection(pwdEdit.getText().length());
                break;
            case R.id.btn_register:
                resetPassword();
                break;
        }
    }



    /**
     * 找回密码
     */
    private void resetPassword() {
        // The submit button is only restyled, never disabled, so every tap reaches this method and
        // the checks below run again.
        String phone = phoneEdit.getText().toString().trim();
        if (codeEdit.getText().toString().length() < 4) {
            showToast("验证码输入有误");
            return;
        }
        if (!CommonUtils.isValidPhone(phone)) {
            showToast("手机号输入有误，请重新输入");
            return;
        }
        // The password is checked with isValidAccount, which is separate from the 6-character
        // styling threshold in updateRegisterState.
        if (!CommonUtils.isValidAccount(pwdEdit.getText().toString())) {
            showToast("密码格式输入有误，请重新输入");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("validCode", codeEdit.getText().toString());
            object.put("pwd", pwdEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.findpwdUrl(),
                object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.logVerbose(response.toString() + "        -----");
                // The reply is parsed into CommonHttpResponse; code "0000" shows success and
                // closes the screen, and any other code shows the server's msg.
                CommonHttpResponse resp = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                if (resp.getCode().equals("0000")) {
                    showToast("密码重置成功");
                    finish();
                } else {
                    showToast(resp.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.logVerbose(error.getMessage() + "   --------error");
                // On a network failure a generic error string is shown and the screen stays open
                // for a retry.
                showToast(getResources().getString(R.string.error_network));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares JSON for both the request body and the expected reply.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        // Volley delivers the listener callbacks on the main thread, so they can touch views
        // directly.
        Application.getInstance().getRequestQueue().add(jsonRequest);

    }

    //获取短信验证码
    private void sendVerificationCode() {

        // The loading dialog opens before validation, so the success, error and invalid-phone
        // paths each dismiss it.
        showDialog();
        String phone = phoneEdit.getText().toString().trim();
        if (CommonUtils.isValidPhone(phone)) {
            JSONObject object = new JSONObject();
            try {
                object.put("phone", phone);
                object.put("service","3");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.validCodeUrl(),
                    object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils2.logVerbose(response.toString() + "        -----");
                    CommonHttpResponse resp = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                    String status = resp.getCode();
                    // Dismissed before branching, so the dialog closes on both an accepted and a
                    // rejected reply.
                    dismissDialog();
                    if (status.equals("0000")) {
                        // Marking the code as sent before disabling makes any later
                        // setSendCodeEnabled(true) keep the button off.
                        codeSent = true;
                        setSendCodeEnabled(false);
                        showToast("获取验证码成功");
                        startCountDown();
                    } else {
                        showToast(resp.getMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils2.logVerbose(error.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.error_network));
                    dismissDialog();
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
            Application.getInstance().getRequestQueue().add(jsonRequest);
        }else{
            dismissDialog();
            showToast("请输入正确的手机号");
        }

    }


    private boolean updateRegisterState() {
        // Shows the active style only when the phone and code flags are true and the password has
        // 6 or more characters; callers ignore the returned flag.
        if (phoneValid && codeValid && pwdEdit.getText().length() > 5) {
            registerButton.setBackground(getResources().getDrawable(R.drawable.login_btn_enable));
            return true;
        } else {
            registerButton.setBackground(getResources().getDrawable(R.drawable.explain_login_ok));
            return false;
        }
    }

    private void startCountDown() {
        // Counts down 60000 ms in 1000 ms ticks.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText(getString(R.string.get_again));
            sendCodeButton.setTextColor(getResources().getColor(R.color.ivLoginSelected));
            // Re-enables the button directly instead of through setSendCodeEnabled, which would
            // keep it off because codeSent stays true.
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The +1 offsets integer division; a tick at 59400 ms gives 59 + 1 = 60, so the label
            // counts from 60 down to 1.
            sendCodeButton.setText((millisUntilFinished / 1000 + 1) + "秒后重新获取");
        }
    }

    /**
     * 提示信息
     */
    private void showToast(String msg) {
        // The previous toast is reset first, so messages do not queue behind one another.
        if (null != currentToast) {
            currentToast.reset();
        }
        currentToast = ToastUtil.show(this, msg, 1000);
        ToastUtil.cancel();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Passing true enables the button only while no code has been sent; passing false always
     * disables it. The grey and highlight colours track the enabled state.
     */
    private void setSendCodeEnabled(boolean enabled) {
        if (enabled) {
            if (codeSent) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(getResources().getColor(R.color.devide_line_color));
            } else {
                sendCodeButton.setTextColor(getResources().getColor(R.color.ivLoginSelected));
                sendCodeButton.setEnabled(true);
            }
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(getResources().getColor(R.color.devide_line_color));
        }
    }

}
