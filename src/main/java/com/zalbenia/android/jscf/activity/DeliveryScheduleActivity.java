/*
 * Shows an order's delivery progress in a WebView: the page at ApiConfig.shippingSchUrl loads
 * first, and only when it finishes does the activity POST the order code to the delivery-progress
 * endpoint and pass the response's "data" field to the page's appCallJsInitData function. The page
 * can ask for fresh data through the "wst" JavaScript bridge, which reruns the same request on the
 * UI thread. Every request reads the shared orderCode field, which initData fills from the
 * launching Intent. Links to other hosts are handed to external apps.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.delivery.DeliveryResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送进度
 */
public class DeliveryScheduleActivity extends BaseActivity {

    private ImageView backButton;
    private WebView webView;//网页显示View
    /**
     * Replaced in initData by the "orderCode" Intent extra; if that extra is absent getStringExtra
     * gives null, and JSONObject.put with a null value drops the key, so the request body becomes
     * {}.
     */
    private String orderCode = "";
    /**
     * Shows the loading indicator, then queues a Volley POST with body {"orderCode": ...}; both
     * the success and the error listener hide the indicator again.
     */
    private void requestDeliveryProgress(){
        showLoading();
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderCode",orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(obj.toString()+"配送进度初始化----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.deliveryProcessUrl(), obj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        hideLoading();
                        String jsonData = jsonObject.toString();
                        LogUtils2.DebugLog.logVerbose(jsonData+"-----配送进度初始化");
                        DeliveryResponse deliveryResponse = JsonUtils.fromJson(jsonData,DeliveryResponse.class);
                        // "0000" is the only code treated as success; any other code shows the
                        // server's message as a toast and leaves the page without data.
                        if("0000".equals(deliveryResponse.getCode())){
                            // optString returns the "data" value as raw text ("" if absent), which
                            // is spliced unquoted into the script, so a JSON object reaches the
                            // page as a JavaScript object literal.
                            String datas = jsonObject.optString("data");
                            webView.evaluateJavascript("javascript:appCallJsInitData("+ datas +")",null);
                        }else{
                            ToastUtils.show(DeliveryScheduleActivity.this,deliveryResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage()+"   --------error");
                hideLoading();
            }
        }) {
            // Sends JSON Accept and Content-Type headers with each request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");

                return params;
            }
        };

        // The app-wide queue from Application runs the request, and Volley delivers both listeners
        // on the main thread.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    @SuppressLint("JavascriptInterface")
    private void initWebView(){
        webView = (WebView)findViewById(R.id.webview);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // "wst"; jsCallAppFresh is the one defined here.
        webView.addJavascriptInterface(this,"wst");
        webView.setWebViewClient(new PageLoadClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持使用js
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        // Returning false from onJsAlert leaves page alerts to the WebView's default handling.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return false;
            }
        });
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.loadUrl(ApiConfig.shippingSchUrl);
        LogUtils2.DebugLog.logVerbose("配送进度Url：" + ApiConfig.shippingSchUrl);

    }
    private class PageLoadClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on if it was off once a page has finished.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            LogUtils2.DebugLog.logDebug("----------本地网页加载成功" + url);
            // Requests data only after the page has loaded, so appCallJsInitData exists when it is
            // called; every finished load, including same-host links opened below, triggers a new
            // request.
            requestDeliveryProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.DebugLog.logDebug("------------加载网页失败" + errorCode);

        }

        /**
         * Links on the same host as shippingSchUrl (compared case-insensitively) load in this
         * WebView. Any other link, including a URI with no host, goes to an ACTION_VIEW intent,
         * and only the stack trace is printed if no app handles it. Returning true stops the
         * WebView from loading the URL on its own.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.DebugLog.logVerbose("shouldOverrideUrlLoading："+url);
            String host = Uri.parse(url).getHost();
            if (host != null && host.equalsIgnoreCase(Uri.parse(ApiConfig.shippingSchUrl).getHost())) {
                webView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryScheduleActivity.this.finish();
            }
        });
        initWebView();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // Every request sends this value, so the launching screen must supply the "orderCode"
        // extra.
        orderCode = getIntent().getStringExtra("orderCode");
        LogUtils2.DebugLog.logVerbose("orderCode:" + orderCode);
    }

    /**
     * Page scripts call this on a WebView background thread, so the request is posted to the UI
     * thread, which it needs because it touches the loading view and the WebView. The argument is
     * ignored.
     */
    @JavascriptInterface
    public void jsCallAppFresh(String noUse){
        LogUtils2.DebugLog.logVerbose("jsCallAppFresh");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestDeliveryProgress();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the ivBack and webview views that initView looks up.
        return R.layout.activity_delivery_schedule;
    }

}
