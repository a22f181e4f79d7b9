/*
 * Walks the user through recovering a payment password in three requests: a bank card number
 * check, an SMS code send and an SMS code check. Clicks on the next, send-code and submit views
 * each build a JSON parameter object and pass it to sendRequest. sendRequest wraps the parameters
 * in an encoded envelope and posts it, and handleResponse routes the reply by the service name the
 * request was sent with. The phone step only becomes visible after a successful card check, which
 * also stores the pay token and phone values that later requests and the next screen reuse. After
 * a confirmed send, a 60-second timer drives the countdown label shown in place of the send-code
 * control.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.InitFindPassPageHttpResponse;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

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

public class FindPayPassActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    @ViewInject(name = "etBankNum")
    private EditText bankNumInput;
    @ViewInject(name = "etPhone")
    private EditText phoneInput;
    @ViewInject(name = "etSms")
    private EditText smsCodeInput;
    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    @ViewInject(name = "tvControlSms")
    private TextView controlSmsText;
    @ViewInject(name = "tvDaoJiShi")
    private TextView countdownText;
    @ViewInject(name = "llCheckBankCardNumber")
    private LinearLayout bankCardCheckLayout;
    @ViewInject(name = "llCheckPhone")
    private LinearLayout phoneCheckLayout;
    @ViewInject(name = "tvState")
    private TextView stateText;
    @ViewInject(name = "tvStateName")
    private TextView stateNameText;
    @ViewInject(name = "tvNext")
    private TextView nextText;
    @ViewInject(name = "tvSubmit")
    private TextView submitText;

    /**
     * Current SMS countdown timer, or null when none is running. startCountdown and onPause both
     * cancel and clear it before anything else uses the label.
     */
    private SmsCountdownTimer countDownTimer;
    /**
     * Starts as the launching intent's "noncestr" extra. A successful card check replaces it with
     * the pay token, and it goes to the reset screen as "noncestr".
     */
    private String nonceStr;
    /**
     * Comes from the launching intent, is sent with the card check and is passed on to the reset
     * screen.
     */
    private String cardToken;
    /**
     * Shown as the hint of the card number field.
     */
    private String findInfo;
    /**
     * Phone value from the card-check response. Requests and the reset screen use it instead of
     * the phone field's text whenever that text contains '*'.
     */
    private String phoneNumber;


    /**
     * Runs after the server confirms that an SMS was sent. An earlier timer is cancelled and
     * dropped first, so it stops updating the label before the new 60000 ms timer, ticking every
     * 1000 ms, starts.
     */
    private void startCountdown() {
        controlSmsText.setVisibility(View.GONE);
        countdownText.setVisibility(View.VISIBLE);
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        countDownTimer = new SmsCountdownTimer(60000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void initListener() {
        // One activity-level listener serves all four clickable views, and onClick tells them
        // apart by view id.
        nextText.setOnClickListener(this);
        controlSmsText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bankNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pay_pass;
    }

    @Override
    protected void initData() {
        // The card token and noncestr read here are what the card check and the reset screen
        // receive.
        cardToken = getIntent().getStringExtra("cardToken");
        String orderId = getIntent().getStringExtra("orderCode");
        findInfo = getIntent().getStringExtra("findInfo");
        nonceStr=getIntent().getStringExtra("noncestr");
        bankNumInput.setHint(findInfo);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        // One millisecond timestamp string per click, taken before the switch so the request built
        // in this call carries it in its envelope.
        String timestamp = System.currentTimeMillis() + "";
        switch (v.getId()) {
            // Step one checks the typed card number together with the card token received from the
            // launching intent.
            case R.id.tvNext: {
                JSONObject params = new JSONObject();
                try {
                    params.put("cardToken", cardToken);
                    params.put("accNo", bankNumInput.getText().toString().trim());
                    sendRequest("gateway.api.valid.bank", params, timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.btn_back: {
                finish();
            }
            break;
            // Step three sends the SMS code for checking, and only a "0000" reply opens the reset
            // screen.
            case R.id.tvSubmit: {
                JSONObject params = new JSONObject();
                try {
                    params.put("accNo", bankNumInput.getText().toString().trim());
                    // When the text contains '*', the phoneNumber stored from the card-check
                    // response is sent instead of the visible text.
                    if (phoneInput.getText().toString().trim().contains("*")) {
                        params.put("phoneNo", phoneNumber);

                    } else {
                        params.put("phoneNo", phoneInput.getText().toString().trim());

                    }
                    // Same service value as the send-code request below.
                    params.put("service", "9");
                    params.put("validCode", smsCodeInput.getText().toString().trim());
                    LogUtils2.DebugLog.logVerbose(params.toString() + "请求的参数");
                    sendRequest("gateway.api.verify.code", params, timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            // Step two asks the server to send an SMS code. Only a "0000" reply starts the
            // countdown, so a failed send leaves the control usable.
            case R.id.tvControlSms: {
                JSONObject params = new JSONObject();
                try {
                    params.put("accNo", bankNumInput.getText().toString().trim());
                    if (phoneInput.getText().toString().trim().contains("*")) {
                        params.put("phoneNo", phoneNumber);

                    } else {
                        params.put("phoneNo", phoneInput.getText().toString().trim());

                    }
                    params.put("service", "9");
                    LogUtils2.DebugLog.logVerbose(params.toString() + "请求的参数");
                    sendRequest("gateway.api.send.code", params, timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
        }
    }

    /**
     * Inner class so its callbacks can reach the activity's two SMS views. onTick rewrites the
     * countdown text, and onFinish brings back the send-code control.
     */
    class SmsCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            controlSmsText.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59400 ms left shows 59 seconds.
            countdownText.setText("重新获取\n" + millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 暂停计时
     */
    @Override
    public void onPause() {
        super.onPause();
        // cancel() stops the ticks without calling onFinish, so onFinish is called by hand to
        // restore the send-code control. Leaving the screen therefore ends any running countdown.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }


    /**
     * Shows the loading dialog, builds the envelope and posts it to the quick-pay URL. Both
     * listeners dismiss the dialog, and the error path shows no message. serviceTp is final so the
     * success listener can hand it to handleResponse for routing.
     */
    private void sendRequest(final String serviceTp, JSONObject params, String timestamp) {
        DialogManager.showLoadingDialog(this).show();
        JSONObject js = new JSONObject();
        try {
            // NO_WRAP | URL_SAFE (10): a single line with '-' and '_' in place of '+' and
            // '/'. The encoded params go under the key "atad".
            String atag = Base64.encodeToString(params.toString().getBytes("utf-8"), Base64.NO_WRAP | Base64.URL_SAFE);
            int siteId = ((Application) getApplication()).getChannel();
            js.put("serviceTp", serviceTp);
            // memberId carries the application's channel value.
            js.put("memberId", siteId);
            js.put("timestamp", timestamp);
            js.put("atad", atag);
        } catch (Exception e) {
            // If building the envelope throws, the exception is printed and the request still goes
            // out with whichever keys were already put.
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(js.toString()+"   ----");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.cgiQuickPayUrl(),
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject Response) {
                LogUtils2.DebugLog.logVerbose(Response.toString()+"  =====");
                handleResponse(Response, serviceTp);
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        Application.getInstance().getRequestQueue()
                .add(request);

    }

    /**
     * Routes by the service name given to sendRequest, and a name that matches no branch is
     * ignored. The card-check and send-code replies are parsed into response classes, while the
     * verify reply is read straight from the raw JSON.
     */
    private void handleResponse(JSONObject response, String serviceTp) {
        if (serviceTp.equals("gateway.api.valid.bank")) {
            InitFindPassPageHttpResponse response1 = JsonUtils.fromJson(response.toString(),
                    InitFindPassPageHttpResponse.class);
            // "0000" is the success code checked by every handler here.
            if (response1.getCode().equals("0000")) {
                stateText.setBackgroundResource(R.drawable.blue_yuan_shape);
                stateText.setTextColor(Color.parseColor("#1fc9c0"));
                stateNameText.setTextColor(Color.parseColor("#1fc9c0"));
                bankCardCheckLayout.setVisibility(View.GONE);
                phoneCheckLayout.setVisibility(View.VISIBLE);
                // The pay token replaces nonceStr and later travels to the reset screen.
                // phoneNumber is what requests send while the phone field contains '*'.
                nonceStr = response1.getData().getPayToken();
                String service = response1.getData().getService();
                phoneNumber = response1.getData().getPhone();
                String phoneNo = response1.getData().getPhoneNo();
                // The field is filled with phoneNo, but only when phoneNumber came back non-null.
                if (phoneNumber != null) {
                    phoneInput.setText(phoneNo);
                }
            }else {
                Toast.makeText(this,response1.getMsg(),500).show();
            }
        }else if (serviceTp.equals("gateway.api.send.code")){
            handleSendCodeResponse(response);

        }else if (serviceTp.equals("gateway.api.verify.code")){
            // An exception while reading "code" or "msg" is caught here, and nothing is shown.
            try {
                if (response.getString("code").equals("0000")) {
                    Intent intent = new Intent();
                    intent.setClass(FindPayPassActivity.this, KuaiJiePayResetPayPassActivity.class);
                    intent.putExtra("noncestr", nonceStr);
                    intent.putExtra("accNo", bankNumInput.getText().toString().trim());
                    intent.putExtra("cardToken", cardToken);
                    if (phoneInput.getText().toString().trim().contains("*")) {
                        intent.putExtra("phoneNo", phoneNumber);

                    } else {
                        intent.putExtra("phoneNo", phoneInput.getText().toString().trim());

                    }
                    startActivity(intent);
                    // Finishing after starting the reset screen takes this screen off the back
                    // stack.
                    finish();
                } else {
                    Toast.makeText(this, response.getString("msg"), 500).show();
                }
            }catch (Exception e){

            }

        }
    }
    /**
     * On "0000" it confirms the send and starts the 60-second countdown. Otherwise it shows the
     * server's message and leaves the send-code control as it is.
     */
    private void handleSendCodeResponse(JSONObject response) {
        OnlyMegAndCodeHttpResponse response1 = JsonUtils.fromJson(response.toString(),
                OnlyMegAndCodeHttpResponse.class);
        if (response1.getCode().equals("0000")) {
            Toast.makeText(this,"验证码发送成功，请注意查收",500).show();
            startCountdown();

        }else {
            Toast.makeText(this,response1.getMsg(),500).show();
        }
    }

}
