/*
 * Shows a protocol or order page in a WebView and lets the user confirm the order. initView reads
 * staticUrl, orderCode, orderState, a title flag and user info from the intent. It enables
 * JavaScript, exposes this activity to page scripts as "wst", and loads staticUrl with memberId
 * and orderCode appended. When a page finishes loading, the user info is handed to the page's
 * appCallJsTellUserInfo, and the page can call jsCallAppGo2OtherPage to open a help page. The
 * confirm and cancel bar appears only for orderState 1; confirm POSTs the order to
 * cpurConfirmOrderUrl and closes the screen on code "0000".
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.RegisterNewGoodVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.netease.demo.live.R;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignProtocolWebViewActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView titleText;//标题
    @ViewInject(name = "btnBack")
    private ImageButton backButton;//返回
    /**
     * Its host also decides which links stay inside the WebView.
     */
    private String staticUrl; //静态页面地址
    private String orderCode;  //订单号
    private int orderState;  //订单状态
    @ViewInject(name = "tvCancle")
    private TextView cancelText;
    @ViewInject(name = "tvOK")
    private TextView confirmText;
    @ViewInject(name = "llControl")
    private LinearLayout controlLayout;
    /**
     * 1 fixes the title to "服务协议"; any other value shows the page's own title.
     */
    private int differentTopTitleFlag = 0;
    /**
     * Inserted into the script call without quoting, so it must already be a JavaScript expression
     * such as a JSON object: {"a":1} gives javascript:appCallJsTellUserInfo({"a":1}).
     */
    String userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signprotocol_webview;
    }


    @Override
    protected void initData() {
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // Must end with "?" or "&", because the load call appends "memberId=...&orderCode=..."
        // directly; a base ending in "page.html?" becomes
        // "page.html?memberId=<channel>&orderCode=<code>".
        staticUrl = getIntent().getStringExtra("staticUrl");
        orderCode = getIntent().getStringExtra("orderCode");
        orderState = getIntent().getIntExtra("orderState", 0);
        // Only exactly 1 shows the controls; a missing extra defaults to 0 and hides them.
        if (orderState == 1) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.GONE);
        }
        differentTopTitleFlag = getIntent().getIntExtra("isDifferentTopTitle", 0); //1.协议
        userInfo = getIntent().getStringExtra("strUserInfo");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets scripts in pages loaded from file URLs access other file URLs.
        webSettings.setAllowFileAccessFromFileURLs(true);
        // Methods marked @JavascriptInterface become callable from page scripts as wst.methodName,
        // for example wst.jsCallAppGo2OtherPage(2).
        webView.addJavascriptInterface(this,"wst");
        webView.setWebViewClient(new ProtocolWebViewClient());
        // chromeClient is a field initialiser, so it is already set when initView runs.
        webView.setWebChromeClient(chromeClient);
        //加载本地静态网页
        webView.loadUrl(String.format("%smemberId=%s&orderCode=%s",staticUrl, Application.getInstance().getChannel(),orderCode));
    }

    @JavascriptInterface
    public void jsCallAppGo2OtherPage(final int pageType) {
        // Interface calls arrive on a WebView background thread, so starting the activity is
        // posted to the UI thread.
        SignProtocolWebViewActivity.this.runOnUiThread(new Runnable() {
            // One intent per call, built when the Runnable is created and filled inside run.
            Intent intent = new Intent(SignProtocolWebViewActivity.this, OtherStaticWebViewActivity.class);
            @Override
            public void run() {
                // Types 0 to 4 each open one help page from the app assets; any other value does
                // nothing.
                switch (pageType){
                    case 0:
                        intent.putExtra("staticUrl","file:///android_asset/changjianghui/help-register.html");
                        startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("staticUrl","file:///android_asset/changjianghui/help-purchase.html");
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("staticUrl","file:///android_asset/changjianghui/help-pay.html");
                        startActivity(intent);
                        break;
                    case 3:
                        intent.putExtra("staticUrl","file:///android_asset/changjianghui/help-orderform.html");
                        startActivity(intent);
                        break;
                    case 4:
                        intent.putExtra("staticUrl","file:///android_asset/changjianghui/help-invoice.html");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 网页加载类
     */
    private class ProtocolWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the dialog shown in onPageStarted for every finished page, including pages
            // reached by links.
            dismissDialog();
            DebugLog.logVerbose("----------本地网页加载成功");
            //将用户信息传给网页
            if(userInfo != null){
                // The script's return value is ignored; nothing is sent when userInfo is null.
                webView.evaluateJavascript("javascript:appCallJsTellUserInfo("+userInfo+")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.logVerbose("------------开始加载本地网页");
            // Shown on each page start and hidden on finish or error.
            showDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            DebugLog.logVerbose("------------加载网页失败");
            dismissDialog();

        }

        // 与协议页同域的链接在当前WebView中打开，其他链接交给系统打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hosts are compared case-insensitively; a URL with no host, such as a file URL, goes
            // to an external app, as does any URL when staticUrl is null.
            String host = Uri.parse(url).getHost();
            String pageHost = staticUrl == null ? null : Uri.parse(staticUrl).getHost();
            if (host != null && host.equalsIgnoreCase(pageHost)) {
                webView.loadUrl(url);
            } else {
                try {
                    // If no app can handle the URL, the exception is only logged and nothing
                    // opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Always returns true, so the WebView never navigates by itself; same-host links are
            // loaded through loadUrl above.
            return true;
        }
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Runs whenever a page reports its title, so a link followed inside the WebView can
            // change the header unless the flag is 1.
            if (differentTopTitleFlag == 1) {
                titleText.setText("服务协议");
            } else {
                titleText.setText(title);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // The back button steps back through WebView history before leaving the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tvOK:
                submitOrder();
                break;
            case R.id.tvCancle:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history, finish is called and the key still goes on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //确认签收订单
    private void submitOrder() {
        // The request body carries memberId, orderCode and siteId; the dialog closes in both
        // listeners.
        showDialog();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "        -----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.cpurConfirmOrderUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        // The dialog is hidden before the response is parsed, so it closes even if
                        // parsing fails.
                        dismissDialog();
                        RegisterNewGoodVo myTaskOrderList = JsonUtils.fromJson(response.toString(), RegisterNewGoodVo.class);
                        // Code "0000" closes the screen; any other code shows the server message
                        // and keeps the page open.
                        if (myTaskOrderList.getCode().equals("0000")) {
                            finish();
                        } else {
                            showToastMessage(myTaskOrderList.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only show a toast; the order bar stays for another try.
                showToastMessage(getResources().getString(R.string.error_network));
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON request body and a JSON response.
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // 添加到请求队列
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

}
