/*
 * Lets the user change the payment password by entering the current one and a new one. initView
 * binds the widgets, sets the toolbar title in code and installs focus listeners; setListeners
 * wires the two show/hide toggles plus the submit and back buttons. initData opens the soft
 * keyboard on the old-password field. A submit click is validated in onClick, and if it passes,
 * changeTradePassword posts a JSON body to ApiConfig.modifyEwalletPwdUrl() through the shared
 * Volley queue. A success code closes the screen; any other outcome only shows a toast and leaves
 * the fields as typed.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.zalbenia.android.jscf.response.SecurityCodeVo;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SureChangeTradePwdActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Current and new password inputs; their trimmed text becomes oldPwd and pwd in the request
     * body.
     */
    private EditText oldPwdEdit,newPwdEdit;

    /**
     * Checkboxes whose checked state decides, in the toggle listeners, whether each field is
     * masked or shown in plain text.
     */
    private CheckBox newPwdToggle,oldPwdToggle;

    private TextView submitButton;

    private ImageButton backButton;

    /**
     * Icons next to the fields; their background follows focus through the listeners set in
     * initView.
     */
    private ImageButton oldPwdIcon,newPwdIcon;

    /**
     * Toolbar title view; initView sets its text to the payment-password caption.
     */
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**改变密码*/
    private void changeTradePassword(){
        // Trimmed field text goes into the body, so spaces around either password are never sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pwd",newPwdEdit.getText().toString().trim());
            jsonObject.put("oldPwd",oldPwdEdit.getText().toString().trim());
            jsonObject.put("phone", Application.getInstance().getAppUserId());
            // Besides the user id under phone, this endpoint also receives
            // Application.getChannel() under memberId.
            jsonObject.put("memberId", Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POSTs to ApiConfig.modifyEwalletPwdUrl(); the listeners below run later, once the reply
        // or an error arrives.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.modifyEwalletPwdUrl(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString()+"        -----");
                        // The reply is mapped onto SecurityCodeVo, and only a code equal to the
                        // string 0000 is treated as success.
                        SecurityCodeVo codeVo = JsonUtils.fromJson(response.toString(), SecurityCodeVo.class);
                        if(codeVo.getCode().equals("0000")){
                            showToast("支付密码修改成功！");
                            // On success this screen only finishes, returning to the activity
                            // beneath it; there is no redirect to login.
                            SureChangeTradePwdActivity.this.finish();
                        }else{
                            // Other codes show the server's msg, and both fields keep their text
                            // for another try.
                            showToast(codeVo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or HTTP errors show only the generic service_error string; the error
                // message goes to the verbose log.
                DebugLog.logVerbose(error.getMessage()+"   --------error");
                showToast(getResources().getString(R.string.service_error));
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
        // Returns immediately after queuing; nothing here waits for the server.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Relies on the widget fields from initView, so calling it earlier would throw
     * NullPointerException.
     */
    @Override
    protected void setListeners() {
        newPwdToggle.setOnClickListener(new NewPwdToggleListener());
        oldPwdToggle.setOnClickListener(new OldPwdToggleListener());
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sure_change_tradepwd;
    }

    @Override
    protected void initView() {
        // The casts assume these ids have these view types in activity_sure_change_tradepwd.
        oldPwdIcon = (ImageButton)findViewById(R.id.img_oldpwd);
        newPwdIcon = (ImageButton)findViewById(R.id.img_newpwd);
        oldPwdEdit = (EditText) findViewById(R.id.oldPwd_editText);
        newPwdEdit = (EditText) findViewById(R.id.newPwd_editText);
        newPwdToggle = (CheckBox) findViewById(R.id.newPwd_toggle_button);
        oldPwdToggle = (CheckBox) findViewById(R.id.oldPwd_toggle_button);
        submitButton = (TextView) findViewById(R.id.submit_button);
        backButton = (ImageButton) findViewById(R.id.toolbar_back_button);
        /**更改左侧图标的颜色*/
        oldPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    oldPwdIcon.setBackgroundResource(R.drawable.ic_login_pwd_selected);
                    if(oldPwdEdit.getText().toString().isEmpty() == false){
                        oldPwdEdit.setSelection(oldPwdEdit.getText().toString().length());
                    }
                }else{
                    oldPwdIcon.setBackgroundResource(R.drawable.ic_login_pwd_normal);
                }
            }
        });
        // The new-password field follows the same rule with its newpwd drawables.
        newPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    newPwdIcon.setBackgroundResource(R.drawable.ic_login_newpwd_selected);
                    if(newPwdEdit.getText().toString().isEmpty() == false){
                        newPwdEdit.setSelection(newPwdEdit.getText().toString().length());
                    }
                }else{
                    newPwdIcon.setBackgroundResource(R.drawable.ic_login_newpwd_normal);
                }
            }
        });

        oldPwdEdit.addTextChangedListener(new TextWatcher() {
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

        // The title is assigned here after the other lookups, so it replaces whatever text the
        // layout gives this view.
        titleView = (TextView)this.findViewById(R.id.title_textView);
        titleView.setText("修改支付密码");
    }

    @Override
    protected void initData() {
        // Opens the keyboard on the old-password field, the first one validated on submit.
        showKeyboard(oldPwdEdit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit_button:
                // Order of checks: blank old, blank new, then format. An all-space entry such as
                // two spaces is blank after trim and stops at the first matching check.
                if(oldPwdEdit.getText().toString().trim().equals("")){
                    showToast("请输入原密码");
                }else if(newPwdEdit.getText().toString().trim().equals("")){
                    showToast("请输入新密码");
                }else if(CommonUtils.isValidAccount(newPwdEdit.getText().toString())){
                    changeTradePassword();
                }else{
                    // Only the new field is cleared and focused after a format failure; the old
                    // password is kept.
                    showToast("新密码格式不正确!");
                    newPwdEdit.setText("");
                    newPwdEdit.requestFocus();
                }
                break;
            case R.id.toolbar_back_button:
                // Back closes the screen without sending a request.
                SureChangeTradePwdActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checked shows the new password in plain text with the ic_selected background; unchecked
     * masks it with ic_unselected.
     */
    private class NewPwdToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (newPwdToggle.isChecked()) {
                newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //对光标进行重置，使其位于已输入内容的最后一位
                if(newPwdEdit.getText().toString().isEmpty() == false){
                    newPwdEdit.setSelection(newPwdEdit.getText().toString().length());
                }
                newPwdToggle.setBackgroundResource(R.drawable.ic_selected);
            } else {
                newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //对光标进行重置，使其位于已输入内容的最后一位
                if(newPwdEdit.getText().toString().isEmpty() == false){
                    newPwdEdit.setSelection(newPwdEdit.getText().toString().length());
                }
                newPwdToggle.setBackgroundResource(R.drawable.ic_unselected);
            }
        }
    }


    /**
     * Mirror of NewPwdToggleListener for the old-password field and its checkbox.
     */
    private class OldPwdToggleListener implements  View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (oldPwdToggle.isChecked()) {
                oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //对光标进行重置，使其位于已输入内容的最后一位
                if(oldPwdEdit.getText().toString().isEmpty() == false){
                    oldPwdEdit.setSelection(oldPwdEdit.getText().toString().length());
                }
                oldPwdToggle.setBackgroundResource(R.drawable.ic_selected);
            } else {
                oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //对光标进行重置，使其位于已输入内容的最后一位
                if(oldPwdEdit.getText().toString().isEmpty() == false){
                    oldPwdEdit.setSelection(oldPwdEdit.getText().toString().length());
                }
                oldPwdToggle.setBackgroundResource(R.drawable.ic_unselected);
            }
        }
    }



    // 显示键盘
    public void showKeyboard(final EditText et) {
        // Schedules a one-off task 200 ms later on a fresh Timer thread, which asks the
        // InputMethodManager to show the keyboard for et with flags 0.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 0);
            }

        }, 200);

    }

}
