/*
 * Runs the account recharge page. loadRechargeInfo posts to the server and fills in the balance,
 * an optional info block, banners, the step and maximum amounts, and the grid of recharge levels,
 * preselecting a default level. The user either taps a level or types an amount. A typed amount is
 * clamped and rounded down to a multiple of basePoints when the keyboard hides or the user touches
 * outside the field, and submitRecharge then fetches the discount for it. The pay button sends the
 * user to login, to pay-password setup, or to the payment page with the chosen amount. The
 * selection lives in two public static fields that outlive the instance and are reset in
 * onDestroy.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.RechargeAmountAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ReChargeBannerListVo;
import com.zalbenia.android.jscf.response.ReChargeFirstVo;
import com.zalbenia.android.jscf.response.ReChargeListVo;
import com.zalbenia.android.jscf.response.ReChargeVoData;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.KeyboardVisibilityListener;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 账户充值首页
* */
public class RechargeActivity extends BaseActivity {
    /**
     * One dot view per real banner, rebuilt by initDots and indexed by the page-change listener to
     * mark the current page red.
     */
    private ArrayList<ImageView> dotViews;
    private TextView protocolText;
    private RelativeLayout rechargeDetailLayout;
    private ImageButton backButton;     //返回键
    private TextView titleText;         //标题
    private Button payButton;       //立即充值按钮
    private ImageView helpIcon;     //帮助图标
    private TextView balanceText;      //余额
    private GridView amountGrid;   //金额gridView
    private EditText amountEdit;    //输入金额
    private RechargeAmountAdapter amountAdapter;

    private TextView jtTitleText;
    private TextView jtBalanceText;
    private TextView jtDayText;
    private LinearLayout jtLayout;
    /**
     * List bound to the grid adapter; the pay click reads the amount string at selectedLevelIndex
     * from here.
     */
    private ArrayList<SearchAutoDataVo> amountItems = new ArrayList<>();    //后台传回金额
    /**
     * Rebuilt on each successful load, then assigned to amountItems, so both names point to the
     * same list.
     */
    private ArrayList<SearchAutoDataVo> amountList;     //存储后台返回金额
    private TextView discountText;     //优惠充值
    private LinearLayout dotsLayout; //点的布局
    private MyViewPager bannerPager;    //Banner的ViewPager,使用自定义的ViewPager
    /**
     * Refreshed from Application.getAppType() on every pay click; 0 sends the user to
     * LoginActivity.
     */
    private int loginState = 0;
    private LinearLayout discountLayout;
    /**
     * Level records from the last successful load; a grid click reads the discount text at the
     * tapped position.
     */
    private ArrayList<ReChargeListVo> chargeLevelList = new ArrayList<>();
    /**
     * Starts as the "isPwdSet" intent extra and is overwritten by the server's hasPwd value on
     * load; "0" routes the pay click to SetPayPwdActivity.
     */
    private String hasPayPwd = "0"; //是否设置支付密码
    /**
     * Set only after a typed amount passes validation and cleared when the field becomes empty;
     * the pay click uses the typed amount when true and the selected level otherwise.
     */
    private boolean isManualAmount = false;      //是否手动输入金额
    /**
     * Set by the default level, the first-level fallback or a grid click, and cleared whenever the
     * amount field's text changes.
     */
    public static boolean hasSelectedLevel = false;   //是否选择了档位
    /**
     * Index into both chargeLevelList and amountItems; set to -1 in onDestroy.
     */
    public static int selectedLevelIndex;                 //选中的档位
    private ScrollView scrollView;
    private LinearLayout bottomLayout;
    private View maskView;
    /**
     * Set when the pay click leaves for login or pay-password setup, so onResume reloads the page
     * and the load keeps the earlier selection instead of reapplying the default.
     */
    private boolean returnFromLogin = false;
    /**
     * Keeps startAutoScroll from being called again when a reload runs showBanner a second time.
     */
    private boolean bannerAutoScrollStarted = false;
    /**
     * Step and minimum for typed amounts, 100 until the server's basePoints replaces it.
     */
    private int basePoints = 100;
    /**
     * Upper limit for typed amounts, 5000 until the server's maxAmt replaces it.
     */
    private int maxAmount = 5000;



    /**
     * 点击编辑框之外的区域时隐藏键盘并校验输入金额
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is handled, so one tap validates once rather than on every move
        // event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // False when the focused view is not an EditText or the touch lands inside it; in that
            // case nothing here runs and the event is passed on untouched.
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
                // Shows the bottom bar and mask again, the same as the keyboard's onHidden
                // callback.
                bottomLayout.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);

                // An empty field skips both the validation and the discount request.
                if (!amountEdit.getText().toString().isEmpty()) {
                    int editAmount = Integer.valueOf(amountEdit.getText().toString().trim());
                    // With basePoints 100 and maxAmount 5000: 250 becomes 200, 7000 becomes 5000
                    // with a toast, and 50 becomes 100 with a toast.
                    if (editAmount >= basePoints && editAmount <= maxAmount) {
                        isManualAmount = true;
                        if (editAmount % basePoints != 0) {
                            // Rounds down by subtracting the remainder, e.g. 1250 % 100 = 50, so
                            // 1250 becomes 1200.
                            int intResult = editAmount - (editAmount % basePoints);
                            // setText fires onTextChanged, which clears hasSelectedLevel and
                            // enables the pay button.
                            amountEdit.setText(intResult + "");
                        }
                    } else {
                        if (editAmount > maxAmount) {
                            isManualAmount = true;
                            amountEdit.setText(maxAmount + "");
                            showToast("最大输入金额为" + maxAmount + "元");
                        } else {
                            isManualAmount = true;
                            showToast("最小输入金额为" + basePoints + "元");
                            amountEdit.setText(basePoints + "");
                        }
                    }
                    // Runs after the corrections so the discount request sends the clamped and
                    // rounded amount.
                    submitRecharge();
                    amountEdit.clearFocus();
                }


            }
        }
        // The event is always passed to the normal dispatch, so the touched view still gets the
        // tap.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {

        // The button stays disabled until a load returns levels or the user types an amount.
        payButton.setEnabled(false);
        hasPayPwd = getIntent().getStringExtra("isPwdSet");
        // Fetches the page data; the response also replaces hasPayPwd with the server's value.
        loadRechargeInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bannerPager) {
            bannerPager.stopAutoScroll();
        }
        // The static selection would otherwise carry over into the next instance of this page.
        selectedLevelIndex = -1;
        hasSelectedLevel = false;
    }

    @Override
    protected void onPause() {
        // Closes any loading dialog a pending request left open before the page goes into the
        // background.
        DialogManager.dismissLoadingDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page after the user returns from login or pay-password setup, so the balance
        // and hasPwd are current.
        if (returnFromLogin) {
            loadRechargeInfo();
        }
        amountEdit.clearFocus();
    }

    //根据输入金额加载优惠充值
    private void submitRecharge() {
        // The dialog is closed in both the success and the error listener.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the field's trimmed text as the amount, so the value must already be
            // validated.
            jsonObject.put("rechargeAmount", amountEdit.getText().toString().trim());
            jsonObject.put("siteId", ApiConfig.clientType);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");
        // POST with a JSON body; the reply is parsed into ReChargeFirstVo and handled on the main
        // thread, where Volley delivers its callbacks.
        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.POST, ApiConfig.getRechargeCouponAmountUrl(), jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----");
                        ReChargeFirstVo reChargeFirstVo = JsonUtils.fromJson(jsonObject.toString(), ReChargeFirstVo.class);
                        // Only code "0000" is handled as success; any other code shows the
                        // server's message.
                        if (reChargeFirstVo.getCode().equals("0000")) {
                            String couponAmount = reChargeFirstVo.getData().getAmount();
                            // An empty discount amount hides the discount row with INVISIBLE,
                            // which keeps its space in the layout.
                            if (!couponAmount.isEmpty()) {
                                discountLayout.setVisibility(View.VISIBLE);
                                discountText.setText("" + couponAmount);
                            } else {
                                discountLayout.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            showToast(reChargeFirstVo.getMsg());

                        }
                        DialogManager.dismissLoadingDialog();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.error));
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
        Application.getInstance().getRequestQueue().add(jsonObjectRequest1);
    }


    //加载充值页面信息
    private void loadRechargeInfo() {
        // Closed in both the success and the error listener.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The channel value from Application is sent as memberId.
            jsonObject.put("memberId", Application.getInstance().getChannel());
            jsonObject.put("channelId", "1");
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");

        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.POST, ApiConfig.initialRechargePageUrl(), jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "        -----");
                        ReChargeFirstVo reChargeFirstVo = JsonUtils.fromJson(jsonObject.toString(), ReChargeFirstVo.class);
                        if (reChargeFirstVo.getCode().equals("0000")) {
                            // The balance goes through formatBalance, so "0" shows as "0.00" and
                            // large values get thousands separators.
                            balanceText.setText(formatBalance(reChargeFirstVo.getData().getBalance()));
                            showJtInfo(reChargeFirstVo.getData().getjTMap());
                            hasPayPwd = reChargeFirstVo.getData().getHasPwd();
                            // The banner is only built when the list is non-empty; otherwise the
                            // pager keeps whatever it showed before.
                            if (!reChargeFirstVo.getData().getBannerList().isEmpty()) {
                                showBanner(reChargeFirstVo.getData().getBannerList());
                            }

                            // The server's step and maximum replace the defaults and are used by
                            // later validation and by the hint below.
                            basePoints = reChargeFirstVo.getData().getBasePoints().intValue();
                            maxAmount = reChargeFirstVo.getData().getMaxAmt().intValue();
                            // Hint text asking for a multiple of basePoints, sized at 16 dp over
                            // its whole length.
                            SpannableString ss = new SpannableString("手动输入充值金额（需要是" + basePoints + "的倍数）");
                            AbsoluteSizeSpan ass=new AbsoluteSizeSpan(16,true);
                            //（字体大小，dp）
                            ss.setSpan(ass, 0, ss.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannedString ssp = new SpannedString(ss);
                            amountEdit.setHint(ssp);
                            if (!reChargeFirstVo.getData().getChargeLevelList().isEmpty()) {
                                // Looks for the level flagged isDefault "1"; the loop does not
                                // stop at a match, so a later default overwrites an earlier one's
                                // discount row.
                                for (int i = 0; i < reChargeFirstVo.getData().getChargeLevelList().size(); i++) {
                                    if (reChargeFirstVo.getData().getChargeLevelList().get(i).getIsDefault().equals("1")) {
                                        // When coming back from login the earlier static selection
                                        // is kept and the flag is cleared, so only the first
                                        // reload after returning skips the default.
                                        if (!returnFromLogin) {
                                            amountGrid.setSelection(i);
                                            selectedLevelIndex = i;
                                            hasSelectedLevel = true;
                                        } else {
                                            returnFromLogin = false;
                                        }


                                        // The default level's discount text, if any, is shown at
                                        // once without a discount request.
                                        if (!reChargeFirstVo.getData().getChargeLevelList().get(i).getDiscountContent().isEmpty()) {
                                            discountLayout.setVisibility(View.VISIBLE);
                                            discountText.setText("" + reChargeFirstVo.getData().getChargeLevelList().get(i).getDiscountContent());
                                        } else {
                                            discountLayout.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                }
                                // At least one level exists here, so paying is possible without
                                // typing.
                                payButton.setBackgroundResource(R.drawable.btn_bg);
                                payButton.setEnabled(true);
                                chargeLevelList = reChargeFirstVo.getData().getChargeLevelList();
                                amountItems = new ArrayList<>();
                                amountList = new ArrayList<>();
                                // Joins the level amounts with commas and splits them again, e.g.
                                // 100 and 200 give "100,200," and then ["100","200"]; the trailing
                                // empty piece is dropped by split.
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < chargeLevelList.size(); i++) {
                                    buffer.append(chargeLevelList.get(i).getLevelMoney() + ",");
                                }
                                String[] levelMoneys = buffer.toString().split(",");
                                int chargeLevelSize = reChargeFirstVo.getData().getChargeLevelList().size();
                                // Each amount string becomes one SearchAutoDataVo whose content
                                // the adapter and the pay click read.
                                for (int i = 0; i < chargeLevelSize; i++) {
                                    SearchAutoDataVo currentEMS = new SearchAutoDataVo();
                                    currentEMS.setContent(levelMoneys[i]);
                                    amountList.add(currentEMS);
                                }
                                amountItems = amountList;
                                LogUtils2.DebugLog.logVerbose(buffer.toString() + chargeLevelList.toString());

                            }


                            // Without a default or earlier selection, the first level is chosen.
                            // This is skipped when the list is empty.
                            if (!hasSelectedLevel && !reChargeFirstVo.getData().getChargeLevelList().isEmpty()) {
                                hasSelectedLevel = true;
                                selectedLevelIndex = 0;
                                if (!reChargeFirstVo.getData().getChargeLevelList().get(0).getDiscountContent().isEmpty()) {
                                    discountLayout.setVisibility(View.VISIBLE);
                                    discountText.setText("" + reChargeFirstVo.getData().getChargeLevelList().get(0).getDiscountContent());
                                } else {
                                    discountLayout.setVisibility(View.INVISIBLE);
                                }
                            }

                            // The adapter is rebuilt on every successful load; when no levels came
                            // back, amountItems keeps its earlier value, at first an empty list.
                            amountAdapter = new RechargeAmountAdapter(activity, amountItems);
                            // Rebinding the grid drops any earlier adapter, so the grid shows only
                            // the newly loaded levels.
                            amountGrid.setAdapter(amountAdapter);
                        } else {
                            // Any other response code leaves the earlier grid, balance and limits
                            // as they were.
                            showToast(reChargeFirstVo.getMsg());

                        }
                        // Closed on both the success and the failure code paths.
                        DialogManager.dismissLoadingDialog();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.error));
                DialogManager.dismissLoadingDialog();
                // On a network error the hint is still set, using the default basePoints or the
                // value from an earlier successful load.
                SpannableString ss = new SpannableString("手动输入充值金额（需要是" + basePoints + "的倍数）");
                AbsoluteSizeSpan ass=new AbsoluteSizeSpan(16,true);
                //（字体大小，dp）
                ss.setSpan(ass, 0, ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannedString ssp = new SpannedString(ss);
                amountEdit.setHint(ssp);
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
        // Sent on the shared Volley queue held by Application.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        protocolText = (TextView) findViewById(R.id.tv_recharge_protocol);
        rechargeDetailLayout = (RelativeLayout) findViewById(R.id.rl_recharge_detail);
        payButton = (Button) findViewById(R.id.tv_btn_recharge);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        backButton = (ImageButton) findViewById(R.id.ib_top_back);
        helpIcon = (ImageView) findViewById(R.id.iv_top_help);
        amountGrid = (GridView) findViewById(R.id.amount_grid);
        // Removes the grid's default press highlight.
        amountGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        amountEdit = (EditText) findViewById(R.id.et_amount);
        balanceText = (TextView) findViewById(R.id.tv_tafc_money);
        jtTitleText = (TextView) findViewById(R.id.tv_jt);
        jtBalanceText = (TextView) findViewById(R.id.tv_jt_balance);
        jtDayText = (TextView) findViewById(R.id.tv_jt_day);
        jtLayout = (LinearLayout) findViewById(R.id.ll_jt_budge);
        discountText = (TextView) findViewById(R.id.tv_discount_amount);
        bannerPager = (MyViewPager) findViewById(R.id.banner_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        discountLayout = (LinearLayout) findViewById(R.id.ll_discount_amount);
        scrollView = (ScrollView) findViewById(R.id.sv_recharge_amount);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        maskView = findViewById(R.id.mask_view);


        //充值金额item监听
        amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This dialog is closed by the handler's message 0, which is sent at the end of
                // this click.
                DialogManager.showLoadingDialog(activity).show();
                if (!amountEdit.getText().toString().trim().isEmpty()) {
                    amountEdit.requestFocus();

                }
                // Clearing the text fires onTextChanged's empty branch, which resets
                // hasSelectedLevel and disables the button; the lines below must come after it so
                // the level selection and the enabled button win.
                amountEdit.setText("");
                selectedLevelIndex = position;
                hasSelectedLevel = true;
                // Redraws the grid so it can reflect the new selection.
                amountAdapter.notifyDataSetChanged();
                payButton.setBackgroundResource(R.drawable.btn_bg);
                payButton.setEnabled(true);
                // Guards the lookup below when no levels have loaded yet.
                if (!chargeLevelList.isEmpty()) {
                    if (!chargeLevelList.get(selectedLevelIndex).getDiscountContent().isEmpty()) {
                        discountLayout.setVisibility(View.VISIBLE);
                        discountText.setText("" + chargeLevelList.get(selectedLevelIndex).getDiscountContent());
                    } else {
                        discountLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // After 200, message 0 drops the field's focus and closes the loading dialog
                // opened at the top of this click.
                handler.sendEmptyMessageDelayed(0, 200);
            }


        });
        //充值明细
        rechargeDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity.this, ReChargeDetialActivity.class);
                // Opens the detail list with type "0".
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });

        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity.this, OtherStaticWebViewActivity.class);
                // Opens the recharge protocol page held in ApiConfig.rechargeUrl.
                intent.putExtra("staticUrl", ApiConfig.rechargeUrl);
                startActivity(intent);
            }
        });
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text replaces any level selection and enables paying, but isManualAmount
                // is only set once the amount passes validation.
                if (!amountEdit.getText().toString().trim().isEmpty()) {
                    hasSelectedLevel = false;
                    if (amountAdapter != null) {
                        amountAdapter.notifyDataSetChanged();
                    }
                    discountLayout.setVisibility(View.INVISIBLE);
                    payButton.setBackgroundResource(R.drawable.btn_bg);
                    payButton.setEnabled(true);
                } else {
                    // An emptied field clears both modes and disables paying with the gray
                    // background, so the user has to tap a level again.
                    isManualAmount = false;
                    hasSelectedLevel = false;
                    if (amountAdapter != null) {
                        amountAdapter.notifyDataSetChanged();
                    }
                    discountLayout.setVisibility(View.INVISIBLE);
                    payButton.setBackgroundResource(R.drawable.shape_gray);
                    payButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //软键盘弹出时滚动页面，收起时校验输入金额
        KeyboardVisibilityListener kbvl = new KeyboardVisibilityListener(findViewById(R.id.activity_recharge));
        // Listens on the root layout for the soft keyboard showing and hiding.
        kbvl.addListener(new KeyboardVisibilityListener.KeyboardCallback() {

            @Override
            public void onShown(int height) {
                // Scrolls to one fifth of the screen height minus 5 px, e.g. a 1920 px screen
                // scrolls to 379.
                int h = getWindowManager().getDefaultDisplay().getHeight();

                scrollView.smoothScrollTo(0, h / 5 - 5);
            }

            @Override
            public void onHidden() {
                // Runs the same clamp, round-down and discount lookup as dispatchTouchEvent, so
                // closing the keyboard also validates the amount.
                bottomLayout.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);

                if (!amountEdit.getText().toString().isEmpty()) {
                    // With basePoints 100, typing 330 and closing the keyboard leaves 300 in the
                    // field and requests that discount.
                    int editAmount = Integer.valueOf(amountEdit.getText().toString().trim());
                    if (editAmount >= basePoints && editAmount <= maxAmount) {
                        isManualAmount = true;
                        if (editAmount % basePoints != 0) {
                            int intResult = editAmount - (editAmount % basePoints);
                            amountEdit.setText(intResult + "");
                        }
                    } else {
                        if (editAmount > maxAmount) {
                            isManualAmount = true;
                            amountEdit.setText(maxAmount + "");
                            showToast("最大输入金额为" + maxAmount + "元");
                        } else {
                            isManualAmount = true;
                            showToast("最小输入金额为" + basePoints + "元");
                            amountEdit.setText(basePoints + "");
                        }
                    }
                    // Requests the discount for the corrected amount, then drops the field's
                    // focus.
                    submitRecharge();
                    amountEdit.clearFocus();
                }
            }
        });
    }

    //点击事件
    @Override
    protected void setListeners() {
        helpIcon.setVisibility(View.INVISIBLE);
        titleText.setText("账户充值");
        // Underlines the protocol link text and smooths its edges.
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        protocolText.getPaint().setAntiAlias(true);//抗锯齿

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // App type 0 sends the user to login; any other value goes on to the pay-password
                // check.
                loginState = Application.getInstance().getAppType();
                if (loginState == 0) {
                    Intent intent1 = new Intent(RechargeActivity.this, LoginActivity.class);
                    startActivity(intent1);
                    // Set so that onResume reloads the page when the user comes back.
                    returnFromLogin = true;
                } else {
                    // "0" means no pay password yet, so the user sets one first and the page
                    // reloads on return.
                    if (hasPayPwd.equals("0")) {

                        Intent intent2 = new Intent(RechargeActivity.this, SetPayPwdActivity.class);
                        startActivity(intent2);
                        returnFromLogin = true;
                    } else {
                        Intent intent = new Intent(RechargeActivity.this, RechargePayActivity.class);
                        if (isManualAmount) {
                            BigDecimal rechargeBigDecimal = new BigDecimal(amountEdit.getText().toString().trim());
                            // Rounds to a whole number, half up, e.g. "250.5" becomes "251";
                            // validated input is already whole.
                            rechargeBigDecimal = rechargeBigDecimal.setScale(0, RoundingMode.HALF_UP);
                            intent.putExtra("amount", rechargeBigDecimal.toString());
                            startActivity(intent);
                            // Closes this page once the payment page has been started.
                            finish();
                        } else {
                            if (hasSelectedLevel) {
                                // A level payment sends that level's amount string as loaded from
                                // the server.
                                intent.putExtra("amount", amountItems.get(selectedLevelIndex).getContent().toString());
                                startActivity(intent);
                                finish();
                            } else {
                                // Shown when neither a validated typed amount nor a level is
                                // selected.
                                showToast("请输入相应充值金额");
                            }
                        }

                    }
                }

            }
        });
    }

    //根据要显示点的数目在用布局添加点view
    private void initDots(int numDots) {
        // The list and the layout are both rebuilt, so calling this again replaces the old dots.
        dotViews = new ArrayList<>();
        dotsLayout.removeAllViews();
        for (int i = 0; i < numDots; i++) {
            ImageView dotImageView = new ImageView(this);
            //高和宽单位为dp：7dp*7dp
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(this, 7), dp2px(this, 7));
            //左边距3dp
            layoutParams.setMargins(dp2px(this, 3), 0, 0, 0);
            dotImageView.setLayoutParams(layoutParams);
            // The first dot starts red because the pager starts on page 0.
            if (i == 0) {
                dotImageView.setBackgroundResource(R.drawable.circle_red);
            } else {
                dotImageView.setBackgroundResource(R.drawable.circle_gray);
            }
            dotsLayout.addView(dotImageView);
            dotViews.add(dotImageView);
        }
    }

    /**
     * Hides the block when any of the three values is null or all three are empty; otherwise it
     * shows them, parsing the day text as HTML.
     */
    private void showJtInfo(ReChargeVoData.JTMap jtMap) {
        String jtTitle = jtMap.getJtTitle();
        String jtBalance = jtMap.getJtBalance();
        String jtDay = jtMap.getJtDay();
        //任一字段为null时隐藏
        if (jtTitle != null && jtBalance != null && jtDay != null) {
            if (jtTitle.equals("") && jtBalance.equals("") && jtDay.equals("")) {
                jtLayout.setVisibility(View.GONE);
            } else {
                jtLayout.setVisibility(View.VISIBLE);
                jtTitleText.setText(jtTitle);
                jtBalanceText.setText(jtBalance);
                jtDayText.setText(Html.fromHtml(jtDay));
            }

        } else {
            jtLayout.setVisibility(View.GONE);
        }
    }


    //显示Banner
    private void showBanner(ArrayList<ReChargeBannerListVo> bannerList) {
        LinkedList<ReChargeBannerListVo> list_img = new LinkedList<>();
        //只有两个轮播图数据时循环放两遍，模拟循环轮播效果
        if (bannerList.size() == 2) {
            for (int i = 0; i < (bannerList.size() * 2); i++) {
                list_img.add((bannerList.get(i % bannerList.size())));
            }
        } else {
            for (int i = 0; i < bannerList.size(); i++) {
                list_img.add((bannerList.get(i)));
            }

        }
        if (list_img.size() > 0) {
            //有data的数据
            ImageView bannerImage;
            RequestCreator request;
            View view;
            final int size = list_img.size();
            List<View> views = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                view = LayoutInflater.from(this).inflate(R.layout.view_banner_item, null);
                bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
                // Each page loads its logo URL through Picasso, showing the loading drawable while
                // it loads and if it fails.
                request = Picasso.with(this).load(list_img.get(i).getLogo());
                request.placeholder(R.drawable.loding);
                request.error(R.drawable.loding);
                request.into(bannerImage);
                views.add(view);
            }
            //根据轮播图数目设置点，如果是模拟轮播（4张）只设置两个点
            if (bannerList.size() == 2) {
                // With the repeated pair there are four pages but only two dots.
                initDots(size / 2);
            } else {
                initDots(size);
            }

            //传递数据给adapter并将其绑定到ViewPager上
            BannerPagerAdapter adapter = new BannerPagerAdapter(this, views);
            bannerPager.setAdapter(adapter);
            bannerPager.setVisibility(View.VISIBLE);
            bannerPager.setVisibility(View.VISIBLE);
            //开始自动轮播，只启动一次

            if (!bannerAutoScrollStarted) {
                // Started only once per instance, with 4500 passed as the interval.
                bannerPager.startAutoScroll(4500);
            }
            bannerAutoScrollStarted = true;

            //设置轮播图点击监听
            bannerPager.setOnPageClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int i) {
                    int size = list_img.size();
                    // Maps the clicked page index onto the list, e.g. with 4 pages index 6 gives
                    // entry 2.
                    int finali = i % size;
                    String href = list_img.get(finali).getHref();
                    // An href of "#" marks a banner with no link, so the click does nothing.
                    if (!href.equals("#")) {
                        Intent intent = new Intent();
                        intent.setClass(RechargeActivity.this, AdWebViewActivity.class);
                        intent.putExtra("adUrl", "" + href);
                        intent.putExtra("isFromQuickBtn", 1);
                        startActivity(intent);
                    }
                }
            });


            //设置轮播图滑动和滑动后点处理,点的总数是size
            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int selectedPage) {
                    if (bannerList.size() == 2) {
                        //当前位置i所表示的位置
                        int newCurrentPage = selectedPage % (size / 2);
                        for (int j = 0; j < size / 2; j++) {
                            //当前新位置和点数应该一一对应（newCurrentPage是当前点的位置，j表示点从0到（size/2-1））
                            if (j == newCurrentPage) {
                                dotViews.get(j).setImageResource(R.drawable.circle_red);
                            } else {
                                dotViews.get(j).setImageResource(R.drawable.circle_gray);
                            }
                        }
                    } else {
                        // Otherwise each page has its own dot, and the modulo maps any page index
                        // onto a dot.
                        int newCurrentPage = selectedPage % size;
                        for (int j = 0; j < size; j++) {
                            if (j == newCurrentPage) {
                                dotViews.get(j).setImageResource(R.drawable.circle_red);
                            } else {
                                dotViews.get(j).setImageResource(R.drawable.circle_gray);
                            }
                        }
                    }


                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            //没有data数据
            LogUtils2.DebugLog.logVerbose("无binner数据");
        }
    }

    //dp转像素
    private int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel, e.g. 7 dp at density 1.5 gives 10.5 + 0.5 = 11.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //格式化余额："0"按"0.00"处理，按千分位分隔并保留两位小数
    protected String formatBalance(String balance) {
        // "0" is replaced by "0.00" before parsing.
        if (balance.equals("0")) {
            balance = "0.00";
        }
        // Groups thousands and keeps two decimals, e.g. "1234567.8" becomes "1,234,567.80".
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
        BigDecimal bigDecimal = new BigDecimal(balance);
        return df.format(bigDecimal);
    }


    //判断点击位置是否在编辑框之外
    private boolean isOutsideEditText(View v, MotionEvent event) {
        // Compares the field's bounds in the window with the touch point; the inequalities are
        // strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {//针对EditText，分别获得EditText上下左右的坐标，与手指点击的坐标进行对比
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is sent 200 after a grid click and undoes the loading dialog and focus
            // from that click.
            if (msg.what == 0) {
                amountEdit.clearFocus();
                DialogManager.dismissLoadingDialog();
            }
            super.handleMessage(msg);
        }
    };

    private void hideKeyboard(IBinder token) {
        // A null token skips hiding the keyboard.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
