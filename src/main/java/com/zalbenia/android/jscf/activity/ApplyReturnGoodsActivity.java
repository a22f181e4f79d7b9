/*
 * Collects and submits a goods return request. initData takes the return details passed in the
 * launching Intent and shows their total price. Tapping the reason text opens a selection dialog,
 * and the chosen reason's array index is written back into backReasonIndex. Submit copies the memo
 * and that index into returnDetails, turns it into JSON and posts it with Volley. The response
 * code decides whether to open the order detail, close the screen, or stay for a retry. A
 * touch-down outside the focused text field hides the soft keyboard.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ReturnGoodDetialsVo;
import com.zalbenia.android.jscf.response.ReturnGoodsSubmitVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyReturnGoodsActivity extends BaseActivity {

    private ImageButton backButton;
    private Button submitButton;
    private EditText totalPriceEdit, memoEdit;
    List<Object> goodsList = new LinkedList<Object>();
    List<Object> goodsDetailsList = new LinkedList<Object>();
    TextView reasonView;
    /**
     * Holds the request body. initData replaces this default with the Intent extra, and
     * submitReturnRequest writes the memo and reason into it just before sending.
     */
    ReturnGoodDetialsVo returnDetails = new ReturnGoodDetialsVo();
    /**
     * Index into R.array.back_reason. The starting value 0 matches the first reason that initView
     * displays. ReasonSelectionHandler overwrites it when the user confirms a choice.
     */
    int backReasonIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_return_goods;
    }

    @Override
    protected void setListeners() {

    }
    private void submitReturnRequest() {
        // Every path through the response and error listeners dismisses this dialog again.
        DialogManager.showProgressDialog(activity, "正在获取数据,请稍后...").show();
        JSONObject jsonObject = new JSONObject();
        try {
            returnDetails.setBackMemo(memoEdit.getText().toString().trim());
            // Sent as a string, so the third reason in the array goes out as "2".
            returnDetails.setBackReason(backReasonIndex+"");
            // Relies on returnDetails.toString() producing JSON text. If parsing fails, the trace
            // is printed and the empty object created above is posted instead.
            jsonObject = new JSONObject(returnDetails.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, ApiConfig.refundSubmitUrl(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        ReturnGoodsSubmitVo rooVo = JsonUtils.fromJson(response.toString(), ReturnGoodsSubmitVo.class);
                        String code = rooVo.getCode();
                        // "0000" opens the order detail for the orderId in the response and closes
                        // this screen. "2018" shows the server message and closes. Any other code
                        // shows the message and keeps the form open so the user can resubmit.
                        if (code.equals("0000")) {
                            showToast("退货申请成功！");
                            Intent intent = new Intent(activity, GoodsOrderDetailActivity.class);
                            intent.putExtra("orderId", rooVo.getData().getOrderId());
                            startActivity(intent);
                            finish();
                        }else if (code.equals("2018")) {
                            showToast(rooVo.getMsg());
                            finish();
                        } else {
                            showToast(rooVo.getMsg());
                        }
                        DialogManager.dismissProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                // Network and HTTP failures never reach the code checks above; they show only a
                // generic string resource.
                showToast(getResources().getString(R.string.data_get_fail));
                DialogManager.dismissProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares JSON for both the request body and the expected reply.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };
        // Volley delivers both listeners on the main thread, so they can update views and start
        // activities directly.
        Application.getInstance().getRequestQueue().add(jsonObjReq);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checking only ACTION_DOWN runs the test once per gesture. The event is always passed on
        // to super, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void initView() {
        reasonView = (TextView) findViewById(R.id.order_reason_tv);
        submitButton = (Button) findViewById(R.id.tv_submit);
        totalPriceEdit = (EditText) findViewById(R.id.order_totalprice_et);
        memoEdit = (EditText) findViewById(R.id.order_memo_et);


        // Keeps "0" in the price field when no return details arrive in the Intent.
        totalPriceEdit.setText("0");
        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReturnRequest();
            }
        });
        String[] reasons = getResources().getStringArray(R.array.back_reason);
        reasonView.setText(""+reasons[0]);
        reasonView.setOnClickListener(new ReasonClickListener(this, reasons));
    }

    @Override
    protected void initData() {
        // Reads the details from the "returnDate" extra. initData uses totalPriceEdit, so it needs
        // initView to have bound that field first.
        returnDetails = (ReturnGoodDetialsVo) getIntent().getSerializableExtra("returnDate");
        if(returnDetails != null){
            totalPriceEdit.setText(returnDetails.getTotalPrice());
        }
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {

        // A null focus or a focused view that is not an EditText counts as not outside, so the
        // keyboard is left alone.
        if ((v != null) && (v instanceof EditText)) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);

            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // Compares the touch point against the field's window rectangle using strict bounds,
            // so edges count as outside. For example, a field at (40,200) sized 300x60 contains x
            // from 41 to 339 and y from 201 to 259.
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {

                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it to show explicitly.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
