/*
 * Builds a full-width bottom popup from the share_popup_window layout. Its four share buttons all
 * report to the single click listener the caller passes in, and the cancel button dismisses the
 * popup. The owning activity's window is dimmed as soon as the popup is constructed and brought
 * back to full opacity by the dismiss listener. Both steps go through setWindowAlpha, which
 * rewrites the activity's window attributes.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalbenia.android.jscf.R;

/**
 * Bottom popup of share targets: WeChat friend (btn_session), WeChat moments (btn_timeline), QQ
 * (btn_qq) and SMS (btn_sms) go to the caller's click listener; cancel closes the popup.
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * Kept so that setWindowAlpha can reach the same activity window twice: once at construction
     * and again on dismiss.
     */
    private final Activity activity;

    public SharePopupWindow(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.share_popup_window, null);
        contentView.findViewById(R.id.btn_session).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_timeline).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_qq).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_sms).setOnClickListener(clickListener);
        // Cancel is the only button handled here; it closes the popup itself instead of reporting
        // to the caller's listener.
        contentView.findViewById(R.id.btn_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The dimming starts here at construction, not when the popup is shown, so the activity
        // stays at 0.7 alpha from this point until onDismiss resets it to 1.0.
        setWindowAlpha(0.7f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * The attributes object is read, changed and then handed back through setAttributes, because
     * changing alpha on the returned params takes effect only once they are set again.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
