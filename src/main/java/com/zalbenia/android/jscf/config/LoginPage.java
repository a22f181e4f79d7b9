/*
 * Base for customising the phone-number authentication page. It stores the activity, its
 * application context and the PhoneNumberAuthHelper for subclasses, and create always returns a
 * OneKeyLoginPage. Subclasses supply configureUi.
 */
package com.zalbenia.android.jscf.config;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.netease.demo.live.R;
import com.zalbenia.android.jscf.utils.UiUtils;

public abstract class LoginPage {

    public static LoginPage create(Activity activity, PhoneNumberAuthHelper helper) {
        return new OneKeyLoginPage(activity, helper);
    }

    public Activity activity;
    public Context context;
    public PhoneNumberAuthHelper authHelper;

    public LoginPage(Activity activity, PhoneNumberAuthHelper mPhoneNumberAuthHelper) {
        this.activity = activity;
        // Views are built with the activity, while dp conversion and colour lookups use this
        // application context.
        this.context = activity.getApplicationContext();
        this.authHelper = mPhoneNumberAuthHelper;
    }

    /**
     * Builds a horizontally centred "other login methods" label 50dp tall, with topMarginDp
     * converted to pixels as its top margin. The layout rules take effect only inside a
     * RelativeLayout parent.
     */
    protected View createOtherLoginView(int topMarginDp) {
        TextView mTextView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UiUtils.dip2px(activity, 50));

        int topMargin = UiUtils.dip2px(context, topMarginDp);
        layoutParams.setMargins(0, topMargin, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mTextView.setText("其它登录方式");
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.ivLoginSelected));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setLayoutParams(layoutParams);
        return mTextView;
    }

    public abstract void configureUi();

}
