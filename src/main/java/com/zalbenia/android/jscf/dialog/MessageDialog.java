/*
 * Shows a message fixed in the constructor and set into the layout in onCreate, with a single
 * button whose only action is to dismiss the dialog.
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
 * A message with one button that closes it.
 */
public class MessageDialog extends Dialog {

    /**
     * There is no setter, so another message needs another dialog.
     */
    private final String message;

    public MessageDialog(Activity activity, String message) {
        super(activity, R.style.AdDialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_message_content)).setText(message);
        findViewById(R.id.btn_message_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
