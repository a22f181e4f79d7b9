/*
 * Drives a two-step, six-digit payment password entry. Each step has an EditText whose length
 * fills six placeholder TextViews. Reaching six digits in the first field hides layout1 and shows
 * layout2 to collect a confirmation. When the confirmation reaches six digits, verifyConfirmPwd
 * compares the two entries: a mismatch resets everything to step one, and a match branches on the
 * isFromSetActivity extra. With that extra set to 1, a signed modify request is posted through
 * Volley; otherwise the confirmed password is handed to AddBankCardActivity. The pwd, noncestr and
 * orderCode values used by both branches come from the launching Intent in initData.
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
import android.widget.LinearLayout;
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

/**
 * Overrides the base hooks getLayoutId, initData, initView and initListener. It also acts as the
 * click listener for the twelve placeholder views and the back button, with all dispatch done in
 * onClick.
 */
public class SetPayPassActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    /**
     * First-step input field; pass1View to pass6View show its progress, one view per character.
     */
    @ViewInject(name="edt_pwd")
    private EditText pwdEdit;
    @ViewInject(name="tv_pass1")
    private TextView pass1View;
    @ViewInject(name="tv_pass2")
    private TextView pass2View;
    @ViewInject(name="tv_pass3")
    private TextView pass3View;
    @ViewInject(name="tv_pass4")
    private TextView pass4View;
    @ViewInject(name="tv_pass5")
    private TextView pass5View;
    @ViewInject(name="tv_pass6")
    private TextView pass6View;

    /**
     * Confirmation field; pass21View to pass26View mirror its length the same way the first set
     * mirrors pwdEdit.
     */
    @ViewInject(name="edt_pwd2")
    private EditText pwdEdit2;
    @ViewInject(name="tv_pass21")
    private TextView pass21View;
    @ViewInject(name="tv_pass22")
    private TextView pass22View;
    @ViewInject(name="tv_pass23")
    private TextView pass23View;
    @ViewInject(name="tv_pass24")
    private TextView pass24View;
    @ViewInject(name="tv_pass25")
    private TextView pass25View;
    @ViewInject(name="tv_pass26")
    private TextView pass26View;

    /**
     * layout1 holds the first step and layout2 the confirmation; onFirstPwdFilled and
     * resetPwdInput switch which of the two is visible.
     */
    @ViewInject(name="ll1")
    private LinearLayout layout1;
    @ViewInject(name="ll2")
    private LinearLayout layout2;
    @ViewInject(name="tv_top_title")
    private TextView titleView;

    @ViewInject(name="btn_back")
    private ImageButton backButton;

    private String orderCode;// 订单编号
    /**
     * Taken from the Intent; used inside the signature, sent as its own field and forwarded to
     * AddBankCardActivity.
     */
    private String noncestr;
    private String pwd;// 签名所用的原始密码值
    /**
     * Set by verifyConfirmPwd from the second field and forwarded as the "pwd" extra on the bank
     * card path.
     */
    private String confirmPwd;
    /**
     * Stays null until onFirstPwdFilled records a first entry whose trimmed length is six.
     */
    private String firstPwd;
    /**
     * 1 selects the modify-password path. Any other value, including the default 0 when the extra
     * is absent, selects the set-then-bind-card path.
     */
    private int fromSetActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pass;
    }

    // Each digit entered marks one of the six placeholder views
    private void addPwdTextWatchers() {
        // Only the length of the text matters here. Each filled slot gets the literal "1", so the
        // typed digits themselves never appear in the placeholder views. A length above six
        // matches no branch and leaves the views as they were.
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    pass1View.setText("1");
                    pass2View.setText("");
                    pass3View.setText("");
                    pass4View.setText("");
                    pass5View.setText("");
                    pass6View.setText("");
                }
                else if (s.length() == 2) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("");
                    pass4View.setText("");
                    pass5View.setText("");
                    pass6View.setText("");
                }
                else if (s.length() == 3) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("1");
                    pass4View.setText("");
                    pass5View.setText("");
                    pass6View.setText("");
                }
                else if (s.length() == 4) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("1");
                    pass4View.setText("1");
                    pass5View.setText("");
                    pass6View.setText("");
                }
                else if (s.length() == 5) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("1");
                    pass4View.setText("1");
                    pass5View.setText("1");
                    pass6View.setText("");
                }
                else if (s.length() == 6) {
                    pass1View.setText("1");
                    pass2View.setText("1");
                    pass3View.setText("1");
                    pass4View.setText("1");
                    pass5View.setText("1");
                    pass6View.setText("1");
                    // Fires while the sixth character is being applied, so onFirstPwdFilled
                    // already reads the six-character text from pwdEdit.
                    onFirstPwdFilled();
                }
                else if (s.length() == 0) {
                    pass1View.setText("");
                    pass2View.setText("");
                    pass3View.setText("");
                    pass4View.setText("");
                    pass5View.setText("");
                    pass6View.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same length-to-placeholder mapping as the first watcher, applied to the confirmation
        // field and its own six views.
        pwdEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    pass21View.setText("1");
                    pass22View.setText("");
                    pass23View.setText("");
                    pass24View.setText("");
                    pass25View.setText("");
                    pass26View.setText("");
                }
                else if (s.length() == 2) {
                    pass21View.setText("1");
                    pass22View.setText("1");
                    pass23View.setText("");
                    pass24View.setText("");
                    pass25View.setText("");
                    pass26View.setText("");
                }
                else if (s.length() == 3) {
                    pass21View.setText("1");
                    pass22View.setText("1");
                    pass23View.setText("1");
                    pass24View.setText("");
                    pass25View.setText("");
                    pass26View.setText("");
                }
                else if (s.length() == 4) {
                    pass21View.setText("1");
                    pass22View.setText("1");
                    pass23View.setText("1");
                    pass24View.setText("1");
                    pass25View.setText("");
                    pass26View.setText("");
                }
                else if (s.length() == 5) {
                    pass21View.setText("1");
                    pass22View.setText("1");
                    pass23View.setText("1");
                    pass24View.setText("1");
                    pass25View.setText("1");
                    pass26View.setText("");
                }
                else if (s.length() == 6) {
                    pass21View.setText("1");
                    pass22View.setText("1");
                    pass23View.setText("1");
                    pass24View.setText("1");
                    pass25View.setText("1");
                    pass26View.setText("1");
                    // The sixth confirmation character triggers the comparison with firstPwd
                    // straight away; no button press is involved.
                    verifyConfirmPwd();
                }
                else if (s.length() == 0) {
                    pass21View.setText("");
                    pass22View.setText("");
                    pass23View.setText("");
                    pass24View.setText("");
                    pass25View.setText("");
                    pass26View.setText("");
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
    protected void initData() {
        // getIntExtra falls back to 0, so a launch without this extra takes the set-password title
        // and path.
        fromSetActivity = getIntent().getIntExtra("isFromSetActivity", 0);
        // The password value used only to build the signature in verifyConfirmPwd. The new
        // password travels separately in the "pwd" field of the request body.
        pwd = getIntent().getStringExtra("pwd");
        noncestr = getIntent().getStringExtra("noncestr");
        orderCode = getIntent().getStringExtra("orderCode");

        if (fromSetActivity == 1) {
            titleView.setText("修改支付密码");
        }
        else {
            titleView.setText("设置支付密码");
        }
    }

    @Override
    protected void initView() {
        // Opens on the first step with its field focused; the keyboard request itself runs after
        // showKeyboard's delay.
        pwdEdit.requestFocus();
        showKeyboard(pwdEdit);
    }

    @Override
    public void onClick(View v) {
        // Digits are typed into the EditTexts, not the TextViews, so a tap on any placeholder
        // moves focus back to the field behind that row.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_pass1:
            case R.id.tv_pass2:
            case R.id.tv_pass3:
            case R.id.tv_pass4:
            case R.id.tv_pass5:
            case R.id.tv_pass6:
                pwdEdit.requestFocus();
                showKeyboard(pwdEdit);
                break;
            case R.id.tv_pass21:
            case R.id.tv_pass22:
            case R.id.tv_pass23:
            case R.id.tv_pass24:
            case R.id.tv_pass25:
            case R.id.tv_pass26:
                pwdEdit2.requestFocus();
                showKeyboard(pwdEdit2);
                break;
        }
    }

    /**
     * Wraps an inner body in the outer envelope. The inner JSON is serialized, encoded as UTF-8
     * bytes and Base64-encoded (URL-safe, no line breaks) into "atad", next to serviceTp, memberId
     * and timestamp. The loading dialog shown first is dismissed in both the success and error
     * listeners.
     */
    private void postSignedRequest(String serviceTp, JSONObject innerRequestBodyJson, String timestamp) {
        DialogManager.showLoadingDialog(this).show();
        final JSONObject requestEntityJson = new JSONObject();
        // If building the envelope throws, the stack trace is printed and the request is still
        // sent with whatever fields were already put.
        try {
            String atad = Base64.encodeToString(
                    innerRequestBodyJson.toString().getBytes("utf-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP);
            int memberId = ((Application) getApplication()).getMemberId();

            requestEntityJson.put("serviceTp", serviceTp);
            requestEntityJson.put("memberId", memberId);
            requestEntityJson.put("timestamp", timestamp);
            requestEntityJson.put("atad", atad);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // POSTs the envelope to ApiConfig.cgiQuickPayUrl(); the listeners below run when Volley
        // delivers the reply.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.cgiQuickPayUrl(),
                requestEntityJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseJson) {
                DebugLog.log(responseJson.toString() + "  =====");
                // Only the code and msg of the parsed response are read.
                OnlyMegAndCodeHttpResponse onlyMegAndCodeHttpResponse =
                        JsonUtils.fromJson(responseJson.toString(), OnlyMegAndCodeHttpResponse.class);
                // Code "0000" shows the server message and closes the screen. Any other code shows
                // the message and leaves the screen open with its current input.
                if (onlyMegAndCodeHttpResponse.getCode().equals("0000")) {
                    Toast.makeText(SetPayPassActivity.this, onlyMegAndCodeHttpResponse.getMsg(), 500).show();
                    finish();
                }
                else {
                    Toast.makeText(SetPayPassActivity.this, onlyMegAndCodeHttpResponse.getMsg(), 500).show();
                }
                // Runs after either branch, so the dialog closes even when finish() has already
                // been called.
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or Volley errors only close the dialog; no message is shown and the
                // screen stays as it is.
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
        // Uses the application-wide queue rather than a queue owned by this activity.
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Compares the full, untrimmed text of both fields with String.equals. onFirstPwdFilled trims
     * only for its length check and stores firstPwd untrimmed.
     */
    private void verifyConfirmPwd() {
        confirmPwd = pwdEdit2.getText().toString();
        if (firstPwd.equals(confirmPwd)) {
            DebugLog.log("两次密码输入一致，进到下一步操作");
            if (fromSetActivity == 1) {
                // The timestamp is the current time in milliseconds as a decimal string. It is
                // reused as the envelope's timestamp so both carry the same value.
                String timestamp = System.currentTimeMillis() + "";
                JSONObject postBody = new JSONObject();
                try {
                    // signature = md5(noncestr + md5(pwd) + timestamp). For noncestr "ab" and
                    // timestamp "123", the hashed text is "ab" followed by md5(pwd) followed by
                    // "123". Here pwd is the Intent value, not firstPwd.
                    postBody.put("signature", Md5Util2.md5(
                            noncestr +
                            Md5Util2.md5(pwd) + timestamp));
                    postBody.put("noncestr", noncestr);
                    postBody.put("pwd", firstPwd);

                    // Passing the same timestamp keeps the envelope's timestamp equal to the one
                    // inside the signature.
                    postSignedRequest("gateway.api.modify.pwd", postBody, timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else {
                // Any value other than 1 goes to bank card binding, carrying the confirmed
                // password forward.
                goToAddBankCard();
            }
        }
        else {
            // On a mismatch both entries are discarded and the user starts again from the first
            // step.
            DebugLog.log("两次输入密码不一致，请重新输入");
            Toast.makeText(this, "两次输入密码不一致，请重新输入", 500).show();
            resetPwdInput();
        }
    }

    /**
     * The trimmed length must be exactly six before advancing. For example, "12345 " has a raw
     * length of six but a trimmed length of five, so the step does not change.
     */
    private void onFirstPwdFilled() {
        String pwd=pwdEdit.getText().toString().trim();
        if(pwd.length()==6){
            firstPwd = pwdEdit.getText().toString();
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            pwdEdit2.requestFocus();
            // Focus and keyboard move to the confirmation field, which is visible now that layout2
            // is shown.
            showKeyboard(pwdEdit2);
        }

    }

    /**
     * Forwards orderCode, noncestr and confirmPwd under their extra names. finish() removes this
     * screen, so going back from AddBankCardActivity skips it.
     */
    private void goToAddBankCard() {
        final Intent intent = new Intent();
        intent.setClass(SetPayPassActivity.this, AddBankCardActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("noncestr", noncestr);
        intent.putExtra("pwd", confirmPwd);

        startActivity(intent);
        finish();
    }

    /**
     * Restores the first-step state. Clearing the fields also fires the watchers' zero-length
     * branch, and the explicit clears below cover all twelve views either way.
     */
    private void resetPwdInput() {
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        pwdEdit.setText("");
        pwdEdit2.setText("");

        pass1View.setText("");
        pass2View.setText("");
        pass3View.setText("");
        pass4View.setText("");
        pass5View.setText("");
        pass6View.setText("");

        pass21View.setText("");
        pass22View.setText("");
        pass23View.setText("");
        pass24View.setText("");
        pass25View.setText("");
        pass26View.setText("");

        // Focus returns to the first field because layout1 is the visible step again.
        pwdEdit.requestFocus();
        showKeyboard(pwdEdit);
    }

    @Override
    protected void initListener() {
        pass1View.setOnClickListener(this);
        pass2View.setOnClickListener(this);
        pass3View.setOnClickListener(this);
        pass4View.setOnClickListener(this);
        pass5View.setOnClickListener(this);
        pass6View.setOnClickListener(this);

        pass21View.setOnClickListener(this);
        pass22View.setOnClickListener(this);
        pass23View.setOnClickListener(this);
        pass24View.setOnClickListener(this);
        pass25View.setOnClickListener(this);
        pass26View.setOnClickListener(this);

        backButton.setOnClickListener(this);
        // The watchers are registered here together with the click listeners, on the view fields
        // used above.
        addPwdTextWatchers();
    }

    /**
     * Shows the soft keyboard for the given field after 200 ms. The request runs from a TimerTask
     * on a new Timer created for each call.
     */
    private void showKeyboard(EditText mEditText) {
        final EditText editT = mEditText;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) editT.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editT, 0);
            }
        }, 200);
    }

}
