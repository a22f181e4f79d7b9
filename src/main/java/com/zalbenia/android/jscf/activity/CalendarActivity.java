/*
 * Shows a sign-in calendar with a rotating banner above it, and lets a logged-in member sign in
 * for the day and switch a sign-in reminder on or off. onCreate copies saved login details from
 * shared preferences into the Application and static ApiConfig fields, binds the views, then
 * requests banners. onResume re-reads the login state, loads sign-in info for a logged-in member
 * and rebuilds the calendar pager. Every server call is a Volley JSON POST added to the
 * Application's request queue, and each response hides the shared loading dialog and treats code
 * "0000" as success. The sign-in response fills the static CalendarView.signTimes list and the
 * canSign, noSignMessage and alarmValue fields that onClick reads later.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.calendar.CalendarViewFactory;
import com.zalbenia.android.jscf.calendar.DateValue;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.BinnerListHttpResponse;
import com.zalbenia.android.jscf.response.BinnerListHttpResponse2;
import com.zalbenia.android.jscf.response.CommonHttpResponse;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.SignInfoHttpResponse;
import com.zalbenia.android.jscf.response.SignInfoHttpResponse02;
import com.zalbenia.android.jscf.utils.DateUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.utils.ConfirmDialog3;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.zalbenia.android.jscf.widget.CalendarPageChangeListener;
import com.zalbenia.android.jscf.widget.CalendarPagerAdapter;
import com.zalbenia.android.jscf.widget.CalendarView;
import com.zalbenia.android.jscf.widget.CanNotScroViewPager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zalbenia.android.jscf.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the three header buttons and as the CalendarViewListener that
 * the calendar pages report date changes to.
 */
public class CalendarActivity extends MyBaseActivity implements View.OnClickListener,CalendarView.CalendarViewListener{

    private CalendarViewFactory cf=new CalendarViewFactory();         //自定义的日历控件
    /**
     * Pages built once by cf.createWidgets in bindViews; every adapter that refreshCalendar
     * creates reuses this same array, and loadSignInfo invalidates each of them after new sign
     * dates arrive.
     */
    private CalendarView[] calendarViews;
    private CanNotScroViewPager calendarPager;
    private TextView monthText,yearText,lunarText;
    /**
     * Day of the month taken from the current date in updateDate, not from the month the calendar
     * is showing.
     */
    private String day;
    private ToastUtil toast;
    private MyViewPager bannerPager;
    private LinearLayout dotContainer;
    /**
     * Rebuilt by addDots on every showBanners call; the page-change listener indexes into it by
     * dot position.
     */
    private ArrayList<ImageView> dotViews;
    /**
     * Keeps startAutoScroll from being called a second time if banners are shown again.
     */
    private boolean bannerStarted=false;
    private int loginState;        //0---未登录
    private Application app;
    /**
     * Reset to 0 before opening the login screen so that coming back to this activity reloads the
     * sign-in info in onResume.
     */
    private int alarmFlag=0;         //0---onResume时重新加载签到信息
    /**
     * Message from the sign-info response; when it is non-empty a tap on the sign button opens a
     * confirm dialog instead of signing in.
     */
    private String noSignMessage;
    /**
     * Kept as the string "1" or "0"; onClick and loadSignInfo run it through Integer.parseInt, so
     * a non-numeric value from the server throws NumberFormatException there.
     */
    private String alarmValue="1";
    private TextView alarmButton,scoreText,signButton,dateText;     //1---提醒开    0----提醒关
    private ImageButton backButton;
    /**
     * True only when the last sign-info response said today is not yet signed; it starts false, so
     * a tap before that response arrives only writes a log line.
     */
    private boolean canSign;


    /**
     * Branches on the view id of the back, sign and reminder buttons, all registered in bindViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.canlendar_sure_button:
                // A logged-out member tapping the sign button is sent to LoginActivity, and
                // onResume picks up the new login state on return.
                if(loginState==0){
                    alarmFlag=0;
                    startActivity(new Intent(CalendarActivity.this,LoginActivity.class));
                }else{
                    // When canSign is false nothing is sent to the server; only a verbose log is
                    // written.
                    if(canSign){      //答案为是添加签到
                        //添加签到
                        handleSignClick(app.getMemberId()+"");
                    }else{
                        //明天再来亲吧
                        DebugLog.logVerbose("明天再来签到吧");
                    }
                }

                break;
            case R.id.canlendar_alarm_button:
                if(loginState==0){
                    showToast("当前未登录");
                }else{
                    // Sends the opposite of the current value; alarmValue itself only changes in
                    // setAlarm after the server returns "0000", so a failed call leaves the switch
                    // as it was. Any value other than 0 or 1 makes the tap do nothing.
                    if(Integer.parseInt(alarmValue)==0){
                        setAlarm("1");
                    }else if(Integer.parseInt(alarmValue)==1){
                        setAlarm("0");
                    }
                }
                break;
            case R.id.canlendar_back_button:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calendar);
        app=(Application) getApplication();

        // Runs before loadBanners because the banner request sends ApiConfig.clientType as siteId,
        // which this step may load from preferences.
        restoreLoginState();
        bindViews();
        loadBanners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timed scrolling that showBanners starts, so it does not keep running for a
        // destroyed screen.
        if(bannerPager!=null){
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the shared loading dialog so it is not left showing when another activity,
        // such as the login or web view screen, comes to the front.
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在这里加载签到数据
        loginState=app.getLoginState();
        if(loginState==0){
            signButton.setText("登录/注册");
            // Clearing the shared sign dates leaves the calendar with no signed days marked for a
            // logged-out member.
            CalendarView.signTimes =null;
            refreshCalendar();
        }else{
            if(alarmFlag==0){
                signButton.setText("今日签到");
                // The sign-info answer arrives later and updates the button text, score, reminder
                // switch and calendar marks.
                loadSignInfo(app.getMemberId() + "");
            }else{
                DebugLog.logVerbose("------------------不需要重新加载签到信息");
            }
        }
        // Builds a fresh adapter on each resume; sign marks loaded afterwards appear when
        // loadSignInfo invalidates the pages.
        refreshCalendar();
    }

    /**
     * Packs the message and the button labels under the keys info, ok and cancle into a JSON
     * string for ConfirmDialog3; a JSONException is only printed and no dialog appears.
     */
    private void showConfirmDialog(String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("info", message);
            jsonObject.put("ok", "立即前往");
            jsonObject.put("cancle", "取消");
           final String inputData = jsonObject.toString();
            final ConfirmDialog3 dialog = new ConfirmDialog3(this, R.style.dialog, inputData);
            dialog.show();
            dialog.setListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // Confirming opens the user center web view and finishes this activity, so
                    // back navigation does not return to the calendar.
                    startActivity(new Intent(CalendarActivity.this, UserCenterWebViewActivity.class));
                    finish();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    private void showToast(String message) {


        // Resets the previous toast before a new one is shown for 1000 ms, so repeated taps do not
        // queue messages.
        if(toast!=null){
            toast.reset();
        }
        toast=ToastUtil.show(CalendarActivity.this, message, 1000);
        ToastUtil.cancel();
    }






    private void refreshCalendar(){
        // A new adapter is created over the same calendarViews array each time, and the
        // page-change listener is given that same adapter instance.
        CalendarPagerAdapter adapter = new CalendarPagerAdapter<>(calendarViews);    //日历显示的adapter
        calendarPager.setAdapter(adapter);
        calendarPager.setCurrentItem(498);
        calendarPager.setOnPageChangeListener(new CalendarPageChangeListener(adapter));
    }




    /**
     * loading dialog
     */
    private void showLoading() {
        // DialogManager may return null, in which case no dialog is shown.
        Dialog dialog = DialogManager.showLoadingDialog(CalendarActivity.this);
        if (dialog != null) {
            dialog.show();
        }
    }

    private void addDots(int count) {
        dotViews = new ArrayList<ImageView>();
        // Removes the old dots first, so calling this again replaces the indicator row rather than
        // adding to it.
        dotContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView setImageView = new ImageView(CalendarActivity.this);
            LinearLayout.LayoutParams setLayoutParams = new LinearLayout.LayoutParams(
                    UiUtils.dip2px(CalendarActivity.this, 7),
                    UiUtils.dip2px(CalendarActivity.this, 7)
            );
            setLayoutParams.setMargins(UiUtils.dip2px(CalendarActivity.this, 3), 0, 0, 0);
            setImageView.setLayoutParams(setLayoutParams);
            // Each dot is 7 dp square with a 3 dp left margin, and only the first starts as
            // selected, matching the first banner page.
            if (i == 0) {
                setImageView.setBackgroundResource(R.drawable.ad_selected_img);
            } else {
                setImageView.setBackgroundResource(R.drawable.ad_normal_img);
            }
            dotContainer.addView(setImageView);
            dotViews.add(setImageView);
        }
    }


    /**
         * 签到按钮响应事件
         */
    private void handleSignClick(String memberId) {
        // A non-empty noSignMessage from the server takes priority over signing, so no sign-in
        // request is sent while it is set.
        if (noSignMessage != null && !noSignMessage.equals("")) {
            showConfirmDialog(noSignMessage);
        } else {
            signIn(memberId);
        }
    }

    private void bindViews() {
        calendarPager = (CanNotScroViewPager) findViewById(R.id.calendarPage);
        monthText = (TextView) findViewById(R.id.canlendar_month_text);
        yearText = (TextView) findViewById(R.id.canlendar_year_text);
        lunarText = (TextView) findViewById(R.id.canlendar_month_lunar_text);
        alarmButton = (TextView) findViewById(R.id.canlendar_alarm_button);
        scoreText = (TextView) findViewById(R.id.canlendar_score_text);
        signButton = (TextView) findViewById(R.id.canlendar_sure_button);
        dateText = (TextView) findViewById(R.id.canlendar_date_text);
        // Passes this activity as both the context and the CalendarViewListener, which is how
        // onDateChanged and onCalendarEvent get called.
        calendarViews = cf.createWidgets(this,5,this);
        bannerPager = (MyViewPager) findViewById(R.id.carlendar_banner_pager);
        //设置小点
        dotContainer = (LinearLayout) findViewById(R.id.calendar_banner_dot_container);


        backButton = (ImageButton) findViewById(R.id.canlendar_back_button);
        backButton.setOnClickListener(CalendarActivity.this);

        signButton.setOnClickListener(this);
        alarmButton.setOnClickListener(this);
    }

    /**
     * Turns the banner list into inflated image pages, one dot per distinct banner, and wires
     * clicks and page changes.
     */
    private void showBanners(final LinkedList<BinnerListHttpResponse2> dataArr) {

        LinkedList<BinnerListHttpResponse2> dataList = new LinkedList<BinnerListHttpResponse2>();
        // Exactly two banners are doubled into four pages in order: a list of A and B becomes A,
        // B, A, B. Any other size is copied unchanged.
        if (dataArr.size() ==2) {
            //图片乘以2
            for (int i = 0; i < dataArr.size() * 2; i++) {
                dataList.add(dataArr.get(i % dataArr.size()));
            }//for-lop end
        } else {
            for (int i = 0; i < dataArr.size(); i++) {
                dataList.add(dataArr.get(i));
            }//for-lop end
        }
        // Page count after doubling; for two banners it is 4, otherwise the original size.
        final int count = dataList.size();
        List<View> bannerList = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(CalendarActivity.this).inflate(R.layout.layout_img_item, null);
            ImageView setImageView = (ImageView) view.findViewById(R.id.ad_img);
            // Picasso loads each logo URL and shows the default rectangle image both while loading
            // and when loading fails.
            RequestCreator request=Picasso.with(CalendarActivity.this)
                    //图片url地址
                    .load(dataList.get(i).getLogo());
            request.placeholder(R.drawable.default_loading_rect);//default image
            request.error(R.drawable.default_loading_rect);//loading error

            //set view here
            request.into(setImageView);
            bannerList.add(view);
        }
        //dot
        if (dataArr.size() == 2) {
            addDots(count / 2);
        } else {
            addDots(count);
        }
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(CalendarActivity.this, bannerList);
        bannerPager.setAdapter(pagerAdapter);
        // Auto-scroll starts at a 4500 ms interval only on the first call; later calls just swap
        // the adapter.
        if (!bannerStarted) {

            bannerPager.startAutoScroll(4500);
        }
        bannerStarted = true;
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setOnPageClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {

                // The position indexes the possibly doubled dataList, so page 2 of A, B, A, B
                // opens A's link again.
                String hrefValue = dataList.get(position).getHref();
                DebugLog.logVerbose("点击跳转到对应地址" + hrefValue);
                // A href of "#" means the banner has no target, so nothing opens.
                if (!hrefValue.equals("#")) {        //直接标记为“#”表示没有点击事件
                    //有点击事件
                    Intent intentAd = new Intent(CalendarActivity.this, AdWebViewActivity.class);
                    intentAd.putExtra("adUrl", dataList.get(position).getHref());
                    intentAd.putExtra("ADName", dataList.get(position).getBannerTip());
                    startActivity(intentAd);
                }
            }
        });
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // For two banners the page index is folded onto 2 dots: page 3 gives 3 % 2 = 1, so
                // the second dot is selected.
                if (dataArr.size() == 2) {
                    int newCount = count / 2;
                    int index = i % newCount;
                    for (int j = 0; j < count / 2; j++) {
                        if (j == index) {
                            dotViews.get(j).setImageResource(R.drawable.ad_selected_img);
                        } else {
                            dotViews.get(j).setImageResource(R.drawable.ad_normal_img);
                        }
                    }
                } else {
                    // Otherwise the index wraps by page count: with 3 banners, page 4 gives 4 % 3
                    // = 1, the second dot.
                    int index = i % count;
                    for (int j = 0; j < count; j++) {
                        if (j == index) {
                            dotViews.get(j).setImageResource(R.drawable.ad_selected_img);
                        } else {
                            dotViews.get(j).setImageResource(R.drawable.ad_normal_img);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void hideLoading() {
        DialogManager.dismissLoadingDialog();
    }

    /**
     * Reads the private "user_info" preferences and, when is_login is 1, copies each stored key
     * into the setter or ApiConfig field it is paired with below, falling back to the given
     * defaults for missing keys.
     */
    private void restoreLoginState() {
        SharedPreferences setSharedPreferences;
        setSharedPreferences = this.getSharedPreferences("user_info", this.MODE_PRIVATE);
        if (setSharedPreferences.getInt("is_login", 0) == 1) {        //login
            // This local shadows the app field; both refer to the same getApplication() object at
            // this point.
            Application app = (Application) this.getApplication();
            app.setAppType(setSharedPreferences.getInt("is_login", 0));
            app.setChannel(setSharedPreferences.getInt("member_id", -1));
            app.setNotifyTag(setSharedPreferences.getString("user_name", ""));
            app.setUserId(setSharedPreferences.getString("reg_phone", ""));
            app.setShipName(setSharedPreferences.getString("ship_name", ""));
            // These static ApiConfig fields are read later by the banner and reminder requests as
            // siteId.
            ApiConfig.defaultCity = setSharedPreferences.getString("stop_site_name", "兴隆洲");
            ApiConfig.clientType = setSharedPreferences.getString("stop_site_id", ApiConfig.platformType);
            ApiConfig.versionCode = setSharedPreferences.getInt("grid_position", 0);
        } else {        //退出登录后的状态
            //恢复成初始化状态
            app.setChannel(-1);
        }
    }

    /**
     * Asks for the ads of position 4 on channel 1 for the current site; only a "0000" code reaches
     * showBanners, any other code is dropped silently, and a network error shows the generic error
     * toast.
     */
    private void loadBanners() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adPositionId", "4");
            jsonObject.put("refChannels", "1");
            jsonObject.put("siteId", ApiConfig.clientType);//站点id

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest setJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.advertUrl(), jsonObject,
                /*
                 * 当返回为jsonobject的时候，使用此callback
                 */
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        BinnerListHttpResponse binnerListHttpResponse_v;
                        binnerListHttpResponse_v = JsonUtils.fromJson(
                                response.toString(), BinnerListHttpResponse.class
                        );

                        String code = binnerListHttpResponse_v.getCode();
                        hideLoading();
                        // Success passes the response's data list straight to showBanners.
                        if (code.equals("0000")) {
                            LinkedList<BinnerListHttpResponse2> bannerData = binnerListHttpResponse_v.getData()
                                    .getList();
                            //bannner info
                            showBanners(bannerData);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideLoading();
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.http_error));

            }
        }
        ) {
            // Each request here overrides the headers the same way to send and accept JSON in
            // UTF-8.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> setHeaders;
                setHeaders = new HashMap<String, String>();
                setHeaders.put("Accept", "application/json");
                setHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return setHeaders;
            }
        };

        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(setJsonObjectRequest);
    }

    @Override
    public void onPageIdle(int page) {

    }

    @Override
    public void onDateChanged(DateValue date) {
        // Keeps the header in step with the year and month of the calendar page now shown.
        updateDate(date.year, date.month);
    }

    @Override
    public void onCalendarEvent(DateValue date) {
        DebugLog.logVerbose("--------------" + date.toString());
    }

    public void updateDate(int year,int month) {
        // Year and month come from the argument, while weekday and day come from DateUtils; when
        // another month is shown, dateText pairs that month with today's day number.
        yearText.setText(year+"");
        monthText.setText(month+"月");

        //这儿是这个月的第几天星期几
        lunarText.setText(DateUtils.WEEK_NAMES[DateUtils.getDayOfWeek() - 1]);

        //这儿是这个月的第几天
        day = DateUtils.getDayOfMonth()+"";
        dateText.setText(year+"年"+month+"月"+day+"日");
        //保存当前日期到ApiConfig.userToken
        ApiConfig.userToken=day;

    }

    /**
     * 提交签到
     */
    private void signIn(String memberId) {
        // Shows the loading dialog, which both response paths hide again.
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);//会员编号

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest setJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.addSignInfoUrl(), jsonObject,
                /*
                 * 当返回为jsonobject的时候，使用此callback
                 */
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        CommonHttpResponse setLoginHttpResponse;
                        setLoginHttpResponse = JsonUtils.fromJson(
                                response.toString(), CommonHttpResponse.class
                        );

                        String code = setLoginHttpResponse.getCode();
                        hideLoading();
                        // On success the sign info is fetched again so that the button, score and
                        // calendar marks reflect the new sign-in; other codes only hide the
                        // dialog.
                        if (code.equals("0000")) {
                            //签到成功更新页面数据
                            loadSignInfo(app.getMemberId() + "");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideLoading();
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.http_error));

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> setHeaders;
                setHeaders = new HashMap<String, String>();
                setHeaders.put("Accept", "application/json");
                setHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return setHeaders;
            }
        };
        Application.getInstance().getRequestQueue().add(setJsonObjectRequest);
    }

    /**
     * The parameter shadows the field, so the success callback writes through
     * CalendarActivity.this.alarmValue to store the new state.
     */
    private void setAlarm(final String alarmValue) {
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", app.getMemberId()+"");//用户id
            jsonObject.put("isAlarm", alarmValue);//是否要提醒签到
            jsonObject.put("siteId", ApiConfig.clientType);//站点id

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest setJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.setSignUpAlarmUrl(), jsonObject,
                /*
                 * 当返回为jsonobject的时候，使用此callback
                 */
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        // Hidden before parsing so the dialog goes away even when the code is not
                        // "0000".
                        hideLoading();

                        OnlyMegAndCodeHttpResponse onlyMegAndCodeHttpResponse;
                        onlyMegAndCodeHttpResponse = JsonUtils.fromJson(
                                response.toString(), OnlyMegAndCodeHttpResponse.class
                        );

                        String code = onlyMegAndCodeHttpResponse.getCode();
                        if (code.equals("0000")) {
                            // Only "0" or "1" is passed from onClick; each branch sets the switch
                            // image and the stored value to match.
                            if(alarmValue.endsWith("0")){
                                showToast("你已关闭签到提醒");
                                alarmButton.setBackgroundResource(R.drawable.switch_off);
                                //更新到本地
                                CalendarActivity.this.alarmValue="0";;
                            }else if(alarmValue.endsWith("1")){
                                showToast("你已打开签到提醒");
                                alarmButton.setBackgroundResource(R.drawable.switch_on);
                                CalendarActivity.this.alarmValue="1";;
                            }
                        } else {
                            // A failure code shows the server's message and leaves the switch
                            // unchanged.
                            showToast(onlyMegAndCodeHttpResponse.getMsg());

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideLoading();
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                hideLoading();
                showToast(getResources().getString(R.string.http_error));

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> setHeaders;
                setHeaders = new HashMap<String, String>();
                setHeaders.put("Accept", "application/json");
                setHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return setHeaders;
            }
        };

        Application.getInstance().getRequestQueue().add(setJsonObjectRequest);
    }

    private void loadSignInfo(String memberId) {
        // Called from onResume and after a successful sign-in; it refreshes every part of the
        // screen that depends on the member's sign state.
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);//会员编号

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest setJsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConfig.signInfoUrl(), jsonObject,
                /*
                 * 当返回为jsonobject的时候，使用此callback
                 */
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        SignInfoHttpResponse orderDetailHttpResponse_v;
                        orderDetailHttpResponse_v = JsonUtils.fromJson(
                                response.toString(), SignInfoHttpResponse.class
                        );

                        String code = orderDetailHttpResponse_v.getCode();
                        hideLoading();
                        if (code.equals("0000")) {
                            // An isSignature of "1" means today is already signed; for example
                            // with scoreChange 5 the button turns gray and reads 明日签到+5, and
                            // canSign becomes false.
                            String other_day_signature_v=orderDetailHttpResponse_v.getData().getIsSignature();
                            int score_change_v=orderDetailHttpResponse_v.getData().getScoreChange();
                            int score_total=orderDetailHttpResponse_v.getData().getConsumeScore();

                            //设置总分
                            scoreText.setText(score_total+"");
                            // Either branch sets canSign, which decides whether the next tap on
                            // the sign button calls the server.
                            if(other_day_signature_v.equals("1")){
                                //false----今日已签到
                                canSign=false;
                                signButton.setBackgroundResource(R.drawable.pay_gray_img);
                                signButton.setText("明日签到+" + score_change_v);
                            }else{
                                //true----今日未签到
                                canSign=true;
                                signButton.setBackgroundResource(R.drawable.pay_color_img);
                                signButton.setText("今日签到+" + score_change_v);

                            }
                            // Stored for handleSignClick; an empty or null value lets signing go
                            // ahead.
                            noSignMessage=orderDetailHttpResponse_v.getData().getNoSignMsg();

                            //getIsalarm----是否要提醒签到 1是 0否
                            alarmValue=orderDetailHttpResponse_v.getData().getIsalarm();
                            // Integer.parseInt on the server's isalarm value throws
                            // NumberFormatException if it is not numeric.
                            if(Integer.parseInt(alarmValue)==1){
                                alarmButton.setBackgroundResource(R.drawable.switch_on);
                            }else{
                                alarmButton.setBackgroundResource(R.drawable.switch_off);
                            }
                            //加载签到的时间
                            LinkedList<SignInfoHttpResponse02> signTimes=orderDetailHttpResponse_v.getData().getTime();
                            // A new list replaces the old one, so repeated loads do not duplicate
                            // dates; each entry is the create_time turned into a string.
                            CalendarView.signTimes=new ArrayList<String>();
                            for(int i=0;i<signTimes.size();i++){
                                CalendarView.signTimes.add(signTimes.get(i).getCreate_time()+"");
                            }
                            //刷新签到日历表
                            for(CalendarView calendarView:calendarViews){
                                // Each calendar page is redrawn so it picks up the new static sign
                                // dates without rebuilding the adapter.
                                calendarView.invalidate();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideLoading();
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.http_error));

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> setHeaders;
                setHeaders = new HashMap<String, String>();
                setHeaders.put("Accept", "application/json");
                setHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return setHeaders;
            }
        };
        Application.getInstance().getRequestQueue().add(setJsonObjectRequest);

    }

}
