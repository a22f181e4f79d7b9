/*
 * Drives a screen where the user confirms a delivery request for an order and, alongside it,
 * reports the device's GPS position to a server on a schedule the server sets. At start it reads
 * the order code from the launching intent, posts it to fetch the page data (item gallery, a count
 * text, a list of condition steps and selectable sites) and starts GPS updates. Each step must be
 * switched on before the submit button looks enabled and actually submits; a step is switched on
 * by a direct toggle, by choosing a site, or by GPS being enabled. A successful submit hands the
 * returned order code to a tracking screen and closes this one. Location reporting is a
 * self-rescheduling chain of uploads kept on one Timer, started by the first GPS fix while the
 * static ApiConfig.pageIndex is 1.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.LaunchDistributionAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.DDPageInitHttpResponse2;
import com.zalbenia.android.jscf.response.LaunchDistributionHttpResponse;
import com.zalbenia.android.jscf.response.LaunchDistributionHttpResponse2;
import com.zalbenia.android.jscf.response.LaunchDistributionHttpResponse3;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.ResultCallback2;
import com.zalbenia.android.jscf.utils.ConfirmDialog5;
import com.zalbenia.android.jscf.view.SiteSelectDialog;

import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitDidiApplyActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "btn_back")
    private ImageButton backBtn;
    @ViewInject(name = "tv_rule")
    private TextView rule;
    @ViewInject(name = "listView")
    private ListView listView;
    @ViewInject(name = "btn_submit")
    private TextView submit;
    @ViewInject(name = "tv_nums")
    private TextView numsText;
    @ViewInject(name = "id_gallery")
    private LinearLayout gallery;

    /**
     * Null until the page-init request succeeds. onClick and onResume check for null; the other
     * users run only from the list adapter or its dialogs, which exist only after that request.
     * Each entry carries a type and an on/off flag where 1 means satisfied.
     */
    private LinkedList<LaunchDistributionHttpResponse2> steps;

    /**
     * Sent with the init, location and submit requests; replaced by the code the submit reply
     * returns, just before that code is passed on.
     */
    private String orderCode;
    private String uavOrderId;
    /**
     * Set from the site dialog's result and null until a site is chosen; org.json drops a null
     * value from the submit body, so the key is then absent.
     */
    private String siteId;
    private LocationManager locationManager;
    private Location location;
    /**
     * A single Timer, so all scheduled uploads run one after another on its one background thread;
     * once cancelled it discards pending tasks and cannot accept new ones.
     */
    Timer timer = new Timer();
    /**
     * Built with no looper argument, so it is bound to the thread that constructs the activity,
     * the main thread. Any message, whatever its what value, triggers reportLocation there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            reportLocation();
            super.handleMessage(msg);
        }

    };

    /**
     * Sites offered by the chooser dialog, also searched by id to find the chosen site's name.
     */
    LinkedList<LaunchDistributionHttpResponse3> siteList;
    LaunchDistributionAdapter adapter;

    /**
     * Resets every step's shown site name to the placeholder label before binding, so site steps
     * start unchosen in the list. The click callback branches on the step's type string: "0" flips
     * the flag, "1" opens the site chooser, "2" depends on whether the GPS provider is on, and any
     * other type does nothing.
     */
    private void initListView() {
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).setSiteName("选择站点");
        }
        adapter = new LaunchDistributionAdapter(this, steps);
        adapter.setOnOffBtnClickListener(new LaunchDistributionAdapter.OnOffClickListener() {
            @Override
            public void onOffClick(int position) {

                //type:类型：1站点2地理位置
                String type = steps.get(position).getType();
                //是否打开（开关0表示关闭，1表示打开）,
                int openOOff = steps.get(position).getOpenOOff();
                // Plain toggle: 0 becomes 1 and 1 becomes 0, after which the list redraws and the
                // submit look is recomputed.
                if (type.equals("0")) {
                    if (openOOff == 0) {
                        steps.get(position).setOpenOOff(1);
                    } else {
                        steps.get(position).setOpenOOff(0);
                    }
                    adapter.notifyDataSetChanged();
                    updateSubmitState();
                } else if (type.equals("1")) {
                    // The flag for site steps is set by the dialog's result, not here, so closing
                    // the dialog without a choice leaves it unchanged.
                    showSiteChooser();
                } else if (type.equals("2")) {
                    // GPS steps cannot be switched off from the app. With GPS on, a step that is
                    // off is turned on, while a step that is on only gets a dialog pointing to
                    // system settings. With GPS off nothing changes, and the dialog's confirm
                    // opens the location settings; onResume later reconciles the flag.
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (ok) {//true 开启
                        if (openOOff == 0) {
                            steps.get(position).setOpenOOff(1);
                        }else{
                            showConfirmDialog("定位服务已开启", "请进入系统【设置】>【隐私】>【定位服务】中关闭开关");
                        }
                        updateSubmitState();
                        adapter.notifyDataSetChanged();
                    } else {//关闭
                        showConfirmDialog("定位服务未开启", "请进入系统【设置】>【隐私】>【定位服务】中打开开关，并允许青禾购使用定位服务");
                    }
                }
            }
        });

        listView.setAdapter(adapter);
    }

    /**
     * Changes only the button's background, not whether it reacts; the real check is repeated in
     * onClick. The look is enabled only when no step has flag 0, so flags [1,0,1] give the
     * disabled look and an empty list gives the enabled one.
     */
    private void updateSubmitState(){
        int openOOff = 1;
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).getOpenOOff() == 0) {
                openOOff = 0;
            }
        }
        if(openOOff == 1){
            submit.setBackgroundResource(R.drawable.bg_submit_enabled);
        }else{
            submit.setBackgroundResource(R.drawable.bg_submit_disabled);
        }
    }

    /**
     * Runs on the main thread via the handler after the server answered operIdention "2". With a
     * known fix it uploads the latitude and longitude as strings, and that upload's reply
     * schedules the next report.
     */
    private void reportLocation() {
        if (location != null) {
            showToast("纬度：" + location.getLatitude() + "经度：" + location.getLongitude());
            uploadLocation(location.getLatitude() + "", location.getLongitude() + "");
        } else {
            //第一次特殊处理
            if(ApiConfig.pageIndex != 1){
                // With no fix yet and the first report already spent (pageIndex not 1), empty
                // coordinates are sent so a reply can schedule the next report. While pageIndex is
                // still 1 nothing is sent, and the first GPS fix starts the chain itself.
                uploadLocation("", "");
            }
            showToast("location == null==进到位置变化");
        }

    }


    /**
     * Shows the progress dialog, posts memberId (the application's channel value as a string) and
     * orderCode as JSON, and fills the screen from the reply. Only code "0000" populates anything.
     * Another code shows the server message and a network failure shows the generic error; both
     * leave steps null, so submit stays inert.
     */
    private void fetchOrderInfo() {
        showDialog();
        final Application application = (Application) getApplication();
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", application.getChannel() + "");
            object.put("orderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.confirmPageInitUrl(), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                        // The raw JSON text is parsed into the response class; the progress dialog
                        // is dismissed only after this parse.
                        LaunchDistributionHttpResponse launchDistributionHttpResponse = JsonUtils.fromJson(response.toString(), LaunchDistributionHttpResponse.class);
                        String code = launchDistributionHttpResponse.getCode();
                        dismissDialog();
                        if (code.equals("0000")) {
                            numsText.setText(launchDistributionHttpResponse.getData().getNumMsg());
                            showGoods(launchDistributionHttpResponse.getData().getGoodsList());
                            // steps and siteList must be assigned before initListView, because the
                            // adapter and its callbacks read these fields directly.
                            steps = launchDistributionHttpResponse.getData().getSteps();
                            siteList = launchDistributionHttpResponse.getData().getSiteMsg();
                            initListView();
                        } else {
                            final Toast toast = Toast.makeText(SubmitDidiApplyActivity.this, launchDistributionHttpResponse.getMsg(), 500);
                            toast.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final Toast toast = Toast.makeText(SubmitDidiApplyActivity.this, R.string.net_err, 500);
                toast.show();
                dismissDialog();
            }
        }) {

            // All three requests in this class send the same two headers, declaring JSON for both
            // the body and the reply.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Queued on the application's shared Volley queue. The callbacks run later, so nothing
        // after this call may assume the page data exists.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Passes the dialog its button labels as a JSON string, plus the site list. On a result,
     * siteId takes the returned id, and every type "1" step is switched on and labelled with the
     * matching site's name. If several sites share the id, the last one's name wins; if none
     * matches, the label becomes null. onFinish only closes the dialog.
     */
    private void showSiteChooser() {
        try {
            JSONObject object = new JSONObject();
            object.put("info", "");
            object.put("ok", "确定");
            object.put("cancle", "取消");
            final String info = object.toString();

            final SiteSelectDialog dialog = new SiteSelectDialog(this, R.style.CommonDialogStyle, info, siteList);
            dialog.show();
            dialog.setCallback(new ResultCallback2() {
                @Override
                public void onResult(String result) {
                    siteId = result;
                    for (int i = 0; i < steps.size(); i++) {

                        //type:类型：1站点2地理位置
                        String type = steps.get(i).getType();
                        if (type.equals("1")) {
                            steps.get(i).setOpenOOff(1);
                            String siteName = null;
                            for (int j = 0; j < siteList.size(); j++) {
                                if (siteList.get(j).getSiteId().equals(result)) {
                                    siteName = siteList.get(j).getSiteName();
                                }
                            }
                            updateSubmitState();
                            steps.get(i).setSiteName(siteName);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the delivery start request with the chosen siteId, the order code and the uavOrderId
     * from the intent, plus fixed channel, target, pos and security values. It is called only from
     * onClick, after its checks pass.
     */
    private void submitOrder() {
        showDialog();
        final Application application = (Application) getApplication();
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", application.getChannel() + "");
            object.put("siteId", siteId);
            object.put("channelId", "1");
            object.put("target", 1);
            object.put("pos", 1);
            object.put("security", 1);
            object.put("orderCode", orderCode);
            object.put("orderId", uavOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.startDeliveryUrl(), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        try {
                            // Any exception while reading the reply, such as a missing code or
                            // data field, is swallowed; the dialog is then dismissed and nothing
                            // is shown.
                            final String meg = response.getString("code");
                            LogUtils2.DebugLog.logVerbose(response.toString() + "");
                            if (meg.equals("0000")) {
                                // On "0000" the returned order code replaces the field and goes to
                                // the tracking screen as its "orderCode" extra. finish() then
                                // removes this screen from the back stack.
                                orderCode = response.getJSONObject("data").getString("orderCode");
                                startActivity(new Intent(SubmitDidiApplyActivity.this, DidiGPSShowActivity.class)
                                        .putExtra("orderCode", orderCode));
                                finish();
                            } else {
                                final Toast toast = Toast.makeText(SubmitDidiApplyActivity.this, response.getString("msg"), 500);
                                toast.show();
                            }
                        } catch (Exception e) {
                        }
                        dismissDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final Toast toast = Toast.makeText(SubmitDidiApplyActivity.this, R.string.net_err, 500);
                toast.show();
                dismissDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_didi_apply;
    }


    /**
     * Reads the two intent extras first, because the init request and every location upload send
     * orderCode. The page fetch and the GPS updates both start here, and neither waits for the
     * other.
     */
    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("orderCode");
        uavOrderId = getIntent().getStringExtra("uavOrderId");
        fetchOrderInfo();
        startLocationUpdates();
    }

    @Override
    protected void initView() {

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule link opens a web page only when ApiConfig.pendingAction holds a
                // non-empty URL; otherwise the tap does nothing.
                if (ApiConfig.pendingAction != null && !ApiConfig.pendingAction.isEmpty()) {
                    Intent intent = new Intent(SubmitDidiApplyActivity.this, OtherStaticWebViewActivity.class);
                    intent.putExtra("staticUrl", ApiConfig.pendingAction);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * On Android 6 and later it returns silently when fine location permission is missing. No
     * permission is requested, so no fixes arrive and the first upload never happens. With a
     * minimum time and distance of 0, the listener receives every GPS fix.
     */
    private void startLocationUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    /**
     * Called from onDestroy and when the server says to stop. On Android 6 and later it skips
     * removal only when neither fine nor coarse permission is granted, and it does nothing if
     * updates were never started (manager still null).
     */
    public void stopLocationUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Request code for opening the location settings. Its result is not used, because onResume
     * re-reads the GPS state instead.
     */
    private int requestCode = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Submit works only after the page data has loaded, with every step flagged 1 and the GPS
     * provider on at the moment of the tap; otherwise the tap is ignored without feedback. For
     * example, all steps on but GPS switched off since the GPS step was enabled does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (steps == null) {
                    break;
                }
                int openOOff = 1;
                for (int i = 0; i < steps.size(); i++) {
                    if (steps.get(i).getOpenOOff() == 0) {
                        openOOff = 0;
                    }
                }
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (ok) {//true 开启
                    if (openOOff == 1) {
                        submitOrder();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Also runs when returning from the location settings. A GPS step left on while the provider
     * is now off is switched back to 0, so neither the list nor the submit look claims GPS is on.
     * Turning GPS on in settings does not switch a step on here.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {

                //type:类型：1站点2地理位置
                String type = steps.get(i).getType();
                if (type.equals("2")) {
                    //是否打开（开关0表示关闭，1表示打开）,
                    int openOOff = steps.get(i).getOpenOOff();
                    if (openOOff == 1) {
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!ok) {
                            steps.get(i).setOpenOOff(0);

                            adapter.notifyDataSetChanged();
                            updateSubmitState();
                        }
                    }
                }
            }

        }

    }

    /**
     * The submit button goes to this class's onClick; the back and rule buttons got their own
     * listeners in initView.
     */
    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
    }

    /**
     * Removes the GPS listener so fixes stop being delivered to this finished activity.
     */
    @Override
    protected void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }


    // Reports the position; the server reply decides whether and when to report again.
    private void uploadLocation(String lat, String lng) {
        // Sends lat and lng as strings, empty when no position is given. On code "0000" the
        // reply's data gives timeInterval in seconds and operIdention. Value "1" schedules an
        // empty upload after that delay, "2" schedules reportLocation on the main thread after it,
        // "3" cancels the timer and GPS updates, and any other value schedules nothing. A
        // different code or a network error retries an empty upload after 10 seconds.
        final Application application = (Application) getApplication();
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", application.getChannel() + "");
            object.put("orderCode", orderCode);
            object.put("lat", lat);
            object.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.uploadLatAndLngInfoUrl(), object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        showToast(response.toString());
                        try {
                            String code = response.getString("code");
                            if (code.equals("0000")) {
                                // Seconds times 1000 gives the Timer's delay in milliseconds; for
                                // example, timeInterval 30 waits 30000 ms. A reply without these
                                // fields throws JSONException, which is caught below, and nothing
                                // is scheduled.
                                int timeInterval = response.getJSONObject("data").getInt("timeInterval");
                                String operIdentity = response.getJSONObject("data").getString("operIdention");
                                if (operIdentity.equals("1")) {
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            uploadLocation("", "");
                                        }
                                    }, timeInterval * 1000);
                                } else if (operIdentity.equals("2")) {
                                    // Posts through the handler, so reportLocation runs on the
                                    // main thread, where the listener also writes location, rather
                                    // than on the Timer thread.
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler.sendEmptyMessage(1);
                                        }
                                    }, timeInterval * 1000);
                                } else if (operIdentity.equals("3")) {//停止上报
                                    // Cancelling drops every pending upload task and leaves this
                                    // Timer unusable; together with removing GPS updates, this
                                    // ends the reporting chain.
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    stopLocationUpdates();
                                }
                            } else {
                                // A non-"0000" code gets a retry in 10000 ms with empty
                                // coordinates rather than the last fix.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        uploadLocation("", "");
                                    }
                                }, 10000);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request gets the same 10-second retry with empty coordinates, so the
                // chain keeps going after a network error.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        uploadLocation("", "");
                    }
                }, 10000);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void showToast(String msg) {
        // Debug messages are not shown.
    }

    /**
     * Packs title, content and button labels into a JSON string for the dialog. Cancel only closes
     * it; confirm closes it and opens the system location settings, whose return is handled by
     * onResume rather than onActivityResult.
     */
    private void showConfirmDialog(String title, String content) {
        try {
            JSONObject object = new JSONObject();
            object.put("info", "");
            object.put("ok", "确定");
            object.put("cancle", "取消");
            object.put("title", title);
            object.put("content", content);
            final String info = object.toString();
            final ConfirmDialog5 dialog = new ConfirmDialog5(this, R.style.CommonDialogStyle, info);
            dialog.show();
            dialog.setListener(new ConfirmListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, requestCode);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the goods strip from scratch on each call, with one inflated item per entry.
     * goodsState and goodsNum arrive as strings and are parsed with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException out of the response callback.
     */
    private void showGoods(LinkedList<DDPageInitHttpResponse2> goodsList) {
        gallery.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            String goodsName = goodsList.get(i).getGoodsName();
            String goodsImg = goodsList.get(i).getGoodsImg();

            int goodsState = Integer.parseInt(goodsList.get(i).getGoodsState());
            int goodsNum = Integer.parseInt(goodsList.get(i).getGoodsNum());

            View goodsItem = LayoutInflater.from(this).inflate(R.layout.item_didi_order_goods, gallery, false);

            ImageView logoImage = (ImageView) goodsItem.findViewById(R.id.img_logo);
            RelativeLayout layout = (RelativeLayout) goodsItem.findViewById(R.id.relatv_1);
            ViewGroup.LayoutParams layoutParams = logoImage.getLayoutParams();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Integer arithmetic: a 1080-pixel-wide display gives 1080 * 2 / 7 = 308. The width
            // goes into the logo's own layout params object, which is then also set on the
            // relatv_1 container, so both views share that object.
            layoutParams.width = width * 2 / 7;
            layout.setLayoutParams(layoutParams);

            // Picasso loads the image asynchronously and shows the placeholder while loading and
            // on failure.
            com.squareup.picasso.RequestCreator imageRequest = Picasso.with(this).load(goodsImg);
            imageRequest.placeholder(R.drawable.item_image_placeholder);
            imageRequest.error(R.drawable.item_image_placeholder);
            imageRequest.into(logoImage);
            TextView message = (TextView) goodsItem.findViewById(R.id.tv_message);
            TextView nums = (TextView) goodsItem.findViewById(R.id.tv_nums);
            TextView goodStauts = (TextView) goodsItem.findViewById(R.id.tv_stauts);
            message.setText(goodsName);
            // Count badge: hidden for exactly 1, the text "99+" above 99, otherwise the number
            // itself. So 0 shows "0", 5 shows "5" and 150 shows "99+".
            if (goodsNum == 1) {
                nums.setVisibility(View.GONE);
            } else {
                nums.setVisibility(View.VISIBLE);
                if (goodsNum > 99) {
                    nums.setText("99+");
                } else {
                    nums.setText(goodsNum + "");
                }
            }
            // State 0 shows the status label; any other state hides it.
            if (goodsState == 0) {
                goodStauts.setVisibility(View.VISIBLE);
            } else {
                goodStauts.setVisibility(View.GONE);
            }
            gallery.addView(goodsItem);
        }
    }

    /**
     * Only position changes are acted on; the provider and status callbacks are left empty.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            location.getAccuracy();
            SubmitDidiApplyActivity.this.onLocationUpdated(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Keeps the newest fix for reportLocation. While the static ApiConfig.pageIndex is 1, the
     * first fix is uploaded and the flag set to 0; after that, later fixes only update the field,
     * and the server's replies drive further reports. Because the flag is static, its value
     * outlives this activity.
     */
    private void onLocationUpdated(Location location) {
        this.location = location;
        if (ApiConfig.pageIndex == 1) {//第一次进入上报
            uploadLocation(location.getLatitude() + "", location.getLongitude() + "");
            ApiConfig.pageIndex = 0;
            showToast("第一次调用");

        }

    }
}
