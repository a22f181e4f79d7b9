/*
 * Hosts the home screen: a WebView that loads a bundled HTML page, surrounded by native header
 * controls, with data fetched from the server through the shared Volley queue. Call order matters:
 * onCreateView runs initView, which reads preferences, binds views and starts the page load.
 * onActivityCreated then attaches listeners and requests hot search keywords. When the page
 * finishes loading, the WebViewClient calls loadHomePage, whose response drives the message badge,
 * lottery icon, gift banner, dialogs and a JavaScript call into the page. A main-thread Handler
 * rotates keyword tips and hides the stop-site tip. A timestamp in "user_info" limits that tip to
 * once per 48 hours.
 */
package com.zalbenia.android.jscf.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.zalbenia.android.jscf.activity.DaZhuanPanDetailActivity;
import com.zalbenia.android.jscf.activity.MessageCenterActivity;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.SearchGoodsActivity;
import com.zalbenia.android.jscf.activity.SetStopSiteActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.ActivityAdDialog;
import com.zalbenia.android.jscf.dialog.CouponReceiveDialog;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.response.HomeHotKeyData;
import com.zalbenia.android.jscf.response.HomeHotKeyVo;
import com.zalbenia.android.jscf.response.HomeMenuHttpResponse;
import com.zalbenia.android.jscf.response.HomeMenuListHttpResponse;
import com.zalbenia.android.jscf.response.LiveRoomInfo;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse;
import com.zalbenia.android.jscf.response.QualaTorData;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;
import com.umeng.analytics.MobclickAgent;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the platform android.app.Fragment, so its lifecycle callbacks come from the framework
 * class; the host activity must implement HomeListener, and initWebView also registers it with the
 * page as the JavaScript object "wst".
 */
public class HomeFragment extends Fragment {

    /**
     * Created and shown only when the home response carries an active-page image and
     * ApiConfig.isFirstLaunch is true.
     */
    private ActivityAdDialog adDialog;

    /**
     * Implemented by the host activity; loadHomePage calls onHomeDataLoaded with 0 after a
     * successful home response, before the data is pushed to the page.
     */
    public interface HomeListener{
        void onHomeDataLoaded(int type);
    }

    /**
     * Stays empty until a home response carries a non-null gift flag; it fills the banner text and
     * is also copied into ApiConfig.pageLimit.
     */
    private String noviceGiftAmount="";

    private CouponReceiveDialog birthdayDialog;

    /**
     * Kept as the server's string so it can be forwarded unchanged as the "msgNums" extra when the
     * message center opens; starts as "0".
     */
    private String msgNums = "0";

    private LinearLayout permissionLayout;

    private TextView redPacketTitle;

    private TextView redPacketMessage;

    private TextView messageCountText;

    /**
     * Assigned in onAttach by casting the activity, so it is set before any request callback uses
     * it.
     */
    HomeListener listener;

    private ToastUtil toast;

    private TextView hotSearchTips;

    private String stopSiteName = "";

    private AlertDialog alertDialog;

    private LinearLayout searchLayout;

    private TextView siteNameText;

    private ImageView activityIcon;

    private ImageView scanIcon;

    private TextView searchText;

    /**
     * Obtained from the lottery icon's background, which must be an AnimationDrawable or the cast
     * in showLotteryEntry throws.
     */
    AnimationDrawable bellAnimation;

    private RelativeLayout changeSiteLayout;

    private RelativeLayout messageLayout;

    private RelativeLayout stopSiteLayout;

    private RelativeLayout redPacketLayout;

    /**
     * Value 1 means an unclaimed gift, as checked in showNoviceGift; set from the server flag and
     * reset to 0 after a successful claim.
     */
    private int noviceGiftFlag;

    /**
     * Re-read from Application on every onResume; 0 makes the banner click do nothing, and 1
     * together with noviceGiftFlag 1 lets the banner show.
     */
    private int stationStatus;

    private RelativeLayout redPacketClose;

    private FullscreenChromeClient chromeClient;

    private RelativeLayout fullscreenContainer;

    /**
     * Index of the keyword currently shown in hotSearchTips; message 1001 advances it, and the
     * search text click uses it to choose the goods passed to the search screen.
     */
    private int hotKeyIndex = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Message 1000 hides the stop-site tip and records the time; message 1001 shows the next hot
     * keyword and posts itself again.
     */
    private Handler tipHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1000:
                    stopSiteLayout.setVisibility(View.GONE);
                    // Recording the hide time lets onResume and initView suppress the tip for the
                    // next 48 hours.
                    prefs.edit().putLong("set_stop_site_time", System.currentTimeMillis()).commit();
                    //隐藏停靠站提示浮层
                    break;
                case 1001:
                    // Example with three keywords: at index 2 the increment gives 3, which exceeds
                    // size-1 = 2, so the else branch wraps to 0. Both branches re-post 1001 after
                    // 3000 ms, so rotation continues until the message is removed.
                    hotKeyIndex++;
                    if(hotKeyIndex <= hotKeys.size() - 1 ){
                        hotSearchTips.setText(hotKeys.get(hotKeyIndex).getShowTips());
                        tipHandler.sendEmptyMessageDelayed(1001,3000);
                    }else{
                        hotKeyIndex = 0;
                        hotSearchTips.setText(hotKeys.get(hotKeyIndex).getShowTips());
                        tipHandler.sendEmptyMessageDelayed(1001,3000);
                    }
                    break;
            }

        }
    };

    /**
     * Inflated once in initView and returned from onCreateView.
     */
    private View rootView;
    private WebView webView;
    private PermissionDialog permissionDialog;
    private SharedPreferences prefs;
    /**
     * Replaced by each hot-key response; the response handler checks for null or empty before
     * starting rotation.
     */
    private List<HomeHotKeyData> hotKeys = new ArrayList<>();

    /**
     * Last category requested by loadCategoryGoods; "-1" until the first call.
     */
    public String categoryId = "-1";

    /**
     * Replaced by each successful home response and searched by findLiveRoom.
     */
    private List<LiveRoomInfo> liveRooms = new ArrayList<>();

    /**
     * Runs after onCreateView, so every view that initListeners touches has already been found in
     * initView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListeners();
        initData();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try
        {
            // A ClassCastException is rethrown with the activity's string form when the activity
            // does not implement HomeListener.
            listener = (HomeListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape is requested by FullscreenChromeClient while a custom view is shown; the
        // window flags hide the status bar in landscape and restore it in portrait.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflater and container are not used; initView inflates the layout itself and stores
        // it in rootView.
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared loading dialog in case a home request was still in flight when the
        // fragment was destroyed.
        dismissLoading();
        LogUtils2.DebugLog.logVerbose("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the tip is still showing when the view goes away, the time is stored as if it had
        // been closed, so it stays hidden for the next 48 hours.
        if(stopSiteLayout.getVisibility() == View.VISIBLE){
            prefs.edit().putLong("set_stop_site_time", System.currentTimeMillis()).commit();
        }
        webView.destroy();
        // Clears a pending auto-hide so the handler does not later touch the released tip layout
        // or write the timestamp a second time.
        if(tipHandler.hasMessages(1000)){
            tipHandler.removeMessages(1000);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils2.DebugLog.logVerbose("onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean pageLoaded;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1001 matches the one used in checkCameraPermission. The guide overlay is
        // hidden on both outcomes, and grantResults[0] holds the result for CAMERA, the only
        // permission requested.
        if (requestCode == 1001) {
            permissionLayout.setVisibility(View.GONE);
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openScanner();
            }else{
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Default 0 when the tip was never hidden. Example: hidden 10 hours ago gives 36,000,000
        // ms, which is under 172,800,000, so a visible tip is hidden again and its pending
        // auto-hide is cancelled.
        long leaveTime = prefs.getLong("set_stop_site_time",0);
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - leaveTime;
        // 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int before being compared with
        // the long.
        if(interval < 48 * 60 * 60 * 1000){
            if(stopSiteLayout.getVisibility() == View.VISIBLE){
                stopSiteLayout.setVisibility(View.GONE);
                //去掉handler消息
                if(tipHandler.hasMessages(1000)){
                    tipHandler.removeMessages(1000);
                }
            }
        }

        // After returning from search the flag is consumed and the label is left as it is. Every
        // other resume re-reads the site name, because the site chooser may have changed it.
        if(returningFromSearch){
            returningFromSearch = false;
        }else{
            stopSiteName = prefs.getString("stop_site_name", "兴隆洲");
            // Example: a 10-character name becomes its first 8 characters followed by "...".
            if(stopSiteName.length() >= 9){
                stopSiteName = stopSiteName.substring(0,8) + "...";
            }
            siteNameText.setText(stopSiteName);
        }
        // Refreshed on every resume because the banner click and showNoviceGift read it.
        stationStatus = ((Application)getActivity().getApplication()).getAppType();
    }

    /**
     * Set by both search entry clicks just before SearchGoodsActivity starts, and cleared by the
     * next onResume.
     */
    private boolean returningFromSearch = false;

    private void dismissLoading(){
        DialogManager.dismissLoadingDialog();
    }

    private void openScanner(){
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivity(intent);
    }

    /**
     * Resets the previous toast object before creating a new one with a 1000 duration.
     */
    private void showToast(String words){
        if(toast != null)
            toast.reset();
        toast = ToastUtil.show(getActivity(), words, 1000);
        ToastUtil.cancel();
    }

    private void initListeners(){
        // These views are bound in initView, so this method must run after onCreateView.
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                intent.putExtra("msgNums",msgNums);
                startActivity(intent);
            }
        });

        changeSiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 8 is sent as userState to SetStopSiteActivity, the same value the tip's change
                // link uses; the closed-site dialog sends 10086 instead.
                openSetStopSite(8);
            }
        });

        activityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DaZhuanPanDetailActivity.class);
                // The wheel screen is opened with an empty orderCode.
                intent.putExtra("orderCode","");
                startActivity(intent);
            }
        });

        redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While stationStatus is 0 the click is ignored; any other value triggers a claim
                // request.
                if(stationStatus == 0){
                    return;
                }else{
                    receiveNoviceGift();
                }
            }
        });

        redPacketClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initView(){

        // The stored stop_site_id, defaulting to "2", becomes ApiConfig.clientType, which the
        // hot-key, gift and category requests send as siteId; loadHomePage reads the preference
        // directly.
        prefs = getActivity().getSharedPreferences("user_info",Context.MODE_PRIVATE);
        ApiConfig.clientType = prefs.getString("stop_site_id", "2");
        // Inflated with a null parent, so no container layout params are applied to the root.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        permissionLayout = rootView.findViewById(R.id.layout_permission_guide);
        redPacketLayout = rootView.findViewById(R.id.layout_red_packet);
        redPacketClose = rootView.findViewById(R.id.layout_red_close);
        changeSiteLayout = rootView.findViewById(R.id.layout_change_site);

        searchLayout = rootView.findViewById(R.id.llSearch);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returningFromSearch = true;
                Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
                startActivity(intent);
            }
        });

        webView = rootView.findViewById(R.id.web_home);
        activityIcon = rootView.findViewById(R.id.iv_ac);
        scanIcon = rootView.findViewById(R.id.iv_scan);
        hotSearchTips = rootView.findViewById(R.id.tv_hot_search_tips);

        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics attributes for the scan click; the phone number is added only when it
                // is non-empty.
                Map<String ,String> map = new HashMap<>();
                map.put("memberId",""+Application.getInstance().getMemberId());
                map.put("stationId",Application.getInstance().getStationId());
                map.put("shipName",Application.getInstance().getShipName());
                String mobile = Application.getInstance().getPhone();
                if(!TextUtils.isEmpty(mobile)){
                    map.put("phoneNumber",mobile);
                }
                MobclickAgent.onEvent(getActivity(), "caseHome05", map);
                // The event is logged before the permission check, so it is counted whether or not
                // the scanner opens.
                checkCameraPermission();
            }
        });
        fullscreenContainer = rootView.findViewById(R.id.fullscreen_custom_content);
        // JavaScript is enabled here and again inside initWebView.
        webView.getSettings().setJavaScriptEnabled(true);

        initWebView();

        // Set after initWebView has already called loadUrl for the local page.
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        messageLayout = rootView.findViewById(R.id.layout_message);
        siteNameText = rootView.findViewById(R.id.tv_site_name);
        messageCountText = rootView.findViewById(R.id.tv_count);
        searchText = rootView.findViewById(R.id.tvSearch);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returningFromSearch = true;
                Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
                // Passes the goods of the keyword currently shown; the bound check keeps the index
                // in range when the list is empty or was replaced by a shorter one.
                if(hotKeys != null && hotKeyIndex < hotKeys.size()){
                    intent.putExtra("search",hotKeys.get(hotKeyIndex).getTipGoods());
                }
                startActivity(intent);
            }
        });
        // Shown at creation without truncation; onResume later applies the 8-character cut.
        String name = prefs.getString("stop_site_name", "兴隆洲");
        siteNameText.setText(name);
        redPacketTitle = rootView.findViewById(R.id.tv_red_packet_title);
        redPacketMessage = rootView.findViewById(R.id.tv_red_packet_message);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        stopSiteLayout = rootView.findViewById(R.id.layout_stop_site_tip);
        TextView stopSiteChange = rootView.findViewById(R.id.tv_change_stop_site);
        ImageView closeTip = rootView.findViewById(R.id.iv_close);
        // A manual close stores the same timestamp as the automatic hide, starting the 48-hour
        // quiet period.
        closeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSiteLayout.setVisibility(View.GONE);
                prefs.edit().putLong("set_stop_site_time", System.currentTimeMillis()).commit();
            }
        });
        stopSiteChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetStopSiteActivity.class);
                intent.putExtra("userState",8);
                // Uses userState 8 and request code 1, the same values openSetStopSite(8) sends
                // from the header.
                startActivityForResult(intent,1);
            }
        });
        //启动一个handler来检查停靠站的提示是否需要显示
        long leaveTime = prefs.getLong("set_stop_site_time",0);
        // 0 means the tip was never hidden, so a first launch shows no tip. After 48 hours it
        // shows again and hides itself after 2 * 60 * 1000 = 120,000 ms through message 1000.
        if(leaveTime != 0){
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - leaveTime;
            if(interval >= 48 * 60 * 60 * 1000){
                stopSiteLayout.setVisibility(View.VISIBLE);
                tipHandler.sendEmptyMessageDelayed(1000,2 * 60 * 1000);
            }
        }


    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(){
        // Configures the WebView before the local index page is loaded at the end of this method.
        WebSettings webSettings = webView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        //设置js可以开启window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Kept in a field; it moves HTML5 fullscreen views in and out of fullscreenContainer.
        chromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished load, including asset pages opened through
                // shouldOverrideUrlLoading, and each run requests home data with channel "1".
                loadHomePage("1");

                // Turns automatic image loading on if it is currently off.
                if(!webView.getSettings().getLoadsImagesAutomatically()){
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                pageLoaded = true;
                LogUtils2.DebugLog.logVerbose("----------本地网页加载成功");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Asset URLs stay in this WebView. Any other URL is handed to the system as
                // ACTION_VIEW, and a missing handler is only logged. Returning true in both cases
                // means the WebView never loads a non-asset URL by itself.
                if(isAssetUrl(url)){
                    view.loadUrl(url);
                    return true;
                }
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch (ActivityNotFoundException e){
                    e.printStackTrace();
                }
                return true;
            }
        });

        // The host activity object is exposed to page scripts as "wst"; it is registered before
        // the page loads.
        webView.addJavascriptInterface(getActivity(),"wst");
        // The extra slash is tolerated because isAssetUrl strips every leading slash from the
        // path.
        webView.loadUrl("file:////android_asset/html/index.html");
    }

    private static boolean isAssetUrl(String url){
        if(url == null){
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if(!"file".equalsIgnoreCase(uri.getScheme()) || path == null){
            return false;
        }
        while(path.startsWith("/")){
            path = path.substring(1);
        }
        return path.startsWith("android_asset/") && !path.contains("..");
    }

    private void showLoading(){
        // getActivity is checked again after creating the dialog because the fragment may detach
        // at any time.
        if(getActivity() != null) {
            Dialog dialog = DialogManager.showLoadingDialog(getActivity());
            if(dialog != null && getActivity() != null){
                dialog.show();
            }
        }
    }

    private void showNoviceGift(String amount){
        // The banner shows only when both values are 1. Example: amount "10" puts 10 into both the
        // title and the message; in every other case the banner is hidden.
        if(stationStatus == 1 && noviceGiftFlag == 1 ){
            redPacketLayout.setVisibility(View.VISIBLE);
            redPacketTitle.setText("您有"+amount+"元新人红包未领取哦～");
            redPacketMessage.setText("注册成为云帆集市会员，"+amount+"元新手礼包即可立即领取！");
        }else{
            redPacketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search of the last home response's rooms; returns null on no match or an empty list,
     * and liveId must be non-null because equals is called on it.
     */
    public LiveRoomInfo findLiveRoom(String liveId){

        for(LiveRoomInfo info : liveRooms){
            if(liveId.equals(info.getActivityId())){
                return info;
            }
        }
        return null;
    }

    /**
     * Handles HTML5 fullscreen: the page's custom view is moved into fullscreenContainer in
     * landscape, and the WebView is restored in portrait when it is hidden.
     */
    private class FullscreenChromeClient extends WebChromeClient {
        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onHideCustomView() {
            // The WebView is made visible again even when no custom view is held.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            // The WebView is told the view is gone before the reference is cleared. Returning to
            // portrait triggers onConfigurationChanged, which restores the status bar.
            customViewCallback.onCustomViewHidden();
            customView = null;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view is held at a time; a second one is refused at once through its
            // own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            fullscreenContainer.addView(customView);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void checkCameraPermission(){
        int permision = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA);
        if(permision != PackageManager.PERMISSION_GRANTED){
            permissionLayout.setVisibility(View.VISIBLE);
            //弹框提示去设置里面申请
            if(!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)
                    && prefs.getBoolean("camera_permission_requested", false)){
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after the user blocks future prompts. The stored flag separates the two: once a
                // request has been made, a false rationale leads to the settings dialog.
                showPermissionDialog();
            }else{
                // The flag is stored before requesting, so later denials can be told apart from
                // the first run.
                prefs.edit().putBoolean("camera_permission_requested", true).apply();
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            }
        }else{
            openScanner();
        }
    }

    public void showPermissionDialog() {
        // A new dialog is built on each call. Both buttons dismiss it and hide the guide overlay;
        // cancel also shows a toast.
        permissionDialog = new PermissionDialog(getActivity(), "未允许云帆集市使用相机", "请设置云帆集市获取相机权限");
        permissionDialog.setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onConfirm() {
                permissionDialog.dismiss();
                permissionLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                permissionDialog.dismiss();
                permissionLayout.setVisibility(View.GONE);
                ToastUtils.show(getActivity(),"未获取到使用相机权限，请授权后再使用");
            }
        });
        permissionDialog.show();
    }

    private void initData(){
        // Only hot keywords are requested here; home data waits until the local page has finished
        // loading.
        loadHotKeys();
    }

    public void loadHotKeys() {
        JSONObject requestData = new JSONObject();
        try{
            requestData.put("siteId",ApiConfig.clientType);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // POSTs siteId as JSON; the response replaces hotKeys.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.hotSoKeywordV2Url(), requestData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose("hotSearchV2:" + response.toString());
                HomeHotKeyVo hotKeyVo = JsonUtils.fromJson(response.toString(), HomeHotKeyVo.class);
                hotKeys = hotKeyVo.getData();
                // Pending rotation is removed before restarting, so repeated loads do not run two
                // rotation chains at once.
                if(tipHandler.hasMessages(1001)){
                    tipHandler.removeMessages(1001);
                }
                if(hotKeys != null && hotKeys.size() > 0){
                    // The first tip appears at once and the next one after 3000 ms.
                    hotSearchTips.setText(hotKeys.get(0).getShowTips());
                    tipHandler.sendEmptyMessageDelayed(1001,3000);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

                // All requests in this class send the same JSON Accept and Content-Type headers.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * channel only reaches the JavaScript call; the request body always sends channelId "1".
     */
    public void loadHomePage(final String channel) {
        if(getActivity() == null){
            return;
        }
        showLoading();
        Application application = (Application) getActivity().getApplication();

        JSONObject data = new JSONObject();
        try{
            data.put("channelId","1");
            // siteId comes from the stored preference rather than ApiConfig.clientType.
            data.put("siteId",prefs.getString("stop_site_id", "2"));
            data.put("memberId",application.getMemberId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        JsonObjectRequest homeRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.homePageV2Url(), data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                LogUtils2.DebugLog.logVerbose("homepage出参："+result);
                dismissLoading();
                // The loading dialog is dismissed first; then the callback stops if the fragment
                // detached while the request was in flight.
                if(getActivity() == null){
                    return;
                }
                HomeMenuHttpResponse homeResponse = JsonUtils.fromJson(result, HomeMenuHttpResponse.class);
                String code = homeResponse.getCode();
                // "0000" is success, "2301" opens the closed-site dialog, and any other code shows
                // the server message and replays the cached home JSON to the page.
                if(code.equals("0000")){

                    liveRooms = homeResponse.getData().getRoomList().getList();
                    QualaTorData qualaTorData = homeResponse.getData().getQualatorData();
                    String giftFlag = homeResponse.getData().getHasNoviceGiftData().getFlag();
                    // Flag and amount are updated only when the flag is present; otherwise the
                    // previous values remain.
                    if(giftFlag != null){
                        noviceGiftFlag = Integer.parseInt(giftFlag);
                        noviceGiftAmount = homeResponse.getData().getHasNoviceGiftData().getAmount();
                    }
                    int status = homeResponse.getData().getLottDoorData().getDoor();
                    showLotteryEntry(status);
                    ApiConfig.userName = homeResponse.getData().getCsPhoneRemarks();

                    msgNums = homeResponse.getData().getMsgsData().getMsgNums();
                    // Example: "0" makes the badge INVISIBLE, which keeps its space; "120" shows
                    // "99+"; "5" shows "5".
                    int msgNumCount = Integer.valueOf(msgNums);
                    if(msgNumCount == 0){
                        messageCountText.setVisibility(View.INVISIBLE);
                    }else{
                        messageCountText.setVisibility(View.VISIBLE);
                        if(msgNumCount > 99){
                            messageCountText.setText("99+");
                        }else{
                            messageCountText.setText(""+msgNums);
                        }
                    }
                    // The whole raw response is cached so both failure paths can give the page the
                    // last good data.
                    SharedPreferences settings = getActivity().getSharedPreferences("home_page_json",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("home_page_json",response.toString());
                    editor.commit();
                    SharedPreferences prefers = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    // Stores the member code under "openUserId" in the same "user_info" file that
                    // holds the site settings.
                    prefers.edit().putString("openUserId",qualaTorData.getWdMemberCode()).commit();

                    if(homeResponse.getData().getHasLive().getList().size() > 0){
                        ApiConfig.isUpdating = true;
                    }

                    // The listener runs before the raw response text is spliced into the page call
                    // as a JavaScript object literal, followed by channel.
                    listener.onHomeDataLoaded(0);
                    //调用js方法，传递result
                    callJsHomePageData(result,channel);

                    ApiConfig.pageLimit = noviceGiftAmount;

                    showNoviceGift(noviceGiftAmount);

                    HomeMenuListHttpResponse.ActivePage activePage = homeResponse.getData().getActivePage();
                    if(activePage != null && activePage.getImg() != null){
                        // Gated on ApiConfig.isFirstLaunch, which this class only reads.
                        if(ApiConfig.isFirstLaunch){
                            adDialog = new ActivityAdDialog(getActivity());
                            LogUtils2.DebugLog.logVerbose("activePage.getImg():" + activePage.getImg());
                            adDialog.setImageUrl(activePage.getImg());
                            adDialog.setLinkUrl(activePage.getHref());
                            adDialog.show();
                        }
                    }

                    HomeMenuListHttpResponse.IsBirthdayMember birthdayMember = homeResponse.getData().getIsBirthdayMember();

                    // The coupon dialog opens only when isBirthday equals "2", greeting with the
                    // member level name.
                    if(birthdayMember != null && "2".equals(birthdayMember.getIsBirthday())){
                        birthdayDialog = new CouponReceiveDialog(getActivity());
                        birthdayDialog.setGreeting(birthdayMember.getMemberLevelName());
                        birthdayDialog.show();
                    }

                }else if("2301".equals(code)){
                    // false builds the closed-site variant, whose button leads to the site
                    // chooser.
                    showSiteDialog(false);
                }else{
                    showToast(homeResponse.getMsg());

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("home_page_json",Context.MODE_PRIVATE);
                    // "{}" is the default when nothing is cached, so the page then receives an
                    // empty object.
                    String home_page_json = sharedPreferences.getString("home_page_json","{}");

                    webView.evaluateJavascript("javascript:appCallJSTellHomePageAllJSONData(" + home_page_json +","+channel+")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                dismissLoading();
                if(getActivity() == null){
                    return;
                }

                // Network failures use the same cached fallback, but this call passes only the
                // JSON argument.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("home_page_json",Context.MODE_PRIVATE);
                String home_page_json = sharedPreferences.getString("home_page_json","{}");

                webView.evaluateJavascript("javascript:appCallJSTellHomePageAllJSONData(" + home_page_json + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });

                // A toast appears only for timeout, no-connection and server errors; other Volley
                // errors are only logged.
                if(error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof ServerError){
                    showToast(getResources().getString(R.string.request_error_retry));
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(homeRequest);
    }

    private void showLotteryEntry(int status){
        // Status 1 shows the icon and starts its background animation; any other value hides it.
        if(status == 1){
            activityIcon.setVisibility(View.VISIBLE);
            bellAnimation = (AnimationDrawable) activityIcon.getBackground();
            bellAnimation.start();
        }else{
            activityIcon.setVisibility(View.GONE);
        }
    }

    /**
     * loadHomePage passes the full response text as delayIds. Both arguments are inserted
     * unquoted, so channel "1" reaches the script as the number 1.
     */
    private void callJsHomePageData(String delayIds, String channel){
        webView.evaluateJavascript("javascript:appCallJSTellHomePageAllJSONData("+delayIds+","+channel+")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * goodsId is inserted without quotes, so "123" arrives in the script as the number 123.
     */
    public void notifyCancelAppoint(String goodsId){
        webView.evaluateJavascript("javascript:appCallJsCancelAppoint("+ goodsId +")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * Built as a JSON object, so goodsId and hasMark reach the script as quoted strings, unlike
     * the other notify methods.
     */
    public void refreshGoodCollection(String goodsId,String hasMark){

        JSONObject data = new JSONObject();
        try{
            data.put("goodsId",goodsId);
            data.put("hasMark",hasMark);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // A null callback means the script's return value is ignored.
        webView.evaluateJavascript("javascript:appCallJsRefreshGoodCollection("+ data.toString() +")",null);

    }

    /**
     * type is forwarded as userState with request code 1: 8 from the header and 10086 from the
     * closed-site dialog.
     */
    private void openSetStopSite(int type){

        Intent intent = new Intent(getActivity(), SetStopSiteActivity.class);
        intent.putExtra("userState",type);
        startActivityForResult(intent,1);
    }

    /**
     * With show true the button only dismisses the dialog. With false the title is hidden, the
     * texts change, and the button also opens the site chooser with 10086. The dialog cannot be
     * cancelled by back or outside touches.
     */
    private void showSiteDialog(boolean show){
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_get_red_packets_failed, null);
        TextView confirm = view.findViewById(R.id.btn_confirm_dialog);
        TextView titleLabel = view.findViewById(R.id.tv_title);
        TextView messageLabel = view.findViewById(R.id.tv_message);
        if(!show){
            titleLabel.setVisibility(View.GONE);
            confirm.setText("选择停靠站点");
            messageLabel.setText("此站点暂时关闭，请选择其它站点购物，对您造成不便，敬请谅解!");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(show){
                    alertDialog.dismiss();
                }else{
                    alertDialog.dismiss();
                    openSetStopSite(10086);
                }
            }
        });
        alertDialog.show();
        // The content view is set after show(), using margins of 50 px on each side.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.secret_shape1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        params.setMargins(50,0,50,0);
        window.setContentView(view,params);
    }

    /**
     * Called from the banner click when stationStatus is non-zero; sends channel, member and
     * ApiConfig.clientType as siteId.
     */
    public void receiveNoviceGift() {

        JSONObject data = new JSONObject();
        try{
            data.put("channelId","1");
            data.put("memberId",((Application)getActivity().getApplication()).getMemberId());
            data.put("siteId",ApiConfig.clientType);
            LogUtils2.DebugLog.logVerbose(data.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        JsonObjectRequest getRedPacketsRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getNoviceGiftUrl(), data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                CommonHttpResponse giftResponse = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);

                String code = giftResponse.getCode();
                // On success the banner is hidden and the flag cleared until a later home response
                // sets it again, then the red packet list opens.
                if(code.equals("0000")){
                    redPacketLayout.setVisibility(View.GONE);
                    noviceGiftFlag = 0;

                    showToast("领取红包成功，请进入我的红包查看~");
                    Intent intent = new Intent(getActivity(), MyRedbagActivity.class);
                    startActivity(intent);
                }else{
                    showToast(giftResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the user sees no message.
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(getRedPacketsRequest);
    }

    public void notifyAppointSucceed(String goodsId) {
        webView.evaluateJavascript("javascript:appCallJsAppointSucceed("+goodsId+")",new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    public void notifyCollectionGood(String goodsId) {
        webView.evaluateJavascript("javascript:appCallJsCollectionGood("+goodsId+")",null);
    }

    /**
     * loadCategoryGoods passes the whole response JSON as goodsId, spliced unquoted as the first
     * script argument.
     */
    public void setBottomGoodsData(String goodsId,String status){
        webView.evaluateJavascript("javascript:appCallJsSetBottomGoodsData("+goodsId+","+status+")",new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * Stores cateId in categoryId before the request; flagType is sent as "page", and markFlag is
     * forwarded to the page as status.
     */
    public void loadCategoryGoods(String flagType,String cateId,String markFlag){
        categoryId = cateId;
        JSONObject data = new JSONObject();
        try{
            data.put("categoryId",categoryId);
            data.put("page",flagType);
            data.put("siteId", ApiConfig.clientType);
            data.put("memberId",Application.getInstance().getMemberId());
            LogUtils2.DebugLog.logVerbose(data.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.hotCategoryGoodsUrl(), data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose("getSearchListTask："+response.toString() + "        -----");

                SearchGoodsListHttpResponse failedSearch = JsonUtils.fromJson(response.toString(), SearchGoodsListHttpResponse.class);

                String code = failedSearch.getCode();
                if(code.equals("0000")){
                    // On success the raw response text goes to the page with markFlag through
                    // setBottomGoodsData.
                    setBottomGoodsData(response.toString(),markFlag);

                }else{
                    showToast(failedSearch.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                // Unlike loadHomePage, every failure here shows the retry toast.
                showToast(getResources().getString(R.string.request_error_retry));
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
