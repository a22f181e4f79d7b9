/*
 * Lets the member prove their identity by answering one of their security questions, then opens
 * the pay-password reset screen. initData loads the member's questions, fills the spinner with
 * their texts and stores the full list in questionList. The spinner listener keeps
 * selectedQuestionKey in step with that list, and the submit button posts that key with the typed
 * answer. Both requests show the shared loading dialog first and dismiss it in every callback.
 * initView must run before setListeners, because setListeners uses the views that initView looks
 * up.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.SecurQuestionListVo;
import com.zalbenia.android.jscf.response.SecurQuestionVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifySecurityCodeActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    private EditText answerInput;
    private Spinner questionSpinner;
    private TextView titleView;
    private ImageView hintImage;
    private ImageButton backButton;
    private Button submitButton;

    /**
     * Entries from the last successful load; position i in the spinner matches index i here
     * because the adapter's array is built from this list in the same order.
     */
    private ArrayList<SecurQuestionListVo> questionList = new ArrayList<>();
    /**
     * Key ("K") of the chosen question, sent as "Q" in submitAnswer; until it is set, the string
     * concatenation there sends the text null.
     */
    private String selectedQuestionKey;

    /**
     * Posts a body such as {"memberId":"42","security":{"Q":"k1","A":"blue"}}, where the answer
     * has been trimmed, and handles the reply on Volley's main-thread callbacks.
     */
    private void submitAnswer() {

        DialogManager.showLoadingDialog(activity).show();

        JSONObject jo = new JSONObject();
        try {
            // Prefixing with "" turns the user id into a JSON string whatever its Java type.
            jo.put("memberId", "" + Application.getInstance().getAppUserId());
            JSONObject jo2 = new JSONObject();
            jo2.put("Q", "" + selectedQuestionKey);
            jo2.put("A", answerInput.getText().toString().trim());
            jo.put("security", jo2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jo.toString() + "   ----");


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.verifySecurQAUrl(),
                jo,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        SecurQuestionVo base = JsonUtils.fromJson(response.toString(),
                                SecurQuestionVo.class);
                        // Only the code "0000" counts as success; the server's message is toasted
                        // in both branches.
                        if (base.getCode().equals("0000")) {
                            // The reset screen is started before finish(), so pressing back there
                            // does not return to this question screen.
                            Intent intent = new Intent(VerifySecurityCodeActivity.this, ReSetPayPwdAcitvity.class);
                            startActivity(intent);
                            showToast(base.getMsg());
                            finish();
                        } else {
                            showToast(base.getMsg());
                        }

                        // The dialog is dismissed after either branch, so a rejected answer leaves
                        // the user free to try again.
                        DialogManager.dismissLoadingDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                        // Network and HTTP failures show a generic string resource instead of the
                        // server message.
                        showToast(getResources().getString(R.string.http_error));
                        DialogManager.dismissLoadingDialog();
                    }
                }
        ) {
            // Both requests override the headers to declare JSON for the sent body and the
            // expected reply.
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
     * Asks the server for this member's questions and binds the question texts ("Q") to the
     * spinner. For example, data [{Q:"Pet?",K:"k1"},{Q:"City?",K:"k2"}] shows "Pet?" and "City?",
     * and k1 is preselected.
     */
    private void loadSecurityQuestions() {
        DialogManager.showLoadingDialog(activity).show();

        JSONObject jo = new JSONObject();
        try {
            jo.put("memberId", "" + Application.getInstance().getAppUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jo.toString() + "   ----");


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getSecurQuestionsUrl(), jo,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        SecurQuestionVo base = JsonUtils.fromJson(response.toString(),
                                SecurQuestionVo.class);
                        if (base.getCode().equals("0000")) {
                            // The server list replaces the field, so later spinner positions index
                            // into this new list.
                            questionList = base.getData();
                            int size = base.getData().size();
                            String[] array = new String[size];
                            for (int i = 0; i < size; i++) {
                                array[i] = base.getData().get(i).getQ();
                            }
                            ArrayAdapter adapter = new ArrayAdapter(VerifySecurityCodeActivity.this,
                                    android.R.layout.simple_spinner_item, array);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            questionSpinner.setAdapter(adapter);
                            // An empty data list leaves no key preselected; the spinner adapter is
                            // then set with no items.
                            if (!questionList.isEmpty()) {
                                selectedQuestionKey = questionList.get(0).getK();
                            }
                        } else {
                            showToast(base.getMsg());
                        }

                        DialogManager.dismissLoadingDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                        showToast(getResources().getString(R.string.http_error));
                        DialogManager.dismissLoadingDialog();
                    }
                }
        ) {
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
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_security_code;
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.ibBack);
        hintImage = (ImageView) findViewById(R.id.iv_right_bg);
        questionSpinner = (Spinner) findViewById(R.id.spinner_dbwt);
        submitButton = (Button) findViewById(R.id.btn_ok_dbwtA);
        answerInput = (EditText) findViewById(R.id.et_dbwtA);
    }

    @Override
    protected void setListeners() {
        // The right-hand header image is hidden, and the title is set to the screen's heading.
        hintImage.setVisibility(View.INVISIBLE);
        titleView.setText("验证密保问题");

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity itself handles selection, through onItemSelected below.
        questionSpinner.setOnItemSelectedListener(this);

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty or whitespace-only answer stops here with a prompt, so submitAnswer
                // never sends an empty "A".
                if (answerInput.getText().toString().trim().isEmpty()) {
                    showToast("请输入密保问题答案");
                    return;
                }
                submitAnswer();
            }
        });
    }

    @Override
    protected void initData() {
        // The question list is loaded once, when data is initialised.
        loadSecurityQuestions();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The switch on the parent's id limits the update to the question spinner; the position is
        // used as an index into questionList.
        switch (parent.getId()) {
            case R.id.spinner_dbwt:
                selectedQuestionKey = questionList.get(position).getK();
                break;
        }
    }

    /**
     * With nothing selected, the previous key is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
