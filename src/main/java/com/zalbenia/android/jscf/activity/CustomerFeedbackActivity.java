/*
 * Collects a feedback text, a contact value and a feedback type, checks them, and posts them as
 * JSON to ApiConfig.adviceUrl() through the application's Volley queue. initView binds the views
 * and wires the submit, back and type-picker clicks. setListeners reads contactEdit and
 * adviceEdit, so it needs initView to have run first; it prefills the contact field and toggles
 * the submit button as the advice text changes. The adviceType field and feedbackTypeView are
 * shared with FeedbackTypePicker and FeedbackTypePickerListener, which write the chosen index and
 * its label into them. After a "0000" reply, the screen clears and locks the input and closes
 * itself through finishHandler; touches outside the focused EditText hide the soft keyboard.
 */
package com.zalbenia.android.jscf.activity;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.PersonInfoVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.CommonUtils;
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

public class CustomerFeedbackActivity extends BaseActivity{

    /**
     * Package-private so FeedbackTypePickerListener can set the label of the chosen type.
     */
    TextView feedbackTypeView;
    private EditText contactEdit, adviceEdit;
    private TextView submitButton;
    private ImageButton backButton;
    /**
     * Index into the R.array.feedbackType options, sent as the adviceType field. It starts at 0 to
     * match the first option that initView shows, and FeedbackTypePickerListener replaces it on
     * confirm.
     */
    int adviceType=0;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_feedback;
    }

    /**
     * Shows the loading dialog and disables the submit button before posting, so a second tap
     * cannot send a duplicate while the request is in flight. Every response and error path
     * dismisses the dialog, and every path except code "0000" enables the button again.
     */
    private void submitAdvice() {

        DialogManager.showLoadingDialog(activity).show();
        submitButton.setEnabled(false);

        // Both text fields are trimmed, so the body carries the same values that onClick checked.
        // A JSONException is only printed, and the request still goes out with whatever keys were
        // already put.
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId is filled from getChannel(), not getAppUserId(), and sent as a string.
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getChannel()));
            jsonObject.put("adviceType",adviceType);
            jsonObject.put("advice",adviceEdit.getText().toString().trim());
            jsonObject.put("contact",contactEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(jsonObject.toString());

        // Volley calls onResponse and onErrorResponse on the main thread, so the view updates
        // inside them are made directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.adviceUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----");
                // The body is parsed again into PersonInfoVo only to read its code and msg.
                PersonInfoVo mHttpResponse = JsonUtils.fromJson(jsonObject.toString(), PersonInfoVo.class);
                String code = mHttpResponse.getCode();

                // Message 1, delayed by 1200 ms, closes the screen. Meanwhile the advice box is
                // emptied and disabled. Emptying it also fires afterTextChanged, which switches
                // the button to the anniu3 background and disables it as well.
                if (code.equals("0000")) {
                    finishHandler.sendEmptyMessageDelayed(1,1200);
                    showToast("我们已经收到您的反馈，感谢您的反馈！");
                    adviceEdit.setText("");
                    adviceEdit.setEnabled(false);
                    submitButton.setEnabled(false);
                } else if(code.equals("3034")){
                    showCancelDialog(mHttpResponse.getMsg());
                    submitButton.setEnabled(true);
                } else {
                    showToast(mHttpResponse.getMsg());
                    submitButton.setEnabled(true);
                }

                DialogManager.dismissLoadingDialog();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                // Any Volley failure (timeout, no connection, HTTP error) gets the same generic
                // network toast.
                showToast(getResources().getString(R.string.toast_network_erroy));
                DialogManager.dismissLoadingDialog();
                submitButton.setEnabled(true);
            }
        }) {
            // Overrides Volley's default header map to ask for JSON and to declare a UTF-8 JSON
            // body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Only a message whose what is 1 calls finish(). submitAdvice posts that message 1200 ms after
     * a successful submit.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish();
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Runs before any child view sees the touch. On each finger-down it hides the keyboard when
     * the focused view is an EditText and the touch lies outside it. The event is always passed
     * on, so the tapped view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void setListeners() {

        // Prefills the contact with getAppUserId() and puts the cursor at the end of that text.
        contactEdit.setText(Application.getInstance().getAppUserId());
        contactEdit.setSelection(Application.getInstance().getAppUserId().toString().length());

        adviceEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

            }
            public void beforeTextChanged(CharSequence s, int arg1,
                                          int arg2, int arg3) {

            }
            // Non-empty advice enables the button with the btu_red background; empty advice
            // disables it with anniu3. Whitespace-only text counts as non-empty here, and the
            // onClick check trims and rejects it.
            public void afterTextChanged(Editable arg0) {


                if (!adviceEdit
                        .getText().toString().toString().equals("")) {
                    submitButton.setEnabled(true);
                    submitButton
                            .setBackgroundResource(R.drawable.btu_red);
                } else {
                    submitButton
                            .setBackgroundResource(R.drawable.anniu3);
                    submitButton.setEnabled(false);
                }

            }
        });

    }

    @Override
    protected void initView() {

        feedbackTypeView = (TextView) findViewById(R.id.tvFeedbackType);
        contactEdit = (EditText) findViewById(R.id.etContact);
        adviceEdit = (EditText) findViewById(R.id.etAdvice);
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        // The hint is wrapped in an AbsoluteSizeSpan of 16. The true flag makes that size dip, so
        // the hint is sized apart from the field's own text size.
        SpannableString ss = new SpannableString("请输入您的联系方式");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ssr = new SpannedString(ss);
        contactEdit.setHint(ssr);
        // Checks run in order: the trimmed advice must be non-empty, then the trimmed contact must
        // be non-empty, then CommonUtils.isValidPhone must accept it. Only the first failing check
        // shows a toast. For example, advice of "  " is rejected at the first step even though the
        // button was enabled.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adviceEdit.getText().toString().trim().equals("")) {
                    showToast("意见不能为空！");
                } else if(contactEdit.getText().toString().trim().equals("")){
                    showToast("手机号不能为空");
                } else if(!CommonUtils.isValidPhone(contactEdit.getText().toString().trim())){
                    showToast("请输入正确手机号!");
                } else {
                    submitAdvice();
                }
            }
        });

        // Starts disabled; the TextWatcher added in setListeners enables it once advice text
        // exists.
        submitButton.setEnabled(false);

        backButton = (ImageButton) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first entry is shown by default, matching adviceType 0. The picker gets the same
        // array so that the chosen index maps back to its label.
        final String[] options = getResources().getStringArray(R.array.feedbackType);
        feedbackTypeView.setText(options[0] + "");
        feedbackTypeView.setOnClickListener(new FeedbackTypePicker(this, options));
    }

    /**
     * Builds the JSON string that ChoiceDialog reads, with the keys title, info, ok and cancle.
     * Both buttons only dismiss the dialog. A JSONException is printed and no dialog is shown.
     */
    protected void showCancelDialog(String info) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", "撤销申请");
            object.put("info", info);
            object.put("ok", "确定");
            object.put("cancle", "取消");
            String dataString = object.toString();
            final ChoiceDialog dialog = new ChoiceDialog(this, R.style.Theme_dialog, dataString);
            dialog.show();
            dialog.setListener(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the event coordinates with the view's window position extended by its width and
     * height. The comparisons are strict, so a touch exactly on an edge counts as outside.
     * Example: an EditText at (40, 300) sized 600×100 spans x 40..640 and y 300..400, so a tap at
     * y=450 returns true. A null or non-EditText focus returns false.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int coordinates[] = {0, 0};
            view.getLocationInWindow(coordinates); //获取EditText在当前窗口内的绝对坐标
            int left = coordinates[0];
            int top = coordinates[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom); //点击的位置是否在EditText的框中,取反
        }
        return false;
    }

    /**
     * A null token is skipped. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
