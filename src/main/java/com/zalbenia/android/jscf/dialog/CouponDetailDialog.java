/*
 * Shows an activity name and an amount in a transparent dialog and reports its closing to a
 * CloseListener. setContent may be called before or after show: the values are stored, and
 * showContent draws them once the views exist, from onCreate or at once. Null values show as empty
 * text.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * Shows the red packet a member has won: the activity's name and the amount. Closing it tells the
 * CloseListener, which goes on to the draw result.
 */
public class CouponDetailDialog extends Dialog implements View.OnClickListener {

    /** Told when the dialog is closed with its button. */
    public interface CloseListener {
        void close();
    }

    private TextView nameText;
    private TextView amountText;
    private String actName;
    private String amount;
    private CloseListener closeListener;

    public CouponDetailDialog(Activity activity) {
        super(activity, R.style.AdDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coupon_detail);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        nameText = (TextView) findViewById(R.id.tv_coupon_detail_name);
        amountText = (TextView) findViewById(R.id.tv_coupon_detail_amount);
        findViewById(R.id.btn_coupon_detail_close).setOnClickListener(this);
        showContent();
    }

    public void setContent(String actName, String amount) {
        this.actName = actName;
        this.amount = amount;
        showContent();
    }

    private void showContent() {
        // nameText is null until onCreate has run; both views are found together there, so this
        // one check also covers amountText.
        if (nameText != null) {
            nameText.setText(actName == null ? "" : actName);
            amountText.setText(amount == null ? "" : amount);
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View v) {
        // dismiss is called before the listener runs, so whatever the listener opens next comes
        // after this dialog is closing; without a listener the tap only closes.
        dismiss();
        if (closeListener != null) {
            closeListener.close();
        }
    }
}
