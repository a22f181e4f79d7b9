/*
 * Runs an order-confirmation screen. It posts the cart (shopGoodsListJson plus the coupon, site,
 * time and address choices) to the check-order endpoint and renders the returned
 * CheckOrderResponse_284 into the views. It then posts the submit request and routes to a payment
 * or result screen. Every reload goes through loadOrderData and handleOrderResponse, which replace
 * orderData and refresh the shops, coupons, balance and gift sections. Submission runs through
 * onClick, confirmSubmit, checkBalanceThenSubmit, the optional balance dialog, validateAndSubmit
 * and submitOrder, in that order. goodsPaperList and remarksList hold one entry per shop,
 * index-aligned with the shop list.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.adapter.OrderGoodsAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.PlatCouponDialog;
import com.zalbenia.android.jscf.dialog.ShopCouponDialog;
import com.zalbenia.android.jscf.dialog.ZpDialog;
import com.zalbenia.android.jscf.bean.HttpRequestDelegate;
import com.zalbenia.android.jscf.bean.ResponseCallback;
import com.zalbenia.android.jscf.bean.WaitDialogListener;
import com.zalbenia.android.jscf.response.CheckOrderResponse_284;
import com.zalbenia.android.jscf.response.OrderSubmitDetial;
import com.zalbenia.android.jscf.response.ZpItem;
import com.zalbenia.android.jscf.utils.BalancePayDialog;
import com.zalbenia.android.jscf.utils.ConfirmDialog4;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.UiUtils;
import com.zalbenia.android.jscf.utils.Md5Util2;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.AddressPickerPopup;
import com.zalbenia.android.jscf.view.CityPickerPopup;
import com.zalbenia.android.jscf.utils.ConfirmDialog3;
import com.zalbenia.android.jscf.view.MyListView01;
import com.netease.demo.live.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the fields below; orderData always holds the result of the most recent
 * successful parse, and most handlers read it directly, so they assume a load has already
 * completed.
 */
@SuppressLint("SimpleDateFormat")
public class NewSubmitGoodsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTimeHint;
    private TextView tvTotalPrice;
    AlertDialog confirmDialog;
    private TextView tvTotalCoupon;
    /**
     * True after a tap on tvTabPickup and false after a tap on tvTabDelivery; while true, the site
     * picker opens, the risk-notice dialog comes before submit, and each reload re-applies
     * switchToSiteMode.
     */
    private boolean couponTipShown;
    private TextView tvTabDelivery;
    private TextView tvTabPickup;
    /**
     * Whether this submit spends account balance; handleOrderResponse sets it and the
     * layout_switch_pay row toggles it. When true, submitOrder sends the signature fields and the
     * reduced pay amount.
     */
    private boolean useBalance;
    private TextView tvPayHint;
    /**
     * Mirrors balanceShowFlag "1" from the last load; the balance toggle does nothing while it is
     * false.
     */
    private boolean balanceAvailable;
    private ImageView ivTabDeliveryBg;
    /**
     * Records that the user switched balance off, so a later reload does not switch it back on;
     * handleOrderResponse reads it before it decides useBalance.
     */
    private boolean balanceUnchecked;
    private ImageView ivSiteArrow;
    private EditText etTakerPhone;
    private RelativeLayout layoutMsCoupon;
    private RelativeLayout layoutShipInfoFilled;
    private int extraFlag;
    private RelativeLayout layoutSiteList;
    private RelativeLayout layoutAddressChosen;
    private TextView tvExpressName;
    private TextView tvExpressPhone;
    private TextView tvExpressAddress;
    /**
     * Taken from payToken on each successful load; together with orderCode it feeds the balance
     * signature and the submit body.
     */
    private String nonceStr;
    private LinearLayout layoutSelectAddress;
    private String orderCode;
    private RelativeLayout layoutSiteSelector;
    private LinearLayout layoutAddUserInfo;
    private CityPickerPopup siteDialog;
    private Button btnSubmit;
    private TextView tvPlanTime;
    private ImageView ivDeliveryArrow;
    private RelativeLayout layoutZp;
    private ScrollView scrollContent;
    private TextView tvZpTip;
    private PullToRefreshScrollView pullRefreshScroll;
    private TextView tvZpGift;
    private ImageButton btnBack;
    private TextView tvZpMore;
    public OrderGoodsAdapter2 goodsAdapter;
    private TextView tvDeliveryPrice;
    private Button btnZpGift;
    private LinearLayout layoutOriginSwitch;
    private ZpDialog zpListDialog;
    private MyListView01 listGoods;
    private AddressPickerPopup addressDialog;
    private CheckOrderResponse_284 orderData;
    /**
     * Cart JSON array from the launching intent, resent on every load. It is rewritten when a shop
     * coupon changes or the server returns a shop id, so it carries coupon choices from one load
     * to the next.
     */
    private String shopGoodsListJson;
    SharedPreferences userPrefs;
    private TextView tvBalanceMoney;
    private TextView tvBalanceLabel;
    private LinearLayout layoutUserInfo;
    private CheckBox cbBalance;
    private LinearLayout layoutOrderBody;
    private LinearLayout layoutBalance;
    private LinearLayout layoutZpGoods;
    private TextView tvZpGoodsName;
    private TextView tvPlatCouponLabel;
    private TextView tvMsHint;
    private TextView tvPlatCouponAmount;
    private TextView tvPlatCouponCount;
    private TextView tvSiteAddress;
    private String uavRiskNotice;
    private TextView tvPayAmount;
    private CheckOrderResponse_284.DataBean.ZpGood zpGoods;
    private TextView tvShipName;
    private ShopCouponDialog shopCouponDialog;
    private PlatCouponDialog platCouponDialog;
    private TextView tvTakerName;
    /**
     * Limits the info dialog for response code 3001 to one showing per screen instance.
     */
    private Boolean showMsgOnce = true;
    /**
     * Backing list for OrderGoodsAdapter2; each successful load clears and refills it instead of
     * replacing it, so the same list object stays shared with every adapter built over it.
     */
    List<CheckOrderResponse_284.DataBean.ShopGoodsListBean> shopGoodsList = new ArrayList<>();
    /**
     * These four values seed each shop's invoice map on the first load; applyInvoiceResult
     * overwrites them with the latest invoice result.
     */
    private String paperType = "-1";
    private String paperTitle = "";
    private String snPaperTitle = "";
    private String oldPaperTitle = "";
    private String zpCaseId = "";
    private boolean fromSmtDetail = false;
    private String zpTip = "";
    /**
     * One map per shop with the keys OLD_PAPER_TITLE, SN_PAPER_TITLE, PAPER_TYPE and PAPER_TITLE;
     * entry i belongs to shop i of orderData, and submitOrder reads entry i for every shop.
     */
    private ArrayList<HashMap<String, String>> goodsPaperList = new ArrayList<>();
    /**
     * Per-shop remark text in the same index order; it is filled with empty strings once and
     * updated by the adapter's type-2 button callback.
     */
    private ArrayList<String> remarksList = new ArrayList<>();
    private String posCode = "";
    private int fromWhere = 0;
    private String siteId = "";
    /**
     * Becomes "0" when the intent has no value. "0" shows the origin switch and replaces siteId
     * with ApiConfig.clientType; "1" hides the switch, skips the pickup-time check and selects the
     * delayed exit to HomeActivity.
     */
    private String origin = "0";
    private String planTakeTime = "";
    /**
     * Platform coupon id sent on each load; it comes from the intent and is replaced when the
     * platform coupon dialog returns a choice.
     */
    String platCouponSnId = "";
    private String payPriceOnPage = "";
    private String balanceMoney = "";
    String oilCouponFlag = "";
    private String siteAddr = "";
    private String selectedSiteName = "";
    /**
     * Guards initInvoiceLists so invoice and remark entries are created only once, which keeps the
     * user's edits across reloads.
     */
    private boolean firstInit = true;
    private String defaultPickupTime = "";
    private List<CheckOrderResponse_284.DataBean.Stn> stnList = new ArrayList<>();
    String addressData = "";
    private String selectedSiteId = "";
    /**
     * Reloads the order whenever tvPlanTime receives non-empty text. Picking a time and writing
     * the default time on the first load both refetch the order for that time.
     */
    private TextWatcher timeWatcher = new TextWatcher() {
        public void afterTextChanged(Editable arg0) {
            DebugLog.logVerbose("afterTextChanged");
            NewSubmitGoodsActivity.this.planTakeTime = NewSubmitGoodsActivity.this.tvPlanTime.getText().toString();
            if (!NewSubmitGoodsActivity.this.planTakeTime.equals("")) {
                NewSubmitGoodsActivity.this.loadOrderData();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /**
     * Delayed exits posted by handleOrderResponse: message 3 sets ApiConfig.lastPayUrl to "1",
     * opens HomeActivity and closes this screen; message 4 only closes it.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    ApiConfig.lastPayUrl = "1";
                    Intent intent = new Intent(NewSubmitGoodsActivity.this.activity, HomeActivity.class);
                    NewSubmitGoodsActivity.this.startActivity(intent);
                    NewSubmitGoodsActivity.this.finish();
                    break;
                case 4:
                    NewSubmitGoodsActivity.this.finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The time lists and the default pickup time are taken only from the first successful load, so
     * later loads leave the picker options unchanged.
     */
    private boolean firstLoad = true;
    private List<String> dayList = new ArrayList<>();
    private List<String> firstTimeList = new ArrayList<>();
    private List<String> midTimeList = new ArrayList<>();
    private List<String> endTimeList = new ArrayList<>();
    /**
     * MD5 signature computed in the balance dialog's confirm handler and sent as "sign" only when
     * useBalance is true.
     */
    private String encryptedSign = "";
    private List<String> siteNames = new ArrayList<>();
    /**
     * Maps a site name to its id and is filled on each load with names as keys, so a name seen
     * again overwrites its earlier id.
     */
    private Map<String, String> siteIdMap = new HashMap<>();
    LinkedList<ZpItem> zpTipList = new LinkedList<>();


    /**
     * Builds the submit body from the latest orderData plus local choices and posts it; it is
     * reached only through validateAndSubmit, after the name, phone and time checks pass.
     */
    private void submitOrder() {

        JSONObject jsonReq = new JSONObject();
        // Minute-precision GMT+8 format, used only for the fallback take time below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        try {
            String currentTime;

            jsonReq.put("memberAddrId", orderData.getData().getMemberAddrId());
            jsonReq.put("fromCart", fromWhere);
            jsonReq.put("memberId", Application.getInstance().getChannel());
            jsonReq.put("channelId", "1");
            jsonReq.put("siteId", siteId);
            jsonReq.put("takerName", tvTakerName.getText().toString());
            jsonReq.put("takerTel", etTakerPhone.getText().toString());
            jsonReq.put("signMemberId", Application.getInstance().getChannel());
            jsonReq.put("signPhone", Application.getInstance().getAppUserId());
            jsonReq.put("signUuid", ApiConfig.hashSign(Application.getInstance().getAppUserId(), userPrefs.getString("",
                    ""), userPrefs.getString("uuid", ""), Application.getInstance().getChannel() + ""));
            jsonReq.put("tokenUuid", userPrefs.getString("uuid", ""));

            // The picker text is the take time only when hasMS is not "1" and posCode is empty.
            // Otherwise the server's currentTime plus 60000 ms is formatted, so a currentTime that
            // formats as 10:15:30 is sent as 10:16.
            if (!orderData.getData().getHasMS().equals("1") && TextUtils.isEmpty(posCode)) {
                currentTime = tvPlanTime.getText().toString();
            } else {
                long currentTimeLong = Long.valueOf(orderData.getData().getCurrentTime()) + 60000L;
                currentTime = format.format(currentTimeLong);
            }
            jsonReq.put("planTakeTime", currentTime);
            jsonReq.put("currentTime", orderData.getData().getCurrentTime());
            jsonReq.put("shipName", tvShipName.getText().toString().trim());
            jsonReq.put("totalPrice", orderData.getData().getTotalPrice());
            jsonReq.put("posCode", posCode);

            // Sends the first platform coupon flagged "1", or "0" when none is flagged. This local
            // variable shadows the field of the same name, which only feeds loadOrderData.
            List<CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean> platUseList = orderData.getData().getPlatUseList();
            String platCouponSnId = "0";
            for (int i = 0; i < platUseList.size(); i++) {
                if (platUseList.get(i).getChecked().equals("1")) {
                    platCouponSnId = platUseList.get(i).getCouponSnId();
                    break;
                }
            }
            jsonReq.put("platCouponSnId", platCouponSnId);

            List<CheckOrderResponse_284.DataBean.ShopGoodsListBean> shopGoodsListBeans = orderData.getData().getShopGoodsList();

            JSONArray jsonArray2 = new JSONArray();

            // One JSON entry per shop in orderData order; goodsPaperList and remarksList are read
            // at the same index i, so both must hold an entry for each shop.
            for (int i = 0; i < shopGoodsListBeans.size(); i++) {
                String shopCouponSnId ="";

                // Same first-checked rule as the platform coupon, but a shop with no checked
                // coupon sends an empty string, not "0".
                for (int j = 0; j < shopGoodsListBeans.get(i).getUseList().size(); j++) {
                    if (shopGoodsListBeans.get(i).getUseList().get(j).getChecked().equals("1")) {
                        shopCouponSnId = shopGoodsListBeans.get(i).getUseList().get(j).getCouponSnId();
                        break;
                    }
                }

                String oldPatperTitle = goodsPaperList.get(i).get("OLD_PAPER_TITLE");
                String snPaperTitle = goodsPaperList.get(i).get("SN_PAPER_TITLE");
                String paperType = goodsPaperList.get(i).get("PAPER_TYPE");
                String paperTitle = goodsPaperList.get(i).get("PAPER_TITLE");

                JSONObject jsonObject2 = new JSONObject();

                // The invoice is sent as off (state "0", empty elecInvoice) when no title was
                // entered or the shop's invoiceType is "0"; otherwise the title is sent with state
                // "1".
                if (paperTitle.length() <= 0 || shopGoodsListBeans.get(i).getInvoiceType().equals("0")) {
                    jsonObject2.put("invoiceState", "0");
                    jsonObject2.put("elecInvoice", "");
                } else {
                    jsonObject2.put("invoiceState", "1");
                    jsonObject2.put("elecInvoice", paperTitle.toString());
                }
                jsonObject2.put("couponSnId", shopCouponSnId);
                jsonObject2.put("shopId", shopGoodsListBeans.get(i).getShopId());
                jsonObject2.put("payPriceOnPage", shopGoodsListBeans.get(i).getPayPriceOnPage());
                jsonObject2.put("totalPrice", shopGoodsListBeans.get(i).getTotalPrice());
                jsonObject2.put("remarks", "" + remarksList.get(i));
                jsonObject2.put("preSaleType", "2");
                JSONArray jsonArray3 = new JSONArray();
                List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.GoodsListBean> goodsLists = shopGoodsListBeans.get(i).getGoodsList();
                // Each goods line carries the id, quantity, app price and service code as the
                // server returned them for that shop.
                for (int j = 0; j < goodsLists.size(); j++) {
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("goodsId", goodsLists.get(j).getGoodsId());
                    jsonObject3.put("nums", goodsLists.get(j).getNums());
                    jsonObject3.put("appPrice", goodsLists.get(j).getAppPrice());
                    jsonObject3.put("", "" + goodsLists.get(j).getSmtCaseId());
                    jsonObject3.put("serviceCode", goodsLists.get(j).getServiceCode());

                    jsonArray3.put(jsonObject3);
                }
                jsonObject2.put("goods", jsonArray3);
                jsonArray2.put(jsonObject2);
            }
            jsonReq.put("shopGoodsList", jsonArray2);
            jsonReq.put("", extraFlag);
            jsonReq.put("", selectedSiteId);
            if ("1".equals(oilCouponFlag)) {
                jsonReq.put("oilCouponFlag", oilCouponFlag);
            }
            // With balance on, the sign, nonce, order code and balance are added and
            // payPriceOnPage is sent reduced, e.g. "120.00" minus "20.00" gives 100.00. BigDecimal
            // keeps the cents exact and throws NumberFormatException on a non-numeric string.
            if (useBalance) {
                jsonReq.put("sign", encryptedSign);
                jsonReq.put("balanceMoney", orderData.getData().getBalanceMoney());
                jsonReq.put("nonceStr", nonceStr);
                jsonReq.put("orderCode", orderCode);
                jsonReq.put("payPriceOnPage", new BigDecimal(payPriceOnPage).subtract(new BigDecimal(balanceMoney)));
            } else {
                jsonReq.put("payPriceOnPage", payPriceOnPage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonReq.toString() + "");
        HttpRequestDelegate delegate = new HttpRequestDelegate();
        // On success the response is parsed by handleSubmitResponse; on failure the message is
        // shown as a toast. The wait-dialog hooks show and hide the shared loading indicator.
        delegate.request(jsonReq, ApiConfig.submitUrl(), new ResponseCallback() {
            @Override
            public void onFailed(String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logVerbose("submitResponse:" + response);
                handleSubmitResponse(response);
            }
        }, new WaitDialogListener() {
            @Override
            public void dismissWaitDialog() {
                hideLoading();
            }

            @Override
            public void showWaitDialog() {
                showLoading();
            }
        });

    }

    /**
     * Fills the platform coupon label and amount. The amount is that of the first checked coupon,
     * or grey empty text if none is checked; when no coupon is usable or the access count is "0",
     * the server message replaces it.
     */
    private void refreshPlatCouponText() {
        String platSnAccessCount = orderData.getData().getAccessPlatSnCount();

        List<CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean> platUseList = orderData.getData().getPlatUseList();
        String platSnMsg = orderData.getData().getPlatSnMsg();
        // The label is HTML so that Html.fromHtml renders the count in the accent color.
        String labelHtml = "\u5e73\u53f0\u4f18\u60e0<font color=\"#FE7D3B\">" + platSnAccessCount + "";
        String amountText = "";
        if (platUseList.size() > 0) {
            String checkedAmount = "";
            for (int i = 0; i < platUseList.size(); i++) {
                if (platUseList.get(i).getChecked().equals("1")) {
                    checkedAmount = platUseList.get(i).getAmount();
                    break;
                }
            }

            if (checkedAmount.length() == 0) {
                tvPlatCouponAmount.setTextColor(getResources().getColor(R.color.color_app_text_gray));
                amountText = "";
            } else {
                amountText = checkedAmount + "";
                tvPlatCouponAmount.setTextColor(getResources().getColor(R.color.ivLoginSelected));
            }
        } else {
            amountText = platSnMsg;
        }
        tvPlatCouponLabel.setText(Html.fromHtml(labelHtml));
        tvPlatCouponAmount.setText(amountText);
        // Applied last, so this override wins over the amount text set just above.
        if (platUseList.size() == 0 || platSnAccessCount.equals("0")) {
            tvPlatCouponAmount.setText(platSnMsg);
            tvPlatCouponAmount.setTextColor(getResources().getColor(R.color.color_app_text_gray));
        }
    }

    /**
     * When hasMS is "1", hides the time picker and hint, shows the MS coupon row and hides the
     * user-info row that opens the platform coupon dialog; any other value restores all four.
     */
    private void updateMsVisibility() {
        if (orderData.getData().getHasMS().equals("1")) {
            tvPlanTime.setVisibility(View.GONE);
            tvTimeHint.setVisibility(View.GONE);
            tvPlatCouponCount.setText(Html.fromHtml("\u5e73\u53f0\u4f18\u60e0<font color=\"#ff4e00\">0</font>\u5f20\u53ef\u7528"));
            tvMsHint.setText(Html.fromHtml("<font color=\"#BCBCBC\">" + orderData.getData().getPlatSnMsg() + "</font>"));
            layoutMsCoupon.setVisibility(View.VISIBLE);
            layoutUserInfo.setVisibility(View.GONE);
        } else {
            tvPlanTime.setVisibility(View.VISIBLE);
            tvTimeHint.setVisibility(View.VISIBLE);
            layoutMsCoupon.setVisibility(View.GONE);
            layoutUserInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the launch extras; it must run after bindViews because it toggles layoutOriginSwitch.
     */
    private void readIntentExtras() {
        oilCouponFlag = getIntent().getStringExtra("oilCouponFlag");
        shopGoodsListJson = getIntent().getStringExtra("shopGoodsList");
        fromSmtDetail = getIntent().getBooleanExtra("isFromSmtGoodDetails", false);
        DebugLog.logVerbose("shopGoodsList:" + shopGoodsListJson);
        extraFlag = getIntent().getIntExtra("", 0);

        // Null and empty both become an empty string, so loads send "" rather than null.
        if (getIntent().getStringExtra("platCouponSnId") == null || getIntent().getStringExtra("platCouponSnId").length() == 0) {
            platCouponSnId = "";
        } else {
            platCouponSnId = getIntent().getStringExtra("platCouponSnId");
        }

        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        // posCode defaults to empty; a non-empty value hides the time picker and makes submitOrder
        // use server time.
        posCode = getIntent().getStringExtra("posCode") != null
                ? getIntent().getStringExtra("posCode") : "";
        siteId = getIntent().getStringExtra("siteId");
        origin = getIntent().getStringExtra("origin") == null ? "0" : getIntent().getStringExtra("origin");

        // With origin "0", the siteId from the intent is discarded in favor of
        // ApiConfig.clientType; a value other than "0" or "1" leaves the switch as the layout has
        // it.
        if (origin.equals("0")) {
            layoutOriginSwitch.setVisibility(View.VISIBLE);
            siteId = ApiConfig.clientType;
        } else if (origin.equals("1")) {
            layoutOriginSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Seeds one invoice map and one empty remark per shop from the current field values, once
     * only; later loads that return more shops add no entries.
     */
    private void initInvoiceLists() {
        if (firstInit) {
            firstInit = false;
            for (int i = 0; i < orderData.getData().getShopGoodsList().size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("OLD_PAPER_TITLE", oldPaperTitle);
                hashMap.put("SN_PAPER_TITLE", snPaperTitle);
                hashMap.put("PAPER_TYPE", paperType);
                hashMap.put("PAPER_TITLE", paperTitle);
                goodsPaperList.add(hashMap);
                remarksList.add("");
            }
        }
    }

    /**
     * Sizes the pull-to-refresh view to the screen height minus UiUtils.dip2px(50) and hides its
     * scroll bar.
     */
    private void setupRefreshLayout() {
        ViewGroup.LayoutParams params = pullRefreshScroll.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.height = ((WindowManager) getSystemService("window")).getDefaultDisplay().getHeight()
                - com.zalbenia.android.jscf.utils.UiUtils.dip2px(this, 50.0F);
        pullRefreshScroll.setLayoutParams(params);
        pullRefreshScroll.setVerticalScrollBarEnabled(false);
        pullRefreshScroll.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_INSET);
        // A pull ends the refresh animation at once and starts loadOrderData, whose own wait
        // dialog then shows progress.
        pullRefreshScroll.setOnRefreshListener(new
               PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        pullRefreshScroll.onRefreshComplete();
                        loadOrderData();
                    }
                });
    }

    /**
     * A balance payment first needs the signature from the balance dialog; without balance, the
     * checks and submit run directly.
     */
    private void checkBalanceThenSubmit() {
        // 判断使用的是否是余额。如果使用余额就弹框提示
        if (useBalance) {
            // parseDouble throws on a non-numeric balanceMoney string; the resulting double is
            // used only for the dialog's display text.
            double balance = Double.parseDouble(balanceMoney);
            showBalanceDialog(balance);
        } else {
            validateAndSubmit();
        }
    }

    /**
     * Applies the pickup-tab styling and selects a site: the stored name, or the first site name
     * when none has been chosen yet. In that second case siteNames must not be empty.
     */
    private void switchToSiteMode() {
        tvTabDelivery.setTextSize(12.0F);
        tvTabPickup.setTextSize(14.0F);
        tvTabDelivery.setTextColor(getResources().getColor(R.color.color_app_text_gray));
        tvTabPickup.setTextColor(getResources().getColor(R.color.ivLoginSelected));
        ivTabDeliveryBg.setBackgroundResource(R.drawable.btn_submit_order_phone_r);
        tvPayHint.setText(R.string.string_go_site_get_promot);
        ivSiteArrow.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(selectedSiteName)) {
            selectedSiteName = siteNames.get(0);
        }
        tvSiteAddress.setText(selectedSiteName);
        // The id is looked up by name in siteIdMap; a name missing from the map gives null.
        selectedSiteId = siteIdMap.get(selectedSiteName);
    }

    /**
     * Warning dialog shown when the server sets couponTipShow to "1"; confirm continues into the
     * balance check, cancel only closes the dialog.
     */
    private void showCouponTipDialog() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("info", "优惠券金额大于订单中可抵扣商品金额，请谨慎使用！");
            jsonObject.put("", "");
            jsonObject.put("cancle", "");
            String string = jsonObject.toString();
            final ConfirmDialog3 dialog = new ConfirmDialog3(NewSubmitGoodsActivity.this, R.style.mystyle, string);
            dialog.show();
            dialog.setListener(new ConfirmListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    checkBalanceThenSubmit();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_goods;
    }

    /**
     * Resets the shipping area to the add-info state before any data arrives and binds an adapter
     * over the still-empty shared lists.
     */
    @Override
    protected void initData() {
        layoutAddUserInfo.setVisibility(View.VISIBLE);
        layoutSelectAddress.setVisibility(View.GONE);
        layoutShipInfoFilled.setVisibility(View.GONE);
        tvPlanTime.setText("");
        layoutAddressChosen.setVisibility(View.GONE);

        goodsAdapter = new OrderGoodsAdapter2(this, shopGoodsList, goodsPaperList, remarksList, origin);
        listGoods.setAdapter(goodsAdapter);
    }

    /**
     * The prefs are read first; bindViews must come before readIntentExtras and
     * setupRefreshLayout, because both use the bound views.
     */
    @Override
    protected void initView() {
        userPrefs = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        bindViews();
        readIntentExtras();
        setupRefreshLayout();
    }


    /**
     * Wires the click targets not handled in bindViews and attaches the time watcher.
     */
    @Override
    protected void setListeners() {
        btnSubmit.setOnClickListener(this);
        tvPlanTime.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // The submit button starts disabled and is enabled only by a successful load in
        // handleOrderResponse.
        disableSubmitButton();
        // Opens the buyer-detail editor with the current names, using "" for null; orderData must
        // already be loaded.
        layoutAddUserInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NewSubmitGoodsActivity.this, AddGoodsBuyerDetialActivity.class);
                intent.putExtra("userName", orderData.getData().getUserName() == null ? "" : orderData.getData().getUserName());
                intent.putExtra("shipName", orderData.getData().getShipName() == null ? "" : orderData.getData().getShipName());
                startActivity(intent);
            }
        });
        layoutUserInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the platform coupon dialog only when the typed phone equals the registered
                // phone, with null treated as "".
                String regPhone = orderData.getData().getRegPhone() == null ? "" : orderData.getData().getRegPhone();
                String inputPhone = etTakerPhone.getText().toString().trim();
                if (inputPhone.equals(regPhone)) {
                    showPlatCouponDialog(orderData.getData());
                }
            }
        });
        layoutZpGoods.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NewSubmitGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", zpGoods.getGoodsId());
                startActivity(intent);
            }
        });

        // Attached after the other listeners; from then on every text change of tvPlanTime can
        // trigger a reload.
        tvPlanTime.addTextChangedListener(timeWatcher);
    }

    /**
     * Inserts the coupon-warning step when the server asks for it, then continues to the balance
     * check.
     */
    public void confirmSubmit() {
        if (orderData.getData().getCouponTipShow().equals("1")) {
            showCouponTipDialog();
        } else {
            checkBalanceThenSubmit();
        }
    }

    /**
     * Rebuilds the adapter over the shared lists and rewires its callbacks; the adapter's
     * data-refresh callback calls this method again, which rebuilds it from the same lists.
     */
    public void setupGoodsAdapter() {
        goodsAdapter = new OrderGoodsAdapter2(this, shopGoodsList, goodsPaperList, remarksList, origin);
        listGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnDataRefreshListener(new OrderGoodsAdapter2.OnDataRefreshListener() {
            @Override
            public void onDataRefresh() {
                setupGoodsAdapter();
            }
        });
        goodsAdapter.setOnBtnClickListener(new OrderGoodsAdapter2.OnGoodsButtonClickListener() {
            @Override
            public void onGoodsButtonClick(int type, int position, String content) {
                switch (type) {
                    case 1:
                        // invoiceType "1", "2" or "3" opens the invoice screen with that TYPE and
                        // request code 22; any other value shows a not-supported toast.
                        String invoiceType = orderData.getData().getShopGoodsList().get(position).getInvoiceType();
                        if ("3".equals(invoiceType)) {
                            startInvoiceActivity(NewGetInvoiceActivity.class, position, 22, 3);
                        } else if ("1".equals(invoiceType)) {
                            startInvoiceActivity(NewGetInvoiceActivity.class, position, 22, 1);
                        } else if ("2".equals(invoiceType)) {
                            startInvoiceActivity(NewGetInvoiceActivity.class, position, 22, 2);
                        } else {
                            showToast("暂不支持开票");
                        }
                        break;
                    case 2:
                        // Remark edits are stored by shop position and sent as "remarks" on
                        // submit.
                        remarksList.set(position, content);
                        break;
                }
            }
        });
        goodsAdapter.setOnShopGoodsClickListener(new OrderGoodsAdapter2.OnShopGoodsClickListener() {
            @Override
            public void onShopGoodsClick(CheckOrderResponse_284.DataBean.ShopGoodsListBean shopGoodsListBean) {
                // Choosing a shop coupon rewrites the cart JSON and reloads.
                showShopCouponDialog(shopGoodsListBean);
            }
        });
    }

    /**
     * Lists every gift promotion from the last load; the summary row shows only the first one.
     */
    public void showZpTipList() {
        zpListDialog = new ZpDialog(this, zpTipList);
        zpListDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 22 to 24 all deliver invoice data; 25 returns an address id that becomes
        // memberAddrId. onResume runs after this callback, so its reload already uses the new
        // address.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 22:
                    applyInvoiceResult(data);
                    break;
                case 23:
                    applyInvoiceResult(data);
                    break;
                case 24:
                    applyInvoiceResult(data);
                    break;
                case 25:
                    addressData = data.getStringExtra("addressData");
                    DebugLog.logVerbose("address:" + addressData);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // In the cases below, couponTipShown also acts as the pickup-tab state.
        switch (v.getId()) {
            case R.id.rel_site_list:
                if (!couponTipShown) {
                    return;
                }
                // Moves the current site to the front so it is listed first, e.g. [A, B, C] with B
                // chosen becomes [B, A, C].
                if (!TextUtils.isEmpty(selectedSiteName)) {
                    for (int i = 0; i < siteNames.size(); i++) {
                        if (selectedSiteName.equals(siteNames.get(i))) {
                            siteNames.remove(selectedSiteName);
                            siteNames.add(0, selectedSiteName);
                            break;
                        }
                    }
                }
                siteDialog = new CityPickerPopup(NewSubmitGoodsActivity.this, siteNames);
                siteDialog.setOnAddressCListener(new CityPickerPopup.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String site) {
                        selectedSiteName = site;
                        tvSiteAddress.setText(selectedSiteName);
                        selectedSiteId = siteIdMap.get(site);
                    }
                });
                siteDialog.showAtLocation((View) findViewById(R.id.pull_refresh_scroll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_submit_order:
                if (couponTipShown) {
                    // In pickup mode, submit first shows uavRiskNotice in a non-cancelable dialog;
                    // only its confirm button continues to confirmSubmit.
                    confirmDialog = new AlertDialog.Builder(NewSubmitGoodsActivity.this).create();
                    confirmDialog.setCancelable(false);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View view2 = inflater.inflate(R.layout.dialog_session_invalid2, null);
                    TextView tvConfirm = (TextView) view2.findViewById(R.id.tv_confirm);
                    TextView tvCancel = (TextView) view2.findViewById(R.id.tv_cancel);
                    TextView tv=(TextView) view2.findViewById(R.id.tv);
                    tv.setText(uavRiskNotice);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            confirmSubmit();
                        }
                    });
                    confirmDialog.show();
                    Window window = confirmDialog.getWindow();
                    window.setBackgroundDrawable(getResources().getDrawable(R.color.bg_radius_white));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // These margins are raw pixels, not dp.
                    lp.setMargins(80, 400, 80, 300);
                    lp.gravity = Gravity.CENTER;
                    window.setContentView(view2, lp);
                    break;
                }
                confirmSubmit();
                break;
            case R.id.tv_return_order_page1:
                finish();
                break;
            case R.id.tv_plan_time:
                // The time picker opens only when all four lists from the first load are
                // non-empty; the chosen day and time are joined with a space, and that text fires
                // timeWatcher.
                if (dayList.size() > 0 && firstTimeList.size() > 0 && midTimeList.size() > 0 && endTimeList.size() > 0) {
                    addressDialog = new AddressPickerPopup(this, firstTimeList, midTimeList, endTimeList, dayList);
                    addressDialog.setAddresskListener(new AddressPickerPopup.OnAddressSelectedListener() {
                        @Override
                        public void onAddressSelected(String firstTime, String timeD) {
                            tvPlanTime.setText(firstTime + " " + timeD);
                        }
                    });
                    addressDialog.showAtLocation((View) findViewById(R.id.pull_refresh_scroll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.layout_switch_pay:
                // Flips useBalance and records the opposite in balanceUnchecked; e.g. pay "100.50"
                // with balance "30.00" shows 70.50 when on and 100.50 when off. The off text reads
                // orderData directly.
                if (balanceAvailable) {
                    if (useBalance) {
                        balanceUnchecked = true;
                        cbBalance.setChecked(false);
                        tvBalanceLabel.setTextColor(getResources().getColor(R.color.color_app_text_gray));
                        tvPayAmount.setText("" + orderData.getData().getPayPriceOnPage());
                    } else {
                        balanceUnchecked = false;
                        tvPayAmount.setText(
                                "" + new BigDecimal(payPriceOnPage).subtract(new BigDecimal(balanceMoney)));
                        cbBalance.setChecked(true);
                        tvBalanceLabel.setTextColor(getResources().getColor(R.color.ivLoginSelected));
                    }
                    useBalance = !useBalance;
                }
                break;
            case R.id.tv_tab_delivery:
                // Returning to the first tab restores the server site address and clears
                // selectedSiteId.
                if (couponTipShown) {
                    couponTipShown = false;
                    tvTabDelivery.setTextSize(14.0F);
                    tvTabPickup.setTextSize(12.0F);
                    tvTabDelivery.setTextColor(getResources().getColor(R.color.ivLoginSelected));
                    tvTabPickup.setTextColor(getResources().getColor(R.color.color_app_text_gray));
                    ivTabDeliveryBg.setBackgroundResource(R.drawable.btn_submit_order_r);
                    tvPayHint.setText(R.string.string_dine_hall_promot);
                    ivSiteArrow.setVisibility(View.GONE);
                    tvSiteAddress.setText(siteAddr);
                    selectedSiteId = "";

                }
                break;
            case R.id.tv_tab_pickup:
                // Acts only when switching from the other tab, so repeated taps do nothing.
                if (!couponTipShown) {
                    couponTipShown = true;
                    switchToSiteMode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every return to the screen, including from the invoice, address or buyer screens, refetches
     * the order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrderData();
    }

    /**
     * Checks in order: name non-empty, phone non-empty, phone exactly 11 characters after trim,
     * userName and shipName both set, then a take time unless hasMS is "1" or origin is "1". The
     * first failed check shows its toast and stops.
     */
    private void validateAndSubmit() {
        if (tvTakerName.getText().toString().trim().isEmpty()) {
            showToast("取货人不能为空");
            tvTakerName.setText("");
            tvTakerName.requestFocus();
        } else if (etTakerPhone.getText().toString().trim().isEmpty()) {
            showToast("取货号码不能为空");
            etTakerPhone.requestFocus();
            etTakerPhone.setText("");
        } else if (etTakerPhone.getText().toString().trim().length() == 11) {
            if (!TextUtils.isEmpty(orderData.getData().getUserName()) && !TextUtils.isEmpty(orderData.getData().getShipName())) {
                if (tvPlanTime.getText().toString().equals("")) {
                    if (!orderData.getData().getHasMS().equals("1") && !origin.equals("1")) {
                        showToast("请选择取货时间");
                    } else {
                        submitOrder();
                    }
                } else {
                    submitOrder();
                }
            } else {
                showToast("请完善取货人信息");
            }
        } else {
            showToast("手机号码格式错误");
        }
    }

    /**
     * Pairs the disabled state with a grey background until a load succeeds.
     */
    private void disableSubmitButton() {
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.btn_submit_shape_phone_order_disable);
    }

    private void enableSubmitButton() {
        btnSubmit.setEnabled(true);
        btnSubmit.setBackgroundResource(R.drawable.btn_corner_selector);
    }

    /**
     * Looks up the views and wires the tab, site, balance and gift listeners; it must run before
     * any method that touches these fields.
     */
    private void bindViews() {
        layoutSiteList = (RelativeLayout) findViewById(R.id.layout_site_list);
        ivSiteArrow = (ImageView) findViewById(R.id.img_site_right);
        tvPayHint = (TextView) findViewById(R.id.tv_pay_hint);
        tvTabDelivery = (TextView) findViewById(R.id.tv_tab_delivery);
        ivTabDeliveryBg = (ImageView) findViewById(R.id.btn_switch_bg);
        tvTabDelivery.setOnClickListener(this);
        tvTabPickup = (TextView) findViewById(R.id.tv_tab_pickup);
        tvTabPickup.setOnClickListener(this);
        layoutSiteSelector = (RelativeLayout) findViewById(R.id.rel_site_list);
        layoutSiteSelector.setOnClickListener(this);
        pullRefreshScroll = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scroll);
        cbBalance = (CheckBox) findViewById(R.id.cb_switch);
        tvBalanceLabel = (TextView) findViewById(R.id.tv_balance_label);
        tvBalanceMoney = (TextView) findViewById(R.id.tv_bencken_money);
        layoutUserInfo = (LinearLayout) findViewById(R.id.layout_user_info);
        layoutZpGoods = (LinearLayout) findViewById(R.id.layout_zp_goods);
        tvZpGoodsName = (TextView) findViewById(R.id.tv_zp_goods_name);
        layoutOrderBody = (LinearLayout) findViewById(R.id.layout_order_body);
        layoutMsCoupon = (RelativeLayout) findViewById(R.id.rl_for_ms);
        tvPlatCouponLabel = (TextView) findViewById(R.id.tv_zf_youhui_out);
        tvMsHint = (TextView) findViewById(R.id.tv_ms_notify);
        tvPlatCouponAmount = (TextView) findViewById(R.id.tv_zf_youhui_money_out);
        tvPlatCouponCount = (TextView) findViewById(R.id.tv_plat_coupon_count);
        scrollContent = (ScrollView) findViewById(R.id.sv_content);
        tvSiteAddress = (TextView) findViewById(R.id.tv_site_address);
        tvDeliveryPrice = (TextView) findViewById(R.id.tv_send_money);
        tvPayAmount = (TextView) findViewById(R.id.tv_jiesuanjine);
        tvTakerName = (TextView) findViewById(R.id.tv_submitorder_username);
        etTakerPhone = (EditText) findViewById(R.id.tv_submitorder_tel_number);
        btnSubmit = (Button) findViewById(R.id.btn_submit_order);
        tvPlanTime = (TextView) findViewById(R.id.tv_plan_time);
        ivDeliveryArrow = (ImageView) findViewById(R.id.img_submitorder_top_right);
        tvTimeHint = (TextView) findViewById(R.id.tv_get_goods_time);
        tvTotalCoupon = (TextView) findViewById(R.id.tv_total_coupon);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_item_money);
        btnBack = (ImageButton) findViewById(R.id.tv_return_order_page1);
        LinearLayout layoutOrderHead = (LinearLayout) findViewById(R.id.layout_order_head);
        layoutShipInfoFilled = (RelativeLayout) findViewById(R.id.layout_ship_info_filled);
        layoutAddUserInfo = (LinearLayout) findViewById(R.id.layout_add_shipping_info);
        tvShipName = (TextView) findViewById(R.id.tv_shipping_filled);
        layoutOriginSwitch = (LinearLayout) findViewById(R.id.layout_origin_switch);
        listGoods = (MyListView01) findViewById(R.id.lv);
        layoutBalance = (LinearLayout) findViewById(R.id.layout_switch_pay);
        layoutBalance.setOnClickListener(this);
        layoutAddressChosen = (RelativeLayout) findViewById(R.id.layout_get_goods_address_choosed);
        tvExpressName = (TextView) findViewById(R.id.tv_express_info_user_name);
        tvExpressPhone = (TextView) findViewById(R.id.tv_express_info_user_phone);
        tvExpressAddress = (TextView) findViewById(R.id.tv_express_info_user_address);
        ImageView ivExpressArrow = (ImageView) findViewById(R.id.img_express_info_arrow);
        layoutSelectAddress = (LinearLayout) findViewById(R.id.layout_select_address);
        layoutZp = (RelativeLayout) findViewById(R.id.layout_zp);
        tvZpGift = (TextView) findViewById(R.id.tv_gift);
        tvZpTip = (TextView) findViewById(R.id.tv_man);
        btnZpGift = (Button) findViewById(R.id.btn_zenping);
        tvZpMore = (TextView) findViewById(R.id.tv_zp_more);
        tvZpMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showZpTipList();
            }
        });
        // Opens the gift list with the first promotion's case id and tip from the last load.
        btnZpGift.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NewSubmitGoodsActivity.this, MangZengListActivity.class);
                intent.putExtra("isReturnBack", true);
                intent.putExtra("", zpCaseId);
                intent.putExtra("", zpTip);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the current cart and choices to the check-order endpoint. handleOrderResponse applies
     * a successful result; a failure only shows a toast and leaves the last orderData in place.
     */
    private void loadOrderData() {
        JSONObject jsonReq = new JSONObject();
        try {
            // addressData starts empty and is set from the address screen's result.
            jsonReq.put("memberAddrId", TextUtils.isEmpty(addressData) ? "" : addressData);
            jsonReq.put("memberId", Application.getInstance().getChannel());
            jsonReq.put("channelId", "1");
            jsonReq.put("planTakeTime", planTakeTime);
            jsonReq.put("platCouponSnId", platCouponSnId);
            jsonReq.put("siteId", siteId);
            jsonReq.put("origin", origin);
            jsonReq.put("fromCart", fromWhere);
            // shopGoodsListJson must parse as a JSON array; an unparsable value is caught here,
            // and the request then goes out without posCode and the fields after it.
            jsonReq.put("shopGoodsList", new JSONArray(shopGoodsListJson));
            jsonReq.put("posCode", posCode);
            if ("1".equals(oilCouponFlag)) {
                jsonReq.put("oilCouponFlag", oilCouponFlag);
            }
            DebugLog.logVerbose("getOrderData入：" + jsonReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestDelegate delegate = new HttpRequestDelegate();
        delegate.request(jsonReq, ApiConfig.checkOrderUrl(), new ResponseCallback() {
            @Override
            public void onFailed(String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logVerbose("getOrderData:" + response);
                handleOrderResponse(response);
            }
        }, new WaitDialogListener() {
            @Override
            public void dismissWaitDialog() {
                hideLoading();
            }

            @Override
            public void showWaitDialog() {
                showLoading();
            }
        });
    }

    /**
     * Parses the response and acts on its code: "0000" fills the whole screen, 3001 shows a
     * one-time dialog, 3003 and 3004 show a toast and exit after a delay, and any other code shows
     * a toast and closes after one second.
     */
    private void handleOrderResponse(String json) {
        orderData = JsonUtils.fromJson(json, CheckOrderResponse_284.class);
        String respCode = orderData.getCode();
        if (respCode.equals("0000")) {
            String siteAddress = orderData.getData().getSiteAddr();
            tvSiteAddress.setText(siteAddress == null ? "" : siteAddress);
            uavRiskNotice = orderData.getData().getUavRiskNotice();
            // siteAddr keeps the server address so the first tab can restore it.
            siteAddr = siteAddress;
            siteNames.clear();
            defaultPickupTime = this.orderData.getData().getDefaultPickupTime();
            stnList = orderData.getData().getStnSiteList();
            // When the order has station sites, the list row shows and the site names and ids are
            // rebuilt; in pickup mode the selection is reapplied so the tab stays consistent after
            // a reload.
            if (stnList != null && stnList.size() > 0) {
                layoutSiteList.setVisibility(View.VISIBLE);
                layoutSiteSelector.setBackgroundResource(R.drawable.up_down_arrow_r);

                for (CheckOrderResponse_284.DataBean.Stn address : stnList) {
                    siteNames.add(address.getStnName());
                    siteIdMap.put(address.getStnName(), address.getStnId());
                }
                if (couponTipShown) {
                    switchToSiteMode();
                }
            } else {
                layoutSiteSelector.setBackgroundResource(R.drawable.down_arrow_r);
                layoutSiteList.setVisibility(View.GONE);
            }
            if (firstLoad) {
                if (!TextUtils.isEmpty(defaultPickupTime)) {
                    tvPlanTime.setText(defaultPickupTime);
                }
                firstLoad = false;
                firstTimeList = orderData.getData().getFirstTimeList();
                midTimeList = orderData.getData().getMidTimeList();
                endTimeList = orderData.getData().getEndTimeList();
                dayList = orderData.getData().getDayList();
            }

            // For carts from the detail screen, the first cart entry's shopId is replaced with the
            // server's first shop id, so the shopId match in showShopCouponDialog can find it.
            if (fromSmtDetail && !TextUtils.isEmpty(shopGoodsListJson)) {
                try {
                    JSONArray jsonArray2 = new JSONArray(shopGoodsListJson);
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
                    jsonObject2.put("shopId", orderData.getData().getShopGoodsList().get(0).getShopId());
                    shopGoodsListJson = jsonArray2.toString();
                    DebugLog.logVerbose("" + shopGoodsListJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            orderCode = orderData.getData().getOrderCode();
            nonceStr = orderData.getData().getPayToken();
            scrollContent.setVisibility(View.VISIBLE);
            layoutOrderBody.setVisibility(View.VISIBLE);
            // Copies each shop's checked coupon id back into the cart JSON so the next load keeps
            // it; an entry whose couponSnId is already "0" stays "0" whatever the server checked.
            // This assumes the array and the server list share shop order.
            try {
                JSONArray jsonArray2 = new JSONArray(shopGoodsListJson);
                for (int i = 0; i < orderData.getData().getShopGoodsList().size(); i++) {
                    CheckOrderResponse_284.DataBean.ShopGoodsListBean shopGoodsListBean = orderData.getData().getShopGoodsList().get(i);
                    String shopCouponSnId = "";
                    for (int j = 0; j < shopGoodsListBean.getUseList().size(); j++) {
                        if (shopGoodsListBean.getUseList().get(j).getChecked().equals("1")) {
                            shopCouponSnId = shopGoodsListBean.getUseList().get(j).getCouponSnId();
                            break;
                        }
                    }
                    if (((JSONObject) jsonArray2.get(i)).get("couponSnId") != null && ((JSONObject) jsonArray2.get(i)).get("couponSnId").equals("0")) {
                        shopCouponSnId = "0";
                    }
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("couponSnId", shopCouponSnId);
                    ((JSONObject) jsonArray2.get(i)).put("couponSnId", shopCouponSnId);
                }
                shopGoodsListJson = jsonArray2.toString();
            } catch (Exception e) {
            }
            // The invoice maps are created before the list refill and the adapter rebuild, so the
            // adapter sees one entry per shop.
            initInvoiceLists();
            shopGoodsList.clear();
            shopGoodsList.addAll(orderData.getData().getShopGoodsList());
            setupGoodsAdapter();

            String takerName = orderData.getData().getUserName() == null ? "" : orderData.getData().getUserName();
            String shipName = orderData.getData().getShipName() == null ? "" : orderData.getData().getShipName();
            String regPhone = orderData.getData().getRegPhone() == null ? "" : orderData.getData().getRegPhone();
            // The filled summary shows only when shipName, regPhone and userName are all
            // non-empty.
            if (shipName.isEmpty() || regPhone.isEmpty() || takerName.isEmpty()) {
                layoutAddUserInfo.setVisibility(View.VISIBLE);
                layoutShipInfoFilled.setVisibility(View.GONE);
            } else {
                layoutAddUserInfo.setVisibility(View.GONE);
                layoutShipInfoFilled.setVisibility(View.VISIBLE);
            }

            tvShipName.setText(shipName);
            tvTakerName.setText(takerName);
            etTakerPhone.setText(regPhone);
            String canExpressFlag = orderData.getData().getCanExpressFlag();
            String defaultAddressFlag = orderData.getData().getDefaultAddressFlag();
            String canExpressName = orderData.getData().getCanExpressName();
            String canExpressPhone = orderData.getData().getCanExpressPhone();
            String canExpressAddress = orderData.getData().getCanExpressAddress();
            // canExpressFlag "1" hides the site rows and shows either the chosen address
            // (defaultAddressFlag "1") or a row that opens the address manager with request code
            // 25.
            if (canExpressFlag.equals("1")) {
                layoutSiteList.setVisibility(View.GONE);
                layoutShipInfoFilled.setVisibility(View.GONE);
                layoutSiteSelector.setVisibility(View.GONE);
                if (shipName.isEmpty() || regPhone.isEmpty() || takerName.isEmpty()) {
                    layoutAddUserInfo.setVisibility(View.VISIBLE);
                }

                if (defaultAddressFlag.equals("1")) {
                    layoutAddressChosen.setVisibility(View.VISIBLE);
                    layoutSelectAddress.setVisibility(View.GONE);
                } else {
                    layoutAddressChosen.setVisibility(View.GONE);
                    layoutSelectAddress.setVisibility(View.VISIBLE);
                    layoutSelectAddress.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(NewSubmitGoodsActivity.this, AddressManageActivity.class);
                            intent.putExtra("isClickFinish", true);
                            startActivityForResult(intent, 25);
                        }
                    });
                }
            }
            tvExpressName.setText(canExpressName);
            tvExpressPhone.setText(canExpressPhone);
            tvExpressAddress.setText(canExpressAddress);
            layoutAddressChosen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(NewSubmitGoodsActivity.this, AddressManageActivity.class);
                    intent.putExtra("isClickFinish", true);
                    startActivityForResult(intent, 25);
                }
            });
            // Reached only on code "0000", so submit stays disabled until a load succeeds.
            enableSubmitButton();
            updateMsVisibility();
            // A non-empty posCode hides the time row after updateMsVisibility, overriding what
            // that method set when hasMS is not "1".
            if (!TextUtils.isEmpty(posCode)) {
                tvTimeHint.setVisibility(View.GONE);
                tvPlanTime.setVisibility(View.GONE);
            }
            refreshPlatCouponText();
            // A null or empty total delivery price hides both the price and the arrow; otherwise
            // the price shows and the arrow hides.
            if (TextUtils.isEmpty(orderData.getData().getTotalDeliveryPrice())) {
                tvDeliveryPrice.setVisibility(View.GONE);
                ivDeliveryArrow.setVisibility(View.GONE);
            } else if ("".equals(orderData.getData().getTotalDeliveryPrice())) {
                tvDeliveryPrice.setVisibility(View.GONE);
                ivDeliveryArrow.setVisibility(View.VISIBLE);
            } else {
                tvDeliveryPrice.setText("" + orderData.getData().getTotalDeliveryPrice());
                tvDeliveryPrice.setVisibility(View.VISIBLE);
                ivDeliveryArrow.setVisibility(View.GONE);
            }
            tvTotalCoupon.setText("" + orderData.getData().getTotalCouponPrice());
            tvTotalPrice.setText("" + orderData.getData().getTotalPrice());
            // Balance and pay amount are kept as strings for the BigDecimal arithmetic in the
            // toggle and in submitOrder.
            balanceMoney = orderData.getData().getBalanceMoney();
            payPriceOnPage = orderData.getData().getPayPriceOnPage();
            tvBalanceMoney.setText("" + balanceMoney);

            // When the balance row shows, balance is on unless the user turned it off earlier,
            // e.g. pay "58.00" with balance "8.00" shows 50.00. Otherwise balance is forced off
            // and the full price shows.
            if ("1".equals(orderData.getData().getBalanceShowFlag())) {
                balanceAvailable = true;
                if (!balanceUnchecked) {
                    useBalance = true;
                    cbBalance.setChecked(true);
                    tvBalanceLabel.setTextColor(getResources().getColor(R.color.ivLoginSelected));
                    tvPayAmount.setText(
                            "" + new BigDecimal(payPriceOnPage).subtract(new BigDecimal(balanceMoney)));
                } else {
                    useBalance = false;
                    cbBalance.setChecked(false);
                    tvBalanceLabel.setTextColor(getResources().getColor(R.color.color_app_text_gray));
                    tvPayAmount.setText("" + payPriceOnPage);
                }
                tvBalanceLabel.setVisibility(View.VISIBLE);
                layoutBalance.setVisibility(View.VISIBLE);
            } else {
                balanceAvailable = false;
                useBalance = false;
                tvBalanceLabel.setVisibility(View.GONE);
                tvPayAmount.setText("" + payPriceOnPage);
                layoutBalance.setVisibility(View.GONE);
            }

            zpTipList = orderData.getData().getZpTipList();

            // A null list returns here, which also skips the gift-goods section below, so zpGoods
            // keeps its value from the previous load.
            if (zpTipList == null) {
                return;
            }
            if (zpTipList.size() == 0) {
                layoutZp.setVisibility(View.GONE);
            } else {
                layoutZp.setVisibility(View.VISIBLE);
                // Only the first promotion fills the summary; tvZpMore appears when the list has
                // two or more.
                ZpItem zpData = zpTipList.get(0);
                zpCaseId = zpData.getZpCaseId();
                tvZpTip.setText(zpData.getZpTip());
                String zpGiftsStr = zpData.getZpGiftStr();
                zpTip = zpData.getZpTip();
                String chosenGoodsName = zpData.getZpName();

                // With no gift string, the gift button hides and only the chosen name is set;
                // otherwise the gift string is shown, preceded by the name when there is one.
                if (TextUtils.isEmpty(zpGiftsStr)) {
                    btnZpGift.setVisibility(View.GONE);
                    UiUtils.setText(tvZpTip, tvZpGift, "" + chosenGoodsName + "");
                } else {
                    btnZpGift.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(chosenGoodsName)) {
                        UiUtils.setText(tvZpTip, tvZpGift, zpGiftsStr);
                    } else {
                        UiUtils.setText(tvZpTip, tvZpGift,
                                "" + chosenGoodsName + "" + zpGiftsStr);
                    }
                }
                if (zpTipList.size() > 1) {
                    tvZpMore.setVisibility(View.VISIBLE);
                } else {
                    tvZpMore.setVisibility(View.GONE);
                }
            }
            zpGoods = orderData.getData().getZpGoods();
            // The gift-goods row needs a non-null zpGoods with a name; tapping it opens that
            // goods' detail screen.
            if (zpGoods == null || TextUtils.isEmpty(zpGoods.getGoodsName())) {
                layoutZpGoods.setVisibility(View.GONE);
            } else {
                layoutZpGoods.setVisibility(View.VISIBLE);
                tvZpGoodsName.setText(zpGoods.getGoodsName());
            }
        } else if (respCode.equals("3001")) {
            ApiConfig.lastPayUrl = "1";
            // showMsgOnce stays false afterwards, so later 3001 responses on reload show nothing;
            // confirming the dialog closes the screen.
            if (orderData.getMsg() != null && showMsgOnce) {
                showMsgOnce = false;
                showInfoDialog(orderData.getMsg());
            }
        } else if (respCode.equals("3003")) {
            showToast(orderData.getMsg());
            // With origin "1", waits 2 s and goes home through message 3; otherwise closes after 1
            // s through message 4.
            if (origin != null && origin.equals("1")) {
                handler.sendEmptyMessageDelayed(3, 2000L);
            } else {
                handler.sendEmptyMessageDelayed(4, 1000L);
            }
        } else if (respCode.equals("3004")) {
            // Code 3004 also disables the add-buyer row before the same delayed exit.
            layoutAddUserInfo.setEnabled(false);
            showToast(orderData.getMsg());
            if (origin != null && origin.equals("1")) {
                handler.sendEmptyMessageDelayed(3, 2000L);
            } else {
                handler.sendEmptyMessageDelayed(4, 1000L);
            }
        } else {
            showToast(orderData.getMsg());
            handler.sendEmptyMessageDelayed(4, 1000L);
        }
    }

    /**
     * Acts on the submit code: "0000" closes this screen and opens payment-method choice with
     * amount, ids and offline flag; "8888" opens the web payment page; "1111" and "2222" open
     * MerchantBargainingActivity with orderState "1" or "0"; other codes show a toast.
     */
    private void handleSubmitResponse(String jsonStr) {
        OrderSubmitDetial orderSubmitDetial = JsonUtils.fromJson(jsonStr, OrderSubmitDetial.class);
        String respCode = orderSubmitDetial.getCode();
        if (respCode.equals("0000")) {
            finish();
            Intent intent = new Intent(activity, NewPaymentTypeChooseActivity.class);
            intent.putExtra("TotalPayPrice", orderSubmitDetial.getData().getTotalAmt());
            intent.putExtra("orderId", orderSubmitDetial.getData().getOrderId());
            intent.putExtra("orderCode", orderSubmitDetial.getData().getOrderCode());
            intent.putExtra("isOffline", orderSubmitDetial.getData().isOfflinePayAble());
            intent.putExtra("payType", "-1");
            startActivity(intent);
        } else if (respCode.equals("8888")) { // 使用H5页面支付
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("payType", "6");
            // The web-payment price comes from the last check-order load, not from the submit
            // response.
            intent.putExtra("payPrice", orderData.getData().getPayPriceOnPage());
            intent.putExtra("orderCode", orderSubmitDetial.getData().getOrderCode());
            startActivity(intent);
            finish();
        } else if (respCode.equals("1111")) {
            Intent intent = new Intent(activity, MerchantBargainingActivity.class);
            intent.putExtra("orderState", "1");
            startActivity(intent);
            finish();
        } else if (respCode.equals("2222")) {
            Intent intent = new Intent(activity, MerchantBargainingActivity.class);
            intent.putExtra("orderState", "0");
            startActivity(intent);
            finish();
        } else if ("2186".equals(respCode)) {
            showToast(orderSubmitDetial.getMsg());
        } else {
            showToast(orderSubmitDetial.getMsg());
            // Only this branch re-enables the button; code 2186 shows its message without touching
            // it.
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * Stores the invoice screen's result for the shop at position, which defaults to 0, and also
     * keeps the values in the paper fields. The map is replaced, not merged, so a missing extra
     * becomes null.
     */
    public void applyInvoiceResult(Intent SD) {
        int position = SD.getIntExtra("position", 0);
        oldPaperTitle = SD.getStringExtra("OLD_PAPER_TITLE");
        snPaperTitle = SD.getStringExtra("SN_PAPER_TITLE");
        paperType = SD.getStringExtra("PAPER_TYPE");
        paperTitle = SD.getStringExtra("PAPER_TITLE");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("OLD_PAPER_TITLE", oldPaperTitle);
        hashMap.put("SN_PAPER_TITLE", snPaperTitle);
        hashMap.put("PAPER_TYPE", paperType);
        hashMap.put("PAPER_TITLE", paperTitle);
        goodsPaperList.set(position, hashMap);
    }

    /**
     * Opens a dialog for one shop; a choice writes couponSnId into the cart entry with the
     * matching shopId, saves the JSON and reloads. A shopId with no match leaves the JSON
     * unchanged but still reloads.
     */
    private void showShopCouponDialog(CheckOrderResponse_284.DataBean.ShopGoodsListBean shopGoodsListBean) {
        shopCouponDialog = new ShopCouponDialog(this, shopGoodsListBean);
        shopCouponDialog.setListener(new ShopCouponDialog.OnShopCouponSelectedListener() {
            @Override
            public void onCouponSelected(String shopId, String couponSnId) {
                DebugLog.logVerbose("" + shopId + "---couponSnId：" + couponSnId);
                try {
                    JSONArray jsonArray2 = new JSONArray(shopGoodsListJson);
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject2 = jsonArray2.optJSONObject(i);
                        if (jsonObject2.optString("shopId").equals(shopId)) {
                            jsonObject2.put("couponSnId", couponSnId);
                            break;
                        }
                    }
                    shopGoodsListJson = jsonArray2.toString();
                    loadOrderData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shopCouponDialog.show();
    }

    /**
     * A platform coupon choice replaces platCouponSnId, and the reload sends it to the check-order
     * endpoint.
     */
    private void showPlatCouponDialog(CheckOrderResponse_284.DataBean dataBean) {
        platCouponDialog = new PlatCouponDialog(this, dataBean.getPlatUseList(), dataBean.getPlatNotUseList());
        platCouponDialog.setListener(new PlatCouponDialog.OnPlatCouponSelectedListener() {
            @Override
            public void onCouponSelected(String platCouponSnId) {
                NewSubmitGoodsActivity.this.platCouponSnId = platCouponSnId;
                loadOrderData();
            }
        });
        platCouponDialog.show();
    }

    /**
     * The resultCode parameter is used as the request code, 22 from the adapter, which
     * onActivityResult routes to applyInvoiceResult; the shop's current invoice values and TYPE
     * are passed as extras.
     */
    public void startInvoiceActivity(Class<?> cls, int position, int resultCode, int type) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("position", position);
        intent.putExtra("PAPER_TYPE", goodsPaperList.get(position).get("PAPER_TYPE"));
        intent.putExtra("PAPER_TITLE", goodsPaperList.get(position).get("PAPER_TITLE"));
        intent.putExtra("SN_PAPER_TITLE", goodsPaperList.get(position).get("SN_PAPER_TITLE"));
        intent.putExtra("OLD_PAPER_TITLE", goodsPaperList.get(position).get("OLD_PAPER_TITLE"));
        DebugLog.logVerbose("startActivityForResultInvoice：PAPER_TYPE" + goodsPaperList
                .get(position).get("PAPER_TYPE") + "-PAPER_TITLE："
                + goodsPaperList.get(position).get("PAPER_TITLE")
                + "-SN_PAPER_TITLE：" + goodsPaperList.get(position).get("SN_PAPER_TITLE")
                + "-OLD_PAPER_TITLE：" + goodsPaperList.get(position).get("OLD_PAPER_TITLE"));
        intent.putExtra("TYPE", type);
        startActivityForResult(intent, resultCode);
    }

    /**
     * Info dialog used for code 3001; confirm closes this screen, cancel only dismisses the
     * dialog.
     */
    private void showInfoDialog(String info) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("info", info);
            jsonObject.put("", "");
            jsonObject.put("cancle", "");
            String string = jsonObject.toString();
            final ConfirmDialog4 dialog = new ConfirmDialog4(NewSubmitGoodsActivity.this, R.style.mystyle, string);
            dialog.show();
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                public void onCancel() {
                    dialog.dismiss();
                }

                public void onConfirm() {
                    dialog.dismiss();
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The double parameter is only shown in the dialog; the signature below uses the string field
     * balanceMoney instead.
     */
    public void showBalanceDialog(double balanceMoney) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "");
            jsonObject.put("info", "" + balanceMoney);
            jsonObject.put("", "");
            jsonObject.put("cancle", "");
            jsonObject.put("memberId", "" + ((Application) getApplication()).getChannel());
            String string = jsonObject.toString();
            final BalancePayDialog dialog = new BalancePayDialog(NewSubmitGoodsActivity.this, R.style.mystyle, string);
            dialog.show();
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                public void onCancel() {
                    dialog.dismiss();
                }

                public void onConfirm() {
                    // Confirm proceeds only when ApiConfig.lastTimeStamp has exactly six
                    // characters; otherwise a toast shows and the dialog stays open.
                    if (ApiConfig.lastTimeStamp.length() == 6) {
                        dialog.dismiss();
                        String encryptString = null;
                        try {
                            // The sign is the MD5 of balance, channel, order code and nonce in
                            // that order, followed by "&key=" and the MD5 of lastTimeStamp. It
                            // must be set before validateAndSubmit, because submitOrder sends it.
                            encryptString = NewSubmitGoodsActivity.this.balanceMoney
                                    + ""
                                    + Application.getInstance().getChannel()
                                    + ""
                                    + orderCode
                                    + ""
                                    + nonceStr
                                    + "&key="
                                    + Md5Util2.md5(ApiConfig.lastTimeStamp);
                            encryptedSign = Md5Util2.md5(encryptString);
                            DebugLog.logVerbose("" + encryptedSign);
                            validateAndSubmit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
