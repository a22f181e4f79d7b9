/*
 * Collects a new six-digit transaction password twice and submits it to the find-password service.
 * Two EditTexts take the typed characters. A row of six TextViews for each entry shows one filled
 * mask cell per character, and tapping any cell refocuses its EditText and opens the keyboard
 * after a short delay. When the first entry reaches six characters, toRequestNext stores it in
 * password and swaps the first panel for the second. When the second entry reaches six, toCommit
 * compares the two entries. A match posts the Intent's card fields plus the password in a Base64
 * envelope through Volley, and a mismatch resets both panels.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置交易密码
 */
public class KuaiJiePayResetPayPassActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    /**
     * Mask cells for the first entry. A cell holds "1" while its position has a character and ""
     * otherwise.
     */
    @ViewInject(name = "tv_pass1")
    private TextView tv1;
    @ViewInject(name = "tv_pass2")
    private TextView tv2;
    @ViewInject(name = "tv_pass3")
    private TextView tv3;
    @ViewInject(name = "tv_pass4")
    private TextView tv4;
    @ViewInject(name = "tv_pass5")
    private TextView tv5;
    @ViewInject(name = "tv_pass6")
    private TextView tv6;
    /**
     * Holds the real characters of the first entry. Its watcher redraws tv1 to tv6 and, at exactly
     * six characters, calls toRequestNext.
     */
    @ViewInject(name = "edt_pwd")
    private EditText editTextPwd1;

    /**
     * Mask cells for the confirmation entry, drawn the same way from editTextPwd2.
     */
    @ViewInject(name = "tv_pass21")
    private TextView tv21;
    @ViewInject(name = "tv_pass22")
    private TextView tv22;
    @ViewInject(name = "tv_pass23")
    private TextView tv23;
    @ViewInject(name = "tv_pass24")
    private TextView tv24;
    @ViewInject(name = "tv_pass25")
    private TextView tv25;
    @ViewInject(name = "tv_pass26")
    private TextView tv26;
    /**
     * Holds the confirmation characters. Its watcher calls toCommit at exactly six characters.
     */
    @ViewInject(name = "edt_pwd2")
    private EditText editTextPwd2;

    /**
     * Panel for the first entry. toRequestNext hides it and shows ll2, and a mismatch in toCommit
     * reverses that.
     */
    @ViewInject(name = "ll1")
    private LinearLayout ll1;
    @ViewInject(name = "ll2")
    private LinearLayout ll2;
    /**
     * First entry captured by toRequestNext. toCommit compares the second entry against it and
     * sends it as pwd.
     */
    private String password;
    private String password2;
    /**
     * Copied from the launching Intent in initData and placed unchanged into the request payload.
     * An absent extra gives null, and JSONObject.put with a null value leaves that key out.
     */
    private String noncestr;
    private String accNo;
    private String cardToken;
    private String phoneNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kuaijie_pay_reset_pay_pass;
    }

    @Override
    protected void initListener() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);

        tv21.setOnClickListener(this);
        tv22.setOnClickListener(this);
        tv23.setOnClickListener(this);
        tv24.setOnClickListener(this);
        tv25.setOnClickListener(this);
        tv26.setOnClickListener(this);
        // Registers the watchers that tie typing to the mask updates and to the step changes.
        addTextWatcher();
    }

    @Override
    protected void initData() {
        // All four extras are read once here and kept for the single submit in toCommit.
        noncestr = getIntent().getStringExtra("noncestr");
        accNo = getIntent().getStringExtra("accNo");
        cardToken = getIntent().getStringExtra("cardToken");
        phoneNo = getIntent().getStringExtra("phoneNo");
    }

    @Override
    protected void initView() {
        // Starts on the first entry with the keyboard requested, so the user can type without
        // tapping a cell.
        editTextPwd1.requestFocus();
        showKeyboard(editTextPwd1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pass1:
            case R.id.tv_pass2:
            case R.id.tv_pass3:
            case R.id.tv_pass4:
            case R.id.tv_pass5:
            case R.id.tv_pass6:
                // Any first-entry cell sends focus back to the hidden first field, so the taps
                // edit that field and not the TextViews.
                editTextPwd1.requestFocus();
                showKeyboard(editTextPwd1);
                break;
            case R.id.tv_pass21:
            case R.id.tv_pass22:
            case R.id.tv_pass23:
            case R.id.tv_pass24:
            case R.id.tv_pass25:
            case R.id.tv_pass26:
                // The confirmation cells do the same for editTextPwd2.
                editTextPwd2.requestFocus();
                showKeyboard(editTextPwd2);
                break;
        }
    }

    /**
     * Requests the soft keyboard 200 ms after the call on a Timer thread, by which time the
     * preceding requestFocus has been issued. Each call creates a new Timer.
     */
    private void showKeyboard(final EditText editText) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }

        }, 200);
    }

    private void addTextWatcher() {
        // Each entered digit fills one mask cell
        editTextPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length sets how many leading cells show "1". For example, typing the fourth
                // digit gives length 4, so tv1 to tv4 show "1" and tv5 and tv6 are cleared;
                // deleting one character gives length 3 and clears tv4. A length above six matches
                // no branch and leaves the masks unchanged.
                if (charSequence.length() == 1) {
                    tv1.setText("1");
                    tv2.setText("");
                    tv3.setText("");
                    tv4.setText("");
                    tv5.setText("");
                    tv6.setText("");
                } else if (charSequence.length() == 2) {
                    tv1.setText("1");
                    tv2.setText("1");
                    tv3.setText("");
                    tv4.setText("");
                    tv5.setText("");
                    tv6.setText("");
                } else if (charSequence.length() == 3) {
                    tv1.setText("1");
                    tv2.setText("1");
                    tv3.setText("1");
                    tv4.setText("");
                    tv5.setText("");
                    tv6.setText("");
                } else if (charSequence.length() == 4) {
                    tv1.setText("1");
                    tv2.setText("1");
                    tv3.setText("1");
                    tv4.setText("1");
                    tv5.setText("");
                    tv6.setText("");
                } else if (charSequence.length() == 5) {
                    tv1.setText("1");
                    tv2.setText("1");
                    tv3.setText("1");
                    tv4.setText("1");
                    tv5.setText("1");
                    tv6.setText("");
                } else if (charSequence.length() == 6) {
                    tv1.setText("1");
                    tv2.setText("1");
                    tv3.setText("1");
                    tv4.setText("1");
                    tv5.setText("1");
                    tv6.setText("1");
                    // Only this exact-six branch advances to the confirmation step, so passing
                    // through six while deleting also triggers it.
                    toRequestNext();
                } else if (charSequence.length() == 0) {
                    tv1.setText("");
                    tv2.setText("");
                    tv3.setText("");
                    tv4.setText("");
                    tv5.setText("");
                    tv6.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same length-to-mask mapping as the first entry, applied to tv21 to tv26.
                if (charSequence.length() == 1) {
                    tv21.setText("1");
                    tv22.setText("");
                    tv23.setText("");
                    tv24.setText("");
                    tv25.setText("");
                    tv26.setText("");
                } else if (charSequence.length() == 2) {
                    tv21.setText("1");
                    tv22.setText("1");
                    tv23.setText("");
                    tv24.setText("");
                    tv25.setText("");
                    tv26.setText("");
                } else if (charSequence.length() == 3) {
                    tv21.setText("1");
                    tv22.setText("1");
                    tv23.setText("1");
                    tv24.setText("");
                    tv25.setText("");
                    tv26.setText("");
                } else if (charSequence.length() == 4) {
                    tv21.setText("1");
                    tv22.setText("1");
                    tv23.setText("1");
                    tv24.setText("1");
                    tv25.setText("");
                    tv26.setText("");
                } else if (charSequence.length() == 5) {
                    tv21.setText("1");
                    tv22.setText("1");
                    tv23.setText("1");
                    tv24.setText("1");
                    tv25.setText("1");
                    tv26.setText("");
                } else if (charSequence.length() == 6) {
                    tv21.setText("1");
                    tv22.setText("1");
                    tv23.setText("1");
                    tv24.setText("1");
                    tv25.setText("1");
                    tv26.setText("1");
                    // Completing the sixth confirmation character runs the comparison and, on a
                    // match, the network submit.
                    toCommit();
                } else if (charSequence.length() == 0) {
                    tv21.setText("");
                    tv22.setText("");
                    tv23.setText("");
                    tv24.setText("");
                    tv25.setText("");
                    tv26.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Compares the two entries. It either sends the reset request or returns the screen to the
     * first entry with everything cleared.
     */
    private void toCommit() {
        password2 = editTextPwd2.getText().toString();
        // For example, "123456" then "123456" proceeds to the request, while "123456" then
        // "123465" takes the reset branch.
        if (password.equals(password2)) {
            LogUtils2.DebugLog.logVerbose("两次密码输入一致，进到下一步操作");
            // Current time in milliseconds as a decimal string. It becomes the outer timestamp
            // field of the envelope.
            String trim = System.currentTimeMillis() + "";
            // Inner payload. postServiceRequest Base64-encodes its JSON text into atad, so these
            // keys never appear at the top level of the body.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("noncestr", noncestr);
                jsonObject.put("accNo", accNo);
                jsonObject.put("cardToken", cardToken);
                jsonObject.put("phoneNo", phoneNo);
                jsonObject.put("pwd", password);

                // The service type names the operation inside the envelope that is posted to the
                // find-password URL.
                postServiceRequest("gateway.api.find.pwd", jsonObject, trim);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils2.DebugLog.logVerbose("两次输入密码不一致，请重新输入");
            Toast.makeText(this, "两次输入密码不一致，请重新输入", 500).show();
            // Mismatch: the first panel is shown again and the confirmation panel is hidden.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            // Setting both fields to "" fires each watcher with length 0, which already blanks the
            // masks. The explicit clears below repeat that.
            editTextPwd1.setText("");
            editTextPwd2.setText("");

            tv1.setText("");
            tv2.setText("");
            tv3.setText("");
            tv4.setText("");
            tv5.setText("");
            tv6.setText("");
            tv21.setText("");
            tv22.setText("");
            tv23.setText("");
            tv24.setText("");
            tv25.setText("");
            tv26.setText("");
            // The user restarts from the first entry. password is overwritten when the first entry
            // reaches six characters again.
            editTextPwd1.requestFocus();
            showKeyboard(editTextPwd1);

        }
    }

    private void toRequestNext() {
        // Checks the trimmed length again before advancing. Whitespace in the field can make the
        // trimmed length fall below six, and then the step does not change.
        if (editTextPwd1.getText().toString().trim().length() == 6) {
            // Stores the untrimmed text, which is what toCommit compares and sends.
            password = editTextPwd1.getText().toString();
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            editTextPwd2.requestFocus();
            showKeyboard(editTextPwd2);
        }
    }

    /**
     * Builds the envelope and posts it. The JSON text of param is UTF-8 encoded, then Base64
     * encoded in URL-safe form without line breaks into atad. It is sent with serviceTp, the
     * application's channel as memberId, and the caller's timestamp.
     */
    private void postServiceRequest(String tp, JSONObject param, final String time) {

        // A loading dialog covers the request. Both the response listener and the error listener
        // dismiss it.
        DialogManager.showLoadingDialog(this).show();
        JSONObject json = new JSONObject();
        try {
            String atad = Base64.encodeToString(param.toString().getBytes("utf-8"), Base64.NO_WRAP | Base64.URL_SAFE);
            int channel = ((Application) getApplication()).getChannel();
            json.put("serviceTp", tp);
            json.put("memberId", channel);
            json.put("timestamp", time);
            json.put("atad", atad);
        } catch (Exception e) {
            // An exception here still lets the request be sent with whatever fields were put
            // before the failure.
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(tp + "   ----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getFindPwdUrl(), json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "  =====");
                OnlyMegAndCodeHttpResponse response1 = JsonUtils.parseObject(response.toString(), OnlyMegAndCodeHttpResponse.class);
                // "0000" is success: this sets the static ApiConfig.payPassResetFlag to 1 and
                // closes the screen. Any other code shows the server's msg and leaves both entries
                // as typed.
                if (response1.getCode().equals("0000")) {
                    ApiConfig.payPassResetFlag = 1;
                    finish();
                } else {
                    Toast.makeText(KuaiJiePayResetPayPassActivity.this, response1.getMsg(), 500).show();
                }
                // Reached in both branches, so the dialog also closes after finish() is called.
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the dialog is closed. The entered digits stay in
                // place.
                DialogManager.dismissLoadingDialog();
            }
        }) {
            // Declares JSON for both the request body and the expected response.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Uses the shared application queue. Volley delivers these callbacks on the main thread,
        // so they can update views and call finish() directly.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
