/*
 * Links the code passed in the "wxCode" extra to a phone number. The user enters a phone number
 * and requests an SMS code, which posts the phone to authLoginValidCodeUrl and starts a 60-second
 * resend countdown. The user then submits the phone, code and wxCode to wxAuthLoginUrl. On the
 * "0000" result, saveLoginInfo writes the returned user data to the "user_info" preferences, the
 * Application object and ApiConfig statics, then returns RESULT_OK and finishes. Text watchers on
 * both fields keep the validity flags and the submit button background in step with the input.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.netease.demo.live.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleView;
    private EditText phoneEditText, codeEditText;
    private Button submitButton, getCodeButton;
    /**
     * At most one timer runs, because startCountDown cancels the previous one before creating a
     * new one.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Countdown length in seconds; startCountDown turns 60 into 60 000 ms.
     */
    private int countDownSeconds = 60;
    /**
     * Set by the two text watchers and read only by updateSubmitButtonState to pick the button
     * background.
     */
    private boolean isPhoneValid, isCodeValid;
    /**
     * Read in initData and sent unchanged as the "wxcode" field of the login request.
     */
    private String wxCode;

    /**
     * Sends nothing and shows a prompt when the phone fails CommonUtils.isValidPhone. Otherwise it
     * posts {"phone": ...} and shows the loading dialog until a response or error arrives.
     */
    private void requestSmsCode() {
        String phone = phoneEditText.getText().toString();
        if (CommonUtils.isValidPhone(phone)) {
            //网络请求
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoading();
            JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.authLoginValidCodeUrl(),
                    jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    LogUtils2.DebugLog.logDebug(response.toString() + "        -----");

                    CommonHttpResponse jsonObject = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                    String resultCode = jsonObject.getCode();
                    hideLoading();
                    // "0000" is the success code for both requests in this class; only then does
                    // the resend countdown start.
                    if (resultCode.equals("0000")) {
                       showToast("获取验证码成功");
                        startCountDown();

                    } else {
                        showToast(jsonObject.getMsg());

                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    LogUtils2.DebugLog.logDebug(error.getMessage() + "   --------error");
                    // Network failures show a generic string resource instead of a server message.
                    showToast(getResources().getString(R.string.prompt_network_error));

                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Both requests send and expect JSON, matching the JSONObject body passed to
                    // JsonObjectRequest.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }

            };
            // Requests go onto the application's shared Volley queue; Volley's default delivery
            // runs the listeners on the main thread, so they may touch views.
            com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(JsonObjectRequest);
        } else {
            showToast("请填写正确的手机号");
        }
    }
    /**
     * Switches between the enabled and disabled drawables; the returned value mirrors the two
     * flags.
     */
    private boolean updateSubmitButtonState() {
        if (isPhoneValid && isCodeValid) {
            Drawable drawable = getResources().getDrawable(R.drawable.shape_save_pwd_button);
            submitButton.setBackground(drawable);

            return true;
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.shape_save_pwd_button_false);
            submitButton.setBackground(drawable);
            return false;
        }
    }
    /**
     * Cancels any running timer, disables the button and starts a new countdown: 60 s × 1000 gives
     * 60 000 ms with a tick each 1000 ms.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getCodeButton.setEnabled(false);
        countDownTimer = new CodeCountDownTimer(countDownSeconds * 1000, 1000);
        countDownTimer.start();
    }
    @Override
    protected void setListeners() {
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();

                // A number must be exactly 11 characters and pass isValidPhone. Focus then moves
                // to the code field and the get-code button is enabled; any other input disables
                // it again.
                if (phone.length() == 11 && CommonUtils.isValidPhone(phone)) {
                    phoneEditText.clearFocus();
                    codeEditText.requestFocus();
                    getCodeButton.setEnabled(true);
                    getCodeButton.setTextColor(getResources().getColor(R.color.ivLoginSelected));
                    isPhoneValid = true;
                } else {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setTextColor(getResources().getColor(R.color.devide_line_color));
                    isPhoneValid = false;
                }

                updateSubmitButtonState();
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code counts as valid from four characters; "1234" passes and "123" does not.
                if (s.toString().length() > 3) {
                    isCodeValid = true;
                } else {
                    isCodeValid = false;
                }
                updateSubmitButtonState();

            }
        });
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.bindphone);
        phoneEditText = findViewById(R.id.et_phone);
        codeEditText = findViewById(R.id.et_code);
        getCodeButton = findViewById(R.id.bt_login_code);
        backImageView = findViewById(R.id.iv_back);
        submitButton =findViewById(R.id.bt_login_submit);
    }

    @Override
    protected void initData() {
        wxCode = getIntent().getStringExtra("wxCode");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_code:
                requestSmsCode();
                break;
            case R.id.bt_login_submit:
                //执行登陆
                String phone = phoneEditText.getText().toString().trim();
                String validCode = codeEditText.getText().toString().trim();
                loginByPhoneAndCode(phone, validCode);
                break;
            default:
                break;
        }
    }
    private void loginByPhoneAndCode(final String phone, String validCode) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_client_ip", "192.168.1.224");
            // The client version comes from the application's version name.
            jsonObject.put("from_client_ver", com.zalbenia.android.jscf.application.Application.getInstance().getVersionName());
            jsonObject.put("loginType", "1");
            jsonObject.put("phone", phone);
            jsonObject.put("validCode", validCode);
            jsonObject.put("wxcode", wxCode);

            LogUtils2.DebugLog.logVerbose("wxAuthLogin入参：phone=" + phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 请求信息
        JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.wxAuthLoginUrl(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                hideLoading();

                String responseJson = response.toString();// 获取所有数据
                CommonHttpResponse jsonObject = JsonUtils.fromJson(responseJson,
                        CommonHttpResponse.class);
                String resultCode = jsonObject.getCode();// 获取错误码
                // On success the phone is stored as the last loaded user, and the raw response
                // string is parsed again inside saveLoginInfo.
                if ("0000".equals(resultCode)) {
                    // 登录成功
                    PrefsStore.putString("lastloaduser", phone);
                    saveLoginInfo(responseJson);
                } else {
                    // 登录失败
                    showToast(jsonObject.getMsg());

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the loading dialog here; no toast is shown, unlike in
                // requestSmsCode.
                hideLoading();
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(JsonObjectRequest);
    }
    /**
     * Reads the user fields from the data object of the parsed response; member_id is stored both
     * under "member_id" and as the Application channel.
     */
    private void saveLoginInfo(String strUserInfo) {
        LogUtils2.DebugLog.logVerbose("strUserInfo");
        {
            showToast("微信账号绑定成功");
            CommonHttpResponse jsonObject = JsonUtils.fromJson(strUserInfo, CommonHttpResponse.class);
            String user_name = jsonObject.getData().getUser_name(); // 用户名
            String reg_phone = jsonObject.getData().getReg_phone(); // 手机号
            String ship_name = jsonObject.getData().getShip_name();
            int channel = jsonObject.getData().getMember_id();// 用户id
            String accept_push = jsonObject.getData().getAccept_push(); // 是否允许推送
            String st = jsonObject.getData().getSt();
            String uuid = jsonObject.getData().getUuid();

            SharedPreferences chars_userinfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editUserInfo = chars_userinfo.edit();
            editUserInfo.putInt("is_login", 1);
            editUserInfo.putString("user_name", user_name);
            editUserInfo.putString("reg_phone", reg_phone);
            editUserInfo.putString("ship_name", ship_name);
            editUserInfo.putString("st", st);
            editUserInfo.putString("uuid", uuid);
            editUserInfo.putInt("member_id", channel);
            editUserInfo.putString("accept_push", accept_push);
            // commit() writes synchronously, so the values are stored before the same preferences
            // are read back below.
            editUserInfo.commit();
            // 存放在全局区域判断登录
            Application that = (Application) getApplication();
            that.setAppType(1);

            that.setChannel(channel);
            that.setNotifyTag(user_name);
            that.setUserId(reg_phone);
            that.setShipName(ship_name);

            // These keys are not written here, so first-time users get the defaults: "兴隆洲",
            // ApiConfig.platformType and 0.
            ApiConfig.defaultCity = chars_userinfo.getString("stop_site_name", "兴隆洲");
            ApiConfig.clientType = chars_userinfo.getString("stop_site_id", ApiConfig.platformType);
            ApiConfig.versionCode = chars_userinfo.getInt("grid_position", 0);
            ApiConfig.isTokenValid = true;
            // Callers learn of the successful bind through onActivityResult; no result data is
            // attached.
            setResult(RESULT_OK, null);
            finish();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_byphone;
    }
    /**
     * Drives the resend button label during the countdown and re-enables the button when it ends.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText(getString(R.string.get_code_again));
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division; for example, 42 500 ms remaining
            // displays "42秒后重新获取".
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
