/*
 * Collects an SMS verification code and a password for a phone number passed in the launching
 * intent. It submits the registration as a JSON POST through the application's Volley request
 * queue. On success it stores the returned account details and may show a gift or invite dialog.
 * initView starts a 60-second countdown at once, and the shared canResendCode flag, set true only
 * when that countdown finishes, gates requests for a new code. Text watchers restyle the submit
 * button, and onClick repeats the same checks before register runs; claimNoviceGift relies on
 * saveUserInfo having stored the member id as the application's channel.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.response.ScoreDetialListVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.SimpleMessageDialog;
import com.zalbenia.android.jscf.utils.SimpleMessageDialogVariant;
import com.zalbenia.android.jscf.view.ToastUtil;

import lib.ui.framework.model.annotation.ViewInject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the second registration step; it handles its own button clicks through onClick, while
 * the password visibility checkbox uses a separate listener.
 */
public class RegisterVerificationCodeActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "img_verification_code_state")
    private ImageButton imgVerificationCodeState;
    @ViewInject(name = "img_pass_code_state")
    private ImageButton imgPassCodeState;
    @ViewInject(name = "et_verification_code")
    private EditText etVerificationCode;
    @ViewInject(name = "et_pass")
    private EditText etPass;
    @ViewInject(name = "et_sender_code")
    private TextView etSenderCode;
    @ViewInject(name = "btnBack")
    private ImageButton btnBack;
    @ViewInject(name = "btnHideOrDisplayPass")
    private CheckBox btnHideOrDisplayPass;
    @ViewInject(name = "btnGetVerificationCode")
    private TextView btnGetVerificationCode;
    @ViewInject(name = "tv_phone_num")
    private TextView tvPhoneNum;
    @ViewInject(name = "get_verification_code_click")
    private TextView getVerificationCodeClick;

    /**
     * Replaced by a new timer each time startCountDown runs; the earlier timer is not cancelled
     * here.
     */
    private VerificationCountDownTimer countDownTimer;
    /**
     * Starts false, so the first 60 seconds after initView block a resend; only
     * VerificationCountDownTimer.onFinish sets it true, and every tick sets it false again.
     */
    private boolean canResendCode = false;
    /**
     * Filled from the "yaoqingma" extra in initView when the field is locked, then possibly
     * overwritten in register from the field text.
     */
    private String inviteCode = "";
    /**
     * Set in register and read later in its response callback to remember the last used account.
     */
    String phoneNumber;

    /**
     * Set only after a successful gift claim, so a second confirm on the gift dialog just
     * dismisses it instead of posting again.
     */
    private boolean rewardClaimed = false;

    /**
     * Swaps each field's icon between the highlighted and plain drawable as focus enters or
     * leaves, giving a visual cue for the active input.
     */
    private void initFocusListeners() {
        etPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imgPassCodeState.setBackgroundResource(R.drawable.codename_alterate);
                } else {
                    imgPassCodeState.setBackgroundResource(R.drawable.codename);
                }
            }
        });
        etVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imgVerificationCodeState.setBackgroundResource(R.drawable.codename2_alterate);
                } else {
                    imgVerificationCodeState.setBackgroundResource(R.drawable.codename2);
                }
            }
        });
    }

    /**
     * Posts the novice-gift claim, sending memberId from Application.getChannel, which
     * saveUserInfo set to the member id returned by registration. The loading dialog shown first
     * is dismissed in both the success and error callbacks.
     */
    private void claimNoviceGift() {
        DialogManager.showLoadingDialog(this).show();
        final JSONObject postData = new JSONObject();
        try {
            postData.put("channelId", "1");
            // The empty-string prefix turns the channel value into text, so the JSON carries a
            // string rather than a number.
            postData.put("memberId", "" + Application.getInstance().getChannel());
        } catch (JSONException error) {
            error.printStackTrace();
        }
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST,
            ApiConfig.getNoviceGiftAltUrl(), postData,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                    ScoreDetialListVo voTest = JsonUtils.fromJson(response.toString(),
                        ScoreDetialListVo.class);
                    // Only the "0000" code counts as a claim; any other code shows the server's
                    // message and leaves the dialog open for another attempt.
                    if (voTest.getCode().equals("0000")) {
                        rewardClaimed = true;
                        showToast("新人红包领取成功");
                        // finish is requested before the loading dialog is dismissed; the dismiss
                        // still runs because finish does not stop this callback.
                        finish();
                    } else {
                        showToast(voTest.getMsg());
                    }
                    DialogManager.dismissLoadingDialog();
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.http_error_toast));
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
        Application.getInstance().getRequestQueue().add(postRequest);
    }

    /**
     * Asks the server to send a new SMS code to the phone number from the intent, not from any
     * field on this screen. On the "0000" response it restarts the 60-second countdown, which
     * again blocks resends.
     */
    private void requestVerificationCode() {
        showDialog();
        String mobileNumber = getIntent().getStringExtra("phoneNumber");
        // An invalid number skips the request entirely and only shows a toast.
        if (CommonUtils.isValidPhone(mobileNumber)) {
            JSONObject postData = new JSONObject();
            try {
                postData.put("phone", mobileNumber);
                postData.put("service", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.validCodeUrl(), postData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        CommonHttpResponse voTest = JsonUtils.fromJson(response.toString(),
                            CommonHttpResponse.class);
                        String code = voTest.getCode();
                        // The progress dialog is closed before the result is inspected, so it goes
                        // away on both success and failure codes.
                        dismissDialog();
                        if (code.equals("0000")) {
                            showToast("获取验证码成功");
                            startCountDown();
                        } else {
                            showToast(voTest.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.http_error_toast));
                    dismissDialog();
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
            Application.getInstance().getRequestQueue().add(postRequest);
        } else {
            showToast("请输入正确的手机号");
        }
    }

    /**
     * Builds the registration body from the intent's phone number, the typed code and password,
     * the invite code, and device network details, then posts it. Callers check first that the
     * code has four characters and the password passes isValidAccount.
     */
    private void register() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // Three cases: an empty field clears the invite code; the masked "*********" text keeps
        // the value stored by initView; any other text is trimmed and used. For example, "  AB12 "
        // becomes "AB12".
        if (!etSenderCode.getText().toString().isEmpty()) {
            // a masked invite code keeps the value taken from the intent
            if (!etSenderCode.getText().toString().equals("*********")) {
                inviteCode = etSenderCode.getText().toString().trim();
                LogUtils2.DebugLog.logVerbose("----------params  --" + inviteCode);
            }
            LogUtils2.DebugLog.logVerbose("----------params  --" + inviteCode);
        } else {
            inviteCode = "";
        }
        if (CommonUtils.isValidPhone(phoneNumber)) {
            JSONObject postData = new JSONObject();
            try {
                postData.put("phone", phoneNumber);
                postData.put("channel", "1");
                postData.put("validCode", etVerificationCode.getText().toString());
                postData.put("pwd", etPass.getText().toString());
                postData.put("inviteCode", inviteCode);
                postData.put("ip", getLocalIpAddress());
                postData.put("mac_addr", getMacAddress());
                postData.put("push_identity", "andoidUser01");
                // The body is copied through its string form and "pwd" is removed from the copy,
                // so the logged parameters omit the password while the posted body keeps it.
                JSONObject logData = new JSONObject(postData.toString());
                logData.remove("pwd");
                LogUtils2.DebugLog.logVerbose("----------params  --" + logData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is shown only after the phone check passes, so an invalid number leaves
            // no dialog to close.
            showDialog();
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.registerUrl(), postData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                    CommonHttpResponse voTest = JsonUtils.fromJson(response.toString(),
                        CommonHttpResponse.class);
                    String code = voTest.getCode();
                    dismissDialog();
                    if (code.equals("0000")) {
                        showToast("注册成功");
                        // saveUserInfo parses the raw response a second time rather than reusing
                        // voTest.
                        saveUserInfo(response.toString());
                        //-----------------------记住上次登录的账户
                        PrefsStore.putString("lastloaduser", phoneNumber);
                        // Post-registration routing: a novice gift with flag "1" opens the gift
                        // dialog; a gift with any other flag finishes at once; with no gift, a
                        // non-null invite amount opens the invite dialog; otherwise the screen
                        // finishes.
                        if (voTest.getData().getNovice_gift() != null) {
                            if (voTest.getData().getNovice_gift().getFlag().equals("1")) {
                                showNoviceGiftDialog(voTest.getData().getNovice_gift().getAmount());
                            } else {
                                finish();
                            }
                        } else if (voTest.getData().getInvite_amt() != null) {
                            showInviteDialog(voTest.getData().getInvite_amt());
                        } else {
                            finish();
                        }
                    } else {
                        // A failed registration keeps the user on this screen with the typed
                        // values intact.
                        showToast(voTest.getMsg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissDialog();
                    LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.http_error_toast));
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
            Application.getInstance().getRequestQueue().add(postRequest);
        } else {
            showToast("请输入正确的手机号");
        }
    }

    /**
     * Drives the resend label: each tick shows the remaining whole seconds, and finishing restores
     * the prompt text and re-enables resending.
     */
    class VerificationCountDownTimer extends CountDownTimer {

        public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetVerificationCode.setText(" 点此获取\n短信验证码");
            canResendCode = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time; for example, 42300 ms left shows 42
            // seconds.
            btnGetVerificationCode.setText("重新获取\n" + millisUntilFinished / 1000 + "秒");
            canResendCode = false;
        }
    }

    /**
     * Counts down from 60,000 ms in 1,000 ms steps.
     */
    private void startCountDown() {
        countDownTimer = new VerificationCountDownTimer(60 * 1000, 1 * 1000);
        countDownTimer.start();
    }

    /**
     * Holds the most recent toast so the next showToast can reset it before showing a new one.
     */
    private ToastUtil toast;

    /**
     * Each call resets the previous ToastUtil if there is one, shows the message for 1000 ms, and
     * stores the new instance.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, msg, 1000);
        ToastUtil.cancel();
    }

    @Override
    protected void initView() {
        initFocusListeners();
        startCountDown();
        tvPhoneNum.setText(getIntent().getStringExtra("phoneNumber"));

        // The "isPuTongODituiONo" extra defaults to 2 when absent, which leaves the invite field
        // editable. With 0 the field shows the "yaoqingma" code and is locked; with 1 it is locked
        // and shows a mask, while the real code stays in inviteCode.
        if (getIntent().getIntExtra("isPuTongODituiONo", 2) == 0) {
            inviteCode = getIntent().getStringExtra("yaoqingma");
            etSenderCode.setText(inviteCode);
            etSenderCode.setEnabled(false);
        } else if (getIntent().getIntExtra("isPuTongODituiONo", 2) == 1) {
            inviteCode = getIntent().getStringExtra("yaoqingma");
            etSenderCode.setText("*********");
            etSenderCode.setEnabled(false);
        }

        getIntent().getIntExtra("isPuTongODituiONo", 2);
    }

    /**
     * Walks every network interface and each of its addresses in enumeration order, and returns
     * the first address that is not loopback and parses as IPv4. It returns an empty string when
     * none matches or when listing interfaces throws SocketException.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils
                        .isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the MAC address reported by the Wi-Fi connection info; register sends it as
     * "mac_addr".
     */
    public String getMacAddress() {
        WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String macAdd = wifiInf.getMacAddress();
        return macAdd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_verification_code;
    }

    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
        btnHideOrDisplayPass.setOnClickListener(new PasswordVisibilityToggle());
        btnGetVerificationCode.setOnClickListener(this);
        getVerificationCodeClick.setOnClickListener(this);
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils2.DebugLog.logVerbose("输入的是-----  " + charSequence);
                // The button turns active only when the code is exactly four characters and the
                // password passes isValidAccount; for example, "123" or "12345" keeps the inactive
                // style.
                if ((charSequence + "").length() == 4 && CommonUtils
                    .isValidAccount(etPass.getText().toString())) {
                    LogUtils2.DebugLog.logVerbose("-----------正确的手机号");
                    getVerificationCodeClick.setBackgroundResource(R.drawable.rectangle_btnc);
                } else {
                    getVerificationCodeClick.setBackgroundResource(R.drawable.rectangle_btnw);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String name = charSequence + "";
                // Mirrors the check in the code watcher but reads the new password from the
                // callback and the code from its field, so typing in either field updates the
                // style.
                if (etVerificationCode.getText().length() == 4 && CommonUtils
                    .isValidAccount(name.toString())) {
                    LogUtils2.DebugLog.logVerbose("-----------正确的手机号");
                    getVerificationCodeClick.setBackgroundResource(R.drawable.rectangle_btnc);
                } else {
                    getVerificationCodeClick.setBackgroundResource(R.drawable.rectangle_btnw);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetVerificationCode:
                // Requests made while the countdown is still running are refused with a toast.
                if (canResendCode) {
                    requestVerificationCode();
                } else {
                    showToast("请勿重复点击");
                }
                break;

            case R.id.btnBack:
                finish();
                break;

            case R.id.get_verification_code_click:
                if (etVerificationCode.length() == 4 && CommonUtils
                    .isValidAccount(etPass.getText().toString())) {
                    register();
                } else if (etVerificationCode.length() != 4 && CommonUtils
                    .isValidAccount(etPass.getText().toString())) {
                    if (etVerificationCode.getText().toString().isEmpty()) {
                        showToast("验证码不能为空");
                    } else {
                        showToast("验证码不能小于4位");
                    }
                } else if (etVerificationCode.length() == 4 && !CommonUtils
                    .isValidAccount(etPass.getText().toString())) {
                    if (etPass.getText().toString().isEmpty()) {
                        showToast("密码不能为空");
                    } else {
                        showToast("密码格式有误");
                        etPass.setText("");
                    }
                } else {
                    showToast("请输入验证码和密码");
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A checked box shows the password as plain text; an unchecked box masks it again. The icon is
     * switched to match.
     */
    private class PasswordVisibilityToggle implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (btnHideOrDisplayPass.isChecked()) {
                etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btnHideOrDisplayPass.setBackgroundResource(R.drawable.item_show);
            } else {
                etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                btnHideOrDisplayPass.setBackgroundResource(R.drawable.item_hide);
            }
        }
    }

    /**
     * Writes the registered account into the private "user_info" preferences with is_login set to
     * 1, then copies the same values onto the Application. commit writes synchronously, so the
     * values are stored before the routing in register continues.
     */
    private void saveUserInfo(String responseData) {
        CommonHttpResponse voRegister = JsonUtils.fromJson(responseData, CommonHttpResponse.class);
        String username = voRegister.getData().getUser_name();
        String reg_phone = voRegister.getData().getReg_phone();
        String ship_name = voRegister.getData().getShip_name();
        int member_id = voRegister.getData().getMember_id();
        String accept_push = voRegister.getData().getAccept_push();
        SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("is_login", 1);
        editor.putString("user_name", username);
        editor.putString("reg_phone", reg_phone);
        editor.putString("ship_name", ship_name);
        editor.putString("st", voRegister.getData().getSt());
        editor.putString("uuid", voRegister.getData().getUuid());
        editor.putInt("member_id", member_id);
        editor.putString("accept_push", accept_push);
        editor.commit();
        Application mApplication = (Application) this.getApplication();
        mApplication.setAppType(1);
        // The member id becomes the application's channel, and claimNoviceGift later reads it back
        // as memberId.
        mApplication.setChannel(member_id);
        mApplication.setNotifyTag(username);
        mApplication.setUserId(reg_phone);
        mApplication.setShipName(ship_name);
    }

    /**
     * Shows the invite-amount message in a dialog sized to the display width minus 30 pixels. Only
     * the cancel action dismisses it and finishes the screen; confirm does nothing.
     */
    public void showInviteDialog(final String msg) {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("title", "提  示");
            data.put("info", msg);
            data.put("ok", "确定");
            data.put("cancle", "取消");
            final SimpleMessageDialog dialog = new SimpleMessageDialog(this,
                R.style.JscfChoiceDialogStyle, msg);
            // The window width is set after show, once the dialog has a window whose attributes
            // can be changed.
            dialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth() - 30;
            dialog.getWindow().setAttributes(lp);
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the gift amount. Confirm either claims the gift or, once it has been claimed, just
     * dismisses the dialog. A successful claim finishes the activity from claimNoviceGift, and
     * cancel dismisses the dialog and finishes.
     */
    public void showNoviceGiftDialog(final String msg) {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("title", "提  示");
            data.put("info", msg);
            data.put("ok", "确定");
            data.put("cancle", "取消");
            final SimpleMessageDialogVariant dialog = new SimpleMessageDialogVariant(this,
                R.style.JscfChoiceDialogStyle, msg);
            dialog.show();
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    // A failed claim leaves rewardClaimed false, so pressing confirm again retries
                    // the claim request.
                    if (rewardClaimed) {
                        dialog.dismiss();
                        return;
                    }
                    claimNoviceGift();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
