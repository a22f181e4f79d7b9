/*
 * Shows a payment-result web page for one order and lets the page drive navigation and sharing
 * through the "wst" JavaScript bridge. onCreate builds the result URL from the orderCode extra and
 * shows a loading dialog that PayWebViewClient closes when a page finishes. It also sets up WeChat
 * and QQ sharing and a broadcast receiver that onDestroy unregisters. Bridge methods arrive off
 * the UI thread and post their screen changes with runOnUiThread; several of them finish this
 * activity after starting the next screen. Red-packet sharing stores shareCode, title and content
 * in fields that the share popup's buttons read later.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.webkit.ValueCallback;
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
import com.zalbenia.android.jscf.view.SharePopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class KuaiJiePayResultWebActivity extends MyBaseActivity {

	/**
	 * Static so shareSuccessReceiver can reach the WebView; it is assigned in onCreate.
	 */
	public static WebView webView;
	private ImageButton backButton;
	private ImageButton actionButton;
	private TextView titleView;
	/**
	 * shareCode, shareTitle and shareContent stay null until the page calls jsCallApp2ShareRedBag;
	 * the share methods read them.
	 */
	private String shareCode;
	private String orderCode;
	private String shareTitle;
	private String shareContent;
	private IWXAPI wxApi = null;
	private SharePopupWindow sharePopup;
	private Tencent tencentApi;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Content is set only after requestWindowFeature, which the framework requires to be
		// called before any content is added.
		setContentView(R.layout.activity_kuaijie_web);

		// 接收传递的初始化数据
		orderCode = getIntent().getStringExtra("orderCode");

		backButton = (ImageButton) findViewById(R.id.btn_back);
		actionButton = (ImageButton) findViewById(R.id.btn_right);
		actionButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(com.netease.demo.live.R.id.tv_title);
		titleView.setText(PayConstants.payResultLabel);

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "wst");// 页面调用Java代码
		webView.setWebViewClient(new PayWebViewClient());

		webView.getSettings().setAllowFileAccessFromFileURLs(true);

        // For example, orderCode "A1" gives bpHost plus payResultPath with {PAYTYPE} replaced by
        // "31", followed by "A1".
        webView.loadUrl(ApiConfig.bpHost
				+ ApiConfig.payResultPath.replace("{PAYTYPE}", "31") + orderCode);
		actionButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decides by the shared label text: a recharge result ("充值结果") returns to
				// RechargeActivity, and every other label goes home on tab 0.
				if (PayConstants.payResultLabel.equals("充值结果")) {
					Intent intent = new Intent(KuaiJiePayResultWebActivity.this, RechargeActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(KuaiJiePayResultWebActivity.this, HomeActivity.class);
					ApiConfig.currentTabState = 0;
					startActivity(intent);
				}
				finish();
			}
		});

		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// This dialog is closed in PayWebViewClient.onPageFinished.
		DialogManager.showLoadingDialog(this).show();

		// 微信分享
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
		wxApi.registerApp(ApiConfig.wxAppId);

		// qq
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		// 每次微信分享成功的时候接收发送的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("SHARE_SUCCESS_AND_2_WHERE");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(shareSuccessReceiver, intentFilter);

	}

	/**
	 * web调用app调用跳转的相关的页面 会根据type传入的类型跳转至相应的页面，0-订单详情，1-主页， 2-商品详情，3-油券详情，4-显示返回按钮,5-大转盘的详情界面,6-代购订单详情界面,11-关闭当前页面
	 * @param type 类型
	 * @param value 跳转所需的参数
	 */
	@JavascriptInterface
	public void jsCallAppTellGo2Where(final int type, final String value) {

		System.out.println(type + "===============================" + value);

		// Types not listed, such as 7 or 10, fall through and do nothing.
		switch (type) {
		case 0:
			// 去订单详情
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(KuaiJiePayResultWebActivity.this, GoodsOrderDetailActivity.class);
					intent.putExtra("orderId", value);
					startActivity(intent);
					finish();
				}
			});

			break;

		case 1:
			// 去主页
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Intent intent = new Intent(KuaiJiePayResultWebActivity.this, HomeActivity.class);
					ApiConfig.currentTabState = 0;
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			});

			break;

		case 2:
			// 去商品详情
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Intent intent = new Intent(KuaiJiePayResultWebActivity.this, GoodsDetailActivity.class);
					// The goods code is handed over through static ApiConfig fields rather than
					// intent extras, and the page count is reset to 1.
					ApiConfig.pendingCode = value;
					ApiConfig.pageCount = 1;
					startActivity(intent);
					finish();
				}
			});

			break;

		case 3:
			// 去油券订单详情
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(KuaiJiePayResultWebActivity.this, OilOrderDetailActivity.class);
					intent.putExtra("orderId", value);
					startActivity(intent);
					finish();
				}
			});

			break;
		case 4:
			// 只显示返回按钮
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Type 4 keeps this activity open; it only shows the back button and resets
					// the title.
					backButton.setVisibility(View.VISIBLE);
					titleView.setText(PayConstants.payResultLabel);
				}
			});
			break;
			
		case 5:
			// 去大转盘详情
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClass(KuaiJiePayResultWebActivity.this, DaZhuanPanDetailActivity.class);
					intent.putExtra("orderCode", value); //orderCode
					// Unlike the other navigation types, type 5 does not finish, so this page
					// stays under the detail screen.
					startActivity(intent);
					
				}
			});
			break;

            case 6:

                // 去代购订单详情
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(KuaiJiePayResultWebActivity.this, DaiGouOrderDetailActivity.class);
                        intent.putExtra("orderId", value);
                        startActivity(intent);
                        finish();

                    }
                });
                break;

		case 11:

			// 关闭当前页面
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			});
			break;

		case 12:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
			break;

		}

	}

	/**
	 * web调用app跳转支付方式选择页面
	 * 
	 */
	@JavascriptInterface
	public void jsCallApp2PayTypeView(String orderId, String payType) {
		final String finalOrderId = orderId;
		final String finalPayType = payType;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(KuaiJiePayResultWebActivity.this, NewPaymentTypeChooseActivity.class);
				// The total is fixed at "0.00", and orderCode comes from the launching intent, not
				// from the page.
				intent.putExtra("TotalPayPrice", "0.00");
				intent.putExtra("orderId", finalOrderId);
				intent.putExtra("orderCode",orderCode);
				intent.putExtra("isOffline", "false");
				intent.putExtra("payType", finalPayType);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * web调用app查看二维码
	 * 
	 */
	@JavascriptInterface
	public void jsCallApp2SeeQRCode(final int goodsType, final String erWeiMa) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 跳转到查看二维码界面
				Intent intent = new Intent(KuaiJiePayResultWebActivity.this, ShowErWeiMaActivity.class);
				intent.putExtra("goodsType", goodsType);
				intent.putExtra("erWeiMa", erWeiMa);
				startActivity(intent);
				finish();

			}
		});
	}

	/**
	 * web调用app分享红包
	 * 
	 */
	@JavascriptInterface
	public void jsCallApp2ShareRedBag(String shareCode, String shareData) {

		JSONObject obj = null;
		try {
			// If parsing fails, shareTitle and shareContent keep their earlier values, which are
			// null if never set.
			obj = new JSONObject(shareData);
			shareTitle = obj.optString("title");
			shareContent = obj.optString("content");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Stored before the popup is shown, because the popup's button handlers read it.
		this.shareCode = shareCode;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sharePopup = new SharePopupWindow(KuaiJiePayResultWebActivity.this, sharePopupListener);
				// Anchors a new popup at the bottom center of the web view each time the page
				// asks.
				sharePopup.showAtLocation((View) findViewById(R.id.web_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

	}

	/**
	 * web调用app跳转记录页面
	 * 
	 */
	@JavascriptInterface
	public void jsCallApp2PayRecordPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(KuaiJiePayResultWebActivity.this, ReChargeDetialActivity.class);
				intent.putExtra("type", "2");
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 分享的点击事件处理
	 */
	private View.OnClickListener sharePopupListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 关闭分享提示框
			sharePopup.dismiss();

			// 为各种分享按钮添加点击事件
			switch (v.getId()) {
			case R.id.btn_session:
				// 微信好友
				shareToWeChat(0);
				break;
			case R.id.btn_timeline:
				// 微信朋友圈
				shareToWeChat(1);
				break;
			case R.id.btn_qq:
				// QQ
				shareToQQ();
				break;
			case R.id.btn_sms:
				// 短信
				shareBySms();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 广播接收器，接收微信分享后的成功回调
	 */
	public BroadcastReceiver shareSuccessReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 这里是收到广播的处理代码
			webView.evaluateJavascript("javascript:appCallJs2OrderDetail()", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String s) {
				}
			});
		}
	};

	@Override
	public void onDestroy() {
		unregisterReceiver(shareSuccessReceiver);
		super.onDestroy();
	}

	/**
	 * 分享到微信
	 */
	private void shareToWeChat(int type) {
		// 判断安装程序 （微信）
		if (!isAppInstalled(KuaiJiePayResultWebActivity.this, "com.tencent.mm")) {
			Toast.makeText(KuaiJiePayResultWebActivity.this, "请安装微信客户端", 100).show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			// The share link is wxAuthUrl with its "zzMutexCodezz" placeholder replaced by
			// shareCode; QQ uses the same link.
			webpage.webpageUrl = ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareCode);
			// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			msg.description = shareContent;
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			msg.setThumbImage(thumb);
			// 构造一个 Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time is used as the transaction id so that separate requests can be told
			// apart.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// 调用 api 接口发送数据到微信
			req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		}
	}

	/**
	 * 分享到QQ
	 */
	private void shareToQQ() {
		final Bundle params = new Bundle();

		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		params.putString("summary", shareContent);
		params.putString("targetUrl", ApiConfig.wxAuthUrl.replace("zzMutexCodezz", shareCode));
		params.putString("imageUrl", ApiConfig.shareIconUrl2);
		params.putString("appName", "示例商城");
		// Passing null as the listener means the QQ result is not observed here.
		this.tencentApi.shareToQQ(KuaiJiePayResultWebActivity.this, params, null);
	}

	/**
	 * 分享短信
	 */
	private void shareBySms() {
		String mSubject = "\b\b\b\b" + shareContent + "赶紧来下载：http://download.example/app";
		// "smsto:" with no number opens the SMS composer without a recipient.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", mSubject);
		startActivityForResult(mIntent, 1002);
	}

	/**
	 * 判断用户是否安装了指定包名的应用
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		// Scans every installed package, comparing names case-insensitively, and returns false if
		// none matches.
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equalsIgnoreCase(packagename))
				return true;
		}
		return false;
	}

	private class PayWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the dialog shown in onCreate each time a page finishes loading.
			DialogManager.dismissLoadingDialog();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils2.debug("------------开始加载本地网页");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtils2.debug("------------加载网页失败");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView so the "wst" bridge stays available; returning
			// true stops the system from handling it.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书校验失败时不继续加载
			handler.cancel();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the base activity's key handling never runs for
		// any key.
		return false;
	}

}
