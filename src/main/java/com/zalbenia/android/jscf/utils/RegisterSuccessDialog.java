/*
 * Shows msg in the register_sucess_dialog layout with two buttons, passing each press to the
 * MyDialogCallBack given through setOnClick. Touches outside the dialog do not close it.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * 注册成功 显示提示的 弹框
 */
public class RegisterSuccessDialog extends Dialog implements View.OnClickListener {
        private Context        context;
        private String         msg;
        private Button         btn_ok,btn_cancle;
        private TextView       tv_registerNum;
        private MyDialogCallBack     click = null;

        public RegisterSuccessDialog(Context context) {
            super(context);
            this.context = context;
        }

        public RegisterSuccessDialog(Context context, int theme, String msg) {
            super(context, theme);
            this.context = context;
            this.msg = msg;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.register_sucess_dialog);
            btn_ok=(Button) findViewById(R.id.btn_ok);
            tv_registerNum=(TextView) findViewById(R.id.tv_registerNum);
            btn_cancle=(Button) findViewById(R.id.btn_cancle);
            btn_ok.setOnClickListener(this);
            btn_cancle.setOnClickListener(this);
            setCanceledOnTouchOutside(false);
            // Adding an empty string means a null msg, as left by the one-argument constructor, is
            // displayed as "null".
            tv_registerNum.setText(msg+"");

        }

        /**
         * Both branches call the callback without checking it, so setOnClick has to run before the
         * dialog is tapped.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_ok) {
                click.onOKClick();
            }

            if (id == R.id.btn_cancle) {
                click.onCancleClick();
            }
        }

        /**
         * The stored callback handles both buttons; nothing in this class dismisses the dialog, so
         * closing it is up to that callback's handler.
         */
        public void setOnClick(MyDialogCallBack click) {
            this.click = click;
        }
    }
