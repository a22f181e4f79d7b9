/*
 * Shows a six-digit payment password prompt whose title, message, member id and button labels come
 * from a JSON string given to the constructor. An EditText holds the real input, while six
 * TextView slots mirror only its length. Tapping any slot or the surrounding row refocuses the
 * field and reopens the soft keyboard. Pressing OK copies a six-character entry into the static
 * Constants.PAY_PWD and then calls the MyDialogCallBack set through setOnClick; the forget link
 * and the close icon call its cancel callback instead. doCheckPassTypeTask posts the stored member
 * id through Volley and, depending on the returned code, opens FindPayPassActivity or
 * VerifySecurityCodeActivity.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.FindPayPassActivity;
import com.zalbenia.android.jscf.activity.VerifySecurityCodeActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAlertPwdDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * JSON text read by initData; the keys used are title, info, memberId, ok and cancle.
     */
    private String msg;
    private Button btn_ok, btn_cancle;
    private TextView tv_msg, tv_title,tv_pass1,tv_pass2, tv_pass3,tv_pass4,tv_pass5,tv_pass6,tv_click;
    private EditText edt_pwd;
    private LinearLayout ll_open;
    private ImageView img_cancle;
    private TextView tvForgetPass;
    /**
     * Receives every button result; it must be set with setOnClick before the dialog can be
     * tapped, since each handler calls it directly.
     */
    private MyDialogCallBack click = null;
    /**
     * Filled from the "memberId" key in initData and sent in the request body built by
     * doCheckPassTypeTask; it stays null if msg was null or not valid JSON.
     */
    private String memberId;
    public PayAlertPwdDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayAlertPwdDialog(Context context, int theme,String msg) {
        super(context, theme);
        this.context = context;
        this.msg = msg;
    }

    private void initData() {
        JSONObject json = null;
        try {
            // Runs after the views are bound in onCreate. With the one-argument constructor msg is
            // null, so nothing is parsed and the labels keep their layout
            // text.
            if (msg == null) {
                return;
            }
            // Text that is not valid JSON throws here and is caught below, so no label or member
            // id is applied.
            json = new JSONObject(msg);
            // optString gives an empty string for a missing key, so an absent title or info blanks
            // that label instead of keeping the layout text.
            String title = json.optString("title");
            String info = json.optString("info");
            memberId = json.optString("memberId");

            tv_msg.setText(info);
            tv_title.setText(title);
            // getString throws on a missing key, and both values are read before either setText,
            // so a missing "ok" or "cancle" leaves both buttons with their layout labels.
            try {
                String ok = json.getString("ok");
                String cancle = json.getString("cancle");
                btn_ok.setText(ok);
                btn_cancle.setText(cancle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.pay_pwd_alert_dialog);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
        ll_open = (LinearLayout) findViewById(R.id.ll_open);

        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        tv_click=(TextView) findViewById(R.id.tv_click);
        tv_pass1=(TextView) findViewById(R.id.tv_pass1);
        tv_pass2=(TextView) findViewById(R.id.tv_pass2);
        tv_pass3=(TextView) findViewById(R.id.tv_pass3);
        tv_pass4=(TextView) findViewById(R.id.tv_pass4);
        tv_pass5=(TextView) findViewById(R.id.tv_pass5);
        tv_pass6=(TextView) findViewById(R.id.tv_pass6);

        // The cancel button is hidden, so the close icon and the forget link are the visible ways
        // out.
        btn_cancle.setVisibility(View.GONE);
        tvForgetPass = (TextView) findViewById(R.id.tvForgetPass);
        img_cancle=(ImageView) findViewById(R.id.img_cancle);

        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

        // Focus and the keyboard are requested at once so typing can start without a tap; the
        // keyboard itself appears after the delay in openInputMethod.
        edt_pwd.requestFocus();
        openInputMethod(edt_pwd);

        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        tvForgetPass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetPass.getPaint().setAntiAlias(true);
        // Opens VerifySecurityCodeActivity and reports a cancel; the dialog is not dismissed here.
        tvForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,VerifySecurityCodeActivity.class);
                context.startActivity(intent);
                click.onCancleClick();
            }
        });

        // This listener, the one on tv_click and those on the six slots all do the same thing, so
        // a tap anywhere on the digit row brings the keyboard back for edt_pwd.
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pwd.requestFocus();
                openInputMethod(edt_pwd);
            }
        });
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pwd.requestFocus();
                openInputMethod(edt_pwd);
            }
        });
        tv_pass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pwd.requestFocus();
                openInputMethod(edt_pwd);
            }
        });
        tv_pass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pwd.requestFocus();
                openInputMethod(edt_pwd);
            }
        });
        tv_pass3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pwd.requestFocus();
                openInputMethod(edt_pwd);
            }
        });
        tv_pass4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pwd.requestFocus();
                openInputMethod(edt_pwd);
            }
        });
        tv_pass5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pwd.requestFocus();
                openInputMethod(edt_pwd);
            }
        });
        tv_pass6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_pwd.requestFocus();
                openInputMethod(edt_pwd);
            }
        });
        // Reports a cancel without clearing Constants.PAY_PWD, unlike the hidden cancel button.
        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onCancleClick();
            }
        });
      edt_pwd.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            String st=s+"";
            // Each slot shows the placeholder "1" instead of the typed character, filled left to
            // right by count. With 3 characters, slots 1 to 3 hold "1" and slots 4 to 6 are empty.
            // A length above six matches no branch, so the slots keep their six-filled state.
            if (s.length()==1){
                tv_pass1.setText("1");
                tv_pass2.setText("");
                tv_pass3.setText("");
                tv_pass4.setText("");
                tv_pass5.setText("");
                tv_pass6.setText("");
            }else if (s.length()==2){
                tv_pass1.setText("1");
                tv_pass2.setText("1");
                tv_pass3.setText("");
                tv_pass4.setText("");
                tv_pass5.setText("");
                tv_pass6.setText("");
            }else if (s.length()==3){
                tv_pass1.setText("1");
                tv_pass2.setText("1");
                tv_pass3.setText("1");
                tv_pass4.setText("");
                tv_pass5.setText("");
                tv_pass6.setText("");
            }else if (s.length()==4){
                tv_pass1.setText("1");
                tv_pass2.setText("1");
                tv_pass3.setText("1");
                tv_pass4.setText("1");
                tv_pass5.setText("");
                tv_pass6.setText("");
            }else if (s.length()==5){
                tv_pass1.setText("1");
                tv_pass2.setText("1");
                tv_pass3.setText("1");
                tv_pass4.setText("1");
                tv_pass5.setText("1");
                tv_pass6.setText("");
            }else if (s.length()==6){
                tv_pass1.setText("1");
                tv_pass2.setText("1");
                tv_pass3.setText("1");
                tv_pass4.setText("1");
                tv_pass5.setText("1");
                tv_pass6.setText("1");
            }else if (s.length()==0){
                tv_pass1.setText("");
                tv_pass2.setText("");
                tv_pass3.setText("");
                tv_pass4.setText("");
                tv_pass5.setText("");
                tv_pass6.setText("");
            }

          }

          @Override
          public void afterTextChanged(Editable s) {

          }
      });

        // Called last because it writes into views bound above.
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // The entry counts only if its trimmed length is exactly six; for example "12345 "
            // trims to five characters and sets an empty password.
            if (edt_pwd.getText().toString().trim().length()==6) {
                Constants.PAY_PWD = edt_pwd.getText().toString().trim();
            }else{
                Constants.PAY_PWD="";
            }
                // The OK callback fires in both cases, so its handler sees an empty
                // Constants.PAY_PWD when the entry was not six characters.
                click.onOKClick();


        }

        // Clears the stored password before reporting a cancel. This button is hidden in onCreate,
        // so the branch runs only if the button is shown again or clicked from code.
        if (id == R.id.btn_cancle) {
            Constants.PAY_PWD="";
            click.onCancleClick();
        }
}

    public void setOnClick(MyDialogCallBack click) {
        this.click = click;
    }

    /**
     * 强制弹开软件盘
     *
     */
    public void openInputMethod(final EditText editText){

        // Each call creates a new Timer, which shows the keyboard 200 ms later on the Timer's
        // background thread instead of right away.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 200);
    }

    /**
     * 请求快捷支付接口，成功后跳转找回支付密码页面
     * @param serviceTp
     * @param params
     * @param timestamp
     */
    private void doCheckPassTypeTask(final String serviceTp, JSONObject params, final String timestamp) {

        // Uses the shared WaitingDialog from ProgressDialogTools, which is reused if one is
        // already held; stopMyProgressDlg below closes it.
        ProgressDialogTools.createMyProgress(context).show();
        final String url = Constants.cgiQuickPay();


        // The body carries the service type, the member id parsed in initData, the caller's
        // timestamp and an empty "atad" field.
        JSONObject custParam = new JSONObject();
        try {
            custParam.put("serviceTp", serviceTp);
            custParam.put("memberId", memberId);
            custParam.put("timestamp", timestamp);
            custParam.put("atad", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.e(custParam.toString() + "   " + "----");
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, custParam, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                L.e(response.toString() + "  " + "=====");
                // Closes this password dialog before the response is examined, whatever the code.
                dismiss();
                try {
                    // The response's "data" object supplies payToken, cardToken and findInfo, and
                    // payToken is forwarded under the extra name "noncestr". A missing key throws
                    // JSONException, which skips the rest of the branch.
                    if (response.getString("code").equals("0000")) {
                        String payToken =  ((JSONObject) response.get("data")).getString("payToken");
                        Intent intent=new Intent();
                        intent.setClass(context, FindPayPassActivity.class);
                        intent.putExtra("cardToken",((JSONObject) response.get("data")).getString("cardToken"));
                        intent.putExtra("findInfo",((JSONObject) response.get("data")).getString("findInfo"));
                        intent.putExtra("noncestr",payToken);
                        context.startActivity(intent);

                    } else if(response.getString("code").equals("1111")){
                            // Shows the response's "mas" text and starts no activity.
                            Toast.makeText(context,response.getString("mas"),500).show();


                    }else {
                        // Any other code takes the same path as the forget link: it opens
                        // VerifySecurityCodeActivity and reports a cancel.
                        Intent intent=new Intent(context,VerifySecurityCodeActivity.class);
                        context.startActivity(intent);
                        click.onCancleClick();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try so the progress dialog closes even when parsing the
                // response throws.
                ProgressDialogTools.stopMyProgressDlg();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the progress dialog is closed, and no message is
                // shown.
                ProgressDialogTools.stopMyProgressDlg();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Marks both the sent body and the expected reply as JSON in UTF-8.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // 将请求加入全局队列中
        Application.getInstance().getRequestQueue().add(request);
    }

}
