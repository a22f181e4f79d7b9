/*
 * Runs the sign-in screen. The phone field pairs with a second field that takes either an SMS code
 * or a password, depending on the selected tab, and WeChat and one-key token sign-in are offered
 * alongside. Text listeners keep phoneValid and passwordValid current, and updateLoginButton reads
 * them both to style the button and to gate the click in onClick. Code sending, code login and
 * token login post JSON through the application's Volley queue, while password login goes through
 * HttpRequestDelegate. Each of those three logins ends in saveUserInfoAndFinish on a "0000"
 * response, which stores the user, sets app type 1 and finishes. One-key login needs
 * READ_PHONE_STATE, so initView either requests it first or starts one-key login at once.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.bean.HttpRequestDelegate;
import com.zalbenia.android.jscf.bean.ResponseCallback;
import com.zalbenia.android.jscf.bean.WaitDialogListener;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.config.LoginPage;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.ThreadUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.EditTextWithClear2;
import com.zalbenia.android.jscf.view.SelectView;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.netease.demo.live.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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

public class LoginActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    /**
     * Request code given to requestPermissions for READ_PHONE_STATE and compared again in
     * onRequestPermissionsResult; only the match between those two places matters.
     */
    private static final int RERQUEST_EXTERNAL_STORAGE = 1000;
    /**
     * Set by the account listener only when the text is 11 characters and passes isValidPhone; one
     * of the two flags updateLoginButton requires.
     */
    private boolean phoneValid = false;
    /**
     * True whenever the second field is non-empty, whether it currently holds an SMS code or a
     * password.
     */
    private boolean passwordValid = false;
    /**
     * Resend lockout length in seconds; startCountDown multiplies it by 1000, so 60 gives a 60000
     * ms timer ticking every 1000 ms.
     */
    private int countdownSeconds = 60;
    /**
     * Set after a successful code request and cleared in the timer's onFinish; while true,
     * updateSendCodeButton keeps the send button disabled even for a valid phone.
     */
    private boolean codeSent = false;
    /**
     * Created anew by startCountDown after each successful code request.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Tracks the eye icon state; the iv_operPwd branch flips it together with the input type.
     */
    private boolean passwordVisible = false;
    /**
     * Flipped by the flAgreement click; the login and WeChat branches of onClick refuse to proceed
     * while it is false.
     */
    private boolean agreementChecked = false;
    /**
     * One timestamp shared by several click branches, so a tap within 500 ms of the last accepted
     * tap on any of them is dropped. Example: register accepted at 1000 ms, forgot-password at
     * 1300 ms gives 300 < 500 and returns.
     */
    private long lastClickTime = 0;
    /**
     * Created and registered with ApiConfig.wxAppId in initView; loginWithWechat sends its auth
     * request through this instance.
     */
    IWXAPI wxApi;

    /**
     * 一键登录
     **/
    private LoginPage authPageManager; // 授权页面管理类
    /**
     * Replaced by initAuthHelper every time startOneKeyLogin runs; the token listener calls back
     * into whichever instance is current.
     */
    private PhoneNumberAuthHelper phoneAuthHelper;
    /**
     * Token callbacks for one-key login; a success carrying a token is handed to loginWithToken.
     */
    private TokenResultListener tokenResultListener;

    /**
     * 0 for pwd, 1 for seccode
     */
    private int loginType = 1;
    /**
     * Handle of the last toast shown, reset before the next one so toasts don't stack.
     */
    private ToastUtil toast;
    /**
     * The permission panel is shown and the login inputs hidden while the READ_PHONE_STATE request
     * is pending; onRequestPermissionsResult swaps them back.
     */
    private LinearLayout permissionLayout, loginLayout;
    /**
     * Visual checkbox kept in step with agreementChecked by the flAgreement branch.
     */
    private SelectView agreementSelectView;

    /**
     * Each annotation name equals the R.id that onClick switches on for the same view, so both
     * must change together.
     */
    @ViewInject(name = "tvMsgLogin")
    private TextView msgLoginTab;
    @ViewInject(name = "tvPwdLogin")
    private TextView pwdLoginTab;
    @ViewInject(name = "ivPwdBar")
    private ImageView pwdLoginBar;
    @ViewInject(name = "ivMsgBar")
    private ImageView msgLoginBar;
    @ViewInject(name = "et_account")
    private EditTextWithClear2 accountEdit;
    @ViewInject(name = "et_pwd")
    private EditTextWithClear2 pwdEdit;
    @ViewInject(name = "iv_operPwd")
    private ImageView pwdToggleIcon;
    @ViewInject(name = "btn_send_msg")
    private Button sendCodeButton;
    @ViewInject(name = "tv_register")
    private TextView registerText;
    @ViewInject(name = "tv_forgot_pwd")
    private TextView forgotPwdText;
    @ViewInject(name = "btn_login")
    private Button loginButton;
    @ViewInject(name = "tvUserRegisterAgreement")
    private TextView userAgreementText;
    @ViewInject(name = "tvRegisterAgreement")
    private TextView registerAgreementText;
    @ViewInject(name = "rlBg")
    private RelativeLayout rootLayout;
    @ViewInject(name = "ivWXLogin")
    private ImageView wxLoginIcon;
    @ViewInject(name = "ivOneKeyLogin")
    private ImageView oneKeyLoginIcon;
    @ViewInject(name = "flAgreement")
    private FrameLayout agreementLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Routes every clickable view to onClick and installs the two text listeners that maintain the
     * validity flags.
     */
    @Override
    protected void initListener() {
        msgLoginTab.setOnClickListener(this);
        pwdLoginTab.setOnClickListener(this);
        pwdToggleIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgotPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        registerAgreementText.setOnClickListener(this);
        wxLoginIcon.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        oneKeyLoginIcon.setOnClickListener(this);
        // Account listener: focus moves to the second field once the number is valid, and the send
        // button is enabled unless a countdown is already running.
        accountEdit.setTextChangeListener(new EditTextWithClear2.TextChangeListener() {
            @Override
            public void onTextChange(String s, int length) {
                // Both the length check and isValidPhone must pass; for example a valid-looking
                // 10-digit string leaves phoneValid false.
                if (s.length() == 11 && CommonUtils.isValidPhone(s)) {
                    phoneValid = true;
                    accountEdit.clearFocus();
                    pwdEdit.requestFocus();
                    updateSendCodeButton(true);
                } else {
                    phoneValid = false;
                    updateSendCodeButton(false);
                }
                // Re-styled after every edit so the button always reflects both flags.
                updateLoginButton();
            }
        });

        // Only emptiness is checked here; the minimum code length of 4 is enforced later in
        // loginWithSmsCode.
        pwdEdit.setTextChangeListener(new EditTextWithClear2.TextChangeListener() {
            @Override
            public void onTextChange(String s, int length) {
                if (length > 0) {
                    passwordValid = true;
                } else {
                    passwordValid = false;
                }
                updateLoginButton();
            }
        });

    }

    @Override
    public void applyStatusBarColor() {
        // Tints the status bar with the dialog window background colour.
        getWindow().setStatusBarColor(getResources().getColor(R.color.dialog_window_bg));
    }

    @Override
    protected void initData() {
        // Prefills the phone stored under "lastloaduser" by a previous successful login, moves the
        // cursor to the end and focuses the second field.
        if (PrefsStore.getString("lastloaduser") != null) {
            accountEdit.setText(PrefsStore.getString("lastloaduser"));
            accountEdit.setSelection(accountEdit.getText().toString().length());
            pwdEdit.requestFocus();
        }
    }


    @Override
    protected void initView() {
        permissionLayout = findViewById(R.id.container_layout);
        loginLayout = findViewById(R.id.llLoginInput);
        // Registering the app id here comes before any sendReq in loginWithWechat.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);
        agreementSelectView = findViewById(R.id.svAgreement);
        // Lets the root layout extend under the status bar; the insets listener passes the insets
        // through unchanged.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        rootLayout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                return insets;
            }
        });

        // Without READ_PHONE_STATE, the request goes out and one-key login waits for
        // onRequestPermissionsResult; with it, one-key login starts straight away.
        if (androidx.core.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    RERQUEST_EXTERNAL_STORAGE);
            permissionLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            startOneKeyLogin();
        }
    }

    public String getLocalIp() {
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // Later matches overwrite earlier ones, so the last qualifying address across
                    // all interfaces wins.
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        ip = inetAddress.getHostAddress();
                    }
                }
            }

        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ip;
    }

    /**
     * Reads the address reported by the current Wi-Fi connection info; both the SMS and password
     * logins send it as "mac".
     */
    public String getMacAddress() {
        String macAddress = "";
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        return macAddress;
    }

    /**
     * Builds a separate IWXAPI just to ask whether WeChat is installed; loginWithWechat stops
     * early when it is not.
     */
    public boolean isWeChatInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId);
        return api.isWXAppInstalled();
    }

    /**
     * Dispatches on view id. Branches guarded by the shared 500 ms debounce return early instead
     * of reaching break.
     */
    @Override
    public void onClick(View v) {
        long currentTime;
        switch (v.getId()) {
            // SMS tab: selects loginType 1, switches to a numeric keyboard, clears the field so a
            // typed password never becomes a code, shows the send button and hides the eye icon
            // and forgot-password link.
            case R.id.tvMsgLogin:
                loginType = 1;
                msgLoginTab.setTextColor(getResources().getColor(R.color.textLoginSelected));
                msgLoginTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                msgLoginBar.setVisibility(View.VISIBLE);
                pwdLoginTab.setTextColor(getResources().getColor(R.color.textLoginNoSelected));
                pwdLoginTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                pwdLoginBar.setVisibility(View.INVISIBLE);
                pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                pwdEdit.setText("");
                pwdEdit.setHint(R.string.hintCode);
                pwdToggleIcon.setVisibility(View.GONE);
                sendCodeButton.setVisibility(View.VISIBLE);
                forgotPwdText.setVisibility(View.GONE);
                break;
            case R.id.tvPwdLogin:
                // Password tab: loginType 0, with the visibility of the send button, eye icon and
                // forgot link reversed from the SMS tab.
                loginType = 0;
                pwdLoginTab.setTextColor(getResources().getColor(R.color.textLoginSelected));
                pwdLoginTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pwdLoginBar.setVisibility(View.VISIBLE);
                msgLoginTab.setTextColor(getResources().getColor(R.color.textLoginNoSelected));
                msgLoginTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                msgLoginBar.setVisibility(View.INVISIBLE);
                // TYPE_CLASS_TEXT with the password variation masks the input. It is
                // the same value restored when visibility is toggled off.
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEdit.setText("");
                pwdEdit.setHint(R.string.hintPwd);
                pwdToggleIcon.setVisibility(View.VISIBLE);
                sendCodeButton.setVisibility(View.GONE);
                forgotPwdText.setVisibility(View.VISIBLE);
                break;
            // Flips between the masked and visible password variations and swaps the eye drawable
            // to match passwordVisible.
            case R.id.iv_operPwd:
                if (passwordVisible) {
                    pwdToggleIcon.setBackground(getResources().getDrawable(R.drawable.ic_eye_closed));
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    // TYPE_CLASS_TEXT with the visible-password variation lets the text
                    // show unmasked.
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdToggleIcon.setBackground(getResources().getDrawable(R.drawable.ic_eye_open));
                    passwordVisible = true;
                }
                // Moves the cursor back to the end after the input type change so further typing
                // appends.
                pwdEdit.setSelection(pwdEdit.getText().length());
                break;
            case R.id.btn_send_msg:
                sendSmsCode();
                break;
            // Debounced so a double tap opens one registration screen, not two.
            case R.id.tv_register:
                currentTime = System.currentTimeMillis(); //获取当前时间
                if (currentTime - lastClickTime < 500) {
                    return;
                }
                lastClickTime = currentTime;
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_forgot_pwd:
                currentTime = System.currentTimeMillis(); //获取当前时间
                if (currentTime - lastClickTime < 500) {
                    return;
                }
                lastClickTime = currentTime;
                startActivity(new Intent(LoginActivity.this, ForgetPassVerificationCodeActivity.class));
                break;
            // updateLoginButton both restyles the button and returns whether the phone and second
            // field are valid; if not, the tap does nothing. Agreement is then required, and
            // loginType picks the code or password path.
            case R.id.btn_login:
                if (updateLoginButton()) {
                    if (agreementChecked) {
                        if (loginType == 1) {
                            loginWithSmsCode();
                        } else if (loginType == 0) {
                            loginWithPassword();
                        }
                    } else {
                        showToast(getString(R.string.agreeRemark));
                    }
                }
                break;
            // Opens the agreement URL in the static web view with title selector 3; the next
            // branch passes the privacy URL with selector 2.
            case R.id.tvRegisterAgreement:
                currentTime = System.currentTimeMillis(); //获取当前时间
                if (currentTime - lastClickTime < 500) {
                    return;
                }
                lastClickTime = currentTime;
                Intent intent = new Intent(this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.agreementUrl);
                intent.putExtra("isDifferentTopTitle", 3);
                startActivity(intent);
                break;
            case R.id.tvUserRegisterAgreement:
                currentTime = System.currentTimeMillis(); //获取当前时间
                if (currentTime - lastClickTime < 500) {
                    return;
                }
                lastClickTime = currentTime;
                intent = new Intent(this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.privacyPolicyUrl);
                intent.putExtra("isDifferentTopTitle", 2);
                startActivity(intent);
                break;
            // The agreement check comes before the debounce, so a refused tap does not update
            // lastClickTime.
            case R.id.ivWXLogin:
                if (agreementChecked) {
                    currentTime = System.currentTimeMillis(); //获取当前时间
                    if (currentTime - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = currentTime;
                    loginWithWechat();
                } else {
                    showToast(getString(R.string.agreeRemark));
                }
                break;
            // Debounced so two quick taps don't flip the agreement twice and cancel out. Example:
            // taps 200 ms apart flip it only once.
            case R.id.flAgreement:
                currentTime = System.currentTimeMillis(); //获取当前时间
                if (currentTime - lastClickTime < 500) {
                    return;
                }
                lastClickTime = currentTime;
                if (agreementChecked) {
                    agreementSelectView.setSelected(false);
                    agreementChecked = false;
                } else {
                    agreementSelectView.setSelected(true);
                    agreementChecked = true;
                }
                updateLoginButton();
                break;
            // Each tap rebuilds the auth helper and page configuration through startOneKeyLogin.
            case R.id.ivOneKeyLogin:
                startOneKeyLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the phone, then posts phone with service "2" and needRegist "0" to validCodeUrl.
     * On "0000" it marks codeSent, disables the button and starts the 60 s countdown; other codes
     * show the server message, and network errors show net_err.
     */
    private void sendSmsCode() {
        String phone = accountEdit.getText().toString();

        if (CommonUtils.isValidPhone(phone)) {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("phone", phone);
                jsonBody.put("service", "2");
                jsonBody.put("needRegist", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The wait dialog is shown before enqueueing and dismissed in both the success and
            // error listeners.
            showDialog();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.validCodeUrl(), jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils2.logDebug(response.toString() + "        -----");
                            CommonHttpResponse loginResponse = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                            String strCode = loginResponse.getCode();
                            // Dismissed before branching on the code, so the dialog closes for
                            // success and failure codes alike.
                            dismissDialog();
                            if (strCode.equals("0000")) {
                                codeSent = true;
                                // Passing false disables the button for the length of the
                                // countdown.
                                updateSendCodeButton(false);
                                showToast("获取验证码成功");
                                startCountDown();
                            } else {
                                showToast(loginResponse.getMsg());
                            }
                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissDialog();
                            LogUtils2.logDebug(error.getMessage() + "   --------error");
                            showToast(getResources().getString(R.string.net_err));
                        }
                    }
            ) {
                // Declares JSON for both request and response bodies.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json");
                    params.put("Content-Type", "application/json; charset=UTF-8");
                    return params;
                }
            };
            // Added to the application-wide queue; Volley delivers the listeners on the main
            // thread, where the view updates above run.
            Application.getInstance().getRequestQueue().add(request);
        } else {
            showToast("请填写正确的手机号");
        }
    }

    /**
     * Sets up one-key login: initAuthHelper builds the helper and listener, LoginPage is created
     * around that helper and configured, then the environment check starts. Its outcome arrives
     * through tokenResultListener.
     */
    private void startOneKeyLogin() {

        String authSDKInfo = "0C/r+R5I25cHthmfoQowmuMy9JIS9FnnW78oUQsQAo49/niAg7Lw8g4D1QgwgZMVTltirYDW/yUrvZ2RjX2/2UD3BW2ahDh+DG3iLLykU2YKzQb8L7upbzR8CLDcBLCQFqjy09L77WzjJkRLYpuqcuSsGBvNSuV4WBuoLUajuMal3sYz6xg2h3ZbbYLKep2O9bHgk8Wve0OGoKl1GRTbjs1yp+MGeqpeYVKkIQQ9hKo8V23HIy6gXfOKPBHYYEvM3jX4UlHvfT1hx2MQ04GiNJWXCfvbgs0SzpBeVRH2bgeNrMJaHsB+bQ/K/KpKX7cb";
        // The SDK info literal is passed through unchanged.
        initAuthHelper(authSDKInfo);
        authPageManager = LoginPage.create(this, phoneAuthHelper); // 实例化授权页面管理类，传入页面对象

        // 配置授权页面UI
        authPageManager.configureUi();

        // The result of this check reaches onTokenSuccess or onTokenFailed; code "600024" there
        // leads to requestLoginToken(5000).
        phoneAuthHelper.checkEnvAvailable(2);
        phoneAuthHelper.closeAuthPageReturnBack(true);
    }

    /**
     * Depends only on phoneValid and passwordValid; the agreement is checked separately in
     * onClick.
     */
    private boolean updateLoginButton() {
        if (phoneValid && passwordValid) {
            loginButton.setBackground(getResources().getDrawable(R.drawable.bg_login_button_enabled));
            return true;
        } else {
            loginButton.setBackground(getResources().getDrawable(R.drawable.bg_login_button_disabled));
            return false;
        }
    }

    /**
     * An invalid phone clears the account field, and a code under 4 characters is rejected; for
     * example "123" is refused and "1234" is sent. The request carries phone, validCode, ip, mac
     * and refChannels "1" to loginUrl.
     */
    private void loginWithSmsCode() {
        String phone = accountEdit.getText().toString();
        String validCode = pwdEdit.getText().toString();
        if (!CommonUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号！");
            accountEdit.setText("");
        } else if (validCode.length() < 4) {
            showToast("请输入正确的验证码！");
        } else {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("phone", phone);
                jsonBody.put("validCode", validCode);
                jsonBody.put("ip", getLocalIp());
                jsonBody.put("mac", getMacAddress());
                jsonBody.put("refChannels", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showDialog();
            LogUtils2.logDebug(jsonBody.toString() + "   ----");
            JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.loginUrl(), jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils2.logDebug(response.toString() + "        -----");
                            CommonHttpResponse loginResponse = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                            String strCode = loginResponse.getCode();
                            dismissDialog();
                            // On success the trimmed phone is stored for initData's prefill, and
                            // the same response text is parsed again in saveUserInfoAndFinish;
                            // failure clears the code field for re-entry.
                            if (strCode.equals("0000")) {
                                PrefsStore.putString("lastloaduser", accountEdit.getText().toString().trim());
                                saveUserInfoAndFinish(response.toString());
                            } else {
                                showToast(loginResponse.getMsg());
                                pwdEdit.setText("");
                            }
                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissDialog();
                            LogUtils2.logDebug(error.getMessage() + "   --------error");
                            showToast(getResources().getString(R.string.net_err));
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json");
                    params.put("Content-Type", "application/json; charset=UTF-8");
                    return params;
                }
            };
            Application.getInstance().getRequestQueue().add(loginRequest);
        }
    }

    /**
     * Checks only the phone format; the password is sent as typed, having passed the non-empty
     * check before the button accepted the tap.
     */
    private void loginWithPassword() {
        String phone = accountEdit.getText().toString();
        String password = pwdEdit.getText().toString();
        if (!CommonUtils.isValidPhone(phone)) {
            showToast("请输入正确手机号！");
            accountEdit.setText("");
        } else {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("phone", phone);
                jsonBody.put("pwd", password);
                jsonBody.put("ip", getLocalIp());
                jsonBody.put("mac", getMacAddress());
                jsonBody.put("refChannels", "1");
                LogUtils2.logDebug("normalLoginTask入：" + phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // HttpRequestDelegate receives the wait-dialog listener, so showing and dismissing the
            // dialog is driven from there; onFailed shows its result string directly.
            new HttpRequestDelegate().request(jsonBody, ApiConfig.loginUrl(), new ResponseCallback() {
                @Override
                public void onFailed(String result) {
                    showToast(result);
                }

                @Override
                public void onSuccess(String result) {
                    CommonHttpResponse loginResponse = JsonUtils.fromJson(result, CommonHttpResponse.class);
                    LogUtils2.logVerbose("normalLoginTask出：" + result);
                    if (loginResponse.getCode().equals("0000")) {
                        PrefsStore.putString("lastloaduser", accountEdit.getText().toString().trim());
                        saveUserInfoAndFinish(result);
                    } else {
                        showToast(loginResponse.getMsg());
                        pwdEdit.setText("");
                    }
                }
            }, new WaitDialogListener() {
                @Override
                public void dismissWaitDialog() {
                    dismissDialog();
                }

                @Override
                public void showWaitDialog() {
                    showDialog();
                }
            });
        }
    }

    /**
     * Example: 60 * 1000 gives a 60000 ms timer with a 1000 ms tick.
     */
    private void startCountDown() {
        countDownTimer = new SmsCountDownTimer(countdownSeconds * 1000, 1000);
        countDownTimer.start();
    }


    /**
     * Inner, non-static class, so its callbacks can reach the activity's send button and codeSent.
     */
    class SmsCountDownTimer extends CountDownTimer {


        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the label and colour, re-enables the button and clears codeSent so
         * updateSendCodeButton can enable it again.
         */
        @Override
        public void onFinish() {
            sendCodeButton.setText(getString(R.string.sendMsg));
            sendCodeButton.setTextColor(getResources().getColor(R.color.ivLoginSelected));
            sendCodeButton.setEnabled(true);
            codeSent = false;
        }

        /**
         * Adds 1 so the label counts down from 60 rather than 59. Example: a first tick just under
         * 60000 ms gives 59 + 1 = 60, and 400 ms remaining gives 0 + 1 = 1.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText((millisUntilFinished / 1000 + 1) + "秒后重新获取");
        }
    }

    /**
     * Resets any previous toast, shows the new text for 1000 ms, then calls ToastUtil.cancel.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(LoginActivity.this, text, 1000);
        ToastUtil.cancel();
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        // Writes the global ApiConfig.defaultCode before sending the WeChat request.
        ApiConfig.defaultCode = "0";
        LogUtils2.logVerbose("WX_APP_ID:" + ApiConfig.wxAppId);
        boolean isInstalled = isWeChatInstalled();
        if (!isInstalled) {
            ToastUtils.show(this, "您的手机未安装微信，请安装微信后再使用该功能");
            return;
        }
        // Asks WeChat for authorization with the snsapi_userinfo scope and a fixed state string,
        // sent through the wxApi registered in initView.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    //请求权限返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any result for this request code restores the login layout. One-key login starts only
        // when the first result is granted; an empty result array counts as denial and hides the
        // icon.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RERQUEST_EXTERNAL_STORAGE) {
            permissionLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            oneKeyLoginIcon.setVisibility(View.VISIBLE);
            //允许读取设备信息
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startOneKeyLogin();
            } else {
                oneKeyLoginIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes this screen on resume when the application already reports app type 1, the value
     * saveUserInfoAndFinish sets after a login.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Application.getInstance().getAppType() == 1) {
            finish();
        }
    }


    //==================================== 一键登录start ==========================================================
    private void phoneAuthLogin(String token) {
        // Runs on a background thread through loginWithToken. It posts an empty client ip, the app
        // version name and the token to phoneAuthLoginUrl.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("from_client_ip", "");
            jsonBody.put("from_client_ver", Application.getInstance().getVersionName());
            jsonBody.put("token", token);
            LogUtils2.logVerbose("phoneAuthLogin：" + jsonBody.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.phoneAuthLoginUrl(), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.logVerbose("一键登录接口返回：" + response.toString());
                CommonHttpResponse loginResponse = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                if (loginResponse.getCode().equals("0000")) {
                    saveUserInfoAndFinish(response.toString());
                } else {
                    showToast(loginResponse.getMsg());
                }
                // The SDK login page is closed after both the success and the failure response
                // codes.
                phoneAuthHelper.quitLoginPage();
            }
        }, new Response.ErrorListener() {

            // A network error shows a toast and finishes this whole activity, not just the SDK
            // page.
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(LoginActivity.this, "一键登录失败");
                finish();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(loginRequest);
    }

    /**
     * Parses the login response and copies its data fields into the "user_info" preferences with
     * is_login 1. It then sets the application globals and three ApiConfig values, reports the
     * sign-in to analytics keyed by member id, returns RESULT_OK and finishes.
     */
    private void saveUserInfoAndFinish(String strUserInfo) {
        LogUtils2.logVerbose(strUserInfo + "strUserInfo");
        CommonHttpResponse myResponse = JsonUtils.fromJson(strUserInfo, CommonHttpResponse.class);
        String user_name = myResponse.getData().getUser_name();
        String phone = myResponse.getData().getReg_phone();
        String ship_name = myResponse.getData().getShip_name();
        // member_id is stored in preferences and also set as the application channel.
        int channel = myResponse.getData().getMember_id();
        String accept_push = myResponse.getData().getAccept_push();
        String st = myResponse.getData().getSt();
        String uuid = myResponse.getData().getUuid();
        String wdMemberCode = myResponse.getData().getWdMemberCode();
        //登陆成功后，保存用户信息
        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("is_login", 1);
        edit.putString("user_name", user_name);
        edit.putString("reg_phone", phone);
        edit.putString("ship_name", ship_name);
        edit.putString("st", st);
        edit.putString("uuid", uuid);
        edit.putInt("member_id", channel);
        edit.putString("accept_push", accept_push);
        edit.putString("openUserId", wdMemberCode);
        // commit writes synchronously, so the stored user is on disk before finish runs.
        edit.commit();
        //将getApplication 强转成自己定义的Application
        Application app = (Application) this.getApplication();
        //设置全局变量，登陆成功后：APP 状态为：已登录状态
        app.setAppType(1);
        app.setChannel(channel);
        app.setNotifyTag(user_name);
        app.setUserId(phone);
        app.setShipName(ship_name);
        // These three keys are not written in this method; when they are absent, the defaults
        // given here are used.
        ApiConfig.defaultCity = sp.getString("stop_site_name", "兴隆洲");
        ApiConfig.clientType = sp.getString("stop_site_id", ApiConfig.platformType);
        ApiConfig.versionCode = sp.getInt("grid_position", 0);

        // The int member id is turned into a String by concatenating an empty string.
        MobclickAgent.onProfileSignIn(channel + "");//友盟绑定账户
        // Activity intent返回
        setResult(RESULT_OK, null);

        finish();
    }

    // 1.初始化PhoneNumberAuthHelper controller相关
    // 2.配置TokenResultListener
    public void initAuthHelper(String sdkInfo) {
        // 1.初始化PhoneNumberAuthHelper controller
        tokenResultListener = new TokenResultListener() {
            // initAuthHelper builds this listener, obtains the helper with it, enables SDK logging
            // and sets the SDK info; startOneKeyLogin calls it before using the helper. On
            // failure, loading is hidden and the page closed before parsing; "700000" shows a
            // cancel toast and "600008" hides the one-key icon.
            @Override
            public void onTokenFailed(String ret) {
                phoneAuthHelper.hideLoginLoading();
                phoneAuthHelper.quitLoginPage();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("700000".equals(tokenRet.getCode())) {
                        Toast.makeText(LoginActivity.this, "取消一键登录", Toast.LENGTH_SHORT).show();
                    } else if ("600008".equals(tokenRet.getCode())) {
                        oneKeyLoginIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Detaching the listener stops further callbacks until startOneKeyLogin builds a
                // new one, even when parsing threw.
                phoneAuthHelper.setAuthListener(null);
            }

            @Override
            public void onTokenSuccess(String ret) {
                TokenRet tokenRet = null;
                try {
                    tokenRet = TokenRet.fromJson(ret);
                    String result = "" + tokenRet;
                    if ("600024".equals(tokenRet.getCode())) {
                        requestLoginToken(5000);
                    }
                    if ("600001".equals(tokenRet.getCode())) {
                        result = "唤起授权页成功：" + ret;
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        result = "获取token成功：" + ret;
                        loginWithToken(tokenRet.getToken());
                        phoneAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Bound to this activity and the listener just built.
        phoneAuthHelper = PhoneNumberAuthHelper.getInstance(this, tokenResultListener);
        // 打开sdk日志
        phoneAuthHelper.getReporter().setLoggerEnable(true);
        phoneAuthHelper.setAuthSDKInfo(sdkInfo);
    }

    /**
     * 发送验证码按钮状态设置
     *
     * @param canSend
     */
    private void updateSendCodeButton(boolean canSend) {
        // Even a valid phone leaves the button disabled while codeSent is true. Example: typing a
        // correct number mid-countdown keeps it greyed until onFinish.
        if (canSend) {
            if (codeSent) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(getResources().getColor(R.color.devide_line_color));
            } else {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextColor(getResources().getColor(R.color.ivLoginSelected));
            }
        } else {
            //非获取验证码状态
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(getResources().getColor(R.color.devide_line_color));
        }
    }

    /**
     * Builds and enqueues the token request off the calling thread; Volley still delivers the
     * response on the main thread.
     */
    public void loginWithToken(final String token) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                phoneAuthLogin(token);
            }
        });
    }

    // 拉起授权页
    public void requestLoginToken(int timeout) {
        // Guards against calls before initAuthHelper has created the helper; the only caller here
        // passes 5000.
        if (phoneAuthHelper != null)
            phoneAuthHelper.getLoginToken(this, timeout);
    }
//==================================== 一键登录end ==========================================================
}
