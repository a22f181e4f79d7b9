/*
 * Confirmation dialog built from msg, a JSON string whose "info" value is inserted into the
 * message and whose "ok" and "cancle" values label the two buttons. onCreate sets the layout,
 * widens the window to the display width, binds the views and then calls initData, which builds
 * the styled message. Button taps are forwarded to the MyDialogCallBack set through setOnClick.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MySimpleDialogOfSetStopSide extends Dialog implements
		android.view.View.OnClickListener {
	private Button btn_ok;
	private Button btn_cancle;
	private TextView tv_msg;
	private MyDialogCallBack click = null;
	private Context context;
	private String msg;

	public MySimpleDialogOfSetStopSide(Context context) {
		super(context);
		this.context = context;
	}

	public MySimpleDialogOfSetStopSide(Context context, int theme, String msg) {
		super(context, theme);
		this.context = context;
		this.msg = msg;
	}

	/**
	 * Must run after onCreate has bound tv_msg and both buttons.
	 */
	private void initData() {
		try {
			JSONObject object = new JSONObject(msg);
			String count = object.optString("info");
			String str = Constants.SITE_NAME + "您还有 " + count + " 个订单未完结，请确认是否要切换站点";
			// start is the index just after the four-character lead-in "您还有 ", which is where the
			// info value begins. With a two-character site name and info "3", indexOf gives 2,
			// start is 6 and end is 7, so style0 covers characters 0 to 6 and style1 covers the
			// single digit.
			int start = str.indexOf("您还有 ") + 4;
			int end = start + count.length();
			SpannableString spannableString = new SpannableString(str);
			spannableString.setSpan(new TextAppearanceSpan(context,
					R.style.style0), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(context,
					R.style.style1), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_msg.setText(spannableString, TextView.BufferType.SPANNABLE);
			// The button labels are read with getString, which throws if a key is missing; by then
			// the message is already set and the buttons keep their layout text.
			try {
				String left = object.getString("ok");
				String reght = object.getString("cancle");
				btn_ok.setText(left);
				btn_cancle.setText(reght);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			// If msg is not valid JSON, nothing is set and the layout's default text remains.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_simple_dialog);
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams l = this.getWindow().getAttributes();
		// Widens the dialog to the full display width.
		l.width = d.getWidth();
		this.getWindow().setAttributes(l); // 设置布局参数

		btn_ok = (Button) this.findViewById(R.id.btn_ok);
		btn_cancle = (Button) this.findViewById(R.id.btn_cancle);
		tv_msg = (TextView) findViewById(R.id.tv_msg);

		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		// Taps outside the dialog do not cancel it.
		this.setCanceledOnTouchOutside(false);

		initData();
	}

	@Override
	public void onClick(View v) {
		// setOnClick must be called before either button is tapped, because click is null until
		// then; onClick itself does not dismiss the dialog.
		int id = v.getId();
		switch (id) {
		case R.id.btn_ok:
			click.onOKClick();
			break;
		case R.id.btn_cancle:
			click.onCancleClick();
			break;
		default:
			break;
		}
	}

	public void setOnClick(MyDialogCallBack callback) {
		click = callback;
	}
}
