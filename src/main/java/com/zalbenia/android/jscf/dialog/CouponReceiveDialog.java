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
 * The birthday greeting of the home page: tells a member on their birthday that the birthday
 * coupon of their member level has been received.
 */
public class CouponReceiveDialog extends Dialog implements View.OnClickListener {

    private TextView greetingText;
    private String levelName;

    public CouponReceiveDialog(Activity activity) {
        super(activity, R.style.AdDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coupon_receive);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        greetingText = (TextView) findViewById(R.id.tv_coupon_receive_greeting);
        findViewById(R.id.btn_coupon_receive_ok).setOnClickListener(this);
        findViewById(R.id.iv_coupon_receive_close).setOnClickListener(this);
        // Applies a level name that was set before the dialog was first shown.
        showGreeting();
    }

    /** The member level name the greeting is made out to. */
    public void setGreeting(String levelName) {
        this.levelName = levelName;
        showGreeting();
    }

    private void showGreeting() {
        if (greetingText != null) {
            // A null level name is passed to the greeting format as "".
            greetingText.setText(getContext().getString(R.string.coupon_receive_greeting,
                    levelName == null ? "" : levelName));
        }
    }

    @Override
    public void onClick(View v) {
        // Both the OK button and the close icon only close the greeting.
        dismiss();
    }
}
