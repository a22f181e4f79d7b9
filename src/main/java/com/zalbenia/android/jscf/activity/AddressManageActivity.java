/*
 * Hosts a web page for managing the member's addresses, loaded from ApiConfig.takerAddressUrl. The
 * page drives the activity through the @JavascriptInterface jsCallApp* methods. Add, edit, delete
 * and list each post JSON to the server with memberId set to the app channel. The list reply is
 * pushed back into the page through appCallJsListInit. When started with "isClickFinish" true,
 * choosing an address returns its memberAddrId as the activity result and closes the screen. The
 * back key walks the web view's history before leaving.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddAddressResponse;
import com.zalbenia.android.jscf.response.myaddress.MyAddressResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManageActivity extends com.zalbenia.android.jscf.activity.BaseActivity {
    private TextView titleView;
    private ImageView backIcon;

    private WebView webView;
    /**
     * Set from the "isClickFinish" extra in initData and false by default; while false,
     * jsCallAppChoose only logs.
     */
    private boolean finishOnSelect;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always consumed. Only ACTION_UP calls onBackPressed, so one press moves
        // back once rather than twice, and ACTION_DOWN is swallowed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.pbar_addressManage);
        // Exposes this activity's @JavascriptInterface methods to the page's script.
        webView.addJavascriptInterface(this, "");
        final WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the jsCallApp* bridge methods.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Page alerts become toasts and are confirmed at once so the page script continues.
        // Returning true suppresses the WebView's own alert dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                showToast(message);
                result.confirm();
                return true;
            }
        });

        // The page load starts before titleView is looked up; jsCallAppTitle writes titleView
        // later on the UI thread.
        webView.loadUrl(ApiConfig.takerAddressUrl);
        titleView = (TextView) findViewById(R.id.tv_title);
        backIcon = (ImageView) findViewById(R.id.ivBack);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Read after initView has already started the page load; only jsCallAppChoose uses it.
        finishOnSelect = intent.getBooleanExtra("isClickFinish", false);
    }

    /**
     * Bridge methods are called on a WebView background thread. addAddress shows the loading
     * dialog, so the call is moved onto the UI thread first.
     */
    @JavascriptInterface
    public void jsCallAppAdd(final String data) {
        LogUtils2.DebugLog.logVerbose("jsCallAppAdd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addAddress(data);
            }
        });
    }

    /**
     * data must be a JSON object. Its memberAddrId is returned as a string under "addressData" on
     * the launching intent with RESULT_OK. If parsing fails, the exception is printed and the
     * screen stays open.
     */
    @JavascriptInterface
    public void jsCallAppChoose(String data) {
        LogUtils2.DebugLog.logVerbose("jsCallAppChoose:" + data);
        if (finishOnSelect) {
            try {
                JSONObject addressObj = new JSONObject(data);
                new JSONObject();
                Intent getIntent = getIntent();
                setResult(RESULT_OK, getIntent.putExtra("addressData", addressObj.optString("memberAddrId")));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void jsCallAppDelete(String data) {
        LogUtils2.DebugLog.logVerbose("jsCallAppDelete:" + data);
        deleteAddress(data);
    }

    @JavascriptInterface
    public void jsCallAppEdit(String data) {
        LogUtils2.DebugLog.logVerbose("jsCallAppEdit:" + data);
        editAddress(data);
    }

    /**
     * The page calls this when it is ready for data; the app answers by fetching the list, which
     * loadAddressList then pushes into the page.
     */
    @JavascriptInterface
    public void jsCallAppInit(String data) {
        LogUtils2.DebugLog.logVerbose("jsCallAppInit:" + data);
        loadAddressList();
    }

    /**
     * Lets the page set the native title; the text change is posted to the UI thread.
     */
    @JavascriptInterface
    public void jsCallAppTitle(final String data) {
        LogUtils2.DebugLog.logVerbose("jsCallAppTitle:" + data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleView.setText(data);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves the activity only when there
        // is no earlier page.
        if (webView != null) {
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
        } else {
            finish();
        }
    }

    /**
     * data is the page's address form as a JSON object, and memberId is added to it. The reply's
     * msg is toasted whatever its code, and the web view then steps back one history entry.
     */
    private void addAddress(String data) {
        showLoading();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            jsonObject.put("memberId", com.zalbenia.android.jscf.application.Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.addAddressUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The loading dialog shown at the start is hidden first in both callbacks.
                hideLoading();
                String str = response.toString();
                LogUtils2.DebugLog.logVerbose("addAddress:" + str);
                AddAddressResponse addAddressResponse = JsonUtils.fromJson(str, AddAddressResponse.class);
                showToast(addAddressResponse.getMsg());
                webView.goBack();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast("");
            }
        }) {
            //设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * data is the raw memberAddrId. The list is reloaded and pushed to the page only when the
     * reply code is "0000"; other codes only show msg.
     */
    private void deleteAddress(String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberAddrId", data);
            jsonObject.put("memberId", com.zalbenia.android.jscf.application.Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.deleteAddressUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String str = response.toString();
                LogUtils2.DebugLog.logVerbose("deleteAddress:" + str);
                AddAddressResponse addAddressResponse = JsonUtils.fromJson(str, AddAddressResponse.class);
                showToast(addAddressResponse.getMsg());
                if ("0000".equals(addAddressResponse.getCode())) {
                    loadAddressList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast("");
            }
        }) {
            //设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Works like addAddress but with no loading dialog. The page's JSON gets memberId added, the
     * reply msg is toasted, and the web view steps back one entry.
     */
    private void editAddress(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            jsonObject.put("memberId", com.zalbenia.android.jscf.application.Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.editAddressUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String str = response.toString();
                LogUtils2.DebugLog.logVerbose("editAddress:" + str);
                AddAddressResponse addAddressResponse = JsonUtils.fromJson(str, AddAddressResponse.class);
                showToast(addAddressResponse.getMsg());
                webView.goBack();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast("");
            }
        }) {
            //设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * data is spliced into the script text as a raw argument, so it must be a valid JavaScript
     * literal; loadAddressList passes Gson JSON. The script's result is ignored.
     */
    public void callJsListInit(String data) {
        LogUtils2.DebugLog.logVerbose("appCallJsListInit:" + data);
        webView.evaluateJavascript("javaScript:appCallJsListInit(" + data + ")", null);
    }

    /**
     * Posts only memberId. On "0000" the data part of the reply is serialized with Gson and passed
     * to the page, then the web view steps back one entry. Other codes show msg, and network
     * errors are only logged.
     */
    private void loadAddressList() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("memberId", com.zalbenia.android.jscf.application.Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.myAddressListUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String str = response.toString();
                LogUtils2.DebugLog.logVerbose("getMyAddressList:" + str);
                MyAddressResponse myAddressResponse = JsonUtils.fromJson(str, MyAddressResponse.class);
                if ("0000".equals(myAddressResponse.getCode())) {
                    String jsonStr = new Gson().toJson(myAddressResponse.getData());
                    callJsListInit(jsonStr);
                    // Runs after the list has been handed to the page, so the returned-to page
                    // already has the fresh data in this page context.
                    webView.goBack();
                } else {
                    showToast(myAddressResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }) {
            //设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
