/*
 * Shows one purchase order's details and lets the user pay, track logistics or cancel it. Each
 * time the screen resumes, the order id from the launching intent is POSTed as JSON through
 * Volley. The parsed reply and its purType and orderState are kept in fields. purType "0" fills
 * the online section and purType "1" fills the offline section; orderState then picks which action
 * buttons show. onClick reads those same fields, so its pay and logistics branches need a
 * successful load first. Cancelling goes through a dialog, then a second POST, and a success reply
 * triggers a fresh load.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.OrderDetailAdapter2;
import com.zalbenia.android.jscf.adapter.OrderDetailAdapter3;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.DaiGouOrderDetailHttpResponse;
import com.zalbenia.android.jscf.response.DaiGouOrderDetailHttpResponse01;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ExchangeDialog;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.ScaledCenterDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back button and the three action texts; onClick tells them
 * apart by view id.
 */
public class DaiGouOrderDetailActivity extends MyBaseActivity implements
		View.OnClickListener {

	/**
	 * listGoods shows goods in the online section and listGoodsOffline in the offline section;
	 * listStates is shared by both.
	 */
	private MyListView01 listGoods, listGoodsOffline, listStates;
	private OrderDetailAdapter2 goodsAdapter;
	private OrderDetailAdapter3 statesAdapter;
	/**
	 * The last reply whose JSON was parsed. onClick reads ids and prices from it to build the
	 * extras for the next screen.
	 */
	private DaiGouOrderDetailHttpResponse response;
	/**
	 * btnPay, btnLogistics and btnCancel are TextViews used as buttons. tvTotalPrice and the
	 * refund views are filled by both bind methods.
	 */
	private TextView tvTotalPrice, tvSnPrice, tvRefundValue, tvPayPrice,
			tvRefundLabelTop,

			tvOrderCode, tvPurType, tvPayType, tvRemarks,

			tvPayPriceOffline, tvOrderCodeOffline, tvRefOrderCode,
			tvPurTypeOffline, tvPayTypeOffline,

			tvPayStatusTip, tvPayStateHint, tvRefundAmount, tvRefundLabel,

			btnPay, btnLogistics, btnCancel, tvSnLabel;
	private RelativeLayout layoutBottom;
	private String orderId;
	/**
	 * Dismissed after a successful cancel, but only when it is non-null.
	 */
	private ScaledCenterDialog loadingDialog;
	/**
	 * Copied from each reply whose code is "0000". The branches test purType "0" and "1" and
	 * orderState as strings.
	 */
	private String purType, orderState;

	private LinearLayout layoutOnlineSection, layoutOfflineSection,
			layoutRefund, layoutActions, layoutRefundDetail, layoutPayInfo,
			layoutRefOrder;
	private ImageButton btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_detail_daigou);
		initViews();

		// The id is read here once, and both the detail load and the cancel request reuse it.
		orderId = getIntent().getStringExtra("orderId");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so this does the first load. It also reloads after
		// returning from the payment, confirmation or logistics screens.
		loadOrderDetail(orderId);
	}

	/**
	 * The casts must match the widget types in activity_order_detail_daigou, or they throw at
	 * startup.
	 */
	private void initViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_top_toolbar_back);

		listGoods = (MyListView01) findViewById(R.id.lstv_order_detail_goods);
		listGoodsOffline = (MyListView01) findViewById(R.id.lstv_order_detail_goods_offline);
		listStates = (MyListView01) findViewById(R.id.lstv_order_detail_states);
		tvTotalPrice = (TextView) findViewById(R.id.tv_cart_bottom_price);
		tvSnPrice = (TextView) findViewById(R.id.sn_price);
		tvRefundValue = (TextView) findViewById(R.id.tv_refund_0);
		tvPayPrice = (TextView) findViewById(R.id.tv_info_pay_price);
		tvRefundLabelTop = (TextView) findViewById(R.id.tv_refund_1);
		tvOrderCode = (TextView) findViewById(R.id.tv_order_code);
		tvPurType = (TextView) findViewById(R.id.tv_pur_type);
		tvPayType = (TextView) findViewById(R.id.tv_pay_type);
		tvRemarks = (TextView) findViewById(R.id.tv_info_remark);
		tvPayPriceOffline = (TextView) findViewById(R.id.tv_pay_price);
		tvOrderCodeOffline = (TextView) findViewById(R.id.tv_offline_order_code);
		tvRefOrderCode = (TextView) findViewById(R.id.tv_offline_ref_order_code);
		tvPurTypeOffline = (TextView) findViewById(R.id.tv_offline_pur_type);
		tvPayTypeOffline = (TextView) findViewById(R.id.tv_offline_pay_type);

		tvPayStatusTip = (TextView) findViewById(R.id.tv_pay_status_tip);
		tvPayStateHint = (TextView) findViewById(R.id.tv_cart_bottom_hint_0);
		tvRefundAmount = (TextView) findViewById(R.id.tv_pay_price_refund);
		tvRefundLabel = (TextView) findViewById(R.id.tv_info_pay_price_title_1);

		btnPay = (TextView) findViewById(R.id.tv_ret_goods);
		btnLogistics = (TextView) findViewById(R.id.tv_ret_logistics);
		btnCancel = (TextView) findViewById(R.id.tv_order_cancel);
		tvSnLabel = (TextView) findViewById(R.id.tv_sn_price_label);

		layoutOnlineSection = (LinearLayout) findViewById(R.id.layout_online_section);
		layoutOfflineSection = (LinearLayout) findViewById(R.id.layout_offline_section);
		layoutRefund = (LinearLayout) findViewById(R.id.layout_refund);
		layoutActions = (LinearLayout) findViewById(R.id.layout_order_action);
		layoutRefundDetail = (LinearLayout) findViewById(R.id.layout_info_refund_detail);
		layoutPayInfo = (LinearLayout) findViewById(R.id.tableRow222);
		layoutRefOrder = (LinearLayout) findViewById(R.id.layout_ref_order);

		layoutBottom = (RelativeLayout) findViewById(R.id.rlyt_cart_bottom);

		btnPay.setOnClickListener(this);
		btnLogistics.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	// paid amount text for the order state; hides the hint when empty
	private String showPrice(String totalPrice, String payPrice, String state) {
		String result = "";

		// Visibility is reset on every call because the same view survives reloads, and an earlier
		// reply may have hidden it.
		tvPayStateHint.setVisibility(View.VISIBLE);
		// States "0" and "1" give the same unpaid label; "2" and any unlisted state show the paid
		// amount. For example, state "2" with payPrice "12.50" gives "￥12.50".
		if (state.equals("0")) {
			result = "未支付";
		} else if (state.equals("-1")) {

			tvPayStateHint.setVisibility(View.GONE);
			result = "";
		} else if (state.equals("1")) {
			result = "未支付";
		} else if (state.equals("2")) {
			result = "￥" + payPrice;
		} else if (state.equals("8")) {
			// This is an exact string match. State "8" with total "0.00" hides the hint and
			// returns "", but "0" or "0.000" would still give the unpaid label.
			if (totalPrice.equals("0.00")) {

				tvPayStateHint.setVisibility(View.GONE);
				result = "";
			} else {
				result = "未支付";
			}
		} else {
			result = "￥" + payPrice;
		}
		return result;
	}

	private void loadOrderDetail(final String orderId) {
		JSONObject jsonObject = new JSONObject();
		// The body holds purOrderId plus siteId taken from ApiConfig.clientType.
		try {
			jsonObject.put("purOrderId", orderId);
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----");
		String url = ApiConfig.getPurDetailUrl();
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString()
								+ "        -----");
						// The reply is stored in the field, not a local, so onClick can read its
						// data later.
						DaiGouOrderDetailActivity.this.response = JsonUtils
								.fromJson(response.toString(),
										DaiGouOrderDetailHttpResponse.class);
						// "0000" is the success code. Any other code shows the server message and
						// hides the action row.
						if (DaiGouOrderDetailActivity.this.response.getCode()
								.equals("0000")) {
							purType = DaiGouOrderDetailActivity.this.response
									.getData().getPurType();
							orderState = DaiGouOrderDetailActivity.this.response
									.getData().getOrderState();

							// For purType "1", cancel is always hidden and only pay appears, and
							// only for states "1" and "2".
							if (purType.equals("1")) {
								bindOfflineOrder(DaiGouOrderDetailActivity.this.response);
								btnCancel.setVisibility(View.GONE);
								if (orderState.equals("1")
										|| orderState.equals("2")) {
									layoutActions
											.setVisibility(View.VISIBLE);
									btnLogistics.setVisibility(View.GONE);
									btnPay.setVisibility(View.VISIBLE);

								} else {
									layoutActions.setVisibility(View.GONE);
								}

							} else if (purType.equals("0")) {
								bindOnlineOrder(DaiGouOrderDetailActivity.this.response);
								if (orderState.equals("0")) {
									layoutActions
											.setVisibility(View.VISIBLE);
									btnLogistics.setVisibility(View.GONE);
									btnPay.setVisibility(View.GONE);
									btnCancel.setVisibility(View.VISIBLE);
								} else if (orderState.equals("1")
										|| orderState.equals("2")) {
									layoutActions
											.setVisibility(View.VISIBLE);
									btnLogistics.setVisibility(View.GONE);
									btnPay.setVisibility(View.VISIBLE);
									btnCancel.setVisibility(View.VISIBLE);
								} else if (orderState.equals("5")
										|| orderState.equals("6")
										|| orderState.equals("7")) {
									btnCancel.setVisibility(View.GONE);
									layoutActions
											.setVisibility(View.VISIBLE);
									btnLogistics.setVisibility(View.VISIBLE);
									btnPay.setVisibility(View.GONE);
								} else {
									layoutActions.setVisibility(View.GONE);
								}
							}
						} else {
							Toast.makeText(DaiGouOrderDetailActivity.this,
									DaiGouOrderDetailActivity.this.response
											.getMsg(), 1000).show();
							layoutActions.setVisibility(View.GONE);

						}
					}
				}, new Response.ErrorListener() {
					// A network failure does nothing, so the screen keeps whatever it last showed.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			// Both the request and the reply are declared as JSON in UTF-8.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type",
						"application/json; charset=UTF-8");
				return headers;
			}
		};
		// The request goes on the app-wide queue. By default Volley delivers the listener on the
		// main thread, which lets it touch views directly.
		Application.getInstance().getRequestQueue().add(jsObjRequest);

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_top_toolbar_back:
			DaiGouOrderDetailActivity.this.finish();
			break;

		case R.id.tv_order_cancel:
			showCancelDialog();
			break;

		// This id belongs to btnPay, which starts payment or confirmation.
		case R.id.tv_ret_goods:

			// An offline order (purType "1") goes straight to the payment chooser. An online order
			// goes to confirmation in state "1" and to the payment chooser in state "2".
			if (purType.equals("1")) {
				intent = new Intent(DaiGouOrderDetailActivity.this,
						NewPaymentTypeChooseActivity.class);
				// Concatenating with "" turns each value into a String, so the next screen can
				// read it as a string extra.
				intent.putExtra("TotalPayPrice", ""
						+ response.getData().getTotalPrice());
				intent.putExtra("orderId",
						"" + response.getData().getPurOrderId());
				intent.putExtra("orderCode",
						"" + response.getData().getOrderCode());
				intent.putExtra("isOffline", false);
				intent.putExtra("payType", "-1");
				intent.putExtra("orderType", "5");
				startActivity(intent);
			} else if (purType.equals("0")) {
				if (orderState.equals("1")) {

					intent = new Intent(DaiGouOrderDetailActivity.this,
							PurchaseOrderSureActivity.class);
					// Unlike the other branches, purOrderId is passed unconverted, so the extra's
					// type follows the getter's return type.
					intent.putExtra("orderId", response.getData()
							.getPurOrderId());
					startActivity(intent);
				} else if (orderState.equals("2")) {
					intent = new Intent(DaiGouOrderDetailActivity.this,
							NewPaymentTypeChooseActivity.class);
					intent.putExtra("TotalPayPrice", ""
							+ response.getData().getTotalPrice());
					intent.putExtra("orderId",
							"" + response.getData().getPurOrderId());
					intent.putExtra("orderCode",
							"" + response.getData().getOrderCode());
					intent.putExtra("isOffline", false);
					intent.putExtra("payType", "-1");
					intent.putExtra("orderType", "5");
					startActivity(intent);
				}
			}

			break;

		case R.id.tv_ret_logistics:
			intent = new Intent(DaiGouOrderDetailActivity.this,
					WuLiuListActivity.class);

			// The logistics list receives the purOrderId from the reply, not the intent id.
			intent.putExtra("orderId", response.getData().getPurOrderId());

			startActivity(intent);
			break;
		}
	}

	// cancel
	private void showCancelDialog() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("content", "");
			jsonObject.put("title", "");
			jsonObject.put("ok", "");
			jsonObject.put("cancle", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The callback is attached right after show(). Both run in the same main-thread turn, so
		// no tap can arrive before it is set.
		final ExchangeDialog ecxbuyCountDialog = new ExchangeDialog(
				DaiGouOrderDetailActivity.this, R.style.myScDialog, "");
		ecxbuyCountDialog.show();
		ecxbuyCountDialog.setCallback(new ConfirmListener() {
			@Override
			public void onCancel() {
				ecxbuyCountDialog.dismiss();
			}

			@Override
			public void onConfirm() {
				ecxbuyCountDialog.dismiss();
				// This posts the cancellation for the intent order id; a success reply reloads the
				// details.
				confirmOrder(orderId);
			}
		});
	}

	/**
	 * Shows the online section and hides the offline one, then fills goods, states, prices, refund
	 * and order info.
	 */
	private void bindOnlineOrder(DaiGouOrderDetailHttpResponse response) {

		layoutOnlineSection.setVisibility(View.VISIBLE);
		layoutOfflineSection.setVisibility(View.GONE);

		// New adapters are built on every load and replace the ones from the previous load.
		this.statesAdapter = new OrderDetailAdapter3(
				DaiGouOrderDetailActivity.this, response.getData().getStates());
		listStates.setAdapter(statesAdapter);
		this.goodsAdapter = new OrderDetailAdapter2(
				DaiGouOrderDetailActivity.this, response.getData().getGoods());
		listGoods.setAdapter(goodsAdapter);
		DaiGouOrderDetailHttpResponse01 data = response.getData();

		// These two calls must run before the checks at the end of this method. Those checks read
		// tvTotalPrice's text and tvPayStateHint's visibility, which these calls set.
		tvTotalPrice.setText(showPrice2(data.getTotalPrice(), orderState));
		tvPayPrice.setText(showPrice(data.getTotalPrice(), data.getPayPrice(),
				orderState));

		tvSnPrice.setText("￥" + data.getSnPrice());

		// The match is exact, so "0.00" hides both the amount and its label, while "0" would show
		// "￥0".
		if (data.getSnPrice().equals("0.00")) {
			tvSnPrice.setVisibility(View.GONE);

			tvSnLabel.setVisibility(View.GONE);
		} else {
			tvSnPrice.setVisibility(View.VISIBLE);

			tvSnLabel.setVisibility(View.VISIBLE);
			tvSnPrice.setText("￥" + data.getSnPrice());

		}

		// ///////退款
		String refundPrice = data.getRefundPrice();

		// A refund is shown unless it is exactly "0" or "0.00". Both the top refund row and the
		// detail row are switched together.
		if (!(refundPrice.equals("0") || refundPrice.equals("0.00"))) {
			layoutRefund.setVisibility(View.VISIBLE);
			tvRefundLabelTop.setVisibility(View.VISIBLE);

			tvRefundValue.setText("￥" + refundPrice);

			layoutRefundDetail.setVisibility(View.VISIBLE);
			tvRefundLabel.setVisibility(View.VISIBLE);
			tvRefundAmount.setText("￥" + refundPrice);
		} else {
			layoutRefund.setVisibility(View.GONE);
			tvRefundLabelTop.setVisibility(View.GONE);

			layoutRefundDetail.setVisibility(View.GONE);
			tvRefundLabel.setVisibility(View.GONE);

		}

		tvOrderCode.setText(data.getOrderCode());
		String purType1 = data.getPurType();
		// Only "0" and "1" get a label. Any other purType leaves the previous text in place.
		if (purType1.equals("0")) {
			tvPurType.setText("购物");
		} else if (purType1.equals("1")) {
			tvPurType.setText("补差价");
		}
		String payType = data.getPayType();
		if (payType != null) {
			if (payType.equals("1")) {
				tvPayType.setText("支付宝支付");
			} else if (payType.equals("2")) {
				tvPayType.setText("微信支付");
			} else if (payType.equals("3")) {
				tvPayType.setText("银联支付");
			} else if (payType.equals("6")) {
				tvPayType.setText("余额支付");
			} else if (payType.equals("4")) {
				tvPayType.setText("线下支付");
			} else if (payType.equals("31")) {
				tvPayType.setText("快捷支付");
			}
		}

		// This runs after the code-based mapping above, so the text finally shown is the server's
		// payTypeName.
		tvPayType.setText(data.getPayTypeName());
		tvRemarks.setText(data.getRemarks());

		// The bottom bar is hidden only when the total text is empty and the sn price is hidden.
		// For example, state "-1" with snPrice "0.00" meets both conditions.
		if (tvTotalPrice.getText().equals("")
				&& tvSnPrice.getVisibility() == View.GONE) {
			layoutBottom.setVisibility(View.GONE);
		}

		// The pay-info row follows the hint that showPrice hid, as in state "-1" or state "8" with
		// a "0.00" total.
		if (tvPayStateHint.getVisibility() == View.GONE) {
			layoutPayInfo.setVisibility(View.GONE);
		}

	}

	// total amount text for the order state; hides the tip when empty
	private String showPrice2(String price, String state) {
		String result = "";

		// The tip is reset to visible on every call, for the same reuse reason as in showPrice.
		tvPayStatusTip.setVisibility(View.VISIBLE);

		// This differs from showPrice: state "0" shows its own label, and state "1" already shows
		// the amount. For example, state "1" with price "30.00" gives "￥30.00".
		if (state.equals("0")) {
			result = "未确认";
		} else if (state.equals("-1")) {

			tvPayStatusTip.setVisibility(View.GONE);
			result = "";
		} else if (state.equals("1")) {
			result = "￥" + price;
		} else if (state.equals("2")) {
			result = "￥" + price;
		} else if (state.equals("8")) {
			// State "8" with exactly "0.00" hides the tip and returns an empty string.
			if (price.equals("0.00")) {

				tvPayStatusTip.setVisibility(View.GONE);
				result = "";
			} else {
				result = "￥" + price;
			}
		} else {
			result = "￥" + price;
		}
		return result;
	}

	/**
	 * Shows the offline section, including the reference order code, and hides the online one. The
	 * states list and bottom total are shared with the online path.
	 */
	private void bindOfflineOrder(DaiGouOrderDetailHttpResponse response) {

		layoutOnlineSection.setVisibility(View.GONE);
		layoutOfflineSection.setVisibility(View.VISIBLE);

		this.statesAdapter = new OrderDetailAdapter3(
				DaiGouOrderDetailActivity.this, response.getData().getStates());
		listStates.setAdapter(statesAdapter);
		this.goodsAdapter = new OrderDetailAdapter2(
				DaiGouOrderDetailActivity.this, response.getData().getGoods());
		// Goods go into the offline list, while states reuse the shared listStates.
		listGoodsOffline.setAdapter(goodsAdapter);
		DaiGouOrderDetailHttpResponse01 data = response.getData();

		tvTotalPrice.setText(showPrice2(data.getTotalPrice(), orderState));
		tvPayPriceOffline.setText(showPrice(data.getTotalPrice(),
				data.getPayPrice(), orderState));
		tvOrderCodeOffline.setText(data.getOrderCode());
		// The reference order code is shown only in this section.
		tvRefOrderCode.setText(data.getRefOrderCode());
		String purType2 = data.getPurType();
		if (purType2.equals("0")) {
			tvPurTypeOffline.setText("购物");
		} else if (purType2.equals("1")) {
			tvPurTypeOffline.setText("补差价");
		}
		String payType = data.getPayType();
		if (payType != null) {
			if (payType.equals("1")) {
				tvPayTypeOffline.setText("支付宝支付");
			} else if (payType.equals("2")) {
				tvPayTypeOffline.setText("微信支付");
			} else if (payType.equals("3")) {
				tvPayTypeOffline.setText("银联支付");
			} else if (payType.equals("6")) {
				tvPayTypeOffline.setText("余额支付");
			} else if (payType.equals("4")) {
				tvPayTypeOffline.setText("线下支付");
			} else if (payType.equals("31")) {
				tvPayTypeOffline.setText("快捷支付");
			}
		}

		// As in the online path, the server's payTypeName is the text finally shown.
		tvPayTypeOffline.setText(data.getPayTypeName());

		String refundPrice = data.getRefundPrice();

		if (!(refundPrice.equals("0") || refundPrice.equals("0.00"))) {
			layoutRefund.setVisibility(View.VISIBLE);
			tvRefundLabelTop.setVisibility(View.VISIBLE);

			tvRefundValue.setText("￥" + refundPrice);

			layoutRefundDetail.setVisibility(View.VISIBLE);
			tvRefundLabel.setVisibility(View.VISIBLE);
			tvRefundAmount.setText("￥" + refundPrice);
		} else {
			layoutRefund.setVisibility(View.GONE);
			tvRefundLabelTop.setVisibility(View.GONE);

			layoutRefundDetail.setVisibility(View.GONE);
			tvRefundLabel.setVisibility(View.GONE);

		}

		// An empty paid text, as in state "-1" or state "8" with a "0.00" total, hides the
		// reference order row.
		if (tvPayPriceOffline.getText().equals("")) {
			layoutRefOrder.setVisibility(View.GONE);
		}

	}

	/**
	 * POSTs purOrderId, orderType "1" and siteId to the cancel URL. On code "0000" it closes the
	 * loading dialog if one is set and reloads the details.
	 */
	private void confirmOrder(final String orderId) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("purOrderId", orderId);
			jsonObject.put("orderType", "1");
			jsonObject.put("siteId", ApiConfig.clientType);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");
		String url = ApiConfig.purCancelOrderUrl();
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString()
								+ "        -----");
						OnlyMegAndCodeHttpResponse response01 = JsonUtils
								.fromJson(response.toString(),
										OnlyMegAndCodeHttpResponse.class);

						if (response01.getCode().equals("0000")) {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							// Reloading rebinds the sections and recomputes which buttons show for
							// the new state.
							loadOrderDetail(orderId);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure is only logged; the dialog has already closed and the screen
						// stays as it was.
						LogUtils2.DebugLog.logVerbose(error.getMessage()
								+ "   --------error");

					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type",
						"application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(jsObjRequest);

	}

}
