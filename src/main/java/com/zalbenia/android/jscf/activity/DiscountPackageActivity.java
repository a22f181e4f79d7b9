/*
 * Hosts the discount-package web page in a WebView and lets that page call back into the app
 * through the "wst" JavaScript bridge. initView configures the WebView and loads
 * ApiConfig.discountPackageUrl. When each page finishes loading, the goodsId extra is pushed into
 * the page's appCallJsInitData function. The page can add a goods item to the cart, which becomes
 * a JSON POST when logged in and a redirect to login otherwise. It can also open the group-buy
 * goods detail screen, which replaces this activity. Cart results and network failures are
 * reported by toast.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountPackageActivity extends MyBaseActionBarActivity {

	
	/**
	 * These views are looked up by id in initView rather than injected, so they are null until
	 * initView runs.
	 */
	private ImageView backButton;
	private TextView titleButton;
	private WebView webView;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_discount_package;
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		
        
	}
	
	/**
     * web调用app初始化页面
     * @param goodsID 商品编号
     */
    private void callJsInitPage(String goodsID) {

        LogUtils2.debug("appCallJsInitPage："+goodsID);
        // 调用js函数    调用web的初始化页面的数据
        String goodsArg = goodsID == null ? "null" : JSONObject.quote(goodsID);
        // A javascript: URL runs the function inside the page currently loaded in the WebView.
        String loadUrl = "javascript:appCallJsInitData(" + goodsArg + ")";
        webView.loadUrl(loadUrl);
    }
    
	@SuppressLint("JavascriptInterface")
	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.ivLeft);
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleButton = (TextView) findViewById(R.id.tvTitle);
		titleButton.setText("优惠套餐");
		
		webView = (WebView) findViewById(R.id.web_view_package);
		
		// Exposes this activity to the page as window.wst; only methods marked
		// @JavascriptInterface are callable from script.
		webView.addJavascriptInterface(this, "wst");
		webView.setWebChromeClient(new WebChromeClient());
		WebViewClient webClient = new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
		        
		        // 调用初始化web页面
		        String goodsID = getIntent().getStringExtra("goodsId");
		        callJsInitPage(goodsID);
			}
		};

		webView.setWebViewClient(webClient);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccessFromFileURLs(true);
		// Compatibility mode lets a secure page load some insecure sub-resources instead of
		// blocking them all.
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存

		// The URL is loaded last, after the client and settings are in place, so the first page
		// already has them.
		String postUrl = ApiConfig.discountPackageUrl;
		webView.loadUrl(postUrl);
	}
	
	/**
	 *  拼团加入购物车
	 */
	@JavascriptInterface
	public void jsCallAppGroupToCart(String goodsId) {
		try {
			// Builds the cart payload for a single unit of the given goods for the current member;
			// addToCart adds the site and channel fields.
			JSONObject jsonObject = new JSONObject();
			Application app = Application.getInstance();
			jsonObject.put("memberId", app.getMemberId());
			jsonObject.put("goodsId", goodsId);
			jsonObject.put("nums", 1);
			addToCart(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * jsCallAppTellGo2GroupGoodsDetail
	 * 去拼团商品详情
	 */
	@JavascriptInterface
	public void jsCallAppTellGo2GroupGoodsDetail(String jsonStr) {
		LogUtils2.debug("jsCallAppTellGo2GroupGoodsDetail:" + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			// optString returns "" when goodsId is absent, so the detail screen then receives an
			// empty string rather than null.
			String param = jsonObject.optString("goodsId");

			Intent intent = new Intent();
			intent.setClass(DiscountPackageActivity.this, SmtGoodsDetailActivity.class);
			intent.putExtra("goodsId", param);
			intent.putExtra("smtMergeFlag", "1");
			startActivity(intent);
			// Finishing removes this page from the back stack, so back from the detail screen does
			// not return here.
			finish();
		} catch (JSONException e) {
			// Malformed JSON from the page is only logged, and no navigation happens.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 发送http的post请求(将数据添加到购物车)
	 */
	private void addToCart(JSONObject obj) {
		// 判断当前是否登陆
		if (Application.getInstance().getLoginState() == 0) {
			// When the login state is 0 the user is sent to login, and no request is made.
			navigateToLogin();
		} else {
			try {
                // Adds siteId and channelId to the caller's own JSONObject before it is sent.
                obj.put("siteId", ApiConfig.clientType);
                obj.put("channelId", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String url = ApiConfig.addCartUrl();
			LogUtils2.debug("加入购物车接口：" + url);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url,
					obj, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtils2.debug(response.toString()+ "        -----加入购物车返回");
							AddShopCarHttpResponse httpResponse = JsonUtils.fromJson(response.toString(), AddShopCarHttpResponse.class);
							String code = httpResponse.getCode();
							
							// The server message is shown whatever the code, so both success and
							// failure text come from the response.
							showToastMessage(httpResponse.getMsg());
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							LogUtils2.debug(error.getMessage() + "   --------error");
							// Network or HTTP failures show the shared connection-failed string
							// instead.
							showToastMessage(getResources().getString(R.string.toast_net_connectfailed));
						}
					}) {
				@Override
				public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					headers.put("Content-Type", "application/json; charset=UTF-8");

					return headers;
				}
			};
			// 将请求加入全局队列中
			Application.getInstance().getRequestQueue().add(jsonRequest);
		}
	}

}
