/*
 * Lets the user type or receive a coupon code and redeem it with a JSON POST to the server. The
 * exchange button is enabled only while the code is 15 to 20 characters long, a rule checked both
 * for a code passed in the intent and on every edit. A click sends the trimmed code with the app
 * user id and the client type and shows a loading dialog. On the reply it shows the server message
 * and clears the input only when the code is "0000".
 */
package com.zalbenia.android.jscf.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.GetBagUseVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ToUseRedBagActivity extends BaseActivity{
    private TextView titleText;
    private ImageButton backButton;
    private ImageView headerImage;
    private EditText codeInput;
    private TextView exchangeButton;

    /**
     * Builds the body, queues a Volley request and returns at once; the callbacks close the
     * loading dialog opened in the first line.
     */
    private void requestExchange() {
        DialogManager.showLoadingDialog(activity).show();
        final JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever keys
        // were added.
        try {
            jsonObject.put("sn_code",codeInput.getText().toString().trim());
            jsonObject.put("belongs_phone", Application.getInstance().getAppUserId());
            jsonObject.put("siteId",ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString()+"   ----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.redEnvelopesUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils2.DebugLog.logVerbose(jsonObject.toString()+"        -----");
                GetBagUseVo vo = JsonUtils.fromJson(jsonObject.toString(), GetBagUseVo.class);
                // Success is judged only by the code "0000"; any other code still shows the
                // server's message.
                if(vo.getCode().equals("0000")){
                    showToast(vo.getMsg());
                    // Clearing the input fires the text watcher, whose length check then disables
                    // the button, since 0 characters is below 15.
                    codeInput.setText("");
                }else{
                    showToast(vo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage()+"   --------error");
                // Network or HTTP failures show a generic message instead of the server's text.
                showToast(getResources().getString(R.string.setting_net));
                DialogManager.dismissLoadingDialog();
            }
        }){
            // Sets JSON Accept and Content-Type headers on the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Sent through the application-wide request queue; the result arrives only through the
        // listeners above.
        Application.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected void setListeners() {
        headerImage.setVisibility(View.INVISIBLE);
        titleText.setText("兑换非油券");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check counts the raw text, spaces included, while the request sends the
                // trimmed code.
                String enterCode = ""+charSequence;
                // The range is inclusive: 15 or 20 characters enable the button, while 14 or 21
                // disable it.
                if(enterCode.length()>=15&&enterCode.length()<=20){
                    exchangeButton.setBackgroundResource(R.drawable.corner_purple_short);
                    exchangeButton.setEnabled(true);
                }else{
                    exchangeButton.setBackgroundResource(R.drawable.corner_donotuse);
                    exchangeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the request when the code is blank after trimming.
                if(!codeInput.getText().toString().trim().isEmpty()){
                    requestExchange();
                }
            }
        });
    }

    @Override
    protected void initView() {
        titleText = (TextView)findViewById(R.id.allTitle);
        backButton = (ImageButton)findViewById(R.id.btnBack);
        headerImage = (ImageView)findViewById(R.id.headerImage);

        codeInput = (EditText)findViewById(R.id.inputCode);
        exchangeButton = (TextView)findViewById(R.id.commitExchange);

        // A code handed in by another screen is prefilled, and the button state is set from it by
        // the same 15 to 20 rule; with no code, the layout's initial button state stays.
        String enterCode = getIntent().getStringExtra("redBagCode");

        if(enterCode != null){
            codeInput.setText(enterCode);
            if(enterCode.length()>=15&&enterCode.length()<=20){
                exchangeButton.setBackgroundResource(R.drawable.corner_purple_short);
                exchangeButton.setEnabled(true);
            }else{
                exchangeButton.setBackgroundResource(R.drawable.corner_donotuse);
                exchangeButton.setEnabled(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_to_use_red_bag;
    }

    @Override
    protected void initData() {

    }
}
