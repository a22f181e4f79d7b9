/*
 * Shows a modal confirm dialog whose message and OK/cancel labels come from a JSON string, and
 * sends each button's tap to the matching ConfirmListener method. onCreate inflates the layout,
 * hides the ll_confirm2 section and recolours the cancel button. It fills the texts last, after
 * all the views are bound. setListener must be called before either button is tapped, because
 * onClick uses the listener without a check.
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

public class ConfirmDialog3 extends Dialog implements View.OnClickListener {

	private Button okButton, cancelButton;
	private TextView infoText;
	private ConfirmListener callback = null;
	private String jsonParams;



	public ConfirmDialog3(Context context, int theme, String jsonParams) {
		super(context, theme);
		this.jsonParams = jsonParams;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.button_ok) {
			callback.onConfirm();
		}

		if (i == R.id.button_cancel) {
			callback.onCancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm2);
		findViewById(R.id.ll_confirm2).setVisibility(View.GONE);

		// 获取控件
		okButton = (Button) findViewById(R.id.button_ok);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		infoText = (TextView) findViewById(R.id.info_txt);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		cancelButton.setTextColor(getContext().getResources().getColor(R.color.color_irc));

		// 加载数据
		populateFromJson();
	}

	private void populateFromJson() {
		try {
			JSONObject object = new JSONObject(jsonParams);

			String title = object.optString("title");
			String info = object.optString("info");
			infoText.setText(info);

			try {
				// Both labels are read before either setText, so if "ok" or "cancle" is missing
				// neither button text changes; invalid JSON leaves the info text unchanged as
				// well.
				String ok = object.getString("ok");
				String cancle = object.getString("cancle");
				okButton.setText(ok);
				cancelButton.setText(cancle);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setListener(ConfirmListener callback) {
		this.callback = callback;
	}

	/**
	 * Any implementation is also a ConfirmListener and can be passed to setListener.
	 */
	public interface ConfirmDialogListener extends ConfirmListener {
		void onConfirm();
		void onCancel();
	}

}
