/*
 * Shows a server page (bssHost plus the xszx.as path and siteId) in a WebView and lets that page
 * drive the app through a JavaScript bridge named "wst", which can open goods details or ad pages
 * and pass in share text. Tapping the share bar opens a bottom popup whose items send the page to
 * WeChat (chat or timeline), SMS or QQ. All share paths read the shared fields shareUrl,
 * shareTitle and shareSummary. initView sets shareUrl and creates wxApi and qqShareApi, so it must
 * run before any share item is tapped.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BottomMenuPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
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

public class NewHandWebViewActivity extends MyBaseActionBarActivity implements View.OnClickListener{
	
	
	@ViewInject(name = "adWeb")
	private WebView webView;
	@ViewInject(name = "tv_top_title")
	private TextView titleView;
	@ViewInject(name = "btnBack")
	private ImageButton backButton;
	@ViewInject(name = "llShare")
	private LinearLayout shareLayout;
	@ViewInject(name = "content_cover")
	private LinearLayout coverLayout;
	@ViewInject(name = "llIsNoNet")
	private LinearLayout noNetLayout;
	@ViewInject(name = "tvGo2HomeActivity")
	private TextView goHomeText;
	
	private Tencent qqShareApi;
	
	/**
	 * shareUrl is set once in initView to the loaded page URL; shareTitle stays null until the
	 * page calls jsCallAppTellHuoDongContent.
	 */
	private String shareUrl,shareTitle;
	
	@ViewInject(name="progressBar1")
	private ProgressBar progressBar;
	IWXAPI wxApi = null;
	
	/**
	 * Starts empty so SMS and WeChat text still build before the page sends any share content.
	 */
	String shareSummary = "";
    private ToastUtil toast;
    
    @Override
	protected int getLayoutId() {
		return R.layout.activity_hand_content;
	}
	
	@Override
	@SuppressLint("JavascriptInterface")
	protected void initView() {
		
		// JavaScript must be on for the page's scripts to reach the "wst" bridge.
		webView.getSettings().setJavaScriptEnabled(true);
		
		// chromeClient is a field initializer, so it already exists when initView reads it here.
		webView.setWebChromeClient(chromeClient);
		// Exposes this activity to page scripts as window.wst; on API 17 and later only the
		// @JavascriptInterface methods below are callable.
		webView.addJavascriptInterface(this, "wst");
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		
		String url = ApiConfig.bssHost + "/bss/xszx.as?siteId=" + ApiConfig.clientType;
		shareUrl = url;
		LogUtils2.DebugLog.logVerbose(url+"===url");
		webView.loadUrl(url);
		
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId,true);
		wxApi.registerApp(ApiConfig.wxAppId);
		
		qqShareApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// On KitKat and newer, images load with the page; on older versions image loading is held
		// back until onPageFinished turns it on, so the text appears first.
		int currentApiVersion = Build.VERSION.SDK_INT;
		if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);

		}

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		shareLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		coverLayout.setOnClickListener(this);
		goHomeText.setOnClickListener(this);
	}
	
	WebChromeClient chromeClient = new WebChromeClient(){
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The page's own title replaces the top bar text each time the WebView reports one.
			titleView.setText(title);
		}
		
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}
		
	};
	
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from following tapped links, so it stays on the
			// first page and moves to other screens only through the bridge methods.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 如果关闭了图片的自动下载，设置为true
			if(!webView.getSettings().getLoadsImagesAutomatically()){
				webView.getSettings().setLoadsImagesAutomatically(true); // 下载图片
			}
			
			hideProgress();
			LogUtils2.DebugLog.logVerbose("----------本地网页加载成功");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils2.DebugLog.logVerbose("------------开始加载本地网页");
			showProgress();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps the WebView for the no-network layout; its tvGo2HomeActivity text leads back
			// home through onClick.
			noNetLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			
			hideProgress();
			LogUtils2.DebugLog.logVerbose("------------加载网页失败");
		}

	}
	
	/**
	 * 商品详情,此通用页
	 */
	@JavascriptInterface
	public void jsCallAppGo2GoodsDetail(final String goodsId) {
		
		// Bridge calls arrive on a WebView thread, not the main thread, so the screen change is
		// posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(NewHandWebViewActivity.this, GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsId);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 跳转到app界面
	 */
	@JavascriptInterface
	public void jsCallAppRoute(final String adUrl){

		// "#" means the page has no target, so nothing opens.
		if(!adUrl.equals("#")){

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Intent intent = new Intent(
							NewHandWebViewActivity.this,
							AdWebViewActivity.class);
					intent.putExtra("adUrl", adUrl);
					// An empty ADName is passed so AdWebViewActivity gets the extra even without a
					// name.
					intent.putExtra("ADName", "");
					startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * 动态分享具体内容
	 */
	@JavascriptInterface
	public void jsCallAppTellHuoDongContent(String shareContent){
		
		LogUtils2.DebugLog.logVerbose(shareContent+"      要分享的内容");
		
		try {
			// Expects JSON such as {"title":"A","content":"B"}; if "content" is read but "title"
			// is missing, getString throws after shareSummary is updated, so shareTitle keeps its
			// earlier value.
			JSONObject obj = new JSONObject(shareContent);
			shareSummary = obj.getString("content");
			shareTitle= obj.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示progress图标
	 */
	private void showProgress(){
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏progress图标
	 */
	private void hideProgress(){
		progressBar.setVisibility(View.GONE);
	}

	BottomMenuPopup sharePopup;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.llShare:
				// A new popup is built on each tap and kept in a field because sharePopupListener
				// must dismiss it.
				sharePopup = new BottomMenuPopup(this, sharePopupListener);
				// Anchored at the bottom of the root view activity_main.
				sharePopup.showAtLocation((View) findViewById(R.id.activity_main), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.btnBack:
				finish();
				break;
			case R.id.content_cover:
			coverLayout.setVisibility(View.GONE);
			break;
			case R.id.tvGo2HomeActivity:
			intent = new Intent(NewHandWebViewActivity.this,
					HomeActivity.class);
			// Resets the shared pendingCount before returning to HomeActivity.
			ApiConfig.pendingCount = 0;
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// setFlags replaces the flag set by addFlags, so the intent carries only
			// FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing HomeActivity.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			break;
		}

	}
	
	/**分享弹出菜单点击事件*/
    private View.OnClickListener sharePopupListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	// The popup is closed first, then the item id picks the channel: item_1 WeChat chat,
        	// item_2 WeChat timeline, item_3 QQ, item_4 SMS.
        	sharePopup.dismiss();

            switch (v.getId()) {
                case R.id.item_1:
                	shareToWeChat(0);
                    break;
                case R.id.item_2:
                	shareToWeChat(1);
                    break;
                case R.id.item_4:
                	shareBySms();
                    break;
                case R.id.item_3:
                	shareToQQ();
                	break;
            }
        }
    };
    
    /**
     * 分享到QQ
     */
    private void shareToQQ(){
    	Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareSummary);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", ApiConfig.shareIconUrl5);
        params.putString("appName", "示例商城");
        // No listener is passed, so the QQ share result is not reported back here.
        qqShareApi.shareToQQ(this, params,null);
        
    }
    
    /** 短信分享 */
  	private void shareBySms() {
  		String end = "示例商城";
  		String url = "http://download.example/app";
  		String preStr = "\b\b\b\b";
  		// With shareSummary "X", the body is the prefix, then "示例商城", "X", "赶紧来下载：" and the
  		// download URL, joined with no separators.
  		String content = preStr + end + shareSummary + "赶紧来下载：" + url;
  		Uri smsToUri = Uri.parse("smsto:");
  		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
  		intent.putExtra("sms_body", content);
  		// Started with request code 1002.
  		startActivityForResult(intent, 1002);
  	}
    
    /**
     * @param degree 0-分享好友 1-朋友圈
     */
	private void shareToWeChat(int degree) {

		if (!isAppInstalled(this, "com.tencent.mm")) {
			showToast("请安装微信客户端");
		} else {
			
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// A chat card shows both title and description, while a timeline post gets only a
			// title, so the summary takes the title's place there.
			if (degree == 0) {
				msg.title = shareTitle;
				msg.description = shareSummary;
			} else {
				msg.title = shareSummary;
			}

			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			msg.setThumbImage(thumb);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id for this request.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = degree == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;// 0默认代表好友，1代表朋友圈
			// Uses the wxApi that was registered with wxAppId in initView.
			wxApi.sendReq(req);
		}

	}
	
	/** 判断安卓手机微信(包名为com.tencent.mm)是否安装 */
	private boolean isAppInstalled(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Walks every installed package and compares names ignoring case, so the cost grows with
		// the number of installed apps.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		for (int i = 0; i < pinfo.size(); i++) {
			String pn = pinfo.get(i).packageName;
			if (pn.equalsIgnoreCase(packageName))
				return true;
		}
		return false;
	}
	
	/**
	 * ToastUtil简单封装
	 * @param text
	 */
	private void showToast(String text) {
		// Resets any earlier toast before showing the new one.
		if (toast != null) {
			toast.reset();
		}
		toast = ToastUtil.show(this, text, 1000);
		ToastUtil.cancel();
	}
	
	@Override
    protected void onDestroy() {
    	// Child views are removed and the WebView is destroyed before the activity itself is torn
    	// down.
    	webView.removeAllViews();
    	webView.destroy();
        super.onDestroy();
    }

}
