/*
 * Shows the confirmation screen for exchanging one goods item. initView reads the goods id, sn
 * code, pickup day count and pickup start time from the launching intent, and each onResume posts
 * them with the member channel to the exchange-info endpoint. A "0000" response fills the address,
 * price, goods list and taker fields and enables submission through the shared canSubmit flag,
 * while any other code or a network error disables it. The submit button checks the pickup time
 * and taker names before submitExchange posts the order, which carries the currentTime returned by
 * the last load. A date-time popup writes the chosen pickup time into the edit field that
 * submitExchange reads.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ExchangeGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.IWantExchangeGoodsBean;
import com.zalbenia.android.jscf.response.ScoreOrderVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.DateTimePopupWindow;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.ToastUtil;

import lib.ui.framework.model.annotation.ViewInject;
import com.zalbenia.android.jscf.utils.UiUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeSureExchangeGoodsActivity extends MyBaseActionBarActivity {

    @ViewInject(name = "btn_back")
    private ImageButton backButton;

    @ViewInject(name = "edt_startTime")
    private EditText startTimeEdit;

    @ViewInject(name = "tv_stopPosition")
    private TextView addressText;

    @ViewInject(name = "tv_allScore")
    private TextView allScoreText;

    @ViewInject(name = "myList")
    private MyListView01 goodsListView;

    @ViewInject(name = "rl_noInfo")
    private RelativeLayout noInfoLayout;

    @ViewInject(name = "ll_haveInfo")
    private LinearLayout haveInfoLayout;

    @ViewInject(name = "ll_isCons")
    private LinearLayout consLayout;

    @ViewInject(name = "tv_useName")
    private TextView takerNameText;

    @ViewInject(name = "tv_shipName")
    private TextView shipNameText;

    @ViewInject(name = "tv_phoneNumber")
    private TextView takerTelText;

    @ViewInject(name = "btn_makeSureSubmit")
    private Button submitButton;

    /**
     * Assigned in adjustScrollViewHeight and dereferenced in initListener, so that assignment has
     * to happen before the refresh listener is attached.
     */
    private PullToRefreshScrollView scrollView;

    private ExchangeGoodsAdapter goodsAdapter;

    /**
     * Holds at most one entry, because each successful load clears it and adds the single
     * goodsInfo object from the response.
     */
    private List<IWantExchangeGoodsBean.DataBean.GoodsInfoBean> goodsList=new ArrayList<>();

    private String goodsNums;

    //存储的日期，时间
    private String pickupBegTime="1492583989";

    //当前时间
    private String currentTime="1492583989";

    /**
     * Copied from the member info on each successful load, with null turned into an empty string,
     * then sent as-is by submitExchange and passed on to the taker-detail screen.
     */
    private String takerName;
    private String takerTel;
    private String shipName;

    //时间选择框
    private DateTimePopupWindow timePopup ;

    //该商品的标识符
    private String goodsId="";

    private String stateFlag;

    /**
     * Starts at 25, is replaced by the intent extra (default 15) in initView, and again by the
     * server's pickUpDay on a successful load; it bounds the day range offered by the date popup.
     */
    private int pickupDay=25;

    /**
     * Only ever read, so it keeps "0", the mode in which submitting needs a pickup time and taker
     * names and the contact layouts stay visible.
     */
    private String modeFlag="0";

    /**
     * Set to "1" only by a "0000" load; every other response code and a network error set it back
     * to "0", and submit clicks do nothing while it is "0".
     */
    private String canSubmit="0";
    private String snCode="";

    private ToastUtil toast;

    /**
     * Resets any toast still held before showing the new one, so only the latest ToastUtil
     * instance is kept in the field.
     */
    private void showToast(String message){
        if(toast!=null){
            toast.reset();
        }

        toast=ToastUtil.show(this, message, 1000);
    }


    @Override
    protected void initView() {

        // Runs first so the scroll view is found and sized before the intent values are read.
        adjustScrollViewHeight();

        Intent intent1=this.getIntent();

        intent1.getStringExtra("goodsNum");
        // A missing goodsId or snCode extra gives null, and JSONObject.put with a null value
        // leaves that key out of the request body.
        goodsId=intent1.getStringExtra("goodsId");
        pickupDay=intent1.getIntExtra("pickupDay",15);
        // Must be a numeric string, because the date-field click listener parses it with
        // Long.valueOf.
        pickupBegTime=intent1.getStringExtra("pickupBegtime");
        snCode=intent1.getStringExtra("snCode");

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible, so taker details edited on the
        // detail-entry screen appear on return.
        loadExchangeInfo();
        DialogManager.dismissLoadingDialog();
    }

    /**
     * The status bar height is read by reflection on the internal dimen class. Any failure is
     * swallowed and gives 0, so the scroll view then only loses the UiUtils.dip2px(this, 50) term.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The reflected field holds a resource id, which getDimensionPixelSize turns into
            // pixels for the current display.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    private void adjustScrollViewHeight() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.show_scrollView);
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        // With no layout params yet, a match-parent LinearLayout params object is created so the
        // height can still be set.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Scroll view height = display height − UiUtils.dip2px(this, 50) − status bar height, so the
        // content fills the screen below the bars.
        params.height = wm.getDefaultDisplay().getHeight() - UiUtils.dip2px(this, 50) - getStatusBarHeight();
        LogUtils2.DebugLog.logVerbose("-1      "+wm.getDefaultDisplay().getHeight()+"   "+UiUtils.dip2px(this, 50));
        scrollView.setLayoutParams(params);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
    }

    /**
     * Shows the loading dialog, posts the member channel, goods id, sn code and site id as JSON on
     * the application's Volley queue, and sets the screen state from the response code.
     */
    protected void loadExchangeInfo() {
        DialogManager.showLoadingDialog(this).show();

        JSONObject json = new JSONObject();
        try {
            json.put("memberId", ((Application) getApplication()).getChannel());
            json.put("goodsId",goodsId);
            json.put("snCode",snCode);
            json.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.iWantExchangeGoodsUrl(), json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        LogUtils2.DebugLog.logVerbose(arg0.toString() + "        -----");
                        // JsonUtils maps the raw response into IWantExchangeGoodsBean, and the
                        // branches below compare its code string directly.
                        IWantExchangeGoodsBean obj = JsonUtils.fromJson(arg0.toString(), IWantExchangeGoodsBean.class);

                        if (obj.getCode().equals("0000")) {
                            addressText.setText(obj.getData().getMemberInfo().getTakerAddress());

                            // Submission becomes possible only here, with the button made
                            // clickable and given the active background.
                            canSubmit="1";
                            submitButton.setClickable(true);
                            submitButton.setBackgroundResource(R.drawable.t_submit);

                            stateFlag="0";
                            // Integer.parseInt throws NumberFormatException if pickUpDay is not
                            // numeric text.
                            pickupDay=Integer.parseInt(obj.getData().getPickUpDay());
                            // Clearing before adding keeps the list at one item even when the load
                            // repeats from onResume or pull-to-refresh.
                            goodsList.clear();
                            goodsList.add(obj.getData().getGoodsInfo());
                            goodsAdapter=new ExchangeGoodsAdapter(MakeSureExchangeGoodsActivity.this,goodsList);
                            goodsListView.setAdapter(goodsAdapter);
                            goodsNums=obj.getData().getGoodsInfo().getNums();
                            allScoreText.setText(obj.getData().getGoodsInfo().getActPrice());
                            // The server's current time becomes the base for the date popup and is
                            // echoed back in the submit payload.
                            currentTime=obj.getData().getCurrentTime();
                            shipName=obj.getData().getMemberInfo().getShipName();
                            takerName=obj.getData().getMemberInfo().getTakerName();
                            takerTel=obj.getData().getMemberInfo().getTakerTel();
                            // Nulls become empty strings so the isEmpty checks below and the
                            // submit payload always see a string.
                            if(shipName==null)
                                shipName="";
                            if(takerTel==null)
                                takerTel="";
                            if(takerName==null)
                                takerName="";
                            // One empty field is enough to show the no-info layout; for example a
                            // taker name and ship name with an empty phone still hide the
                            // filled-in layout and keep the tap target that opens the detail
                            // screen.
                            if(takerTel.isEmpty()||takerName.isEmpty()||shipName.isEmpty()){
                                noInfoLayout.setVisibility(View.VISIBLE);
                                haveInfoLayout.setVisibility(View.GONE);
                            }else{
                                noInfoLayout.setVisibility(View.GONE);
                                haveInfoLayout.setVisibility(View.VISIBLE);
                                shipNameText.setText(shipName);
                                takerNameText.setText(takerName);
                                takerTelText.setText(takerTel);
                            }
                            // With modeFlag "1" every contact layout is hidden, whatever the taker
                            // fields held.
                            if(modeFlag.equals("1")){
                                noInfoLayout.setVisibility(View.GONE);
                                haveInfoLayout.setVisibility(View.GONE);
                                consLayout.setVisibility(View.GONE);
                            }else{
                                consLayout.setVisibility(View.VISIBLE);
                            }

                        } else if(obj.getCode().equals("1235")){
                            // On "1235" the button is disabled and a fresh load is queued at once
                            // from inside this callback, which shows the loading dialog again.
                            stateFlag="1";
                            canSubmit="0";
                            submitButton.setBackgroundResource(R.drawable.t_cannotsubmit);
                            submitButton.setClickable(false);
                            loadExchangeInfo();
                        }else if(obj.getCode().equals("1234")){
                            stateFlag="0";
                            canSubmit="0";
                            submitButton.setBackgroundResource(R.drawable.t_cannotsubmit);
                            submitButton.setClickable(false);
                        }else if(obj.getCode().equals("1237")){
                            stateFlag="0";
                            canSubmit="0";
                            submitButton.setBackgroundResource(R.drawable.t_cannotsubmit);
                            submitButton.setClickable(false);
                        }else {
                            stateFlag="0";
                            canSubmit="0";
                            submitButton.setBackgroundResource(R.drawable.t_cannotsubmit);
                            submitButton.setClickable(false);
                            showToast(obj.getMsg());
                        }

                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                LogUtils2.DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.activity_requesfailure));

                // A network failure disables submission until a later load returns "0000".
                canSubmit="0";
                submitButton.setBackgroundResource(R.drawable.t_cannotsubmit);
                submitButton.setClickable(false);
                DialogManager.dismissLoadingDialog();

            }
        }) {
            // Both requests send the same JSON Accept and Content-Type headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts the taker fields, chosen pickup time, goods id, sn code and the currentTime from the
     * last load, then either moves on to the red-bag screen or shows the server message and
     * closes.
     */
    protected void submitExchange(){

        DialogManager.showLoadingDialog(this).show();

        JSONObject json = new JSONObject();
        try {
            json.put("memberId", Application.getInstance().getChannel());
            json.put("channelId","1");
            json.put("takerName",takerName);
            json.put("takerTel",takerTel);
            json.put("shipName",shipName);
            // An empty field sends an empty planTakeTime; otherwise ":00" adds seconds, so text
            // ending "10:30" is sent ending "10:30:00".
            if(startTimeEdit.getText().toString().isEmpty()){
                json.put("planTakeTime","");
            }else {
                json.put("planTakeTime",startTimeEdit.getText().toString()+":00");
            }
            json.put("siteId",ApiConfig.clientType);
            json.put("goodsId",goodsId);
            json.put("snCode",snCode);
            json.put("currentTime",currentTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(json.toString() + "   ----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.confirmExchangeGoodsUrl(), json,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        LogUtils2.DebugLog.logVerbose(arg0.toString() + "        -----");
                        ScoreOrderVo obj = JsonUtils.fromJson(arg0.toString(),
                                ScoreOrderVo.class);
                        // Only "0000" starts MyRedbagActivity; any other code shows the message
                        // and finishes this activity, and the dialog is dismissed in both cases.
                        if (obj.getCode().equals("0000")) {
                            Intent openurlIntent = new Intent(MakeSureExchangeGoodsActivity.this, MyRedbagActivity.class);
                            openurlIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            openurlIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(openurlIntent);
                            showToast("兑换成功");
                        } else {
                            showToast(obj.getMsg());
                            finish();
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                LogUtils2.DebugLog.logVerbose(arg0.getMessage() + "   --------error");
                // A network error only reports and dismisses the dialog, leaving the screen open
                // for another attempt.
                showToast(getResources().getString(R.string.activity_requesfailure));
                DialogManager.dismissLoadingDialog();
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
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected int getLayoutId() {
        // Before returning the layout id, the window is set to draw its own status-bar background
        // and coloured; setStatusBarColor needs API level 21 or later.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.material_blue_grey_800));

        return R.layout.activity_makesure_exchangegoods;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the no-info layout opens the detail-entry screen with the current taker and ship
        // names; onResume then reloads the saved values.
        noInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(MakeSureExchangeGoodsActivity.this,AddGoodsBuyerDetialActivity.class);
                intent1.putExtra("userName",takerName+"");
                intent1.putExtra("shipName",shipName+"");
                startActivity(intent1);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode "0" the checks run in order: pickup time, then ship and taker names,
                // then canSubmit; the phone number is not checked here, and a failed canSubmit
                // check gives no message.
                if(modeFlag.equals("0")){
                    if(!startTimeEdit.getText().toString().trim().isEmpty()){
                        if(shipName!=null&&takerName!=null&&!shipName.isEmpty()&&!takerName.isEmpty()){
                            if(canSubmit.equals("1")){
                                submitExchange();
                            }
                        }else {
                            showToast("请完善取货人信息");
                        }
                    }else{
                        showToast("请选择取货时间");
                    }
                }else {
                    if(canSubmit.equals("1")){
                        submitExchange();
                    }
                }
            }
        });

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed at once and the reload runs in the background
                // with its own loading dialog.
                scrollView.onRefreshComplete();
                loadExchangeInfo();
            }
        });

        //点击选择日期
        startTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the pickup start time into the static ApiConfig.lastSyncTime, state
                // shared with other code that reads ApiConfig.
                ApiConfig.lastSyncTime=Long.valueOf(pickupBegTime);

                // A new popup is built on every click from the pickup start, the server's current
                // time and pickupDay, so it reflects the latest load.
                timePopup = new DateTimePopupWindow(MakeSureExchangeGoodsActivity.this, Long.valueOf(pickupBegTime),Long.valueOf(currentTime),pickupDay);

                timePopup.setAddresskListener(new DateTimePopupWindow.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSelected(int day,String date,String time) {
                        // The first six characters of the date text have 月 replaced by "-" and 日
                        // removed, so text shaped "MM月dd日" becomes "MM-dd", with the int day
                        // argument put in front.
                        String d=date.substring(0,6);
                        d=d.replaceAll("月","-").replaceAll("日","");

                        String totalTime=day+"-"+d+" "+time;
                        // A time of "00" is replaced by "23:59" before the text is written to the
                        // field.
                        if(time.equals("00")){
                            totalTime=day+"-"+d+" "+"23:59";
                        }
                        startTimeEdit.setText(totalTime);
                    }
                });

                timePopup.showAtLocation((View) findViewById(R.id.show_scrollView),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
    }
}
