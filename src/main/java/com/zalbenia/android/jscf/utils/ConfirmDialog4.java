/*
 * A confirmation dialog whose message and button labels come from a JSON string given at
 * construction. onCreate inflates the layout, finds the views, makes this dialog the click
 * listener of both buttons, and only then binds the JSON, because binding writes into those views.
 * Clicks on the confirm or cancel button are forwarded to the ConfirmListener passed to
 * setCallback, so it should be set before a click can occur. The dialog never dismisses itself;
 * that is left to the listener.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmDialog4 extends Dialog implements View.OnClickListener {
	private TextView infoText;
	private Button positiveButton;
	private Button negativeButton;

	private ConfirmListener callback = null;

	private String jsonParams;

	public ConfirmDialog4(Context context, int theme, String jsonParams) {
		super(context, theme);
		this.jsonParams = jsonParams;
	}

	/**
	 * Reads "info" with optString, so a missing key shows an empty message. The labels use
	 * getString inside their own try, and both keys are fetched before either label is set: if
	 * "ok" or "cancle" is missing, both buttons keep their layout text. Malformed JSON is caught
	 * by the outer catch and leaves every view unchanged.
	 */
	private void bindJsonContent() {

		try {

			JSONObject jo = new JSONObject(jsonParams);

			jo.optString("title");
			String info = jo.optString("info");
			infoText.setText(info);

			try {
				String ok = jo.getString("ok");
				String cancle = jo.getString("cancle");
				positiveButton.setText(ok);
				negativeButton.setText(cancle);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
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
		setContentView(R.layout.dialog_confirm_4);

		positiveButton = (Button) findViewById(R.id.dialog_ok);
		negativeButton = (Button) findViewById(R.id.dialog_cancel);
		infoText = (TextView) findViewById(R.id.dialog_info);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		// Only outside touches are blocked; the back key can still cancel, because setCancelable
		// keeps its default here.
		this.setCanceledOnTouchOutside(false);
		negativeButton.setTextColor(getContext().getResources().getColor(R.color.black));
		// Runs last so that binding sees the buttons and info view already assigned.
		bindJsonContent();
	}

	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}

}
