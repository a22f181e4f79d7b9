/*
 * Shows a modal dialog that collects a six-character code in one EditText and marks how many
 * characters were typed in six TextView boxes, then reports the outcome to a ConfirmListener.
 * onCreate binds the views and makes the code area refocus the input and reopen the keyboard. It
 * then fills the title, info and OK texts from the JSON string given to the constructor. OK writes
 * the code to the static ApiConfig.lastTimeStamp before calling onConfirm, while the close icon
 * and the forgot-code link call onCancel.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

public class BalancePayDialog extends Dialog implements View.OnClickListener {

	private Button okButton;
	private TextView infoText,titleText;
	/**
	 * Null until setCallback; the OK, close and forgot-code handlers call it without a check, so
	 * it must be set before the user can tap.
	 */
	private ConfirmListener callback = null;
	/**
	 * Parsed once by populateFromJson at the end of onCreate; the keys read are title, info,
	 * memberId, ok and cancle.
	 */
	private String jsonParams;
	private TextView digitBox1, digitBox2, digitBox3, digitBox4, digitBox5, digitBox6, forgotCodeLink,extraText;
	private EditText codeInput;
	private LinearLayout codeInputContainer;
	/**
	 * Kept so the forgot-code link starts its activity from the caller's context rather than from
	 * getContext().
	 */
	private Context context;
	private ImageView closeButton;

	public BalancePayDialog(Context context, int theme, String jsonParams) {
		super(context, theme);
		this.context = context;
		this.jsonParams = jsonParams;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.button_ok) {
			// Only the trimmed length is checked, not the characters: " 654321 " trims to 6 and is
			// stored as "654321", while "12345" is stored as "".
			if(codeInput.getText().toString().trim().length()==6){
				ApiConfig.lastTimeStamp = codeInput.getText().toString().trim();
			}else{
				ApiConfig.lastTimeStamp = "";//输入的不是 6 位密码
			}
			// onConfirm takes no argument, so the code is left in ApiConfig.lastTimeStamp; nothing
			// in this class dismisses the dialog, so closing it is left to the listener.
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
		setContentView(R.layout.dialog_balance_pay);

		// 获取控件
		okButton = (Button) findViewById(R.id.button_ok);
		infoText = (TextView) findViewById(R.id.info_txt);
		titleText=(TextView)findViewById(R.id.tv_title);
		codeInput = (EditText) findViewById(R.id.code_input);
		codeInputContainer = (LinearLayout) findViewById(R.id.code_container);
		okButton.setOnClickListener(this);
		extraText=(TextView)findViewById(R.id.tv_extra);

		digitBox1 = (TextView) findViewById(R.id.digit_box_1);
		digitBox2 = (TextView) findViewById(R.id.digit_box_2);
		digitBox3 = (TextView) findViewById(R.id.digit_box_3);
		digitBox4 = (TextView) findViewById(R.id.digit_box_4);
		digitBox5 = (TextView) findViewById(R.id.digit_box_5);
		digitBox6 = (TextView) findViewById(R.id.digit_box_6);
		forgotCodeLink = (TextView) findViewById(R.id.forgot_code);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		// Outside taps no longer close it, but the back key still can because cancelability is
		// unchanged, and that path calls neither listener method.
		this.setCanceledOnTouchOutside(false);
		// Focus comes first so the keyboard request, which runs 300 ms later, targets an input
		// that already has focus.
		codeInput.requestFocus();
		showSoftKeyboard(codeInput);

		forgotCodeLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VerifySecurityCodeActivity.class);
				context.startActivity(intent);
				callback.onCancel();
			}
		});
		// The container, the extra text and each digit box all refocus codeInput and schedule the
		// keyboard again, so a tap anywhere on the code area reaches the single input.
		codeInputContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.requestFocus();
				showSoftKeyboard(codeInput);
			}
		});
		extraText.setOnClickListener(new View.OnClickListener() {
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
				// Each box shows a fixed "1" rather than the typed character, so only the count is
				// visible: "48" has length 2, which fills boxes 1–2 and clears 3–6. Deleting back
				// to "" clears all six, and lengths above 6 match no branch, so the boxes stay as
				// they were.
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
			// Invalid JSON throws a JSONException, which is caught below, so every text keeps its
			// layout value; optString gives "" for a missing title or info.
			JSONObject object = new JSONObject(jsonParams);

			String title = object.optString("title");
			String info = object.optString("info");
			String memberId = object.optString("memberId");
			infoText.setText(info);
			titleText.setText(title);
			try {
				// getString throws for a missing key, and "cancle" is read before setText, so if
				// "cancle" is absent the OK label keeps its layout text even when "ok" is present.
				String ok = object.getString("ok");
				String cancle = object.getString("cancle");
				okButton.setText(ok);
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
		// Each call creates a new Timer whose one-shot task runs 300 ms later on that timer's
		// thread, so repeated taps queue separate keyboard requests.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				LogUtils2.DebugLog.logVerbose("打开系统软键盘");
				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 300);
	}





}
