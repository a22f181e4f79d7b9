/*
 * Inflates password_dialog into a full-width bottom popup whose only real input is the hidden
 * EditText. A TextWatcher mirrors the field's length into the six boxes after every change and
 * fires the callback when the length reaches exactly six. The keyboard is asked to show with the
 * popup, dimming starts in the constructor, and any dismissal restores the activity window. The
 * callback may be set after construction, because it is read on each change.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * Bottom popup asking for the six-digit payment password: six boxes show a dot for each digit
 * typed into one hidden field. The sixth digit hands the password to the PasswordCallback. The
 * "forgot password" link (find_password_text_view) goes to the caller's click listener; cancel
 * closes the popup. The activity is dimmed while it shows.
 */
public class PasswordDialog extends PopupWindow {

    public static final int PASSWORD_LENGTH = 6;

    /** Told the password once all six digits are typed. */
    public interface PasswordCallback {
        void onPasswordInput(String password);
    }

    private final Activity activity;
    private final EditText passwordEdit;
    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    private PasswordCallback passwordCallback;

    public PasswordDialog(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.password_dialog, null);

        // The ids are listed in display order, so boxes[0] is the first box and gets the first
        // dot.
        int[] boxIds = {R.id.tv_password_1, R.id.tv_password_2, R.id.tv_password_3,
                R.id.tv_password_4, R.id.tv_password_5, R.id.tv_password_6};
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i] = (TextView) contentView.findViewById(boxIds[i]);
        }
        passwordEdit = (EditText) contentView.findViewById(R.id.et_password);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws on every change, so deleting digits clears their dots too.
                showDots(s.length());
                // Only a length of exactly six fires the callback. With five digits nothing
                // happens; deleting the sixth digit and typing it again fires once more with the
                // new text.
                if (s.length() == PASSWORD_LENGTH && passwordCallback != null) {
                    passwordCallback.onPasswordInput(s.toString());
                }
            }
        });
        contentView.findViewById(R.id.find_password_text_view).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the dismiss listener below, which restores the window.
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The keyboard shows with the popup, so digits can go into the hidden field at once.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        setWindowAlpha(0.7f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    public void setPasswordCallback(PasswordCallback passwordCallback) {
        this.passwordCallback = passwordCallback;
    }

    /**
     * For a length of 3, boxes 0 to 2 show a dot and boxes 3 to 5 are blank. Any length of six or
     * more fills all six.
     */
    private void showDots(int length) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i].setText(i < length ? "●" : "");
        }
    }

    /**
     * Sets the alpha of the entire activity window: 0.7 dims it behind the popup and 1.0 restores
     * it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
