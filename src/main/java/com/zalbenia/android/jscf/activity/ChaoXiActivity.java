/*
 * Hosts a WebView page that draws the tide and water-level tables and feeds it server data through
 * evaluateJavascript. initView enables JavaScript, registers this activity as the script bridge
 * and loads the url from the intent. When the page finishes loading, LocalWebViewClient calls
 * fetchGangKou, which calls fetchTongHang on success; that hands both raw replies plus today's
 * date to the page and then calls fetchShuiWei for today. After that the page asks for more data
 * through the two @JavascriptInterface methods. All four requests are tagged with the activity, so
 * onDestroy can cancel them before the WebView is destroyed.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ChaoXiHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 潮汐表、水位表页面，数据通过 WebView 的 JS 接口展示
 */
public class ChaoXiActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    /**
     * Made visible, with the WebView hidden, when the page fails to load.
     */
    @ViewInject(name = "llIsNoNet")
    private LinearLayout noNetLayout; // 断网
    @ViewInject(name = "tvGo2HomeActivity")
    private TextView tvGoHome; // 跳转到主页
    @ViewInject(name = "chaoXiDetailWeb")
    private WebView webView;
    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;
    @ViewInject(name = "btnBack")
    private ImageButton btnBack;

    private ToastUtil toast;
    /**
     * Formatted once in initData as yyyy-MM-dd in the device's default time zone, then used for
     * the first water-level load and passed to the page.
     */
    private String currentDate; // 当前日期
    /**
     * Raw reply text of fetchGangKou, held until fetchTongHang's reply arrives; the chained calls
     * make sure it is set first.
     */
    private String gangKouJson;

    @Override
    protected void initListener() {
        tvGoHome.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = simpleDateFormat.format(date);
    }

    /**
     * 查询指定港口的潮汐表
     *
     * @param portId 港口id
     * @param date   日期
     */
    @JavascriptInterface
    public void jsCallAppTellSearchChaoXiBiao(final String portId, final String date) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchChaoXi(date, portId);
            }
        });
    }

    /**
     * 刷新水位表
     */
    @JavascriptInterface
    public void jsCallAppTellRefreshShuiWeiBiao(final String date) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchShuiWei(date);
            }
        });
    }

    /**
     * Registers this activity as the script object before loading, so the page's script can reach
     * the bridge methods.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "");
        webView.setWebViewClient(new LocalWebViewClient());
        // Lets a page loaded from a file URL read other file URLs from script.
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.loadUrl(url);
    }

    /**
     * Posts an empty JSON body. The raw reply text, not the parsed object, is what reaches the
     * page. On a network error the chain stops here, so neither fetchTongHang nor fetchShuiWei
     * runs.
     */
    public void fetchGangKou() {
        JSONObject mJSONObject = new JSONObject();
        DebugLog.logVerbose(mJSONObject.toString()
                + "   ===getGangKouTask");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getAllPortInfosUrl(), mJSONObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        DebugLog.logVerbose(jsonObject.toString()
                                + "        -----getGangKouTask");
                        ChaoXiHttpResponse response = JsonUtils.fromJson(jsonObject
                                        .toString(),
                                ChaoXiHttpResponse.class);

                        response.getCode();
                        gangKouJson = jsonObject.toString();
                        fetchTongHang();

                    }
                }, new Response.ErrorListener() {// 请求异常错误

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.logVerbose(volleyError.getMessage()
                        + "   --------error");
                showToast(getResources().getString(R.string.unknown_error));
            }
        }) {
            // 设置请求头

            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");

                return headers;
            }
        };

        request.setTag(this);
        Application.getInstance().getRequestQueue().add(request);

    }

    public void fetchTongHang() {
        JSONObject mJSONObject = new JSONObject();
        DebugLog.logVerbose(mJSONObject.toString()
                + "   ===gettongHangTask");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getLastNwInfoUrl(), mJSONObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        DebugLog.logVerbose(jsonObject.toString()
                                + "        -----gettongHangTask");
                        ChaoXiHttpResponse response = JsonUtils.fromJson(jsonObject
                                        .toString(),
                                ChaoXiHttpResponse.class);

                        response.getCode();
                        String tongHangJson = jsonObject.toString();
                        // Both raw replies are joined in as JavaScript object literals and
                        // currentDate as a quoted string; the value the script returns is ignored.
                        webView.evaluateJavascript("javascript:appCallJsTellGangKouListAndTongHangList(" + gangKouJson + "," + tongHangJson + ",\"" + currentDate + "\")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String value) {
                            }
                        });

                        // Water levels for today load only after the lists have been handed to the
                        // page.
                        fetchShuiWei(currentDate);
                    }
                }, new Response.ErrorListener() {// 请求异常错误

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                DebugLog.logVerbose(volleyError.getMessage()
                        + "   --------error");
                showToast(getResources().getString(R.string.unknown_error));
            }
        }) {
            // 设置请求头

            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        request.setTag(this);
        Application.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chao_xi;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) { // 点击返回
            finish();
        } else if (id == R.id.tvGo2HomeActivity) {
            Intent intent = new Intent(this, HomeActivity.class);
            // The static pending count is reset before returning to HomeActivity.
            ApiConfig.pendingCount = 0;
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        // Cancelling by tag first means Volley delivers no more callbacks to a WebView that is
        // about to be destroyed.
        Application.getInstance().getRequestQueue().cancelAll(this);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    private void showToast(String msg) {

    }

    /**
     * Keeps the last ToastUtil instance in toast so it can be reset before the next one is shown.
     */
    private void showTipToast(String msg) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(ChaoXiActivity.this, msg, 1000);
        ToastUtil.cancel();
    }


    /**
     * Shows the progress bar, which either callback hides. On "0000" the whole reply goes to the
     * page. On any other code the server message is shown and the page instead gets a fixed reply
     * with an empty data array and code "0000", so it still gets a call with an empty list.
     */
    public void fetchChaoXi(String date, String PortId) {
        showProgress();
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("portId", PortId);
            mJSONObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(mJSONObject.toString()
                + "   ===getChaoXiTask");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getTideInfosUrl(), mJSONObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        DebugLog.logVerbose(jsonObject.toString()
                                + "        -----getChaoXiTask");
                        ChaoXiHttpResponse response = JsonUtils.fromJson(jsonObject
                                        .toString(),
                                ChaoXiHttpResponse.class);

                        final String code = response.getCode();
                        hideProgress();
                        if (code.equals("0000")) {
                            webView.evaluateJavascript("javascript:appCallJsTellChaoXiBiao(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });

                        } else {
                            DebugLog.logVerbose("-----------------------" + response.getMsg());
                            String msg = response.getMsg();
                            showTipToast(msg);
                            webView.evaluateJavascript("javascript:appCallJsTellChaoXiBiao(" + "{\"data\":[],\"msg\":\"succeed\",\"code\":\"0000\"}" + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {// 请求异常错误

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                DebugLog.logVerbose(volleyError.getMessage()
                        + "   --------error");
                showToast(getResources().getString(R.string.unknown_error));
                hideProgress();
            }
        }) {
            // 设置请求头

            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        request.setTag(this);
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends only the date. The reply goes to the page whatever its code, and the progress bar is
     * hidden before that.
     */
    public void fetchShuiWei(String date) {
        showProgress();
        JSONObject mJSONObject = new JSONObject();
        try {

            mJSONObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(mJSONObject.toString()
                + "   ===getShuiWeiTask");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getWaterInfosUrl(), mJSONObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        DebugLog.logVerbose(jsonObject.toString()
                                + "        -----getShuiWeiTask");
                        hideProgress();
                        ChaoXiHttpResponse response = JsonUtils.fromJson(jsonObject
                                        .toString(),
                                ChaoXiHttpResponse.class);

                        response.getCode();

                        webView.evaluateJavascript("javascript:appCallJsTellShuiWeiBiao(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    }
                }, new Response.ErrorListener() {// 请求异常错误

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                DebugLog.logVerbose(volleyError.getMessage()
                        + "   --------error");
                showToast(getResources().getString(R.string.unknown_error));

                hideProgress();
            }
        }) {
            // 设置请求头

            @Override
            public Map<String, String> getHeaders()
                    throws com.android.volley.AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };

        request.setTag(this);
        Application.getInstance().getRequestQueue().add(request);

    }

    /**
     * onPageFinished starts the whole data chain, so the chain runs again each time a page
     * finishes loading in this WebView.
     */
    private class LocalWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DebugLog.logVerbose("----------本地网页加载成功");
            fetchGangKou();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            DebugLog.logVerbose("------------开始加载本地网页");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLog.logVerbose("点击加载的网页地址：---" + url);
            // Returning true stops the WebView from loading the tapped url; it is only logged.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Swaps the WebView for the no-network layout and hides the progress bar that a fetch
            // may have shown.
            super.onReceivedError(view, errorCode, description, failingUrl);
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            DebugLog.logDebug(errorCode + "");
            hideProgress();

        }
    }

}
