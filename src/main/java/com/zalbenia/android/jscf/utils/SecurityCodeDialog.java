/*
 * Shows a modal dialog for entering a six-character code in one EditText, with six TextView boxes
 * marking how many characters have been typed, and reports the result to a ConfirmListener.
 * onCreate binds the views, hides the cancel button and underlines the forgot-code link. It makes
 * every part of the code area refocus the input and reopen the keyboard, then fills the title,
 * info and button texts from the constructor's JSON. Confirming stores the code in the static
 * ApiConfig.lastTimeStamp before onConfirm runs.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.VerifySecurityCodeActivity;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.netease.demo.live.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCodeDialog extends Dialog implements View.OnClickListener {

	private Button okButton, cancelButton;
	private TextView infoText,titleText;
	/**
	 * Null until setCallback; the OK, close and forgot-code handlers use it without a check, so it
	 * must be set before the user can tap.
	 */
	private ConfirmListener callback = null;
	private String jsonParams;
	private TextView digitBox1, digitBox2, digitBox3, digitBox4, digitBox5, digitBox6, forgotCodeLink;
	private EditText codeInput;
	private LinearLayout codeInputContainer;
	/**
	 * The caller's context, used to launch the forgot-code activity.
	 */
	private Context context;
	private ImageView closeButton;

	public SecurityCodeDialog(Context context, int theme, String jsonParams) {
		super(context, theme);
		this.context = context;
		this.jsonParams = jsonParams;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.button_ok) {
			// Exactly 6 characters after trimming are kept: "654321" is stored unchanged, while
			// "123" or "1234567" store "". The characters themselves are not checked.
			if(codeInput.getText().toString().trim().length()==6){
				ApiConfig.lastTimeStamp = codeInput.getText().toString().trim();
			}else{
				ApiConfig.lastTimeStamp = "";//输入的不是 6 位密码
			}
			// The code reaches callers only through ApiConfig.lastTimeStamp; the dialog never
			// dismisses itself, so the listener decides whether it closes.
			callback.onConfirm();
		}

		if (i == R.id.button_cancel) {
			ApiConfig.lastTimeStamp = "";//取消
			callback.onCancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_security_code);

		// 获取控件
		okButton = (Button) findViewById(R.id.button_ok);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		infoText = (TextView) findViewById(R.id.info_txt);
		titleText=(TextView)findViewById(R.id.tv_title);
		codeInput = (EditText) findViewById(R.id.code_input);
		codeInputContainer = (LinearLayout) findViewById(R.id.code_container);
		closeButton = (ImageView) findViewById(R.id.close_btn);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		digitBox1 = (TextView) findViewById(R.id.digit_box_1);
		digitBox2 = (TextView) findViewById(R.id.digit_box_2);
		digitBox3 = (TextView) findViewById(R.id.digit_box_3);
		digitBox4 = (TextView) findViewById(R.id.digit_box_4);
		digitBox5 = (TextView) findViewById(R.id.digit_box_5);
		digitBox6 = (TextView) findViewById(R.id.digit_box_6);
		// The cancel button keeps its listener but is hidden, so the close icon and the
		// forgot-code link are the visible ways to cancel.
		cancelButton.setVisibility(View.GONE);
		forgotCodeLink = (TextView) findViewById(R.id.forgot_code);
		// The back key can still cancel, since cancelability is unchanged, and that path calls
		// neither listener method.
		this.setCanceledOnTouchOutside(false);
		codeInput.requestFocus();
		showSoftKeyboard(codeInput);
		// setFlags replaces the paint's existing flags with the underline flag alone instead of
		// adding it to them.
		forgotCodeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgotCodeLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity starts from the caller's context and a cancel is then reported; the
				// dialog itself stays open unless the listener closes it.
				Intent intent = new Intent(context, VerifySecurityCodeActivity.class);
				context.startActivity(intent);
				callback.onCancel();
			}
		});

		// Every tap target in the code area refocuses the single input and schedules the keyboard,
		// so touching any box edits the same text.
		codeInputContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.requestFocus();
				showSoftKeyboard(codeInput);
			}
		});

		digitBox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.requestFocus();
				showSoftKeyboard(codeInput);
			}
		});

		digitBox2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.requestFocus();
				showSoftKeyboard(codeInput);
			}
		});

		digitBox3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.requestFocus();
				showSoftKeyboard(codeInput);
			}
		});

		digitBox4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.requestFocus();
				showSoftKeyboard(codeInput);
			}
		});

		digitBox5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.requestFocus();
				showSoftKeyboard(codeInput);
			}
		});

		digitBox6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.requestFocus();
				showSoftKeyboard(codeInput);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onCancel();
			}
		});

		codeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String codeStr = "" + s;
				// Boxes show a fixed "1" instead of the typed character: "739" has length 3, which
				// fills boxes 1–3 and clears 4–6. Empty input clears all six, and lengths above 6
				// leave the boxes unchanged.
				if (s.length() == 1) {
					digitBox1.setText("1");
					digitBox2.setText("");
					digitBox3.setText("");
					digitBox4.setText("");
					digitBox5.setText("");
					digitBox6.setText("");
				} else if (s.length() == 2) {
					digitBox1.setText("1");
					digitBox2.setText("1");
					digitBox3.setText("");
					digitBox4.setText("");
					digitBox5.setText("");
					digitBox6.setText("");
				} else if (s.length() == 3) {
					digitBox1.setText("1");
					digitBox2.setText("1");
					digitBox3.setText("1");
					digitBox4.setText("");
					digitBox5.setText("");
					digitBox6.setText("");
				} else if (s.length() == 4) {
					digitBox1.setText("1");
					digitBox2.setText("1");
					digitBox3.setText("1");
					digitBox4.setText("1");
					digitBox5.setText("");
					digitBox6.setText("");
				} else if (s.length() == 5) {
					digitBox1.setText("1");
					digitBox2.setText("1");
					digitBox3.setText("1");
					digitBox4.setText("1");
					digitBox5.setText("1");
					digitBox6.setText("");
				} else if (s.length() == 6) {
					digitBox1.setText("1");
					digitBox2.setText("1");
					digitBox3.setText("1");
					digitBox4.setText("1");
					digitBox5.setText("1");
					digitBox6.setText("1");
				} else if (s.length() == 0) {
					digitBox1.setText("");
					digitBox2.setText("");
					digitBox3.setText("");
					digitBox4.setText("");
					digitBox5.setText("");
					digitBox6.setText("");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		// 加载数据
		populateFromJson();
	}

	private void populateFromJson() {
		try {
			JSONObject object = new JSONObject(jsonParams);

			String title = object.optString("title");
			String info = object.optString("info");
			infoText.setText(info);
			titleText.setText(title);


			try {
				// Both labels are read before any setText, so a missing "ok" or "cancle" leaves
				// both buttons with their layout text.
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

	public void setCallback(ConfirmListener callback) {
		this.callback = callback;
	}
	public void showSoftKeyboard(final EditText editText) {
		// Each call makes a new Timer that runs the keyboard request 300 ms later on its own
		// thread; flag 0 asks for the keyboard without SHOW_IMPLICIT.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {

				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, 0);
			}
		}, 300);
	}

}
