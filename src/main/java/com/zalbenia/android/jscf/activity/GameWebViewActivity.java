/*
 * Shows a web page whose address arrives in the intent extra "adUrl" and exposes this activity to
 * the page's JavaScript under the name "wst", so the page can ask for login or hand over share
 * data. Each onResume rereads the login state and user id from the Application and reloads the
 * page, adding the user id when the state is not 0. Links to the same host stay in the WebView;
 * other hosts go to an ACTION_VIEW intent. The progress bar and the no-network layout follow the
 * page start, finish and error callbacks. Sharing runs from the fields set by JavaScript, through
 * a two-option popup, to shareToWeChat. That method loads the thumbnail into testImage with
 * Picasso, then sendToWeChat reads the image back and sends the request.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.OptionsPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameWebViewActivity extends MyBaseActionBarActivity implements View.OnClickListener {

	@ViewInject(name = "adWeb")
	private WebView webView;
	@ViewInject(name = "tv_top_title")
	private TextView titleText;
	@ViewInject(name = "btnBack")
	private ImageButton backButton;
	@ViewInject(name = "llShare")
	private LinearLayout shareLayout;
	@ViewInject(name = "llIsNoNet")
	private LinearLayout noNetLayout;
	@ViewInject(name = "tvGo2HomeActivity")
	private TextView goHomeText;
	@ViewInject(name = "progressBar1")
	private ProgressBar progressBar;
	@ViewInject(name = "content_cover")
	private LinearLayout coverLayout;
	@ViewInject(name = "testImg")
	private ImageView testImage;
	/**
	 * Base page address. It is also the host that shouldOverrideUrlLoading compares against and
	 * the URL that onPageFinished looks for in the history.
	 */
	public String adUrl;
	private String userId;
	private String shareTitle;
	private String shareUrl;
	private String shareImageUrl;
	/**
	 * Copied from Application.getAppType() on every onResume. Only 1 lets the JavaScript share
	 * call open the popup, and 0 loads adUrl without the user id.
	 */
	private int loginState;
	private OptionsPopup sharePopup;

	/**
	 * Created and registered in initView, so both share methods need initView to have run first.
	 */
	IWXAPI wxApi = null;
	/**
	 * Starts empty, so a share made before JavaScript sends content uses an empty description
	 * rather than null.
	 */
	String shareContent = "";

	/**
	 * The first popup row maps to type 0 and the second to type 1. The popup is dismissed before
	 * the switch, so it closes whichever view was tapped.
	 */
	private View.OnClickListener sharePopupListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sharePopup.dismiss();
			switch (v.getId()) {
			case R.id.layout_line_one:
				shareToWeChat(0);
				break;
			case R.id.layout_line_two:
				shareToWeChat(1);
				break;
			default:
				break;
			}
		}
	};
	private ToastUtil loadingToast;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		this.webView.removeAllViews();
		this.webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back walks the WebView history first and finishes only when there is nothing to go back
		// to. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				finish();
			}
		}
		return false;
	};

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initView() {
		Intent intent = getIntent();
		adUrl = intent.getStringExtra("adUrl");
		String name = intent.getStringExtra("ADName");

		this.shareLayout.setVisibility(View.GONE);
		this.titleText.setText(name);

		this.webView.getSettings().setJavaScriptEnabled(true);
		// Only the methods marked @JavascriptInterface can be called from the page under the name
		// "wst".
		this.webView.addJavascriptInterface(this, "wst");
		this.webView.setWebViewClient(new WebPageClient());
		this.webView.setWebChromeClient(this.webChromeClient);
		webView.getSettings().setAllowFileAccessFromFileURLs(true);

		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);

		wxApi.registerApp(ApiConfig.wxAppId);

		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Before KitKat, images start off. onPageFinished turns them back on once the first page
		// is done.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4+
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			// 低于4.4不加载图片
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

	}

	@JavascriptInterface
	public void jsCallApp2Login() {
		// JavaScript bridge calls do not arrive on the UI thread, so starting activities is posted
		// to it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The check uses loginState as of the last onResume, and returning from
				// LoginActivity triggers onResume again.
				if (loginState != 1) {
					Intent intent = new Intent(GameWebViewActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@JavascriptInterface
	public void jsCallAppTellGameShareContent(final String json) {
		LogUtils2.DebugLog.logVerbose(json);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// getString throws when a key is missing. Fields read before the missing key
					// keep their new values and the rest keep their old ones. The popup or login
					// branch below still runs after the exception.
					JSONObject shareObj = new JSONObject(json);
					shareContent = shareObj.getString("content");//分享内容
					shareTitle = shareObj.getString("title");
					shareUrl = shareObj.getString("url");
					shareImageUrl = shareObj.getString("img");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (loginState == 1) {
					sharePopup = new OptionsPopup(GameWebViewActivity.this, sharePopupListener);
					sharePopup.showAtLocation((View) GameWebViewActivity.this.findViewById(R.id.urlMain),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					Intent intent = new Intent(GameWebViewActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				finish();
			}
			break;
		// Unlike the JavaScript share path, the header share button opens the popup without
		// checking login.
		case R.id.ivHeadShare:
			sharePopup = new OptionsPopup(GameWebViewActivity.this, sharePopupListener);
			sharePopup.showAtLocation((View) GameWebViewActivity.this.findViewById(R.id.urlMain),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.content_cover:
			this.coverLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void initData() {
	}

	private class WebPageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// If the link's host is "b" and adUrl's host is "a", the link opens externally and
			// true is returned. A link with the same host, or with no host, is loaded in this
			// WebView instead.
			String host = Uri.parse(url).getHost();
			if (host != null && !host.equalsIgnoreCase(Uri.parse(adUrl).getHost())) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
			webView.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);


				// The page is swapped for the no-network layout. The next onPageStarted swaps them
				// back.
				GameWebViewActivity.this.noNetLayout.setVisibility(View.VISIBLE);
				GameWebViewActivity.this.webView.setVisibility(View.GONE);
				LogUtils2.DebugLog.logDebug("------------加载网页失败" + errorCode);
				hideProgress();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils2.DebugLog.logDebug("------------开始加载本地网页");
			GameWebViewActivity.this.noNetLayout.setVisibility(View.GONE);
			GameWebViewActivity.this.webView.setVisibility(View.VISIBLE);
			showProgress();

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!GameWebViewActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
				GameWebViewActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
			}

			hideProgress();
			LogUtils2.DebugLog.logDebug("----------本地网页加载成功");

			GameWebViewActivity.this.titleText.setText(view.getTitle());
			String titleName = view.getTitle();

			// Matching is exact string equality with adUrl, so an entry loaded as adUrl plus the
			// user id does not match.
			WebBackForwardList mWebBackForwardList = GameWebViewActivity.this.webView.copyBackForwardList();

			if (mWebBackForwardList.getSize() > 0) {

				for (int i = 0; i < mWebBackForwardList.getSize(); i++) {
					LogUtils2.DebugLog.logVerbose(mWebBackForwardList.getItemAtIndex(i).getUrl() + "   history");
					if (mWebBackForwardList.getItemAtIndex(i).getUrl().equals(GameWebViewActivity.this.adUrl)) {
						webView.clearHistory();
					}
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ad_webview;
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		goHomeText.setOnClickListener(this);
		findViewById(R.id.ivHeadShare).setOnClickListener(this);
	}

	WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			titleText.setText(title);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Both values are reread on every resume, so the page reloads each time. For example, with
		// state 1 and user id 42 the page loads adUrl + "42".
		loginState = ((com.zalbenia.android.jscf.application.Application) getApplication()).getAppType();
		userId = ((com.zalbenia.android.jscf.application.Application) getApplication()).getAppUserId() + "";
		if (loginState == 0) {
			webView.loadUrl(adUrl);
		} else {
			webView.loadUrl(adUrl + userId);
		}
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Linear scan of every installed package, comparing names without regard to case.
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); i++) {
			if (installedPackages.get(i).packageName.equalsIgnoreCase(packagename)) {
				return true;
			}
		}
		return false;
	}

	private void shareToWeChat(final int type) {
		if (isAppInstalled(this, "com.tencent.mm")) {
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = shareUrl;//要分享出去的内容链接
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			final WXMediaMessage msg = new WXMediaMessage(webpageObject);

			// Type 0 sends the title and the content as description. Type 1 uses the content as
			// the title and sets no description.
			if (type == 0) {
				msg.title = shareTitle;//分享标题
				msg.description = shareContent;//分享描述
			} else {
				msg.title = shareContent;
			}

			// The 200x200 image goes into testImage. Both callbacks continue to sendToWeChat, so a
			// failed load still shares, with the error drawable as the thumbnail.
			RequestCreator request = Picasso.with(GameWebViewActivity.this).load(shareImageUrl);
			request.resize(200, 200);
			request.placeholder(R.drawable.icon_sq);
			request.error(R.drawable.icon_sq);
			request.into(testImage, new Callback() {
				@Override
				public void onSuccess() {
					sendToWeChat(msg, type);
				}

				@Override
				public void onError() {
					sendToWeChat(msg, type);
				}
			});
		} else {
			showToast("请安装微信客户端");
		}
	}

	private void sendToWeChat(WXMediaMessage msg, int type) {
		// The thumbnail is whatever testImage shows at this point, cast to BitmapDrawable.
		Bitmap bmp = ((BitmapDrawable) testImage.getDrawable()).getBitmap();
		msg.setThumbImage(bmp);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds tags the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		// transaction字段用于唯一标识一个请求
		req.message = msg;
		// Type 0 sends to a chat session; any other type sends to the timeline.
		req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// 调用api接口发送数据到微信

		wxApi.sendReq(req);
	}

	/**
	 * The previous toast handle is reset before a new one is shown.
	 */
	private void showToast(String msg) {
		if (loadingToast != null) {
			loadingToast.reset();
		}
		loadingToast = ToastUtil.show(this, msg, 1000);
		ToastUtil.cancel();
	}

}
