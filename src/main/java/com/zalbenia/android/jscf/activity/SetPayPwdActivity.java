/*
 * A screen for setting a six-character payment password together with the answer to a security
 * question. initData requests the question list. A successful reply fills securityQuestions, the
 * label (set to the first question) and the picker rows, and confirming the picker changes
 * securityQuestionId. The confirm field's watcher keeps pwdMatched up to date. The submit button
 * checks the inputs and then calls submitPayPwd, which posts member id, password and question key
 * with answer. On a success code the handler closes the screen after a delay, and touches outside
 * the focused input hide the soft keyboard.
 */
package com.zalbenia.android.jscf.activity;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.SecurQuestionListVo;
import com.zalbenia.android.jscf.response.SecurQuestionVo;
import com.zalbenia.android.jscf.response.SelectItemVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.SelectDialog;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPwdActivity extends BaseActivity {
    private ImageView rightImage;
    private TextView titleText;
    private ImageButton backButton;
    private EditText payPwdInput;
    private EditText confirmPwdInput;
    private CheckBox confirmPwdCheckBox;
    private CheckBox payPwdCheckBox;
    private TextView securityQuestionText;
    private EditText securityAnswerInput;
    /**
     * Key of the chosen question, taken from getK() and sent as "Q". It stays null until the
     * question load succeeds or the picker confirms a choice.
     */
    private String securityQuestionId;
    /**
     * Picker rows, built in the same order as securityQuestions so that a picker index is also an
     * index into that list. Null until a load succeeds.
     */
    private ArrayList<SelectItemVo> selectItems;
    private Button submitButton;
    /**
     * Written only by the confirm field's watcher, and only when that field holds exactly six
     * characters. Any other length leaves the previous value in place.
     */
    private boolean pwdMatched = false;
    /**
     * Replaced wholesale by the response data on each successful load, not appended to.
     */
    private ArrayList<SecurQuestionListVo> securityQuestions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    /**
     * Message what == 1 arrives 1200 ms after a successful submit and closes the activity. The
     * delay leaves the success toast on screen for a moment first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                finish();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows the loading dialog and posts the member id. The reply is parsed through JsonUtils into
     * SecurQuestionVo, and both the success and error listeners dismiss the dialog on every path.
     */
    private void loadSecurityQuestions() {
        DialogManager.showLoadingDialog(activity).show();


        JSONObject jsonObject = new JSONObject();
        try {

            // Concatenating with "" makes the member id a JSON string whatever type getChannel
            // returns.
            jsonObject.put("memberId", "" + Application.getInstance().getChannel());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(jsonObject.toString() + "   ----");


        // POSTs jsonObject as the body. The anonymous subclass overrides getHeaders to send JSON
        // headers.
        JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSecurQuestionsUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {//加載成功
                LogUtils2.logVerbose(response.toString() + "        -----");
                SecurQuestionVo securQuestionVo = JsonUtils.fromJson(response.toString(), SecurQuestionVo.class);

                // Only the code "0000" counts as success. Any other code shows the server's msg as
                // a toast and leaves the earlier lists unchanged.
                if (securQuestionVo.getCode().equals("0000")) {


                    securityQuestions = securQuestionVo.getData();
                    // questions[i] holds the display text of data item i, so both loops below keep
                    // the server's order.
                    int length = securQuestionVo.getData().size();
                    String questions[] = new String[length];
                    for (int i = 0; i < length; i++) {
                        questions[i] = securQuestionVo.getData().get(i).getQ();
                    }
                    // The first question is selected by default so securityQuestionId is set even
                    // if the user never opens the picker; an empty data list leaves none selected.
                    if (!securityQuestions.isEmpty()) {
                        securityQuestionId = securityQuestions.get(0).getK();
                        // Strips plain space characters from the label, so "a b c" is shown as
                        // "abc". Other whitespace is kept.
                        securityQuestionText.setText("" + securityQuestions.get(0).getQ().replaceAll(" ", ""));
                    }
                    // A fresh list on each successful load, with one row per question and each row
                    // flagged "1" through setIsSelect.
                    selectItems = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        SelectItemVo itemVo = new SelectItemVo();
                        itemVo.setItem("" + questions[i]);
                        itemVo.setIsSelect("1");
                        selectItems.add(itemVo);
                    }

                } else {
                    showToast(securQuestionVo.getMsg());
                }
                // Placed after the if/else so the dialog closes on both the success and the
                // message branches.
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {//加載出错了
                LogUtils2.logVerbose(error.getMessage() + "   --------error");
                // Network and parse failures from Volley all show the same generic service-error
                // string resource.
                showToast(getResources().getString(R.string.center_service_error));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {//添加键值对
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Accept", "application/json");
                hashMap.put("Content-Type", "application/json; charset=UTF-8");
                return hashMap;
            }
        };

        // Enqueued asynchronously, so the fields above change only later, when a listener runs on
        // the main thread.
        Application.getInstance().getRequestQueue().add(requestObject);
    }


    /**
     * Posts a body shaped as {"memberId": ..., "pwd": ..., "security": {"Q": key, "A": answer}},
     * with the password and answer trimmed. Only the code and msg of the reply are used.
     */
    private void submitPayPwd() {
        DialogManager.showLoadingDialog(activity).show();


        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("memberId", "" + Application.getInstance().getChannel());
            jsonObject.put("pwd", payPwdInput.getText().toString().trim());

            JSONObject json0 = new JSONObject();
            // Sends the question key (getK), not the displayed question text.
            json0.put("Q", "" + securityQuestionId);
            json0.put("A", securityAnswerInput.getText().toString().trim());
            jsonObject.put("security", json0);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST, ApiConfig.setEwalletPwdUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {//加載成功
                LogUtils2.logVerbose(response.toString() + "        -----");
                // The reply is read with the same SecurQuestionVo class, and only getCode and
                // getMsg are consulted.
                SecurQuestionVo securQuestionVo = JsonUtils.fromJson(response.toString(), SecurQuestionVo.class);

                if (securQuestionVo.getCode().equals("0000")) {
                    showToast("支付密码设置成功");
                    // Schedules the handler's what == 1 message, so the activity closes 1200 ms
                    // later.
                    handler.sendEmptyMessageDelayed(1, 1200);
                } else {
                    showToast(securQuestionVo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {//加載出错了
                LogUtils2.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.center_service_error));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {//添加键值对
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Accept", "application/json");
                hashMap.put("Content-Type", "application/json; charset=UTF-8");
                return hashMap;
            }
        };

        Application.getInstance().getRequestQueue().add(requestObject);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isTouchOutsideEditText(v, ev)) {
                // v is non-null here, because isTouchOutsideEditText returns false for null.
                hideKeyboard(v.getWindowToken());       //调用方法判断是否需要隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {
        payPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tempS = "" + s;
                if (s.length() == 1) {
                } else if (s.length() > 1) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirmPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tempS = "" + s;
                // Compares the raw confirm text with the trimmed first field, and only at length
                // six. With "123456" in the first field, typing "123456" sets true, while "123457"
                // shows the mismatch toast and sets false.
                if (s.length() == 6&&tempS.equals(payPwdInput.getText().toString().trim())) {
                    pwdMatched = true;
                } else if (s.length() == 6) {
                    showToast("两次密码输入不一致");
                    pwdMatched = false;
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Requests the questions once each time initData runs. The picker rows appear only after a
        // successful reply.
        loadSecurityQuestions();
        securityQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the dialog from whatever selectItems holds at the moment of the click.
                final SelectDialog dialog = new SelectDialog(activity, R.style.DialogActivityTheme, selectItems, "请选择密保问题");
                dialog.show();

                dialog.setListener(new ChoiceDialog.DialogActionListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // Acts only when isFastClick() returns false, so a rapid repeat tap on
                        // confirm is ignored.
                        if (!isFastClick()) {
                            dialog.dismiss();
                            // SelectDialog.selectedIndex is a static field parsed with
                            // Integer.valueOf. It maps straight into securityQuestions because
                            // selectItems was built in the same order.
                            int selectedIndex = Integer.valueOf(SelectDialog.selectedIndex);
                            securityQuestionId = securityQuestions.get(selectedIndex).getK();
                            securityQuestionText.setText("" + securityQuestions.get(selectedIndex).getQ().replaceAll(" ", ""));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setListeners() {

        rightImage.setVisibility(View.GONE);
        titleText.setText("设置支付密码");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Requests the keyboard for the first password field through the delayed showKeyboard.
        showKeyboard(payPwdInput);
        confirmPwdCheckBox.setOnClickListener(new ConfirmPwdToggleListener());
        payPwdCheckBox.setOnClickListener(new PayPwdToggleListener());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first field's length and the answer are checked here; whether the two
                // entries agree depends on pwdMatched, which the confirm field's watcher set
                // earlier, and on both fields still holding the same text.
                if (payPwdInput.getText().toString().length() != 6 || securityAnswerInput.getText().toString().isEmpty()) {
                    // The length check comes first, so if both the password and the answer are
                    // invalid, only the password message appears.
                    if (payPwdInput.getText().toString().length() != 6) {
                        showToast("支付密码不满足条件");
                    } else if (securityAnswerInput.getText().toString().isEmpty()) {
                        showToast("密保问题不能为空");
                    }

                } else if (pwdMatched && payPwdInput.getText().toString().trim().equals(confirmPwdInput.getText().toString().trim())) {
                    submitPayPwd();
                } else {
                    showToast("两次密码输入不一致");
                }
            }
        });

    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_check_pay_pass).setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.head_view_title);
        backButton = (ImageButton) findViewById(R.id.head_view_back_btn);
        rightImage = (ImageView) findViewById(R.id.head_view_right_image);
        securityQuestionText = (TextView) findViewById(R.id.dialog_select_text);
        payPwdInput = (EditText) findViewById(R.id.ewallet_pwd_input);
        confirmPwdInput = (EditText) findViewById(R.id.ewallet_confirm_pwd_input);
        confirmPwdCheckBox = (CheckBox) findViewById(R.id.ewallet_is_show_pwd_1);
        payPwdCheckBox = (CheckBox) findViewById(R.id.ewallet_is_show_pwd_2);
        submitButton = (Button) findViewById(R.id.submit_ewallet_info_btn);
        securityAnswerInput = (EditText) findViewById(R.id.ewallet_security_input);
    }

    /**
     * Waits 200 ms on a Timer thread, then asks the InputMethodManager to show the soft keyboard
     * for editText with flags 0.
     */
    public void showKeyboard(final EditText editText) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }

        }, 200);


    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Returns true only for a focused EditText whose window bounds do not contain the touch
        // point. A view at left 40 and top 300 sized 200x60 counts as inside only for 40 < x < 240
        // and 300 < y < 360, so its edges count as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null focus or a focused view that is not an EditText never triggers hiding.
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token, such as a view not attached to a window, is skipped. HIDE_NOT_ALWAYS is
        // the flag passed to hideSoftInputFromWindow.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //密码显隐切换
    private class ConfirmPwdToggleListener implements View.OnClickListener {
        /**
         * When the box is checked, the confirm field shows plain text, and when unchecked it masks
         * the text again. Each change also swaps the box's icon and places the cursor at the end
         * of any existing text.
         */
        @Override
        public void onClick(View v) {
            if (confirmPwdCheckBox.isChecked()) {
                confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                if (!confirmPwdInput.getText().toString().isEmpty()) {
                    confirmPwdInput.setSelection(confirmPwdInput.getText().toString().length());
                }
                confirmPwdCheckBox.setBackgroundResource(R.drawable.icon_pwd_open);
            } else {
                confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (!confirmPwdInput.getText().toString().isEmpty()) {
                    confirmPwdInput.setSelection(confirmPwdInput.getText().toString().length());
                }
                confirmPwdCheckBox.setBackgroundResource(R.drawable.icon_pwd_close);
            }
        }
    }

    //密码显隐切换
    private class PayPwdToggleListener implements View.OnClickListener {
        /**
         * Does the same as the confirm toggle, but for the first password field and its own
         * checkbox.
         */
        @Override
        public void onClick(View v) {
            if (payPwdCheckBox.isChecked()) {
                payPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                if (!payPwdInput.getText().toString().isEmpty()) {
                    payPwdInput.setSelection(payPwdInput.getText().toString().length());
                }
                payPwdCheckBox.setBackgroundResource(R.drawable.icon_pwd_open);
            } else {
                payPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (!payPwdInput.getText().toString().isEmpty()) {
                    payPwdInput.setSelection(payPwdInput.getText().toString().length());
                }
                payPwdCheckBox.setBackgroundResource(R.drawable.icon_pwd_close);
            }
        }
    }


}
