/*
 * Shows an ad or campaign page in a WebView and links it to native screens through the methods
 * exposed to page scripts under the name "wst". Those methods open goods detail, promotion or
 * registration screens, store the text to share, or write a value into ApiConfig.selectedTab. The
 * share text reported by the page feeds the bottom share menu, which sends an SMS, WeChat or QQ
 * share pointing at adUrl. A broadcast with action "appCallJsShareSuccess" makes the page run its
 * own appCallJsShareSuccess function. The receiver is registered in initListener and unregistered
 * in onDestroy.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BottomMenuPopup2;
import com.zalbenia.android.jscf.view.CustomToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoAdWebViewActivity extends MyBaseActionBarActivity implements View.OnClickListener{
	
	
	@ViewInject(name = "adWeb")
	private WebView webView;

	@ViewInject(name = "tv_top_title")
	private TextView titleView;

	@ViewInject(name = "btnBack")
	private ImageButton backButton;

	@ViewInject(name = "llShare")
	private LinearLayout shareLayout;

	@ViewInject(name = "llIsNoNet")
	private LinearLayout noNetLayout;

	@ViewInject(name = "tvGo2HomeActivity")
	private TextView goHomeView;

	@ViewInject(name = "progressBar1")
	private ProgressBar progressBar;

	@ViewInject(name = "content_cover")
	private LinearLayout coverLayout;

	/**
	 * Taken from the "adUrl" extra. It is the first page loaded, its host decides which links stay
	 * inside the WebView, and it is the link sent in WeChat and QQ shares.
	 */
	private String adUrl;

	/** 微信分享的api */
	IWXAPI wxApi = null;
	
	/**
	 * Updated both when the chrome client receives a title and when a page finishes loading.
	 */
	private String pageTitle;
	
	/** QQ分享的api */
	private Tencent tencentApi;
	
	/**
	 * Starts empty so the SMS body and share descriptions still have text before the page reports
	 * any. shareTitle, by contrast, stays null until jsCallAppTellHuoDongContent succeeds.
	 */
	String shareContent = "";
	
	private String shareTitle;

	/** 底部弹出分享菜单 */
	private BottomMenuPopup2 sharePopup;
	
	/** 弹出的toast */
	private CustomToast toast;

	/** 分享成功后的广播,执行JS的方法 */
	public BroadcastReceiver shareSuccessReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Calls a function defined by the page itself. The returned value is ignored.
			webView.evaluateJavascript("javascript:appCallJsShareSuccess()", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					
				}
			});
		}
	};
	
	@Override
	@SuppressLint("JavascriptInterface")
	protected void initView() {
		Intent intent = getIntent();
		adUrl = intent.getStringExtra("adUrl");
		String adName = intent.getStringExtra("ADName");

		titleView.setText(adName);

		webView.getSettings().setJavaScriptEnabled(true);
		// Every @JavascriptInterface method below becomes callable from page scripts. Such calls
		// arrive on a WebView background thread, so the methods that start activities or show
		// toasts post their work through runOnUiThread.
		webView.addJavascriptInterface(this, "wst");
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setAllowFileAccessFromFileURLs(true);
		webView.loadUrl(adUrl);
		// 通过WXAPIFactory工厂来创建IWXAPI实例
		wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), ApiConfig.wxAppId, true);
		// 将该app注册到微信
		wxApi.registerApp(ApiConfig.wxAppId);

		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Below KitKat, image loading is held back until onPageFinished turns it on, so text
		// renders first. From KitKat on, images load from the start.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4以上开启图片加载功能
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		goHomeView.setOnClickListener(this);
		// Matches only the custom action string. Any broadcast with that action triggers the page
		// callback.
		IntentFilter intent = new IntentFilter();
		intent.addAction("appCallJsShareSuccess");
		registerReceiver(shareSuccessReceiver, intent);
	}

	@JavascriptInterface
	public void jsCallAppGo2AppToSpread() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Application application = (Application) getApplication();
				// A login state of 1 counts as logged in. Any other value only shows the login
				// prompt.
				if (application.getLoginState() == 1) {
					Intent intent = new Intent(HongBaoAdWebViewActivity.this, MyPopularizeActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(HongBaoAdWebViewActivity.this, "请先登录", 100).show();
				}
			}
		});
	}

	@JavascriptInterface
	public void jsCallAppGo2GoodsDetail(final String id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Intent intent = new Intent();
				intent.setClass(HongBaoAdWebViewActivity.this, GoodsDetailActivity.class);
				// The id from the page is forwarded unchanged as the "goodsId" string extra.
				intent.putExtra("goodsId", id);
				HongBaoAdWebViewActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_advertistement;
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvGo2HomeActivity:
			Intent intent = new Intent(HongBaoAdWebViewActivity.this, HomeActivity.class);
			ApiConfig.pendingCount = 0;
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.btnBack:
			// Same rule as the hardware back key: step back through the page history first. Only
			// when there is none, close the screen and reset selectedTab to "0".
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				ApiConfig.selectedTab = "0";
			}
			break;
		case R.id.llShare:
			// A new popup is built on each tap. Its listener dismisses it before acting on the
			// chosen option.
			sharePopup = new BottomMenuPopup2(this, sharePopupClickListener);
			View parent = findViewById(R.id.rlSuperParent);
			sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.content_cover:
			coverLayout.setVisibility(View.GONE);

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
		// Unregistering here pairs with the registration in initListener.
		unregisterReceiver(shareSuccessReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				ApiConfig.selectedTab = "0";
			}
			// The back key is always consumed here; every other key goes to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class PageWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A load error swaps the WebView for the no-network layout and hides the spinner
			// started in onPageStarted.
			noNetLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			LogUtils2.logDebug("------------加载网页失败"+errorCode);
			hideProgress();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils2.logVerbose("-----------------------" + url);
			// Hosts are compared ignoring case, so "Shop.Host" and "shop.host" count as the same
			// site and the link loads inside the WebView. A different host, or a URL with no host
			// such as a tel: link, is handed to an external browsable activity. Returning true
			// stops the WebView from loading the link itself.
			String host = Uri.parse(url).getHost();
			String adHost = adUrl == null ? null : Uri.parse(adUrl).getHost();
			if (host != null && host.equalsIgnoreCase(adHost)) {
				webView.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils2.logDebug("------------开始加载本地网页");
			showProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Completes the pre-KitKat deferral set up in initView by letting images load once the
			// page has finished.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			hideProgress();
			LogUtils2.logDebug("----------本地网页加载成功");

			// The page title replaces the ADName title shown at start.
			titleView.setText(view.getTitle());
			pageTitle = view.getTitle();
		}
	}

	WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) { // 获得网页标题
			super.onReceivedTitle(view, title);
			pageTitle = title;
			titleView.setText(title);
		}
	};

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	private View.OnClickListener sharePopupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Options with other ids only close the menu.
			sharePopup.dismiss();
			switch (v.getId()) {
			case R.id.tvSendMessageContent:
				shareBySms();
				break;
			case R.id.layout_option1:
				shareToWeChat(0);
				break;
			case R.id.layout_option2:
				shareToWeChat(1);
				break;
			case R.id.btnQQ:
				shareToQQ();
				break;
			}
		}
	};

	//分享短信
	private void shareBySms() {
		// The SMS body is four backspace characters, then the page's share content, then a fixed
		// download line. The smsto: URI leaves the recipient empty.
		String str = "\b\b\b\b";
		String smsBody = str + shareContent + "赶紧来下载：http://app-download.example/";
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", smsBody);
		startActivityForResult(intent, 1002);
	}


	@JavascriptInterface
	public void jsCallAppGo2DownApp(final String appid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtils2.logVerbose(appid);
				// The argument is parsed as a complete URI and opened in any browsable activity
				// that accepts it.
				Uri uri = Uri.parse(appid);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				startActivity(intent);
			}
		});
	}



	@JavascriptInterface
	public void jsCallAppTellPhoneNum(final String phoneNum){
		LogUtils2.logDebug(phoneNum);
		// Stores the page's string in the same static field that back navigation resets to "0".
		ApiConfig.selectedTab = phoneNum;
	}


	@JavascriptInterface
	public void jsCallAppTellHuoDongContent(final String json) {
		//要分享的文件json数据 {"content":"内容","title":"标题"}
		LogUtils2.logDebug(json+"      要分享的内容");
		// Expects a JSON object with "content" and "title". shareContent is assigned before
		// "title" is read, so JSON lacking "title" keeps the new content with the previous title.
		// Invalid JSON changes neither field.
		try {
			JSONObject jsonObject = new JSONObject(json);

			shareContent = jsonObject.getString("content");
			shareTitle = jsonObject.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@JavascriptInterface
	public void jsCallApp2Djsp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Application application = (Application) getApplication();
				if (application.getLoginState()==1) {
					Intent intent = new Intent(HongBaoAdWebViewActivity.this, RegisterNewGoodsActivity.class);
					// Sends "firstPage" as "1" to the registration screen.
					intent.putExtra("firstPage", "1");
					startActivity(intent);
				} else {
					Toast.makeText(HongBaoAdWebViewActivity.this, "请先登录", 100).show();
				}
			}
		});
	}

	/**
	 * 分享到微信好友或朋友圈
	 * 
	 * @param which 0为微信好友,其他为朋友圈
	 */
	private void shareToWeChat(int which) {

		// Scans the installed packages for WeChat's package name. When it is absent, only a toast
		// appears.
		if (!isAppInstalled(HongBaoAdWebViewActivity.this, "com.tencent.mm")) {
			showToast("请安装微信客户端");
		} else {

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = adUrl;
			WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
			mediaMessage.title = shareTitle;
			mediaMessage.description = shareContent;

			// The launcher icon is used as the share thumbnail.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			mediaMessage.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id. which 0 selects a
			// chat session; any other value selects the timeline.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = mediaMessage;
			req.scene = (which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
			wxApi.sendReq(req);
		}
	}

	/**
	 * 分享到QQ好友
	 */
	private void shareToQQ() {
		final Bundle params = new Bundle();
		// The share goes through the QQ SDK as a bundle of keyed fields. The listener is null, so
		// no result is reported back to this screen.
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);// 标题
		params.putString("summary", shareContent);// 摘要
		params.putString("targetUrl", adUrl);// 内容地址
		params.putString("imageUrl", ApiConfig.shareIconUrl4);// 网络图片地址
		params.putString("appName", "示例商城");// 应用名称

		tencentApi.shareToQQ(this, params, null);
	}

	/**
	 * 判断应用是否安装
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		// Goes through the full installed package list, comparing each name ignoring case, and
		// returns true on the first match.
		List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packageInfo.size(); i++) {
			PackageInfo pn = packageInfo.get(i);
			if (pn.packageName.equalsIgnoreCase(packagename))
				return true;
		}
		return false;
	}

	private void showToast(String content) {
		// Hides the previous toast first so repeated messages do not stack.
		if (toast != null) {
			toast.hide();
		}
		toast = CustomToast.makeText(this, content, 1000);
		CustomToast.show();
	}
}
