/*
 * Shows a JSON-configured confirmation message in which the text after the first full-width colon
 * (：) is drawn in #ff4e00. onCreate inflates the layout, wires both buttons to this dialog and
 * then binds the JSON, so the views exist first. Button clicks go to the ConfirmListener from
 * setCallback, and the dialog does not dismiss itself.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改部分文案样式
 */
public class HighlightConfirmDialog extends Dialog implements View.OnClickListener {
	private TextView infoText;
	private Button positiveButton;
	private Button negativeButton;

	private ConfirmListener callback = null;

	private String jsonParams;

	public HighlightConfirmDialog(Context context, int theme, String jsonParams) {
		super(context, theme);
		this.jsonParams = jsonParams;
	}

	private void bindJsonContent() {

		try {

			// Malformed JSON is caught by the outer catch, leaving the message and labels as laid
			// out.
			JSONObject jo = new JSONObject(jsonParams);

			jo.optString("title");
			String info = jo.optString("info");

			ForegroundColorSpan cs = null;
			// 冒号之后的文字高亮显示
			if (info.indexOf("：") != -1) {
				infoText.setText(info);
				int begin = info.indexOf("：");
				int end = info.length();
				cs = new ForegroundColorSpan(Color.parseColor("#ff4e00"));
				// The builder copies the plain text just set on the view, and the span is then
				// applied to that copy.
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						infoText.getText().toString());
				ssb.setSpan(cs, begin + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				infoText.setText(ssb);
			} else {

				infoText.setText(info);
			}


			// Both keys are fetched before either label is set, so if "ok" or "cancle" is missing,
			// both buttons keep their layout text.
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
		setContentView(R.layout.dialog_confirm_hightlight);

		positiveButton = (Button) findViewById(R.id.dialog_ok);
		negativeButton = (Button) findViewById(R.id.dialog_cancel);
		infoText = (TextView) findViewById(R.id.dialog_info);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		// Set before bindJsonContent; changing a label's text does not reset this color.
		negativeButton.setTextColor(getContext().getResources().getColor(R.color.black));
		bindJsonContent();
	}

	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}

}
