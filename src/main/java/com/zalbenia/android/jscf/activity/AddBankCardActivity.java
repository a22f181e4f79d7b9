/*
 * Binds a bank card to an order by collecting the holder's name, ID number, card number,
 * bank-reserved phone and an SMS code, and sending them to one gateway endpoint. initData reads
 * orderCode, noncestr and pwd from the launching Intent and requests the page data, which prefills
 * name, ID and phone and lists the supported banks. While the user types, the card-number watcher
 * looks up the bank once six digits are present. The SMS button requests a code and, if the reply
 * allows, starts a 60-second countdown; submit sends every field plus pwd. All calls go through
 * requestGateway, which wraps the payload and routes each reply to a handler chosen by the service
 * name, while flags set by the text watchers decide whether submit may proceed.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.InitAddBankCardPagHttpResponse;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.SubmitAddBankCardHttpResponse;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.IdCardUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.DetailDialog;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initListener registers this activity as the click listener for every tappable view, so onClick
 * dispatches on the view id.
 */
public class AddBankCardActivity extends MyBaseActionBarActivity implements View.OnClickListener{

	/**
	 * None of the annotated fields is assigned in this class; ViewInject fills each one by the
	 * name given, and they must be filled before initView and initListener dereference them.
	 */
	@ViewInject(name = "etName")
	private EditText etName ;
	@ViewInject(name = "etBankCardNum")
	private EditText etBankCardNum ;
	@ViewInject(name = "etID")
	private EditText etID ;
	@ViewInject(name = "etPhone")
	private EditText etPhone ;
	@ViewInject(name = "etSms")
	private EditText etSms ;
	@ViewInject(name = "tvControlSms")
	private TextView tvControlSms ;
	@ViewInject(name = "tvSubmit")
	private TextView tvSubmit ;
	@ViewInject(name = "tvBankCardName")
	private TextView tvBankCardName ;
	@ViewInject(name = "tvDaoJiShi")
	private TextView tvDaoJiShi ;
	@ViewInject(name = "tvSupportBanks")
	private TextView tvSupportBanks ;
	@ViewInject(name = "clearName")
	private TextView clearName ;
	@ViewInject(name = "clearCardNum")
	private TextView clearCardNum ;
	@ViewInject(name = "clearID")
	private TextView clearID ;
	@ViewInject(name = "clearPhone")
	private TextView clearPhone ;
	@ViewInject(name = "btn_back")
	private ImageButton btn_back ;
	@ViewInject(name = "tvPhoneTip")
	private TextView tvPhoneTip ;
	@ViewInject(name = "tvCheck")
	private TextView tvCheck ;
	@ViewInject(name = "tv2Xieyi")
	private TextView tv2Xieyi ;



	/**
	 * Prevents repeated bank lookups. A "0000" lookup reply clears it, and it is set again when
	 * the trimmed card number drops below six characters or a lookup returns any other code.
	 */
	private boolean bankQueryAllowed = true ;
	/**
	 * 1 means the agreement box is ticked and submit is clickable, 0 means unticked. It starts at
	 * 1, so submit works before the box is touched.
	 */
	private int agreeState = 1 ;
	/**
	 * orderCode and noncestr come from the Intent in initData and go into every gateway payload
	 * except the bank lookup, which sends only accNo.
	 */
	private String orderCode ;
	private String noncestr ;
	/**
	 * Also read from the Intent, and added only to the auth.submit payload.
	 */
	private String pwd ;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_bank_card;
	}

	@Override
	protected void initData() {
		Intent intent = getIntent() ;
		orderCode = intent.getStringExtra("orderCode") ;
		noncestr = intent.getStringExtra("noncestr") ;
		pwd = intent.getStringExtra("pwd") ;
		

		JSONObject jsonObject = new JSONObject() ;
		try {
			jsonObject.put("orderCode" ,orderCode);
			jsonObject.put("noncestr" ,noncestr);

			DebugLog.logVerbose("初始化需要的参数" + jsonObject.toString() + "==============");
			requestGateway("gateway.api.auth.view" ,jsonObject);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		tv2Xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv2Xieyi.getPaint().setAntiAlias(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.clearName:
				etName.setText("");
				etName.requestFocus();
				break;
			case R.id.clearCardNum:
				etBankCardNum.setText("");
				etBankCardNum.requestFocus();
				break;
			case R.id.clearID:
				etID.setText("");
				etID.requestFocus();
				break;
			case R.id.clearPhone:
				etPhone.setText("");
				etPhone.requestFocus();
				break;
			// Sends the card number and phone exactly as typed, after trimming, with no length
			// checks, so any validation happens on the server. The countdown starts only when
			// handleSendCodeResponse sees "0000".
			case R.id.tvControlSms:
				JSONObject jsonObject = new JSONObject() ;
				try {
					jsonObject.put("orderCode" ,orderCode);
					jsonObject.put("noncestr" ,noncestr);
					jsonObject.put("accNo",etBankCardNum.getText().toString().trim());
					jsonObject.put("phoneNo",etPhone.getText().toString().trim());
					jsonObject.put("service","16");
					DebugLog.logVerbose(jsonObject.toString()+"请求的参数");
					requestGateway("gateway.api.send.code" ,jsonObject);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.tvSubmit:
				// This case is reached only while tvSubmit is clickable, which tvCheck toggles.
				// isValidId comes from IdCardUtils through the ID watcher, and isValidMobile is
				// set when the trimmed phone is 11 characters long. The prefill's setText calls
				// fire those watchers, so prefilled values set the flags too. Name, card number
				// and SMS code are not checked here.
				if (isValidId && isValidMobile) {
					JSONObject jsonObject1 = new JSONObject() ;
					try {
						jsonObject1.put("orderCode" ,orderCode);
						jsonObject1.put("noncestr" ,noncestr);
						jsonObject1.put("accNo",etBankCardNum.getText().toString().trim());
						jsonObject1.put("phoneNo",etPhone.getText().toString().trim());
						jsonObject1.put("certifTp","01");
						jsonObject1.put("certifId",etID.getText().toString().trim());
						jsonObject1.put("customerNm",etName.getText().toString().trim());
						jsonObject1.put("validCode",etSms.getText().toString().trim());

						// logged before the password is added so it never reaches the log
						DebugLog.logVerbose(jsonObject1.toString()+"请求的参数");
						jsonObject1.put("pwd",pwd);
						requestGateway("gateway.api.auth.submit" ,jsonObject1);

					}catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(AddBankCardActivity.this ,"请输入正确的个人信息" ,Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tvPhoneTip:
				try {
					// DetailDialog takes its text as a JSON string with content, title, ok and
					// cancle keys. Both callbacks only dismiss the dialog.
					JSONObject jsonObject2 = new JSONObject() ;
					jsonObject2.put("content" ,"银行预留手机号码是办理银行卡时所填写的手机号码，若没有预留、忘记或者已停用手机号码，请联系银行更新处理。");
					jsonObject2.put("title" ,"提示");
					jsonObject2.put("ok" ,"确定");
					jsonObject2.put("cancle" ,"取消");
					String message =jsonObject2.toString() ;
					DetailDialog oldDialog = new DetailDialog(this, R.style.detail_dialog, message);
					oldDialog.show();
					oldDialog.setCallback(new ConfirmListener() {
						@Override
						public void onCancel() {
							oldDialog.dismiss() ;
						}

						@Override
						public void onConfirm() {
							oldDialog.dismiss() ;
						}
					});
				}catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.tvCheck:
				// Ticking restores submit's clickability and blue background, and unticking
				// disables it and turns it gray; agreeState records the current state.
				if (agreeState == 0) { 
					tvCheck.setBackgroundResource(R.drawable.ic_checked);
					agreeState = 1 ;
					tvSubmit.setClickable(true);
					tvSubmit.setBackgroundResource(R.drawable.bg_corner_blue_submit);
				} else {
					tvCheck.setBackgroundResource(R.drawable.ic_non_checked);
					agreeState = 0 ;
					tvSubmit.setClickable(false);
					tvSubmit.setBackgroundResource(R.drawable.bg_corner_gray_submit);
				}
				break;
			case R.id.tv2Xieyi:
				// Opens ApiConfig.quickPayUrl in OtherStaticWebViewActivity through the staticUrl
				// extra.
				Intent intent = new Intent(this , OtherStaticWebViewActivity.class) ;
				intent.putExtra("staticUrl" ,ApiConfig.quickPayUrl);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer.onFinish();
			countDownTimer = null;
		}
	}

	/**
	 * Set by startCountDown and cleared only in onPause; it stays set after a count ends on its
	 * own. While a count runs, tvControlSms is hidden, so a second code request cannot start
	 * another timer.
	 */
	private SmsCountDownTimer countDownTimer ;
	private boolean isValidId = false ;
	private boolean isValidMobile = false ;

	/**
	 * Each watcher shows its clear button only while its field is not empty. The card, ID and
	 * phone watchers also update state that onClick and requestGateway rely on.
	 */
	private void bindTextWatchers() {
		etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etName.getText().toString().isEmpty()) {
					clearName.setVisibility(View.INVISIBLE);
				} else {
					clearName.setVisibility(View.VISIBLE);
				}
			}
		});

		etBankCardNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etBankCardNum.getText().toString().isEmpty()) {
					clearCardNum.setVisibility(View.INVISIBLE);
				} else {
					clearCardNum.setVisibility(View.VISIBLE);
				}
				// A lookup fires when the trimmed length is exactly 6. For example, typing the
				// sixth digit of 123456 sends accNo 123456, and typing further does nothing. After
				// a "0000" reply clears bankQueryAllowed, deleting back to 6 does not query again
				// until the length has dropped below 6.
				if (etBankCardNum.getText().toString().trim().length() == 6 ) {
					if (bankQueryAllowed) {
						JSONObject jsonObject = new JSONObject() ;
						try {
							jsonObject.put("accNo" ,etBankCardNum.getText().toString().trim());
							requestGateway("gateway.api.simpleverify.bank" ,jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else if (etBankCardNum.getText().toString().trim().length() < 6) {
					// Below six characters the shown bank name no longer applies, so it is hidden
					// and lookups are allowed again.
					tvBankCardName.setVisibility(View.GONE);
					bankQueryAllowed = true ;
				}
			}
		});

		etID.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etID.getText().toString().isEmpty()) {
					clearID.setVisibility(View.INVISIBLE);
				} else {
					clearID.setVisibility(View.VISIBLE);
				}
				// The result is the "isvalidate" entry of the map IdCardUtils.validateIdCard
				// returns for the raw, untrimmed text.
				if (!etID.getText().toString().isEmpty()) {
					Map<String ,Object> map = IdCardUtils.validateIdCard(etID.getText().toString()) ;
					boolean flag = (boolean) map.get("isvalidate") ;
					if ( flag ) {
						isValidId = true ;
					} else {
						isValidId = false ;
					}
				}
			}
		});

		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etPhone.getText().toString().isEmpty()) {
					clearPhone.setVisibility(View.INVISIBLE);
				} else {
					clearPhone.setVisibility(View.VISIBLE);
				}
				// Only the length is checked: any 11 trimmed characters set the flag.
				if (etPhone.getText().toString().trim().length() == 11) {
					isValidMobile = true ;
				} else {
					isValidMobile = false ;
				}
			}
		});
	}

	/**
	 * Counts 60000 ms in 1000 ms ticks. onTick shows the whole seconds left with truncating
	 * division, so 59500 ms shows 59, and onFinish restores the button.
	 */
	private void startCountDown() {
		tvControlSms.setVisibility(View.GONE);
		tvDaoJiShi.setVisibility(View.VISIBLE);
		countDownTimer = new SmsCountDownTimer(60000, 1000);
		countDownTimer.start();
	}


	@Override
	protected void initListener() {
		tvControlSms.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		clearName.setOnClickListener(this);
		clearCardNum.setOnClickListener(this);
		clearID.setOnClickListener(this);
		clearPhone.setOnClickListener(this);
		tvPhoneTip.setOnClickListener(this);
		tv2Xieyi.setOnClickListener(this);
		tvCheck.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		bindTextWatchers() ;
	}


	/**
	 * On "0000" it sets ApiConfig.retryAttempts to 1 and closes the screen. Any other code shows
	 * the server's msg and leaves the form as it is.
	 */
	private void handleSubmitResponse(JSONObject response) {
		SubmitAddBankCardHttpResponse submitAddBankCardHttpResponse = JsonUtils.fromJson(response.toString() ,SubmitAddBankCardHttpResponse.class) ;
		if (submitAddBankCardHttpResponse.getCode().equals("0000")) {
			ApiConfig.retryAttempts = 1 ;
			finish();
		} else
			Toast.makeText(AddBankCardActivity.this ,submitAddBankCardHttpResponse.getMsg() ,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads the reply twice: once as InitAddBankCardPagHttpResponse for the prefill values, and
	 * again as raw JSON for data.supportBanks, whose "01" entry becomes the supported-banks text.
	 * A code other than "0000" only shows msg.
	 */
	private void handleInitResponse(JSONObject response) {
		DebugLog.logVerbose(response.toString() + "   ====lllllllll");
		InitAddBankCardPagHttpResponse initAddBankCardPagHttpResponse = JsonUtils.fromJson(response.toString() ,InitAddBankCardPagHttpResponse.class) ;
		if (initAddBankCardPagHttpResponse.getCode().equals("0000")) {
			String name  = initAddBankCardPagHttpResponse.getData().getCustomerNm() ;
			String code = initAddBankCardPagHttpResponse.getData().getCertifTp() ;
			String protocol = initAddBankCardPagHttpResponse.getData().getProtocol() ;
			String id = initAddBankCardPagHttpResponse.getData().getCertifId() ;
			String phone = initAddBankCardPagHttpResponse.getData().getPhoneNo() ;

			etName.setText(name);
			etID.setText(id);
			etPhone.setText(phone);
			JSONObject jsonObject1 = new JSONObject() ;
			try {
				// If this lookup fails, jsonObject1 stays empty and no banks are listed.
				jsonObject1 = (JSONObject) ((JSONObject)response.get("data")).get("supportBanks") ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String jsonString = jsonObject1.toString() ;
			String supportBanksStr = "" ;
			try {
				JSONObject jsonObject = new JSONObject(jsonString) ;
				// Only the "01" entry is shown, after the four-character label. For example,
				// {"01":"A、B"} becomes 储蓄卡：A、B. The value is cast to String.
				if (jsonString.contains("01")) {
					supportBanksStr = "储蓄卡：" + (String) jsonObject.get("01") ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SpannableString spannableString = new SpannableString(supportBanksStr) ;
			// The first four characters cover the "储蓄卡：" label. If supportBanksStr stayed empty,
			// no spans are set.
			if (!supportBanksStr.isEmpty()) {
				spannableString.setSpan(new TextAppearanceSpan(this , R.style.store_spnnable_style_start),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new TextAppearanceSpan(this , R.style.store_spnnable_style_end),4,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tvSupportBanks.setText(spannableString , TextView.BufferType.SPANNABLE);
		} else
			Toast.makeText(AddBankCardActivity.this ,initAddBankCardPagHttpResponse.getMsg() ,Toast.LENGTH_SHORT).show();
	}

	/**
	 * On "0000" it confirms with a toast and starts the countdown. Otherwise it shows the server's
	 * msg, and the SMS button stays available.
	 */
	private void handleSendCodeResponse(JSONObject response) {
		OnlyMegAndCodeHttpResponse onlyMegAndCodeHttpResponse = JsonUtils.fromJson(response.toString() ,OnlyMegAndCodeHttpResponse.class) ;
		if (onlyMegAndCodeHttpResponse.getCode().equals("0000")) {
			Toast.makeText(AddBankCardActivity.this , "验证码发送成功，请注意查收" ,Toast.LENGTH_SHORT).show();
			startCountDown();
		} else
			Toast.makeText(AddBankCardActivity.this ,onlyMegAndCodeHttpResponse.getMsg() ,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every service is sent as one POST to ApiConfig.cgiQuickPayUrl(). The business JSON is
	 * encoded as UTF-8 bytes, then as URL-safe Base64 without line breaks, and sent as atad beside
	 * serviceTp, memberId (the application's channel) and a millisecond timestamp string. The
	 * loading dialog is skipped for the bank lookup, which fires while the user types.
	 */
	private void requestGateway(final String serviceType ,JSONObject jsonData) {
        if (!serviceType.equals("gateway.api.simpleverify.bank")) {
            DialogManager.showLoadingDialog(this).show();
        }
		String timeStamp = System.currentTimeMillis() + "";
		JSONObject requestParam = new JSONObject();
		try {
			// Any exception here is caught by the broad catch below, and requestParam is then sent
			// with whichever keys were already put.
			byte[] atadB = jsonData.toString().getBytes("utf-8");
			//Base64编码
			String atad = Base64.encodeToString(atadB, Base64.NO_WRAP | Base64.URL_SAFE);
			int memberId = ((Application) getApplication()).getChannel();

			requestParam.put("serviceTp", serviceType);
			requestParam.put("memberId", memberId);
			requestParam.put("timestamp", timeStamp);
			requestParam.put("atad", atad);
		} catch (Exception e){
			e.printStackTrace();
		}
		// the encoded payload may carry the password, so only the service and timestamp are logged
		DebugLog.logVerbose(serviceType + " " + timeStamp + "   ----");
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.cgiQuickPayUrl(), requestParam,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						DebugLog.logVerbose(response.toString() + "" + "  =====");
						// serviceType is final so this listener can choose the handler. The dialog
						// is dismissed after the handler runs, including for the bank lookup,
						// where none was shown.
						if (serviceType.equals("gateway.api.auth.view")) {
							handleInitResponse(response);
						} else if (serviceType.equals("gateway.api.send.code")) {
							handleSendCodeResponse(response);
						} else if (serviceType.equals("gateway.api.auth.submit")) {
							handleSubmitResponse(response);
						} else if(serviceType.equals("gateway.api.simpleverify.bank")) {
                            handleBankVerifyResponse(response);
                        }
						DialogManager.dismissLoadingDialog();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only dismisses the dialog; no message is shown and
				// bankQueryAllowed keeps its value.
				DialogManager.dismissLoadingDialog();
            }
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The body is JSON, so both the Accept and Content-Type headers name
				// application/json.
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				params.put("Content-Type", "application/json; charset=UTF-8");
				return params;
			}
		};
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void handleBankVerifyResponse(JSONObject response) {
        // Reads the raw JSON. On "0000" it shows data.bankInfo under the card field and clears
        // bankQueryAllowed; otherwise it hides the name, allows lookups again and shows msg. Any
        // exception, such as a missing key, is caught and only printed.
        try {
            if (response.get("code").toString().equals("0000")) {
                tvBankCardName.setVisibility(View.VISIBLE);
                tvBankCardName.setText(((JSONObject) response.get("data")).getString("bankInfo"));
                etBankCardNum.requestFocus() ;
                bankQueryAllowed = false;
            } else {
                tvBankCardName.setVisibility(View.GONE);
                bankQueryAllowed = true;
				Toast.makeText(AddBankCardActivity.this , response.get("msg").toString(), Toast.LENGTH_SHORT).show() ;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * An inner class, so its callbacks can reach the SMS button and the countdown label. onPause
	 * also calls onFinish directly.
	 */
	class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvControlSms.setVisibility(View.VISIBLE);
			tvDaoJiShi.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tvDaoJiShi.setText("重新获取\n"+millisUntilFinished / 1000 + "秒");
		}
	}
}
