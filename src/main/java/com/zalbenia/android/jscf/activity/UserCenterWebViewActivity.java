/*
 * Hosts the member-center web page (ApiConfig.memberCenterUrl) in a WebView and links it to native
 * screens. The page calls this activity's jsCallApp* bridge methods to open other activities or to
 * ask for the birthday gift, whose result is sent back to it through appCallJsGetBirthdayGift. On
 * each finished load from the member-center host, UserWebClient calls loadUserInfo, which pushes
 * the server response into the page through appCallJsInitData. The shared flags isLoaded and
 * needRefreshOrder decide in onResume whether the page reloads when the user returns from a screen
 * opened through the bridge. Links to other hosts are handed to external apps.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.BirthGiftHttpResponse;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.GiftDialog;
import com.zalbenia.android.jscf.view.ToastUtil;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class UserCenterWebViewActivity extends MyBaseActionBarActivity
        implements View.OnClickListener {
    @ViewInject(name = "tv_top_title")
    private TextView tvTopTitle;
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
     * Kept so showToast can call reset on the previous toast before showing the next one.
     */
    private ToastUtil toast;
    /**
     * Set true by jsCallAppBigV, jsCallApp2Profile and a "2186" response in loadUserInfo, and set
     * false by every other navigating bridge method. onResume reads it to decide whether to
     * reload.
     */
    private boolean needRefreshOrder = false;

	/**
	 * Becomes true on the first finished page load and is never set back, so onResume cannot
	 * reload before the page has loaded once.
	 */
	private boolean isLoaded = false;
	

    /**
     * Registers this activity as bridge "wst" for the jsCallApp* methods, lets file URLs reach
     * other file URLs, and uses compatibility mode so the page may load some insecure
     * subresources. The load starts before the image setting is applied; on pre-KitKat devices
     * onPageFinished re-enables image loading.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {

        llShare.setVisibility(View.GONE);
        adWeb.getSettings().setJavaScriptEnabled(true);
        adWeb.addJavascriptInterface(this, "wst");
        adWeb.setWebViewClient(new UserWebClient());
        adWeb.setWebChromeClient(chromeClient);
        adWeb.getSettings().setAllowFileAccessFromFileURLs(true);
        adWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        adWeb.loadUrl(ApiConfig.memberCenterUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            adWeb.getSettings().setLoadsImagesAutomatically(true);
        } else {
            adWeb.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Copies the title into the top bar as soon as the page reports it; onPageFinished sets it
     * again from view.getTitle().
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            tvTopTitle.setText(title);
        }
    };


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
     * Sets the status-bar colour as a side effect before handing the layout id to the base class.
     */
    @Override
    protected int getLayoutId() {
		getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_bg));
		return R.layout.activity_user_center_web_view;
    }

    @Override
    protected void initData() {
    }

    /**
     * Mirrors the hardware back key: one step back in WebView history, or finish when there is
     * none.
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
     * Back key navigates the WebView back or finishes; every key returns false.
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


    /**
     * Like the other bridge methods this runs on a WebView thread, so the flag change and activity
     * start are posted to the UI thread. Setting needRefreshOrder makes onResume reload the page
     * after DaVActivity closes.
     */
    @JavascriptInterface
    public void jsCallAppBigV(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOrder = true;
                Intent intent = new Intent();
                intent.setClass(UserCenterWebViewActivity.this, DaVActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called from the bridge thread, but it only builds and queues a Volley request; the response,
     * dialog and script calls then run on the main thread.
     */
    @JavascriptInterface
    public void jsCallAppGetGift(){
        fetchBirthdayGift();
    }

    /**
     * Opens AllMyOrderActivity with orderType 4 and clears the reload flag, so the page is kept as
     * is on return.
     */
    @JavascriptInterface
    public void jsCallApp2GoodsList(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOrder = false;
                Intent intent = new Intent();
                intent.setClass(UserCenterWebViewActivity.this, AllMyOrderActivity.class);
                intent.putExtra("orderType", 4);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2Profile(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOrder = true;
                Intent intent = new Intent();
                intent.setClass(UserCenterWebViewActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Resets ApiConfig.pendingCount to 0, opens HomeActivity and finishes this screen, so no
     * resume here follows.
     */
    @JavascriptInterface
    public void jsCallApp2Index(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOrder = false;
                Intent intent = new Intent(UserCenterWebViewActivity.this,HomeActivity.class);
                ApiConfig.pendingCount=0;
                startActivity(intent);
                finish();
            }
        });
    }

    @JavascriptInterface
    public void jsCallApp2InviteShip(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOrder = false;
                Intent intent = new Intent();
                intent.setClass(UserCenterWebViewActivity.this, YaoChuanYouLiActivity.class);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void jsCallAppToJiayouba(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOrder = false;
                Intent intent = new Intent();
                intent.setClass(UserCenterWebViewActivity.this, OilDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The page-supplied id is passed on as the "pId" extra that UserCenterIntroWebViewActivity
     * reads in initView.
     */
    @JavascriptInterface
    public void jsCallAppPrerogative(final String pageId){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOrder = false;
                Intent intent = new Intent();
                intent.setClass(UserCenterWebViewActivity.this, UserCenterIntroWebViewActivity.class);
                intent.putExtra("pId", pageId);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads only if the first load finished and the last navigation asked for it; for example,
     * returning from PersonalInfoActivity (flag true) reloads, while returning from
     * OilDetailActivity (flag false) does not.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((Application)getApplication()).getChannel();
        if(isLoaded && needRefreshOrder)
            adWeb.reload();

    }

    /**
     * Drives the progress bar, title, history trimming, error panel and user-data load from the
     * WebView's page events.
     */
    private class UserWebClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isLoaded = true;
            if(!adWeb.getSettings().getLoadsImagesAutomatically())
                adWeb.getSettings().setLoadsImagesAutomatically(true);
            hideProgress();
            String s = view.getTitle();
            tvTopTitle.setText(s);
            // History is cleared only when the page just finished is memberCenterUrl itself and
            // that URL appears in the history. For example, after center, then page A, then center
            // again, the history holds three entries; it is cleared down to the current entry, so
            // the next back press finishes the activity.
            WebBackForwardList forwardList = adWeb.copyBackForwardList();

            if(forwardList.getSize()>0){
                for(int i = 0; i < forwardList.getSize();i++){
                    DebugLog.logVerbose(forwardList.getItemAtIndex(i).getUrl() + "   history");
                    if(forwardList.getItemAtIndex(i).getUrl().equals(ApiConfig.memberCenterUrl) && ApiConfig.memberCenterUrl.equals(url))
                        adWeb.clearHistory();
                }
            }
            // User data is requested only for pages whose host matches the member-center host.
            if (isTrustedUrl(url))
                loadUserInfo();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            llIsNoNet.setVisibility(View.VISIBLE);
            adWeb.setVisibility(View.GONE);
            hideProgress();
        }

        /**
         * Same-host links stay in this WebView, and any other URL is offered to external apps
         * through ACTION_VIEW. If no app can handle it, the exception is printed. Either way the
         * method returns true, so the WebView itself never navigates away from the member-center
         * host.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isTrustedUrl(url)) {
                adWeb.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Compares only hosts, ignoring case, so "Abc" matches "abc" but a subdomain such as "m.abc"
     * does not. A null URL, or one that parses without a host, returns false.
     */
    private boolean isTrustedUrl(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(ApiConfig.memberCenterUrl).getHost());
    }

    /**
     * The body always carries memberId from getChannel(). With getAppType() 0, the sign fields are
     * fixed placeholders ("0" and empty strings). Otherwise signMemberId is the channel, signPhone
     * is getAppUserId(), signUuid is ApiConfig.hashSign over the user id, the stored "st", the
     * stored "uuid" and the channel as text, and tokenUuid is the stored "uuid". Missing
     * preferences default to "".
     */
    private void loadUserInfo() {
        int memberId = ((Application)getApplication()).getChannel();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            if (((Application) getApplication()).getAppType() == 0) {
                jsonObject.put("signMemberId", "0");
                jsonObject.put("signPhone", "");
                jsonObject.put("signUuid", "");
                jsonObject.put("tokenUuid", "");
            } else {
                jsonObject.put("signMemberId", ((Application) getApplication()).getChannel());
                jsonObject.put("signPhone", ((Application) getApplication()).getAppUserId());
                jsonObject.put("signUuid", ApiConfig.hashSign(((Application) getApplication()).getAppUserId(), sp.getString("st", ""), sp.getString("uuid", ""), ((Application) getApplication()).getChannel() + ""));
                jsonObject.put("tokenUuid", sp.getString("uuid", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.memberInfoUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString());
                        // The host is checked again at response time because the WebView may have
                        // navigated elsewhere while the request was in flight.
                        if (isTrustedUrl(adWeb.getUrl()))
                        adWeb.evaluateJavascript("javascript:appCallJsInitData(" + response.toString() +")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });

                        // Runs after the data has been pushed to the page. For code "2186" it
                        // shows the server's msg, flags a reload and calls
                        // CacheUtils.logoutToLogin; a response without "code" throws, and the
                        // exception is only printed.
                        try {
                            if(response.getString("code").equals("2186")){
                                showToast(response.getString("msg"));
                                needRefreshOrder = true;
                                CacheUtils.logoutToLogin(UserCenterWebViewActivity.this, (Application) getApplication());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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

    /**
     * POSTs {"memberId": channel} to getBirthGiftUrl and parses the reply with JsonUtils into
     * BirthGiftHttpResponse. Code "0000" opens the gift dialog with the returned pic and day and
     * calls appCallJsGetBirthdayGift(1). Any other code calls appCallJsGetBirthdayGift(0) and
     * shows the server msg as a toast.
     */
    private void fetchBirthdayGift() {
        int memberId = ((Application)getApplication()).getChannel();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getBirthGiftUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        BirthGiftHttpResponse birthGiftHttpResponse = JsonUtils.fromJson(response.toString(), BirthGiftHttpResponse.class);
                        String code = birthGiftHttpResponse.getCode();
                        DebugLog.logVerbose("===" + response.toString());
                        if (code.equals("0000")) {
                            showBirthdayDialog(birthGiftHttpResponse.getData().getPic(), birthGiftHttpResponse.getData().getDay());
                            adWeb.evaluateJavascript("javascript:appCallJsGetBirthdayGift(1)", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                        } else{
                            adWeb.evaluateJavascript("javascript:appCallJsGetBirthdayGift(0)", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                            showToast(birthGiftHttpResponse.getMsg());
                        }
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

    /**
     * Packs button labels, picture and day text into a JSON string for GiftDialog; the day gets a
     * fixed suffix, so "7" becomes "7天内". Both buttons only dismiss the dialog.
     */
    private void showBirthdayDialog(String imgUrl, String doTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ok", "确定");
            jsonObject.put("cancle", "取消");
            jsonObject.put("pic", imgUrl);
            jsonObject.put("day", doTime + "天内");
            String s = jsonObject.toString();
            final GiftDialog giftDialog = new GiftDialog(this, R.style.CommonDialogStyle, s);
            giftDialog.show();
            giftDialog.setCallback(new ConfirmListener() {
                @Override
                public void onCancel() {
                    giftDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    giftDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets any previous toast before showing this message with a duration argument of 1000.
     */
    private void showToast(String msg) {
        if (toast != null)
            toast.reset();
        toast = ToastUtil.show(this, msg, 1000);
    }

}
