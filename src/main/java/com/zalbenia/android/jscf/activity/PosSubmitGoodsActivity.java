/*
 * Builds an order confirmation page for goods handed over in an intent as a JSON list with a POS
 * code, fetches the priced order details from the server, and submits the final order. initData
 * relies on the views found in initView. onResume reads selections that other screens leave in
 * static fields (the store and platform coupon pickers, ApiConfig's invoice fields), then calls
 * requestOrderDetail. Its success branch refills every label, the buyer info and submitGoods, and
 * writes the totals and claim times to ApiConfig. The submit button goes through checkAndSubmit,
 * an optional warning dialog and submitOrder, whose result posts a message to handler to open
 * payment or close. onDestroy resets the shared static state.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.OrderGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OrderDetialVo;
import com.zalbenia.android.jscf.response.OrderGoodsDetials;
import com.zalbenia.android.jscf.response.OrderSubmitDetial;
import com.zalbenia.android.jscf.response.SelectRedBagVo;
import com.zalbenia.android.jscf.response.SnAccessList;
import com.zalbenia.android.jscf.response.SubmitOrderGoodsDetials;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.ConfirmDialog4;
import com.zalbenia.android.jscf.utils.ConfirmDialog5;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.ConfirmDialog3;
import com.zalbenia.android.jscf.view.MyListView01;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosSubmitGoodsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    /**
     * Stays true until a failed load clears it. While true, requestOrderDetail sends the claimTime
     * field instead of its argument, and a failed load only clears this flag instead of closing
     * the page.
     */
    private Boolean firstLoad = true;
    private String goodsListJson;
    private PullToRefreshScrollView scrollView;
    private LinearLayout scoreLayout;
    private ToggleButton scoreToggle;
    private TextView scorePriceText;
    private TextView invoiceText;
    private EditText phoneEdit;
    private RelativeLayout buyerLayout;
    private String logTag = PosSubmitGoodsActivity.class.getSimpleName();
    /**
     * Set false on every parsed detail response, and true for result code 3003 and for codes
     * outside the handled set.
     */
    private Boolean requestFailed;
    private MyListView01 goodsListView;
    private TextView totalNumsText, payPriceText, shopNameText, totalMinusText, accessSnCountText, selectedRedBagText, noRedBagText, totalPriceText, scoreAccessText;
    /**
     * Starts at "0" and is replaced after each successful load by the server's currentTime or
     * claimTimeLimit. It is sent as claimTime only while firstLoad is true.
     */
    private String claimTime = "0";
    private RelativeLayout flashLayout;
    /**
     * Intent extra; when it is 1, every exit path posts handler message 3 (back to HomeActivity)
     * instead of message 4 (plain finish).
     */
    private int fromFlash ;
    private LinearLayout platRedBagLayout;
    private LinearLayout redBagLayout;

    /**
     * Intent extra, sent as fromCart in both the detail request and the submit request.
     */
    private int fromWhere = 0;
    /**
     * Store coupon id sent with each detail request. onResume sets it from the picked coupon or to
     * "0", and the very first request replaces it with "" through firstRequest.
     */
    private String couponSnId = "0";
    private LinearLayout selectedRedBagLayout;
    private String siteId, scoreRate = "0";
    private Button submitButton;
    private LinearLayout scoreRuleLayout;
    /**
     * useScore decides the useScore flag sent to the server (1 or 0) and whether submitOrder adds
     * pay9. deferTipShown lets the code-3001 dialog appear at most once per page instance.
     */
    private Boolean useScore = false, deferTipShown = true;
    /**
     * Server pay price from the last successful load, passed to WebActivity by handler message 2.
     */
    private String payPrice = "0.00";
    /**
     * Replaced by every parsed response, error codes included. The coupon pickers receive this
     * object as their "returnDate" extra.
     */
    private OrderDetialVo orderDetail = new OrderDetialVo();
    private String accessPlatSnCount = "0";
    private String realPlatCouponPrice;
    private TextView platCouponCountText;
    private TextView platCouponPriceText;
    /**
     * Pay price as shown on the page. Submit compares it with "0" to block invoices for orders
     * with nothing left to pay.
     */
    private String payPriceOnPage = "", realCouponPrice;
    /**
     * Platform coupon id, put into the detail request only when non-empty. restorePlatTicket sets
     * it to "" on first resume, and later to the picked id or "0".
     */
    private String platCouponSnId = "";
    /**
     * Goods lines for submitOrder, rebuilt from goodsDetails on every successful load.
     */
    private ArrayList<SubmitOrderGoodsDetials> submitGoods = new ArrayList<>();
    private ArrayList<OrderGoodsDetials> goodsDetails = new ArrayList<>();
    private OrderGoodsAdapter goodsAdapter;
    private OrderSubmitDetial submitResult = new OrderSubmitDetial();
    private TextView shipNameText;
    private String userName = "", regPhone = "", shipName = "";
    private RelativeLayout invoiceLayout;
    /**
     * Number of goods lines from the last non-empty list. More than 99 makes the submit button
     * refuse an invoice.
     */
    private int goodsCount = 0;
    private TextView userNameText;
    private String shopId = "", shopName = "";
    private LinearLayout buyerInfoLayout;
    /**
     * Server invoice type: "2" opens GetInvoiceActivity, "1" opens GetOldInvoiceActivity, and
     * anything else only shows a toast. A null from the server is stored as "0".
     */
    private String invoiceType = "0";
    private LinearLayout flashPriceLayout;
    private LinearLayout flashTipLayout;
    /**
     * Index of the store coupon that selectCheckedCoupon found checked. It defaults to 0, so
     * auto-selection picks the first coupon when none is checked.
     */
    private int selectedCouponIndex;
    /**
     * Makes restorePlatTicket treat the first onResume differently from later ones.
     */
    private boolean firstResume = true;
    /**
     * Store coupons from the response, copied into ToSelectRedBagActivity.selectedRedBags during
     * auto-selection.
     */
    private ArrayList<SnAccessList> couponList = new ArrayList<>();
    /**
     * Routes the delayed exits. Message 1 opens the payment chooser with the order total, id, code
     * and offline flag from submitResult, sets ApiConfig.loginType and closes. Message 2 opens
     * WebActivity with payType "6". Message 3 sets ApiConfig.lastPayUrl and returns to
     * HomeActivity. Message 4 only closes. Messages 1 and 2 read submitResult, so they are sent
     * only after a submit response has been stored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent intent = null;
                    intent=new Intent(activity, NewPaymentTypeChooseActivity.class);
                    intent.putExtra("TotalPayPrice", submitResult.getData().getTotalAmt());
                    intent.putExtra("orderId", submitResult.getData().getOrderId());
                    intent.putExtra("orderCode", submitResult.getData().getOrderCode());
                    intent.putExtra("isOffline", submitResult.getData().isOfflinePayAble());
                    intent.putExtra("payType", "-1");
                    startActivity(intent);
                    ApiConfig.loginType = "1";
                    finish();
                    break;
                case 2:
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("payType", "6");
                    intent.putExtra("payPrice", payPrice);
                    intent.putExtra("orderCode", submitResult.getData().getOrderCode());
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    ApiConfig.lastPayUrl = "1";
                    intent = new Intent(activity, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 4:
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * POS code from the intent, sent unchanged as posCode in submitOrder.
     */
    private String posCode="";

    @Override
    protected void initView() {
        flashLayout = (RelativeLayout) findViewById(R.id.flash_layout);
        platRedBagLayout = (LinearLayout) findViewById(R.id.plat_redbag_layout);
        platCouponCountText = (TextView) findViewById(R.id.plat_coupon_count_text);
        platCouponPriceText = (TextView) findViewById(R.id.plat_coupon_price_text);
        invoiceText = (TextView) findViewById(R.id.invoice_text);
        buyerInfoLayout = (LinearLayout) findViewById(R.id.buyer_info_layout);
        redBagLayout = (LinearLayout) findViewById(R.id.redbag_layout);
        scoreToggle = (ToggleButton) findViewById(R.id.score_toggle);
        scoreAccessText = (TextView) findViewById(R.id.score_access_text);
        scorePriceText = (TextView) findViewById(R.id.score_price_text);
        goodsListView = (MyListView01) findViewById(R.id.goods_list_view);
        totalPriceText = (TextView) findViewById(R.id.total_price_text);
        totalNumsText = (TextView) findViewById(R.id.total_nums_text);
        payPriceText = (TextView) findViewById(R.id.pay_price_text);
        shopNameText = (TextView) findViewById(R.id.shop_name_text);
        totalMinusText = (TextView) findViewById(R.id.total_minus_text);
        selectedRedBagText = (TextView) findViewById(R.id.select_redbag_text);
        accessSnCountText = (TextView) findViewById(R.id.access_sn_count_text);
        noRedBagText = (TextView) findViewById(R.id.no_red_bag_text);
        selectedRedBagLayout = (LinearLayout) findViewById(R.id.select_redbag_layout);
        scoreRuleLayout = (LinearLayout) findViewById(R.id.score_rule_layout);
        submitButton = (Button) findViewById(R.id.submit_button);
        backButton = (ImageButton) findViewById(R.id.header_back_button);
        flashPriceLayout = (LinearLayout) findViewById(R.id.flash_price_layout);
        flashTipLayout = (LinearLayout) findViewById(R.id.flashsale_tip_layout);
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        buyerLayout = (RelativeLayout) findViewById(R.id.buyer_layout);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        userNameText = (TextView) findViewById(R.id.user_name_text);
        shipNameText = (TextView) findViewById(R.id.ship_name_text);
        invoiceLayout = (RelativeLayout) findViewById(R.id.invoice_layout);

    }

    @Override
    protected void initData() {
        // The platform coupon selection is reset to none ("-1") before the first load. The
        // response's checked entry may then replace it.
        ToSelectPlatRedBagActivity.resultSelection = "-1";
        // Raw JSON array text; every detail request parses it again into goodsList.
        goodsListJson = getIntent().getStringExtra("posGoodList");
        posCode = getIntent().getStringExtra("posCode");
        siteId = getIntent().getStringExtra("siteId");
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        fromFlash = getIntent().getIntExtra("fromFlash", 0);
        // Shows zero totals until the first response arrives. The same zeroing is repeated when
        // the server returns an error code.
        totalPriceText.setText(String.format(activity.getResources().getString(R.string.total_text_prefix), formatMoney("0.00")));
        payPriceText.setText(formatMoney("0.00"));
        totalMinusText.setText("¥" + String.format(activity.getResources().getString(R.string.minus_text_prefix), formatMoney("0.00")));

    }

    @Override
    protected void setListeners() {
        // Must run before the refresh listener below is set, because it is what assigns
        // scrollView.
        setupScrollLayout();
        backButton.setOnClickListener(this);
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invoice type "2" and "1" lead to two different invoice editors. The choice comes
                // back through ApiConfig.selectedSort and ApiConfig.lastPeriod, which onResume
                // reads to set the label.
                if (invoiceType.equals("2")) {
                    Intent intent = new Intent(activity, GetInvoiceActivity.class);
                    startActivity(intent);
                }else if(invoiceType.equals("1")){
                    Intent intent = new Intent(activity, GetOldInvoiceActivity.class);
                    startActivity(intent);
                } else {
                    showToast("暂不支持开票");
                }
            }
        });
        buyerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current names to the buyer editor. onResume reloads the details when
                // the user comes back, so the buyer fields are refilled from the server.
                Intent intent = new Intent(PosSubmitGoodsActivity.this, AddGoodsBuyerDetialActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("shipName", shipName);
                startActivity(intent);
            }
        });
        bindPlatRedBagListener();

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull gesture ends at once. The reload then shows its own loading dialog
                // instead of the pull-to-refresh indicator.
                scrollView.onRefreshComplete();
                requestOrderDetail(0);
            }
        });
        scoreToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Either state reloads the details so the server recalculates with or without
                // points. The listener also fires when setChecked(true) is called during the first
                // successful load.
                if (b) {
                    useScore = true;
                    requestOrderDetail(0);
                } else {
                    useScore = false;
                    requestOrderDetail(0);
                }
            }
        });
        redBagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker stores the chosen index in the static
                // ToSelectRedBagActivity.resultSelection, which onResume turns into couponSnId and
                // a reload.
                Intent intent = new Intent(activity, ToSelectRedBagActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("returnDate", orderDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: double-tap guard, buyer names present, then the
                // invoice rules, then the coupon amount checks inside checkAndSubmit.
                if (!isFastClick()) {
                    if (!userName.isEmpty() && !shipName.isEmpty()) {
                        if (ApiConfig.selectedSort.equals("0") || ApiConfig.selectedSort.equals("1")) {
                            // An invoice ("0" or "1") cannot be issued when the page pay price is
                            // "0" or there are more than 99 lines. Trace with payPriceOnPage "0"
                            // and selectedSort "1": the first tap shows a toast, switches the
                            // invoice to "2", clears lastPeriod and returns without submitting.
                            // The second tap then falls to the outer else branch and submits
                            // without an invoice.
                            if (payPriceOnPage.equals("0") || goodsCount > 99) {
                                if (!invoiceDisabled) {
                                    if (payPriceOnPage.equals("0")) {
                                        showToast("实付金额为0的订单不可开具发票~");
                                    } else {
                                        showToast("商品种类已大于100条，无法开具电子发票~");
                                    }

                                    invoiceText.setText("不开票");
                                    ApiConfig.selectedSort = "2";
                                    ApiConfig.lastPeriod = "";
                                    invoiceDisabled = true;
                                } else {
                                    checkAndSubmit();
                                }
                            } else {
                                invoiceDisabled = false;
                                checkAndSubmit();
                            }
                        } else {
                            invoiceDisabled = false;
                            checkAndSubmit();
                        }
                    } else {
                        showToast("请完善取货人信息");
                    }
                }

            }
        });
        scoreRuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScoreRuleDialog(scoreRate);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Flash-sale entry returns to HomeActivity through message 3 with no delay. Other entries
        // simply close.
        if (view.getId() == R.id.header_back_button && !isFastClick()) {
            if(fromFlash==1){
                handler.sendEmptyMessageDelayed(3, 0);
            }else{
                finish();
            }
        }
    }

    /**
     * 动态设置下拉刷新区域的大小
     */

    private void setupScrollLayout() {
        // Sizes the pull-to-refresh area to the display height minus 50 dp and the status bar. For
        // example, with a 1920 px display, 150 px from dip2px and a 72 px status bar, the height
        // is 1920 - 150 - 72 = 1698 px.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.good_scroll_view);
        ViewGroup.LayoutParams params;
        params = scrollView.getLayoutParams();
        // The params can be null before the view is attached. The fallback fills the parent, and
        // its height is overwritten just below.
        if (params == null) {

            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LogUtils2.DebugLog.logVerbose("-----------------");
        }
        int screenHeight = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()) - com.zalbenia.android.jscf.utils.UiUtils.dip2px(this, 50.0F) - getStatusBarHeight();
        params.height = screenHeight;
        LogUtils2.DebugLog.logVerbose("-1      " + (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()) + "   " + com.zalbenia.android.jscf.utils.UiUtils.dip2px(this, 50.0F));
        scrollView.setLayoutParams(params);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
    }

    private int getStatusBarHeight() {
        try {
            // Reads the id of the framework's status_bar_height dimension by reflection, then
            // resolves it in pixels. Any exception yields 0, and the scroll area then simply takes
            // no status-bar offset.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 请求订单零售价详情
     */

    private void requestOrderDetail(final long claimTimeValue) {
        Dialog dialog = DialogManager.showLoadingDialog(activity);
        if (dialog != null) {
            dialog.show();
        }
        // The buyer row stays disabled while loading. Only a successful load with incomplete buyer
        // info enables it again.
        buyerLayout.setEnabled(false);
        JSONObject params = new JSONObject();
        try {
            long seconds = 0;
            long claimTimeInner = claimTimeValue;
            // On the first load the claim time comes from the claimTime field ("0" until a
            // success) instead of the argument. The local time string stored in pendingShareUrl
            // here is overwritten by the server time after a successful load.
            if (firstLoad) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                String date = format.format(new Date());
                DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date d2 = format1.parse(date);
                //通过getTime方法，将其转换为long类型即可
                seconds = d2.getTime() / 1000;
                claimTimeInner = Long.valueOf(claimTime);
                ApiConfig.pendingShareUrl = date;
            }
            if (platCouponSnId.length() > 0) {
                params.put("platCouponSnId", platCouponSnId);
            }
            params.put("memberId", Application.getInstance().getChannel());
            params.put("channelId", "1");
            params.put("claimTime", claimTimeInner);
            params.put("siteId", siteId);
            params.put("fromCart", fromWhere);
            // Only the very first request sends an empty couponSnId in place of the "0" that
            // onResume sets. Later requests send the value as it stands.
            if (firstRequest) {
                firstRequest = false;
                couponSnId = "";
            }
            params.put("couponSnId", couponSnId);
            params.put("origin", "1");
            if (useScore) {
                params.put("useScore", 1);
            } else {
                params.put("useScore", 0);
            }
            params.put("goodsList", new JSONArray(goodsListJson));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtils2.Logger.log(logTag, params.toString());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getOrderDetailUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.Logger.log(logTag, response.toString());
                        DialogManager.dismissLoadingDialog();
                        // The whole response is parsed before its code is checked, so orderDetail
                        // holds this response even when the code is an error.
                        OrderDetialVo surgeryDetails = JsonUtils.fromJson(response.toString(), OrderDetialVo.class);
                        orderDetail = surgeryDetails;
                        requestFailed = false;
                        String resultCode = surgeryDetails.getCode();
                        if (resultCode.equals("0000")) {
                            //对平台优惠券默认选择处理
                            for (int i = 0; i < surgeryDetails.getData().getCouponPlatSnAccessList().size(); i++) {
                                if (surgeryDetails.getData().getCouponPlatSnAccessList().get(i).getChecked().equals("1")) {
                                    ToSelectPlatRedBagActivity.resultSelection = "" + i;
                                }

                            }
                            // Order matters: updatePlatCouponView reads the platform selection
                            // that the loop above has just set.
                            selectCheckedCoupon(surgeryDetails);
                            updatePlatCouponView();
                            boolean isnullList = false;
                            if (ToSelectRedBagActivity.resultSelection.equals("-1")) {
                                isnullList = true;
                            } else {
                                isnullList = false;
                            }
                            // Both values are kept for the over-price checks that run before
                            // submitting.
                            realCouponPrice = orderDetail.getData().getRealCouponPrice();
                            realPlatCouponPrice = orderDetail.getData().getRealPlatCouponPrice();
                            shopName = surgeryDetails.getData().getShopName();
                            shopId = surgeryDetails.getData().getShopId();
                            invoiceType = orderDetail.getData().getInvoice_type();
                            // With no invoice support the row is disabled, so its click handler
                            // cannot be reached.
                            if (invoiceType == null || invoiceType.equals("0")) {
                                invoiceType = "0";
                                invoiceLayout.setEnabled(false);
                                invoiceText.setText("暂不支持开票");
                            } else {
                                invoiceLayout.setEnabled(true);
                            }
                            if (shopName == null || shopName.isEmpty()) {
                                shopNameText.setText("示例商城自营");
                            } else {
                                shopNameText.setText("" + shopName);
                            }
                            // Rate "0" hides the rule link here and, for orders without a flash
                            // sale, the whole points row further down.
                            scoreRate = orderDetail.getData().getScoreRate();

                            if (scoreRate.equals("0")) {
                                scoreRuleLayout.setVisibility(View.INVISIBLE);
                            } else {
                                scoreRuleLayout.setVisibility(View.VISIBLE);
                            }
                            payPrice = surgeryDetails.getData().getPayPrice();
                            // formatMoney builds a BigDecimal from each value, so the server must
                            // send numeric strings for every total.
                            totalPriceText.setText(String.format(activity.getResources().getString(R.string.total_text_prefix), formatMoney(surgeryDetails.getData().getTotalPrice())));
                            payPriceText.setText(formatMoney(surgeryDetails.getData().getPayPriceOnPage()));
                            totalMinusText.setText("¥" + String.format(activity.getResources().getString(R.string.minus_text_prefix), formatMoney(surgeryDetails.getData().getTotalMinus())));
                            totalNumsText.setText(String.format(activity.getResources().getString(R.string.total_nums_text_prefix), surgeryDetails.getData().getTotalNums()));
                            goodsDetails = surgeryDetails.getData().getList();
                            goodsAdapter = new OrderGoodsAdapter(activity, goodsDetails);
                            goodsListView.setAdapter(goodsAdapter);
                            if (!goodsDetails.isEmpty()) {
                                goodsCount = goodsDetails.size();
                            }
                            scoreAccessText.setText(surgeryDetails.getData().getScoreAccess());
                            // Available points and the store coupon count are parsed as ints and
                            // drive the auto-selection and the points toggle below.
                            int availScore = Integer.valueOf(surgeryDetails.getData().getScoreAccess());
                            int accessSCount = Integer.valueOf(surgeryDetails.getData().getAccessSnCount());
                            shipName = orderDetail.getData().getShipName();
                            regPhone = orderDetail.getData().getRegPhone();
                            userName = orderDetail.getData().getUserName();
                            // With name, phone and ship name all present, the read-only info block
                            // replaces the entry row, which then stays disabled. Otherwise the
                            // entry row is shown and enabled.
                            if (!shipName.isEmpty() && !regPhone.isEmpty() && !userName.isEmpty()) {
                                buyerLayout.setVisibility(View.GONE);
                                buyerInfoLayout.setVisibility(View.VISIBLE);
                            } else {
                                buyerLayout.setEnabled(true);
                                buyerLayout.setVisibility(View.VISIBLE);
                                buyerInfoLayout.setVisibility(View.GONE);
                            }
                            shipNameText.setText(shipName);
                            userNameText.setText(userName);
                            phoneEdit.setText(regPhone);
                            scorePriceText.setText(surgeryDetails.getData().getScorePrice());
                            accessSnCount = surgeryDetails.getData().getAccessSnCount();
                            accessSnCountText.setText(accessSnCount);
                            // Count "0" shows the no-coupon text. A non-zero count without a pick
                            // shows the not-selected text. A picked coupon leaves the text as it
                            // is.
                            if (accessSnCount.equals("0")) {
                                noRedBagText.setText("暂无可用非油券");
                            } else {
                                if (ToSelectRedBagActivity.resultSelection.equals("-1")) {//无选择的券
                                    noRedBagText.setText("未选择");
                                }

                            }
                            // Kept in ApiConfig so submitOrder can send them as totalPrice and
                            // realPrice.
                            ApiConfig.lastGoodsCode = surgeryDetails.getData().getTotalPrice();//商品原价
                            ApiConfig.lastShopCode = surgeryDetails.getData().getPayPrice();   //商品实际支付
                            payPriceOnPage = surgeryDetails.getData().getPayPriceOnPage();
                            // Clearing invoiceDisabled after each load makes the next submit tap
                            // warn and downgrade the invoice again, instead of submitting with the
                            // invoice silently dropped.
                            if (payPriceOnPage.equals("0") || goodsCount > 99) {
                                invoiceDisabled = false;
                            }
                            // hasMS "1" turns off store coupons and points and shows the
                            // flash-sale price and tip. The auto-selection block below is skipped
                            // in that case.
                            if (surgeryDetails.getData().getHasMS().equals("1")) {
                                redBagLayout.setEnabled(false);
                                scoreToggle.setEnabled(false);
                                flashPriceLayout.setVisibility(View.VISIBLE);
                                flashTipLayout.setVisibility(View.VISIBLE);
                                redBagLayout.setVisibility(View.GONE);
                                scoreLayout.setVisibility(View.GONE);
                                flashLayout.setVisibility(View.VISIBLE);
                                platRedBagLayout.setVisibility(View.GONE);
                            } else {
                                redBagLayout.setEnabled(true);
                                scoreToggle.setEnabled(true);
                                flashPriceLayout.setVisibility(View.GONE);
                                flashTipLayout.setVisibility(View.GONE);
                                redBagLayout.setVisibility(View.VISIBLE);
                                flashLayout.setVisibility(View.GONE);
                                platRedBagLayout.setVisibility(View.VISIBLE);
                                if (scoreRate.equals("0")) {
                                    scoreLayout.setVisibility(View.GONE);
                                } else {
                                    scoreLayout.setVisibility(View.VISIBLE);
                                }
                                // Coupon auto-selection runs only while autoSelectScore is still
                                // true, which means only on the first successful load. The coupon
                                // ID is taken from the same index as the selection.
                                if (accessSCount > 0 && autoSelectScore) {//自动选择一张非油券
                                    if (selectedCouponIndex >= 0) {
                                        ToSelectRedBagActivity.resultSelection = "" + selectedCouponIndex;
                                    } else {
                                        ToSelectRedBagActivity.resultSelection = "0";
                                    }
                                    // resultSelection is parsed back into an index, so the coupon
                                    // id and the amount shown below come from the same position.
                                    couponSnId = surgeryDetails.getData().getCouponSnAccessList().get(Integer.valueOf(ToSelectRedBagActivity.resultSelection)).getCouponSnId();
                                    couponList = orderDetail.getData().getCouponSnAccessList();
                                    // Appends every store coupon to the static picker list without
                                    // clearing it first. The list is cleared in onDestroy.
                                    for (int i = 0; i < couponList.size(); i++) {
                                        SelectRedBagVo foodDatas = new SelectRedBagVo();
                                        foodDatas.setSnCode(couponList.get(i).getSnCode());
                                        foodDatas.setAmount(couponList.get(i).getAmount());
                                        foodDatas.setIsSelect("0");
                                        foodDatas.setSnCodeID(couponList.get(i).getCouponSnId());
                                        ToSelectRedBagActivity.selectedRedBags.add(foodDatas);
                                    }
                                    int selectedRedbag = Integer.valueOf(ToSelectRedBagActivity.resultSelection);
                                    String couponAmount = ToSelectRedBagActivity.selectedRedBags.get(selectedRedbag).getAmount();
                                    selectedRedBagLayout.setVisibility(View.VISIBLE);
                                    noRedBagText.setVisibility(View.GONE);
                                    selectedRedBagText.setText(couponAmount);

                                }
                                // The first successful load always triggers a second request. With
                                // points, setChecked(true) fires the toggle listener, which
                                // reloads with useScore on. Without points, the reload is called
                                // directly. Either way, the second request carries the couponSnId
                                // picked above.
                                if (availScore > 0) {//可用积分>0
                                    scoreToggle.setEnabled(true);
                                    if (autoSelectScore) {
                                        scoreToggle.setChecked(true);
                                        autoSelectScore = false;
                                    }

                                } else {//可用积分==0
                                    scoreToggle.setEnabled(false);
                                    if (autoSelectScore) {
                                        autoSelectScore = false;
                                        requestOrderDetail(0);
                                    }

                                }
                            }


                            // Rebuilt on each load so submitOrder sends exactly the lines from the
                            // latest response, with appPrice sent as actPrice.
                            if (!submitGoods.isEmpty()) {
                                submitGoods.clear();
                            }
                            for (int i = 0; i < goodsDetails.size(); i++) {
                                SubmitOrderGoodsDetials goods = new SubmitOrderGoodsDetials();
                                goods.setActPrice(goodsDetails.get(i).getAppPrice());
                                goods.setGoodsId(goodsDetails.get(i).getGoodsId());
                                goods.setNums(goodsDetails.get(i).getNums());
                                goods.setSmtCaseId(goodsDetails.get(i).getSmtCaseId());
                                goods.setServiceCode(goodsDetails.get(i).getServiceCode());
                                submitGoods.add(goods);
                            }
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 要转换的时间格式
                            // currentTime is in epoch seconds. For example, 1000 becomes 1000000
                            // ms, formatted in GMT+8.
                            Long millisecondLong = ((Long.valueOf(surgeryDetails.getData().getCurrentTime()) + 0l) * 1000);
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                            String pendingDateValue = simpleDateFormat.format(millisecondLong);
                            ApiConfig.pendingShareUrl = pendingDateValue;
                            // With no claim limit (missing or "0"), the claim time is the server's
                            // current time. The planned take time is 60 s later, cut to the minute
                            // with ":00" appended. For example, a currentTime of 1000 gives (1000
                            // + 60) * 1000 = 1060000 ms. pendingShareUrl is then sent as
                            // planTakeTime and lastCouponCode as currentTime in submitOrder.
                            if (surgeryDetails.getData().getClaimTimeLimit() == null || surgeryDetails.getData().getClaimTimeLimit().equals("0")) { //正常请求或者其它
                                claimTime = surgeryDetails.getData().getCurrentTime();
                                ApiConfig.lastSyncTime = Long.valueOf(claimTime);
                                Long nowlongtime = (Long.valueOf(claimTime) + 60l) * 1000;
                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                pendingDateValue = simpleDateFormat.format(nowlongtime);
                                ApiConfig.pendingShareUrl = pendingDateValue+":00";
                                ApiConfig.lastCouponCode = claimTime;
                            } else {
                                // With a claim limit, the same +60 s rule is applied to the limit
                                // instead of the current time, and the limit becomes the claim
                                // time.
                                claimTime = surgeryDetails.getData().getClaimTimeLimit();
                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                millisecondLong = ((Long.valueOf(surgeryDetails.getData().getClaimTimeLimit()) + 60l) * 1000);
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                pendingDateValue = simpleDateFormat.format(millisecondLong);
                                ApiConfig.lastSyncTime = Long.valueOf(claimTime);
                                ApiConfig.pendingShareUrl = pendingDateValue+":00";
                                ApiConfig.lastCouponCode = claimTime;
                            }
                        } else if (resultCode.equals("3001")) {// show tip dialog
                            if (surgeryDetails.getData().getClaimTimeDeferMsg() != null && deferTipShown) {
                                deferTipShown = false;
                                showExitDialog(surgeryDetails.getData().getClaimTimeDeferMsg());
                            }


                        } else if (resultCode.equals("3003")) {
                            totalPriceText.setText(String.format(activity.getResources().getString(R.string.total_text_prefix), formatMoney("0.00")));
                            payPriceText.setText(formatMoney("0.00"));
                            totalMinusText.setText("¥" + String.format(activity.getResources().getString(R.string.minus_text_prefix), formatMoney("0.00")));
                            totalNumsText.setText(String.format(activity.getResources().getString(R.string.total_nums_text_prefix), "0"));
                            showToast(surgeryDetails.getMsg() );

                            requestFailed = true;
                            if(fromFlash==1){
                                handler.sendEmptyMessageDelayed(3, 2000);
                            }else{
                                handler.sendEmptyMessageDelayed(4, 2000);
                            }
                        } else if (resultCode.equals("3004")) {
                            buyerLayout.setEnabled(false);
                            if (firstLoad) {
                                firstLoad = false;
                            } else{
                                if(fromFlash==1){
                                    handler.sendEmptyMessageDelayed(3, 2000);
                                }else{
                                    handler.sendEmptyMessageDelayed(4, 2000);
                                }
                            }
                            showToast(surgeryDetails.getMsg());
                            totalPriceText.setText(String.format(activity.getResources().getString(R.string.total_text_prefix), formatMoney("0.00")));
                            payPriceText.setText(formatMoney("0.00"));
                            totalMinusText.setText("¥" + String.format(activity.getResources().getString(R.string.minus_text_prefix), formatMoney("0.00")));
                            totalNumsText.setText(String.format(activity.getResources().getString(R.string.total_nums_text_prefix), "0"));
                        } else {
                            // Any other code zeroes the totals, marks the request failed and
                            // follows the same first-load rule as 3004.
                            totalPriceText.setText(String.format(activity.getResources().getString(R.string.total_text_prefix), formatMoney("0.00")));
                            payPriceText.setText(formatMoney("0.00"));
                            totalMinusText.setText("¥" + String.format(activity.getResources().getString(R.string.minus_text_prefix), formatMoney("0.00")));
                            totalNumsText.setText(String.format(activity.getResources().getString(R.string.total_nums_text_prefix), "0"));
                            showToast(surgeryDetails.getMsg());
                            requestFailed = true;
                            if (firstLoad) {
                                firstLoad = false;
                            } else {
                                if(fromFlash==1){
                                    handler.sendEmptyMessageDelayed(3, 2000);
                                }else{
                                    handler.sendEmptyMessageDelayed(4, 2000);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure follows the same rule: it is tolerated on the first load and
                // closes the page on later loads.
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.network_error_prefix));
                buyerLayout.setEnabled(false);
                DialogManager.dismissLoadingDialog();
                if (firstLoad) {
                    firstLoad = false;
                } else {
                    if(fromFlash==1){
                        handler.sendEmptyMessageDelayed(3, 2000);
                    }else{
                        handler.sendEmptyMessageDelayed(4, 2000);
                    }
                }
            }
        }) {
            // Both requests send JSON bodies with these same two headers.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Formats a decimal string with thousands separators and two decimals. For example, "1234.5"
     * becomes "1,234.50" and "0" becomes "0.00". DecimalFormat rounds half-even, so "1.005"
     * becomes "1.00".
     */
    protected String formatMoney(String money) {
        if (money.equals("0")) {
            money = "0.00";
        }
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
        BigDecimal big = new BigDecimal(money);
        return df.format(big);
    }

    /**
     * Records the last coupon marked checked. If none is checked, selectedCouponIndex keeps its
     * previous value, 0 at start, or falls back to 0 when the list is now shorter, and that
     * coupon's amount is shown. An empty list returns without touching the text.
     */
    private void selectCheckedCoupon(OrderDetialVo orderData) {
        if (orderData.getData().getCouponSnAccessList().size() == 0) {
            return;
        }
        for (int i = 0; i < orderData.getData().getCouponSnAccessList().size(); i++) {
            if (orderData.getData().getCouponSnAccessList().get(i).getChecked().equals("1")) {
                ToSelectRedBagActivity.resultSelection = "" + i;
                selectedCouponIndex = i;
            }
        }
        if (selectedCouponIndex >= orderData.getData().getCouponSnAccessList().size()) {
            selectedCouponIndex = 0;
        }
        String amount = orderData.getData().getCouponSnAccessList().get(selectedCouponIndex).getAmount();
        selectedRedBagText.setText(amount);
    }

    /**
     * firstRequest makes the first detail request send an empty couponSnId. accessSnCount holds
     * the store coupon count from the last load.
     */
    private boolean firstRequest = true;
    private String accessSnCount = "0";
    /**
     * Set after submit has downgraded an invoice. While true, submitOrder sends paperType "0",
     * invoiceState "0" and an empty elecInvoice whatever ApiConfig holds.
     */
    private boolean invoiceDisabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.pos_submit_goods_activity;
    }

    @Override
    public void onDestroy() {

        // Resets the coupon selections and invoice choices kept in static fields, so a later order
        // page does not start with this order's choices.
        clearPlatCoupon();
        ToSelectRedBagActivity.resultSelection = "-1";
        ToSelectRedBagActivity.selectedRedBags.clear();
        ApiConfig.selectedSort = "-1";
        ApiConfig.lastPeriod = "";
        ApiConfig.lastLiveId = "";
        super.onDestroy();
        DialogManager.dismissLoadingDialog();
    }

    @Override
    protected void onPause() {
        // Dismisses any loading dialog still showing before the page goes to the background.
        DialogManager.dismissLoadingDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs first so platCouponSnId is set before the detail request at the end of this method.
        restorePlatTicket();
        // Sort "-1" means no invoice editor has been used, and lastLiveId "-1" shows the
        // no-invoice label. Sorts "1" and "0" read invoiceType from the JSON in lastPeriod to pick
        // the personal or company label for the electronic and paper kinds.
        if (ApiConfig.selectedSort.equals("-1")) {
            if (ApiConfig.lastLiveId.equals("-1")) {
                invoiceText.setText("不开票");
            } else {
                invoiceText.setText("");
            }

        } else if (ApiConfig.selectedSort.equals("1") && !ApiConfig.lastPeriod.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(ApiConfig.lastPeriod);
                if (jsonObject.getString("invoiceType").equals("0")) {
                    invoiceText.setText("电子发票-个人");
                } else {
                    invoiceText.setText("电子发票-单位");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ApiConfig.selectedSort.equals("0") && !ApiConfig.lastPeriod.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(ApiConfig.lastPeriod);
                if (jsonObject.getString("invoiceType").equals("0")) {
                    invoiceText.setText("纸质发票-个人");
                } else {
                    invoiceText.setText("纸质发票-单位");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            invoiceText.setText("不开票");
        }

        // A picked store coupon needs the static list to hold that index, filled either by
        // auto-selection or by the picker. Both branches reload the details, so every resume, the
        // first included, requests the order again.
        if (!ToSelectRedBagActivity.resultSelection.equals("-1")) {
            int resultSelection = Integer.valueOf(ToSelectRedBagActivity.resultSelection);
            couponSnId = ToSelectRedBagActivity.selectedRedBags.get(resultSelection).getSnCodeID();
            String amount = ToSelectRedBagActivity.selectedRedBags.get(resultSelection).getAmount();
            selectedRedBagLayout.setVisibility(View.VISIBLE);
            noRedBagText.setVisibility(View.GONE);
            selectedRedBagText.setText(amount);
            requestOrderDetail(0);
        } else {
            selectedRedBagLayout.setVisibility(View.GONE);
            noRedBagText.setVisibility(View.VISIBLE);
            couponSnId = "0";
            requestOrderDetail(0);
        }


        DialogManager.dismissLoadingDialog();
        super.onResume();

    }

    private boolean autoSelectScore = true;

    /**
     * Builds the dialog text as JSON with info, ok and cancle keys for ConfirmDialog4. Confirm
     * closes the page and cancel only dismisses the dialog.
     */
    private void showExitDialog(String content) {
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("info", content);
            dataJson.put("ok", "确 定");
            dataJson.put("cancle", "返 回");
            String msg = dataJson.toString();
            final ConfirmDialog4 dialog = new ConfirmDialog4(this, R.style.MyDialog, msg);
            dialog.show();
            //设置监听事件
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {

                    dialog.dismiss();
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showScoreRuleDialog(String scoreRate) {
        try {
            // The rate gets a percent sign and a full stop before going into the string resource.
            // For example, rate "10" becomes "10%。".
            String info = String.format(activity.getResources().getString(R.string.score_rule_prefix), scoreRate + "%。");
            JSONObject dataJson = new JSONObject();
            dataJson.put("title", "示例商城积分使用规则");
            dataJson.put("info", info);
            dataJson.put("ok", "确定");
            dataJson.put("cancle", "我知道了");
            String msg = dataJson.toString();
            final ConfirmDialog5 dialog = new ConfirmDialog5(this, R.style.MyDialog, msg);
            dialog.show();
            //设置监听事件
            dialog.setListener(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void bindPlatRedBagListener() {
        platRedBagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The platform coupon picker opens only when the trimmed phone field equals
                // regPhone from the last load. Otherwise a tap does nothing.
                if (phoneEdit.getText().toString().trim().equals(regPhone)) {
                    Intent intent = new Intent(activity, ToSelectPlatRedBagActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("returnDate", orderDetail);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (!phoneEdit.getText().toString().trim().equals(regPhone)) {

                }


            }
        });
    }

    /**
     * Rebuilds the platform coupon labels. The static selectedRedBags is rebuilt from the
     * response's list on every load.
     */
    private void updatePlatCouponView() {
        // The count and price come from the latest response. The picker list is cleared and
        // rebuilt so its indexes match the platform coupons in that response.
        accessPlatSnCount = orderDetail.getData().getAccessPlatSnCount();
        String realPlatCouponPrice = orderDetail.getData().getRealPlatCouponPrice();
        ArrayList<SnAccessList> saList = orderDetail.getData().getCouponPlatSnAccessList();
        ToSelectPlatRedBagActivity.selectedRedBags.clear();
        for (int i = 0; i < saList.size(); i++) {
            SelectRedBagVo foodDatas = new SelectRedBagVo();
            foodDatas.setSnCode(saList.get(i).getSnCode());
            foodDatas.setAmount(saList.get(i).getAmount());
            foodDatas.setIsSelect("0");
            foodDatas.setSnCodeID(saList.get(i).getCouponSnId());
            ToSelectPlatRedBagActivity.selectedRedBags.add(foodDatas);
        }
        String countText = "平台优惠券<font color=\"#ff4e00\">" + accessPlatSnCount + "</font>张可用";
        String priceText = "";
        // With no discount from the server, the gray label depends on whether a coupon is picked.
        // With a discount and a pick, the amount at the picked index is shown in orange.
        if (realPlatCouponPrice == null || realPlatCouponPrice.length() <= 0 || realPlatCouponPrice.equals("0")) {
            if (!ToSelectPlatRedBagActivity.resultSelection.equals("-1")) {
                priceText = "<font color=\"#666666\">暂无可用平台券</font>";
            } else {
                priceText = "<font color=\"#666666\">未选择</font>";
            }

        } else {
            if (!ToSelectPlatRedBagActivity.resultSelection.equals("-1")) {
                priceText = "<font color=\"#ff4e00\">" + saList.get(Integer.parseInt(ToSelectPlatRedBagActivity.resultSelection)).getAmount() + "</font>元平台券";
            } else {
                priceText = "";
            }

        }
        platCouponCountText.setText(Html.fromHtml(countText));
        platCouponPriceText.setText(Html.fromHtml(priceText));
        // An empty list or a count of "0" overrides the price label with the no-coupon text
        // whatever was chosen above.
        if (saList.size() == 0 || accessPlatSnCount.equals("0")) {
            platCouponPriceText.setText(Html.fromHtml("<font color=\"#666666\">暂无可用平台券</font>"));
        }
    }

    private void restorePlatTicket() {
        // Parses the platform selection, where "-1" means none.
        int selected = Integer.valueOf(ToSelectPlatRedBagActivity.resultSelection);
        // The first resume clears the id so the first request omits platCouponSnId. Later resumes
        // send the picked coupon's id, or "0" when none is picked. With a count of "0", the
        // previous id is kept.
        if (firstResume) {
            firstResume = false;
            platCouponSnId = "";
        } else {
            if (accessPlatSnCount != null && !accessPlatSnCount.equals("0")) {//有优惠券
                if (selected != -1 && ToSelectPlatRedBagActivity.selectedRedBags != null&&ToSelectPlatRedBagActivity.selectedRedBags.size()>0) {//选择某张
                    platCouponSnId = ToSelectPlatRedBagActivity.selectedRedBags.get(selected).getSnCodeID();
                }
                if (selected == -1) {
                    platCouponSnId = "0";
                }
            }
        }
        LogUtils2.DebugLog.logVerbose("todoResumePlatTicket=========" + platCouponSnId);
    }

    /**
     * True when the chosen platform coupon is worth more than the platform discount the server can
     * apply. For example, a 20.00 coupon against 15.00 returns true. A missing or empty
     * realPlatCouponPrice counts as 0.
     */
    private boolean isPlatCouponOverPrice() {
        int selected = Integer.valueOf(ToSelectPlatRedBagActivity.resultSelection);
        if (selected == -1) {
            return false;
        }
        if (ToSelectPlatRedBagActivity.selectedRedBags != null && ToSelectPlatRedBagActivity.selectedRedBags.size() != 0) {
            String couponAmount = ToSelectPlatRedBagActivity.selectedRedBags.get(selected).getAmount();
            String platPrice = (realPlatCouponPrice == null || realPlatCouponPrice.length() <= 0) ? "0" : realPlatCouponPrice;
            if (Double.parseDouble(platPrice) < Double.parseDouble(couponAmount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the picked store coupon is worth more than the store coupon discount the server
     * reported. For example, 30 against 25 returns true. It needs realCouponPrice from a
     * successful load.
     */
    private boolean isRedBagOverPrice() {
        int selected = Integer.valueOf(ToSelectRedBagActivity.resultSelection);
        if (selected == -1) {
            return false;
        }
        String couponAmount = ToSelectRedBagActivity.selectedRedBags.get(selected).getAmount();
        return Double.parseDouble(realCouponPrice) < Double.parseDouble(couponAmount);
    }

    /**
     * Warns before submitting. Confirm submits anyway, while cancel leaves the order unsent and
     * the submit button enabled.
     */
    private void showCouponOverDialog() {
        try {
            JSONObject params = new JSONObject();
            params.put("info", "优惠券金额大于订单中可抵扣商品金额，请谨慎使用！");
            params.put("ok", "确认");
            params.put("cancle", "取消");
            String msg = params.toString();
            final ConfirmDialog3 dialog = new ConfirmDialog3(this, R.style.MyDialog, msg);
            dialog.show();
            dialog.setListener(new ConfirmListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    submitOrder();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the platform coupon pick so the next page starts with none chosen.
     */
    private void clearPlatCoupon() {
        ToSelectPlatRedBagActivity.resultSelection = "-1";
        ToSelectPlatRedBagActivity.selectedRedBags.clear();
    }

    /**
     * Submits at once unless either coupon is worth more than the discount the server can apply,
     * in which case the warning dialog decides.
     */
    private void checkAndSubmit() {
        if (!isRedBagOverPrice() && !isPlatCouponOverPrice()) {//非油券的优惠金额（实付金额是否大于）
            submitOrder();
        } else {
            showCouponOverDialog();
        }
    }

    /**
     * Sends the order. The loading dialog cannot be cancelled, and the button stays disabled until
     * an error or a code other than 0000 or 8888 comes back. On those two codes the handler leaves
     * the page.
     */
    private void submitOrder() {
        Dialog dialog = DialogManager.showLoadingDialog(activity);
        if (dialog != null) {
            dialog.show();
            dialog.setCancelable(false);
        }
        submitButton.setEnabled(false);
        JSONObject params = new JSONObject();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String date = format.format(new Date());
            DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date d2 = format1.parse(date);
            long seconds = d2.getTime() / 1000;
            params.put("fromCart", fromWhere);
            params.put("channelId", "1");
            params.put("memberId", Application.getInstance().getChannel());
            params.put("channel", "1");
            params.put("siteId", siteId);
            params.put("shopId", "" + shopId);
            params.put("shopName", "" + shopName);
            params.put("takerName", "" + userName);
            // The taker phone sent here is the app user id, not the phone field shown on the page.
            params.put("takerTel", Application.getInstance().getAppUserId());
            // Claim and price fields come from ApiConfig values written by the last successful
            // detail load.
            params.put("planTakeTime", ApiConfig.pendingShareUrl);
            params.put("currentTime", ApiConfig.lastCouponCode);
            params.put("shipName", "" + shipName);
            params.put("totalPrice", ApiConfig.lastGoodsCode);
            params.put("realPrice", ApiConfig.lastShopCode);
            // Sorts "-1" and "2" mean no invoice. Otherwise the sort becomes paperType with
            // invoiceState "1", unless invoiceDisabled forces no invoice.
            if (ApiConfig.selectedSort.equals("-1") || ApiConfig.selectedSort.equals("2") ) {
                params.put("paperType", "0");
                params.put("invoiceState", "0");
            } else {
                if (invoiceDisabled) {
                    params.put("paperType", "0");
                    params.put("invoiceState", "0");
                } else {
                    params.put("paperType", ApiConfig.selectedSort);
                    params.put("invoiceState", "1");
                }


            }
            params.put("paperHead", "");
            if (invoiceDisabled) {
                params.put("elecInvoice", "");
            } else {
                params.put("elecInvoice", ApiConfig.lastPeriod);
            }

            params.put("remarks", "");
            params.put("posCode", posCode);
            params.put("memberId", Application.getInstance().getChannel());
            params.put("isDelivery", "0");
            // pay8 carries the picked store coupon, with its amount scaled to two decimals
            // half-up. For example, "5" becomes "5.00" and "2.345" becomes "2.35".
            if (!ToSelectRedBagActivity.resultSelection.equals("-1")) {
                int selectedRedbag = Integer.valueOf(ToSelectRedBagActivity.resultSelection);
                JSONObject pay8Data = new JSONObject();
                pay8Data.put("amt", new BigDecimal(ToSelectRedBagActivity.selectedRedBags.get(selectedRedbag).getAmount()).setScale(2, RoundingMode.HALF_UP).toString());
                pay8Data.put("ext", ToSelectRedBagActivity.selectedRedBags.get(selectedRedbag).getSnCode());
                params.put("pay8", pay8Data);
            }
            // pay13 carries the picked platform coupon. It is added only when the static list is
            // non-empty.
            if (!ToSelectPlatRedBagActivity.resultSelection.equals("-1") && ToSelectPlatRedBagActivity.selectedRedBags.size() > 0) {
                int selectedRedbag = Integer.valueOf(ToSelectPlatRedBagActivity.resultSelection);
                JSONObject pay13Data = new JSONObject();
                pay13Data.put("amt", new BigDecimal(ToSelectPlatRedBagActivity.selectedRedBags.get(selectedRedbag).getAmount()).setScale(2, RoundingMode.HALF_UP).toString());
                pay13Data.put("ext", ToSelectPlatRedBagActivity.selectedRedBags.get(selectedRedbag).getSnCode());
                params.put("pay13", pay13Data);
            }
            // pay9 takes the points amount and count from the text views, so it reflects the last
            // successful load.
            if (useScore) {
                JSONObject pay9Data = new JSONObject();
                pay9Data.put("amt", scorePriceText.getText().toString().trim());
                pay9Data.put("ext", scoreAccessText.getText().toString().trim());
                params.put("pay9", pay9Data);
            }
            // Goods lines come from submitGoods, rebuilt on each successful detail load, with
            // smtCaseId sent as a string.
            JSONArray goods = new JSONArray();
            for (int i = 0; i < submitGoods.size(); i++) {
                JSONObject goodsDetials = new JSONObject();
                goodsDetials.put("goodsId", submitGoods.get(i).getGoodsId());
                goodsDetials.put("nums", submitGoods.get(i).getNums());
                goodsDetials.put("actPrice", submitGoods.get(i).getActPrice());
                goodsDetials.put("smtCaseId", "" + submitGoods.get(i).getSmtCaseId());
                goodsDetials.put("serviceCode", submitGoods.get(i).getServiceCode());
                goods.put(goodsDetials);
            }
            params.put("goods", goods);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(params.toString() + "        -----");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSubmitOrderUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.Logger.log(logTag + "确认订单", response.toString());
                        OrderSubmitDetial submitDetial = JsonUtils.fromJson(response.toString(), OrderSubmitDetial.class);
                        String resultCode = submitDetial.getCode();
                        submitResult = submitDetial;
                        // Code 0000 opens the payment chooser after 500 ms and clears the stored
                        // invoice JSON. Code 8888 opens the web payment page after 500 ms. Any
                        // other code shows the server message and enables the button again.
                        if (resultCode.equals("0000")) {
                            handler.sendEmptyMessageDelayed(1, 500);
                            ApiConfig.lastPeriod = "";
                        } else if (resultCode.equals("8888")) {
                            handler.sendEmptyMessageDelayed(2, 500);
                        } else {
                            showToast(submitDetial.getMsg());
                            submitButton.setEnabled(true);
                        }
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a toast and enables the button again, so the user can
                // retry the submit.
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.network_error_prefix));
                DialogManager.dismissLoadingDialog();
                submitButton.setEnabled(true);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }
}
