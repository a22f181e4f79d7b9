/*
 * Shows a locally bundled HTML guide page in a WebView and, once it has loaded, fetches the
 * member's invite code from the server and passes it to a JavaScript function on that page.
 * initView starts loading the page, and CourseWebViewClient.onPageFinished then calls
 * requestInviteCode. The response listener pushes the code into the page through
 * evaluateJavascript. A non-"0000" result shows the server message and closes the screen. A
 * network error only shows a toast. The loading dialog opened in initView is dismissed by the page
 * callbacks and again by the request callbacks.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyPoPuVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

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

public class YaoQingCourseActivity extends MyBaseActionBarActivity implements OnClickListener {
    @ViewInject(name="btn_back")
    private LinearLayout backButton;
    @ViewInject(name="adWeb")
    private WebView adWebView;
    private ToastUtil toast;

    /**
     * Builds a JSON body from the logged-in member held by Application and posts it with Volley,
     * so both listeners run later on the main thread.
     */
    private void requestInviteCode()
    {
        JSONObject testRequestJsonObject = new JSONObject();
        try {
            // If any put fails, the exception is only printed and the request still goes out with
            // whatever fields were already added.
            testRequestJsonObject.put("memberId",Application.getInstance().getMemberId());
            testRequestJsonObject.put("regPhone",Application.getInstance().getPhone());
            testRequestJsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(testRequestJsonObject.toString());
        JsonObjectRequest testJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getInviteCodeUrl(), testRequestJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        LogUtils2.DebugLog.logVerbose(arg0.toString() + "        -----");
                        MyPoPuVo searchResponse = JsonUtils.fromJson(arg0.toString(), MyPoPuVo.class);
                        String code = searchResponse.getCode();
                        if (code.equals("0000")) {
                            // JSONObject.quote wraps the invite code in double quotes and escapes
                            // it, so the value reaches appCallJsInitJCPage as a JavaScript string
                            // literal. The script's return value is ignored.
                            adWebView.evaluateJavascript("javascript:appCallJsInitJCPage(" + JSONObject.quote(searchResponse.getData().getInviteCode()) + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                        } else {
                            // Only a "0000" code updates the page; any other code shows the
                            // server's message and finishes the activity.
                            showToast(searchResponse.getMsg());
                            finish();
                        }
                        DialogManager.dismissLoadingDialog();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                LogUtils2.DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                // A network failure keeps the screen open, so the page stays without an invite
                // code.
                showToast(getResources().getString(R.string.netError));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // 添加进入请求队列
        Application.getInstance().getRequestQueue().add(testJsonObjectRequest);
    }
    /**
     * Resets the previously shown toast, if any, before showing the new one for 1000 ms.
     */
    private void showToast(String para) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(YaoQingCourseActivity.this, para, 1000);
        ToastUtil.cancel();
    }
    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @SuppressLint("JavascriptInterface") @Override
    protected void initView() {
        // The dialog stays up until the page reports an error or finishes loading.
        showDialog();
        adWebView.getSettings().setJavaScriptEnabled(true);
        adWebView.addJavascriptInterface(this, "wst");
        adWebView.setWebViewClient(new CourseWebViewClient());
        adWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        // The layout and the JavaScript function that receives the invite code come from this
        // bundled asset page.
        adWebView.loadUrl("file:///android_asset/changjianghui/inviteGuide.html");
        adWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // On KitKat and later, images load right away. On older versions they are held back until
        // onPageFinished switches them on, so the text appears first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            adWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            adWebView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired here, and it closes the screen.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yaoqingcourse;
    }

    private class CourseWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logVerbose("------------开始加载本地网页");
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dismissDialog();
        }
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // This switch only changes anything on pre-KitKat devices, where initView turned image
            // loading off.
            if (!adWebView.getSettings().getLoadsImagesAutomatically()) {
                adWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            dismissDialog();
            // Requests the invite code only after the page has loaded, so the JavaScript target
            // exists when the response arrives. Each finished navigation in this WebView sends a
            // new request.
            requestInviteCode();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Keeps every link inside this WebView instead of handing it to another app. Returning
            // true tells the WebView that the load was already handled here.
            adWebView.loadUrl(url);
            return true;
        }
    }
}
