/*
 * Shows a title and message fixed at construction with confirm and cancel buttons, dismisses on
 * either, and then reports which one was pressed to an optional MessageListener.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * A title, a message and two buttons; either button closes the dialog and tells the listener
 * which one was pressed.
 */
public class MessageDialog2 extends Dialog implements View.OnClickListener {

    public interface MessageListener {
        void onConfirm();

        void onCancel();
    }

    private final String title;
    private final String content;
    /**
     * Optional; it can be set any time before a button is pressed, since onClick reads it only
     * then.
     */
    private MessageListener listener;

    public MessageDialog2(Activity activity, String title, String content) {
        super(activity, R.style.AdDialogStyle);
        this.title = title;
        this.content = content;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message2);
        ((TextView) findViewById(R.id.tv_message2_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message2_content)).setText(content);
        findViewById(R.id.btn_message2_confirm).setOnClickListener(this);
        findViewById(R.id.btn_message2_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even with no listener; after that any view other than
        // the confirm button counts as cancel.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_message2_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
