/*
 * Shows the amount and payment options of a recharge order and runs the payment the user picks.
 * submitOrder posts the chosen type to the validate endpoint and branches on the type code. Codes
 * 1 and 2 request a cashier URL through requestCgiSign and open LklPayActivity. Codes 3, 4 and 0
 * hand the order to another activity. Code 31 goes through requestGateway and
 * handleGatewayResponse: card popups lead to a password dialog whose MD5 signature completes the
 * card payment. The steps share orderCode, payType, payToken, the selected card fields and the
 * ApiConfig.retryAttempts flag, which decides whether a gateway-entry reply opens any UI.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.PayListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.response.RechargeOrderVo;
import com.zalbenia.android.jscf.response.SignPayInfoHttpResponse;
import com.zalbenia.android.jscf.response.SureOrderVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.Md5Util2;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.PasswordDialog;
import com.zalbenia.android.jscf.view.CardPopup;
import com.zalbenia.android.jscf.view.PaymentPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.zalbenia.android.jscf.wxapi.LklPayActivity;
import com.swwx.paymax.PayResult;
import com.swwx.paymax.PaymaxCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.ui.framework.model.annotation.ViewInject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VPayReChargePaymentActivity extends MyBaseActionBarActivity {

	@ViewInject(name = "tv_top_title")
	private TextView tvTopTitle;

	@ViewInject(name = "tv_needPayPrice")
	private TextView tvNeedPayPrice;

	@ViewInject(name = "btn_back")
	private ImageButton btnBack;

	@ViewInject(name = "img_tips")
	private ImageView ImgTips;

	@ViewInject(name = "lv_rechargePay")
	private MyListView01 lvRechParyList;

	@ViewInject(name = "btn_paySubmit")
	private Button btnPaySubmit;
	private ToastUtil mToast;
	private PayListAdapter payListAdapter;
	/**
	 * orderCode comes from the intent and is replaced by the code the validate reply returns;
	 * later gateway, card-pay and password screens all read the replaced value.
	 */
	private String orderId, payType, orderCode,totalAmt;
	/**
	 * Made in onCreate: the WeChat SDK reads the application context when the API is created, which
	 * an activity has only once it is attached.
	 */
	private IWXAPI msgApi;
	/**
	 * Set in onPause and cleared in onResume, so the delayed result launch in onResume can tell
	 * whether the activity left the foreground during the wait.
	 */
	private boolean paused = false;
	/**
	 * Holds the intent of the last hand-off that submitOrder started for codes 3, 4 or 0.
	 */
	private Intent pendingIntent;
	private ArrayList<PayListVo> payList = new ArrayList<PayListVo>();
	private RechargeOrderVo rechargeOrder = new RechargeOrderVo();;
	/**
	 * Selected row of the payment list as a string; initData sets "0" and each row click sets that
	 * row's position.
	 */
	public static String selectedPayIndex = "-1";

	private String payPrice;
	private int wxTotalAmt;
	/**
	 * Last gateway-entry reply. The popup listeners read its card list and pay token when clicked,
	 * so they need a gateway entry to have answered first.
	 */
	private KuaiJiePayClickedHttpResponse kuaiJiePayResponse;
	private CardPopup cardPopup;
	/**
	 * Token from the gateway-entry reply; computeSignature hashes it and card.pay sends it as
	 * noncestr.
	 */
	private String payToken;
	private PasswordDialog passwordPopup;
	/**
	 * Card chosen in the popups, defaulting to card 0 of the entry reply; sent as cardToken and
	 * passed on to the find-password screen.
	 */
	private String selectedCardToken;
	private String selectedFindInfo;
	private PaymentPopup cardListPopup;

	@Override
	protected void initData() {
		// Zero here makes the automatic gateway entry below store its reply without showing UI;
		// only user clicks set the flag to 1.
		ApiConfig.retryAttempts = 0;
		// The intent must carry rechargePayList, orderId, orderCode and totalAmt, and the pay list
		// must have at least one entry, or the calls below throw.
		rechargeOrder = (RechargeOrderVo) getIntent().getSerializableExtra("rechargePayList");

		orderId = getIntent().getStringExtra("orderId");
		orderCode = getIntent().getStringExtra("orderCode");
		totalAmt = getIntent().getStringExtra("totalAmt");
		// For example, totalAmt "1234567.5" displays as "¥1,234,567.50".
		tvNeedPayPrice.setText("¥"+formatAmount(totalAmt));
		selectedPayIndex = "0";
		payList = rechargeOrder.getData().getPay_list();
		payListAdapter = new PayListAdapter(this, payList);
		lvRechParyList.setAdapter(payListAdapter);
		// The first option is the default type until the user taps a row.
		payType = payList.get(0).getType_code();//先让默认值传上去
		// When the default is code 31, gateway entry is called at once with the flag at zero. Its
		// reply fills kuaiJiePayResponse but opens no popup; payToken is only set on later flagged
		// replies.
		if (payType.equals("31")){

            //----------------网关开始---------------------------
            JSONObject jsObj = new JSONObject();
            String timestamp = System.currentTimeMillis() + "";
            try {
                jsObj.put("orderCode", rechargeOrder.getData().getOrderCode());
                jsObj.put("totalAmt",totalAmt);//总共金额
                requestGateway("gateway.api.enter", jsObj, timestamp); //网关入口
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //----------------------网关入口结束-------------------

        }
	}


	@Override
	protected void initView() {
		ImgTips.setVisibility(View.INVISIBLE);
		tvTopTitle.setText("支付订单");
//==============================================返回按钮事件==============================================
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initListener() {
		lvRechParyList.setOnItemClickListener(new MyListView01.OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, int position, Object object) {
					// The adapter is rebuilt after selectedPayIndex changes, so the list is
					// redrawn with the new selection.
					selectedPayIndex = String.valueOf(position);
					payList = rechargeOrder.getData().getPay_list();
					payListAdapter = new PayListAdapter(VPayReChargePaymentActivity.this, payList);
					lvRechParyList.setAdapter(payListAdapter);
					payType = payList.get(position).getType_code();
					//----------------插入网关开始---------------------------
					if (payType.equals("31")){
						ApiConfig.retryAttempts = 1;
                        submitOrder();
					}
			}
		});
		btnPaySubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Raising the flag before submitting lets a code-31 gateway reply show its popup
				// or password screen once; handleGatewayResponse then lowers it.
				ApiConfig.retryAttempts = 1;
				submitOrder();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_vpayrechargepayment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new PayReq();
		// msgApi is only used to check whether the WeChat app is installed before a code-2
		// payment.
		msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp(ApiConfig.wxAppId);
		getApplicationContext().getPackageManager();
//==============================================注册微信支付开始==============================================
		registerWxApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	// Paymax 支付回调，创建后未被使用
	{
		new PaymaxCallback() {
			@Override
			public void onPayFinished(PayResult payResult) {
				payResultFlag = 1;
				payResult.getCode();
				payResult.getCode();
			}
		};
	}
	/**
	 * Only the Paymax callback above sets this to 1; onResume reads it to open the result screen.
	 */
	private int payResultFlag = 0;

	/**
	 * With the flag at 1, code 2 opens PayResultActivity at once. Code 1 waits 1000 ms first and
	 * opens it only if the activity is still in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if (payResultFlag==1&&payType.equals("2")){
			this.startActivity(new Intent(VPayReChargePaymentActivity.this, PayResultActivity.class)
					.putExtra("payType", payType)
					.putExtra("orderCode", orderCode));
			finish();
		}
		if (payResultFlag==1&&payType.equals("1")){
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					//run on ui thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// If onPause ran during the 1000 ms wait, no result screen opens and
							// the activity stays.
							if (!paused) {
								startActivity(new Intent(VPayReChargePaymentActivity.this, PayResultActivity.class)
										.putExtra("payType", payType)
										.putExtra("orderCode", orderCode));
								finish();
							}
						}
					});
				}
			}, 1000);
		}
	}

	/**
	 * Posts orderId, payType, orderCode and the channel as memberId to the validate URL, then
	 * branches on the returned code and on payType. The loading dialog shown here is dismissed
	 * after every reply or network error.
	 */
	private void submitOrder() {
		DialogManager.showLoadingDialog(this).show();
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("orderId", orderId);
			jsObj.put("payType", payType);
			jsObj.put("orderCode", orderCode);
			jsObj.put("memberId", Application.getInstance().getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.logVerbose(jsObj.toString() + "   ----");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.vpayValidateUrl(), jsObj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						DebugLog.logVerbose(response.toString() + "        -----");
						SureOrderVo sure_OrderVo = JsonUtils.fromJson(response.toString(), SureOrderVo.class);
						// Only code "0000" continues; any other code shows the server message and
						// nothing is launched.
						if (sure_OrderVo.getCode().equals("0000")) {
							// The returned order code replaces the field before any branch uses
							// it.
							orderCode = sure_OrderVo.getData().getOrderCode();
							if (payType.equals("1")) {
								// Amounts are rounded to two places before signing, e.g. "99.999"
								// is sent as "100.00".
								requestCgiSign(payType,sure_OrderVo.getData().getOrderCode(),roundAmount(sure_OrderVo.getData().getTotalAmt()));

							} else if (payType.equals("2")) {
								// Code 2 needs the WeChat app. Without it only a warning shows and
								// no sign request is made.
								if (msgApi.isWXAppInstalled()) {
									ApiConfig.lastSearchKey = sure_OrderVo.getData().getOrderCode();
									payPrice = roundAmount(sure_OrderVo.getData().getTotalAmt());
									wxTotalAmt = sure_OrderVo.getData().getTotalWxAmt();
									requestCgiSign(payType,orderCode,payPrice);
								} else {
									showWarningToast("未安装微信客户端,不能使用微信支付");
								}
							} else if (payType.equals("3")) {
								// Codes 3, 4 and 0 pass the rounded price and order code to the
								// next activity and finish this one, so back does not return here.
								pendingIntent = new Intent(VPayReChargePaymentActivity.this, BankUnitActivity.class);
								pendingIntent.putExtra("payPrice", roundAmount(sure_OrderVo.getData().getTotalAmt()));
								pendingIntent.putExtra("orderCode", sure_OrderVo.getData().getOrderCode());
								startActivity(pendingIntent);
								finish();
							} else if (payType.equals("4")) {
								pendingIntent = new Intent(VPayReChargePaymentActivity.this, WebActivity.class);
								pendingIntent.putExtra("payPrice", roundAmount(sure_OrderVo.getData().getTotalAmt()));
								pendingIntent.putExtra("orderCode", sure_OrderVo.getData().getOrderCode());
								pendingIntent.putExtra("payType",payType);//4
								startActivity(pendingIntent);
								finish();
							}else if (payType.equals("0")) {
								pendingIntent = new Intent(VPayReChargePaymentActivity.this, CBankPayActivity.class);
								pendingIntent.putExtra("payPrice", roundAmount(sure_OrderVo.getData().getTotalAmt()));
								pendingIntent.putExtra("orderCode", sure_OrderVo.getData().getOrderCode());
								pendingIntent.putExtra("payType",payType);//0
								startActivity(pendingIntent);
								finish();
							}
								//----------------插入网关开始---------------------------
							else if (payType.equals("31")){
                                // Same gateway-entry payload as in initData, but with the returned
                                // orderCode. Because the flag is 1 here, the reply opens a popup
                                // or password screen.
                                JSONObject jsObj = new JSONObject();
                                String timestamp = System.currentTimeMillis() + "";
                                try {
                                    jsObj.put("orderCode", orderCode);
                                    jsObj.put("totalAmt",totalAmt);//总共金额
                                    requestGateway("gateway.api.enter", jsObj, timestamp); //网关入口
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //----------------------网关入口结束-------------------

							}
								//----------------插入网关结束---------------------------
						} else {
							showToast(sure_OrderVo.getMsg());
						}
						DialogManager.dismissLoadingDialog();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
						showToast(getResources().getString(R.string.url_error));
						DialogManager.dismissLoadingDialog();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Formats a decimal string with comma groups of three and two decimals, e.g. "1500" gives
	 * "1,500.00" and "0" gives "0.00". A non-numeric string makes BigDecimal throw
	 * NumberFormatException.
	 */
	protected String formatAmount(String price){
		if (price.equals("0")) {
			price = "0.00";
		}
		DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
		BigDecimal pp = new BigDecimal(price);
		return df.format(pp);
	}

	/**
	 * Rounds to two decimals with HALF_UP and returns plain text without grouping, e.g. "12.345"
	 * gives "12.35" and "10" gives "10.00".
	 */
	protected String roundAmount(String priceToRoundStr){
		BigDecimal priceToRound = new BigDecimal(priceToRoundStr);
		return priceToRound.setScale(2, RoundingMode.HALF_UP).toString();
	}

	/**
	 * Lists every card of the last gateway-entry reply at the bottom of the screen. Tapping a card
	 * goes to cardItemListener, and tapping the panel goes to passwordPopupListener.
	 */
	private void showCardListPopup() {
		cardListPopup = new PaymentPopup(VPayReChargePaymentActivity.this, passwordPopupListener, cardItemListener,
				kuaiJiePayResponse.getData().getCardList());
		cardListPopup.showAtLocation((View) this.findViewById(R.id.rl_vpayreChargePay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Once the password is entered, the dialog closes and card.pay is sent with the order, pay
	 * token, chosen card and a signature. The same timestamp string is used in the signature and
	 * in the outer request.
	 */
	private void showPasswordPopup() {
		passwordPopup = new PasswordDialog(VPayReChargePaymentActivity.this, findPassListener);
		passwordPopup.showAtLocation((View) this.findViewById(R.id.rl_vpayreChargePay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		passwordPopup.setPasswordCallback(new PasswordDialog.PasswordCallback() {
			@Override
			public void onPasswordInput(String password) {
				passwordPopup.dismiss();
				String timestamp = System.currentTimeMillis() + "";
				JSONObject jsObj = new JSONObject();
				try {
					jsObj.put("orderCode", orderCode);
					jsObj.put("noncestr", payToken);
					jsObj.put("cardToken", selectedCardToken);
					jsObj.put("signature", computeSignature(password, timestamp));
					requestGateway("gateway.api.card.pay", jsObj, timestamp);//快捷支付校验密码
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Handles the password dialog's forgotten-password link. The dialog closes on any click, and
	 * only find_password_text_view opens FindPayPassActivity with the order, card and pay-token
	 * details.
	 */
	private OnClickListener findPassListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			passwordPopup.dismiss();
			switch (v.getId()) {
				case R.id.find_password_text_view:
					Intent intent = new Intent();
					intent.setClass(VPayReChargePaymentActivity.this, FindPayPassActivity.class);
					intent.putExtra("orderCode",orderCode);
					intent.putExtra("cardToken",selectedCardToken);
					intent.putExtra("findInfo",selectedFindInfo);
					intent.putExtra("noncestr", kuaiJiePayResponse.getData().getPayToken());
					startActivity(intent);
					break;
			}
		}
	};

	/**
	 * Click handler of the card-list popup. Every click closes the list, and a click on
	 * popup_panel opens CheckPayPassActivity with request code 1000.
	 */
	private OnClickListener passwordPopupListener = new OnClickListener() {

		public void onClick(View v) {
			cardListPopup.dismiss();
			switch (v.getId()) {
				case R.id.popup_panel:
					Intent intent = new Intent();
					intent.setClass(VPayReChargePaymentActivity.this, CheckPayPassActivity.class);
					intent.putExtra("orderCode", orderCode);
					intent.putExtra("noncestr", kuaiJiePayResponse.getData().getPayToken());
					startActivityForResult(intent, 1000);
					break;
			}

		}
	};

	/**
	 * Selecting a card replaces the single-card popup with one for that position and records that
	 * card's token and find info for the password step.
	 */
	private MyListView01.OnItemClickListener cardItemListener = new MyListView01.OnItemClickListener() {

		@Override
		public void onItemClick(ViewGroup parent, View view, int position, Object object) {

			cardListPopup.dismiss();

			cardPopup = new CardPopup(VPayReChargePaymentActivity.this, bottomPopupListener, kuaiJiePayResponse,
					position);
			cardPopup.showAtLocation((View) findViewById(R.id.rl_vpayreChargePay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			selectedCardToken = kuaiJiePayResponse.getData().getCardList().get(position).getCardToken();
			selectedFindInfo = kuaiJiePayResponse.getData().getCardList().get(position).getFindInfo();
		}
	};

	/**
	 * Click handler of the single-card popup. The pay button leads to the password dialog, and the
	 * channel row reopens the full card list; the popup closes first either way.
	 */
	private OnClickListener bottomPopupListener = new OnClickListener() {

		public void onClick(View v) {
			cardPopup.dismiss();
			switch (v.getId()) {
				case R.id.card_pay_btn:
					showPasswordPopup();
					break;
				case R.id.pay_channel_layout:
					showCardListPopup();
					break;
			}
		}
	};

	/**
	 * Resets any previous toast before showing the new one for 1000 ms, so quick messages do not
	 * queue up.
	 */
	private void showToast(String message) {
		if (mToast != null) {
			mToast.reset();
		}
		mToast = ToastUtil.show(this, message, 1000);
		ToastUtil.cancel();
	}

	private void showWarningToast(String message) {
		if (mToast != null) {
			mToast.reset();
		}
		mToast = ToastUtil.show(this, message, 1000);
		ToastUtil.cancel();
	}

    IWXAPI wxApiRegistered = null;

	/**
	 * Creates a second WeChat API on the application context with signature checking on, and
	 * registers the configured app id on it.
	 */
	private void registerWxApp(){
		wxApiRegistered = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
		wxApiRegistered.registerApp(ApiConfig.wxAppId);
	}

	/**
	 * Posts the pay type, order code and amount as pte, ocd and aot. On "0000" it opens
	 * LklPayActivity with the counter_url from the reply and finishes; other codes show the server
	 * message.
	 */
	private void requestCgiSign(final String payTypeVal,String orderCodeVal,String totalAotVal) {
		DialogManager.showLoadingDialog(this).show();
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("pte", payTypeVal);
			jsObj.put("ocd", orderCodeVal);//订单号
			jsObj.put("aot", totalAotVal);//总共金额
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.logVerbose("cgiSign2023入："+jsObj.toString() + "   ----");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.cgiSignUrl(), jsObj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						DebugLog.logVerbose("cgiSign2023："+response.toString() + "        -----");
						SignPayInfoHttpResponse httpResponse = JsonUtils.fromJson(response.toString(),
								SignPayInfoHttpResponse.class);

						if (httpResponse.getCode().equals("0000")) {
							String orderCodeStr = httpResponse.getData().getPostData().getCounter_url();//前收银台

							Intent intent = new Intent(VPayReChargePaymentActivity.this, LklPayActivity.class);
							intent.putExtra("content_url",orderCodeStr);
							startActivity(intent);
							finish();
						} else {
							showToast(httpResponse.getMsg());
						}
						DialogManager.dismissLoadingDialog();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						showToast(getResources().getString(R.string.url_error));
						DialogManager.dismissLoadingDialog();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Wraps a service payload for the gateway. The payload JSON is UTF-8 encoded and turned into
	 * URL-safe Base64 on one line, then sent as atad together with serviceTp, timestamp, orderCode
	 * and memberId. serviceTp is final so the response listener can pass it on.
	 */
	private void requestGateway(final String serviceTp, JSONObject atad, String timestamp) {

		JSONObject jsObj = new JSONObject();
		try {

			String atadStr =atad.toString();

			atadStr = Base64.encodeToString(atadStr.getBytes("utf-8"), Base64.NO_WRAP | Base64.URL_SAFE);
			int memberId = ((Application) (getApplication())).getChannel();
			jsObj.put("serviceTp", serviceTp);
			jsObj.put("memberId", memberId);

			jsObj.put("timestamp", timestamp);// 毫秒
			jsObj.put("atad", atadStr);
			jsObj.put("orderCode", orderCode);
			jsObj.put("memberId", Application.getInstance().getChannel());
		} catch (Exception e) {
			e.printStackTrace();
		}

		DebugLog.logVerbose(jsObj.toString() + "   ----");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.gatewayUrl(), jsObj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						DebugLog.logVerbose(result.toString() + "  =====");
						handleGatewayResponse(result, serviceTp);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};

		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Dispatches a gateway reply by the service that was called. Entry replies only open UI while
	 * ApiConfig.retryAttempts is 1, and each UI path sets it back to 0, so one click yields at
	 * most one popup or screen.
	 */
	private void handleGatewayResponse(JSONObject response, String serviceTp) {


		if (serviceTp.equals("gateway.api.enter")) {//网关入口
			kuaiJiePayResponse = JsonUtils.fromJson(response.toString(), KuaiJiePayClickedHttpResponse.class);
			if (kuaiJiePayResponse.getCode().equals("0000")) {
				// Opens the popup on card 0 and records its tokens; the reply's card list must not
				// be empty, or get(0) throws.
				if (ApiConfig.retryAttempts==1) {
					cardPopup = new CardPopup(VPayReChargePaymentActivity.this, bottomPopupListener,
							kuaiJiePayResponse, 0);
					cardPopup.showAtLocation((View) findViewById(R.id.rl_vpayreChargePay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					payToken = kuaiJiePayResponse.getData().getPayToken();
					selectedCardToken = kuaiJiePayResponse.getData().getCardList().get(0).getCardToken();
					selectedFindInfo = kuaiJiePayResponse.getData().getCardList().get(0).getFindInfo();
					ApiConfig.retryAttempts=0;
				}
			}
			else if (kuaiJiePayResponse.getCode().equals("1111")) {
				if (ApiConfig.retryAttempts==1) {
					Intent intent = new Intent();
					intent.setClass(VPayReChargePaymentActivity.this, SetPayPassActivity.class);
					intent.putExtra("orderCode",orderCode);
					startActivity(intent);
					ApiConfig.retryAttempts=0;
				}
			}
			else if (kuaiJiePayResponse.getCode().equals("2222")) {
				if (ApiConfig.retryAttempts==1) {
					payToken = kuaiJiePayResponse.getData().getPayToken();
					Intent intent = new Intent();
					intent.setClass(VPayReChargePaymentActivity.this, CheckPayPassActivity.class);
					intent.putExtra("orderCode", orderCode);
					intent.putExtra("noncestr", kuaiJiePayResponse.getData().getPayToken());
					startActivity(intent);
					ApiConfig.retryAttempts = 0;
				}
			}
			else {
				showToast(kuaiJiePayResponse.getMsg());
			}
		} else if (serviceTp.equals("gateway.api.card.pay")) {//快捷支付校验密码
			OnlyMegAndCodeHttpResponse onlyMegAndCodeHttpResponse = JsonUtils.fromJson(response.toString(),
					OnlyMegAndCodeHttpResponse.class);
			if (onlyMegAndCodeHttpResponse.getCode().equals("0000")) {
				showToast(onlyMegAndCodeHttpResponse.getMsg());
				Intent intent = new Intent(VPayReChargePaymentActivity.this, KuaiJiePayResultWebActivity.class);
				intent.putExtra("orderCode", orderCode);
				startActivity(intent);
				finish();
			} else {
				showToast(onlyMegAndCodeHttpResponse.getMsg());
			}
		}
	}

	/**
	 * Builds md5(payToken + md5(password) + timestamp). For example, token "t", password hash "h"
	 * and timestamp "1700" hash the string "th1700". If hashing throws, the value set before the
	 * try is returned.
	 */
	private String computeSignature(String password, String timestamp) {
		String signature = "";
		try {
			// 先对密码签名
			String userPass = Md5Util2.md5(password);
			// 将token、密码签名和时间拼接
			final String signStr = payToken + userPass + timestamp;
			// 对拼接结果签名
			signature = Md5Util2.md5(signStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return signature;
	}

}
