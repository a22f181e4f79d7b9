/*
 * Shows the web page named by the "adUrl" intent extra in a WebView and connects it to the app
 * both ways. Page script calls the @JavascriptInterface methods registered under "wst" to open app
 * screens, show the share popup, or start vote and lottery requests. Most of these post their UI
 * work through runOnUiThread, because WebView does not call them on the main thread. When a page
 * on the same host as adUrl finishes loading, and again on each onResume after that, the user's
 * login data is pushed into the page through appCallJsInitMBData. Vote and lottery replies are
 * passed back to the page unchanged.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse01;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.OptionsPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MengBaoWebViewActivity extends MyBaseActionBarActivity implements View.OnClickListener{

    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView titleView;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "llShare")
    private LinearLayout shareLayout;
    @ViewInject(name = "llIsNoNet")
    private LinearLayout noNetLayout;
    @ViewInject(name = "tvGo2HomeActivity")
    private TextView goHomeText;
    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;
    @ViewInject(name = "content_cover")
    private LinearLayout coverLayout;
    @ViewInject(name = "testImg")
    private ImageView shareImage;
    /**
     * Title for a chat share, set by jsCallApp2Share and read by shareToWeChat only when share
     * type 0 is chosen.
     */
    private String const_share_title;

    /**
     * Created and registered with ApiConfig.wxAppId in initView; shareToWeChat sends every share
     * request through it.
     */
    IWXAPI wxApi = null;
    /**
     * Filled by jsCallApp2Share. If the page never calls it, a share started from the llShare
     * button sends a null shareUrl and an empty shareContent.
     */
    String shareUrl,shareContent="";
    /**
     * Refreshed from Application on every onResume. memberId is the channel number turned into a
     * string.
     */
    private String phone,memberId;
    /**
     * adUrl is the reference host for isSameSite, so it decides which pages stay inside this
     * WebView and which pages receive the user data.
     */
    private String  adUrl,currentUrl;
    /**
     * Holds the last toast so that showToast can reset it before showing the next one, which keeps
     * toasts from queuing up.
     */
    private ToastUtil toastHelper;
    /**
     * Read from Application.getAppType in onResume. Every JS entry point treats 0 as logged out
     * and sends the user to LoginActivity.
     */
    private int loginStatus;
    private OptionsPopup sharePopup;

    /**
     * True only while the last finished page is on adUrl's host. onResume checks it so that it
     * re-sends user data only to such pages.
     */
    boolean pageLoaded;

    private void hideProgress(){
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A URL counts as the same site only if both URLs are non-null, the hosts match ignoring case,
     * and the scheme is http or https. So an http page on adUrl's host matches even when adUrl is
     * https. A tel: or mailto: link has no host, and getHost returns null for it, so it fails the
     * check.
     */
    private boolean isSameSite(String url){
        if(url == null || adUrl == null)
            return false;
        Uri target = Uri.parse(url);
        String homeHost = Uri.parse(adUrl).getHost();
        String scheme = target.getScheme();
        return homeHost != null && homeHost.equalsIgnoreCase(target.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    private void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the previous toast before showing this one for 1000 ms.
     */
    private void showToast(String msg){
        if(toastHelper != null)
            toastHelper.reset();
        toastHelper = ToastUtil.show(this,msg,1000);
    }

    /**
     * Closes the popup before sharing. Row one shares with type 0, a chat session; row two shares
     * with type 1, the timeline. Any other view id only closes the popup.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.layout_line_one:
                    shareToWeChat(0);
                    break;
                case R.id.layout_line_two:
                    shareToWeChat(1);
                    break;
            }
        }
    };

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // The intent's ADName is only the first title shown; onReceivedTitle and onPageFinished
        // replace it with the page's own title.
        adUrl = getIntent().getStringExtra("adUrl");
        String adName = getIntent().getStringExtra("ADName");
        titleView.setText(adName);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page script as window.wst, so each @JavascriptInterface method
        // below can be called from the page.
        webView.addJavascriptInterface(this,"wst");
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        currentUrl = adUrl;
        // Loading starts before the WeChat API is registered. A share can only start after a user
        // tap, which comes later.
        webView.loadUrl(adUrl);
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
        wxApi.registerApp(ApiConfig.wxAppId);

        // From KitKat on, images load at once. On older versions they are held back until
        // onPageFinished turns image loading on again, so text shows first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else
            webView.getSettings().setLoadsImagesAutomatically(false);
    }

    /**
     * Resets ApiConfig.pendingCount to 0 and brings HomeActivity back to the top of the task, the
     * same way the tvGo2HomeActivity button does.
     */
    @JavascriptInterface
    public void jsCallApp2HomePage(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MengBaoWebViewActivity.this,HomeActivity.class);
                ApiConfig.pendingCount = 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }


    /**
     * Sends a logged-out user to LoginActivity and a logged-in user to MengBaoActivity.
     */
    @JavascriptInterface
    public void jsCallApp2ApplyPage(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loginStatus == 0) {
                    Intent intent = new Intent(MengBaoWebViewActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MengBaoWebViewActivity.this,MengBaoActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    @JavascriptInterface
    public void jsCallApp2YCYL(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MengBaoWebViewActivity.this,YaoChuanYouLiActivity.class);
                startActivity(intent);
            }
        });

    }

    @JavascriptInterface
    public void jsCallApp2Login(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MengBaoWebViewActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Expects JSON with the keys "content", "title", "url" and "img". getString throws when a key
     * is missing, so the popup does not appear. Any fields parsed before the missing key have
     * still been overwritten.
     */
    @JavascriptInterface
    public void jsCallApp2Share(final String jsonText){
        DebugLog.logVerbose(jsonText);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonText);
                    shareContent  = jsonObject.getString("content");
                    const_share_title = jsonObject.getString("title");
                    shareUrl = jsonObject.getString("url");
                    String shareIssueImg = jsonObject.getString("img");
                    //分享图片
                    RequestCreator request = Picasso.with(MengBaoWebViewActivity.this).load(shareIssueImg);
                    // The image goes into shareImage, shown at 200x200, with bg_home as the
                    // placeholder and the error image. shareToWeChat later takes its thumbnail
                    // from this ImageView. If the user shares before the load finishes, the
                    // thumbnail is the placeholder.
                    request.resize(200,200);
                    request.placeholder(R.drawable.bg_home);
                    request.error(R.drawable.bg_home);
                    request.into(shareImage);
                    sharePopup =new OptionsPopup(MengBaoWebViewActivity.this, popupClickListener);
                    //显示窗口
                    sharePopup.showAtLocation((View) MengBaoWebViewActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * A logged-out user is sent to the login screen and no request is made. Otherwise the page's
     * token is posted by requestLottery.
     */
    @JavascriptInterface
    public void jsCallAppLottery(String token){

        if(loginStatus == 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MengBaoWebViewActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            requestLottery(token);
        }
    }

    /**
     * Works like jsCallAppLottery, but posts the voted player's id through requestVote.
     */
    @JavascriptInterface
    public void jsCallAppVote(String voterId){

        if(loginStatus == 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MengBaoWebViewActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            requestVote(voterId);
        }
    }

    /**
     * Sends the page an object with sign_memberid, sign_phone, sign_uuid, token_uuid and
     * channel_id. A logged-out user gets memberid "0", empty strings and channel "1". A logged-in
     * user gets a sign_uuid built by CommonUtils.encryptParams from phone, the stored "st" and
     * "uuid" values, and memberId.
     */
    private void injectUserInfo() {
        SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Map<String,String> userInfoParams = new HashMap<String, String>();
        if(loginStatus == 0){
            userInfoParams.put("sign_memberid","0");
            userInfoParams.put("sign_phone","");
            userInfoParams.put("sign_uuid","");
            userInfoParams.put("token_uuid","");
            userInfoParams.put("channel_id","1");
        }else{
            userInfoParams.put("sign_memberid",memberId);
            userInfoParams.put("sign_phone",phone);
            userInfoParams.put("sign_uuid", CommonUtils.encryptParams(phone,preferences.getString("st",""),preferences.getString("uuid",""),memberId));
            userInfoParams.put("token_uuid",preferences.getString("uuid",""));
            userInfoParams.put("channel_id","1");
        }
        // The JSON text is put directly into the script as a literal argument to
        // appCallJsInitMBData. The script's return value is ignored.
        String injectUserInfoJsonString = JsonUtils.toJson(userInfoParams).toString();
        webView.evaluateJavascript("javascript:appCallJsInitMBData(" + injectUserInfoJsonString + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }
    @Override
    protected void initData() {

    }

    /**
     * The share button reopens the popup using whatever share fields the page last supplied. Back
     * steps through the WebView history before it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llShare://分享
                sharePopup =new OptionsPopup(MengBaoWebViewActivity.this, popupClickListener);
                //显示窗口
                sharePopup.showAtLocation((View) MengBaoWebViewActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btnBack:
                if(webView.canGoBack())
                    webView.goBack();
                else
                    finish();
                break;
            case R.id.tvGo2HomeActivity:
                Intent intent = new Intent(this,HomeActivity.class);
                ApiConfig.pendingCount = 0;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            case R.id.content_cover:
                coverLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The hardware Back key walks back through the WebView history first. Only when there is no
     * history does it finish the activity. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            if(webView.canGoBack()){
                webView.goBack();
                return false;
            }else{
                finish();
                return true;
            }
        }
        DebugLog.logVerbose(super.onKeyDown(keyCode, event)+"   ===");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Login state is re-read on every resume, so coming back from LoginActivity updates it. The
     * injection is repeated so the current page sees the new login.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Application application = (Application) getApplication();
        loginStatus = application.getAppType();
        memberId  = application.getChannel()+"";
        phone = application.getAppUserId();
        if(pageLoaded)
            injectUserInfo();
    }

    /**
     * Posts token_uuid, player_id, sign_phone and sign_uuid as JSON to ApiConfig.voterUrl, with a
     * progress dialog shown while it runs. A successful reply closes the dialog and is passed
     * whole to appCallJsVote. On error the dialog closes and the page is not told anything.
     */
    private void requestVote(String voterId){

        SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        showDialog();
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("token_uuid",preferences.getString("uuid",""));
            requestParams.put("player_id",voterId);
            requestParams.put("sign_phone",phone);
            requestParams.put("sign_uuid", CommonUtils.encryptParams(phone,preferences.getString("st",""),preferences.getString("uuid",""),memberId));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(requestParams.toString()+"   ----");
        // Volley delivers this request's listener callbacks on the main thread, so they can touch
        // the WebView directly.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.voterUrl(), requestParams, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                OnlyMegAndCodeHttpResponse01 jsonData = JsonUtils.fromJson(jsonObject.toString(), OnlyMegAndCodeHttpResponse01.class);
                DebugLog.logVerbose(jsonObject.toString());
                dismissDialog();
                webView.evaluateJavascript("javascript:appCallJsVote("+jsonObject.toString() +")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                jsonData.getCode().equals("0000");

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
            }
        }) {
            // Overrides the headers so the server receives and returns JSON.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Adding request to request queue
        Application.getInstance().getRequestQueue().add(jsonRequest);

    }

    /**
     * Shows the page's own title in the top bar as soon as the WebView reports it.
     */
    WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setText(title);
        }
    };

    /**
     * Keeps navigation on adUrl's host inside this WebView and sends every other link to the
     * system. It also drives the progress bar, the title, the user-data injection and the
     * no-network view.
     */
    private class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(isSameSite(url)){
                webView.loadUrl(url);
            }else{
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.logDebug("------------开始加载本地网页");
            showProgress();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view,url);
            if(!webView.getSettings().getLoadsImagesAutomatically()){
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            hideProgress();
            DebugLog.logDebug("----------本地网页加载成功");
            titleView.setText(view.getTitle());
            view.getTitle();
            pageLoaded = isSameSite(url);
            if(pageLoaded)
                injectUserInfo();


        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            DebugLog.logDebug("------------加载网页失败"+errorCode);
            hideProgress();
        }

    }


    /**
     * Type 0 shares to a chat session using the title and content. Any other value shares to the
     * timeline and uses the content as the title. If the client package is not installed, a toast
     * appears and nothing is sent.
     */
    private void shareToWeChat(int wxSdkShareType) {
        if (!isAppInstalled(this, "com.tencent.mm")) {
            showToast("请安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;//分享链接
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if(wxSdkShareType == 0){
            msg.title = const_share_title;//分享标题
            msg.description = shareContent;//分享正文
        }else{//朋友圈
            msg.title = shareContent;
        }
        //取分享图作缩略图
        Bitmap bitmap = ((BitmapDrawable)shareImage.getDrawable()).getBitmap();
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (wxSdkShareType == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wap_pager;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        goHomeText.setOnClickListener(this);
    }

    /**
     * Checks each installed package's name against packageName, ignoring case, and stops at the
     * first match.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }
    /**
     * Posts only the page's token to ApiConfig.lottUrl and passes the whole reply to
     * appCallJsLottery. On error it closes the dialog and logs the error message.
     */
    private void requestLottery(String token){

        showDialog();
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("token",token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(requestParams.toString()+"   ----");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.lottUrl(), requestParams, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                OnlyMegAndCodeHttpResponse01 megAndCodeHttpResponse = JsonUtils.fromJson(jsonObject.toString(), OnlyMegAndCodeHttpResponse01.class);
                DebugLog.logVerbose(jsonObject.toString());
                dismissDialog();
                webView.evaluateJavascript("javascript:appCallJsLottery("+jsonObject.toString() +")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                megAndCodeHttpResponse.getCode().equals("0000");

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
                DebugLog.logVerbose(volleyError.getMessage()+"   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonRequest);

    }
}
