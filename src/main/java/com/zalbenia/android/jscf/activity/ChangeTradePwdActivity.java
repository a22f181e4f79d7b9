/*
 * Requests a verification code for the app user id, which is sent as the phone number, and then
 * checks the code the user types; a server reply of "0000" to the check opens
 * SureChangeTradePwdActivity and closes this screen. onClick gates both requests with two flags:
 * canSendCode is cleared on every countdown tick and set again when the countdown ends, and
 * canSubmit is cleared when the send request answers "4444". A successful send starts a 60-second
 * CodeCountDownTimer that writes the remaining seconds into tvGetCode. A TextWatcher added in
 * initData enables or disables that label from its text. initView must have assigned the views
 * before setListeners and initData use them.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.SecurityCodeVo;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改交易密码：获取并校验手机验证码
 */
public class ChangeTradePwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also shows the countdown seconds, and its text decides whether it can be tapped.
     */
    private TextView tvGetCode; // 获取验证码
    private EditText etValidCode; // 验证码
    private TextView tvConfirm; // 确认
    /**
     * Replaced by a new instance on each successful send in startCountDown.
     */
    private CodeCountDownTimer countDownTimer; // 验证码倒计时
    private TextView tvPhone;
    private ImageButton ivBack;
    private TextView tvHint;
    /**
     * Starts true so the first tap can send; CodeCountDownTimer clears it on each tick and sets it
     * in onFinish.
     */
    private boolean canSendCode = true;
    /**
     * Cleared only by a "4444" send reply and never set back in this class, so confirm stays
     * blocked for the rest of this activity instance.
     */
    private boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared by both response paths of requestValidCode, its invalid-phone branch, and onPause.
     */
    private void dismissDialog() {
        DialogManager.dismissLoadingDialog();
    }

    /**
     * Posts the user id and the trimmed typed code, with no loading dialog. Volley delivers the
     * listener on the main thread, so starting an activity there needs no thread switch. If a
     * JSONException is thrown while filling the body, it is only printed and the request is still
     * sent.
     */
    private void checkValidCode() {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("phone", Application.getInstance().getAppUserId());
            mJSONObject.put("validCode", etValidCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.validEwalletModifyCodeUrl(), mJSONObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        DebugLog.logVerbose(jsonObject.toString()
                                + "        -----");
                        SecurityCodeVo vo = JsonUtils.fromJson(jsonObject.toString(),
                                SecurityCodeVo.class);
                        String code = vo.getCode();
                        // Only "0000" moves on; every other code shows the server's message and
                        // leaves the user on this screen.
                        if (code.equals("0000")) {
                            Intent intent = new Intent(activity,
                                    SureChangeTradePwdActivity.class);
                            startActivity(intent);
                            // Finishing here keeps Back on the next screen from returning to the
                            // code entry.
                            finish();
                        } else {
                            showToast(vo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                DebugLog.logVerbose(volleyError.getMessage()
                        + "   --------error");
                showToast(getResources().getString(R.string.unknown_error));
            }
        }) {

            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Counts down from the length given in startCountDown and shows the remaining whole seconds in
     * tvGetCode.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the label lets the watcher from initData enable it again.
            tvGetCode.setText("");
            canSendCode = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick with 42500 ms left shows 42.
            tvGetCode.setText(""
                    + millisUntilFinished / 1000 + "");
            // Set on every tick, so taps on tvGetCode are ignored until onFinish runs.
            canSendCode = false;
        }
    }

    /**
     * 获取验证码
     */
    private void requestValidCode() {
        // The loading dialog opens before the phone check, so both branches below must dismiss it.
        String phone = Application.getInstance().getAppUserId();
        showDialog();
        // Nothing is sent unless CommonUtils.isValidPhone accepts the stored user id.
        if (CommonUtils.isValidPhone(phone)) {
            // 验证通过
            JSONObject mJSONObject = new JSONObject();
            try {
                mJSONObject.put("phone", Application.getInstance().getAppUserId());
                mJSONObject.put("service", "8");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logVerbose(mJSONObject.toString()
                    + "        -----");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    ApiConfig.validCodeUrl(), mJSONObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            DebugLog.logVerbose(jsonObject.toString()
                                    + "        -----");
                            SecurityCodeVo vo = JsonUtils.fromJson(jsonObject.toString(),
                                    SecurityCodeVo.class);
                            String code = vo.getCode();
                            // Dismissed before branching, so every server reply closes the dialog,
                            // whatever its code.
                            dismissDialog();
                            if (code.equals("0000")) {
                                showToast("获取验证码成功");
                                // The confirm button is highlighted only after a code was sent.
                                tvConfirm.setBackgroundResource(R.drawable.common_green_btn);
                                showKeyboard(etValidCode);
                                startCountDown();
                            } else if (code.equals("4444")) {
                                canSubmit = false;
                                showToast(vo.getMsg());
                            } else {
                                showToast(vo.getMsg());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    DebugLog.logVerbose(volleyError.getMessage()
                            + "   --------error");
                    showToast(getResources().getString(R.string.unknown_error));
                    dismissDialog();
                }
            }) {

                @Override
                public Map<String, String> getHeaders()
                        throws com.android.volley.AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }

            };
            Application.getInstance().getRequestQueue().add(request);
        } else {
            dismissDialog();
            showToast("请输入正确的手机号");
        }
    }

    /**
     * 60 seconds with a tick each second.
     */
    private void startCountDown() {
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * DialogManager may return null, so show is called only on a real dialog.
     */
    private void showDialog() {
        Dialog dialog = DialogManager.showLoadingDialog(this);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_trade_pwd;
    }

    @Override
    protected void setListeners() {
        tvGetCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        etValidCode = (EditText) findViewById(R.id.etValidCode);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        ivBack = (ImageButton) findViewById(R.id.ivBack);
        // The phone line shows the same user id that both requests send as "phone".
        tvPhone.setText(Application.getInstance().getAppUserId());
        tvHint = (TextView) findViewById(R.id.tvHint);
        tvHint.setText("");

    }

    @Override
    protected void initData() {
        // Disables the label while it holds countdown digits and enables it once its trimmed text
        // is empty again.
        tvGetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = tvGetCode.getText().toString().trim();
                if (text.equals("")) {
                    tvGetCode.setEnabled(true);
                } else {
                    tvGetCode.setEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.tvGetCode:
                // Taps during the countdown do nothing.
                if (canSendCode) {
                    requestValidCode();
                }
                break;
            case R.id.tvConfirm:
                if (canSubmit) {
                    String s = etValidCode.getText().toString().trim();
                    // An empty or whitespace-only entry is never sent to the server.
                    if (s.equals("")) {
                        showToast("");
                    } else {
                        checkValidCode();
                    }
                } else {
                    showToast("今天已超过限制，不能修改密码！");
                }
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Closes any loading dialog when the screen leaves the foreground; pending requests are not
     * cancelled, so their callbacks can still arrive.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissDialog();
    }


    /**
     * 显示键盘
     */
    public void showKeyboard(final EditText mEditText) {
        // Runs showSoftInput 200 ms later on a java.util.Timer background thread instead of
        // calling it at once.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        }, 200);
    }

}
