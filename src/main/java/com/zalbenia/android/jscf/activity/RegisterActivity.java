/*
 * Drives a phone-number sign-up screen. Text listeners on the phone, code and two password fields
 * keep phoneValid and codeValid current and recolour the register button. The send button posts
 * the phone number to the verification-code endpoint and starts a 60-second countdown on that
 * button. Tapping register checks the form, the terms box and the password match, in that order,
 * before posting the registration as JSON through the application's Volley queue. A "0000"
 * response code means success: the returned user data goes into the user_info preferences and the
 * Application object, and the screen closes.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.EditTextWithClear2;
import com.zalbenia.android.jscf.view.SelectView;
import com.zalbenia.android.jscf.view.CustomToast;
import com.netease.demo.live.R;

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

public class RegisterActivity
  extends MyBaseActionBarActivity
  implements View.OnClickListener
{
  /**
   * Flipped by each tap on the agreement container and checked before registering; it starts
   * false, so the user must tap once to accept.
   */
  private boolean agreedToTerms;
  /**
   * Set after the first successful code request and never cleared, so later phone edits can no
   * longer re-enable the send button; only the timer's onFinish does.
   */
  private boolean codeRequested;
  /**
   * Shared by the agreement links and the to-login path, so a tap on one within 500 ms of a tap on
   * another is also ignored.
   */
  private long lastClickTime;
  /**
   * Countdown length in seconds; startCountDown turns 60 into 60000 ms with a 1000 ms tick.
   */
  private int countdownSeconds = 60;
  private SmsCountDownTimer countDownTimer;
  @ViewInject(name="et_account")
  private EditTextWithClear2 phoneInput;
  @ViewInject(name="et_msgCode")
  private EditTextWithClear2 codeInput;
  @ViewInject(name="btn_send_msg")
  private Button sendCodeButton;
  @ViewInject(name="et_pwd")
  private EditTextWithClear2 passwordInput;
  @ViewInject(name="iv_operPwd")
  private ImageView passwordToggle;
  @ViewInject(name="et_pwdConfirm")
  private EditTextWithClear2 confirmPasswordInput;
  @ViewInject(name="iv_confirmOperPwd")
  private ImageView confirmPasswordToggle;
  @ViewInject(name="btn_register")
  private Button registerButton;
  @ViewInject(name="tvUserRegisterAgreement")
  private TextView userAgreementText;
  @ViewInject(name="tvRegisterAgreement")
  private TextView registerAgreementText;
  @ViewInject(name="tvToLogin")
  private TextView toLoginText;
  @ViewInject(name="iv_back")
  private ImageView backIcon;
  @ViewInject(name="tv_title")
  private TextView titleText;
  @ViewInject(name="btn_back")
  private ImageButton backButton;
  @ViewInject(name="flAgreement")
  private FrameLayout agreementContainer;
  @ViewInject(name="sv")
  private SelectView agreementSelector;
  private boolean passwordVisible;
  private boolean confirmPasswordVisible;
  private CustomToast toast;
  /**
   * Kept current by the phone field's listener and read by checkFormAndUpdateButton.
   */
  private boolean phoneValid;
  /**
   * True once the code field holds more than three characters.
   */
  private boolean codeValid;
  private boolean fromShopCart;
  
  private void sendVerificationCode()
  {
    // The phone text is used untrimmed here, unlike register(), which trims it first.
    String str = this.phoneInput.getText().toString();
    if (CommonUtils.isValidPhone(str))
    {
      JSONObject params = new JSONObject();
      try
      {
        params.put("phone", str);
        params.put("service", "1");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      showDialog();
      // The params travel as the JSON body,
      // which matches the Content-Type header set below.
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.validCodeUrl(), params, new Response.Listener<JSONObject>()
      {
        @Override
        public void onResponse(JSONObject jsonObject)
        {
          DebugLog.logVerbose(jsonObject.toString() + "        -----");
          // The JSON object is turned back into a string so JsonUtils can map it onto
          // CommonHttpResponse.
          CommonHttpResponse response = JsonUtils.fromJson(jsonObject.toString(), CommonHttpResponse.class);
          String code = response.getCode();
          // The dialog is dismissed before branching, so it closes on both the success and the
          // failure path.
          dismissDialog();
          if (code.equals("0000"))
          {
            showToast("获取验证码成功");
            // Disabling the button before codeRequested is set is enough: the flag only matters
            // for later calls with enabled set to true.
            setSendCodeEnabled(false);
            codeRequested = true;
            startCountDown();
          }
          else
          {
            showToast(response.getMsg());
          }
        }
      }, new Response.ErrorListener()
      {
        @Override
        public void onErrorResponse(VolleyError error)
        {
          dismissDialog();
          showToast(getResources().getString(R.string.net_err));
        }
      })
      {
        @Override
        public Map<String, String> getHeaders()
                throws AuthFailureError
        {
          HashMap<String, String> headers = new HashMap<>();
          headers.put("Accept", "application/json");
          headers.put("Content-Type", "application/json; charset=UTF-8");
          return headers;
        }
      };
      // The request runs asynchronously, so the method returns while the dialog is still showing;
      // one of the two listeners dismisses it.
      Application.getInstance().getRequestQueue().add(request);
      return;
    }
    showToast("请输入正确的手机号");
  }
  
  private void startCountDown()
  {
    // For example, 60 * 1000 gives 60000 ms in total, with onTick called about once a second.
    this.countDownTimer = new SmsCountDownTimer(this.countdownSeconds * 1000, 1000L);
    this.countDownTimer.start();
  }
  
  private void setSendCodeEnabled(boolean enabled)
  {
    // Enabling is refused once a code was requested, so the running countdown keeps the button
    // greyed out even if the phone field becomes valid again.
    if (enabled)
    {
      if (this.codeRequested)
      {
        this.sendCodeButton.setEnabled(false);
        this.sendCodeButton.setTextColor(getResources().getColor(R.color.devide_line_color));
        return;
      }
      this.sendCodeButton.setEnabled(true);
      this.sendCodeButton.setTextColor(getResources().getColor(R.color.ivLoginSelected));
      return;
    }
    this.sendCodeButton.setEnabled(false);
    this.sendCodeButton.setTextColor(getResources().getColor(R.color.devide_line_color));
  }
  
  private boolean checkFormAndUpdateButton()
  {
    // The passwords must be at least six characters (length > 5) and the code at least four
    // (codeValid); whether the two passwords match is checked only on the register tap.
    if ((this.phoneValid) && (this.codeValid) && (this.passwordInput.getText().length() > 5) && (this.confirmPasswordInput.getText().length() > 5))
    {
      // Besides returning the verdict, this repaints the register button, so every text listener
      // calls it to keep the button's look in step with the form.
      this.registerButton.setBackground(getResources().getDrawable(R.drawable.bg_login_button_enabled));
      return true;
    }
    this.registerButton.setBackground(getResources().getDrawable(R.drawable.bg_login_button_disabled));
    return false;
  }
  
  private void register()
  {
    // The trimmed phone number is captured as final so the response listener can save it as
    // lastloaduser.
    final String str = this.phoneInput.getText().toString().trim();
    if (CommonUtils.isValidPhone(str))
    {
      JSONObject params = new JSONObject();
      try
      {
        params.put("phone", str);
        params.put("channel", "1");
        params.put("validCode", this.codeInput.getText().toString());
        params.put("pwd", this.passwordInput.getText().toString());
        // An empty invite code and a fixed push identity are always sent.
        params.put("inviteCode", "");
        // The IP and MAC come from the device at request time; getLocalIpAddress yields an empty
        // string when no address is found.
        params.put("ip", getLocalIpAddress());
        params.put("mac_addr", getMacAddress());
        params.put("push_identity", "andoidUser01");
        // the password is left out of the logged copy
        JSONObject loggedParams = new JSONObject(params.toString());
        loggedParams.remove("pwd");
        DebugLog.logVerbose("----------params  --" + loggedParams.toString());
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      showDialog();
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.registerUrl(), params, new Response.Listener<JSONObject>()
      {
        @Override
        public void onResponse(JSONObject jsonObject)
        {
          DebugLog.logVerbose(jsonObject.toString() + "        -----");
          CommonHttpResponse response = JsonUtils.fromJson(jsonObject.toString(), CommonHttpResponse.class);
          String code = response.getCode();
          dismissDialog();
          if (code.equals("0000"))
          {
            showToast("注册成功");
            // The raw response string is passed on, and saveUserInfo parses it again to read the
            // data block.
            saveUserInfo(jsonObject.toString());
            PrefsStore.putString("lastloaduser", str);
            // finish() runs only on success; on any other code the form stays open with the
            // server's message shown.
            finish();
            return;
          }
          showToast(response.getMsg());
        }
      }, new Response.ErrorListener()
      {
        @Override
        public void onErrorResponse(VolleyError error)
        {
          dismissDialog();
          DebugLog.logVerbose(error.getMessage() + "   --------error");
          showToast(getResources().getString(R.string.net_err));
        }
      })
      {
        @Override
        public Map<String, String> getHeaders()
                throws AuthFailureError
        {
          HashMap<String, String> headers = new HashMap<>();
          headers.put("Accept", "application/json");
          headers.put("Content-Type", "application/json; charset=UTF-8");
          return headers;
        }
      };
      Application.getInstance().getRequestQueue().add(request);
      return;
    }
    showToast("请输入正确的手机号");
  }
  
  private void showToast(String message)
  {
    // Hiding the previous toast first stops messages from stacking when taps come quickly.
    if (this.toast != null) {
      this.toast.hide();
    }
    // Messages are shown for 1000 ms.
    this.toast = CustomToast.makeText(this, message, 1000);
    CustomToast.show();
  }
  
  private void saveUserInfo(String json)
  {
    CommonHttpResponse response = JsonUtils.fromJson(json, CommonHttpResponse.class);
    String username = response.getData().getUser_name();
    String reg_phone = response.getData().getReg_phone();
    String ship_name = response.getData().getShip_name();
    int member_id = response.getData().getMember_id();
    String accept_push = response.getData().getAccept_push();
    String wdMemberCode = response.getData().getWdMemberCode();
    // Everything is written to the private "user_info" preferences with is_login set to 1, which
    // marks the user as signed in straight after registration; apply() writes asynchronously.
    SharedPreferences.Editor editor = getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
    editor.putInt("is_login", 1);
    editor.putString("user_name", username);
    editor.putString("reg_phone", reg_phone);
    editor.putString("ship_name", ship_name);
    editor.putString("st", response.getData().getSt());
    editor.putString("uuid", response.getData().getUuid());
    editor.putInt("member_id", member_id);
    editor.putString("accept_push", accept_push);
    editor.putString("openUserId", wdMemberCode);
    editor.apply();
    // The same values are copied onto the Application object: member_id becomes the channel, the
    // user name the notify tag, and the registered phone the user id.
    Application application = (Application)getApplication();
    application.setAppType(1);
    application.setChannel(member_id);
    application.setNotifyTag(username);
    application.setUserId(reg_phone);
    application.setShipName(ship_name);
  }
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_register;
  }
  
  @Override
  protected void initData()
  {
    // Defaults to false, so without the extra, leaving via the to-login path just closes this
    // screen.
    this.fromShopCart = getIntent().getBooleanExtra("isFromShopCar", false);
  }
  
  @Override
  protected void initListener()
  {
    // The back button finishes directly instead of going through onClick, so it never opens
    // LoginActivity.
    this.backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        finish();
      }
    });
    this.backIcon.setOnClickListener(this);
    this.sendCodeButton.setOnClickListener(this);
    this.registerButton.setOnClickListener(this);
    this.passwordToggle.setOnClickListener(this);
    this.confirmPasswordToggle.setOnClickListener(this);
    this.userAgreementText.setOnClickListener(this);
    this.registerAgreementText.setOnClickListener(this);
    this.toLoginText.setOnClickListener(this);
    this.agreementContainer.setOnClickListener(this);
    this.phoneInput.setTextChangeListener(new EditTextWithClear2.TextChangeListener()
    {
      @Override
      public void onTextChange(String text, int length)
      {
        // The phone must have exactly 11 characters and also pass isValidPhone before focus jumps
        // to the code field and the send button is offered.
        boolean hasElevenChars = false;
        if (text.length() == 11) {
          hasElevenChars = true;
        }
        if (CommonUtils.isValidPhone(text) & hasElevenChars)
        {
          phoneInput.clearFocus();
          codeInput.requestFocus();
          setSendCodeEnabled(true);
          phoneValid = true;
        }
        else
        {
          setSendCodeEnabled(false);
          phoneValid = false;
        }
        checkFormAndUpdateButton();
      }
    });
    this.codeInput.setTextChangeListener(new EditTextWithClear2.TextChangeListener()
    {
      @Override
      public void onTextChange(String text, int length)
      {
        // Any code of four or more characters counts as filled in; its real check happens on the
        // server at registration.
        if (text.length() > 3) {
          codeValid = true;
        } else {
          codeValid = false;
        }
        checkFormAndUpdateButton();
      }
    });
    this.passwordInput.setTextChangeListener(new EditTextWithClear2.TextChangeListener()
    {
      @Override
      public void onTextChange(String text, int length)
      {
        checkFormAndUpdateButton();
      }
    });
    this.confirmPasswordInput.setTextChangeListener(new EditTextWithClear2.TextChangeListener()
    {
      @Override
      public void onTextChange(String text, int length)
      {
        checkFormAndUpdateButton();
      }
    });
  }
  
  @Override
  protected void initView()
  {
    this.titleText.setText(R.string.newRegister);
  }
  
  /**
   * Walks all interfaces and their addresses in enumeration order and returns the first IPv4
   * address that is not loopback; it returns "" when none exists or when listing the interfaces
   * throws SocketException.
   */
  public String getLocalIpAddress()
  {
    try
    {
      Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
      for (;;)
      {
        if (!networkInterfaces.hasMoreElements()) {
          break;
        }
        Enumeration<InetAddress> addresses = networkInterfaces.nextElement().getInetAddresses();
        while (addresses.hasMoreElements())
        {
          InetAddress address = addresses.nextElement();
          if ((!address.isLoopbackAddress()) && (InetAddressUtils.isIPv4Address(address.getHostAddress())))
          {
            return address.getHostAddress();
          }
        }
      }
    }
    catch (SocketException e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  public String getMacAddress()
  {
    // "wifi" is the system service name for WifiManager; the value comes from the current Wi-Fi
    // connection info.
    return ((WifiManager)getApplicationContext().getSystemService("wifi")).getConnectionInfo().getMacAddress();
  }
  
  @Override
  public void onClick(View view)
  {
    long now;
    Intent intent;
    switch (view.getId())
    {
    default: 
      return;
    case R.id.flAgreement: 
      if (this.agreedToTerms)
      {
        this.agreedToTerms = false;
        this.agreementSelector.setSelected(false);
        return;
      }
      this.agreedToTerms = true;
      this.agreementSelector.setSelected(true);
      return;
    case R.id.tvRegisterAgreement: 
      now = System.currentTimeMillis();
      // Debounce: a tap at t=1000 followed by one at t=1300 gives 300 < 500, so the second tap is
      // ignored.
      if (now - this.lastClickTime < 500L) {
        return;
      }
      this.lastClickTime = now;
      intent = new Intent(this, OtherStaticWebViewActivity.class);
      intent.putExtra("staticUrl", ApiConfig.agreementUrl);
      intent.putExtra("isDifferentTopTitle", 3);
      startActivity(intent);
      return;
    case R.id.tvUserRegisterAgreement: 
      now = System.currentTimeMillis();
      if (now - this.lastClickTime < 500L) {
        return;
      }
      this.lastClickTime = now;
      intent = new Intent(this, OtherStaticWebViewActivity.class);
      intent.putExtra("staticUrl", ApiConfig.privacyPolicyUrl);
      intent.putExtra("isDifferentTopTitle", 3);
      startActivity(intent);
      return;
    case R.id.iv_operPwd: 
      if (this.passwordVisible)
      {
        this.passwordVisible = false;
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 | 128, 129) hides the text.
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (1 | 144, 145) shows it.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordToggle.setBackground(getResources().getDrawable(R.drawable.ic_eye_closed));
      }
      else
      {
        this.passwordVisible = true;
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.passwordToggle.setBackground(getResources().getDrawable(R.drawable.ic_eye_open));
      }
      // Changing the input type can move the caret, so it is put back after the last character.
      EditTextWithClear2 passwordField = this.passwordInput;
      passwordField.setSelection(passwordField.getText().length());
      return;
    case R.id.iv_confirmOperPwd: 
      if (this.confirmPasswordVisible)
      {
        this.confirmPasswordVisible = false;
        this.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.confirmPasswordToggle.setBackground(getResources().getDrawable(R.drawable.ic_eye_closed));
      }
      else
      {
        this.confirmPasswordVisible = true;
        this.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.confirmPasswordToggle.setBackground(getResources().getDrawable(R.drawable.ic_eye_open));
      }
      EditTextWithClear2 confirmField = this.confirmPasswordInput;
      confirmField.setSelection(confirmField.getText().length());
      return;
    case R.id.iv_back: 
      finish();
      // falls through to the to-login handling
    case R.id.tvToLogin: 
      // Only when opened from the shop cart does this path open LoginActivity, under the shared
      // 500 ms debounce. The screen is finished either way, so when the iv_back fall-through
      // arrives here, finish() has already been called once.
      if (this.fromShopCart)
      {
        now = System.currentTimeMillis();
        if (now - this.lastClickTime < 500L) {
          return;
        }
        this.lastClickTime = now;
        startActivity(new Intent(this, LoginActivity.class));
      }
      finish();
      return;
    case R.id.btn_send_msg: 
      sendVerificationCode();
      return;
    case R.id.btn_register: 
      // This also repaints the button. Failing the form check returns silently with no toast,
      // while a missing agreement or a password mismatch shows a message.
      if (!checkFormAndUpdateButton()) {
        return;
      }
      if (this.agreedToTerms)
      {
        // Both passwords are trimmed only for this comparison; register() sends the untrimmed
        // password text.
        if (this.confirmPasswordInput.getText().toString().trim().equals(this.passwordInput.getText().toString().trim())) {
          register();
        } else {
          showToast("两次密码输入不一致");
        }
      }
      else
      {
        showToast(getString(R.string.agreeRemark));
        return;
      }
      return;
    }
  }
  
  /**
   * Inner class, so it updates the activity's send button directly; one instance is created for
   * each successful code request.
   */
  class SmsCountDownTimer
    extends CountDownTimer
  {
    public SmsCountDownTimer(long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);
    }
    
    @Override
    public void onFinish()
    {
      // When the countdown ends, the button text and colour are restored and it is re-enabled
      // directly, bypassing setSendCodeEnabled and its codeRequested check.
      sendCodeButton.setText(getString(R.string.sendMsg));
      sendCodeButton.setTextColor(getResources().getColor(R.color.ivLoginSelected));
      sendCodeButton.setEnabled(true);
    }
    
    @Override
    public void onTick(long millisUntilFinished)
    {
      StringBuilder builder = new StringBuilder();
      // The + 1 makes the label count from 60 down to 1 rather than 59 to 0: 59990 ms gives 59 + 1
      // = 60, and 400 ms gives 0 + 1 = 1.
      builder.append(""+(millisUntilFinished / 1000L + 1L));
      builder.append("秒后重新获取");
      sendCodeButton.setText(builder.toString());
    }
  }
}
