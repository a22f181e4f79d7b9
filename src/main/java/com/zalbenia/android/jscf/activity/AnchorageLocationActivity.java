/*
 * Loads the page at ApiConfig.posAnchUrl in a WebView and registers the activity as its "wst"
 * JavaScript bridge, so the page can ask to refresh the position or to upload it. After each page
 * load, the activity checks location permission and, when possible, restarts LocationHelper.
 * Coordinates arrive by broadcast, are kept in fields, and are pushed into the page through
 * appCallJsInit. Upload posts them with the member id to the server through Volley. Dialogs lead
 * the user to app or location settings, and onResume re-checks the permission when the user comes
 * back.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LocationHelper;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorageLocationActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    private ImageView backButton;
    private WebView webView;
    private TextView titleText;
    /**
     * Set true in initData. The location-services-off dialog can only appear once it is true.
     */
    private boolean hasInitialized = false;
    /**
     * The retry dialog is shown only while this is 0. Showing the dialog and opening settings both
     * increment it. initData and jsCallAppRefreshPosit reset it to 0.
     */
    private int retryCount = 0;
    private LinearLayout permissionTipLayout;

    private AlertDialog permissionDialog;
    private AlertDialog uploadDialog;
    private AlertDialog locationDialog;
    private LocationReceiver locationReceiver;
    /**
     * Becomes true on the first permission check. From then on, onResume re-runs the check,
     * covering returns from the settings screens.
     */
    private boolean permissionRequested;
    /**
     * Longitude and latitude stay null until a broadcast carries both values non-empty.
     * uploadLocation refuses to send while either is empty.
     */
    private String longitude;
    private String latitude;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchorage_location;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 接收定位结果的广播接收器
     */
    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast missing either extra is ignored, so the previous coordinates are kept.
            String longitude=intent.getStringExtra("longitude");
            String latitude=intent.getStringExtra("latitude");
            if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) return;
            AnchorageLocationActivity.this.longitude=longitude;
            AnchorageLocationActivity.this.latitude=latitude;
            // Latitude is written to ApiConfig.deviceId and longitude to ApiConfig.deviceName.
            // These are static fields that other code can read.
            ApiConfig.deviceId=latitude;
            ApiConfig.deviceName=longitude;
            // A receiver registered without a handler runs on the main thread, which
            // evaluateJavascript inside callJsInit requires.
            callJsInit();
        }
    }


    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        permissionTipLayout = (LinearLayout) findViewById(R.id.layout_permission_tip);
        // 初始化WebView
        webView = (WebView) findViewById(R.id.webView);
        // The page reaches jsCallAppRefreshPosit and jsCallAppUpload through the name "wst". Only
        // methods annotated with @JavascriptInterface are exposed.
        webView.addJavascriptInterface(this, "wst");  // 注册js接口
        webView.setWebViewClient(new LocationWebViewClient());
        WebSettings settings = webView.getSettings();// 获取WebView的设置
        settings.setJavaScriptEnabled(true); // 启用JavaScript
        settings.setAllowFileAccessFromFileURLs(true);   // 允许file URL中的JS访问其他file URL
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setPluginState(WebSettings.PluginState.ON);   // 支持插件，例如Flash等
        settings.setAllowFileAccess(true);   //  设置可以访问文件
        settings.setLoadWithOverviewMode(true); // 自适应屏幕
        settings.setUseWideViewPort(true);       // 支持viewport
        // 设置WebChromeClient处理JavaScript的对话框
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return false;
            }
        });
        // Lets the page load some HTTP content when the page itself is served over HTTPS.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.loadUrl(ApiConfig.posAnchUrl);
        LogUtils2.DebugLog.logVerbose("查看物流："+ApiConfig.posAnchUrl);
    }

    private class LocationWebViewClient extends WebViewClient {
        // 页面开始加载时
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 页面加载完成时
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 如果图片不是自动加载，那么就让图片自动加载
            if(!webView.getSettings().getLoadsImagesAutomatically()){
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            LogUtils2.DebugLog.logDebug("----------本地网页加载成功"+url);

            // 网页title和actionbar的title同步
            titleText.setText(view.getTitle());

            checkLocationPermission();
        }

        // 页面加载错误的时候
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.DebugLog.logDebug("------------加载网页失败"+errorCode);
        }

        // 与锚地页面同源的链接在当前WebView中加载，其他链接交给系统打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.DebugLog.logVerbose("shouldOverrideUrlLoading："+url);
            if (isSameOrigin(url)) {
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

        private boolean isSameOrigin(String url) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ApiConfig.posAnchUrl)) {
                return false;
            }
            Uri base = Uri.parse(ApiConfig.posAnchUrl);
            Uri target = Uri.parse(url);
            String baseHost = base.getHost();
            if (baseHost == null) {
                return target.getHost() == null && base.getScheme() != null
                        && base.getScheme().equalsIgnoreCase(target.getScheme());
            }
            return baseHost.equalsIgnoreCase(target.getHost());
        }


    }

    /**
     * There are three outcomes. With permission granted and GPS or network location on, location
     * updates are restarted. With permission granted and location off, the retry dialog appears
     * once, when retryCount is 0 and initData has run. Without the permission, the denied dialog
     * is shown.
     */
    private void checkLocationPermission() {
        permissionRequested=true;
        int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
            LogUtils2.DebugLog.logVerbose("有权限");
            if (isLocationEnabled(this)) {
                // getInstance is called with this activity before the static restartLocation call.
                LocationHelper.getInstance(this);
                LocationHelper.restartLocation();
            }else if(hasInitialized && !isLocationEnabled(this)){
                if(retryCount==0) {
                    retryCount++;
                    showPermissionRetryDialog();
                }
            }
        } else {
            showPermissionDeniedDialog();
        }
    }

    /**
     * Needs both coordinates, otherwise it only shows a toast. showDialog before the request is
     * paired with dismissDialog on both the success path and the error path.
     */
    private void uploadLocation() {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            showToastMessage("未获取到位置信息，请获取后再发送");
            return;
        }
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Application.getInstance().getAppUserId());
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ApiConfig.updatePositionUrl();

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                // The response is reparsed from its string form. Only a "code" of "0000" counts as
                // success, and any other value or a missing code shows the failure toast.
                String result = response.toString();
                LogUtils2.DebugLog.logVerbose("sendLocation:" + result);
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if ("0000".equals(jsonObject1.optString("code"))) {
                        showToastMessage("操作成功");
                    } else {
                        showToastMessage("操作失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }) {
            // The body is sent as JSON, and a JSON reply is requested.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Goes on the application-wide Volley queue. Volley delivers both callbacks on the main
        // thread, so the toasts and dialog calls there are allowed.
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    @Override
    protected void initData() {
        // 初始化并注册BroadcastReceiver
        locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // This action must match the one used by the location broadcast sender, or onReceive never
        // fires.
        intentFilter.addAction("com.zalbenia.android.jscf.location");
        registerReceiver(locationReceiver,intentFilter);
        hasInitialized=true;
        retryCount=0;
        getIntent().getStringExtra("expColId");

        // The WebView is loaded last, so the receiver is registered before the page load can
        // trigger the permission check and location start.
        initWebView();
    }

    @Override
    protected void initView() {

        backButton = (ImageView) findViewById(R.id.ivBack);
        //actionBar上的点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnchorageLocationActivity.this.finish();
            }
        });

        titleText = (TextView) findViewById(R.id.tv_title_name);//页面标题

    }

    /**
     * 刷新位置（js调用）
     */
    @JavascriptInterface
    public void jsCallAppRefreshPosit(String s) {
        LogUtils2.DebugLog.logVerbose("jsCallAppRefreshPosit");
        // Bridge calls arrive on the WebView's own thread, so the work is posted to the UI thread.
        // The argument is ignored. Resetting retryCount lets the location-off dialog appear again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retryCount=0;
                checkLocationPermission();
            }
        });
    }

    @JavascriptInterface
    public void jsCallAppUpload(String s) {
        LogUtils2.DebugLog.logVerbose("jsCallAppUpload");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reached from the page's upload request. The work is posted to the UI thread
                // because a dialog must be built there.
                showUploadDialog();
            }
        });
    }

    /**
     * 调用js的appCallJsStop
     */
    public void callJsStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Asks the page to stop its location handling. evaluateJavascript must run on the
                // UI thread, hence the runOnUiThread wrapper.
                webView.evaluateJavascript("javascript:appCallJsStop()", null);
            }
        });
    }

    /**
     * 把经纬度传给js的appCallJsInit
     */
    public void callJsInit() {
        // Builds, for example, {"latitude":"31.2","longitude":"121.5"}, producing the script
        // appCallJsInit({"latitude":"31.2","longitude":"121.5"}).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude",latitude);
            jsonObject.put("longitude",longitude);
            webView.evaluateJavascript("javascript:appCallJsInit("+ jsonObject+")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-runs the permission check first, which may restart location or open another dialog, and
     * then asks for confirmation. Choosing upload calls uploadLocation, which still rejects empty
     * coordinates.
     */
    public void showUploadDialog() {
        checkLocationPermission();
        uploadDialog = new AlertDialog.Builder(this).create();
        uploadDialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment_order_for_life, null);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        title.setText("温馨提示");
        TextView textContent = (TextView) dialogView.findViewById(R.id.textContent);
        textContent.setText("是否上传锚地坐标？");
        Button btnCancel = (Button) dialogView.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              uploadDialog.dismiss();
            }
        });
        Button btnUpload = (Button) dialogView.findViewById(R.id.enter);
        btnUpload.setText("上传");
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();
                uploadLocation();
            }
        });
        // The custom view is set on the window after show(), replacing the dialog's default
        // content. The transparent background lets the inflated layout's own shape show.
        Window window = uploadDialog.getWindow();
        window.setContentView(dialogView);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.transparent2));
    }

    public void showPermissionRetryDialog() {
        // Returns early while the dialog is already on screen, so repeated checks do not stack
        // copies.
        if (locationDialog != null && locationDialog.isShowing()) {
            return;
        }
        locationDialog = new AlertDialog.Builder(this).create();
        locationDialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment_order_for_life2, null);
        Button cancel = (Button) dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
            }
        });
        Button set = (Button) dialogView.findViewById(R.id.enter);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
                // Raising the count keeps it non-zero, so later checks do not show this dialog
                // again until something resets it.
                retryCount++;
                openLocationSettings(AnchorageLocationActivity.this);
            }
        });
        Window window = locationDialog.getWindow();
        window.setContentView(dialogView);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.transparent2));
    }

    public void showPermissionDeniedDialog() {
        // The same guard as the retry dialog applies here. The tip layout is visible only while
        // this dialog is up, and either button hides it again.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionTipLayout.setVisibility(View.VISIBLE);
        permissionDialog = new AlertDialog.Builder(this).create();
        permissionDialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment_order_for_life, null);
        TextView textContent = (TextView) dialogView.findViewById(R.id.textContent);
        textContent.setText("请设置星帆通获取定位权限\r\n小米手机请确保没有开启模糊定位功能");
        Button btnCancel = (Button) dialogView.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             permissionDialog.dismiss();
             // Declining tells the page to stop, since no position will arrive.
             callJsStop();
             permissionTipLayout.setVisibility(View.GONE);
            }
        });
        Button btnUpload = (Button)dialogView.findViewById(R.id.enter);
        btnUpload.setText("立即授权");
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                Intent mIntent = new Intent();
                // Opens this app's details page in system settings, where the user can grant the
                // permission. onResume re-checks on return.
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(mIntent);
                permissionTipLayout.setVisibility(View.GONE);
            }
        });

        Window window = permissionDialog.getWindow();
        window.setContentView(dialogView);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.transparent2));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(locationReceiver!=null){
            // Unregisters only when initData created the receiver. Location updates are stopped on
            // every destroy.
            unregisterReceiver(locationReceiver);
        }
        LocationHelper.getInstance(this).stopUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(permissionRequested) {
            checkLocationPermission();
            // checkLocationPermission alone only shows the denied dialog. When the permission is
            // still denied after returning, the page is also told to stop.
            int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if(hasLocationPermission== PackageManager.PERMISSION_DENIED){
                callJsStop();
            }
        }
    }

    /**
     * True when either the GPS provider or the network provider is enabled.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    public void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    protected void showToastMessage(String msg) {
        // Centered on screen instead of at the default toast position.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
