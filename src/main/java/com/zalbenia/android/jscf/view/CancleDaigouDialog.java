/*
 * Shows a fixed message in a two-button dialog and routes both buttons through one click handler
 * to a callback. The message is set once in onCreate. setOnClick may be called before or after the
 * dialog shows, because the callback is read at click time.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;

/**
 * A message with two buttons; OK and cancel go to the MyDialogCallBack set with setOnClick,
 * which closes the dialog.
 */
public class CancleDaigouDialog extends Dialog implements View.OnClickListener {

    private final String msg;
    private MyDialogCallBack click;

    public CancleDaigouDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancle_daigou_dialog);
        ((TextView) findViewById(R.id.tv_cancle_daigou_msg)).setText(msg);
        findViewById(R.id.btn_cancle_daigou_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancle_daigou_cancle).setOnClickListener(this);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setOnClick(MyDialogCallBack click) {
        this.click = click;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, either button just closes the dialog. With one set, the dialog
        // stays open unless the callback closes it, and any button other than OK counts as cancel.
        if (click == null) {
            dismiss();
        } else if (v.getId() == R.id.btn_cancle_daigou_ok) {
            click.onOKClick();
        } else {
            click.onCancleClick();
        }
    }
}
