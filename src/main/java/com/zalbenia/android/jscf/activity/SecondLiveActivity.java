/*
 * Shows a live-room web page in a WebView and links it to native booking of live sessions. Page
 * scripts call the two methods that the "wst" bridge exposes. The booking call either asks for
 * confirmation and posts a cancel request, or posts a subscribe request and then, based on
 * calendar read permission, writes a calendar event or shows a permission dialog. Volley responses
 * report back to the page through evaluateJavascript with a Gson payload, and keep the push tag
 * set in step between memory and the "tagStr" preference. loginState is refreshed on every resume
 * and gates both bridge methods, and full-screen video is moved into customViewContainer in
 * landscape until it is hidden.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.MessageDialog2;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.AppCallJSLiveBean;
import com.zalbenia.android.jscf.response.AppointLiveResponse;
import com.zalbenia.android.jscf.utils.DateUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;

import lib.ui.framework.model.annotation.ViewInject;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级直播页
 */
public class SecondLiveActivity extends MyBaseActionBarActivity {
    /**
     * Starts with the "ADName" extra, but onReceivedTitle and onPageFinished overwrite it with the
     * page title.
     */
    @ViewInject(name = "tv_top_title")
    private TextView titleText;
    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "llIsNoNet")
    private LinearLayout noNetLayout;
    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;
    /**
     * url is the first page loaded, and its host decides which links stay inside the WebView.
     * liveRoom is inserted verbatim as the argument of appCallPageJSONData, so it must already be
     * a valid JavaScript expression.
     */
    private String url, liveRoom;
    /**
     * Holds the full-screen view handed over by chromeClient while a video plays full screen.
     */
    private RelativeLayout customViewContainer;
    /**
     * Copied from getAppType() on every resume. Both bridge methods treat 0 as not logged in.
     */
    private int loginState;
    /**
     * A new dialog is built for each cancel request. Its button listeners close it through this
     * field, so it always refers to the dialog currently showing.
     */
    AlertDialog appointDialog;
    private PermissionDialog calendarDialog;
    MessageDialog2 notificationDialog;
    private ToastUtil toast;
    /**
     * The "user_info" file. addTag and removeTag keep the push tag list in it under "tagStr" as an
     * underscore-separated string.
     */
    private SharedPreferences preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_live;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // Looked up directly because it has no @ViewInject field.
        customViewContainer = findViewById(R.id.customViewContainer);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String toolbarTitle = getIntent().getStringExtra("ADName");
        url = getIntent().getStringExtra("url");
        titleText.setText(toolbarTitle);
        // 初始化webView
        initWebView();
        // initWebView runs first so the "wst" bridge and both clients are in place before the
        // first request starts.
        webView.loadUrl(url);
        //确保加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //设置字体相对大小
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // Read after loadUrl, but used only in onPageFinished. That callback is posted to this
        // same UI thread, so it cannot run before initView returns.
        liveRoom = getIntent().getStringExtra("secondLiveRoom");

    }


    /**
     * Called from page JavaScript on a WebView background thread, which is why the dialogs are
     * posted with runOnUiThread. It expects JSON with activityId, isSubscribe and appointmentTime,
     * for example {"activityId":"12","isSubscribe":"0",...}, which sends a subscribe request for
     * 12.
     */
    @JavascriptInterface
    public void jsCallAppLiveAppoint(final String str) {
        LogUtils2.DebugLog.logVerbose("jsCallAppLiveAppoint:" + str);
        // A user who is not logged in is sent to the login page and the payload is ignored, so the
        // page has to call again after login.
        if (loginState == 0) {
            // 未登录，跳转登录页
            startActivity(new Intent(SecondLiveActivity.this, LoginActivity.class));
        } else {//已登录，跳转预约或取消预约
            try {
                JSONObject jsonData = new JSONObject(str);
                final String activityId = jsonData.optString("activityId");
                // optString returns "" for a missing key, so only an explicit "1" takes the cancel
                // path, and anything else subscribes.
                if ("1".equals(jsonData.optString("isSubscribe"))) {
                    //取消预约
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SecondLiveActivity.this);
                    View view = LayoutInflater.from(SecondLiveActivity.this).inflate(R.layout.dialog_appoint_cancel2, null);
                    TextView post = view.findViewById(R.id.tv_sure);
                    TextView calcel = view.findViewById(R.id.cancel);
                    post.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The request is only queued here; the page hears about the result
                            // later, in cancelAppoint's response handler.
                            cancelAppoint(activityId);
                            appointDialog.dismiss();
                        }
                    });
                    calcel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            appointDialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    appointDialog = builder.create();
                    // The window background is made transparent so only the inflated layout is
                    // drawn.
                    appointDialog.getWindow().setBackgroundDrawableResource(R.color.config_color_transparent);
                    appointDialog.show();
                        }
                    });
                } else {
                    // 预约
                    appointLive(activityId);
                    // The subscribe request is already queued, so the calendar step runs whatever
                    // the server answers. Without read permission only the explanatory dialog
                    // appears: no event is written and no permission is requested.
                    if (ContextCompat.checkSelfPermission(SecondLiveActivity.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCalendarDialog(SecondLiveActivity.this);
                            }
                        });
                    }else {
                        // DateUtils turns the page's appointmentTime into epoch milliseconds,
                        // which become the event's start time.
                        addCalendarEvent(DateUtils.parseDateTime(jsonData.optString("appointmentTime")));
                    }
                }
            } catch (JSONException e) {
                // A payload that is not valid JSON is only logged, and nothing is sent or shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the invitation page in AdWebViewActivity. "&type=0" is appended with "&", so the
     * page's url is expected to already carry a query string (…?id=5 becomes …?id=5&type=0). A
     * missing url yields just "&type=0".
     */
    @JavascriptInterface
    public void jsCallAppToEnterLiveInvitat(final String str) {
        LogUtils2.DebugLog.logVerbose("jsCallAppToEnterLiveInvitat:" + str);
        if (loginState == 0) {
            // 未登录，跳转登录页
            startActivity(new Intent(SecondLiveActivity.this, LoginActivity.class));
        } else {
            try {
                JSONObject jsonData = new JSONObject(str);
                Intent i = new Intent();
                i.setClass(SecondLiveActivity.this, AdWebViewActivity.class);
                i.putExtra("adUrl", jsonData.optString("url") + "&type=0");
                startActivity(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //当屏幕旋转时，设置webView
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait drops full screen and forces it off, and landscape does the reverse. This pairs
        // with the orientation requests that chromeClient makes when video enters or leaves full
        // screen.
        switch (newConfig.orientation) {
            //切换为竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            //切换为横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    //设置webView
    private void initWebView() {
        // Page scripts reach the @JavascriptInterface methods of this activity as
        // wst.jsCallAppLiveAppoint(...) and wst.jsCallAppToEnterLiveInvitat(...).
        webView.addJavascriptInterface(this, "wst");
        webView.setWebViewClient(new LiveWebViewClient());
        webView.setWebChromeClient(chromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images and
        // media.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);//设置为可以嵌入式视频解决播放网络视频
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        // Every load goes to the network and skips the HTTP cache, so subscribe counts on the page
        // are fetched fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    /**
     * Initialised when the activity is constructed, so it already exists when initView passes it
     * to initWebView. It keeps the current full-screen view and its callback between the show and
     * hide calls.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleText.setText(title);
        }


        @Override
        public void onHideCustomView() {
            // The WebView is made visible again even when no custom view is recorded.
            webView.setVisibility(View.VISIBLE);
            if (customView == null)
                return;
            customView.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            // The callback tells the WebView that its full-screen view is gone, and clearing
            // customView lets the next show request be accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // If a full-screen view is already showing, a second request is refused at once
            // through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewContainer.addView(customView);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            // Landscape fires the landscape branch of onConfigurationChanged, which turns on full
            // screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    };

    /**
     * Drives the progress bar and the no-network layout, and decides whether each link opens
     * inside the WebView or in another app.
     */
    private class LiveWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 确保图片加载
            if (!webView.getSettings().getLoadsImagesAutomatically())
                webView.getSettings().setLoadsImagesAutomatically(true);
            hideProgress();
            LogUtils2.DebugLog.logDebug("----------本地网页加载成功" + url);
            titleText.setText(view.getTitle());
            String toolbarTitle = view.getTitle();
            // Runs after every finished page, including in-app navigations, and hands the room
            // data to the page. A null liveRoom is sent as the text null.
            webView.evaluateJavascript("javascript:appCallPageJSONData(" + liveRoom + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String data) {
                }
            });
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logDebug("------------开始加载本地网页");
            showProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load error the WebView is replaced by the no-network layout.
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            LogUtils2.DebugLog.logDebug("------------加载网页失败" + errorCode);
            hideProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.DebugLog.logVerbose("shouldOverrideUrlLoading：" + url);
            // A link whose host matches the starting url's host, ignoring case, loads in this
            // WebView. Any other link, including links with no host or when url is null, goes to
            // ACTION_VIEW, and a missing handler is only logged. Returning true keeps the WebView
            // from navigating on its own.
            String host = Uri.parse(url).getHost();
            String roomHost = SecondLiveActivity.this.url == null ? null : Uri.parse(SecondLiveActivity.this.url).getHost();
            if (host != null && host.equalsIgnoreCase(roomHost)) {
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

    // 设置回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first. With no history the activity finishes, and
        // the key event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回webView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and stopped before destroy(), and any error from
        // destroy is only logged.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 显示进度
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏进度
     */
    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so returning from LoginActivity opens the bridge methods at
        // once.
        Application app = (Application) getApplication();
        loginState = app.getAppType();
        String memID = app.getChannel() + "";
    }

    // 预约
    private void appointLive(final String activityId) {
        // getChannel() is sent as memberId. On code "0000" the page is told the new subscriber
        // count, the activity id becomes a push tag, and the user is asked to turn on
        // notifications if they are off. Any other code shows the server's message, and network
        // errors are only logged.
        int memberId = ((Application) getApplication()).getChannel();
        JSONObject para = new JSONObject();
        try {
            para.put("memberId", memberId);
            para.put("activityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose("appointLive:" + para.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.subscribeUrl(),
                para,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose("appointLive:" + response.toString());
                        AppointLiveResponse appointLiveResponse = JsonUtils.fromJson(response.toString(), AppointLiveResponse.class);
                        if ("0000".equals(appointLiveResponse.getCode())) {
                            showToast("预约成功");
                            //通知H5预约成功
                            notifyAppointSucceed(buildAppointPayload(activityId, appointLiveResponse.getData().getSubscribeNum(), true));
                            //添加推送tag
                            addTag(activityId);
                            // 判断是否开启通知
                            if (!isNotificationEnabled(SecondLiveActivity.this))
                                SecondLiveActivity.this.showNotificationDialog();
                        } else {
                            showToast(appointLiveResponse.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both Volley requests send the same JSON headers, built in the same way.
                HashMap<String, String> mHeaders = new HashMap<String, String>();
                mHeaders.put("Accept", "application/json");
                mHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return mHeaders;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    //添加推送tag
    private Set<String> tags = new HashSet<>();

    private void addTag(final String tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tags.add(tag);
                // JPush receives the whole set with sequence 0 on each call. The saved string
                // grows by "tag_", for example "12_" plus 15 gives "12_15_", and a repeated tag is
                // stored twice.
                JPushInterface.addTags(SecondLiveActivity.this, 0, tags);
                //添加后同步保存tag组
                preferences.edit()
                        .putString("tagStr", preferences.getString("tagStr", "") + tag + "_")
                        .commit();
            }
        });
    }

    //删除推送tag
    private void removeTag(final String tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Splitting "12_15_" gives 12 and 15. An empty string yields a single empty piece,
                // which is skipped.
                for (String saved : preferences.getString("tagStr", "").split("_")) {
                    if (!saved.isEmpty()) tags.add(saved);
                }
                Set<String> removeTags = new HashSet<>();
                removeTags.add(tag);
                // Nothing happens for a tag that is not in the set. Otherwise JPush deletes it and
                // "tagStr" is rewritten from the remaining tags in HashSet order, each followed by
                // "_".
                if (tags.contains(tag)) {
                    JPushInterface.deleteTags(SecondLiveActivity.this, 0, removeTags);
                    tags.remove(tag);
                    String tempStr = "";
                    for (String temp : tags) {
                        tempStr += temp + "_";
                    }
                    preferences.edit()
                            .putString("tagStr", tempStr)
                            .commit();
                }
            }
        });
    }

    // 取消预约
    private void cancelAppoint(final String activityId) {
        // Mirrors appointLive against the cancel endpoint. Passing false to buildAppointPayload
        // also removes the push tag for this activity.
        int memberId = ((Application) getApplication()).getChannel();
        JSONObject para = new JSONObject();
        try {
            para.put("memberId", memberId);
            para.put("activityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.cancelSubscribeUrl(),
                para,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppointLiveResponse cancelLiveResponse = JsonUtils.fromJson(response.toString(), AppointLiveResponse.class);
                        if ("0000".equals(cancelLiveResponse.getCode())) {
                            showToast("取消预约成功");
                            //通知H5取消预约
                            notifyCancelAppoint(buildAppointPayload(activityId, cancelLiveResponse.getData().getSubscribeNum(), false));
                        } else {
                            showToast(cancelLiveResponse.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> mHeaders = new HashMap<String, String>();
                mHeaders.put("Accept", "application/json");
                mHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return mHeaders;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    // 调用JS，在APP取消预约后通知H5取消预约
    public void notifyCancelAppoint(final String payload) {
        LogUtils2.DebugLog.logVerbose("二级直播页面取消：" + payload);
        // The payload is inserted raw as the JavaScript argument, so it must be a valid literal
        // such as the Gson JSON that buildAppointPayload produces.
        webView.evaluateJavascript("javascript:appCallJsCancelAppoint(" + payload + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });

    }

    /**
     * Shown only after a subscribe succeeds while notifications are off. Confirm opens the system
     * settings, and cancel does nothing.
     */
    public void showNotificationDialog() {
        notificationDialog = new MessageDialog2(this, "开启系统通知", "提醒设置成功，将在云帆-消息中收到消息提醒，请开启通知确保第一时间收到提醒");
        notificationDialog.setListener(new MessageDialog2.MessageListener() {
            @Override
            public void onConfirm() {
                openNotificationSettings();
            }

            @Override
            public void onCancel() {

            }
        });
        notificationDialog.show();
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        // Android O and later name the package with EXTRA_APP_PACKAGE, Lollipop through N use the
        // "app_package" and "app_uid" extras, and older releases open the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK lets the settings screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void notifyAppointSucceed(final String payload) {
        LogUtils2.DebugLog.logVerbose("二级直播页面预约");
        webView.evaluateJavascript("javascript:appCallJsAppointSucceed(" + payload + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * Any earlier toast is reset before the new one is created, so messages from quick successive
     * responses replace each other.
     */
    private void showToast(String message) {
        if (toast != null) {
            toast.reset();
        }

        toast = ToastUtil.show(this, message, 1000);
        ToastUtil.cancel();
    }


    // 判断是否开启通知
    private boolean isNotificationEnabled(Context context) {
        boolean areNotificationsEnabled = false;
        try {
            final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areNotificationsEnabled;
    }

    /**
     * Both buttons only close the dialog, and cancel also shows a toast. No permission request is
     * made from here.
     */
    public void showCalendarDialog(final Context context) {
        calendarDialog = new PermissionDialog(context, "未允许云帆使用日历", "请设置云帆获取日历权限");
        calendarDialog.setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onConfirm() {
                calendarDialog.dismiss();
            }

            @Override
            public void onCancel() {
                calendarDialog.dismiss();
                ToastUtils.show(context, "未获取到使用日历权限，请授权后再使用");
            }
        });
        calendarDialog.show();
    }

    @SuppressLint("NewApi")
    private void addCalendarEvent(long startTime) {
        String calanderURL = "";
        String calanderRemiderURL = "";
        // From Froyo (API 8) on, the com.android.calendar authority is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderRemiderURL = "content://com.android.calendar/reminders";
        } else {
            calanderURL = "content://calendar/calendars";
            calanderRemiderURL = "content://calendar/reminders";
        }
        Cursor userCursor = getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
        String calId = "";
        if (userCursor != null && userCursor.getCount() > 0) {
            userCursor.moveToFirst();
            calId = userCursor.getString(userCursor.getColumnIndex("_id"));
            ContentValues event = new ContentValues();
            ContentValues reminders = new ContentValues();
            TimeZone tz = TimeZone.getDefault();
            event.put(CalendarContract.Events.DTSTART, startTime);
            // The event lasts five minutes: a start of 1,000,000 ms gives an end of 1,300,000 ms.
            long endTime = startTime + 60 * 5 * 1000; // 结束时间，开始后5分钟
            event.put(CalendarContract.Events.DTEND, endTime);
            event.put(CalendarContract.Events.TITLE, "云帆App");
            event.put(CalendarContract.Events.DESCRIPTION, "订阅的直播马上开始啦");
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.EVENT_LOCATION, "");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
            Uri newEvent = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // The new event's id is the last path segment of the URI returned by insert. A
            // reminder with MINUTES 0 alerts at the start time.
            reminders.put(CalendarContract.Reminders.EVENT_ID, newEvent.getLastPathSegment());
            reminders.put(CalendarContract.Reminders.MINUTES, 0);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri newReminder = getContentResolver().insert(Uri.parse(calanderRemiderURL), reminders);
        }
    }

    /**
     * Besides building the JSON for the page, this method removes the push tag when appoint is
     * false, so cancelAppoint relies on it for that step.
     */
    public String buildAppointPayload(String activityIdStr, String subscribeNumStr, boolean appoint) {
        int activityId = Integer.parseInt(activityIdStr);
        int subscribeCount = Integer.parseInt(subscribeNumStr);
        if (!appoint) {
            // 取消预约，删除推送tag
            removeTag(activityIdStr);
        }
        AppCallJSLiveBean liveBean = new AppCallJSLiveBean(activityId, subscribeCount);
        Gson poster = new Gson();
        return poster.toJson(liveBean);
    }

}
