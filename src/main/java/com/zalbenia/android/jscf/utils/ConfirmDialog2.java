/*
 * Shows a confirm dialog whose title and button texts come from a JSON string passed to the
 * constructor, and forwards button presses to a ConfirmListener. onCreate finds the views first
 * and then calls bindJsonData, which needs those views to exist.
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

public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
	private ConfirmListener callback = null;
	private String json;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleView;

	public ConfirmDialog2(Context context, int theme,String json1) {
		super(context, theme);
		json = json1;
	}

	private void bindJsonData() {
		try {
			JSONObject robj = new JSONObject(this.json);
			String title = robj.optString("title");
			String info = robj.optString("info");
			
			
			String ok = "";
			String cancle = "";
			titleView.setText(title);
			try {
				// ok is read before cancle, and both setText calls come after the reads. A missing
				// key therefore leaves both buttons with their layout texts, and invalid JSON also
				// leaves the title unset.
				ok = robj.getString("ok");
				cancle = robj.getString("cancle");
				confirmButton.setText(ok);
				cancelButton.setText(cancle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * callback is used without a null check, so setCallback must be called before either button is
	 * pressed. Neither branch dismisses the dialog.
	 */
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.positiveButton) {
			callback.onConfirm();

		}
		if (i == R.id.cancel_btn) {
			callback.onCancel();

		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_confirm2);
		findViewById(R.id.ll_confirm3).setVisibility(View.GONE);
		confirmButton = (Button)findViewById(R.id.positiveButton);
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		
		TextView messageText =(TextView) findViewById(R.id.message);
		titleView =(TextView) findViewById(R.id.tv_title);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		cancelButton.setTextColor(R.color.filter_selected_bg);
		bindJsonData();
	}

	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}
}
