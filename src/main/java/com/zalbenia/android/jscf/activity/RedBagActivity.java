/*
 * Runs a full-screen red-envelope rain game hosted in a WebView and settles it with two POST
 * requests on the app-wide Volley queue. The page calls back into this activity through the
 * JavaScript object named "wst". jsCallAppInit fetches the round's setup for the member and hands
 * it to the page through appCallJsInit, and jsCallAppFinish forwards the page's result to the draw
 * endpoint. The draw response is drawn natively as an overlay with the prize or the server's
 * message and the next start time, and it sets redBagState to 2 so the view button opens the
 * member's red-bag list. Links to other hosts or schemes are handed to external apps.
 */
package com.zalbenia.android.jscf.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.redbagfinish.Data;
import com.zalbenia.android.jscf.response.redbagfinish.RedBagFinishResponse;
import com.zalbenia.android.jscf.response.redbaginit.RedBagInitResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏红包雨
 */

public class RedBagActivity extends BaseActivity {

	private WebView webView;

	/**
	 * Starts at 0, so the view button ignores taps until showResult sets it to 2.
	 */
	private int redBagState; // 红包雨状态：2 时点击查看跳转我的红包，3 时关闭页面，其他状态都不响应用户点击

	private ImageView backButton;
	private ImageView resultIcon; // 抢中红包，未抢中红包的图标
	private ImageView maskView; // 半透
	private ImageView closeIcon; // 关闭按钮
	private ImageView rainImage;
	private TextView startTimeText;

	private TextView bonusLabel;
	private TextView amountText;
	private TextView viewRedBagButton; // 点击查看按钮
	private TextView closeText; // 关闭按钮
	private TextView amountUnitText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_red_bag;
	}

	@Override
	protected void initView() {

		// 返回键
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		startTimeText = (TextView) findViewById(R.id.start_time);
		resultIcon = (ImageView) findViewById(R.id.result_icon);
		rainImage = (ImageView) findViewById(R.id.rain_image);
		maskView = (ImageView) findViewById(R.id.mask_view);

		closeText = (TextView) findViewById(R.id.fail_close);// 关闭
		closeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RedBagActivity.this.finish();
			}
		});

		closeIcon = (ImageView) findViewById(R.id.close_icon);// 关闭
		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RedBagActivity.this.finish();
			}
		});

		bonusLabel = (TextView) findViewById(R.id.bonus_label);
		amountText = (TextView) findViewById(R.id.redbag_amount);

		amountUnitText = (TextView) findViewById(R.id.redbag_amount_unit);

		viewRedBagButton = (TextView) findViewById(R.id.view_button);
		viewRedBagButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// State 2, set once a draw result is shown, opens the member's red-bag list and
				// closes this screen; state 3 only closes it.
				if (redBagState == 2) {
					startActivity(new Intent(RedBagActivity.this, MyRedbagActivity.class));
					RedBagActivity.this.finish();
					return;
				}
				if (redBagState == 3) {
					RedBagActivity.this.finish();
					return;

				}
				// 否则，不响应用户点击。
			}
		});

		initWebView();
	}

	/**
	 * Callable from page script as wst.jsCallAppExit(); like the other bridge methods it is
	 * invoked on a WebView background thread, not the main thread.
	 */
	@JavascriptInterface
	public void jsCallAppExit() {
		finish();
	}

	/**
	 * The page passes its round result as a JSON string; drawPrize only queues a request, and
	 * Volley delivers the response on the main thread, where showResult changes the views.
	 */
	@JavascriptInterface
	public void jsCallAppFinish(String msg) {
		LogUtils2.logVerbose("jsCallAppFinish:" + msg);
		drawPrize(msg);
	}

	/**
	 * The msg argument is not used; the call only triggers the init request.
	 */
	@JavascriptInterface
	public void jsCallAppInit(String msg) {
		LogUtils2.logVerbose("jsCallAppInitHome");
		requestInit();
	}

	/**
	 * 请求红包雨初始化信息
	 *
	 */
	public void requestInit() {

		// The application's channel value serves as memberId in both requests.
		int uid = Application.getInstance().getChannel();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId", uid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.rainCheckRecordUrl(),
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String result = response.toString();
						LogUtils2.logVerbose("initRedBagRain:" + result);
						RedBagInitResponse redBagInitResponse;
						redBagInitResponse = JsonUtils.fromJson(result, RedBagInitResponse.class);
						// Only "0000" passes data on to the page; any other code becomes a toast,
						// and a network error is only logged, so in both cases the page gets no
						// init data.
						if ("0000".equals(redBagInitResponse.getCode())) {
							showRedBagInit(redBagInitResponse.getData());
						} else {
							ToastUtils.show(RedBagActivity.this, redBagInitResponse.getMsg());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils2.logVerbose(volleyError.getMessage() + "   --------error");

					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}

	@Override
	protected void setListeners() {

	}


	@Override
	protected void initData() {

	}

	public void initWebView() {

		// 使用可嵌入的webview
		webView = (WebView) findViewById(R.id.web_view);

		// Exposes this activity to page script as the object wst; only its methods marked
		// @JavascriptInterface can be called from the page.
		webView.addJavascriptInterface(this, "wst");

		// 设置网页加载客户端
		webView.setWebViewClient(new WebPageClient());

		WebSettings webSettings = webView.getSettings();

		// Script is required for the game and the bridge, while both file-access settings are
		// turned off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(false);

		// 设置画面适应手机屏幕,保证网页显示完整
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// webview和Html混合内容使用兼容模式，不加载http脚本
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
				// Returning false lets the WebView handle alert() in its default way.
				return false;
			}
		});

		webView.loadUrl(ApiConfig.redRainUrl);

	}

	// 获取网页加载情况
	private class WebPageClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 确保网页里面的图片自动加载
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				// Turns automatic image loading on if it is off, so images on the finished page
				// are fetched.
				webView.getSettings().setLoadsImagesAutomatically(true);
			}

			LogUtils2.logVerbose("----------红包雨网页加载成功" + url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtils2.logVerbose("------------加载网页失败" + errorCode);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			LogUtils2.logVerbose("shouldOverrideUrlLoading：" + url);
			// Links on the rain page's own host stay in this WebView; any other link is offered to
			// an external app, and if none can open it the tap is only logged. Returning true in
			// both cases keeps the WebView from loading the link by itself.
			if (isRedRainHost(url)) {
				webView.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					LogUtils2.logVerbose("------------无法打开链接" + url);
				}
			}
			return true;
		}
	}

	/**
	 * Matches when the link's scheme is http or https in any letter case and its host equals the
	 * host of redRainUrl ignoring case; e.g. an https link whose host differs from the base only
	 * in capitals matches, while a mailto link or another host does not. A null link or null base
	 * counts as no match.
	 */
	private boolean isRedRainHost(String url) {
		if (url == null || ApiConfig.redRainUrl == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(ApiConfig.redRainUrl);
		String scheme = target.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost());
	}

	public void onFinishResponse(String result) {

		showResult(result);
	}

	// 红包雨结束后请求开奖
	public void drawPrize(String result) {

		JSONObject jsonObject = null;
		try {

			jsonObject = new JSONObject(result);
			// put replaces any memberId the page already set with the app's own value.
			jsonObject.put("memberId", Application.getInstance().getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
			// If the page's string is not valid JSON, the draw is skipped with no message to the
			// user.
			return;
		}
		LogUtils2.logVerbose("开奖入参：" + jsonObject.toString());

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.rainDrawAPrizeUrl(),
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String result = response.toString();
						LogUtils2.logVerbose("rainDrawAPrize:" + result);

						onFinishResponse(result);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils2.logVerbose(volleyError.getMessage() + "   --------error");
						ToastUtils.show(RedBagActivity.this, "网络繁忙，请稍后再试");
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}

	public void showResult(String s) {

		maskView.setVisibility(View.VISIBLE);
		closeIcon.setVisibility(View.VISIBLE);

		// From here the view button opens the red-bag list.
		redBagState = 2;

		rainImage.setVisibility(View.VISIBLE);
		resultIcon.setVisibility(View.VISIBLE);
		amountText.setVisibility(View.VISIBLE);

		RedBagFinishResponse rainFinishResponse;
		rainFinishResponse = JsonUtils.fromJson(s, RedBagFinishResponse.class);
		// On "0000" the success icon, the bonus label, the unit and the price with its fixed
		// suffix at text size 40 are shown; otherwise the failure icon and the server's message at
		// size 22, with label and unit hidden.
		if ("0000".equals(rainFinishResponse.getCode())) {
			resultIcon.setBackgroundResource(R.drawable.ic_red_bag_success);
			bonusLabel.setVisibility(View.VISIBLE);
			amountText.setTextSize(40);
			amountUnitText.setVisibility(View.VISIBLE);
			amountText.setText(rainFinishResponse.getData().getPrice() + "元红包");
		} else {
			resultIcon.setBackgroundResource(R.drawable.ic_red_bag_failed); // 换一个瓜分失败的图标
			amountText.setText(rainFinishResponse.getMsg());
			bonusLabel.setVisibility(View.GONE);
			amountUnitText.setVisibility(View.GONE);
			amountText.setTextSize(22);

		}

		Data data = rainFinishResponse.getData();
		// The next start time is shown only when data exists and its start time is neither empty
		// nor the literal text "null".
		if (data == null) {
			startTimeText.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(data.getStartTime()) && !"null".equals(data.getStartTime())) {
			startTimeText.setVisibility(View.VISIBLE);
			startTimeText.setText("下轮红包雨开启时间\n" + rainFinishResponse.getData().getStartTime());
		} else {
			startTimeText.setVisibility(View.GONE);
		}
		// The view button's label is set here and the button is shown only from this point.
		viewRedBagButton.setText("查看红包");

		viewRedBagButton.setVisibility(View.VISIBLE);
		closeText.setVisibility(View.VISIBLE);
	}

	/*
	 * 将红包雨初始化数据传给网页
	 */
	public void showRedBagInit(com.zalbenia.android.jscf.response.redbaginit.Data redBagInit) {

		LogUtils2.logVerbose("initData:" + redBagInit.toString());
		// Gson turns the data into a JSON object literal that is spliced into the call as
		// appCallJsInit({...}); evaluateJavascript must run on the main thread, which holds
		// because Volley delivers responses there.
		String jsonData = new Gson().toJson(redBagInit);
		LogUtils2.logVerbose("redBagInit:" + jsonData);
		// 传递实体类数据
		webView.evaluateJavascript("javascript:appCallJsInit(" + jsonData + ")", null);

	}

}
