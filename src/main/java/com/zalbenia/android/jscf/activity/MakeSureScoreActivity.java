/*
 * Shows the confirmation screen for exchanging points for goods, then submits the exchange order.
 * The goods id and count come from the launching intent. Each onResume and each pull-to-refresh
 * posts them to the exchange-detail endpoint. A "0000" reply fills the goods list, totals, taker
 * info, pickup-time option lists and default pickup time, and sets canSubmit to "1". The submit
 * button checks goodsType, the pickup time and the taker names before calling submitOrder, which
 * posts the collected fields with the server's currentTime and opens the result screen on code
 * "0000" or "1234".
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalbenia.android.jscf.adapter.ScoreOrderAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ScoreOrderListDetialVo;
import com.zalbenia.android.jscf.response.ScoreOrderListVo;
import com.zalbenia.android.jscf.response.ScoreOrderVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.AddressPickerPopup;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.zalbenia.android.jscf.utils.UiUtils;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeSureScoreActivity extends MyBaseActionBarActivity {


    /**
     * Last toast shown, kept so showToast can reset it before the next message appears.
     */
    private ToastUtil toast;

    /**
     * Rebuilt on every tap of the pickup-time field from the four option lists.
     */
    private AddressPickerPopup addressPopup;
    private int pickupDay;

    /**
     * Resets any toast from an earlier call, then shows s through ToastUtil with a duration
     * argument of 1000.
     */
    private void showToast(String s) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, s, 1000);
        ToastUtil.cancel();
    }


    /**
     * Set from each successful detail reply; when it is non-empty it is shown after a fixed prefix
     * in the shop-name view.
     */
    private String companyName;

    @ViewInject(name = "btn_makeSureSubmit")
    private Button submitButton;
    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    @ViewInject(name = "edt_startTime")
    private EditText startTimeInput;
    @ViewInject(name = "edt_test")
    private EditText testInput;
    @ViewInject(name = "tv_stopPosition")
    private TextView stopPositionView;
    @ViewInject(name = "tv_allScore")
    private TextView allScoreView;


    @ViewInject(name = "myList")
    private MyListView01 goodsListView;

    @ViewInject(name = "rl_noInfo")
    private RelativeLayout noInfoLayout;
    @ViewInject(name = "ll_haveInfo")
    private LinearLayout haveInfoLayout;

    @ViewInject(name = "ll_isCons")
    private LinearLayout consLayout;


    @ViewInject(name = "tv_useName")
    private TextView userNameView;
    @ViewInject(name = "tv_shipName")
    private TextView shipNameView;
    @ViewInject(name = "tv_rule")
    private TextView ruleView;

    @ViewInject(name = "tv_phoneNumber")
    private EditText phoneNumberInput;

    @ViewInject(name = "tv_shopName")
    private TextView shopNameView;

    @ViewInject(name = "tv_orderScore")
    private TextView orderScoreView;

    /**
     * Found by id in adjustScrollViewHeight rather than injected, so it must be assigned there
     * before initListener registers the refresh listener, or that call hits null.
     */
    private PullToRefreshScrollView refreshScrollView;
    private ScoreOrderAdapter2 goodsAdapter;
    /**
     * Read from the launching intent and sent with both requests; a successful detail reply
     * overwrites goodsNum with the first goods item's count.
     */
    private String goodsNum = "";
    private String goodsId = "";

    private ArrayList<ScoreOrderListDetialVo> goodsList = new ArrayList<>();
    /**
     * Replaced by the server's currentTime on each successful detail load and sent back unchanged
     * in submitOrder.
     */
    private String currentTime = "1492583989";
    /**
     * Sent as isRefresh. It is set to "1" only when the detail call returns "1235", which triggers
     * an immediate repeat request, and reset to "0" on the other codes.
     */
    private String refreshFlag = "0";

    private String userName;
    private String shipName;
    private String phoneNumber;
    /**
     * goodsPrice is the first goods item's price and totalScore the order total, both from the
     * last successful detail reply and sent on submit as goodsPrice and totalPrice; both stay "0"
     * until such a reply arrives.
     */
    private String goodsPrice = "0";
    private String totalScore = "0";

    /**
     * Server goods type. Only "0" makes the submit button require a pickup time and taker names.
     * Only "1" hides the taker and pickup layouts.
     */
    private String goodsType = "0";

    /**
     * Gate for submitOrder. It becomes "1" only after a "0000" detail reply and "0" after any
     * other code or a network error. While it is "0", taps on submit do nothing.
     */
    private String canSubmit = "0";

    /**
     * Option lists for the pickup-time popup, replaced from each successful detail reply; the
     * popup opens only when all four are non-empty.
     */
    private List<String> dayList = new ArrayList<>();
    private List<String> firstTimeList = new ArrayList<>();
    private List<String> midTimeList = new ArrayList<>();
    private List<String> endTimeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_sure_score;
    }

    /**
     * Sizes the scroll view, which also assigns refreshScrollView, then reads the goods extras;
     * goodsId and goodsNum are null when the intent lacks them.
     */
    @Override
    protected void initView() {


        adjustScrollViewHeight();
        testInput.requestFocus();
        Intent intent = getIntent();
        goodsNum = intent.getStringExtra("goodsNum");
        goodsId = intent.getStringExtra("goodsId");
        intent.getIntExtra("pickupDay", 15);
        String pickupBegtime = intent.getStringExtra("pickupBegtime");
    }

    @Override
    protected void initListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Taker details are edited on another screen; when this one resumes, onResume reloads the
        // detail and the taker fields with it.
        noInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MakeSureScoreActivity.this, AddGoodsBuyerDetialActivity.class);
                intent.putExtra("userName", userName + "");
                intent.putExtra("shipName", shipName + "");
                startActivity(intent);

            }
        });

        // For goodsType "0", an empty trimmed pickup time or an empty ship or taker name shows a
        // prompt; the phone number is not checked. For every type, submit still needs canSubmit
        // "1", and otherwise the tap is ignored without a message.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsType.equals("0")) {
                    if (!startTimeInput.getText().toString().trim().isEmpty()) {
                        if (TextUtils.isEmpty(shipName) || TextUtils.isEmpty(userName)) {
                            showToast("请完善取货人信息");
                        } else {
                            if (canSubmit.equals("1")) {
                                submitOrder();

                            }
                        }
                    } else {
                        showToast("请选择取货时间");
                    }
                } else {
                    if (canSubmit.equals("1")) {
                        submitOrder();

                    }
                }

            }
        });
        // Ends the pull animation at once and reloads; the loading dialog shows progress instead.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshScrollView.onRefreshComplete();
                loadScoreDetail();
            }

        });
        // Each tap builds a fresh popup from the four lists. The two picked strings are joined
        // with a space into the pickup-time field, the text submitOrder later converts. If any
        // list is still empty, a retry prompt is shown instead.
        startTimeInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dayList.size() > 0 && firstTimeList.size() > 0 && midTimeList.size() > 0 && endTimeList.size() > 0) {
                    addressPopup = new AddressPickerPopup(MakeSureScoreActivity.this, firstTimeList, midTimeList, endTimeList, dayList);
                    addressPopup.setAddresskListener(new AddressPickerPopup.OnAddressSelectedListener() {

                        @Override
                        public void onAddressSelected(String s, String s1) {
                            startTimeInput.setText(s + " " + s1);
                        }
                    });
                    // The popup is anchored to the bottom of the window through the scroll view.
                    addressPopup.showAtLocation((View) findViewById(R.id.scrollView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    showToast("网络繁忙，请刷新后重试");
                }


            }
        });
    }

    /**
     * Reads the internal status_bar_height dimension id by reflection and converts it to pixels.
     * Any failure, such as a missing class or field, is printed and 0 is returned, so the caller
     * then subtracts only the 50 dp.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object o = aClass.newInstance();
            String field = aClass.getField("status_bar_height").get(o).toString();
            int heights = Integer.parseInt(field);
            statusBarHeight = getResources().getDimensionPixelSize(heights);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Sets the scroll view height to display height minus 50 dp minus the status bar. For example,
     * a 1920 px display where 50 dp is 150 px and the status bar is 72 px gives 1920 − 150 − 72 =
     * 1698 px.
     */
    private void adjustScrollViewHeight() {

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        // 调整布局高度
        ViewGroup.LayoutParams params = refreshScrollView.getLayoutParams();
        // With no layout params yet, MATCH_PARENT params are created so the height can still be
        // set on them.
        if (params == null) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            DebugLog.logVerbose("-----------------");
        }
        //获得WindowManager对象
        WindowManager wm1 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        params.height = wm1.getDefaultDisplay().getHeight()
                - UiUtils.dip2px(this, 50) - getStatusBarHeight();
        DebugLog.logVerbose("-1      " + wm1.getDefaultDisplay().getHeight() + "   " + UiUtils.dip2px(this, 50));
        refreshScrollView.setLayoutParams(params);
        refreshScrollView.setVerticalScrollBarEnabled(false);
        refreshScrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloading on every resume picks up taker info saved on the details screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadScoreDetail();
        DialogManager.dismissLoadingDialog();
    }

    /**
     * Posts goods, site, member and refresh flag to the exchange-detail endpoint; Volley delivers
     * the reply on the main thread. "0000" fills the screen and enables submit. "1235" disables
     * submit and repeats the request with isRefresh "1". "1234" and "1237" disable submit without
     * a message. Any other code disables submit and shows the server message. The loading dialog
     * is dismissed after each reply or error.
     */
    protected void loadScoreDetail() {
        DialogManager.showLoadingDialog(MakeSureScoreActivity.this).show();
        String orderUrl = ApiConfig.iwantExchangeAltUrl();
        JSONObject params = new JSONObject();
        // A JSONException is only printed, and the request still goes out with whatever keys were
        // added.
        try {
            params.put("goodsId", goodsId);
            params.put("goodsNum", goodsNum);
            params.put("siteId", ApiConfig.clientType);
            params.put("memberId", Application.getInstance().getAppUserId());
            params.put("isRefresh", "" + refreshFlag);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, orderUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose("getScoreDetial出参:" + response.toString() + "        -----");
                // JsonUtils.fromJson maps the whole reply onto ScoreOrderVo; only its code picks
                // the branch below.
                ScoreOrderVo scoreOrderVo = JsonUtils.fromJson(response.toString(), ScoreOrderVo.class);
                String code = scoreOrderVo.getCode();
                if (code.equals("0000")) {
                    ScoreOrderListVo data = scoreOrderVo.getData();

                    String siteAddr = data.getSiteAddr();
                    if (siteAddr == null) {
                        siteAddr = "";
                    }
                    stopPositionView.setText(siteAddr);
                    // Success re-enables submit, undoing a disable from an earlier non-success
                    // reply.
                    canSubmit = "1";
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.ub_btn_next_shape);
                    refreshFlag = "0";
                    goodsType = data.getGoodsType();
                    // Price and count come from the first goods item only, while the whole list
                    // feeds the adapter below.
                    goodsPrice = data.getGoodsInfo().get(0).getGoodsPrice();
                    totalScore = data.getTotalScore();
                    goodsNum = data.getGoodsInfo().get(0).getGoodsNum();

                    pickupDay = data.getPickupDay();
                    currentTime = data.getCurrentTime();
                    goodsList = data.getGoodsInfo();
                    // A new adapter per load replaces the previous list rather than adding to it.
                    goodsAdapter = new ScoreOrderAdapter2(MakeSureScoreActivity.this, goodsList);
                    goodsListView.setAdapter(goodsAdapter);

                    orderScoreView.setText("合计：" + data.getTotalScore() + "积分");
                    allScoreView.setText(data.getTotalScore());

                    ruleView.setText("" + data.getExchangeRules());

                    shipName = data.getShipName();
                    userName = data.getTakerName();
                    phoneNumber = data.getTakerTel();
                    // Missing taker fields become empty strings, so the completeness check below
                    // and the submit check treat null and empty alike.
                    if (shipName == null) {
                        shipName = "";
                    }
                    if (phoneNumber == null) {
                        phoneNumber = "";
                    }
                    if (userName == null) {
                        userName = "";
                    }
                    // All three fields must be present to show the filled-in taker layout;
                    // otherwise the tappable empty layout asks the user to add them.
                    if (phoneNumber.isEmpty() || userName.isEmpty() || shipName.isEmpty()) {
                        noInfoLayout.setVisibility(View.VISIBLE);
                        haveInfoLayout.setVisibility(View.GONE);

                    } else {
                        noInfoLayout.setVisibility(View.GONE);
                        haveInfoLayout.setVisibility(View.VISIBLE);
                        shipNameView.setText(shipName);
                        userNameView.setText(userName);
                        phoneNumberInput.setText(phoneNumber);
                    }


                    // This runs after the taker check, so type "1" overrides it and hides both
                    // taker layouts as well as the pickup section.
                    if (goodsType.equals("1")) {
                        noInfoLayout.setVisibility(View.GONE);
                        haveInfoLayout.setVisibility(View.GONE);
                        consLayout.setVisibility(View.GONE);
                    } else {
                        consLayout.setVisibility(View.VISIBLE);
                    }

                    //时间选择相关
                    companyName = data.getCompanyName();
                    // These lists replace the earlier ones whole; the picker reads them on its
                    // next opening.
                    dayList = data.getDayList();
                    firstTimeList  = data.getFirstTimeList();
                    midTimeList = data.getMidTimeList();
                    endTimeList = data.getEndTimeList();
                    if (!TextUtils.isEmpty(companyName)) {
                        shopNameView.setText("示例商城自营-" + companyName);
                    }
                    String defaultPickupTime = data.getDefaultPickupTime();
                    // A server default pre-fills the pickup time, so goodsType "0" can submit
                    // without opening the picker; an empty default leaves the earlier text.
                    if (!TextUtils.isEmpty(defaultPickupTime)) {
                        startTimeInput.setText(defaultPickupTime);
                    }


                } else if (code.equals("1235")) {
                    // 以刷新模式重新请求
                    refreshFlag = "1";
                    // Submit stays disabled until the repeated request returns "0000".
                    canSubmit = "0";
                    submitButton.setBackgroundResource(R.drawable.ub_btn_un_next_shape);
                    submitButton.setClickable(false);
                    loadScoreDetail();

                } else if (code.equals("1234")) {
                    // No message is shown here, unlike the fallback branch below.
                    refreshFlag = "0";
                    canSubmit = "0";
                    submitButton.setBackgroundResource(R.drawable.ub_btn_un_next_shape);
                    submitButton.setClickable(false);
                } else if (code.equals("1237")) {
                    refreshFlag = "0";
                    canSubmit = "0";
                    submitButton.setBackgroundResource(R.drawable.ub_btn_un_next_shape);
                    submitButton.setClickable(false);

                } else {
                    // refreshFlag is reset so the next load sends isRefresh "0".
                    refreshFlag = "0";
                    canSubmit = "0";
                    submitButton.setBackgroundResource(R.drawable.ub_btn_un_next_shape);
                    submitButton.setClickable(false);
                    showToast(scoreOrderVo.getMsg());
                }

                DialogManager.dismissLoadingDialog();
            }

        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.http_err));
                canSubmit = "0";
                submitButton.setBackgroundResource(R.drawable.ub_btn_un_next_shape);
                submitButton.setClickable(false);
                DialogManager.dismissLoadingDialog();
            }
        }) {

            // Both requests send JSON bodies and ask for JSON replies through these headers.
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");

                return headers;
            }


        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts the taker fields, the converted pickup time and the goods and totals from the last
     * detail load, with the server's currentTime, to the submit endpoint. "0000" opens the result
     * screen with isSuccess "1" and the returned snCode and orderCode, each sent as "" when
     * absent. "1234" opens it with isSuccess "0" and empty codes. Both close this screen; other
     * codes show the server message and keep it open.
     */
    protected void submitOrder() {
        DialogManager.showLoadingDialog(MakeSureScoreActivity.this).show();
        String orderUrl = ApiConfig.scoreOrderSubmitUrl();
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", Application.getInstance().getAppUserId());
            params.put("channelId", "1");
            params.put("takerName", userName);
            // Taker values come from the last detail reply; text typed into phoneNumberInput is
            // not read here.
            params.put("takerTel", phoneNumber);
            params.put("shipName", shipName);
            // An empty pickup time, allowed for goods types other than "0", is sent as an empty
            // string.
            if (startTimeInput.getText().toString().isEmpty()) {
                params.put("planTakeTime", "");
            } else {
                String planTimes = startTimeInput.getText().toString();
                // Text shorter than 16 characters gets ":00" appended before the Chinese date
                // characters are replaced, so a picked "12月13日 09:00" becomes "12-13
                // 09:00:00". Longer text gets no ":00", so "2024年05月06日 10:30" becomes
                // "2024-05-06 10:30".
                if(planTimes.length() < 16){
                    planTimes = planTimes + ":00";
                }
                planTimes = planTimes.replace("年", "-");
                planTimes = planTimes.replace("月", "-");

                planTimes = planTimes.replace("日", "");
                params.put("planTakeTime", planTimes);
            }

            params.put("siteId", ApiConfig.clientType);
            params.put("goodsId", goodsId);
            params.put("goodsNum", goodsNum);
            params.put("goodsPrice", goodsPrice);
            params.put("totalPrice", totalScore);
            params.put("currentTime", currentTime);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(params.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, orderUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                ScoreOrderVo scoreOrderVo = JsonUtils.fromJson(response.toString(), ScoreOrderVo.class);
                String code = scoreOrderVo.getCode();
                if (code.equals("0000")) {
                    Intent intent = new Intent(MakeSureScoreActivity.this, ScorePayResultActivity.class);
                    if (scoreOrderVo.getData().getSnCode() != null) {
                        intent.putExtra("snCode", scoreOrderVo.getData().getSnCode());
                    } else {
                        intent.putExtra("snCode", "");
                    }
                    intent.putExtra("isCons", goodsType);
                    intent.putExtra("isSuccess", "1");
                    if (scoreOrderVo.getData().getOrderCode() != null) {
                        intent.putExtra("orderCode", scoreOrderVo.getData().getOrderCode());
                    } else {
                        intent.putExtra("orderCode", "");
                    }


                    startActivity(intent);
                    // Finishing removes this screen, so Back from the result screen does not
                    // return to the submitted order.
                    finish();
                } else if (code.equals("1234")) {
                    Intent intent = new Intent(MakeSureScoreActivity.this, ScorePayResultActivity.class);
                    intent.putExtra("snCode", "");
                    intent.putExtra("isCons", goodsType);
                    intent.putExtra("isSuccess", "0");
                    intent.putExtra("orderCode", "");
                    startActivity(intent);
                    finish();
                } else {
                    showToast(scoreOrderVo.getMsg());
                }

                DialogManager.dismissLoadingDialog();
            }

        }, new Response.ErrorListener() {


            // On a network error the screen stays open and canSubmit keeps its value, so submit
            // can be tapped again.
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.http_err));
                DialogManager.dismissLoadingDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");

                return headers;
            }


        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Empty; loading is driven from onResume instead.
     */
    @Override
    protected void initData() {

    }
}
