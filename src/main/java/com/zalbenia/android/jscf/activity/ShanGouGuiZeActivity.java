/*
 * Shows the flash-sale rules as server-supplied HTML in a WebView. loadFlashRules posts a JSON
 * body holding a rule code and the site id, and on a "0000" reply it loads the returned data
 * string into the WebView. A loading dialog brackets the request and is closed in both the success
 * and error callbacks. The on-screen back button and the hardware back key both step back through
 * the WebView history first, and close the activity only when there is no history left. onDestroy
 * destroys the WebView and nulls the field, so a reply that arrives late is skipped by the null
 * check in the response handler.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OnlyMegDataAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪购规则页面
 *
 */
public class ShanGouGuiZeActivity extends MyBaseActionBarActivity implements View.OnClickListener {


    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView textView;
    @ViewInject(name = "btnBack")
    private ImageButton imageButton;

    /**
     * Only calls super in onReceivedTitle, so it acts like a plain WebChromeClient. Because a
     * WebView keeps one chrome client, it replaces the one set just before it in initView.
     */
    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    /**
     * The request body is {"code":"SMT_FLASH_RULE","siteId":clientType}, posted as JSON to the
     * parameter URL. The HTML for the page comes back in the reply's data field.
     */
    private void loadFlashRules() {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "SMT_FLASH_RULE");
            jsonObject.put("siteId",ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.paravalUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----获取限时high列表");
                        OnlyMegDataAndCodeHttpResponse fromJson = JsonUtils.fromJson(response.toString(), OnlyMegDataAndCodeHttpResponse.class);
                        String code = fromJson.getCode();
                        // The dialog is dismissed before the code is checked, so it closes even
                        // when the server replies with a non-"0000" code.
                        dismissDialog();
                        // webView is null once onDestroy has run, and this check stops a late
                        // reply from touching a destroyed view.
                        if (code.equals("0000") && webView != null) {
                            // A null base URL makes the WebView use about:blank as the base, so
                            // relative links in the returned HTML do not resolve against any
                            // server.
                            webView.loadDataWithBaseURL(null, fromJson.getData(), "text/html", "utf-8", null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                dismissDialog();
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }) {
            // Overrides Volley's default headers so the server receives and returns JSON in UTF-8.
            @Override public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    @Override
    protected int getLayoutId() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect, so these three calls only work together in this order.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.app_color_red));
        return R.layout.activity_shanginguize;
    }

    @Override protected void initListener() {
        imageButton.setOnClickListener(this);
    }

    @Override protected void initData() {
        loadFlashRules();
    }



    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts can reach this activity under the name "wst". On API 17 and later, only
        // methods marked @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(this,"wst");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebChromeClient(chromeClient);
        // Stops pages loaded from file URLs from reading other file URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        textView.setText("闪购规则");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            // Pages the user has opened inside the WebView are unwound one at a time before the
            // activity closes.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * removeAllViews and destroy free the WebView's resources. Nulling the field afterward is what
     * the response handler's null check relies on.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After goBack the key is consumed; after finish the super call still sees the key.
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
}
