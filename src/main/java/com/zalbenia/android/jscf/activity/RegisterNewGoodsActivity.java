/*
 * Runs a purchasing-request screen with three bottom tabs: a form where a logged-in member submits
 * a product name and description, an order list split into pending and completed tabs, and a
 * hand-off to CompanyDaiGouActivity. Clicks from every widget go through onClick. It changes the
 * shared mode, orderType and page fields, then calls one of three show*Panel methods to choose
 * which layouts are visible. Order loading, submission and cancellation go out as JSON POSTs on
 * the application's Volley queue, and their callbacks update the list, toasts and loading dialog.
 * A cancel broadcast opens a confirm dialog, and only its confirm sends the cancel request and
 * reloads the list.
 */
package com.zalbenia.android.jscf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.DaiGouOrderAdapter;
import com.zalbenia.android.jscf.adapter.PagerViewAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.DaiGouOrderItemHttpResponse;
import com.zalbenia.android.jscf.response.DaiGouOrderItemHttpResponse01;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.RegisterNewGoodVo;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.DetailDialog;
import com.zalbenia.android.jscf.view.ExchangeDialog;
import com.zalbenia.android.jscf.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 * 代购
 * **/
public class RegisterNewGoodsActivity extends MyBaseActivity implements View.OnClickListener, View.OnFocusChangeListener, ViewPager.OnPageChangeListener {
    private TextView quantMin; // 数量 减号
    /**
     * Shown count. The watcher set up in findViews keeps it equal to quantInput, and the plus,
     * minus and protocal handlers parse it as an int kept between 1 and 750.
     */
    private TextView quantText; // 中间数量 展示
    private EditText quantInput; // 中间数量 输入
    private TextView quantMax; // 数量 加号
    private Button registerButton; // 注册
    private Button protocal;
    private EditText phoneInput;
    private EditText blipping;
    private EditText goodnName;
    private EditText goodDesc;
    private ImageButton backImageButton;
    private LinearLayout buyLayout;
    /**
     * Set to this activity in onCreate. The static addPriceLimitWatcher and the quantity checks
     * read it for their toasts, so those must only fire after onCreate has run.
     */
    private static Context appContext;

    // 底下导航
    private LinearLayout Down_btn_company;
    private LinearLayout Down_btn_mine;
    private LinearLayout Down_btn_dropshipping;

    private LinearLayout emptyPanel;
    private LinearLayout orderTabsLayout;
    private RelativeLayout normalPanel;
    private RelativeLayout companyPanel;

    private TextView Down_tv_company;
    private TextView Down_tv_mine;
    private TextView Down_tv_dropshipping;
    private TextView Down_line_company;// 横线
    private TextView Down_line_mine;// 横线
    private TextView Down_line_dropshipping;// 横线
    private ToastUtil mToast;

    private TextView checkMark;
    /**
     * 1 while the agreement mark is ticked, 0 when not. It starts ticked, and each tap on the mark
     * flips it together with the submit button's clickable state and background.
     */
    private int checked = 1;
    /**
     * 0 while the form or order panel shows, 1 while the panel opened from tab_personal shows. The
     * back button and the back key read it to choose between returning to the form and finishing.
     */
    private int mode = 0;
    private TextView modeText;

    /**
     * Layout ids inflated as guide pages. The array's length also sizes the indicator array and
     * sets the upper bound checked in selectIndicator.
     */
    private static final int[] guideImageIds = {R.layout.guide_register_goods_1, R.layout.guide_register_goods_2};
    private ArrayList<View> GuideViews;
    private PagerViewAdapter guideAdapter;
    private ViewPager guidePager;
    private ImageView[] mIndicators; // 界面指示器数组
    private int mCurrentIndicator; // 当前指示器索引

    private TextView stayPayTv;// 待付款
    private TextView stayDoneTv;// 已完成
    private TextView stayPayTab;// 待付款 下划线
    private TextView stayDoneTab;// 已完成 下划线
    private TextView Gooddetails;

    /**
     * Registered in onCreate and unregistered in onDestroy. A CANCLE_DAIGOU_ORDER broadcast with
     * orderId and orderType extras leads to the confirm dialog, not straight to the cancel
     * request.
     */
    public BroadcastReceiver cancle_daigou_order_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("CANCLE_DAIGOU_ORDER")) {
                // Both extras are only held until the user confirms; nothing is sent to the server
                // in this method.
                String orderId = intent.getStringExtra("orderId");
                String type = intent.getStringExtra("orderType");
                DebugLog.e("这是广播接收到的数据-------------" + orderId);
                // 先弹窗确认，确认后再取消订单并刷新列表
                cancelOrder(orderId, type);
            }
        }
    };
    /**
     * Static, so the selected tab outlives this instance. It is passed to loadOrders as the string
     * "1" or "2", and loadOrders also picks the highlighted tab from that string.
     */
    public static int orderType = 1; // 1:待支付 ; 2:已完成

    private XListView lv;
    /**
     * Zero-based page index sent with each list request. It is reset to 0 for a fresh load,
     * increased by one on load more, and stepped back by one if that load fails.
     */
    private int page = 0;
    private LinearLayout NoGoods;// 无订单时显示

    /**
     * Filled from the launch intent's firstPage extra in initListener; the value "3" opens the
     * order list at start.
     */
    public static String FIRSTPAGE = "";
    /** The open 代购 screen, which MyDialog closes after its confirm; set in onCreate. */
    public static RegisterNewGoodsActivity instance;
    /**
     * List bound to orderAdapter and null until the first successful fresh load. A fresh load
     * replaces both this list and the adapter, while load more appends to it.
     */
    private LinkedList<DaiGouOrderItemHttpResponse01> orders;
    private DaiGouOrderAdapter orderAdapter;

    /**
     * false for a fresh first-page load, true for load more. The callbacks in loadOrders read it
     * to choose between replacing the rows and appending to them.
     */
    private boolean isRefresh = false;
    /**
     * Time in milliseconds of the last submit tap that isFastClick let through; 0 until the first
     * one.
     */
    private long lastClickTime3;

    /**
     * Order id and type from the latest cancel broadcast, read by the confirm dialog only when the
     * user taps confirm.
     */
    private String pendingOrderId;
    private String pendingOrderType;

    // 对话框 取消订单
    private void showCancleOrderDialog() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", "");
            jsonObject.put("title", "");
            jsonObject.put("ok", "");
            jsonObject.put("cancle", "");
            ExchangeDialog noStockDialog;
            // The confirm callback reads pendingOrderId and pendingOrderType when it is tapped,
            // not when the dialog is built, so cancelOrder can still set them after show returns.
            noStockDialog = new ExchangeDialog(this, R.style.CommonDialogStyle, "");
            noStockDialog.show();
            noStockDialog.setCallback(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    noStockDialog.dismiss();

                    // The request is sent only from confirm, so dismissing the dialog with cancel
                    // leaves the order untouched.
                    requestCancelOrder(pendingOrderId, pendingOrderType);
                    DebugLog.e("----------------sss");

                }

                @Override
                public void onCancel() {
                    noStockDialog.dismiss();
                    DebugLog.e("----------------qqqq");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.e(resultCode + "   ====");
        if (resultCode == 1000) {
            // 企业代购页返回 1000 时切换到订单列表

            orderType = 2;
            // Starts the completed list from its first page as a replacement load, and clears the
            // form inputs so a later return to the form starts empty.
            page = 0;
            isRefresh = false;
            goodDesc.setText("");
            goodnName.setText("");
            loadOrders(orderType + "");
            showOrderPanel();
            mode = 0;

            // Highlights the tab_company entry and greys the other two, matching the order panel
            // now shown.
            Down_tv_mine.setTextColor(Color.parseColor("#323232"));
            Down_line_mine.setBackgroundResource(R.drawable.line_tab_mine_normal);

            Down_tv_company.setTextColor(Color.parseColor("#ff4e00"));
            Down_line_company.setBackgroundResource(R.drawable.line_tab_dropshipping_selected);

            Down_tv_dropshipping.setTextColor(Color.parseColor("#323232"));
            Down_line_dropshipping.setBackgroundResource(R.drawable.line_tab_company_normal);
        } else {

            // Any other result code, such as the default one after a back press on the company
            // screen, returns to the form panel without repainting the tabs.
            showNormalPanel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Tapping the agreement mark toggles checked and makes the submit button clickable or
            // not, with a matching background.
            case R.id.protocalchecked:

                if (checked == 0) {
                    checkMark.setBackgroundResource(R.drawable.ic_register_checked);
                    checked = 1;
                    registerButton.setClickable(true);
                    registerButton.setBackgroundResource(R.drawable.bg_button_red_enabled);
                } else {
                    checkMark.setBackgroundResource(R.drawable.ic_register_unchecked);
                    checked = 0;
                    registerButton.setClickable(false);
                    registerButton.setBackgroundResource(R.drawable.bg_button_disabled);
                }
                break;
            case R.id.tv_pending:// 待支付
            {
                // A tap on the tab already shown returns at once, so no duplicate request is made.
                if (orderType == 1) {
                    return;
                }
                switchTab(stayPayTv, stayPayTab);
                isRefresh = false;
                orderType = 1;
                page = 0;
                // orders is null until the first successful fresh load creates it, so the clear is
                // skipped before then.
                if (orders != null) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                }

                loadOrders(orderType + "");
            }
            break;
            case R.id.tv_done:// 已完成
            {
                if (orderType == 2) {
                    return;
                }
                switchTab(stayDoneTv, stayDoneTab);
                isRefresh = false;
                orderType = 2;
                page = 0;
                if (orders != null) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                }

                loadOrders(orderType + "");
            }
            break;
            case R.id.GooddetailsTV: {
                Intent intent = new Intent(this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.PURCHASE_URL);
                startActivity(intent);
            }
            break;

            case R.id.tab_personal:// 个人购买
            {
                // Each tab needs a logged-in member (login state 1). Otherwise the login screen
                // opens and mode, panels and tab colours stay as they were.
                if (Application.getInstance().getLoginState() != 1) {
                    Intent intent = new Intent();
                    intent.setClass(RegisterNewGoodsActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // mode 1 marks this panel, so back returns to the form instead of closing the
                // screen.
                mode = 1;
                modeText.setText("长江代购");
                showCompanyPanel();
                Down_tv_mine.setTextColor(Color.parseColor("#ff4e00"));
                Down_line_mine.setBackgroundResource(R.drawable.line_tab_mine_selected);

                Down_tv_company.setTextColor(Color.parseColor("#323232"));
                Down_line_company.setBackgroundResource(R.drawable.line_tab_dropshipping_normal);

                Down_tv_dropshipping.setTextColor(Color.parseColor("#323232"));
                Down_line_dropshipping.setBackgroundResource(R.drawable.line_tab_company_normal);
            }
            break;
            case R.id.tab_company: // 我的
            {
                if (Application.getInstance().getLoginState() != 1) {
                    Intent intent = new Intent();
                    intent.setClass(RegisterNewGoodsActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Reloads with whatever orderType, page and isRefresh hold at this moment; none of
                // them is reset here.
                loadOrders(orderType + "");
                showOrderPanel();

                mode = 0;
                Down_tv_mine.setTextColor(Color.parseColor("#323232"));
                Down_line_mine.setBackgroundResource(R.drawable.line_tab_mine_normal);

                Down_tv_company.setTextColor(Color.parseColor("#ff4e00"));
                Down_line_company.setBackgroundResource(R.drawable.line_tab_dropshipping_selected);

                Down_tv_dropshipping.setTextColor(Color.parseColor("#323232"));
                Down_line_dropshipping.setBackgroundResource(R.drawable.line_tab_company_normal);
            }
            break;
            case R.id.tab_dropshipping:// 一键代发
            {
                if (Application.getInstance().getLoginState() != 1) {
                    Intent intent = new Intent();
                    intent.setClass(RegisterNewGoodsActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // 启动企业购买模式
                Intent goCompanyPage = new Intent(this, CompanyDaiGouActivity.class);
                // Uses request code 1000. The reply is handled in onActivityResult, which acts on
                // result code 1000.
                startActivityForResult(goCompanyPage, 1000);

                // The tabs are highlighted before the company screen returns; onActivityResult
                // repaints them only when the result code is 1000.
                Down_tv_mine.setTextColor(Color.parseColor("#323232"));
                Down_line_mine.setBackgroundResource(R.drawable.line_tab_mine_normal);

                Down_tv_company.setTextColor(Color.parseColor("#323232"));
                Down_line_company.setBackgroundResource(R.drawable.line_tab_dropshipping_normal);

                Down_tv_dropshipping.setTextColor(Color.parseColor("#ff4e00"));
                Down_line_dropshipping.setBackgroundResource(R.drawable.line_tab_company_selected);
            }
            break;
            case R.id.tv_quant_min:
                // Minus keeps the count at least 1. For example, "5" becomes "4", "1" only toasts,
                // and "0" or empty text is reset to "1" with a toast.
                if (!quantText.getText().toString().isEmpty()) {

                    if (quantText.getText().toString().equals("1")) {
                        Toast.makeText(appContext, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                    } else if (quantText.getText().toString().equals("0")) {
                        quantText.setText("1");
                        quantInput.setText("1");
                        Toast.makeText(appContext, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                    } else {
                        int i = Integer.valueOf(quantText.getText().toString());
                        i = i - 1;
                        String countText = "" + i;
                        quantText.setText(countText);
                        quantInput.setText(countText);
                    }
                } else {
                    quantText.setText("1");
                    quantInput.setText("1");
                    Toast.makeText(appContext, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_quant_max:
                // Plus keeps the count at most 750. For example, "749" becomes "750", "750" only
                // toasts, and a typed "800" is cut back to "750" with a toast.
                if (!quantText.getText().toString().isEmpty()) {

                    int i = Integer.valueOf(quantText.getText().toString());
                    if (!(quantText.getText().toString().equals("750")) && i < 750) {
                        i = Integer.valueOf(quantText.getText().toString());
                        i = i + 1;
                        String countText = i + "";
                        quantText.setText(countText);
                        quantInput.setText(countText);
                    } else if (i > 750) {
                        quantText.setText("750");
                        quantInput.setText("750");
                        Toast.makeText(appContext, "购买数量不能多于750件", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(appContext, "购买数量不能多于750件", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    quantText.setText("1");
                    quantInput.setText("1");
                    Toast.makeText(appContext, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.protocal: {
                // Checks the typed count only. Empty or "0" input is reset to 1, a count above 750
                // is cut to 750, and values in range are left alone.
                int count = 1;
                if (!quantText.getText().toString().isEmpty()) {
                    count = Integer.valueOf(quantText.getText().toString());
                }
                if (quantInput.getText().toString().equals("") || quantInput.getText().toString().equals("0")) {
                    quantText.setText("1");
                    quantInput.setText("1");
                    Toast.makeText(appContext, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                } else if (count > 750) {
                    quantText.setText("750");
                    quantInput.setText("750");
                    Toast.makeText(appContext, "购买数量不能多于750件", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case R.id.btn_submit:
                // 防止重复提交
                if (isFastClick()) {
                    break;
                }

                // The name is checked before the description, so only the first missing field is
                // reported; submitRegister runs only when both are non-empty.
                if (goodnName.getText().toString().equals("")) {
                    Toast.makeText(appContext, "请输入要购买的商品名称", Toast.LENGTH_SHORT).show();
                } else if (goodDesc.getText().toString().equals("")) {

                    Toast.makeText(appContext, "请输入要购买的商品描述", Toast.LENGTH_SHORT).show();
                } else {
                    submitRegister();
                }
                break;
            case R.id.backk:
                // mode 0 closes the screen and mode 1 returns to the form panel; onKeyDown applies
                // the same rule to the back key.
                if (mode == 0) {
                    finish();
                } else if (mode == 1) {
                    showNormalPanel();
                    mode = 0;
                    modeText.setText("长江代购");
                }
                break;
            case R.id.llBuy:
                onBuyLayoutClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_new_goods);
        // appContext and instance are set before findViews and initListener, whose listeners and
        // price watcher show toasts through appContext.
        appContext = this;
        instance = this;
        // Views are looked up before initListener attaches listeners to them, and initGuideViews
        // must create the page list before initGuidePager fills it.
        findViews();
        initListener();
        initGuideViews();
        initGuidePager();

        // 注册取消代购订单的广播
        IntentFilter myIntenFilter2 = new IntentFilter();
        myIntenFilter2.addAction("CANCLE_DAIGOU_ORDER");
        registerReceiver(cancle_daigou_order_receiver, myIntenFilter2);
    }

    // 关闭页面
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(cancle_daigou_order_receiver);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on any of the four inputs resets all four to the normal background; losing focus
        // changes nothing.
        switch (v.getId()) {

            case R.id.phoninput:
                if (hasFocus) {
                    phoneInput.setBackgroundResource(R.drawable.bg_input_normal);
                    blipping.setBackgroundResource(R.drawable.bg_input_normal);
                    goodnName.setBackgroundResource(R.drawable.bg_input_normal);
                    goodDesc.setBackgroundResource(R.drawable.bg_input_normal);
                }
                break;

            case R.id.blipping:
                if (hasFocus) {
                    phoneInput.setBackgroundResource(R.drawable.bg_input_normal);
                    blipping.setBackgroundResource(R.drawable.bg_input_normal);
                    goodnName.setBackgroundResource(R.drawable.bg_input_normal);
                    goodDesc.setBackgroundResource(R.drawable.bg_input_normal);
                }
                break;

            case R.id.goodnName:
                if (hasFocus) {
                    phoneInput.setBackgroundResource(R.drawable.bg_input_normal);
                    blipping.setBackgroundResource(R.drawable.bg_input_normal);
                    goodnName.setBackgroundResource(R.drawable.bg_input_normal);
                    goodDesc.setBackgroundResource(R.drawable.bg_input_normal);
                }
                break;

            case R.id.goodDesc:
                if (hasFocus) {
                    goodDesc.setBackgroundResource(R.drawable.bg_input_normal);
                    phoneInput.setBackgroundResource(R.drawable.bg_input_normal);
                    blipping.setBackgroundResource(R.drawable.bg_input_normal);
                    goodnName.setBackgroundResource(R.drawable.bg_input_normal);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when it moves from mode 1 back to the form. In mode 0 it
        // calls finish and still returns false, and other keys pass through unhandled.
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mode != 0) {
                showNormalPanel();
                mode = 0;
                modeText.setText("长江代购");
                consume = true;
            } else {
                finish();
            }
        }
        return consume;
    }

    @Override
    public void onPageSelected(int index) {
        selectIndicator(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page of the current tab whenever the list view is visible, for example
        // on returning from another screen.
        if (lv.getVisibility() == View.VISIBLE) {
            page = 0;
            isRefresh = false;
            loadOrders(orderType + "");
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    private void initListener() {
        // 购买数量增删改监听
        quantMin.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        quantMax.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        phoneInput.setOnFocusChangeListener(this);
        blipping.setOnFocusChangeListener(this);
        goodnName.setOnFocusChangeListener(this);
        goodDesc.setOnFocusChangeListener(this);
        backImageButton.setOnClickListener(this);
        Down_btn_mine.setOnClickListener(this);
        Down_btn_company.setOnClickListener(this);
        Down_btn_dropshipping.setOnClickListener(this);
        protocal.setOnClickListener(this);

        Intent getData = getIntent();
        FIRSTPAGE = getData.getStringExtra("firstPage");
        // Only phoneInput gets the price rules: at most two decimals and a whole part no larger
        // than 99999999.
        addPriceLimitWatcher(phoneInput);

        Gooddetails.setOnClickListener(this);
        checkMark.setOnClickListener(this);
        stayPayTv.setOnClickListener(this);
        stayDoneTv.setOnClickListener(this);
        // performClick runs the tab_company branch of onClick, subject to its login check, so a
        // start value of "3" opens the order list. It comes after Down_btn_mine gets this
        // listener, without which the click would do nothing.
        if (FIRSTPAGE.equals("3")) {
            Down_btn_mine.performClick();
        }
    }

    // 初始化 图片引导页
    private void initGuidePager() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < guideImageIds.length; i++) {
            // 图片
            ImageView view = new ImageView(this);
            view.setLayoutParams(params);
            view.setImageResource(guideImageIds[i]);

            // Each guide layout id is inflated into a page and added to GuideViews, the list
            // guideAdapter was built on in initGuideViews.
            View v = LayoutInflater.from(this).inflate(guideImageIds[i], null);
            GuideViews.add(v);
        }
        // The adapter is set only after the list is filled, so the pager starts with both pages.
        guidePager.setAdapter(guideAdapter);
        // Page changes reach onPageSelected, which moves the indicator.
        guidePager.setOnPageChangeListener(this);
        initIndicators(); // 初始化指示器
    }

    // 初始化页面指示器
    private void initIndicators() {
        // The page_indicator layout must hold at least one ImageView child per guide page, or the
        // cast or the indexing fails.
        LinearLayout ll = (LinearLayout) findViewById(R.id.page_indicator);
        mIndicators = new ImageView[guideImageIds.length];
        for (int i = 0; i < guideImageIds.length; i++) {
            mIndicators[i] = (ImageView) ll.getChildAt(i);
            mIndicators[i].setEnabled(true);
            mIndicators[i].setOnClickListener(this);
            mIndicators[i].setTag(i);
        }
        // A disabled indicator marks the current page, so page 0 starts disabled and the others
        // enabled.
        mCurrentIndicator = 0;
        mIndicators[mCurrentIndicator].setEnabled(false);
    }

    private void findViews() {
        // 购买数量增删改
        quantMin = (TextView) findViewById(R.id.tv_quant_min);
        quantText = (TextView) findViewById(R.id.tv_quant_text);
        quantInput = (EditText) findViewById(R.id.quant_inputText);
        quantMax = (TextView) findViewById(R.id.tv_quant_max);

        registerButton = (Button) findViewById(R.id.btn_submit);
        protocal = (Button) findViewById(R.id.protocal);
        phoneInput = (EditText) findViewById(R.id.phoninput);
        blipping = (EditText) findViewById(R.id.blipping);
        goodnName = (EditText) findViewById(R.id.goodnName);
        goodDesc = (EditText) findViewById(R.id.goodDesc);
        backImageButton = (ImageButton) findViewById(R.id.backk);
        buyLayout = (LinearLayout) findViewById(R.id.llBuy);

        Down_btn_mine = (LinearLayout) findViewById(R.id.tab_company);// 我的
        Down_btn_company = (LinearLayout) findViewById(R.id.tab_personal);// 个人购买
        Down_btn_dropshipping = (LinearLayout) findViewById(R.id.tab_dropshipping);// 一键代发

        NoGoods = (LinearLayout) findViewById(R.id.NoGoods);
        emptyPanel = (LinearLayout) findViewById(R.id.llOperationContainer);
        LinearLayout unusedLayout = (LinearLayout) findViewById(R.id.layout_line_two);

        orderTabsLayout = (LinearLayout) findViewById(R.id.ordertabs);

        normalPanel = (RelativeLayout) findViewById(R.id.rl);
        companyPanel = (RelativeLayout) findViewById(R.id.rl01);

        Down_tv_company = (TextView) findViewById(R.id.Down_tv_company);
        Down_tv_mine = (TextView) findViewById(R.id.Down_tv_mine);
        Down_tv_dropshipping = (TextView) findViewById(R.id.Down_tv_dropshipping);// 一键代发
        Down_line_company = (TextView) findViewById(R.id.img_down_line_company);
        Down_line_mine = (TextView) findViewById(R.id.img_down_line_mine);
        Down_line_dropshipping = (TextView) findViewById(R.id.img_down_line_dropshipping);

        Gooddetails = (TextView) findViewById(R.id.GooddetailsTV);
        checkMark = (TextView) findViewById(R.id.protocalchecked);
        modeText = (TextView) findViewById(R.id.mode_tv2);
        stayPayTv = (TextView) findViewById(R.id.tv_pending);
        stayDoneTv = (TextView) findViewById(R.id.tv_done);
        stayDoneTab = (TextView) findViewById(R.id.tab_done);
        stayPayTab = (TextView) findViewById(R.id.tab_pending);

        // 富文本
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        SpannableString spanString = new SpannableString("请输入你想买的商品名称");
        spanString.setSpan(absoluteSizeSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss = new SpannedString(spanString);
        goodnName.setHint(ss);

        SpannableString spanString2 = new SpannableString("请输入你想购买商品的链接、属性等信息");
        spanString2.setSpan(absoluteSizeSpan, 0, spanString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss2 = new SpannedString(spanString2);
        goodDesc.setHint(ss2);

        // 初始页
        showNormalPanel();

        // initOrderList runs here, so lv exists before onResume first reads its visibility.
        initOrderList();

        quantInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors every edit of quantInput into quantText, which is the text the plus,
                // minus and protocal handlers parse.
                quantText.setText(quantInput.getText().toString());
            }
        });

        goodDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Toasts on each edit that leaves exactly 2000 characters; other lengths pass
                // without a message.
                if (goodDesc.getText().toString().length() == 2000) {
                    showToast("最多输入2000个字符");
                }
            }
        });
        goodnName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the description, at exactly 200 characters.
                if (goodnName.getText().toString().length() == 200) {
                    showToast("最多输入200个字符");
                }
            }
        });

    }


    private void initGuideViews() {
        GuideViews = new ArrayList<View>();
        guidePager = (ViewPager) findViewById(R.id.viewpager);
        guideAdapter = new PagerViewAdapter(GuideViews);
    }

    private void initOrderList() {
        lv = (XListView) findViewById(R.id.lv);

        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh stamps the refresh time, stops the header at once and starts a
                // fresh first-page load; the rows change only when the response arrives.
                lv.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                DebugLog.e("-------------------------刷新");
                lv.stopRefresh();
                isRefresh = false;
                page = 0;
                loadOrders(orderType + "");
            }

            @Override
            public void onLoadMore() {
                DebugLog.e("-------------------------加载更多");
                // Load more stops the footer, then asks for the next page with isRefresh true so
                // the response is appended. For example, page 0 becomes 1.
                lv.stopLoadMore();
                isRefresh = true;
                page++;
                loadOrders(orderType + "");

            }

        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

        });

        // 列表底部占位
        View bottomView = LayoutInflater.from(this).inflate(R.layout.list_bottom_space, null, false);
        lv.addFooterView(bottomView);
    }

    // 提交注册
    private void submitRegister() {

        // The loading dialog stays up until either callback dismisses it.
        DialogManager.showLoadingDialog(appContext).show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries the member id, name and description, with channel_id fixed at
            // "1"; the quantity, phone and price inputs are not part of it.
            jsonObject.put("memberid", Application.getInstance().getMemberId());
            jsonObject.put("pur_name", goodnName.getText().toString());
            jsonObject.put("remarks", goodDesc.getText().toString());
            jsonObject.put("site_id", ApiConfig.CLIENT_TYPE);
            jsonObject.put("channel_id", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.e(jsonObject.toString() + "        -----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getRegisterGoodsUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.e(response.toString() + "        -----");
                        DialogManager.dismissLoadingDialog();

                        RegisterNewGoodVo resultModel = JsonUtils.fromJson(response.toString(), RegisterNewGoodVo.class);

                        // Code "0000" is success and opens the confirmation dialog. Any other code
                        // shows the server's message and re-enables the submit button.
                        if (resultModel.getCode().equals("0000")) {
                            showSubmitSuccess();
                        } else {
                            Toast.makeText(appContext, resultModel.getMsg(), 5000).show();
                            registerButton.setEnabled(true);
                            registerButton.setBackgroundResource(R.drawable.bg_button_red_enabled);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server failure it shows the net_err string, closes the loading
                // dialog and re-enables the button.
                String ErrorStr = getResources().getString(R.string.net_err);
                showToast(ErrorStr);// 出错
                DebugLog.e(error.getMessage() + "   --------error");
                DialogManager.dismissLoadingDialog();
                registerButton.setEnabled(true);
                registerButton.setBackgroundResource(R.drawable.bg_button_red_enabled);
            }
        }) { // 添加请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both headers mark the body and the expected reply as JSON; each request in this
                // class sends the same pair.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Volley delivers both callbacks on the main thread by default, so they can update the
        // views directly.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void showCompanyPanel() {
        // Shows only companyPanel; the form, the order tabs and emptyPanel are hidden.
        normalPanel.setVisibility(View.GONE);
        companyPanel.setVisibility(View.VISIBLE);

        orderTabsLayout.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);
    }

    private void showNormalPanel() {
        // The form layout has normalPanel and emptyPanel visible, with the company panel and order
        // tabs hidden.
        normalPanel.setVisibility(View.VISIBLE);
        companyPanel.setVisibility(View.GONE);

        orderTabsLayout.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.VISIBLE);

        // Hides the soft keyboard, which may still be up from one of the form inputs.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void showOrderPanel() {
        // The order view shows the order tabs and emptyPanel and hides both form panels.
        normalPanel.setVisibility(View.GONE);
        companyPanel.setVisibility(View.GONE);

        orderTabsLayout.setVisibility(View.VISIBLE);
        emptyPanel.setVisibility(View.VISIBLE);
    }

    private void showSubmitSuccess() {
        try {
            // Title, message and button labels are packed into one JSON string handed to
            // DetailDialog.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", "稍后会有工作人员与您联系，请保持手机畅通！");
            jsonObject.put("title", "已提交申请");
            jsonObject.put("ok", "确定");
            jsonObject.put("cancle", "取消");
            String returnAct = jsonObject.toString();
            DetailDialog shakeOffCodeDialog;
            shakeOffCodeDialog = new DetailDialog(RegisterNewGoodsActivity.this, R.style.CommonDialogStyle, returnAct);
            shakeOffCodeDialog.show();
            shakeOffCodeDialog.setCallback(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    shakeOffCodeDialog.dismiss();
                    // After confirm, a logged-in member lands on the pending list with the form
                    // cleared; otherwise the login screen opens.
                    if (Application.getInstance().getLoginState() == 1) {
                        orderType = 1;
                        goodDesc.setText("");
                        goodnName.setText("");
                        loadOrders(orderType + "");
                        showOrderPanel();
                        mode = 0;

                        Down_tv_mine.setTextColor(Color.parseColor("#323232"));
                        Down_line_mine.setBackgroundResource(R.drawable.line_tab_mine_normal);

                        Down_tv_company.setTextColor(Color.parseColor("#ff4e00"));
                        Down_line_company.setBackgroundResource(R.drawable.line_tab_dropshipping_selected);

                        Down_tv_dropshipping.setTextColor(Color.parseColor("#323232"));
                        Down_line_dropshipping.setBackgroundResource(R.drawable.line_tab_company_normal);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(RegisterNewGoodsActivity.this, LoginActivity.class);
                        startActivity(intent);

                    }
                }

                @Override
                public void onCancel() {
                    shakeOffCodeDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 防止快速点击
    public boolean isFastClick() {
        // Example: a tap at 5000 ms after a pass at 4600 gives a gap of 400, so it is blocked and
        // lastClickTime3 stays at 4600. A tap at 5700 gives 1100 and passes. A gap of zero or less
        // also passes.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime3;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime3 = time;
        return false;
    }

    // 提示框
    private void showToast(String content) {
        if (mToast != null) {
            mToast.reset();
        }
        mToast = ToastUtil.show(this, content, 1000);
        ToastUtil.cancel();
    }

    /*** 订单取消的统一入口 ***/
    private void cancelOrder(String orderId, String type) {
        showCancleOrderDialog();
        // A second broadcast before confirm overwrites both fields, so confirm cancels the latest
        // order received.
        pendingOrderId = orderId;
        pendingOrderType = type;
    }

    /*** 引导页指示器切换 **/
    private void selectIndicator(int position) {
        // Ignores positions outside 0 to length-1 and the current position. Otherwise the new
        // indicator is disabled and the old one re-enabled; for example, moving from 0 to 1
        // enables 0 and disables 1.
        if (position < 0 || position > guideImageIds.length - 1 || mCurrentIndicator == position) {
            return;
        }
        mIndicators[position].setEnabled(false);
        mIndicators[mCurrentIndicator].setEnabled(true);
        mCurrentIndicator = position;
    }

    private void switchTab(TextView currentTab, TextView currentTabLine) {
        // Resets both the pending and completed tabs to grey text and a white underline before
        // highlighting the chosen pair, so only one pair shows the accent colour.
        stayDoneTv.setTextColor(Color.parseColor("#323232"));
        stayPayTv.setTextColor(Color.parseColor("#323232"));

        stayDoneTab.setBackgroundColor(Color.parseColor("#ffffff"));
        stayPayTab.setBackgroundColor(Color.parseColor("#ffffff"));

        currentTab.setTextColor(Color.parseColor("#ff4e00"));
        currentTabLine.setBackgroundColor(Color.parseColor("#ff4e00"));
    }

    // 取消订单
    private void requestCancelOrder(String orderId, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", type);
            jsonObject.put("purOrderId", orderId);
            jsonObject.put("siteId", ApiConfig.CLIENT_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.e(jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getCancelOrderUrl(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                DebugLog.e(response.toString() + "        -----");

                OnlyMegAndCodeHttpResponse result = JsonUtils.fromJson(response.toString(),
                        OnlyMegAndCodeHttpResponse.class);

                // On success the list restarts from page 0. The data is cleared and the adapter
                // notified first, so old rows vanish before the reload arrives.
                if (result.getCode().equals("0000")) {
                    showToast("取消成功");
                    page = 0;
                    orders.clear(); // 清空数据源
                    orderAdapter.notifyDataSetChanged();
                    loadOrders(orderType + "");
                } else {
                    showToast("取消失败");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.e(error.getMessage() + "   --------error");
                // A failure only shows the net_err toast; the list is left as it was and no
                // loading dialog is involved.
                String ErrorStr = getResources().getString(R.string.net_err);
                showToast(ErrorStr);// 出错
            }
        }) { // 添加请求头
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

    // 加载订单列表
    private void loadOrders(String type) {
        // Highlights the tab matching the type: "1" selects pending and any other value selects
        // completed.
        switchTab(type.equals("1") ? stayPayTv : stayDoneTv, type.equals("1") ? stayPayTab : stayDoneTab);
        // Each call opens the loading dialog, and both callbacks close it.
        DialogManager.showLoadingDialog(appContext).show();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("memberid", Application.getInstance().getMemberId());
            // page is read when the request is built, so callers set page and isRefresh before
            // calling.
            jsonObject.put("page", page);
            jsonObject.put("orderType", type);
            jsonObject.put("siteId", ApiConfig.CLIENT_TYPE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.e(jsonObject + "========== 请求参数");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getOrderListUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.e(response.toString() + "        -----");
                        DialogManager.dismissLoadingDialog();

                        DaiGouOrderItemHttpResponse response01 = JsonUtils.fromJson(response.toString(),
                                DaiGouOrderItemHttpResponse.class);

                        if (response01.getCode().equals("0000")) {

                            LinkedList<DaiGouOrderItemHttpResponse01> responseData = response01.getData();
                            // Fewer than 10 rows is taken as the last page and turns load more
                            // off; 10 or more rows keeps it on.
                            if (responseData.size() < 10) {
                                lv.setPullLoadEnable(false);
                            } else {
                                lv.setPullLoadEnable(true);
                            }

                            // Load more appends the rows to the existing list and refreshes the
                            // adapter; an empty page leaves the list as it was.
                            if (isRefresh) {
                                NoGoods.setVisibility(View.GONE);
                                lv.setVisibility(View.VISIBLE);
                                if (responseData.size() != 0) {
                                    orders.addAll(response01.getData());
                                    orderAdapter.notifyDataSetChanged();
                                }
                            } else {

                                // On a fresh load, an empty result shows NoGoods and hides the
                                // list. Otherwise the list is shown, and either way the returned
                                // list replaces orders under a new adapter.
                                if (responseData.size() == 0) {
                                    NoGoods.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                } else {
                                    NoGoods.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                }
                                orders = responseData;
                                orderAdapter = new DaiGouOrderAdapter(RegisterNewGoodsActivity.this, orders);
                                lv.setAdapter(orderAdapter);
                            }
                        } else {
                            // A failed load more steps page back, so the next attempt asks for the
                            // same page again; for example, a failure on page 3 returns it to 2.
                            if (isRefresh && page > 0) {
                                page--;
                            }
                            Toast.makeText(appContext, response01.getMsg(), 1000).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Applies the same page rollback for network errors as for a non-0000 code.
                if (isRefresh && page > 0) {
                    page--;
                }
                String ErrorStr = getResources().getString(R.string.net_err);
                showToast(ErrorStr);// 出错
                DialogManager.dismissLoadingDialog();
            }
        }) { // 添加请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    public static void addPriceLimitWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point, so "12.345" becomes "12.34". The
                // setText call runs this watcher again on the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0."; substring(0) is the whole trimmed string.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(s.length());
                }

                // A leading zero not followed by a point is cut to two characters, so "012"
                // becomes "01", and the cursor is placed after the first digit.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        if (s.length() > 2) {
                            editText.setText(s.subSequence(0, 2));
                        }
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 价格整数部分不能超过 99999999
                String editTexts = editText.getText().toString().trim();
                if (!editTexts.isEmpty()) {
                    if (editTexts.contains(".")) {
                        String intText = editTexts.substring(0, editTexts.indexOf("."));
                        // An empty whole part, as in ".5", counts as 0.
                        long money = intText.isEmpty() ? 0 : Long.valueOf(intText);
                        // For example, "123456789.5" has the whole part 123456789, so it is
                        // cleared with a toast, while "99999999.99" is kept.
                        if (money < 0 || money > 99999999) {
                            Toast.makeText(appContext, "商品价格超出限制", 5000).show();
                            editText.setText("");
                        }
                    } else {
                        // Values starting with 0 skip this check; onTextChanged already limits
                        // them to two characters before any point.
                        if (!editTexts.startsWith("0")) {
                            // For example, "100000000" is over the limit, so it is cleared with a
                            // toast.
                            long money = Long.valueOf(editTexts);
                            if (money < 0 || money > 99999999) {
                                Toast.makeText(appContext, "商品价格超出限制", 5000).show();
                                editText.setText("");
                            }
                        }
                    }
                }

            }
        });
    }

    // 暂无点击处理
    private void onBuyLayoutClick() {
    }
}
