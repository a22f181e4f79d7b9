/*
 * Collects one line of text in a dialog and hands it to an InputListener when confirmed. Title and
 * hint can be set before show: they are stored in fields and applied in onCreate, or go straight
 * to the views when set afterwards.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * A title, one line of input and two buttons. Confirm closes the dialog and hands the typed text
 * to the InputListener, which judges it; cancel only closes it.
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    public interface InputListener {
        void onConfirm(String input);
    }

    private CharSequence title;
    private CharSequence hint;
    private TextView titleText;
    private EditText inputEdit;
    private InputListener inputListener;

    public InputDialog(Activity activity) {
        super(activity, R.style.AdDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        titleText = (TextView) findViewById(R.id.tv_input_title);
        inputEdit = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.btn_input_confirm).setOnClickListener(this);
        findViewById(R.id.btn_input_cancel).setOnClickListener(this);
        // Only non-null stored values are applied, so a title or hint never set keeps the layout's
        // own text.
        if (title != null) {
            titleText.setText(title);
        }
        if (hint != null) {
            inputEdit.setHint(hint);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (inputEdit != null) {
            inputEdit.setHint(hint);
        }
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss; only confirm with a listener passes the text on. The EditText
        // keeps its text after dismiss, so reading it afterwards still works, and an empty field
        // gives an empty string.
        dismiss();
        if (v.getId() == R.id.btn_input_confirm && inputListener != null) {
            inputListener.onConfirm(inputEdit.getText().toString());
        }
    }
}
