/*
 * Shows the flash-sale rules as HTML in a WebView. initData posts a request for the rule text; on
 * code "0000" the returned HTML is loaded into the WebView, and both a reply and an error hide the
 * dialog. The request is tagged with the activity so that onDestroy can cancel it before
 * destroying the WebView. The back button and the back key both step back through WebView history
 * before they finish the activity.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OnlyMegDataAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢购规则的activity
 *
 */
public class MiaoShaGuiZeActivity extends MyBaseActionBarActivity implements View.OnClickListener {

	/*控件*/
	@ViewInject(name = "adWeb")
	private WebView mWebView;

	@ViewInject(name = "btnBack")
	private ImageButton btnBak;

	@Override
	protected int getLayoutId() {
		// Besides returning the layout, this colours the status bar with hometitle;
		// setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
		// translucent status flag cleared.
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(getResources().getColor(R.color.hometitle));

		return R.layout.activity_miaosha_guize;
	}

	@Override
	protected void initListener() {
		btnBak.setOnClickListener(this);
	}



	@Override
	protected void initData() {
		loadRuleData();
	}

	private void loadRuleData() {
		showDialog();

		JSONObject jsonObject = new JSONObject();
		try {
			// The rule text is selected by this code together with the client's siteId.
			jsonObject.put("code", "SMT_TIMEGO_RULE");
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**需请求数据*/
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.paravalUrl(),
				jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				DebugLog.logVerbose(jsonObject.toString()
						+ "        -----获取限时high列表");
				OnlyMegDataAndCodeHttpResponse ifast = JsonUtils
						.fromJson(jsonObject.toString(),
								OnlyMegDataAndCodeHttpResponse.class);

				String resultCode = ifast.getCode();

				// The dialog is hidden before the code is checked, so a reply other than "0000"
				// leaves the WebView as it was.
				dismissDialog();
				if (resultCode.equals("0000")) {
					// A null base URL loads the HTML with no origin, and the text is read as
					// UTF-8.
					mWebView.loadDataWithBaseURL(null, ifast.getData(), "text/html", "utf-8", null);

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dismissDialog();
				DebugLog.logVerbose(volleyError.getMessage()
						+ "   --------error");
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
		// This tag lets onDestroy cancel the request with cancelAll(this).
		jsonObjectRequest.setTag(this);
		com.zalbenia.android.jscf.application.Application.getInstance()
				.getRequestQueue().add(jsonObjectRequest);
	}
	WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	};

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		// This client replaces the plain WebChromeClient set on the line before.
		mWebView.setWebChromeClient(chromeClient);
		mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling first keeps a late response from calling loadDataWithBaseURL on the destroyed
		// WebView, which is set to null below.
		com.zalbenia.android.jscf.application.Application.getInstance()
				.getRequestQueue().cancelAll(this);
		mWebView.removeAllViews();
		mWebView.destroy();
		mWebView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back walks the WebView history first and closes the screen only when there is no
			// history left.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
			// 返回键已处理，不再交给系统默认处理
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
