/*
 * Shows an order's logistics page in a WebView and bridges it to native code. initData reads
 * "orderId" from the intent and loads FREE_LOGISTICS_URL. When a page finishes loading, the client
 * copies the page title and posts the order id to the express-list endpoint, then hands the
 * returned "data" array to the page's appCallJsInitData function. The page calls back through the
 * "wst" object's jsCallAppDetail to open OrderLogisticsDetailActivity. Links on the page's own
 * scheme, host and port stay in the WebView, and other links go to an external ACTION_VIEW.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.zalbenia.android.jscf.utils.DialogManager;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeLogisticsActivity extends MyBaseActionBarActivity {

    private WebView webView;
    private ImageView backButton;
    private TextView titleView;
    private String orderId;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        // initData sets orderId before calling this, so the id is in place when onPageFinished
        // queries with it.
        webView = (WebView) findViewById(R.id.id_section_web_view);
        // Exposes this activity to page script as "wst"; only methods marked @JavascriptInterface
        // are callable from it.
        webView.addJavascriptInterface(this,"wst");
        webView.setWebViewClient(new PageWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false leaves alert dialogs to the WebView's default handling.
                return false;
            }
        });
        // Allows the page to load some http resources while it is served over https.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.loadUrl(ApiConfig.FREE_LOGISTICS_URL);
        LogUtils2.logVerbose("组合物流详情：" + ApiConfig.FREE_LOGISTICS_URL);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.free_logistics_layout;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_order_free_detail);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        initWebView();
    }

    @Override
    protected void initListener() {

    }


    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on if it is off when a page completes.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            LogUtils2.logDebug("----------本地网页加载成功" + url);
            titleView.setText(view.getTitle());
            // Runs after every finished load, including same-origin navigations inside the
            // WebView, so each one re-queries and re-injects the list.
            queryExpressList(orderId);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.logDebug("------------加载网页失败" + errorCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtils2.logVerbose("shouldOverrideUrlLoading："+url);
            // Always returns true, so the WebView never loads on its own: same-origin URLs are
            // loaded explicitly and all others are handed to the system.
            if (isSameOriginAsPage(url)) {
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

    private boolean isSameOriginAsPage(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(ApiConfig.FREE_LOGISTICS_URL);
        return base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme())
                && TextUtils.equals(base.getHost(), target.getHost())
                && base.getPort() == target.getPort();
    }

    @JavascriptInterface
    public void jsCallAppDetail(String expColId){
        Intent intent = new Intent(FreeLogisticsActivity.this, OrderLogisticsDetailActivity.class);
        intent.putExtra("expColId", expColId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //查询物流列表
    private void queryExpressList(String orderId) {
        LogUtils2.logVerbose("orderId："+orderId);
        JSONObject object=new JSONObject();
        try {
            object.put("orderId",orderId);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.queryExpressListUrl(), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.logVerbose("queryExpressList出："+response.toString());
                // Both callbacks dismiss the shared loading dialog, whatever the outcome.
                DialogManager.dismissLoadingDialog();
                if ("0000".equals(response.optString("code"))) {
                    try {
                        JSONArray array = response.getJSONArray("data");
                        LogUtils2.logVerbose("queryExpressList:" + array);
                        // The array's toString is JSON text, so for example [{"id":1}] becomes the
                        // call appCallJsInitData([{"id":1}]); the result callback is null.
                        webView.evaluateJavascript("javascript:appCallJsInitData(" + array + ")", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Any code other than "0000" shows the server's msg as a toast.
                    ToastUtils.show(FreeLogisticsActivity.this,response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog; no message is shown and the page gets
                // no data.
                DialogManager.dismissLoadingDialog();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        // The request is built and queued inside the try, so a failed put skips the request
        // entirely.
        Application.getInstance().getRequestQueue().add(request);
    } catch (JSONException e) {
        e.printStackTrace();
    }
    }
}
