/*
 * Lets the user choose a stop site from a list the server returns, while the shared location
 * client fills the city label and a broadcast triggers reporting that location. onCreate registers
 * the receiver, loads the user info and requests the list, configures and starts location, then
 * binds views and listeners. The list request refills data_list in place and refreshes the adapter
 * that holds it. Tapping a usable row either records the choice at once or, when the current
 * site's row shows unfinished orders, asks for confirmation first. A successful record writes the
 * site to SharedPreferences and the static Constants, then closes the screen; the fields siteID,
 * menberID and isLogin are shared between the click handlers and the request builders.
 */
package com.zalbenia.android.jscf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.SelectStopLocationGridViewAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.response.GetStopSiteListHttpResponse;
import com.zalbenia.android.jscf.response.GetStopSiteListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;
import com.zalbenia.android.jscf.view.MySimpleDialogOfSetStopSide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择停靠地界面
 */
public class SetStopSiteActivity_backup extends MyBaseActivity {
    /**
     * 记录当前选择的item的位置
     */
    public static int mPosition;
    //全局的 udpate 广播
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        // Handles only the action registered in onCreate; the broadcast arrives on the main thread
        // after onCreate, so tvCityName is already bound.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("PLEASE_DO_RECORD_LOCAL_TASK")) {
                // When the label still shows the re-locate prompt, locating failed and the user is
                // told so, but logged-in users still report whatever text the label holds.
                if (tvCityName.getText().toString().equals("请重新定位")) {
                    showToast("定位失败，请检查您的网络设置");
                }
                /**
                 * 这个接口里面会用到 menberID ，如果用户虽然没有登录，但是这里也会把menberID=0 传递过去
                 * 这里需要对用户是否登录做判断
                 */
                if (isLogin == 0) {
                    // Reporting is skipped for guests because recordLocalTask would otherwise send
                    // memberId 0.
                    L.e("用户没有登录不用记录用户所在城市");
                } else {
                    //这里请求记录本地的接口
                    recordLocalTask();
                }
            }

        }
    };
    /**
     * Besides showing the city, the label text doubles as location state: onResume, the receiver
     * and the click listener all compare it with the re-locate prompt. initView also publishes it
     * to Application.mLocationResult.
     */
    private TextView tvCityName;
    /**
     * 定位SDK的核心类
     */
    private LocationClient mLocationClient;
    /**
     * SelectStopLocationGridViewAdapter
     * 适配器
     */
    private SelectStopLocationGridViewAdapter selectStopLocationGridViewAdapter;
    /**
     * 显示"不用了"的按钮
     */
    private Button btnNoTiXing;
    /**
     * 存储数据的集合
     */
    private ArrayList<HashMap<String, Object>> data_list;
    /**
     * 自制的Toast
     */
    private CustomToast customToast;
    // 登录用户信息：1:已经登录 ；0:还没有登录；
    private int isLogin;
    private String cityName;
    /**
     * Read from Application in initUserInfo and forced to 0 before recording when the user is not
     * logged in; each request sends it as a string.
     */
    private int menberID;
    //记录用户当前选择的站点的id
    private String siteID;
    //用户状态
    private int userState;
    private ImageButton btnBack;
    private Application application;

    /**
     * Its background must be an AnimationDrawable, because displayJaoCheng casts it and starts it;
     * tapping the image hides it again.
     */
    private ImageView gifJaoCheng;
    private AnimationDrawable mAnimationDrawable;

    /**
     * Hides any toast still on screen before making a new one, so rapid messages replace each
     * other instead of stacking; 1000 is the duration passed to CustomToast.
     */
    private void showToast(String str) {
        if (customToast != null) {
            customToast.hide();
        }

        customToast = CustomToast.makeText(this, str, 1000);
        customToast.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissDialog();
    }

    /**
     * Takes a View so it fits the signature of a layout onClick handler; it only closes the
     * screen.
     */
    public void btn(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        setContentView(R.layout.select_loaction_activity);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PLEASE_DO_RECORD_LOCAL_TASK");
        // Registered first and unregistered in onDestroy, so each create/destroy pair keeps the
        // registration balanced.
        registerReceiver(myReceiver, intentFilter);

        // The client must be assigned before initLocation, which calls setLocOption on it; the
        // client is the Application's shared instance, so this screen reconfigures it for every
        // user.
        mLocationClient = ((Application) getApplication()).mLocationClient;
        // initData runs before initView, so the list request is already queued when the views are
        // bound; its callbacks only run later on the main thread.
        initData();
        initLocation();
        mLocationClient.start();

        initView();
        initListener();
    }

    /**
     * 系统按"后退键"时
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back only leaves the screen when it was opened with userState 8; otherwise the key is
        // consumed by returning true and the user is asked to pick a site. Other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (userState == 8) {
                finish();
                return false;
            } else {
                showToast("请选择站点");
                return true;
            }

        } else {
            return false;
        }
    }

    /**
     * 获取用户信息
     */
    private void initUserInfo() {
        // Login flag and member id are read once, so a login during this screen's life is not
        // seen.
        application = (Application) getApplication();
        isLogin = application.getIs_login();
        menberID = application.getMember_id();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(myReceiver);
    }

    /**
     * 界面重走方法
     */
    @Override
    protected void onResume() {
        // When the label holds the prompt, the simulated tap restarts location and refetches the
        // list. performClick must come before setText, because the click handler checks for the
        // prompt text and would do nothing once it reads "定位中...". When a city is already shown,
        // the client is stopped.
        super.onResume();

        //自动定位，判断城市
        if (tvCityName.getText().toString().equals("请重新定位")) {
            tvCityName.performClick();
            tvCityName.setText("定位中...");
        } else {
            mLocationClient.stop();
        }

    }


    private void showDialog() {
    }

    private void dismissDialog() {
    }


    /**
     * Builds the JSON with the info, ok and cancle keys that MySimpleDialogOfSetStopSide reads;
     * tip carries the unfinished-order count text. OK records the tapped site and Cancel only
     * closes the dialog, leaving the siteID field set but nothing stored.
     */
    private void showMySimpleDialog(String tip, final String siteName, final int index) {
        try {
            final JSONObject jsonParams = new JSONObject();
            jsonParams.put("info", tip);
            jsonParams.put("ok", "是");
            jsonParams.put("cancle", "否");
            final String jsonStr = jsonParams.toString();
            final MySimpleDialogOfSetStopSide td = new MySimpleDialogOfSetStopSide(SetStopSiteActivity_backup.this, R.style.exitDialog, jsonStr);
            td.show();
            /**
             * 监听接口
             */
            td.setOnClick(new MyDialogCallBack() {

                @Override
                public void onOKClick() {
                    td.dismiss();
                    if (isLogin == 0) {
                        // Guests send memberId 0 when the site is recorded.
                        menberID = 0;
                        recordStopSiteTask(siteName, index);
                    } else {
                        recordStopSiteTask(siteName, index);
                    }

                }

                @Override
                public void onCancleClick() {
                    td.dismiss();
                }
            });

        } catch (JSONException e) {
            // A failure while building the JSON happens before show, so no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // initUserInfo must come first because the list request body uses menberID.
        initUserInfo();
        // The same list object is given to the adapter and later cleared and refilled, so the
        // adapter's reference stays valid across refreshes.
        data_list = new ArrayList<HashMap<String, Object>>();
        //获取用户常去码头列表
        getStopLocaltionTask();

        ListView gd_stop_site = (ListView) findViewById(R.id.myListView);
        gd_stop_site.setDivider(null);

        // A transparent selector removes the press highlight on rows.
        gd_stop_site.setSelector(new ColorDrawable(Color.TRANSPARENT));

        selectStopLocationGridViewAdapter = new SelectStopLocationGridViewAdapter(
                this, data_list);
        gd_stop_site.setAdapter(selectStopLocationGridViewAdapter);

        gd_stop_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                L.e(data_list + "   ====?");
                // Rows with no isUsable value, or any value other than "1", ignore taps.
                if (data_list.get(position).get("isUsable") == null) {
                    return;
                }
                if (!data_list.get(position).get("isUsable").equals("1")) {
                    return;
                }
                // Stored in the field rather than passed on, because recordStopSiteTask reads
                // siteID from the field for both the request and the saved preferences.
                siteID = data_list.get(position).get("siteID").toString();

                final String siteName = data_list.get(position).get("siteName").toString();
                {//根据不同的情况来提示用户
                    // Choosing the site already in Constants.SITE_ID records it without checking
                    // for orders.
                    if (siteID.equals(Constants.SITE_ID)) {
                        L.e("当前选择的站点就是之前的站点");
                        if (isLogin == 0) {

                            menberID = 0;
                            recordStopSiteTask(siteName, position);
                        } else {
                            recordStopSiteTask(siteName, position);
                        }

                    } else {
                        // Takes notOverOrdNum from the row whose siteID matches the current site.
                        // String concatenation turns a null count into "null", and the value stays
                        // "" when no row matches.
                        String judgeIsShowTip = "";
                        for (int i = 0; i < data_list.size(); i++) {
                            L.e(data_list.get(i).get("siteID") + "   ====?" + Constants.SITE_ID);

                            if ((data_list.get(i).get("siteID") + "").equals(Constants.SITE_ID)) {
                                judgeIsShowTip = data_list.get(i).get("notOverOrdNum") + "";
                            }
                        }
                        L.e(judgeIsShowTip + "   ====?");
                        // Example: a current-site count of 0 gives "0" and the site is recorded
                        // directly; a count of 2 gives "2" and the dialog is shown. An empty or
                        // "null" value also leads to the dialog.
                        if (judgeIsShowTip != null && judgeIsShowTip.equals("0")) {
                            L.e("之前站点没有未完成的订单");
                            if (isLogin == 0) {
                                menberID = 0;
                                recordStopSiteTask(siteName, position);
                            } else {
                                recordStopSiteTask(siteName, position);
                            }
                        } else {
                            //之前停靠的站点有未完成的订单，弹框提示用户
                            showMySimpleDialog(judgeIsShowTip + "", siteName, position);
                        }

                    }
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvCityName = (TextView) findViewById(R.id.tvCityName);
        btnNoTiXing = (Button) findViewById(R.id.btnNoTiXing);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        gifJaoCheng = (ImageView) findViewById(R.id.gifJaoCheng);

        //保存全局的变量
        ((Application) getApplication()).mLocationResult = tvCityName;

        cityName = tvCityName.getText().toString();
        //userState 默认为1
        userState = getIntent().getIntExtra("userState", 1);
        //默认不显示
        displayJaoCheng(0);
        // userState defaults to 1. A value of 5 opens the "href" extra in AdWebViewActivity on top
        // of this screen. A value of 7 resets the saved grid position to -1, hides the "no thanks"
        // button and starts the animation. A value of 8 hides that button and shows the back
        // button, and it is also the only state in which onKeyDown lets back finish.
        if (userState == 5) {
            Intent intent = new Intent(SetStopSiteActivity_backup.this, AdWebViewActivity.class);
            intent.putExtra("adUrl", getIntent().getStringExtra("href"));
            intent.putExtra("ADName", "");
            startActivity(intent);
        } else if (userState == 7) {
            Constants.SITE_VIEW_GRID_POSITION = -1;
            btnNoTiXing.setVisibility(View.GONE);
            displayJaoCheng(1);
        }  else if(userState==8){
            btnNoTiXing.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
        }
        // mPosition mirrors Constants.SITE_VIEW_GRID_POSITION, so under userState 7 it becomes -1.
        mPosition = Constants.SITE_VIEW_GRID_POSITION;
        gifJaoCheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               displayJaoCheng(0);
            }
        });
    }

    /**
     * 是否显示撞脚温馨提示界面窗体
     * @param state
     */
    private void displayJaoCheng(int state) {
        // Any state other than 1 hides the image. State 1 shows it and starts its frame animation,
        // and will throw if the background is not an AnimationDrawable.
        if (state == 1) {
            //显示不阻碍界面的撞脚提示
            gifJaoCheng.setVisibility(View.VISIBLE);
            mAnimationDrawable = (AnimationDrawable) gifJaoCheng.getBackground();
            mAnimationDrawable.start();
        } else {
           gifJaoCheng.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        //点击重新定位
        tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relocates only when the prompt is shown: it stops the client, reapplies the
                // options, starts it again and refetches the list. Otherwise the tap is ignored.
                if (tvCityName.getText().toString().equals("请重新定位")) {
                    mLocationClient.stop();
                    initLocation();
                    mLocationClient.start();
                    getStopLocaltionTask();
                } else {
                    L.e("已经定位到了，无需重新定位");
                }

            }
        });

        /**
         * 点击"不用了"界面直接finish()
         */
        btnNoTiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录点击了不用了的提示

                SharedPreferences pref = getSharedPreferences("user_info", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("no_tixing", 1);
                editor.commit();
                finish();
            }
        });

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // High accuracy mode with bd09ll coordinates and a 30000 ms timeout. A scan span of 0 asks
        // for a single fix rather than periodic updates, and the address is requested so a city
        // name can be shown; GPS is not opened.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        option.setTimeOut(30000);
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(false);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true); // 可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true); // 可选，设置是否需要周边POI信息
        option.setIgnoreKillProcess(true); // 可选，定位SDK内部是一个service，并放到了独立进程。
        // 设置开发者获取到位置结果后，是否杀死进程

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);
        // The options take effect on the next start, which is why every caller stops the client,
        // calls this method and then starts it again.
        mLocationClient.setLocOption(option);

    }





    /**
     * 1.获取常用停靠列表
     */
    private void getStopLocaltionTask() {
        // The request body sends memberId as a string and channelId "1". A "0000" code rebuilds
        // the list, any other code shows the server message, and a network error shows net_err.
        showDialog();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberId", menberID + "");
            jsonParams.put("channelId", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(jsonParams.toString() + "   ----");
        // Post params,json string
        JsonObjectRequest VolleyJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, Constants.GET_STOP_LOCALTION_LIST_SERVER_URL(),
                jsonParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                //gson
                L.e("--------------" + response.toString() + "---------------------");
                GetStopSiteListHttpResponse http = JsonUtils.fromJson(response.toString(), GetStopSiteListHttpResponse.class);
                String code = http.getCode();
                dismissDialog();
                //0000：获取成功
                if (code.equals("0000")) {
                    LinkedList<GetStopSiteListHttpResponse02> aa = http.getData().getList();

                    // The list is cleared before refilling, so repeated fetches from the re-locate
                    // tap replace the rows instead of appending duplicates.
                    data_list.clear();
                    String siteName;
                    String siteID;//码头ID;
                    String siteAddr;//码头地址;
                    String isDefault;//是否默认
                    for (int i = 0; i < aa.size(); i++) {
                        GetStopSiteListHttpResponse02 itemBean = aa.get(i);
                        HashMap<String, Object> hashMap = new HashMap<>();
                        siteName = itemBean.getSiteName();
                        siteID = itemBean.getSiteId();
                        siteAddr = itemBean.getSiteAddr();
                        isDefault = itemBean.getIsDefault();

                        hashMap.put("siteName", siteName);
                        hashMap.put("siteID", siteID);//码头ID;
                        hashMap.put("siteAddr", siteAddr);//码头地址;
                        hashMap.put("isDefault", isDefault);//是否默认
                        // The map keys written here (siteID, siteName, isUsable, notOverOrdNum and
                        // the rest) are the ones the row click handler reads back, so renaming one
                        // breaks that lookup.
                        hashMap.put("isUsable", itemBean.getIsUsable());//是否可用;1可用
                        hashMap.put("notOverOrdNum", itemBean.getNotOverOrdNum());//未完成的订单数
                        hashMap.put("logo", itemBean.getLogo());//码头logo
                        hashMap.put("activeState", itemBean.getActiveState());//活动状态
                        //加入集合
                        data_list.add(hashMap);
                    }
                    //数据改变刷新列
                    selectStopLocationGridViewAdapter.notifyDataSetChanged();
                } else {
                    showToast(http.getMsg());
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                L.e(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));

            }
        }) {

            /**
             * Passing some request headers
             * */

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares JSON in both directions for the POST body built from jsonParams.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };
        // Adding request to volley request queue
        Application.getInstance().getRequestQueue().add(VolleyJsonObjectRequest);
    }

    /**
     * 2.记录本地停靠线路
     */
    private void recordStopSiteTask(final String siteName, final int position) {
        // Sends memberId and the siteID field. On "0000" it saves the name, id, current time in
        // milliseconds and list position to user_info, mirrors them into Constants and mPosition,
        // sets isChangeSite to 1 and closes the screen.
        showDialog();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberId", menberID + "");
            jsonParams.put("siteId", siteID + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(jsonParams.toString() + "   ----");
        // Post params,json string
        JsonObjectRequest VolleyJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, Constants.RECORD_STOP_SITE_SERVER_URL(),
                jsonParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                //gson
                L.e(response.toString() + "        -----");
                CommonHttpResponse http = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                String code = http.getCode();
                dismissDialog();
                //0000：获取成功
                if (code.equals("0000")) {
                    SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("stop_site_name", siteName);
                    // The id is saved from the field; siteName and position come from the
                    // parameters captured by the caller.
                    editor.putString("stop_site_id", "" + siteID);
                    editor.putLong("set_stop_site_time", System.currentTimeMillis());
                    // position is the tapped row's index in data_list, so it only stays meaningful
                    // while the list order is unchanged.
                    editor.putInt("grid_position", position);
                    editor.commit();
                    //将SITEID\SITE_NAME\mPosition 均保存到全局变量
                    Constants.SITE_ID = siteID;
                    Constants.SITE_NAME = siteName;
                    mPosition = Constants.SITE_VIEW_GRID_POSITION = position;
                    selectStopLocationGridViewAdapter.notifyDataSetChanged();

                    // The name is read back from the preferences just committed, with a fixed
                    // fallback if the key is missing.
                    Application.getInstance().setStationInfo(sharedPreferences.getString("stop_site_name", "兴隆洲"));
                    Constants.isChangeSite = 1;
                    SetStopSiteActivity_backup.this.finish();

                } else {
                    showToast(http.getMsg());
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                L.e(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));

            }
        }) {

            /**
             * Passing some request headers
             * */

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };
        // Adding request to volley request queue
        Application.getInstance().getRequestQueue().add(VolleyJsonObjectRequest);
    }


    /**
     * 3.记录用户地理位置
     */
    private void recordLocalTask() {
        // Sends the label's current text as the location and shows no progress UI. A "0000" code
        // needs no action and other codes are ignored; only a network error shows a toast.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberId", menberID + "");
            jsonParams.put("location", tvCityName.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(jsonParams.toString() + "   ----");
        // Post params,json string
        JsonObjectRequest VolleyJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, Constants.RECORD_LOCA_SERVER_URL(),
                jsonParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                //gson
                L.e(response.toString() + "        -----记录船舶定位接口");
                CommonHttpResponse http = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                String code = http.getCode();
                if (code.equals("0000")) {
                    //不用处理任何逻辑

                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));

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
        // Adding request to volley request queue
        Application.getInstance().getRequestQueue().add(VolleyJsonObjectRequest);
    }



}
