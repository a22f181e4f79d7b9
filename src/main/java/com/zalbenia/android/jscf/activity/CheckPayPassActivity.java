/*
 * Collects a six-digit pay password through a hidden EditText whose length is mirrored onto six
 * mask cells, and sends a signed check of it to the quick-pay gateway. When the sixth character
 * arrives the watcher calls verifyPassword, which signs the nonce, the password hash and a
 * timestamp and passes them to requestVerifyPwd. That method wraps the payload in a Base64
 * envelope with a service type, member id and the same timestamp, then posts it. A "0000" reply
 * routes on to SetPayPassActivity or AddBankCardActivity, chosen by the isFromSetActivity extra.
 * Any other code shows the server message and clears the entry for another try.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.Md5Util2;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CheckPayPassActivity extends MyBaseActionBarActivity implements
        View.OnClickListener {

    @ViewInject(name = "tv_top_title")
    private TextView titleView;

    @ViewInject(name = "edt_pwd")
    private EditText passwordEdit;

    @ViewInject(name = "tv_pass1")
    private TextView pass1View;

    @ViewInject(name = "tv_pass2")
    private TextView pass2View;

    @ViewInject(name = "tv_pass3")
    private TextView pass3View;

    @ViewInject(name = "tv_pass4")
    private TextView pass4View;

    @ViewInject(name = "tv_pass5")
    private TextView pass5View;

    @ViewInject(name = "tv_pass6")
    private TextView pass6View;

    @ViewInject(name = "btn_back")
    private ImageButton backButton;

    /**
     * Both come from the launching intent; the nonce feeds the signature and both are forwarded to
     * the next screen.
     */
    private String orderCode, nonceStr;
    /**
     * 1 selects the SetPayPassActivity route and its title; any other value, including a missing
     * extra (0), selects the add-card route.
     */
    private int fromSetActivityFlag;
    /**
     * Holds the entered password as typed and is forwarded in intent extras once the server
     * accepts it.
     */
    private String payPassword;


    /**
     * Forwards the order code, the nonce and the entered password to the add-card screen, then
     * closes this one.
     */
    private void openAddBankCard() {
        Intent intent = new Intent();
        intent.setClass(this, AddBankCardActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("noncestr", nonceStr);
        intent.putExtra("pwd", payPassword);
        startActivityForResult(intent, 1000);
        finish();
    }


    @Override
    protected void initListener() {
        pass1View.setOnClickListener(this);
        pass2View.setOnClickListener(this);
        pass3View.setOnClickListener(this);
        pass4View.setOnClickListener(this);
        pass5View.setOnClickListener(this);
        pass6View.setOnClickListener(this);
        backButton.setOnClickListener(this);

        bindPasswordWatcher();
    }

    private void bindPasswordWatcher() {
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each branch fills the first n cells with "1" as a mask and blanks the rest; for
                // example, a length of 3 shows three filled cells. A length above six matches no
                // branch, so the cells keep their previous state.
                if (s.length() == 1) {
                    pass1View.setText("1");
                    pass2View.setText("");
                    pass3View.setText("");
                    pass4View.setText("");
                    pass5View.setText("");
                    pass6View.setText("");
                } else if (s.length() == 2) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("");
                    pass4View.setText("");
                    pass5View.setText("");
                    pass6View.setText("");
                } else if (s.length() == 3) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("1");
                    pass4View.setText("");
                    pass5View.setText("");
                    pass6View.setText("");
                } else if (s.length() == 4) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("1");
                    pass4View.setText("1");
                    pass5View.setText("");
                    pass6View.setText("");
                } else if (s.length() == 5) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("1");
                    pass4View.setText("1");
                    pass5View.setText("1");
                    pass6View.setText("");
                } else if (s.length() == 6) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("1");
                    pass4View.setText("1");
                    pass5View.setText("1");
                    pass6View.setText("1");

                    // The only place a check is started, so verification runs each time the text
                    // reaches exactly six characters.
                    verifyPassword();
                } else if (s.length() == 0) {
                    pass1View.setText("");
                    pass2View.setText("");
                    pass3View.setText("");
                    pass4View.setText("");
                    pass5View.setText("");
                    pass6View.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("orderCode");
        nonceStr = getIntent().getStringExtra("noncestr");
        fromSetActivityFlag = getIntent().getIntExtra("isFromSetActivity", 0);

        // Picks one of two titles, matching the two destinations chosen after a successful check.
        if (fromSetActivityFlag == 1) {
            titleView.setText("修改支付密码");
        } else {
            titleView.setText("添加银行卡");
        }
    }

    @Override
    protected void initView() {
        // Hides the ll_set_pay_pwd section of the shared layout, then puts focus and the keyboard
        // on the hidden field.
        findViewById(R.id.ll_set_pay_pwd).setVisibility(View.GONE);
        passwordEdit.requestFocus();
        showKeyboard(passwordEdit);
    }

    /**
     * The keyboard is shown 200 ms later on a Timer thread, not at once, and each call creates a
     * new Timer.
     */
    private void showKeyboard(final EditText et) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Tapping any mask cell gives focus back to the hidden field and reopens the keyboard;
            // the case then falls into default, which only breaks.
            case R.id.tv_pass1:
            case R.id.tv_pass2:
            case R.id.tv_pass3:
            case R.id.tv_pass4:
            case R.id.tv_pass5:
            case R.id.tv_pass6:
                passwordEdit.requestFocus();
                showKeyboard(passwordEdit);
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    /**
     * Sends the Base64-encoded, signed payload for the given service type.
     */
    private void requestVerifyPwd(String urlString, JSONObject obj, String timeStamp) {
        DialogManager.showLoadingDialog(this).show();
        // Envelope that is actually posted: the signed payload only travels as Base64 text under
        // "atad".
        JSONObject jsons = new JSONObject();

        String by = null;
        try {
            by = Base64.encodeToString(obj.toString().getBytes("utf-8"), Base64.NO_WRAP | Base64.URL_SAFE);
            // memberId is taken from the application's getChannel value.
            int memberId = ((Application) getApplication()).getChannel();

            jsons.put("serviceTp", urlString);
            jsons.put("memberId", memberId);
            // The same timestamp string that went into the signature, so the signed value and the
            // one sent match.
            jsons.put("timestamp", timeStamp);
            jsons.put("atad", by);

        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsons.toString() + "   ----");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.cgiQuickPayUrl(), jsons, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "  =====");
                OnlyMegAndCodeHttpResponse httpResponse = JsonUtils
                        .fromJson(response.toString(),
                                OnlyMegAndCodeHttpResponse.class);
                DialogManager.dismissLoadingDialog();
                if (httpResponse.getCode().equals("0000")) {

                    // Flag 1 goes to SetPayPassActivity with the nonce, the password and the flag,
                    // and every other value goes to the add-card screen; both routes close this
                    // screen.
                    if (fromSetActivityFlag == 1) {
                        Intent i = new Intent();
                        i.setClass(CheckPayPassActivity.this, SetPayPassActivity.class);
                        i.putExtra("noncestr", nonceStr);//获取到的随机数据
                        i.putExtra("pwd", payPassword);//用户的支付密码，明文
                        i.putExtra("isFromSetActivity", 1);
                        startActivity(i);
                        finish();
                    } else {
                        openAddBankCard();
                    }
                } else {
                    Toast.makeText(CheckPayPassActivity.this,
                            httpResponse.getMsg(), 500).show();
                    // On a rejected code the entry is cleared so the next six characters start a
                    // fresh check.
                    clearPassword();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error path only dismisses the dialog; the typed characters and mask
                // stay as they were.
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

    private void clearPassword() {
        // Setting empty text also fires the watcher's length-0 branch, which blanks the cells as
        // well.
        passwordEdit.setText("");
        pass1View.setText("");
        pass2View.setText("");
        pass3View.setText("");
        pass4View.setText("");
        pass5View.setText("");
        pass6View.setText("");

        passwordEdit.requestFocus();
        showKeyboard(passwordEdit);
    }

    /**
     * 验证支付密码
     */

    private void verifyPassword() {
        // The length test uses the trimmed text, but payPassword keeps the untrimmed text that
        // goes into the hash.
        if (passwordEdit.getText().toString().trim().length() == 6) {
            payPassword = passwordEdit.getText().toString();
            // Milliseconds since the epoch as a decimal string, used in both the signature and the
            // envelope.
            String timeStamp = System.currentTimeMillis() + "";
            JSONObject object = new JSONObject();
            try {
                // Computes md5(nonce + md5(password) + timestamp); for a nonce "ab" and a
                // timestamp "123", the hashed input is "ab", then md5(password), then "123".
                object.put("signature", Md5Util2.md5(nonceStr
                        + Md5Util2
                        .md5(payPassword) + timeStamp));
                object.put("noncestr", nonceStr);

                // "gateway.api.verify.pwd" becomes the envelope's serviceTp, not a URL; the
                // request always goes to cgiQuickPayUrl.
                requestVerifyPwd("gateway.api.verify.pwd", object, timeStamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
