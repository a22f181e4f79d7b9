/*
 * A form for adding ship information for the current member: owner name, ship number and a phone
 * field pre-filled with the app user id. The caller passes "userName" and "shipName" extras. A
 * non-empty ship name is pre-filled and locked against editing. On submit the fields are checked
 * in order, then submitShip posts them together with signing fields chosen by the app type. A
 * success reply shows the server message and closes the screen 1.2 s later through the handler.
 * Code "2186" sends the user to login.
 */
package com.zalbenia.android.jscf.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ImageVo;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShipInfoActivity extends com.zalbenia.android.jscf.activity.BaseActivity {
    private TextView titleView;
    private ImageButton backButton;
    private ImageView hiddenIcon;
    private Button submitButton;
    private EditText phoneEdit;
    private EditText ownerNameEdit;
    private EditText shipNameEdit;
    /**
     * Read from the launching intent in setListeners; isEmpty is called on both, so the caller
     * must supply both extras, possibly as empty strings.
     */
    private String userName;
    private String shipName;
    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        hiddenIcon = (ImageView) findViewById(R.id.iv_hidden);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        ownerNameEdit = (EditText) findViewById(R.id.et_name);
        shipNameEdit = (EditText) findViewById(R.id.et_shipnum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_ship_info;
    }

    @Override
    protected void setListeners() {
        hiddenIcon.setVisibility(View.INVISIBLE);
        userName = getIntent().getStringExtra("userName");
        shipName = getIntent().getStringExtra("shipName");
        // A supplied owner name only pre-fills the field; it stays editable.
        if(!userName.isEmpty()){
            ownerNameEdit.setText(""+userName);
        }
        // A supplied ship name is fixed, so the field is disabled. Without one the user must type
        // it.
        if(!shipName.isEmpty()){
            shipNameEdit.setText(""+shipName);
            shipNameEdit.setEnabled(false);
        }else{

            shipNameEdit.setEnabled(true);
        }
        titleView.setText("添加船只信息");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: trimmed owner name, trimmed
                // ship number, then the untrimmed ship number length. For example, "a" fails the
                // length check, while " a" has length 2 and passes.
                if (ownerNameEdit.getText().toString().trim().isEmpty()) {
                    showToast("船主姓名不能为空");
                    ownerNameEdit.requestFocus();
                }else if (shipNameEdit.getText().toString().trim().isEmpty()) {
                    showToast("船号不能为空");
                    shipNameEdit.requestFocus();
                }else if(shipNameEdit.getText().toString().length()<2){
                    showToast("船号不能少于2个字符");
                }  else {
                    submitShip();
                }
            }
        });
        // The phone field shows the app user id; submitShip reads only the owner name and ship
        // number fields.
        phoneEdit.setText(""+Application.getInstance().getAppUserId());

    }

    private void submitShip() {
        // The loading dialog is dismissed in both the response and error callbacks.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId is the channel as a string, and the name and ship fields are sent trimmed.
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getChannel()));
            jsonObject.put("userName", ownerNameEdit.getText().toString().trim());
            jsonObject.put("shipName", shipNameEdit.getText().toString().trim());
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
            // App type 0 sends signMemberId "0" and blank signing fields. Any other type sends the
            // channel, the app user id and the stored "uuid", plus signUuid from
            // ApiConfig.hashSign over the user id, two values from the "user_info" preferences and
            // the channel as a string.
            if (((com.zalbenia.android.jscf.application.Application) this.getApplication()).getAppType() == 0) {
                jsonObject.put("signMemberId", "0");
                jsonObject.put("signPhone", "");
                jsonObject.put("signUuid", "");
                jsonObject.put("tokenUuid", "");
            } else {
                jsonObject.put("signMemberId", ((com.zalbenia.android.jscf.application.Application) this.getApplication()).getChannel());
                jsonObject.put("signPhone", ((Application) this.getApplication()).getAppUserId());
                jsonObject.put("signUuid", ApiConfig.hashSign(((com.zalbenia.android.jscf.application.Application) this.getApplication()).getAppUserId(), sharedPreferences.getString("", ""), sharedPreferences.getString("uuid", ""), ((com.zalbenia.android.jscf.application.Application) this.getApplication()).getChannel() + ""));
                jsonObject.put("tokenUuid", sharedPreferences.getString("uuid", "")); //当前登录用户的uuid
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.addPickUpInfoUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                // The reply is parsed with ImageVo, but only its code and msg are used here.
                ImageVo mResponse = JsonUtils.fromJson(response.toString(), ImageVo.class);
                String code = mResponse.getCode();
                // On "0000" the toast is shown and message 1 is posted 1200 ms later, so the toast
                // appears before the handler finishes the activity.
                if (code.equals("0000")) {
                    showToast(mResponse.getMsg());
                    handler.sendEmptyMessageDelayed(1, 1200);
                } else if (code.equals("2186")) {
                    showToast(mResponse.getMsg());
                    CacheUtils.logoutToLogin(AddShipInfoActivity.this, ((com.zalbenia.android.jscf.application.Application) AddShipInfoActivity.this.getApplication()));
                } else {
                    showToast(mResponse.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged and a generic network message is shown; the form keeps its
                // input.
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.network_error_tips));
                DialogManager.dismissLoadingDialog();

            }
        }) {
            //设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The handler is created during activity construction on the main thread, so finish() runs
     * there. Only what == 1 closes the screen; other messages are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AddShipInfoActivity.this.finish();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Nothing to load here; the intent extras and pre-filling are handled in setListeners.
     */
    @Override
    protected void initData() {

    }
}
