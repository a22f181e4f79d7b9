/*
 * Lets the signed-in user set a new wallet payment password after confirming an SMS code. The
 * phone field is filled with the app user id. Tapping the send link calls sendSmsCode, which posts
 * that id to the code endpoint; a "0000" reply starts a 60-second countdown and opens the keyboard
 * on the code field after a delay. The canResend and codeAllowed flags, set by the countdown and
 * by the reply, gate further sends. Submitting requires a 6-character password and posts code,
 * phone, password and member id; a "0000" reply closes the screen.
 */
package com.zalbenia.android.jscf.activity;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.SecurityCodeVo;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.lkl.pay.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：找回钱包支付密码
 */
public class ReSetPayPwdAcitvity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private ImageView rightImage;
    private EditText phoneEdit;
    private EditText validCodeEdit;
    private TextView sendCodeText;
    private EditText newPwdEdit;
    private CheckBox eyeCheckBox;

    private Button submitButton;

    private CodeCountDownTimer countDownTimer;
    /**
     * Set false on each countdown tick and true when the countdown finishes, so the send link does
     * nothing while it runs.
     */
    private boolean canResend = true;
    /**
     * Cleared when the code request answers "4444"; in this class nothing sets it back, so the
     * send link stays inert for the rest of this screen's life.
     */
    private boolean codeAllowed = true;

    private void sendSmsCode() {
        // The phone sent is the stored app user id, not the text in phoneEdit, so edits to that
        // field have no effect here.
        String phone = Application.getInstance().getAppUserId();
        // The dialog is shown before the phone check and is dismissed only by the request
        // callbacks.
        DialogManager.showLoadingDialog(activity).show();
        if (CommonUtils.isValidPhone(phone)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", Application.getInstance().getAppUserId());
                // Constant service value passed as-is to the code endpoint.
                jsonObject.put("service", "9");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logVerbose(jsonObject.toString() + "        -----");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.validCodeUrl(), jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logVerbose(response.toString() + "        -----");
                    SecurityCodeVo responseVo = JsonUtils.fromJson(response.toString(), SecurityCodeVo.class);
                    String responseCode = responseVo.getCode();
                    if (responseCode.equals("0000")) {
                        showToast("获取验证码成功");
                        // The code field gets the keyboard only after a successful send, and the
                        // resend countdown starts at the same moment.
                        showKeyboardDelayed(validCodeEdit);
                        startCountDown();
                    } else if (responseCode.equals("4444")) {
                        codeAllowed = false;
                        showToast(responseVo.getMsg());
                    } else {
                        showToast(responseVo.getMsg());
                    }
                    DialogManager.dismissLoadingDialog();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVerbose(error.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.net_err));
                    DialogManager.dismissLoadingDialog();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            Application.getInstance().getRequestQueue().add(jsonObjectRequest);
        } else {
            showToast("请输入正确的手机号");
        }
    }

    /**
     * Callers check only the password length; the code field is sent as typed (trimmed), even if
     * empty, and this request shows no loading dialog.
     */
    private void submitNewPassword() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("validCode", validCodeEdit.getText().toString().trim());
            jsonObject.put("phone", Application.getInstance().getAppUserId());
            jsonObject.put("pwd", newPwdEdit.getText().toString().trim());
            // Unlike the balance list request, memberId goes in as the channel value without
            // string conversion.
            jsonObject.put("memberId", Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "        -----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.findEwalletPwdUrl(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                SecurityCodeVo responseVo = JsonUtils.fromJson(response.toString(), SecurityCodeVo.class);
                String responseCode = responseVo.getCode();
                // Success closes the screen; any other code leaves the form filled for another
                // try.
                if (responseCode.equals("0000")) {
                    showToast("密码修改成功！");
                    finish();
                } else {
                    showToast(responseVo.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void startCountDown() {
        // 60 000 ms total with 1 000 ms ticks, so the link counts down about sixty seconds before
        // resending is allowed again.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        rightImage.setVisibility(View.INVISIBLE);
        titleText.setText("重置支付密码");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The field only shows the user id; sendSmsCode and submitNewPassword read the id from
        // Application, not from this field.
        phoneEdit.setText(Application.getInstance().getAppUserId());
        sendCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both flags must be true: no countdown running and no "4444" reply received.
                if (canResend && codeAllowed)
                    sendSmsCode();
            }
        });
        eyeCheckBox.setOnClickListener(new PasswordToggleListener());
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks use the untrimmed text, while submitNewPassword sends it trimmed, so
                // spaces count toward the length here.
                if (newPwdEdit.getText().toString().isEmpty()) {
                    showToast("新支付密码不能为空！");
                } else if (newPwdEdit.getText().toString().length() == 6) {
                    submitNewPassword();
                } else {
                    showToast("新支付密码不能少于6位！");
                }
            }
        });
    }

    /**
     * Switches the new-password field between plain and masked text to follow the eye checkbox,
     * and swaps the checkbox icon to match.
     */
    private class PasswordToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (eyeCheckBox.isChecked()) {
                // HideReturnsTransformationMethod shows the characters in plain text.
                newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                // Changing the transformation method moves the caret, so it is put back after the
                // last character; empty text is skipped.
                if (!newPwdEdit.getText().toString().isEmpty())
                    newPwdEdit.setSelection(newPwdEdit.getText().toString()
                            .length());
                eyeCheckBox.setBackgroundResource(R.drawable.ic_pwd_eye_open);
            } else {
                newPwdEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                if (!newPwdEdit.getText().toString().isEmpty())
                    newPwdEdit.setSelection(newPwdEdit.getText().toString()
                            .length());
                eyeCheckBox.setBackgroundResource(R.drawable.ic_pwd_eye_closed);
            }
        }
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.mTitleText);
        backButton = (ImageButton) findViewById(R.id.header_back_image);
        rightImage = (ImageView) findViewById(R.id.right_image);
        submitButton = (Button) findViewById(R.id.btn_submit);
        phoneEdit = (EditText) findViewById(R.id.client_id_edit);
        sendCodeText = (TextView) findViewById(R.id.validation_code_text);
        validCodeEdit = (EditText) findViewById(R.id.edit_id_number);
        newPwdEdit = (EditText) findViewById(R.id.new_password_edit);
        eyeCheckBox = (CheckBox) findViewById(R.id.btn_eye_checkbox);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pay_pwd;
    }

    /**
     * 延迟弹出输入法
     *
     * @param mEditText 输入框
     */
    public void showKeyboardDelayed(final EditText mEditText) {

        // 显示软键盘
        Timer timer = new Timer();
        // After 200 ms the keyboard request runs on the Timer's own background thread, not on the
        // UI thread.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        }, 200);
    }
    /**
     * Drives the send link's label and canResend while a code is pending.
     */
    class CodeCountDownTimer extends CountDownTimer {


        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original link text once the countdown ends and allows another send.
            sendCodeText.setText("点此获取\n短信验证码");
            canResend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down by integer division: 59 500 ms shows 59.
            sendCodeText.setText("重新获取\n" + millisUntilFinished / 1000 + "秒");
            canResend = false;
        }
    }
}
