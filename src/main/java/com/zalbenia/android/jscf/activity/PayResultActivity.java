/*
 * Shows a payment result page in a WebView and lets that page drive the app through the JavaScript
 * bridge registered as "wst". onCreate closes any leftover payment screens, reads payType and
 * orderCode from the launching intent and loads the result URL built from them, with a loading
 * dialog until the page finishes. Bridge methods run off the UI thread, so each one posts its view
 * and activity work through runOnUiThread. Most of them open another screen and finish this one.
 * jsCallApp2ShareRedBag stores the share title, content and code in fields that the WeChat, QQ and
 * SMS share methods later read. The fromRecharge flag and static ApiConfig values decide where
 * back navigation leads.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.config.PayConstants;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果
 *
 */
public class PayResultActivity extends Activity {
	/**
	 * Public field, and its view id is also the anchor for the share popup.
	 */
	public WebView webView;
	private TextView titleView, homeButton;
	private ImageButton backButton;
	/**
	 * Taken from the launching intent in onCreate and read again by jsCallApp2PayTypeView to pick
	 * an order type.
	 */
	private String orderCode;
	private BottomMenuPopup sharePopup;
	private IWXAPI wxApi;
	private Tencent tencentApi;
	/**
	 * Written by jsCallApp2ShareRedBag and read by the share methods, so they stay null until a
	 * share has been requested.
	 */
	private String shareTitle, shareCode, shareContent;
	/**
	 * Set only by jsCallAppTellGo2Where type 12, and read by both back paths to send the user to
	 * ReChargeBarActivity.
	 */
	private Boolean fromRecharge = false;

	@JavascriptInterface
	public void jsCallApp2OrderListPage(final String typeCode) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The initial 4 is always overwritten, because the switch has a default branch.
				int orderType = 4;
				// A non-numeric typeCode makes parseInt throw here, on the UI thread. For example,
				// "2" maps to 0, "4" maps to 12, and any unlisted number such as "9" falls to 5.
				switch (Integer.parseInt(typeCode)) {
					case 1:
						orderType = 5;
						break;
					case 2:
						orderType = 0;
						break;
					case 3:
						orderType = 3;
						break;
					case 4:
						orderType = 12;
						break;
					case 5:
						orderType = 4;
						break;
					default:
						orderType = 5;
						break;
				}
				Intent intent = new Intent();
				intent.setClass(PayResultActivity.this, AllMyOrderActivity.class);
				intent.putExtra("orderType", orderType);
				startActivity(intent);
				finish();
			}
		});

	}

	@JavascriptInterface
	public void jsCallApp2PayRecordPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(PayResultActivity.this, ReChargeDetialActivity.class);
				intent.putExtra("type", "2");
				startActivity(intent);
				finish();
			}
		});
	}

	@JavascriptInterface
	public void jsCallApp2PayTypeView(final String orderId, final String payType) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(PayResultActivity.this, NewPaymentTypeChooseActivity.class);
				intent.putExtra("TotalPayPrice", "0.00"); // 待支付金额
				intent.putExtra("orderId", orderId); // 待支付订单
				intent.putExtra("orderCode", ""); // 已提交订单
				intent.putExtra("isOffline", "false"); // 离线支付
				intent.putExtra("payType", payType);
				// This second orderCode put replaces the empty string set a few lines above, so
				// the next screen receives the field value.
				intent.putExtra("orderCode", orderCode);

				// Checks run in this order, so a code containing both "DG" and "TG" gets "5". For
				// example, "TG123" gives "11", "AIR9" gives "20", and a code matching none gives
				// "0". The call throws if the intent carried no orderCode.
				if (orderCode.contains("DG")) {
					intent.putExtra("orderType", "5");
				} else if (orderCode.contains("TG")) {
					intent.putExtra("orderType", "11");
				} else if (orderCode.contains("JT")) {
					intent.putExtra("orderType", "20");
				} else if (orderCode.contains("AIR")) {
					intent.putExtra("orderType", "20");
				} else {
					intent.putExtra("orderType", "0");
				}
				startActivity(intent);
				finish();
			}
		});
	}

	@JavascriptInterface
	public void jsCallApp2SeeQRCode(final int goodsType, final String qrContent) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(PayResultActivity.this, ShowErWeiMaActivity.class);
				intent.putExtra("goodsType", goodsType);
				// The QR content is passed under the key "erWeiMa", which ShowErWeiMaActivity must
				// read.
				intent.putExtra("erWeiMa", qrContent);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Like the other bridge methods, this one touches views only inside runOnUiThread. If redBag is
	 * not valid JSON, the title and content keep their previous values, which are null before the
	 * first successful call. The popup is still shown.
	 */
	@JavascriptInterface
	public void jsCallApp2ShareRedBag(String qrContent, String redBag) {

		try {
			JSONObject object = new JSONObject(redBag);
			shareTitle = object.optString("title");
			shareContent = object.optString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Stored before the popup opens, because shareToWeChat and shareToQQ put this code into
		// the shared link only when an item is tapped.
		shareCode = qrContent;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new popup is built on every call, and sharePopup keeps the latest one so the
				// click listener can dismiss it.
				sharePopup = new BottomMenuPopup(PayResultActivity.this, sharePopupClickListener);
				sharePopup.showAtLocation((View) findViewById(R.id.payResultWebView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	/**
	 * 跳到不同的页面
	 */
	@JavascriptInterface
	public void jsCallAppTellGo2Where(int type, final String code) {
		LogUtils2.logVerbose("PayResult_jsCallAppTellGo2Where:" + type + "===============================" + code);
		// Types 4, 9, 10 and any other value not listed fall through the switch and do nothing.
		switch (type) {
			case 0: // 跳转到商品订单详情
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(PayResultActivity.this, GoodsOrderDetailActivity.class);
						intent.putExtra("orderId", code);
						startActivity(intent);
						finish();
					}
				});
				break;
			case 1: // 跳转到首页
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(PayResultActivity.this, HomeActivity.class);
						// HomeActivity is given its target through the static
						// ApiConfig.pendingCount rather than an intent extra. Case 7 uses the same
						// path with 2.
						ApiConfig.pendingCount = 0;
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
				break;
			case 2: // 跳转到商品详情
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(PayResultActivity.this, GoodsDetailActivity.class);
						// The goods code travels in static ApiConfig fields rather than in the
						// intent.
						ApiConfig.pendingCode = code;
						ApiConfig.pageCount = 1;
						startActivity(intent);
						finish();
					}
				});
				break;
			case 3: // 跳转到油类订单详情
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(PayResultActivity.this, OilOrderDetailActivity.class);
						intent.putExtra("orderId", code);
						startActivity(intent);
						finish();
					}
				});
				break;
			case 5: // 抽奖
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setClass(PayResultActivity.this, DaZhuanPanDetailActivity.class);
						intent.putExtra("orderCode", code);
						// This is the only navigation case that does not finish, so the result
						// page stays underneath.
						startActivity(intent);
					}
				});
				break;
			case 6: // 跳转到代购订单详情
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(PayResultActivity.this, DaiGouOrderDetailActivity.class);
						intent.putExtra("orderId", code);
						startActivity(intent);
						finish();
					}
				});
				break;
			case 7: // 跳转到首页指定标签
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(PayResultActivity.this, HomeActivity.class);
						ApiConfig.pendingCount = 2;
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
				break;
			case 8: // 跳转到广告
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(PayResultActivity.this, AdWebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
				break;
			case 11: // 跳转到充值界面
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(PayResultActivity.this, ReChargeBarActivity.class));
						finish();
					}
				});
				break;


			case 12: // 返回时跳转到充值界面
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only records the flag, so the jump to recharge happens later when the
						// user goes back.
						fromRecharge = true;
					}
				});
				break;


		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.activity_pay_result);
		wxApi = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId);
		// The app is registered with WeChat once here, before shareToWeChat can send requests
		// through wxApi.
		wxApi.registerApp(ApiConfig.wxAppId);

		// These screens are reached through their static instance fields and closed, so going back
		// from the result does not return to a finished payment flow.
		if (NewPaymentTypeChooseActivity.instance != null) {
			NewPaymentTypeChooseActivity.instance.finish();
		}
		if (OilPaymentTypeChooseActivity.currentInstance != null) {
			OilPaymentTypeChooseActivity.currentInstance.finish();
		}
		if (RechargePayActivity.instance != null) {
			RechargePayActivity.instance.finish();
		}
		if (WeiPayActivity.instance != null) {
			WeiPayActivity.instance.finish();
		}
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		webView = findViewById(R.id.payResultWebView);
		titleView = findViewById(R.id.titleView);
		titleView.setText(PayConstants.payResultLabel);
		backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back logic, the same as in onKeyDown: on the recharge result, go to
				// RechargeActivity. Otherwise, if type 12 was received, go to ReChargeBarActivity.
				// Otherwise go home and clear lastSearchKey, unless that key contains "JT", in
				// which case this screen only closes. ApiConfig.lastSearchKey must not be null.
				if (PayConstants.payResultLabel.equals("充值结果")) {
					Intent intent = new Intent(PayResultActivity.this, RechargeActivity.class);
					startActivity(intent);
				} else {
					if (fromRecharge) {
						startActivity(new Intent(PayResultActivity.this, ReChargeBarActivity.class));
					} else {
						if (!ApiConfig.lastSearchKey.contains("JT")) {
							Intent intent = new Intent(PayResultActivity.this, HomeActivity.class);
							ApiConfig.pendingCount = 0;
							startActivity(intent);
							ApiConfig.lastSearchKey = "";
						}
					}
				}
				finish();
			}
		});

		homeButton = findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() { // 点击时跳转
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(PayResultActivity.this, HomeActivity.class);
				ApiConfig.pendingCount = 0;
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		// 获取支付方式
		String payType = getIntent().getStringExtra("payType");
		orderCode = getIntent().getStringExtra("orderCode");

		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes every @JavascriptInterface method of this activity to page scripts as
		// window.wst.
		webView.addJavascriptInterface(this, "wst"); // 允许JS调用 Android 方法
		webView.setWebViewClient(new PayWebViewClient());

		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccessFromFileURLs(true);

		// The URL is built as bpHost, then payResultUrlPath with {PAYTYPE} replaced by the payType
		// extra, then orderCode. A null payType makes replace throw.
		webView.loadUrl(ApiConfig.bpHost + ApiConfig.payResultUrlPath.replace("{PAYTYPE}", payType) + orderCode);
		LogUtils2.logVerbose(ApiConfig.bpHost + ApiConfig.payResultUrlPath.replace("{PAYTYPE}", payType) + orderCode + "=======");
		// The dialog is shown after loadUrl and is dismissed in PayWebViewClient.onPageFinished.
		DialogManager.showLoadingDialog(this).show();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (PayConstants.payResultLabel.equals("充值结果")) {
				startActivity(new Intent(this, RechargeActivity.class));
			} else {
				if (fromRecharge) {
					startActivity(new Intent(this, ReChargeBarActivity.class));
				} else {
					if (!ApiConfig.lastSearchKey.contains("JT")) {
						Intent intent = new Intent(PayResultActivity.this, HomeActivity.class);
						ApiConfig.pendingCount = 0;
						startActivity(intent);
						ApiConfig.lastSearchKey = "";
					}
				}
			}
			finish();
			// Returning true consumes the back key. Other keys return false without calling super,
			// so the activity does not handle them.
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * 继承 WebViewClient
	 */
	private class PayWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtils2.logVerbose("------------加载网页失败");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils2.logVerbose("点击加载的网页地址：---" + url);
			// Returning true stops the WebView from following links, so clicked URLs are only
			// logged. Navigation happens only through the bridge methods.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils2.logVerbose("------------开始加载本地网页");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the loading dialog opened at the end of onCreate, once per finished page.
			DialogManager.dismissLoadingDialog();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel(); // 证书校验失败时停止加载
		}

	}

	private void shareBySms() {
		String contentStr;
		// shareContent is set by jsCallApp2ShareRedBag and stays null until then.
		contentStr = "\b\b\b\b" + shareContent + "赶紧来下载：http://download.example/app";
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", contentStr);
		startActivityForResult(it, 1002);
	}

	private void shareToWeChat(int scene) {
		// Without WeChat installed, this returns after a toast and sends nothing.
		boolean weChatInstalled = isPackageInstalled(PayResultActivity.this, "com.tencent.mm");
		if (!weChatInstalled) {
			Toast.makeText(PayResultActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();

		// The link is wxAuthUrl with its placeholder token replaced by the code stored in
		// jsCallApp2ShareRedBag. shareToQQ builds the same link.
		String url = ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareCode);
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareTitle;
		msg.description = shareContent;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.wx_icon);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id for this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Scene 0 shares to a chat, and any other value shares to the timeline.
		req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	private void shareToQQ() {
		String title = shareTitle;
		String summary = shareContent;
		String targetUrl = ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareCode);
		String imageUrl = ApiConfig.shareIconUrl2;
		String appName = "示例商城";

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
		params.putString("appName", appName);

		tencentApi.shareToQQ(PayResultActivity.this, params, null);
	}

	//分享弹窗
	private View.OnClickListener sharePopupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The popup is dismissed before dispatching, so it closes even for ids not handled
			// below.
			sharePopup.dismiss();
			switch (view.getId()) {
				case R.id.item_1: // 微信好友
					shareToWeChat(0);
					break;
				case R.id.item_2: // 微信朋友圈
					shareToWeChat(1);
					break;
				case R.id.item_3: // QQ好友
					shareToQQ();
					break;
				case R.id.item_4:
					shareBySms();
					break;
			}
		}
	};

	private boolean isPackageInstalled(Context context, String packageName) {
		// Scans every installed package and compares names ignoring case. It returns true on the
		// first match and false if none match.
		List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packageInfoList.size(); i++) {
			if (packageInfoList.get(i).packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}
}
