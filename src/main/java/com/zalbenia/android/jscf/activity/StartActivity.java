/*
 * Runs a launch splash screen: it asks the server for an ad, shows it with an optional countdown,
 * then runs a key exchange and a user-state check before opening the next activity. Control passes
 * between Volley callbacks and a main-thread Handler. loadAds stores the server key A1, and
 * exchangeKeys then either submits new local keys (submitKey) or checks the stored SG for expiry
 * (checkKeyExpiry); both post message 3 to checkUserState, whose result chooses navigateOnDefault
 * or navigateToHomeOrSetup. State is shared through fields (adType, adLink, servicePublicKey,
 * countdown, launched), the "user_info" and "keys_info" preferences, and static fields on
 * ExchangeKeys and ApiConfig.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AdsVo;
import com.zalbenia.android.jscf.response.UserStateResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.bumptech.glide.Glide;
import d.g.a.a.a.ExchangeKeys;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends MyBaseActivity {

    private ImageView adImage;
    private LinearLayout splashLayout;
    private TextView mLayoutSkip;
    private SharedPreferences userPrefs;
    /**
     * Href of a type "1" ad; openHomeWithHref sends it to HomeActivity as liveRecordId.
     */
    private String liveLink = "";

    /**
     * Used only by retryAdRequest to delay loadAds by 500 ms; its tasks run on the timer's own
     * thread, and loadAds there only queues a Volley request.
     */
    Timer timer = new Timer();
    /**
     * "#" marks an ad with no link: a tap on the image does nothing when the type is also "0", and
     * openHomeWithHref maps that pair to userState 5.
     */
    private String adLink = "#";

    /**
     * Stays 0 until openHomeWithHref sets it to 1; both navigate methods do nothing once it is 1,
     * so a late callback cannot open HomeActivity again through them.
     */
    private int launched = 0;

    String packageName = "com.zalbenia.android.jscf";
    AlertDialog permissionDialog;
    private boolean returnedFromSettings = false;
    /**
     * Extras from the launching intent, null when absent; they are forwarded to HomeActivity only
     * on the branches that do not use ad data.
     */
    private String pendingLiveRecordId = null;
    private String pendingChuliangType = null;

    /**
     * Seconds left on the skip label; loaded from the ad's stay_time and counted down by message
     * 4.
     */
    private int countdown = 0;

    /**
     * Created without a Looper argument, it binds to the thread that builds the activity, so every
     * case runs on the main thread. Message 1 exchanges keys with a key carried in the bundle, 2
     * navigates by default, 3 checks user state, and 4 is one countdown tick.
     */
    Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    String servicePublicKey = data.getString("servicePublicKey", "");
                    exchangeKeys(servicePublicKey);
                    break;
                case 2:
                    navigateOnDefault();
                    break;
                case 3:
                    checkUserState();
                    break;
                case 4:
                    // Trace for stay_time "3": the label shows 3, message 4 is reposted and
                    // countdown becomes 2; a second later it shows 2 and becomes 1; a second after
                    // that it shows 1 and the exchange starts, about two seconds after the ad
                    // appears.
                    splashLayout.setVisibility(View.VISIBLE);
                    mLayoutSkip.setText(countdown + "");
                    if (countdown == 1) {
                        // Overwriting adType with "NORMAL" sends openHomeWithHref to its last
                        // branch, so when the countdown runs out HomeActivity gets the intent's
                        // pending extras instead of a userState.
                        adType = "NORMAL";
                        exchangeKeys(StartActivity.this.servicePublicKey);
                    } else {
                        handler.sendEmptyMessageDelayed(4, 1000);
                        countdown--;
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The ad's "type" from the server ("0" to "4" are mapped in openHomeWithHref), or "NORMAL"
     * after a skip or a finished countdown; null until an ad with a picture arrives.
     */
    private String adType;
    /**
     * A1 from the latest successful ad response; it stays empty until then, so a tap before the
     * response passes "" to exchangeKeys.
     */
    String servicePublicKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences shared = getSharedPreferences("user_info", MODE_PRIVATE);
        shared.edit().putBoolean("isFirstLoad", false).apply();

        // Read before any navigation so they can be passed on to HomeActivity.
        pendingLiveRecordId = getIntent().getStringExtra("liveRecordId");
        pendingChuliangType = getIntent().getStringExtra("chuliangType");

        userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        // requestWindowFeature must run before setContentView, or Android throws; the fullscreen
        // flag hides the status bar for the splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        splashLayout = (LinearLayout) findViewById(R.id.splashLayout);
        // A tap anywhere on the layout acts as skip: removing pending message 4 stops the
        // countdown so that it cannot start a second exchange.
        splashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(4);
                adType = "NORMAL";
                exchangeKeys(servicePublicKey);

            }
        });

        mLayoutSkip = (TextView) findViewById(R.id.layoutSkip);
        adImage = (ImageView)findViewById(R.id.adImage);
        // A tap on the ad leaves adType as the server sent it, so for example a type "2" ad opens
        // HomeActivity with userState 2 once the checks finish.
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(adType) && "#".equals(adLink)) {
                } else {
                    exchangeKeys(servicePublicKey);
                }
            }
        });
        // Must run before loadAds, which reads the member id from Application.
        restoreLoginState();

        PackageManager pm = getApplicationContext().getPackageManager();
        loadAds();

    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // disable back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled. One denied entry is enough to show the dialog; an
        // empty result array counts as all granted and reloads the ads.
        if (100 == requestCode) {
            boolean isRefused = false;
            for (int i=0; i<grantResults.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isRefused = true;
                }
            }
            if (isRefused) {
                showPermissionDialog();
            } else {
                retryAdRequest();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set when the user went to the settings page from the permission dialog, so returning
        // here reloads the ads.
        if (returnedFromSettings) {
            retryAdRequest();
        }

    }


    /**
     * Posts requestType 3 with the current ExchangeKeys.sg. If data.isExpire is "1", local keys
     * are reset and a new key is submitted; otherwise message 3 runs the user check after 10 ms.
     * For any other code, or a network error, no further step is started from here.
     */
    private void checkKeyExpiry() {
        JSONObject JSON = new JSONObject();
        try {
            JSON.put("requestType",3);
            JSON.put("SG",ExchangeKeys.sg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest checkSCTask = new JsonObjectRequest(Request.Method.POST, ApiConfig.checkSGUrl(), JSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(response.toString() + "====checkSCTask");
                        try {
                            if (response.getString("code").equals("0000")) {
                                if(((JSONObject) response.get("data")).getString("isExpire").equals("1")) {
                                    ExchangeKeys.resetLocalKeys(StartActivity.this);
                                    submitKey();
                                } else {
                                    handler.sendEmptyMessageDelayed(3, 10);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        }) {
            // The same header override appears on every request here, marking the JSON body and
            // the expected reply as UTF-8 JSON.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(checkSCTask);
    }

    /**
     * Builds the identity payload from Application and the "user_info" preferences. Its response
     * decides where the splash goes next.
     */
    private void checkUserState() {
        JSONObject JSON = new JSONObject();
        try {
            JSON.put("memberId", Application.getInstance().getMemberId());
            // A logged-out user sends signMemberId "0" and empty phone, signature and token
            // fields.
            if(((Application)getApplication()).getLoginState() == 0) {
                JSON.put("signMemberId", "0");
                JSON.put("signPhone", "");
                JSON.put("signUuid", "");
                JSON.put("tokenUuid", "");
            }
            else{
                JSON.put("signMemberId", ((Application)getApplication()).getMemberId());
                JSON.put("signPhone", ((Application)getApplication()).getPhone());
                // The signature is computed by ApiConfig.hashSign from the phone, the stored "st",
                // the stored "uuid" and the member id; st and uuid are the values saved after the
                // last "0000" reply.
                JSON.put("signUuid", ApiConfig.hashSign(((Application)getApplication()).getPhone(),userPrefs.getString("st", ""),userPrefs.getString("uuid", ""), ((Application)getApplication()).getMemberId()+""));
                JSON.put("tokenUuid", userPrefs.getString("uuid", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest checkUserIdentity = new JsonObjectRequest(Request.Method.POST, ApiConfig.checkUserIdentityUrl(), JSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        UserStateResponse userStateResponse = JsonUtils.fromJson(response.toString(), UserStateResponse.class);
                        String code = userStateResponse.getCode();
                        // On "0000", navigation starts first and the new st and uuid are committed
                        // afterwards; finish does not stop the method, so the write still happens.
                        // "2186" goes to navigateToHomeOrSetup; any other code or a network error
                        // takes the default route.
                        if (code.equals("0000")) {

                            navigateOnDefault();

                            SharedPreferences.Editor editor = userPrefs.edit();
                            editor.putString("st", userStateResponse.getData().getSt());
                            editor.putString("uuid", userStateResponse.getData().getUuid());
                            editor.commit();

                        }else if (code.equals("2186")){
                            navigateToHomeOrSetup();
                        }else {
                            navigateOnDefault();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                navigateOnDefault();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(checkUserIdentity);
    }


    /**
     * Copies the saved login into Application only when is_login is 1; otherwise only the member
     * id (-1) and the DaV flag are set.
     */
    private void restoreLoginState() {
        Application application = (Application) this.getApplication();

        // restore from shared preferences
        if (userPrefs.getInt("is_login", 0) == 1) {
            application.setLoginState(userPrefs.getInt("is_login", 0));
            application.setMemberId(userPrefs.getInt("member_id", -1));
            application.setUserName(userPrefs.getString("user_name", ""));
            application.setDaV(userPrefs.getBoolean("isDaV", false));
            application.setRegPhone(userPrefs.getString("reg_phone", ""));
            application.setShipName(userPrefs.getString("ship_name", ""));
            // These are static ApiConfig fields, so the values stored under stop_site_name,
            // stop_site_id and grid_position become defaultCity, clientType and versionCode for
            // the whole process, with the given defaults when the keys are missing.
            ApiConfig.defaultCity = userPrefs.getString("stop_site_name", "兴隆洲");
            ApiConfig.clientType = userPrefs.getString("stop_site_id", ApiConfig.defaultStopSiteId);
            ApiConfig.versionCode = userPrefs.getInt("grid_position", 0);

        } else {
            // -1 is the logged-out member id; loadAds turns it into an empty member_id.
            application.setMemberId(-1);
            application.setDaV(false);
        }
    }

    /**
     * finish only marks the activity to close, so the rest of the method still runs: the
     * preference reset is written synchronously by commit, and then the Application fields are
     * cleared.
     */
    private void clearLoginState() {
        Application application = (Application) this.getApplication();
        finish();
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putInt("is_login", 0); // not login
        editor.putString("user_name", "");
        editor.putString("reg_phone", "");
        editor.putString("ship_name", "");
        editor.putInt("member_id", -1); // reset id
        editor.putString("accept_push", "");
        editor.putInt("sign_update_da_v", 0);
        editor.putInt("sign_update_vip", 0);
        editor.putString("user_level", "-1");
        editor.commit(); // save to shared preferences
        application.setLoginState(0); // not login
        application.setMemberId(-1); // reset id;
        application.setUserName("");
        application.setRegPhone("");
        application.setShipName("");
        application.setUserInfo("");
    }

    private void showPermissionDialog() {
        // The dialog is built once and then reused, so later calls only show it again.
        if (null == permissionDialog) {
            // Not cancelable, so the back key and outside taps cannot dismiss it; the user must
            // pick one of the two buttons.
            permissionDialog = new  AlertDialog.Builder(StartActivity.this)
                .setCancelable(false)
                .setMessage("部分权限未授予，可能会影响部分功能的正常使用，是否去授权？")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissPermissionDialog();

                        // Set before leaving so that onResume reloads the ads when the user comes
                        // back from the settings page.
                        returnedFromSettings = true;
                        //使用intent调起应用设置页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" +packageName);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("跳过", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dismissPermissionDialog();
                        retryAdRequest();
                    }
                }).create();
        }
        permissionDialog.show();

    }

    /**
     * Fades the ad from 30% to full opacity over one second and makes the view visible when the
     * animation starts.
     */
    private void fadeInAdImage() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f,1f);
        alphaAnimation.setDuration(1000);
        adImage.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                adImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sends LOCAL_PUBLIC_KEY from "keys_info" as B1 with requestType 2. Callers reset the local
     * keys first, so this reads the freshly written key. On "0000" it stores the returned SG and
     * posts message 3; on any other code or a network error it only logs, and the chain stops
     * here.
     */
    private void submitKey() {
        JSONObject JSON = new JSONObject();
        SharedPreferences preferences = getSharedPreferences("keys_info", MODE_PRIVATE);
        System.out.println(preferences.getString("LOCAL_PUBLIC_KEY", "")+"localpublickey");
        try {
            JSON.put("B1", preferences.getString("LOCAL_PUBLIC_KEY", ""));
            JSON.put("requestType",2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.log("submitKeyTask：" + JSON.toString() + "   ----");
        JsonObjectRequest submitKeyTask = new JsonObjectRequest(Request.Method.POST, ApiConfig.generateSGUrl(), JSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.log( "submitKeyTask：" + response.toString() + "====submitKeyTask");
                        try {
                            // On success the new SG is written through ExchangeKeys.saveSg and
                            // also kept in ExchangeKeys.sg, so later requests in this process use
                            // it without rereading preferences.
                            if (response.getString("code").equals("0000")) {
                                ExchangeKeys.saveSg(StartActivity.this, ((JSONObject) response.get("data")).getString("SG"));
                                ExchangeKeys.sg = ((JSONObject) response.get("data")).getString("SG");

                                handler.sendEmptyMessageDelayed(3, 10);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                LogUtils2.log("submitKeyTask:" + arg0.getMessage() + "   --------error");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(submitKeyTask);
    }

    /**
     * Used only for reply code 2186. It does not set launched. If isFirstSelectStation is missing
     * or true, it opens SetStopSiteActivity; otherwise it opens HomeActivity with the pending
     * extras and a slide transition, then clears the saved login. The splash finishes in both
     * cases.
     */
    private void navigateToHomeOrSetup() {
        if (launched == 0) {
            if (userPrefs.getBoolean("isFirstSelectStation", true)) {
                startActivity(new Intent(StartActivity.this, SetStopSiteActivity.class));
            } else {
                Intent i = new Intent(StartActivity.this, HomeActivity.class);
                if (pendingLiveRecordId != null) {
                    i.putExtra("liveRecordId", pendingLiveRecordId);
                }
                if (pendingChuliangType != null) {
                    i.putExtra("chuliangType", pendingChuliangType);
                }
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_ride, R.anim.slide_out_left);
                clearLoginState();
            }
            finish();
        }
    }

    /**
     * Opens SetStopSiteActivity until a station has been chosen (the flag defaults to true);
     * otherwise openHomeWithHref receives the current adLink, which is still "#" when no linked ad
     * was shown.
     */
    private void navigateOnDefault() {
        if (launched == 0) {
            if (userPrefs.getBoolean("isFirstSelectStation", true)) {
                startActivity(new Intent(StartActivity.this, SetStopSiteActivity.class));
            } else {
                openHomeWithHref(adLink);
            }
            finish();
        }
    }

    /**
     * Waits 500 ms and then reloads the ads, which restarts the whole splash chain from the ad
     * request.
     */
    private void retryAdRequest() {
        timer.schedule(new TimerTask(){
            public void run(){
                loadAds();
            }
        }, 500);
    }

    private void dismissPermissionDialog() {
        permissionDialog.cancel();
    }

    /**
     * load ads to image view
     */
    protected void loadAds() {
        // requestType 1 with channel "1"; the reply carries the server public key A1 as well as
        // the ad list.
        JSONObject JSON = new JSONObject();
        try {

            JSON.put("channel_id", "1");

            // The logged-out sentinel -1 becomes an empty member_id rather than "-1".
            if(Application.getInstance().getMemberId()!=-1){
                JSON.put("member_id", ""+Application.getInstance().getMemberId());
            }else {
                JSON.put("member_id", "");
            }
            JSON.put("requestType",1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.activeMemberUrl(), JSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String str = response.toString();
                        String logMessage = "广告启动页：" + str;

                        AdsVo adsVo = JsonUtils.fromJson(str, AdsVo.class);

                        if(adsVo.getCode().equals("0000")){
                            String publicKey = adsVo.getData().getA1();
                            servicePublicKey = publicKey;
                            // With no ads, message 1 starts the key exchange with A1 after 10 ms,
                            // and nothing waits for the user.
                            if(adsVo.getData().getList().isEmpty()){
                                adImage.setVisibility(View.VISIBLE);

                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("servicePublicKey", publicKey);
                                message.setData(bundle);
                                message.what = 1;
                                handler.sendMessageDelayed(message, 10);

                            }else {
                                // With an ad but no picture, nothing is scheduled and adType stays
                                // null, so the flow continues only when the user taps the layout
                                // or the image.
                                if(adsVo.getData().getList().get(0).getPic() == null || adsVo.getData().getList().get(0).getPic().equals("")) {
                                    adImage.setVisibility(View.VISIBLE);

                                }else {
                                    Glide.with(StartActivity.this).load(adsVo.getData().getList().get(0).getPic()).into(adImage);
                                    adLink = adsVo.getData().getList().get(0).getHref();
                                    adImage.setVisibility(View.VISIBLE);
                                    fadeInAdImage();

                                    // Without stay_time there is no countdown and the ad waits for
                                    // a tap; Integer.parseInt throws NumberFormatException on a
                                    // non-numeric value.
                                    if (null != adsVo.getData().getList().get(0).getStay_time()){
                                        String wait_second = adsVo.getData().getList().get(0).getStay_time();
                                        countdown = Integer.parseInt(wait_second);
                                        handler.sendEmptyMessage(4);
                                    }
                                    // Set after message 4 is queued, but the handler runs on this
                                    // same thread later, so the first tick already sees this type.
                                    adType = adsVo.getData().getList().get(0).getType();
                                    if("1".equals(adType)){
                                        liveLink = adsVo.getData().getList().get(0).getHref();
                                    }
                                }

                            }

                        }else {
                            // A non-"0000" reply goes straight to default navigation after 10 ms,
                            // with no key exchange and no user check.
                            adImage.setVisibility(View.VISIBLE);

                            handler.sendEmptyMessageDelayed(2,10);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                System.out.println(arg0.getMessage() + "   --------error");

                // The local servicePublicKey shadows the field and holds the key saved by an
                // earlier exchange. exchangeKeys runs either way; when that key is non-empty,
                // default navigation is also posted after 10 ms.
                SharedPreferences preferences = getSharedPreferences("keys_info", MODE_PRIVATE);
                String servicePublicKey = preferences.getString("SERVICE_PUBLIC_KEY", "");
                exchangeKeys(servicePublicKey);

                if (!servicePublicKey.equals("")) {
                    handler.sendEmptyMessageDelayed(2,10);

                }
                adImage.setVisibility(View.VISIBLE);
                com.zalbenia.android.jscf.utils.log.Logger2.log("StartActivity","异常信息");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");
                return headers;
            }

        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Marks the splash as launched and passes the href, then adds extras by adType. Example: type
     * "0" with href "#" gives userState 5, and type "0" with a real link gives 0. Types "2" to "4"
     * give the same number, and type "1" gives 1 plus liveLink as liveRecordId. null or "NORMAL"
     * forward only the intent's pending extras.
     */
    private void openHomeWithHref(String href) {
        launched = 1;
        Intent i = new Intent(StartActivity.this, HomeActivity.class);
        i.putExtra("href", href);
        if ("1".equals(adType)) {
            i.putExtra("userState", 1);
            i.putExtra("liveRecordId", liveLink);
            i.putExtra("chuliangType", pendingChuliangType);
        } else if ("0".equals(adType)) {
            if ("#".equals(href)) {
                i.putExtra("userState", 5);
            } else {
                i.putExtra("userState", 0);
            }
        } else if ("2".equals(adType)) {
            i.putExtra("userState", 2);
        } else if ("3".equals(adType)) {
            i.putExtra("userState", 3);
        } else if ("4".equals(adType)) {
            i.putExtra("userState", 4);
        } else {
            if (pendingLiveRecordId != null) {
                i.putExtra("liveRecordId", pendingLiveRecordId);
            }
            if (pendingChuliangType != null) {
                i.putExtra("chuliangType", pendingChuliangType);
            }
        }
        startActivity(i);
        finish();
    }

    /**
     * Hands the key to ExchangeKeys, then reads all four stored values from "keys_info" to choose
     * between a fresh key submission and an expiry check. Either path reaches checkUserState
     * through message 3 when the server answers "0000".
     */
    private void exchangeKeys(String servicePublicKey) {
        LogUtils2.log("servicePublicKey:" + servicePublicKey);

        SharedPreferences preferences = getSharedPreferences("keys_info", MODE_PRIVATE);
        // The key handed in is passed to ExchangeKeys before the stored values are read, so the
        // check below sees whatever ExchangeKeys.saveServicePublicKey(this, key) leaves in
        // "keys_info".
        ExchangeKeys.saveServicePublicKey(this,servicePublicKey);
        String SERVICE_PUBLIC_KEY = preferences.getString("SERVICE_PUBLIC_KEY", "");
        String LOCAL_PUBLIC_KEY = preferences.getString("LOCAL_PUBLIC_KEY", "");
        String LOCAL_PRIVATE_KEY = preferences.getString("LOCAL_PRIVATE_KEY", "");
        String SG = preferences.getString("SG", "");
        // If any of the four stored values is empty, local keys are reset through
        // ExchangeKeys.resetLocalKeys and a fresh public key is submitted. Only when all four are
        // present is the SG checked for expiry.
        if (SERVICE_PUBLIC_KEY.length() == 0 || LOCAL_PUBLIC_KEY.length() == 0 || LOCAL_PRIVATE_KEY.length() == 0 || SG.length() == 0) {
            ExchangeKeys.resetLocalKeys(StartActivity.this);
            submitKey();
        } else {
            // These static fields are set only on the path where all stored values are non-empty;
            // the submitKey path sets ExchangeKeys.sg itself from the response.
            ExchangeKeys.servicePublicKey = SERVICE_PUBLIC_KEY;
            ExchangeKeys.localPrivateKey = LOCAL_PRIVATE_KEY;
            ExchangeKeys.sg = SG;

            checkKeyExpiry();
        }


    }
}
