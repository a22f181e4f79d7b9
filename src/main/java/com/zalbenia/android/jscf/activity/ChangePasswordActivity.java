/*
 * Checks the signed-in user's phone by SMS code before opening SureChangePasswordActivity. The
 * phone number is the app user id from Application. sendSmsCode asks the server to text a code; on
 * code "0000" it brings up the keyboard and starts a 60-second countdown. The countdown relabels
 * the button and holds canSendCode false until it ends. verifyCode posts the phone and the typed
 * code and, on "0000", opens the next screen and finishes. A "4444" reply to the send request
 * clears canVerify, after which confirm shows only a limit message.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.SecurityCodeVo;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener
{

	private EditText         codeInput;
	private TextView         getCodeButton;
	private TextView         confirmButton;
	private ImageButton      backButton;
	private TextView         phoneText;
	private SmsCountDownTimer countDownTimer;

	/**
	 * Set false on every countdown tick and true again in onFinish, so a send click is ignored
	 * while a countdown runs.
	 */
	private boolean canSendCode = true; //发送验证码标志
	/**
	 * Cleared only by a "4444" reply in sendSmsCode, and never set back while the activity lives.
	 */
	private boolean canVerify   = true;  //校验信息标志

	private void dismissDialog()
	{
		DialogManager.dismissLoadingDialog();
	}


	/**
	 * Posts the phone and the trimmed input as JSON. Any code other than "0000" shows the server's
	 * msg and leaves the user on this screen.
	 */
	private void verifyCode()
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("phone", Application.getInstance().getAppUserId());
			obj.put("validCode", codeInput.getText().toString().trim());

		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.validModifyCodeUrl(), obj, new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject jsonObject)
			{
				DebugLog.logVerbose(jsonObject.toString() + "        -----");
				SecurityCodeVo securityCodeVo = JsonUtils.fromJson(jsonObject.toString(), SecurityCodeVo.class);

				if (securityCodeVo.getCode().equals("0000"))
				{
					Intent activity_stepTwoSecurityContrvomain = new Intent(activity, SureChangePasswordActivity.class);
					startActivity(activity_stepTwoSecurityContrvomain);
					finish();
				}
				else
				{
					showToast(securityCodeVo.getMsg());
				}

			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
				showToast(getResources().getString(R.string.server_error));
			}
		})
		{
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError
			{
				Map<String, String> headerMap = new HashMap<String, String>();
				headerMap.put("Accept", "application/json");
				headerMap.put("Content-Type", "application/json; charset=UTF-8");
				return headerMap;
			}
		};


		Application.getInstance().getRequestQueue().add(request);

	}

	/**
	 * 发送验证码
	 */
	private void sendSmsCode()
	{
		String phone = Application.getInstance().getAppUserId();
		showDialog();
		if (CommonUtils.isValidPhone(phone))
		{
			JSONObject obj = new JSONObject();
			try
			{
				obj.put("phone", Application.getInstance().getAppUserId());
				obj.put("service", "4");
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}

			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.validCodeUrl(), obj, new Response.Listener<JSONObject>()
			{
				@Override
				public void onResponse(JSONObject jsonObject)
				{
					DebugLog.logVerbose(jsonObject.toString() + "        -----");
					SecurityCodeVo SecurityCodeVo = JsonUtils.fromJson(jsonObject.toString(), SecurityCodeVo.class);
					String code = SecurityCodeVo.getCode();
					dismissDialog();
					if (code.equals("0000"))
					{
						showToast("获取验证码成功");
						confirmButton.setBackgroundResource(R.mipmap.btn_confirm_orange);
						showKeyboard(codeInput);
						startCountDown();
					}
					else if (code.equals("4444"))
					{
						canVerify = false;
						showToast(SecurityCodeVo.getMsg());
					}
					else
					{
						showToast(SecurityCodeVo.getMsg());
					}

				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError volleyError)
				{
					DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
					showToast(getResources().getString(R.string.server_error));
					dismissDialog();
				}
			})
			{
				@Override
				public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError
				{
					Map<String, String> headerMap = new HashMap<String, String>();
					headerMap.put("Accept", "application/json");
					headerMap.put("Content-Type", "application/json; charset=UTF-8");
					return headerMap;
				}
			};

			Application.getInstance().getRequestQueue().add(request);
		}
		else
		{
			showToast("请输入正确的手机号");
		}

	}


	@Override
	protected void setListeners()
	{
		getCodeButton.setOnClickListener(this);

		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void initView()
	{
		getCodeButton = (TextView) findViewById(R.id.btn_sms);
		codeInput = (EditText) findViewById(R.id.et_code);
		confirmButton = (TextView) findViewById(R.id.btnConfirm);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		backButton = (ImageButton) findViewById(R.id.btnBack);

		phoneText.setText(Application.getInstance().getAppUserId());
	}

	@Override
	protected void initData()
	{
		// Enables the button only while its label equals the one onFinish sets, so every countdown
		// label disables it. Example: the tick at 59870 ms writes a 59-second label and disables
		// the button.
		getCodeButton.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String test = getCodeButton.getText().toString().trim();
				if (test.equals("点此获取\n短信验证码"))
				{
					getCodeButton.setEnabled(true);
				}
				else
				{
					getCodeButton.setEnabled(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// Confirm with empty input only shows a toast and sends nothing; a cleared canVerify
		// blocks confirm regardless of input.
		switch (v.getId())
		{
			case R.id.btn_sms: /*发送验证码*/
				if (canSendCode)
				{
					sendSmsCode();
				}
				break;
			case R.id.btnConfirm: /* 确认校验验证码 */
				if (canVerify)
				{
					if (codeInput.getText().toString().trim().equals(""))
					{
						showToast("请输入验证码！");
					}
					else
					{
						verifyCode();
					}
				}
				else
				{
					showToast("今天已超过限制，不能修改密码！");
				}
				break;
			case R.id.btnBack:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Closes any loading dialog still showing when the screen leaves the foreground.
		dismissDialog();
	}

	/**
	 * Schedules showSoftInput 200 ms later on a Timer thread, not the UI thread.
	 */
	public void showKeyboard(EditText edittext)
	{
		final EditText inputServer = edittext;
		Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			public void run()
			{
				InputMethodManager inputManager = (InputMethodManager) inputServer.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(inputServer, 0);
			}
		}, 200);
	}

	/**
	 * 启动倒计时
	 */
	private void startCountDown()
	{
		// Runs 60000 ms with a tick every 1000 ms; each call creates a new timer, and canSendCode
		// keeps a second one from starting during the countdown.
		countDownTimer = new SmsCountDownTimer(60000, 1000);
		countDownTimer.start();
	}

	class SmsCountDownTimer extends CountDownTimer
	{

		public SmsCountDownTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{

			getCodeButton.setText("点此获取\n短信验证码");
			canSendCode = true;
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Seconds come from integer division, e.g. 59870 / 1000 = 59.
			getCodeButton.setText("重新获取\n" + (millisUntilFinished / 1000) + "秒");
			canSendCode = false;
		}

	}


	private void showDialog()
	{
		Dialog dialog = DialogManager.showLoadingDialog(this);
		if (dialog != null)
		{
			dialog.show();
		}
	}

	@Override
	protected int getLayoutId()
	{
		// The layout resource the base class uses for this screen.
		return R.layout.layout_brand_apply_person_id_security_code;
	}


}
