/*
 * Runs the home screen: a WebView shows a page bundled in the app's assets, and native widgets
 * around it show the stop-site name, a search hint, a message badge, a lucky-wheel icon, a
 * new-member red-packet banner and a stop-site reminder popup. Each time the page finishes
 * loading, getHomeButtonsTask posts a home-page request and hands the JSON to the page through a
 * JavaScript function. On failure it replays the last successful JSON, which is cached in
 * preferences. The "user_info" preferences (stop-site id and name, reminder timestamp) and static
 * Constants fields keep this screen in step with other screens. The host activity must implement
 * OnArticleSelectedListener, and the lifecycle runs onAttach, then onCreateView, onActivityCreated
 * and onResume.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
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

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.DaZhuanPanDetailActivity;
import com.zalbenia.android.jscf.activity.MessageCenterActivity;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.ProductSearchActivity;
import com.zalbenia.android.jscf.activity.SetStopSiteActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.response.HomeMenuHttpResponse;
import com.zalbenia.android.jscf.response.HotKeyVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.WaitingDialog;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android fragment that owns the home WebView and its native header. It talks to the server only
 * through the app-wide Volley queue.
 */
public class HomeActivityHomeFragment extends Fragment {
    private View thisView;
    private LinearLayout llCam;
    private RelativeLayout ll_pop, rl, mLayout;
    private WebView homePageWebView;
    private MyWebChromeClient mMyWebChromeClient;
    private ImageView gif2DaZhuanPan;
    private RelativeLayout go2HongBaoPage;
    private LinearLayout index_top_logo;
    private TextView tv01, tv02;
    private TextView local_name;
    private TextView default_search;
    private RelativeLayout rl_messageCenter;
    private TextView iv_noMessageNum;
    private TextView iv_messageNum;
    private SharedPreferences sp;
    private AlertDialog alertDialog;
    private CustomToast customToast;
    /**
     * Message id used to hide the stop-site reminder popup automatically, 120 seconds after
     * initView shows it.
     */
    private final int DISMISSDIALOG = 1000;
    /**
     * 48 h × 3600 s × 1000 ms = 172800000. The popup is shown again only once at least this long
     * has passed since set_stop_site_time.
     */
    private final int CACHE_TIME = 172800000;    //缓存过期时间两天
    /**
     * Runs on the thread that builds the fragment. On DISMISSDIALOG it does the same as pressing
     * the popup's cancel icon: it hides the popup and stamps the current time, so the two-day wait
     * starts again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISMISSDIALOG) {
                ll_pop.setVisibility(View.GONE);
                // commit() writes synchronously, so the timestamp is stored before onResume or
                // initView read it again.
                sp.edit().putLong("set_stop_site_time", System.currentTimeMillis()).commit();
            }
        }
    };

    /**
     * Hides any toast this fragment is still showing before making a new one, so quick successive
     * messages replace each other instead of queuing up.
     */
    private void showToast(String msg) {
        if (customToast != null) {
            customToast.hide();
        }
        customToast = CustomToast.makeText(getActivity(), msg, 1000);
        customToast.show();
    }

    /**
     * Closes the waiting dialog that showDialog opened through ProgressDialogTools.
     */
    private void dismissDialog() {
        ProgressDialogTools.stopMyProgressDlg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A popup still on screen when the view goes away counts as seen. Without this stamp it
        // would show up again the next time the view is built.
        if(ll_pop.getVisibility()==View.VISIBLE){
            sp.edit().putLong("set_stop_site_time", System.currentTimeMillis()).commit();
        }
        // The WebView belongs to this view, so it is destroyed here with it.
        homePageWebView.destroy();
        // A pending auto-dismiss would otherwise touch ll_pop after its view has been destroyed.
        if(handler.hasMessages(DISMISSDIALOG)){
            handler.removeMessages(DISMISSDIALOG);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        L.e("onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.e("onDetach");
    }

    /**
     * Shows the waiting dialog only while attached. getHomeButtonsTask calls it before each
     * request, and its response and error callbacks close it.
     */
    private void showDialog() {
        if (getActivity() != null) {
            WaitingDialog progressDialog = ProgressDialogTools.createMyProgress(getActivity());
            if (progressDialog != null && getActivity() != null) {
                progressDialog.show();
            }
        }
    }


    /**
     * Copied from Application.getLoginState() in each onResume. The banner click claims a gift
     * only when this is non-zero, and the banner is shown only when it is 1.
     */
    private int isLogin;
    /**
     * Set from the home response's novice-gift flag and reset to 0 after a successful claim. A
     * value of 1 lets the banner show.
     */
    private int isReadyGetLiBao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is ignored, because initView inflates the layout with no parent. Building
        // the view also starts loading the web page.
        initView();
        return thisView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners and the hot-search request wait until the activity exists, because both use
        // getActivity().
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the popup is visible but the stored timestamp is less than two days old (for example,
        // the site was just set on another screen), hide it and cancel its auto-dismiss.
        long l = sp.getLong("set_stop_site_time", 0);
        if(System.currentTimeMillis()-l<CACHE_TIME&&ll_pop.getVisibility()==View.VISIBLE){
            ll_pop.setVisibility(View.GONE);
            if (handler.hasMessages(DISMISSDIALOG)){
                handler.removeMessages(DISMISSDIALOG);
            }
        }
        // Coming back from the search screen, the station label and home data are not refreshed.
        // The flag is cleared, so only that one resume is skipped.
        if(isSearchClick){
            isSearchClick = false;
        }else{
            // The station may have changed on SetStopSiteActivity, so the name is read again.
            // Names of 9 or more characters are cut to 8 plus "...". A 10-character name shows its
            // first 8 characters and "...", and an 8-character name is shown unchanged.
            lastStation = sp.getString("stop_site_name", "兴隆洲");
            if(lastStation.length()>=9){
                lastStation = lastStation.substring(0, 8) + "...";
            }
            local_name.setText(lastStation);
            // Reload only when Constants.index is 0, the page has loaded (the result is pushed
            // into it), and another screen has set isChangeSite to 1. Resetting it to 0 means one
            // reload per change.
            if(Constants.index==0&&isWebFinished&&Constants.isChangeSite==1){
                getHomeButtonsTask();
                Constants.isChangeSite=0;
            }
        }
        // The login state is refreshed on every resume, because login can happen on other screens.
        isLogin = ((com.zalbenia.android.jscf.application.Application) getActivity().getApplication()).getLoginState();
    }

    private boolean isWebFinished = false;
    private boolean isSearchClick = false;

    /**
     * With isCanDismiss false, the title is hidden, the button text and message are replaced, and
     * pressing the button dismisses the dialog and opens the station picker with userState 10086.
     * With true, the button only dismisses. setCancelable(false) means back or an outside tap
     * cannot close it.
     */
    private void showStationDialog(final boolean isCanDismiss) {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_station, null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        if(!isCanDismiss){
            tv_title.setVisibility(View.GONE);
            tv_cancel.setText("选择停靠站点");
            tv_content.setText("此站点暂时关闭，请选择其它站点购物，对您造成不便，敬请谅解!");
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCanDismiss){
                    alertDialog.dismiss();
                }else{
                    alertDialog.dismiss();
                    goSelectStationActivity(10086);
                }
            }
        });
        // The window's content is set after show(), replacing the dialog's own layout with
        // dialogView. The margins are 50 raw pixels on each side.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.color.translate));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = 50;
        llp.setMargins(margin, 0, margin, 0);
        window.setContentView(dialogView, llp);
    }

    private void initView() {
        // "user_info" preferences are shared with other screens. SITE_ID falls back to "2" when no
        // stop site has been chosen and is static, so the hot-search and gift requests can read
        // it.
        sp = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Constants.SITE_ID = sp.getString("stop_site_id", "2");
        thisView = LayoutInflater.from(getActivity()).inflate(R.layout.home_activity_home_fragment, null);
        go2HongBaoPage = (RelativeLayout) thisView.findViewById(R.id.go2HongBaoPage);
        rl = (RelativeLayout) thisView.findViewById(R.id.rl);
        index_top_logo = (LinearLayout) thisView.findViewById(R.id.index_top_logo);
        llCam = (LinearLayout) thisView.findViewById(R.id.llCam);
        homePageWebView = (WebView) thisView.findViewById(R.id.homePageWebView);
        gif2DaZhuanPan = (ImageView) thisView.findViewById(R.id.gif2DaZhuanPan);
        mLayout = (RelativeLayout) thisView.findViewById(R.id.rl_top);
        homePageWebView.getSettings().setJavaScriptEnabled(true);
        // initWebView also calls loadUrl, which returns before the page finishes. The views found
        // below are therefore bound before onPageFinished starts getHomeButtonsTask.
        initWebView();
        homePageWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        rl_messageCenter = (RelativeLayout) thisView.findViewById(R.id.rl_messageCenter);
        local_name = (TextView) thisView.findViewById(R.id.local_name);
        iv_noMessageNum = (TextView) thisView.findViewById(R.id.iv_noMessageNum);
        iv_messageNum = (TextView) thisView.findViewById(R.id.iv_messageNum);
        // Same 8-character truncation as in onResume.
        String lastStation = sp.getString("stop_site_name", "兴隆洲");
        if (lastStation.length() >= 9) {
            lastStation = lastStation.substring(0, 8) + "...";
        }
        local_name.setText(lastStation);
        default_search = (TextView) thisView.findViewById(R.id.default_search);
        tv01 = (TextView) thisView.findViewById(R.id.tv01);
        tv02 = (TextView) thisView.findViewById(R.id.tv02);
        //固定webview字体大小，避免系统设置里修改字体大小后页面显示发生变化
        homePageWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        ll_pop = (RelativeLayout) thisView.findViewById(R.id.ll_pop);
        TextView tv_go_set = (TextView) thisView.findViewById(R.id.tv_go_set);
        ImageView iv_cancel = (ImageView) thisView.findViewById(R.id.iv_cancel);
        // Closing the popup stamps the time, so it stays hidden for the next two days.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pop.setVisibility(View.GONE);
                sp.edit().putLong("set_stop_site_time",System.currentTimeMillis()).commit();
            }
        });
        // Opens the station picker with userState 8 and request code 1, the same as
        // goSelectStationActivity(8).
        tv_go_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SetStopSiteActivity.class);
                intent.putExtra("userState",8);
                startActivityForResult(intent,1);
            }
        });
        // A zero timestamp means the popup has never been stamped, so it is not shown. Otherwise
        // it shows once two days have passed and hides itself after 120000 ms, which is two
        // minutes.
        long l = sp.getLong("set_stop_site_time", 0);
        if (l != 0) {
            if (System.currentTimeMillis() - l >= CACHE_TIME) {
                ll_pop.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(DISMISSDIALOG, 120000);
            }
        }
    }

    private void initListener() {
        rl_messageCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到消息列表
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                // msgNums holds the count from the last home response, or "0" before any response.
                intent.putExtra("msgNums", msgNums);
                startActivity(intent);
            }
        });
        index_top_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userState 8 marks a normal station change. The closed-station dialog sends 10086
                // instead.
                goSelectStationActivity(8);
            }
        });
        llCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving so onResume skips its refresh on return. Request code 1000
                // separates this from the station picker's code 1.
                isSearchClick = true;
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        gif2DaZhuanPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(getActivity(), DaZhuanPanDetailActivity.class);
                // An empty order code is passed when the wheel is opened from the home icon.
                it.putExtra("orderCode","");
                startActivity(it);
            }
        });
        go2HongBaoPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isLogin is 0, tapping the banner does nothing.
                if(isLogin!=0){
                    getHongBaoNow();
                }
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping rl hides the banner without claiming the gift.
                go2HongBaoPage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The chosen station is picked up afterwards in onResume, from preferences and
     * Constants.isChangeSite.
     */
    private void goSelectStationActivity(int i){
        Intent intent = new Intent(getActivity(), SetStopSiteActivity.class);
        intent.putExtra("userState",i);
        startActivityForResult(intent,1);
    }

    private void initData() {
        getHotSearchData();
    }

    /**
     * Posts channelId "1", the member id and SITE_ID to the novice-gift URL. On code "0000" it
     * hides the banner, clears isReadyGetLiBao, shows a toast and opens MyRedbagActivity. Any
     * other code shows the server's message. Network errors are only logged.
     */
    public void getHongBaoNow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelId", "1");
            jsonObject.put("memberId",((com.zalbenia.android.jscf.application.Application) getActivity().getApplication()).getMemberId());
            jsonObject.put("siteId",Constants.SITE_ID);
            L.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.GET_NOVICE_GIFT_SERVER_URL(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                L.e(response.toString() + "        -----");
                CommonHttpResponse getHongBaoResponse = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                String code = getHongBaoResponse.getCode();
                if(code.equals("0000")){
                    go2HongBaoPage.setVisibility(View.GONE);
                    isReadyGetLiBao =0;
                    showToast("领取红包成功，请进入我的红包查看~");
                    Intent intent = new Intent(getActivity(), MyRedbagActivity.class);
                    startActivity(intent);
                }else{
                    showToast(getHongBaoResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };
        // Volley delivers the listener callbacks on the main thread, so they can update views
        // directly.
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * On code "0000", the first hot keyword becomes the search box hint, and an empty list falls
     * back to the default hint. Another code also sets the default hint. A network error leaves
     * the hint as it was.
     */
    private void getHotSearchData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", Constants.SITE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.HOT_SEARCH_SERVER_URL(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                L.e(response.toString() + "        -----");
                HotKeyVo hotKeyVo = JsonUtils.fromJson(response.toString(), HotKeyVo.class);
                String code = hotKeyVo.getCode();
                if(code.equals("0000")){
                    if(!hotKeyVo.getData().getList().isEmpty()){
                        default_search.setHint(hotKeyVo.getData().getList().get(0).toString());
                    }else{
                        default_search.setHint("请输入您想要的商品");
                    }
                }else{
                    default_search.setHint("请输入您想要的商品");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Called from onPageFinished and from onResume after a site change. The site id comes straight
     * from preferences (default "2"), not from Constants.SITE_ID.
     */
    public void getHomeButtonsTask() {
        if (getActivity() == null) {
            return;
        }
        showDialog();
        Application application = (Application) getActivity().getApplication();
        JSONObject object = new JSONObject();
        try {
            object.put("channelId", "1");
            object.put("siteId", sp.getString("stop_site_id", "2"));
            object.put("memberId", application.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e("homePage：入参："+object.toString());
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, Constants.GET_HOMEPAGE_DETAIL_SERVER_URL(), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                L.e("homepage出参："+response.toString());
                HomeMenuHttpResponse resp = JsonUtils.fromJson(response.toString(), HomeMenuHttpResponse.class);
                String code = resp.getCode();
                // The dialog is closed before the attachment check, so it does not stay up when
                // the fragment has gone.
                dismissDialog();
                if (getActivity() == null || getView() == null) {
                    return;
                }
                if(code.equals("0000")) {
                    // A null flag keeps the previous isReadyGetLiBao and amount.
                    String flag = resp.getData().getHasNoviceGiftData().getFlag();
                    if (flag != null) {
                        isReadyGetLiBao = Integer.parseInt(flag);
                        amount = resp.getData().getHasNoviceGiftData().getAmount();
                    }
                    // door 1 shows and animates the wheel icon; any other value hides it.
                    int flagDZP = resp.getData().getLottDoorData().getDoor();
                    isDisplayDazhuanpanEnterIcon(flagDZP);
                    msgNums = resp.getData().getMsgsData().getMsgNums();
                    // A count of "0" hides the number, and the no-message marker shows only when
                    // login state is 0. Larger counts show "99+" at size 8, so "150" shows as
                    // "99+", while "7" shows as "7" at size 10.
                    if (msgNums.equals("0")) {
                        if (com.zalbenia.android.jscf.application.Application.getInstance().getLoginState() == 0) {
                            iv_noMessageNum.setVisibility(View.VISIBLE);
                        } else {
                            iv_noMessageNum.setVisibility(View.GONE);
                        }
                        iv_messageNum.setVisibility(View.GONE);
                    } else {
                        if (Integer.valueOf(msgNums) > 99) {
                            iv_messageNum.setText("99+");
                            iv_messageNum.setTextSize(8);
                        } else {
                            iv_messageNum.setText(msgNums + "");
                            iv_messageNum.setTextSize(10);
                        }
                        iv_noMessageNum.setVisibility(View.GONE);
                        iv_messageNum.setVisibility(View.VISIBLE);
                    }
                    // The raw response is cached in its own "home_page_json" file. The other two
                    // branches and the error path replay it.
                    SharedPreferences sp = getActivity().getSharedPreferences("home_page_json", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("home_page_json",response.toString());
                    edit.commit();
                    // Tells the host activity, through the interface checked in onAttach, that the
                    // home data has arrived.
                    mListener.onArticleSelected(0);
                    // The response text is spliced in as the JavaScript argument, so the page gets
                    // a JSON object literal, not a string.
                    homePageWebView.evaluateJavascript("javascript:appCallJSTellHomePageAllJSONData(" + response.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                    // The amount is stored statically for other screens before the banner text is
                    // updated.
                    Constants.defaultRedBagAmount = amount;
                    changeXinShouLiBaoState(amount);
                }else if("2301".equals(code)){
                    // Code 2301 opens the dialog that cannot be dismissed and makes the user pick
                    // another station.
                    showStationDialog(false);
                } else{
                    showToast(resp.getMsg());
                    // Any other code shows the server message and feeds the page the cached JSON,
                    // or "{}" if nothing was ever cached.
                    SharedPreferences sp = getActivity().getSharedPreferences("home_page_json", Context.MODE_PRIVATE);
                    String home_page_json = sp.getString("home_page_json", "{}");
                    homePageWebView.evaluateJavascript("javascript:appCallJSTellHomePageAllJSONData(" + home_page_json + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
                dismissDialog();
                if (getActivity() == null || getView() == null) {
                    return;
                }
                SharedPreferences sp = getActivity().getSharedPreferences("home_page_json", Context.MODE_PRIVATE);
                String home_page_json = sp.getString("home_page_json", "{}");
                homePageWebView.evaluateJavascript("javascript:appCallJSTellHomePageAllJSONData(" + home_page_json + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                // Only timeout, no-connection and server errors show the network toast. Other
                // errors just replay the cache.
                if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof ServerError) {
                    showToast(getResources().getString(R.string.net_err));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(objectRequest);
    }

    /**
     * 定义接口实现Activity发射事件
     */
    //Fragment中onAttach()方法，注入调用事件的Activity对象，
    // 而且必须是包含该Fragment的Activity，否则调用接口事件会返回异常。
    //onAttach()是一个生命周期事件，该事件会在Fragment被添加到Activity时才会执行。
    public interface OnArticleSelectedListener {
        void onArticleSelected(int position);
    }

    /**
     * Set in onAttach to the host activity.
     */
    OnArticleSelectedListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the interface, this rethrows with a message naming
            // the activity.
            mListener = (OnArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
        }
    }

    /**
     * Amount text from the last home response, "" until one arrives. It is shown in both banner
     * lines.
     */
    private String amount="";
    private String msgNums="0";
    private String lastStation = "";

    /**
     * Shows the banner only when isLogin and isReadyGetLiBao are both 1. An amount of "10" appears
     * in both text lines. Any other combination hides the banner.
     */
    private void changeXinShouLiBaoState(String amount) {
        if (isLogin == 1 &&isReadyGetLiBao==1) {
            go2HongBaoPage.setVisibility(View.VISIBLE);
            tv01.setText("您有"+ amount +"元新人红包未领取哦～");
            tv02.setText("注册成为长江汇会员，"+amount+"元新手礼包即可立即领取！");
        } else {
            go2HongBaoPage.setVisibility(View.GONE);
        }
    }
    /**
     * Same rule as changeXinShouLiBaoState, but public and using the stored amount, so callers
     * outside the fragment can refresh the banner.
     */
    public void chanHongBaoBtnState(){
        if(isLogin == 1 &&isReadyGetLiBao==1){
            go2HongBaoPage.setVisibility(View.VISIBLE);
            tv01.setText("您有"+ amount +"元新人红包未领取哦～");
            tv02.setText("注册成为长江汇会员，"+amount+"元新手礼包即可立即领取！");
        }else{
            go2HongBaoPage.setVisibility(View.GONE);
        }
    }

    //是否显示大转盘入口图标
    AnimationDrawable mAnimationDrawable;
    /**
     * The icon's background must be an AnimationDrawable for the cast to work. Its frames start
     * each time the server shows the entry.
     */
    private void isDisplayDazhuanpanEnterIcon(int flagDZP) {
        if(flagDZP == 1){
            gif2DaZhuanPan.setVisibility(View.VISIBLE);
            mAnimationDrawable = (AnimationDrawable) gif2DaZhuanPan.getBackground();
            mAnimationDrawable.start();
        }else{
            gif2DaZhuanPan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //检测屏幕的方向：纵向或横向
        if (newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE) {   //当前为横屏， 在此处添加额外的处理代码
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation
                == Configuration.ORIENTATION_PORTRAIT) {   //当前为竖屏， 在此处添加额外的处理代码
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    private void initWebView() {
        WebSettings mWebSettings = homePageWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // This later call replaces LOAD_NO_CACHE, so LOAD_DEFAULT is the mode in effect.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mMyWebChromeClient = new MyWebChromeClient();
        homePageWebView.setWebChromeClient(mMyWebChromeClient);

        homePageWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // file: links stay in this WebView. Any other link is handed to an external app
                // through ACTION_VIEW and never loaded here. If no app can open it, the exception
                // is caught and the tap does nothing.
                Uri uri = Uri.parse(url);
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    view.loadUrl(url);//使用当前的WebView加载本地网页
                    return true;
                }
                if (getActivity() != null) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page load asks for fresh home data. isWebFinished then lets
                // onResume reload after a site change.
                getHomeButtonsTask();
                if (!homePageWebView.getSettings().getLoadsImagesAutomatically()) {
                    homePageWebView.getSettings().setLoadsImagesAutomatically(true);
                }
                isWebFinished = true;
                L.e("----------本地网页加载成功");
            }
        });
        //第二个参数是供Javascript访问的名称，第一个对象是注入的Object
        homePageWebView.addJavascriptInterface(getActivity(), "wst");
        String url = "file:////android_asset/changjianghui/index.html";
        homePageWebView.loadUrl(url);
    }

    /**
     * Handles HTML5 fullscreen video. It puts the video view into mLayout, hides the WebView and
     * forces landscape, then reverses all of this when fullscreen ends.
     */
    private class MyWebChromeClient extends WebChromeClient{
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        public void onShowCustomView(View view,CustomViewCallback callback) {
            //已有全屏视图时，直接通知隐藏新的视图并返回
            super.onShowCustomView(view, callback);
            // While one fullscreen view is up, a second request is refused at once through its
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mLayout.addView(view);//添加全屏视图
            mCustomViewCallback = callback;
            homePageWebView.setVisibility(View.GONE);     //隐藏网页视图
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
        }
        public void onHideCustomView() {
            // The WebView is made visible again even when there is no custom view to remove.
            homePageWebView.setVisibility(View.VISIBLE);
            if (mCustomView == null)
                return;
            mCustomView.setVisibility(View.GONE);
            mLayout.removeView(mCustomView);//移除全屏视图
            // Tells the WebView that fullscreen has ended. Clearing mCustomView afterwards lets
            // the next onShowCustomView be accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
            super.onHideCustomView();
        }
    }
    /**
     * data is pasted into the script unquoted, so callers must pass a valid JavaScript expression
     * such as JSON text. The script's return value is ignored.
     */
    public void appCallJsAppointSucceed(String data) {
        homePageWebView.evaluateJavascript("javascript:appCallJsAppointSucceed(" + data + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }
    /**
     * Same pattern as appCallJsAppointSucceed, for a cancelled appointment. data must also be a
     * valid JavaScript expression.
     */
    public void appCallJsCancelAppoint(String data) {
        homePageWebView.evaluateJavascript("javascript:appCallJsCancelAppoint(" + data + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }
}
