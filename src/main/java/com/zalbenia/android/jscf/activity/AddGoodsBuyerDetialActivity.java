/*
 * Collects a user name and a ship name and posts them, with member and signing data, to
 * ApiConfig.addPickUpInfoUrl(). setListeners prefills both fields from the launching Intent's
 * userName and shipName extras and locks the ship field when a ship name was passed. The submit
 * button validates the fields before calling submitBuyerInfo. On reply "0000" a toast shows and
 * the handler closes the screen 1200 ms later, while "2186" sends the user through
 * CacheUtils.logoutToLogin.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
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
import com.zalbenia.android.jscf.utils.log.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGoodsBuyerDetialActivity extends BaseActivity {
    private TextView titleView;
    private ImageButton backButton;
    private ImageView headImage;
    private Button submitButton;
    private TextView memberNameView;
    private EditText userNameEdit;
    private EditText shipNameEdit;
    /**
     * Intent extras read in setListeners only to prefill the fields; submitBuyerInfo reads the
     * edit fields, not these.
     */
    private String shipName;
    private String userName;

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        headImage = (ImageView) findViewById(R.id.iv_tab_icon);
        submitButton = (Button) findViewById(R.id.btn_saoyisao);
        memberNameView = (TextView) findViewById(R.id.tv_memberName);
        userNameEdit = (EditText) findViewById(R.id.et_distribution_person);
        shipNameEdit = (EditText) findViewById(R.id.et_ship_name);
    }

    @Override
    protected void initData() {
        // The member name view shows the application's user id.
        String userId = Application.getInstance().getAppUserId();
        memberNameView.setText(userId);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_goods_buyer_detial;
    }

    /**
     * For app type 0 it sends signMemberId "0" and empty sign fields. Any other type signs with
     * ApiConfig.hashSign over the user id, the stored "st", the stored "uuid" and the channel from
     * the user_info preferences, and sends that uuid as tokenUuid. Missing preferences fall back
     * to empty strings.
     */
    private void submitBuyerInfo() {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getChannel()));
            jsonObject.put("userName", userNameEdit.getText().toString().trim());
            jsonObject.put("shipName", shipNameEdit.getText().toString().trim());
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);

            if (((Application) getApplication()).getAppType() == 0) {
                jsonObject.put("signMemberId", "0");
                jsonObject.put("signPhone", "");
                jsonObject.put("signUuid", "");
                jsonObject.put("tokenUuid", "");
            } else {
                jsonObject.put("signMemberId", ((Application) getApplication()).getChannel());
                jsonObject.put("signPhone", ((Application) getApplication()).getAppUserId());
                jsonObject.put("signUuid", ApiConfig.hashSign(((Application) getApplication()).getAppUserId()
                        , sharedPreferences.getString("st", "")
                        , sharedPreferences.getString("uuid", "")
                        , ((Application) getApplication()).getChannel() + ""));
                jsonObject.put("tokenUuid", sharedPreferences.getString("uuid", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.addPickUpInfoUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        // Every reply is parsed as ImageVo only for its code and msg, and msg is
                        // shown whatever the code.
                        ImageVo imageVo = JsonUtils.fromJson(response.toString(), ImageVo.class);
                        String code = imageVo.getCode();
                        if (code.equals("0000")) {
                            showToast(imageVo.getMsg());
                            // The screen finishes 1200 ms later through handler message 1 instead
                            // of at once, so the toast appears first.
                            handler.sendEmptyMessageDelayed(1,1200);
                        } else if (code.equals("2186")) {
                            showToast(imageVo.getMsg());
                            CacheUtils.logoutToLogin(AddGoodsBuyerDetialActivity.this, (Application) AddGoodsBuyerDetialActivity.this.getApplication());
                        } else {
                            showToast(imageVo.getMsg());
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the network_error string and dismisses the dialog, and
                // the form stays open for another try.
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.network_error));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    @Override
    protected void setListeners() {
        // Both extras must be present: isEmpty is called on them directly, with no null check.
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName") ;
        shipName = intent.getStringExtra("shipName") ;
        if (!userName.isEmpty()) {
            userNameEdit.setText("" + userName);
        }
        if (!shipName.isEmpty()) {
            shipNameEdit.setText("" + shipName);
            // A ship name passed in is locked; an empty one leaves the field editable.
            shipNameEdit.setEnabled(false);
        } else {
            shipNameEdit.setEnabled(true);
        }
        headImage.setVisibility(View.INVISIBLE);
        titleView.setText("添加收货人信息");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: empty ship name, then
                // empty user name, then a ship name shorter than 2 characters. For example, "A"
                // gets the 2-character toast and "AB" is submitted.
                if (shipNameEdit.getText().toString().trim().isEmpty()) { //船号不能为空
                    showToast("船号不能为空");
                    shipNameEdit.requestFocus();
                } else if (userNameEdit.getText().toString().trim().isEmpty()) {
                        showToast("取货人姓名不能为空");
                        userNameEdit.requestFocus();
                }else if (shipNameEdit.getText().toString().length() < 2) {
                    showToast("船号不能少于2个字符");
                } else {
                    submitBuyerInfo();
                }
            }
        });
    }

    /**
     * Only message 1, sent after a "0000" reply, is acted on; it finishes the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish() ;
            }
            super.handleMessage(msg);
        }
    } ;
}
