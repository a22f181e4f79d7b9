/*
 * Dialog that fills a title, an info text and button labels from a JSON string and hands OK and
 * cancel clicks to a ConfirmListener. The JSON is parsed only in onCreate, after the views are
 * bound, so it is read once per creation. Unlike TipDialog, it uses dialog_confirm and hides the
 * ll_message_confirm view.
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

/**
 * Same layout of JSON keys as TipDialog; it reports clicks through the ConfirmListener set by
 * setConfirmListener.
 */
public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Stores the JSON text without parsing it; errors surface only when onCreate calls
	 * fillContent, where they are printed and ignored.
	 */
	public ConfirmDialog(Context context, int theme, String json) {
		super(context, theme);
		jsonText = json;
	}

	private Button okButton, cancelButton;
	private ConfirmListener listener = null;
	private String jsonText;
	private TextView infoView, titleView;

	private void fillContent() {
		JSONObject js;
		try {
			js = new JSONObject(jsonText);
			String title = js.optString("title");
			String info = js.optString("info");
			infoView.setText(info);
			titleView.setText(title);
			try {
				// getString throws when ok or cancle is absent. Because both are read before
				// either is set, one missing key leaves both buttons with their layout labels,
				// while title and info are already set.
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

	/**
	 * Neither branch dismisses the dialog. listener is called without a null check, so
	 * setConfirmListener must run before the user can click.
	 */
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
		setContentView(R.layout.dialog_confirm);
		findViewById(R.id.ll_message_confirm).setVisibility(View.GONE);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		infoView = (TextView) findViewById(R.id.tv_info);
		titleView = (TextView) findViewById(R.id.tv_title);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Taps outside the window do not cancel the dialog.
		this.setCanceledOnTouchOutside(false);
		fillContent();
	}

	public void setConfirmListener(ConfirmListener dl) {
		listener = dl;
	}

}
