/*
 * Dialog showing a title, an info text, and OK and cancel buttons whose texts come from a JSON
 * string passed to the constructor. onCreate binds the views and only then calls fillContent,
 * which needs them. Clicks go to the ConfirmListener set by setListener: OK calls onConfirm,
 * cancel calls onCancel, and the dialog does not dismiss itself.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.demo.live.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TipDialog extends Dialog implements android.view.View.OnClickListener {

	public TipDialog(Context context, int theme, String json) {
		super(context, theme);
		jsonText = json;
	}

	private Button okButton, cancelButton;
	private ConfirmListener listener = null;
	private String jsonText;
	private TextView infoView, titleView;

	/**
	 * Title and info use optString, so a missing key shows an empty string. A string that is not
	 * valid JSON leaves every view with its layout text.
	 */
	private void fillContent() {
		JSONObject js;
		try {
			js = new JSONObject(jsonText);
			String title = js.optString("title");
			String info = js.optString("info");
			infoView.setText(info);
			titleView.setText(title);
			try {
				// Both button texts are read before either is set. If ok or cancle is missing,
				// getString throws and neither button changes, while title and info are already
				// set.
				String okText = js.getString("ok");
				String cancelText = js.getString("cancle");
				okButton.setText(okText);
				cancelButton.setText(cancelText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ok) {
			listener.onConfirm();
		}
		if (id == R.id.btn_cancel) {
			listener.onCancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tip);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		infoView = (TextView) findViewById(R.id.tv_info);
		titleView = (TextView) findViewById(R.id.tv_title);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		// The cancel text is drawn in the red_main colour resource, which ConfirmDialog does not
		// do.
		cancelButton.setTextColor(getContext().getResources().getColor(R.color.red_main));
		fillContent();
	}

	public void setListener(ConfirmListener dl) {
		listener = dl;
	}

}
