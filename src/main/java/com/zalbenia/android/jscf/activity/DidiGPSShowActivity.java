/*
 * Shows a running status log for one delivery order while GPS fixes are reported to a server that
 * decides when to report next. onCreate seeds the log with a hint, sets the static
 * ApiConfig.pageIndex flag to 1 and starts GPS updates. The first fix is posted through
 * postLocation, which clears the flag, so later fixes only refresh lastLocation. Each server reply
 * picks the next step on the shared timer: operation "1" schedules an empty post, "2" schedules a
 * re-post of lastLocation through the handler, and "3" stops tracking and lets the user leave.
 * Status lines all go through addStateMessage.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalbenia.android.jscf.adapter.StateNameAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DidiGPSShowActivity extends MyBaseActionBarActivity {
    /**
     * Assigned in startLocationUpdates before the permission checks, so stopLocationUpdates can
     * find it even when no updates were registered.
     */
    private LocationManager locationManager;
    private String provider;

    /**
     * Newest fix seen; it stays null until a fix arrives and is read by reportLocation.
     */
    private Location lastLocation;
    private StateNameAdapter adapter;
    /**
     * Backs the adapter, one map per line under the key "stateName"; it is never empty because
     * onCreate adds the hint first, which addStateMessage relies on.
     */
    private ArrayList<HashMap<String, String>> stateList;

    private ListView listView;
    private TextView orderNumberView;
    private String orderCode;
    private ImageButton backButton;
    private Button restartButton;
    /**
     * Shared by every delayed re-post; it is set to null once cancelled, and each schedule call
     * checks for null first, since scheduling on a cancelled Timer throws IllegalStateException.
     */
    Timer timer = new Timer();

    /**
     * Stays 0 until the server returns operation "3"; onKeyDown lets Back finish only when this is
     * nonzero.
     */
    private int deliveryCompleted = 0;

    //不同状态提示语
    private String locationHintMessage = "请确保手机工作在空旷的环境！";

    private String connectedMessage = "已连接成功，请耐心等待配送！";

    private String failedMessage = "连接失败，请点击共享位置重新连接！";

    private String successMessage = "配送成功，感谢你的使用！";

    // 定义接收位置信息的对象
    LocationListener locationListener = new LocationListener() {
        // 位置发生改变后调用
        public void onLocationChanged(Location location) {
            float accuracy = location.getAccuracy();
            // Every fix goes through updateLocation, which posts only while the shared flag is 1.
            updateLocation(location);
        }

        // provider 被用户关闭后调用
        public void onProviderDisabled(String arg0) {
            addStateMessage(failedMessage);
        }

        // provider 被用户开启后调用
        public void onProviderEnabled(String arg0) {
        }

        // provider 状态变化时调用
        public void onStatusChanged(String arg0, int status, Bundle arg2) {

            HashMap<String, String> map = new HashMap<String, String>();
            // AVAILABLE adds nothing; both unavailable states show the failure hint.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    addStateMessage(failedMessage);
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    addStateMessage(failedMessage);
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            reportLocation();
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_didi_gps);
        orderCode = getIntent().getStringExtra("orderCode");

        restartButton = (Button)findViewById(R.id.btn_restart);
        listView = (ListView) findViewById(R.id.lv_1);
        backButton = (ImageButton) findViewById(R.id.ib_height_setting);
        orderNumberView = (TextView) findViewById(R.id.tv_4);

        stateList = new ArrayList<HashMap<String, String>>();

        // The seed entry gives addStateMessage a last line to compare against.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("stateName", locationHintMessage);
        stateList.add(map);

        adapter = new StateNameAdapter(this, stateList);
        listView.setAdapter(adapter);
        // Arms the first-fix post; because the flag is static, every new activity resets it.
        ApiConfig.pageIndex = 1;
        startLocationUpdates();

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the listener before requesting again keeps it registered only once;
                // pageIndex is not reset here, so new fixes are not posted unless an error reply
                // re-armed the flag.
                stopLocationUpdates();
                startLocationUpdates();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button only becomes visible after operation "3".
                DidiGPSShowActivity.this.finish();

            }
        });
        orderNumberView.setText("运单号：" + orderCode);
    }

    //开始定位
    private void startLocationUpdates() {
        // 获得 LocationManager 对象
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // 此示例中采用 gps 定位方式，还有 network 等其他方式，可供选择
        provider = LocationManager.GPS_PROVIDER;

        // On API 23+ with neither location permission granted, this returns without registering,
        // and the log keeps showing the hint; no permission request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // On older APIs the first test is skipped, and this check alone decides.
        if (ContextCompat.checkSelfPermission(DidiGPSShowActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(DidiGPSShowActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // 获取上次的位置，一般第一次运行，此值为null
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // 显示当前的位置信息
                updateLocation(location);
            }

            // 监听位置变化，2秒一次
            locationManager.requestLocationUpdates(provider, 2000, 0, locationListener);
        }
    }

    // 更新位置及状态
    private void updateLocation(Location location) {
        lastLocation = location;
        // Example: the first fix posts and sets the flag to 0; fixes every ~2 s after that only
        // overwrite lastLocation until a failed reply sets it back to 1.
        if (ApiConfig.pageIndex == 1) {
            postLocation("" + location.getLatitude(), "" + location.getLongitude());
            ApiConfig.pageIndex = 0;
        }
    }

    private void postLocation(String latitude, String longitude) {
        Application myApp = (Application) this.getApplication();
        // 封装POST请求体的参数
        JSONObject obj = new JSONObject();
        try {
            // The channel value is sent as memberId, turned into a string by the "" prefix.
            obj.put("memberId", "" + myApp.getChannel());
            obj.put("orderCode", orderCode);
            obj.put("lat", latitude);
            obj.put("lng", longitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.uploadLatAndLngInfoUrl(), obj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() +"        -----");
                        try {
                            // "0000" means success; timeInterval is in seconds. Example: 5 becomes
                            // a 5000 ms delay.
                            if (response.getString("code").equals("0000")) {
                                int interval = response.getJSONObject("data").getInt("timeInterval");
                                String operation = response.getJSONObject("data").getString("operIdention");

                                // Operation "1": after the delay, posts empty coordinates from the
                                // Timer thread, then shows the connected line on the UI thread.
                                if (operation.equals("1")) {
                                    if (timer != null) {

                                        timer.schedule(new TimerTask() {
                                            public void run() {
                                                postLocation("", "");
                                                DidiGPSShowActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        addStateMessage(connectedMessage);
                                                    }
                                                });
                                            }
                                        }, interval * 1000);
                                    }
                                } else if (operation.equals("2")) {
                                    if (timer != null) {

                                        // Operation "2": after the delay, reportLocation posts the
                                        // real lastLocation through the handler.
                                        timer.schedule(new TimerTask() {
                                            public void run() {
                                                handler.sendEmptyMessage(1);
                                            }
                                        }, interval * 1000);
                                    }
                                } else if (operation.equals("3")) {
                                    // Operation "3": cancelling drops pending tasks, and nulling
                                    // the timer makes later replies skip scheduling.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    stopLocationUpdates();
                                    deliveryCompleted = 1;
                                    backButton.setVisibility(View.VISIBLE);
                                    addStateMessage(successMessage);
                                    restartButton.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                // A non-success code re-arms the flag so the next GPS fix is
                                // posted, and shows the server's msg.
                                ApiConfig.pageIndex = 1;
                                addStateMessage(response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply without code or data is only logged, and this reply
                            // schedules no further post.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (timer != null) {

                    // Network failure: retries an empty post after 10 s and logs the failure line.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            postLocation("", "");
                        }
                    }, 10000);
                }
                addStateMessage(failedMessage);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The body is JSON, so both headers declare JSON.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");

                return params;
            }
        };

        // The request is queued on the app-wide queue; this method returns before any reply.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    // 报告位置
    private void reportLocation() {
        // 当前显示信息为上次收到的位置处信息
        if (lastLocation != null) {
            showToast("纬度：" + lastLocation.getLatitude()
                    + "经度：" + lastLocation.getLongitude());

            postLocation("" + lastLocation.getLatitude(), "" + lastLocation.getLongitude());
            // Example: a fix stamped 12 s ago gives 12000 > 10000, so the failure line is shown
            // even though the post was sent.
            if (System.currentTimeMillis() - lastLocation.getTime() > 10000) {
                addStateMessage(failedMessage);
            } else {
                addStateMessage(connectedMessage);
            }

        } else if (ApiConfig.pageIndex != 1) {
            postLocation("", "");
        }
    }

    // 增加状态信息
    private void addStateMessage(String message) {
        // Only a message equal to the newest line is skipped; the same text can appear again after
        // a different one.
        if (!stateList.get(stateList.size() - 1).get("stateName").equals(message)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("stateName", message);
            stateList.add(map);

            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(listView.getBottom());
        }
    }

    /**
     * Cancelling the timer here stops queued tasks from posting after the screen is gone, and the
     * GPS listener is removed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopLocationUpdates();
    }

    //停止定位
    public void stopLocationUpdates() {
        // Same guard as startLocationUpdates; removeUpdates runs only when a manager was obtained.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Returns true for every key, so all keys are consumed; Back closes the screen only after
     * delivery is completed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 配送完成前屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (deliveryCompleted != 0) {
                finish();
            }

        }

        return true;
    }

    private void showToast(String message) {
    }

    /**
     * These base-class hooks are empty; onCreate sets the layout, finds the views and sets the
     * listeners itself.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }


}
