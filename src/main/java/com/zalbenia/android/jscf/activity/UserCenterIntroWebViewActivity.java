/*
 * Shows a bundled HTML intro page in a WebView and fills it with data fetched from the server for
 * the page id passed in the "pId" intent extra. initView configures the WebView and registers this
 * activity as a JavaScript bridge. onResume loads the asset page, and each time IntroWebClient
 * reports a finished load it trims the history and calls loadIntroData, whose POST response is
 * handed to the page's appCallJsInitData function. The page can call go2signIn to open
 * CalendarActivity and close this screen, and both back controls step through WebView history
 * before finishing.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心详情
 *
 */
public class UserCenterIntroWebViewActivity extends MyBaseActionBarActivity
        implements View.OnClickListener {
    @ViewInject(name = "btnBack")
    private ImageButton btnBack;
    @ViewInject(name = "llShare")
    private LinearLayout llShare;
    @ViewInject(name = "llIsNoNet")
    private LinearLayout llIsNoNet;
    @ViewInject(name = "adWeb")
    private WebView adWeb;
    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;
    /**
     * Read from the "pId" extra in initView and sent as "pId" by loadIntroData; if the extra is
     * absent it is null, and org.json's put with a null value leaves the key out of the request
     * body.
     */
    public String pageId;
	

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        pageId = getIntent().getStringExtra("pId");
        llShare.setVisibility(View.GONE);
        adWeb.getSettings().setJavaScriptEnabled(true);
        adWeb.addJavascriptInterface(this, "wst");
        adWeb.getSettings().setAllowFileAccessFromFileURLs(true);
        adWeb.setWebViewClient(new IntroWebClient());
        adWeb.setWebChromeClient(chromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            adWeb.getSettings().setLoadsImagesAutomatically(true);
        } else {
            adWeb.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Only delegates to the default handler, so the page title is not shown anywhere on this
     * screen.
     */
    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };


    /**
     * Shown by onPageStarted and hidden again by onPageFinished or onReceivedError.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);

    }


    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
    }

    /**
     * Besides returning the layout, makes the window draw the status bar background itself,
     * without translucency, in the status_bar_bg colour.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.status_bar_bg));
        return R.layout.activity_user_center_intro_web_view;
    }

    @Override
    protected void initData() {
    }

    /**
     * The on-screen back button behaves like the hardware back key: one step back in WebView
     * history, or finish when there is none.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnBack:
                if (adWeb.canGoBack()) {
                    adWeb.goBack();
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * For the back key this goes back in the WebView or finishes; every key, back included,
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adWeb.canGoBack()) {
                adWeb.goBack();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The asset page is loaded on every resume, including the first start, so each resume ends
        // in a fresh onPageFinished and another intro data request.
        adWeb.loadUrl("file:///android_asset/changjianghui/member-intro.html");
    }

    private class IntroWebClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Covers the pre-KitKat case where initView switched automatic image loading off.
            if(!adWeb.getSettings().getLoadsImagesAutomatically())
                adWeb.getSettings().setLoadsImagesAutomatically(true);
            hideProgress();
            view.getTitle();
            // If any history entry is the intro asset page, the history is cleared, which keeps
            // only the current entry; canGoBack then returns false, so the next back press
            // finishes the activity.
            WebBackForwardList forwardList = adWeb.copyBackForwardList();

            if(forwardList.getSize()>0){
                for(int i = 0; i < forwardList.getSize();i++){
                    DebugLog.logVerbose(forwardList.getItemAtIndex(i).getUrl() + "   history");
                    if(forwardList.getItemAtIndex(i).getUrl().equals("file:///android_asset/changjianghui/member-intro.html"))
                        adWeb.clearHistory();
                }
            }
            // Runs after every finished load, including pages reached through links inside the
            // WebView.
            loadIntroData();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The WebView is swapped for the no-network panel; nothing in this class switches them
            // back.
            llIsNoNet.setVisibility(View.VISIBLE);
            adWeb.setVisibility(View.GONE);
            hideProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this same WebView, and returning true stops the system
            // from opening it elsewhere.
            adWeb.loadUrl(url);
            return true;
        }
    }

    /**
     * Bridge methods are called on a WebView thread, not the UI thread, so the activity switch is
     * posted with runOnUiThread.
     */
    @JavascriptInterface
    public void go2signIn(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(UserCenterIntroWebViewActivity.this,CalendarActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Builds a JSON body such as {"pId":"12","memberId":5} when pageId is "12" and getChannel()
     * returns 5, then POSTs it with JSON headers to privilegeIntroUrl through the shared Volley
     * queue. If a put throws, the exception is printed and the request is still sent with the
     * fields added so far.
     */
    private void loadIntroData() {
        int memberId = ((Application)getApplication()).getChannel();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pId", pageId);
            jsonObject.put("memberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(pageId + "   ===");
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.privilegeIntroUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString());
                        // Volley delivers the response on the main thread, where
                        // evaluateJavascript may be called; the response text is inlined as an
                        // object literal argument to the page's appCallJsInitData, and the
                        // script's return value is ignored.
                        adWeb.evaluateJavascript("javascript:appCallJsInitData("+response.toString()+")",new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }


        };
        Application.getInstance().getRequestQueue().add(mJsonObjectRequest);
    }

}
