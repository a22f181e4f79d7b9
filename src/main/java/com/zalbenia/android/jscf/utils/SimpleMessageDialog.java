/*
 * Shows a single message string with confirm and cancel buttons, and forwards each click to the
 * ConfirmListener passed to setCallback. The dialog does not dismiss itself, and the button labels
 * come only from the layout.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

public class SimpleMessageDialog extends Dialog implements View.OnClickListener {
	private Button positiveButton;
	private TextView messageText;
	private Button negativeButton;
	private ConfirmListener callback = null;
	private String message;

	public SimpleMessageDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
	}

	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.dialog_ok) {
			callback.onConfirm();
		}

		// 取消
		if (id == R.id.dialog_cancel) {

			callback.onCancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_simple_message);

		positiveButton = (Button) findViewById(R.id.dialog_ok);
		messageText = (TextView) findViewById(R.id.dialog_message);
		negativeButton = (Button) findViewById(R.id.dialog_cancel);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		// Outside touches do not close the dialog; the back key still can.
		this.setCanceledOnTouchOutside(false);
		// Concatenating with "" shows a null message as the text "null" instead of failing.
		messageText.setText("" + message);
	}

}
