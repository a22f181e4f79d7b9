/*
 * Shows a payment-password dialog whose EditText collects the code while six TextView slots show
 * one "1" for each character typed. The title, message and optional button labels come from a JSON
 * string given to the three-argument constructor, which initData parses at the end of onCreate. OK
 * stores the trimmed input in the static Constants.PAY_PWD, or an empty string unless it is
 * exactly six characters, and then calls the MyDialogCallBack. Cancel paths go through the same
 * callback, so setOnClick must be called before the dialog is shown. Tapping the slots reopens the
 * soft keyboard after a 200 ms delay.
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

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.VerifySecurityCodeActivity;
import com.zalbenia.android.jscf.constant.Constants;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码框
 */
public class PayAlertMsgDialog extends Dialog implements View.OnClickListener {
    private Button btn_ok;
    private Button btn_cancle;
    private TextView tv_msg;
    /**
     * JSON text for the title, info and button labels; only the three-argument constructor sets
     * it.
     */
    private String msg;
    private Context context;
    /**
     * Callback set through setOnClick; OK, the close icon and the forgot-password link all call
     * through it.
     */
    private MyDialogCallBack click = null;

    private TextView tv_title;
    private EditText edt_pwd;
    private LinearLayout ll_open;
    private ImageView img_cancle;
    /**
     * The six slots are display only; the text watcher on edt_pwd fills them, and taps on them
     * just refocus the input.
     */
    private TextView tv_pass1;
    private TextView tv_pass2;
    private TextView tv_pass3;
    private TextView tv_pass4;
    private TextView tv_pass5;
    private TextView tv_pass6;
    private TextView tvForgetPass;

    /**
     * Leaves msg unset, so the JSON parse in initData has no text to read.
     */
    public PayAlertMsgDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayAlertMsgDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.context = context;
        this.msg = msg;
    }

    /**
     * Runs after the views are found. Title and info use optString, so missing keys don't throw.
     * The labels use getString, which throws on a missing key. If "ok" is present but "cancle" is
     * missing, the throw comes before either setText, and both buttons keep their layout labels.
     */
    private void initData() {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(msg);
            String title = jObject.optString("title");
            String info = jObject.optString("info");
            tv_msg.setText(info);
            tv_title.setText(title);
            String ok = null;
            String cancle = null;
            try {
                ok = jObject.getString("ok");
                cancle = jObject.getString("cancle");
                btn_ok.setText(ok);
                btn_cancle.setText(cancle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Views are looked up first, and initData runs last because it writes into tv_msg, tv_title
     * and the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_msg_alert_dialog);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_msg = (TextView) findViewById(R.id.tv_msg);

        tv_title = (TextView) findViewById(R.id.tv_title);
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
        ll_open = (LinearLayout) findViewById(R.id.ll_open);
        img_cancle = (ImageView) findViewById(R.id.img_cancle);


        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);

        tv_pass1 = (TextView) findViewById(R.id.tv_pass1);
        tv_pass2 = (TextView) findViewById(R.id.tv_pass2);
        tv_pass3 = (TextView) findViewById(R.id.tv_pass3);
        tv_pass4 = (TextView) findViewById(R.id.tv_pass4);
        tv_pass5 = (TextView) findViewById(R.id.tv_pass5);
        tv_pass6 = (TextView) findViewById(R.id.tv_pass6);

        // With this button gone, the close icon and the forgot-password link are the ways to
        // cancel.
        btn_cancle.setVisibility(View.GONE);
        tvForgetPass = (TextView) findViewById(R.id.tvForgetPass);
        // Outside taps don't dismiss the dialog, so the callback isn't skipped that way.
        setCanceledOnTouchOutside(false);

        // Focus comes first so the delayed showSoftInput has a focused view to open the keyboard
        // for.
        edt_pwd.requestFocus();
        openInputMethod(edt_pwd);
        //下划线 忘记密码
        tvForgetPass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the verify activity through the dialog's context, then reports a cancel.
                // The dialog doesn't dismiss itself here.
                Intent intent = new Intent(context, VerifySecurityCodeActivity.class);
                context.startActivity(intent);
                click.onCancleClick();
            }
        });

        // The container and all six slots do the same thing, so a tap anywhere on the code boxes
        // brings the keyboard back.
        ll_open.setOnClickListener(new View.OnClickListener() {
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
        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the cancel and leaves Constants.PAY_PWD as it was, unlike
                // btn_cancle, which clears it.
                click.onCancleClick();
            }
        });

        edt_pwd.addTextChangedListener(new TextWatcher() {
            // Fills slots from the current length, so deletions work too. For example, length 3
            // shows "1" in slots 1 to 3 and blanks 4 to 6. A length above 6 matches no branch, so
            // the slots keep their last state.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = s + "";
                if (s.length() == 1) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("");
                    tv_pass3.setText("");
                    tv_pass4.setText("");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                } else if (s.length() == 2) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("");
                    tv_pass4.setText("");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                } else if (s.length() == 3) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("1");
                    tv_pass4.setText("");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                } else if (s.length() == 4) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("1");
                    tv_pass4.setText("1");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                } else if (s.length() == 5) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("1");
                    tv_pass4.setText("1");
                    tv_pass5.setText("1");
                    tv_pass6.setText("");
                } else if (s.length() == 6) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("1");
                    tv_pass4.setText("1");
                    tv_pass5.setText("1");
                    tv_pass6.setText("1");
                } else if (s.length() == 0) {
                    tv_pass1.setText("");
                    tv_pass2.setText("");
                    tv_pass3.setText("");
                    tv_pass4.setText("");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // PAY_PWD is written before onOKClick so the callback can read it. For example,
            // "12345" stores an empty string, and " 123456 " trims to "123456" and is stored.
            if(edt_pwd.getText().toString().trim().length() == 6) {
                Constants.PAY_PWD = edt_pwd.getText().toString().trim();
            }else {
                Constants.PAY_PWD = "";
            }
            click.onOKClick();
        }
        // Clears the stored code first, so the cancel callback never sees an earlier entry.
        if (id == R.id.btn_cancle) {
            Constants.PAY_PWD = "";
            click.onCancleClick();
        }
    }

    /**
     * Must be called before any button, icon or link is tapped, because every handler calls click
     * without a check.
     */
    public void setOnClick(MyDialogCallBack click) {
        this.click = click;
    }


    //打开软键盘
    public void openInputMethod(EditText editText) {
        // Each call makes a new Timer that waits 200 ms and then calls showSoftInput on the
        // Timer's thread. The delay gives the dialog window time to appear, since onCreate calls
        // this before the dialog is visible.
        final EditText et = editText;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) et.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 0);
            }
        }, 200);
    }
}
