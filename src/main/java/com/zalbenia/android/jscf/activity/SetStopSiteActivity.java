/*
 * Shows the stop sites fetched from the server, grouped by city, lets the user pick one, and can
 * also send the device's location. onCreate runs initViews, which reads the stored preferences,
 * the reminder timing and the intent's userState. It then runs initData, which loads the stored
 * site id and the member values and posts loadStationList. That fills cities and attaches
 * CityAdapter, which nests one SiteAdapter per city row. A tap on a usable site leads to
 * recordStopSite, either directly or through handleSiteSelection and its tip or confirm dialogs;
 * on success the choice is written to preferences and to ApiConfig, and the screen finishes.
 */
package com.zalbenia.android.jscf.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.response.GetStationListResponse;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LocationHelper;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.utils.ConfirmDialog4;
import com.zalbenia.android.jscf.view.LabelLayout;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetStopSiteActivity extends MyBaseActivity {
    /**
     * Held in a field so the button listeners can dismiss it; each call to showGpsDialog replaces
     * it with a new dialog.
     */
    private AlertDialog gpsDialog;
    private AlertDialog tipDialog;
    SharedPreferences prefs;
    private Application app;
    private CityAdapter cityAdapter;
    /**
     * Set from the tapped site's city, which loadStationList stamps on every site; recordStopSite
     * appends it to the stored site name.
     */
    private String city = "";//城市
    /**
     * Filled by loadStationList from the site whose id equals ApiConfig.clientType. It stays ""
     * when no site matches, and then the pending-order confirm dialog is never shown.
     */
    private String pendingOrderCount = "";//未完结订单数量
    private String isSelfSite = "";//是否是自提站点
    /**
     * Read from the intent extra, with 1 as the default. Value 5 opens the ad page in initViews,
     * and value 8 shows the close button and lets the back key leave.
     */
    private int userState;
    private String selectedSiteId;
    private String selectedSiteName;
    private TextView locationText;
    private LinearLayout locationLayout;
    private ToastUtil toast;
    private RecyclerView cityList;
    /**
     * Only a tap on the location row sets this, so onResume offers the GPS dialog only after the
     * user has asked for a location.
     */
    private boolean locationRequested = false; // 定位是否申请
    private String longitude = "";
    private String latitude = "";
    private String stopSiteId;
    private TextView hintText;
    /**
     * Backs CityAdapter; loadStationList appends the whole server list once per response.
     */
    private List<GetStationListResponse.Station.City> cities = new ArrayList<>();
    private int memberFlag;
    private int memberId;
    /**
     * True when at least two days have passed since the last successful site choice;
     * handleSiteSelection uses it to decide whether to show the tip dialog.
     */
    private boolean reminderDue;
    /**
     * Defaults to true until recordStopSite first succeeds; while true, a successful choice also
     * opens HomeActivity.
     */
    private boolean isFirstSelect;
    /**
     * Limits the GPS dialog to one showing per tap: the tap resets it to 0, and both onResume and
     * the dialog's settings button raise it.
     */
    private int permissionRetryCount = 0; // 权限询问次数
    private ImageButton closeButton;
    /**
     * City of the site matching ApiConfig.clientType; handleSiteSelection compares the tapped city
     * against it.
     */
    private String currentCity = "";
    private AlertDialog settingsDialog;
    private LinearLayout permissionHint;//提示授权隐私

    /**
     * Closes the screen without recording any site.
     */
    public void btn(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        setContentView(R.layout.set_stop_lay);
        LocationHelper.getInstance(this);
        // initViews must run before initData, because initData reads prefs, which initViews
        // assigns.
        initViews();
        initData();
        initLocationClick();
    }

    @Override
    protected void onDestroy() {
        // Stops the helper's location updates so they do not go on after the screen is gone.
        LocationHelper.getInstance(this).stopUpdates();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, and the screen stays, unless userState is 8; the user must pick a site
        // instead, and a toast asks for one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //这里重写返回键的功能
            if (userState == 8) {
                finish();
                return false;
            }
            showToast("请选择站点");
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 10086 are handled here. A grant reads the last known
        // location at once, and a denial only shows a toast.
        if (requestCode == 10086) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取到了权限
                locateCity();
            } else {
                ToastUtils.show(SetStopSiteActivity.this, "获取定位权限失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again when the user returns from the permission or location settings screens, so
        // the location is refreshed once both the permission and a provider are on.
        if (ContextCompat.checkSelfPermission(SetStopSiteActivity.this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //有权限
            DebugLog.logVerbose("有权限");
            if (isLocationEnabled(SetStopSiteActivity.this)) {
                LocationHelper.restartLocation();
                locateCity();
            } else {
                if (locationRequested && !isLocationEnabled(SetStopSiteActivity.this)) {
                    // Shows the dialog only while the count is 0. Pressing the dialog's settings
                    // button raises the count, so coming back with location still off does not
                    // open it again.
                    if (permissionRetryCount == 0) {
                        permissionRetryCount++;
                        showGpsDialog();
                    }
                }
            }
        }
    }

    /**
     * 定位控件点击事件
     */
    private void initLocationClick() {
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two lines re-arm the onResume GPS prompt for this tap.
                locationRequested = true; // 标记用户手动申请定位
                permissionRetryCount = 0;//被点击了就置为0
                checkLocationPermission();
            }
        });
    }

    private void initApp() {
        app = (Application) getApplication();
        // memberFlag decides, before each recordStopSite, whether memberId is cleared to 0.
        memberFlag = app.getAppType();
        memberId = app.getChannel();
    }

    private void initViews() {
        permissionHint = (LinearLayout) this.findViewById(R.id.permission_hint);
        //定位地址显示
        locationLayout = (LinearLayout) this.findViewById(R.id.location_layout);
        hintText = (TextView) this.findViewById(R.id.hint_text);
        prefs = getSharedPreferences("user_info", MODE_PRIVATE);
        // Reads the time of the last successful choice, which recordStopSite stores; 0 means no
        // choice has been recorded yet, so no reminder is due.
        long startTime = prefs.getLong("set_stop_site_time_dialog", 0);
        if (startTime != 0) {
            long endTime = System.currentTimeMillis();
            long lastTime = endTime - startTime;
            // Two days in milliseconds is 60*60*24*2*1000 = 172,800,000, which fits in an int. For
            // example, a choice made 50 hours ago gives 180,000,000 ms, which is at least that, so
            // reminderDue becomes true.
            if (lastTime >= (60 * 60 * 24 * 2 * 1000)) {
                reminderDue = true;
            } else {
                reminderDue = false;
            }
        } else {
            reminderDue = false;
        }

        // Defaults to true when the key has never been written.
        isFirstSelect = prefs.getBoolean("isFirstSelectStation", true);
        cityList = (RecyclerView) this.findViewById(R.id.rv_city_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cityList.setLayoutManager(layoutManager);
        //定位地址显示
        locationText = (TextView) this.findViewById(R.id.location_text);
        closeButton = (ImageButton) this.findViewById(R.id.btn_close);
        userState = getIntent().getIntExtra("userState", 1);//登录状态
        // For state 5, the ad page is opened on top of this screen using the intent's "href"
        // extra.
        if (userState == 5) {
            Intent intent = new Intent(this, AdWebViewActivity.class);
            intent.putExtra("adUrl", getIntent().getStringExtra("href"));
            intent.putExtra("ADName", "");
            startActivity(intent);
        } else if (userState == 8) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the shown address and the coordinates, as strings, together with the selected site id.
     * Before any site is tapped selectedSiteId is null, and org.json's put drops a key whose value
     * is null, so the body then has no siteId.
     */
    private void submitLocation() {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId + "");
            json.put("location", locationText.getText().toString());
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("siteId", selectedSiteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(json.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.shipLocationUrl(), json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String message = response.toString() + "        -----记录船舶定位接口";
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs the error and shows the network error toast; nothing
                // is retried.
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.network_error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each of the three requests in this class sends the same JSON Accept and
                // Content-Type headers.
                java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void showTipDialog() {
        tipDialog = new AlertDialog.Builder(SetStopSiteActivity.this).create();
        // Not cancelable, so the bottom text is the only way out, and tapping it always continues
        // the selection.
        tipDialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(SetStopSiteActivity.this);
        View v = inflater.inflate(R.layout.common_edit_dialog, null);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("提醒");
        title.setTextColor(getResources().getColor(R.color.color_080808));
        final TextView tv_bottom = (TextView) v.findViewById(R.id.tv_dialog_bottom3);

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // After the tip, the same rule as elsewhere applies: a non-empty count other than
                // "0" asks for confirmation first, and any other count records the site at once.
                if (!TextUtils.isEmpty(pendingOrderCount) && !"0".equals(pendingOrderCount)) {
                    showConfirmDialog(pendingOrderCount, selectedSiteName);
                } else {
                    // When memberFlag is 0, the member id is sent as 0. The field itself is
                    // overwritten, so later requests from this screen also send 0.
                    if (memberFlag == 0) {
                        memberId = 0;
                    }
                    recordStopSite(selectedSiteName);
                }
            }
        });
        tipDialog.show();
        Window window = tipDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.color.color_transparent));
        window.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reads the helper's last known location and shows its address, or a retry prompt when there
     * is none. The app field must already be set, which initData does in onCreate before onResume
     * can call this.
     */
    private void locateCity() {
        DebugLog.logVerbose("获取定位城市");
        Location location = LocationHelper.getInstance(this).getLastLocation();
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            String address = LocationHelper.getAddress(this, location);
            locationText.setText(address);
            // With app type 0 the location is only displayed and never uploaded.
            if (app.getAppType() != 0) {
                submitLocation();
            }
        } else {
            locationText.setText("请重新定位");
        }
    }

    /**
     * Posts memberId with a fixed channelId of "1". On a "0000" response it stamps each site with
     * its city, records the state of the current site, and then attaches the adapter.
     */
    private void loadStationList() {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId + "");
            json.put("channelId", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(json.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.achieveSiteUrl(), json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose("站点列表数据：" + response.toString());
                try {
                    GetStationListResponse stationListResponse = new Gson().fromJson(response.toString(), GetStationListResponse.class);
                    // Any code other than "0000" shows the server's message. A null parse result
                    // makes getMsg throw in that branch, so the catch below shows the network
                    // error text instead.
                    if (stationListResponse != null && "0000".equals(stationListResponse.getCode())) {
                        for (GetStationListResponse.Station.City city : stationListResponse.getData().getList()) {
                            if (city.getSiteList() != null) {
                                for (GetStationListResponse.Station.City.Site site : city.getSiteList()) {
                                    // The site whose id equals ApiConfig.clientType supplies
                                    // pendingOrderCount, isSelfSite and currentCity; if several
                                    // sites match, the last one visited wins.
                                    if (ApiConfig.clientType.equals(site.getSiteId())) {
                                        pendingOrderCount = site.getNotOverOrdNum() + "";
                                        isSelfSite = site.getIsSeftSite();
                                        currentCity = city.getCity();
                                    }
                                    // Each site receives its parent city's name, so a tap can read
                                    // site.getCity() without looking up the outer list.
                                    site.setCity(city.getCity());
                                }
                            }
                        }
                        // Appends rather than replaces, so the list holds one copy per response.
                        cities.addAll(stationListResponse.getData().getList());
                        cityAdapter = new CityAdapter();
                        cityList.setAdapter(cityAdapter);
                    } else {
                        showToast(stationListResponse.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.network_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.network_error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void initData() {
        // Defaults to "", so the equals call in SiteAdapter never meets null and, with no stored
        // choice, no site is highlighted.
        stopSiteId = prefs.getString("stop_site_id", "");
        initApp();
        loadStationList();
    }

    /**
     * One row per city, showing the city name above a nested vertical list of that city's sites.
     */
    class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
        @Override
        public void onBindViewHolder(CityViewHolder cityViewHolder, int i) {
            GetStationListResponse.Station.City city = cities.get(i);

            cityViewHolder.cityName.setText(city.getCity());
            // A new SiteAdapter and layout manager are set on every bind, so a reused row always
            // shows the sites of the city it is now bound to.
            SiteAdapter siteAdapter = new SiteAdapter(city.getSiteList());
            cityViewHolder.siteList.setLayoutManager(new LinearLayoutManager(SetStopSiteActivity.this));
            cityViewHolder.siteList.setAdapter(siteAdapter);
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stop_site_lay, viewGroup, false);
            return new CityViewHolder(view);
        }

        class CityViewHolder extends RecyclerView.ViewHolder {
            TextView cityName;
            RecyclerView siteList;


            public CityViewHolder(View itemView) {
                super(itemView);
                cityName = itemView.findViewById(R.id.tv_city_name);
                siteList = itemView.findViewById(R.id.site_list);
            }
        }
    }

    /**
     * Binds one site card: its logo, tags, highlight, self-site label, state icons and the tap
     * handler that starts the selection.
     */
    class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.SiteViewHolder> {

        List<GetStationListResponse.Station.City.Site> sites=new ArrayList<>();

        public SiteAdapter(List<GetStationListResponse.Station.City.Site> sites) {
            // Keeps a reference to the city's own list from the response, not a copy.
            this.sites = sites;
        }

        @Override
        public SiteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.site_item, viewGroup, false);
            return new SiteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SiteViewHolder holder, int i) {
            GetStationListResponse.Station.City.Site site = sites.get(i);
            // The launcher image stands in while the logo loads and remains when it fails.
            com.bumptech.glide.RequestBuilder builder = Glide.with(SetStopSiteActivity.this).load(site.getLogo());
            builder.placeholder(R.mipmap.ic_launcher_home);
            builder.into(holder.siteImage);
            List<String> tags = site.getTags();
            // The tag layout is hidden for a site without tags, so a reused row does not keep an
            // earlier site's tags.
            if (tags != null && tags.size() > 0) {
                holder.tagLayout.setVisibility(View.VISIBLE);
                holder.tagLayout.bindItems(tags, R.layout.layout_tag_autofit, new LabelLayout.ViewBinder<String>() {
                    @Override
                    public void bind(String item, LabelLayout.ViewHolder labelViewHolder, View tagView, int position) {
                        labelViewHolder.setText(R.id.tv_tag,item);
                    }
                });
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }
            // The stored site id from preferences selects the highlighted background; every other
            // site gets the normal one, which also resets reused rows.
            if (stopSiteId.equals(site.getSiteId())) {
                holder.siteLayout.setBackground(getResources().getDrawable(R.drawable.site_bg_sc));
            } else {
                holder.siteLayout.setBackground(getResources().getDrawable(R.drawable.site_bg_nor));
            }
            holder.siteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.logVerbose("点击的站点：" + site.toString());
                    // Only sites whose isUsable value is "1" can be chosen; any other value, null
                    // included, only shows a toast.
                    if ("1".equals(site.getIsUsable())) {
                        selectedSiteId = site.getSiteId();
                        selectedSiteName = site.getSiteName();
                        // 获取选择的位置
                        city = site.getCity();
                        // Tapping the site that matches ApiConfig.clientType records it straight
                        // away, with no tip or pending-order checks.
                        if (selectedSiteId.equals(ApiConfig.clientType)) {
                            DebugLog.logVerbose("当前选择的站点就是之前的站点");
                            if (memberFlag == 0) {
                                memberId = 0;
                            }
                            recordStopSite(selectedSiteName);

                        } else {
                            if (memberFlag == 0) {
                                memberId = 0;
                            }
                            handleSiteSelection(city, selectedSiteName, site.getIsSeftSite());
                        }
                    } else {
                        ToastUtils.show(SetStopSiteActivity.this, "该站点暂不可用，请选择其他站点");
                    }
                }
            });
            // The label shows the getIsSeftSite text itself and is hidden when that text is null
            // or empty.
            if (!TextUtils.isEmpty(site.getIsSeftSite())) {
                holder.selfSiteText.setVisibility(View.VISIBLE);
                holder.selfSiteText.setText(site.getIsSeftSite());
            } else {
                holder.selfSiteText.setVisibility(View.GONE);
            }
            // The first icon slot shows timego when its state is "1"; the second slot then shows
            // flash only if the flash state is also "1".
            if ("1".equals(site.getTimegoState())) {
                holder.timegoIcon.setBackground(getDrawable(R.drawable.timego));
                holder.timegoIcon.setVisibility(View.VISIBLE);
                if ("1".equals(site.getFlashState())) {
                    holder.flashIcon.setVisibility(View.VISIBLE);
                    holder.flashIcon.setBackground(getDrawable(R.drawable.flash));
                } else {
                    holder.flashIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Without timego, the second slot is always hidden and the first slot shows flash
                // when its state is "1". So a site with flash only shows its flash icon in the
                // first position.
                holder.flashIcon.setVisibility(View.INVISIBLE);
                if ("1".equals(site.getFlashState())) {
                    holder.timegoIcon.setVisibility(View.VISIBLE);
                    holder.timegoIcon.setBackground(getDrawable(R.drawable.flash));
                } else {
                    holder.timegoIcon.setVisibility(View.INVISIBLE);
                }
            }
            holder.siteNameText.setText(site.getSiteName());
            holder.siteAddrText.setText(site.getSiteAddr());
        }

        @Override
        public int getItemCount() {
            return sites.size();
        }

         class SiteViewHolder extends RecyclerView.ViewHolder {

            TextView selfSiteText;
            TextView siteNameText;
            TextView siteAddrText;
            RelativeLayout siteLayout;
            ImageView timegoIcon;
            ImageView flashIcon;
             RadiusImageView siteImage;
             LabelLayout tagLayout;


             public SiteViewHolder(@NonNull View itemView) {
                 super(itemView);
                 selfSiteText = itemView.findViewById(R.id.tv_self_site);
                 siteNameText = itemView.findViewById(R.id.tv_site_name);
                 siteAddrText = itemView.findViewById(R.id.tv_site_addr);
                 siteLayout = itemView.findViewById(R.id.station_layout);
                 timegoIcon = itemView.findViewById(R.id.img_timego);
                 flashIcon = itemView.findViewById(R.id.img_fresh);
                 siteImage = itemView.findViewById(R.id.iv_site_thumb);
                 tagLayout = itemView.findViewById(R.id.site_label_list);
             }
         }
    }

    /**
     * 检查定位权限
     */
    public void checkLocationPermission() {
        // Without the fine location permission, the hint banner and the settings dialog appear.
        // With it, a location is read only when GPS or network location is on; otherwise the GPS
        // dialog is offered.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(SetStopSiteActivity.this, ACCESS_FINE_LOCATION);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            permissionHint.setVisibility(View.VISIBLE);
            showPermissionDialog();
        } else {
            // 检查 GPS 是否开启
            if (isLocationEnabled(SetStopSiteActivity.this)) {
                LocationHelper.restartLocation();
                locateCity();
            } else {
                showGpsDialog();
            }
        }
    }

    /**
     * Offers to open the system location settings. The left button only closes the dialog, and the
     * right one opens the settings and raises permissionRetryCount.
     */
    public void showGpsDialog() {
        gpsDialog = new AlertDialog.Builder(SetStopSiteActivity.this).create();
        gpsDialog.show();
        LayoutInflater inflater = LayoutInflater.from(SetStopSiteActivity.this);
        View v = inflater.inflate(R.layout.gps_layout, null);
        Button leftButton = (Button) v.findViewById(R.id.dlg_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsDialog.dismiss();
            }
        });
        final Button rightButton = (Button) v.findViewById(R.id.dlg_right_button);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsDialog.dismiss();
                permissionRetryCount++;
                openLocationSettings(SetStopSiteActivity.this);
            }
        });

        // The custom layout goes on the window after show(), with a transparent background so the
        // layout's own shape is what shows.
        Window window = gpsDialog.getWindow();
        window.setContentView(v);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.color_transparent));


    }

    /**
     * Explains that the location permission is missing. Either button hides the banner that
     * checkLocationPermission showed, and the right button also opens this app's details page in
     * system settings.
     */
    public void showPermissionDialog() {
        settingsDialog = new AlertDialog.Builder(SetStopSiteActivity.this).create();
        settingsDialog.show();
        LayoutInflater inflater = LayoutInflater.from(SetStopSiteActivity.this);
        View v = inflater.inflate(R.layout.dialog_layout, null);
        Button leftButton = (Button) v.findViewById(R.id.dlg_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.dismiss();
                permissionHint.setVisibility(View.GONE);
            }
        });
        final Button rightButton = (Button) v.findViewById(R.id.dlg_right_button);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionHint.setVisibility(View.GONE);
                settingsDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The URI names this app's own package, so the settings page opens for this app
                // and not for another.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });

        Window window = settingsDialog.getWindow();
        window.setContentView(v);
        window.setBackgroundDrawable(getResources().getDrawable(R.color.color_transparent));

    }

    /**
     * 短暂显示Toast消息
     */
    private void showToast(String text) {
        // Resets any previous toast from this screen before a new one is shown for 1000 ms.
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, text, 1000);
        ToastUtil.cancel();
    }

    /**
     * 打开系统定位设置界面
     */
    public static void openLocationSettings(Context context) {
        // Static, and needs only a Context that can start an activity; the GPS dialog passes this
        // screen.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void prepareView() {
        // Draws the status bar with the primary color instead of leaving it translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 取消TranslucentStatus模式
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置状态栏背景色
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Asks whether to continue while the current site still has unfinished orders. The count and
     * the button labels reach ConfirmDialog4 as a JSON string; confirming records siteName, and
     * cancelling only closes the dialog.
     */
    private void showConfirmDialog(String count, String siteName) {
        try {
            JSONObject json = new JSONObject();
            json.put("info", count);
            json.put("ok", "是");
            json.put("cancle", "否");
            String str = json.toString();
            // The dialog receives the keys "info", "ok" and "cancle", spelled exactly as this code
            // writes them.
            ConfirmDialog4 confirmDialog = new ConfirmDialog4(this, R.style.mDialog, str);

            //显示
            confirmDialog.show();
            //设置监听
            confirmDialog.setCallback(new ConfirmListener() {
                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    if (memberFlag == 0) {
                        memberId = 0;
                    }
                    // memberId is settled first, as on every path into recordStopSite, because the
                    // request body reads the field.
                    recordStopSite(siteName);
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Posts memberId and selectedSiteId. On a "0000" response it stores the choice, updates the
     * ApiConfig statics, and finishes, first opening HomeActivity if this was the first choice.
     * Any other code shows the server message.
     */
    private void recordStopSite(final String siteName) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId + "");
            json.put("siteId", selectedSiteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose("recordStopSiteTask入:" + json.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.shipSiteChooseUrl(), json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose("recordStopSiteTask出：" + response.toString() + "        -----");
                CommonHttpResponse resp = JsonUtils.fromJson(response.toString(), CommonHttpResponse.class);
                if (resp.getCode().equals("0000")) {
                    long currentTime = System.currentTimeMillis(); // 获取当前时间
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stored as name, a dash, then city; for example, site "A" in city "B" is
                    // stored as "A-B".
                    editor.putString("stop_site_name", siteName + "-" + city);
                    editor.putString("stop_site_id", selectedSiteId);
                    editor.putLong("set_stop_site_time", currentTime); // 存储当前时间
                    // Both timestamps are set to this choice, so the next opening measures the
                    // two-day reminder from here.
                    editor.putLong("set_stop_site_time_dialog", currentTime); // 存储当前时间
                    editor.putInt("no_tixing", 1);
                    editor.putBoolean("isFirstSelectStation", false);
                    editor.commit();
                    // Later site-matching checks in this class compare against
                    // ApiConfig.clientType, so it now holds the new id.
                    ApiConfig.clientType = selectedSiteId;
                    DebugLog.logVerbose("Constants.SITE_ID：" + ApiConfig.clientType);
                    ApiConfig.defaultCity = siteName;
                    // commit() writes synchronously, so this read returns the value just stored
                    // and the fallback is used only when the key is absent.
                    Application.getInstance().setStationInfo(prefs.getString("stop_site_name", "兴隆洲"));
                    ApiConfig.lastVersionCode = 1;
                    if (isFirstSelect) {
                        startActivity(new Intent(SetStopSiteActivity.this, HomeActivity.class));
                    }
                    finish();
                } else {
                    showToast(resp.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.network_error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * city must not be null, because equals is called on it. The site tap always
     * supplies the city from loadStationList.
     */
    private void handleSiteSelection(String city, String siteName, String selfSite) {
        // A tapped site with the same self-site value and the same city as the current site needs
        // no reminder: a non-empty pending count other than "0", for example "3", asks for
        // confirmation, and otherwise the site is recorded at once.
        if (TextUtils.equals(selfSite, isSelfSite) && city.equals(currentCity)) {
            if (!TextUtils.isEmpty(pendingOrderCount) && !"0".equals(pendingOrderCount)) {
                showConfirmDialog(pendingOrderCount, selectedSiteName);
            } else {
                if (memberFlag == 0) {
                    memberId = 0;
                }

                recordStopSite(siteName); // 处理选择逻辑
            }
        } else {
            // For a different city or type, a due reminder shows the tip dialog, unless the hint
            // text equals the fixed literal below; in that case the site is recorded directly,
            // with no order check.
            if (reminderDue) {
                if (!"首次进入选择停靠站点".equals(hintText.getText().toString())) {
                    showTipDialog();//再次弹框
                } else {
                    if (memberFlag == 0) {
                        memberId = 0;
                    }

                    recordStopSite(siteName); // 处理选择逻辑
                }
            } else {
                // With no reminder due, the pending-order rule decides between the confirm dialog
                // and recording the site directly.
                if (!TextUtils.isEmpty(pendingOrderCount) && !"0".equals(pendingOrderCount)) {
                    showConfirmDialog(pendingOrderCount, selectedSiteName);

                } else {
                    if (memberFlag == 0) {
                        memberId = 0;
                    }

                    recordStopSite(siteName); // 处理选择逻辑
                }
            }

        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when either the GPS or the network provider is enabled; both must
        // be off for this to return false.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }
}
