/*
 * Shows a single message in a dialog built from dialog_image_tip and reports taps on the close
 * icon through the callback's onCancel.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.demo.live.R;

/**
 * Dialog showing one message with a close icon. Closing it reports through the
 * ConfirmListener callback.
 */
public class ImageTipDialog extends Dialog implements View.OnClickListener {
	private ConfirmListener callback = null;
	private  String message = "";
	private TextView messageText;
	private ImageView  closeButton;
	
	public ImageTipDialog(Context context, int theme,String message1 ) {
		super(context, theme);
		message = message1;
	}
	
	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Only the close icon reaches the callback, which must be set first. Touching outside the
	 * dialog, which is enabled below, dismisses it without calling the callback.
	 */
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.iv_close) {
			callback.onCancel();

		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_image_tip);
		setCanceledOnTouchOutside(true);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		messageText =(TextView) findViewById(R.id.message);
		// Concatenating with "" shows a null message as the text "null".
		messageText.setText(""+message);
		closeButton.setOnClickListener(this);
		initViews();
	}

	private void initViews() {
	}
}
