/*
 * Shows an order's delivery progress in a WebView. The page at ApiConfig.expressUrl loads first,
 * and when it finishes, the activity posts the "expColId" extra to the express-detail endpoint. It
 * then passes the returned data object into the page through the page's appCallJsInitData
 * function. The finished page's title becomes the header text, and links open inside the same
 * WebView.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderLogisticsDetailActivity extends MyBaseActionBarActivity implements View.OnClickListener{

    private WebView webView;
    /**
     * Order id read from the intent in initData; it is the only field sent in the detail request.
     */
    private String expColId;
    private TextView titleView;
    private ImageView backImage;

    @SuppressLint("JavascriptInterface")
    private void initWebView(){
        webView = (WebView)findViewById(R.id.webView);
        // Registers this activity under the name "wst" for scripts in the page.
        webView.addJavascriptInterface(this,"wst");
        webView.setWebViewClient(new LogisticsWebViewClient());
        WebSettings webSettings = webView.getSettings();
        // 支持native和js交互，必须开启
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // 设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置支持访问文件
        webSettings.setAllowFileAccess(true);
        // 设置宽度自适应
        webSettings.setLoadWithOverviewMode(true);
        // 设置优先加载宽广视图
        webSettings.setUseWideViewPort(true);
        // Returning false from onJsAlert leaves alerts to the WebView's default handling.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                return false;  //返回false
            }
        });

        // 设置http和https混合内容为兼容模式（不加载http脚本），5.0以上特有，api低则无此效果
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The detail request is not sent here but from onPageFinished, so appCallJsInitData exists
        // in the page before it is called.
        webView.loadUrl(ApiConfig.expressUrl);
        LogUtils2.DebugLog.logVerbose("配送进度Url："+ApiConfig.expressUrl);
    }

    /**
     * 加载物流信息
     */
    private void loadLogistics(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expColId", expColId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiConfig.queryExpressDetailUrl();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        String receive = response.toString();
                        LogUtils2.DebugLog.logVerbose("物流详情："+receive);
                        try {
                            // The response is re-parsed from its string form; a parse error is
                            // printed and nothing reaches the page.
                            JSONObject rep = new JSONObject(receive);
                            String code = rep.optString("code");
                            if("0000".equals(code)){
                                // A "0000" response must carry a "data" object, since
                                // optJSONObject returns null when it is absent and toString is
                                // then called on it.
                                JSONObject data = rep.optJSONObject("data");
                                // The data object's JSON text is inserted directly as the call
                                // argument; evaluateJavascript needs API 19, and no result
                                // callback is given.
                                webView.evaluateJavascript("javascript:appCallJsInitData("+data.toString()+")",null);
                            } else {
                               // Any non-success code shows the fixed "no logistics info" message.
                               showToastMessage("暂无物流信息");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network failures show no message and log nothing.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void initData() {
        expColId = getIntent().getStringExtra("expColId");
        initWebView();
    }

    @Override
    protected void initView() {
        backImage = (ImageView)findViewById(R.id.ivBack);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView)findViewById(R.id.order_logistics_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_logistics_act_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private class LogisticsWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Turns on automatic image loading once a page has finished, if it was off.
            if(!OrderLogisticsDetailActivity.this.webView.getSettings().getLoadsImagesAutomatically()){
                OrderLogisticsDetailActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
            }
            LogUtils2.DebugLog.logDebug("----------本地网页加载成功"+url);
            // Runs on every finished page, including pages reached through links, so each one
            // triggers a new detail request.
            loadLogistics();
            // The header shows whatever title the page has when loading finishes.
            titleView.setText(webView.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.DebugLog.logDebug("------------加载网页失败"+errorCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.DebugLog.logVerbose("shouldOverrideUrlLoading："+url);
            // Every link is loaded into this WebView, and returning true stops the default
            // handling that would open an external browser.
            webView.loadUrl(url);//在webveiw中跳转而不是默认的打开浏览器
            return true;
        }


    }
}
