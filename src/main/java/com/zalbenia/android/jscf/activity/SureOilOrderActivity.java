/*
 * Confirms an oil order before payment. loadOrderDetail posts the goods JSON from the intent, with
 * the site, pay type, ship name, phone and coupon IDs, to the detail endpoint, then fills prices,
 * ship info, the goods list and coupon hints from the reply. submitOrder posts the order from
 * those values. On success it either opens a payment-choice screen or calls requestPayment, which
 * opens a web payment page. Coupon choice is shared with NewFuleTicketSelectActivity through its
 * static fields: selected indexes are strings where "-1" means none. resetCouponSelection rebuilds
 * those fields from couponIds, onResume turns them back into couponIds and reloads, and onDestroy
 * clears them.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.OilCouponAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonOilOrderDetailHttpResponse;
import com.zalbenia.android.jscf.response.OilItemHttpResponse;
import com.zalbenia.android.jscf.response.OrderSubmitDetial;
import com.zalbenia.android.jscf.response.SelectFuleSelectVo;
import com.zalbenia.android.jscf.response.SureOrderVo;
import com.zalbenia.android.jscf.response.couponSnAccessVo;
import com.zalbenia.android.jscf.response.couponSnFXListVo;
import com.zalbenia.android.jscf.response.couponSnMSListVo;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.DateTimeSelector;
import com.zalbenia.android.jscf.view.MyListView;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import lib.ui.framework.model.annotation.ViewInject;
import com.zalbenia.android.jscf.utils.UiUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SureOilOrderActivity extends MyBaseActionBarActivity implements View.OnClickListener
{
    @ViewInject(name = "et_name") private EditText nameEdit;
    @ViewInject(name = "et_my_phone") private EditText myPhoneEdit;
    @ViewInject(name = "et_beizhu") private EditText remarkEdit;
    @ViewInject(name = "et_ship_name") private EditText shipNameEdit;
    @ViewInject(name = "et_text") private EditText inputEdit;
    @ViewInject(name = "tv_usedBag") private TextView usedBagText;
    @ViewInject(name = "ll_usedRedBag") private LinearLayout usedRedBagLayout;
    @ViewInject(name = "ll_haveInfo") private LinearLayout haveInfoLayout;
    @ViewInject(name = "rl_noInfo") private RelativeLayout noInfoLayout;
    @ViewInject(name = "tv_shipNo") private TextView shipNameText;
    @ViewInject(name = "tv_siteName") private TextView siteNameText;
    @ViewInject(name = "tv_useName") private TextView useNameText;
    @ViewInject(name = "tv_useBag") private TextView useBagText;
    @ViewInject(name = "tv_phoneNumber") private TextView phoneNumberText;
    @ViewInject(name = "tv_shop_name") private TextView shopNameText;
    @ViewInject(name = "tv_msgTips") private TextView msgTipsText;
    @ViewInject(name = "tv_canUseBag") private TextView canUseBagText;
    @ViewInject(name = "listOil") private MyListView oilListView;
    @ViewInject(name = "tv_add_oil_mod") private TextView addOilModeText;
    @ViewInject(name = "tv_send_oil_price") private TextView sendPriceText;
    @ViewInject(name = "tv_total_price") private TextView totalPriceText;
    @ViewInject(name = "tvPaytypeName") private TextView payTypeNameText;
    @ViewInject(name = "tvRealPrise") private TextView realPriceText;
    @ViewInject(name = "tv_allready_youhui") private TextView alreadyDiscountText;
    @ViewInject(name = "llGo2SelectInvoiceActivity") private LinearLayout invoiceLayout;
    @ViewInject(name = "rlDateSelecter") private RelativeLayout dateSelectLayout;
    @ViewInject(name = "tvDisplayDate") private EditText dateEdit;
    @ViewInject(name = "text01") private TextView payTab1Text;
    @ViewInject(name = "text02") private TextView payTab2Text;
    @ViewInject(name = "img_selected01") private ImageView selected01Image;
    @ViewInject(name = "img_selected02") private ImageView selected02Image;
    @ViewInject(name = "btnBack") private ImageButton backButton;
    @ViewInject(name = "btnBuy") private Button buyButton;
    @ViewInject(name = "llAddOilMode") private LinearLayout addOilModeLayout;
    @ViewInject(name = "llZhifuFangshiItem") private LinearLayout payTypeItemLayout;
    @ViewInject(name = "tvJIanTou") private TextView arrowText;
    @ViewInject(name = "tvShengTip") private TextView shengTipText;
    @ViewInject(name = "llSelectPayType") private LinearLayout payTypeLayout;
    private PopupWindow popupWindow;
    private String snMsg = "";//无券提示
    /**
     * Coupon total from the last successful detail reply; a value of "0" shows the "not selected"
     * hint instead of usedBagText.
     */
    private String couponTotal = "";
    /**
     * Online-pay discount from the last reply; exactly "0.00" hides the tip line.
     */
    private String onlinePayMinus = "";
    /**
     * Goods price before discounts from the last reply; sent as totalPrice in both delivery modes.
     */
    private String totalPrice = "";
    private String totalPriceWithSend;
    private String realPrice = "";//实付不含送油费
    private String siteName;
    private String siteId;
    /**
     * "0" marks a load where the server's best coupons have not been applied yet. "" asks for no
     * coupons. Any other value is a comma list of coupon IDs sent as couponSnId.
     */
    private String couponIds = "0";//券号id
    /**
     * Server time formatted as "yyyy年MM月dd日 HH:mm" in GMT+8. It stays null until a detail load
     * succeeds, and the date picker checks for that.
     */
    private String planTakeTime;
    private String realPriceOnPage;
    /**
     * Amount payable including the delivery fee, used when deliveryMode is not "0".
     */
    private String realPriceWithSend = "";
    private ToastUtil toastView;
    /**
     * "1" opens the payment-choice screen after submit. "0" goes straight to requestPayment. The
     * value is also sent to the detail endpoint, so switching tabs reloads prices.
     */
    private String payType = "1";
    ArrayList<HashMap<String, Object>> goodsList;
    /**
     * Server time plus 60 seconds, in milliseconds, handed to DateTimeSelector as its time bound.
     */
    private long expireTimeMillis;
    private String currentTime;
    /**
     * Goods parameters as a JSON object string from the intent; the string "0" means no spec was
     * chosen and no load is made.
     */
    String goodsJson;
    OilCouponAdapter oilAdapter;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Latest successful detail reply, passed serialized to the coupon picker; it starts as an
     * empty response object.
     */
    private CommonOilOrderDetailHttpResponse orderDetailResponse = new CommonOilOrderDetailHttpResponse();
    private LinearLayout ticketSelectLayout;
    private boolean firstLoad = true;
    /**
     * Set when the ship-info screen is opened and cleared when the coupon picker opens. In
     * onResume with no coupon selected, true reloads while keeping couponIds.
     */
    private boolean returningFromCoupon = false;
    /**
     * True while couponIds is still the "0" marker. onResume then keeps the marker instead of
     * clearing the coupons.
     */
    private boolean firstCouponLoad = true;
    private boolean couponEnabled = true;//券使用标识符，无法使用券时提交不携带券信息
    /**
     * These three lists are replaced by each successful reply and are the source
     * resetCouponSelection uses to rebuild the picker's select lists.
     */
    private ArrayList<couponSnFXListVo> fxCouponList = new ArrayList<>();
    private ArrayList<couponSnMSListVo> msCouponList = new ArrayList<>();
    private ArrayList<couponSnAccessVo> ycCouponList = new ArrayList<>();
    private String shipName = "";
    private String sendPrice;
    /**
     * "0" means refuelling at the service area; any other value means delivery to dockName with
     * the delivery price.
     */
    String deliveryMode = "0";//送油方式
    String dockName = "";//码头名称
    private String regPhone = "";
    private String userName = "";
    private String accessSnCount;
    private String hasMinus;

    @Override protected int getLayoutId()
    {
        return R.layout.activity_sure_oil_order;
    }

    /**
     * The goodsJson extra must be present, because a missing extra makes equals throw before any
     * request is made.
     */
    @Override protected void initData()
    {
        goodsJson = getIntent().getStringExtra("goodsJson");
        siteId = getIntent().getStringExtra("currentSelectSiteId");
        siteName = getIntent().getStringExtra("currentSelectSiteName");

        addOilModeText.setText("停靠服务区加油【" + siteName + "】");
        // The string "0" only shows a toast, so the screen keeps its empty layout and nothing is
        // loaded.
        if (goodsJson.equals("0") )
        {
            showToast("没有选择规格");
        }
        else
            loadOrderDetail(goodsJson);

    }

    /**
     * Each call resets the previous ToastUtil instance before showing a new one for 1000 ms.
     */
    private void showToast(String txit)
    {
        if (toastView != null)
        {
            toastView.reset();
        }

        toastView = ToastUtil.show(this, txit, 1000);
        ToastUtil.cancel();
    }


    @Override protected void initView()
    {
        // ticketSelectLayout is found here by id rather than injected, and initListener attaches
        // its click handler.
        ticketSelectLayout= (LinearLayout) findViewById(R.id.ll_toBest);
        goodsList = new ArrayList<>();

        // The adapter keeps the goodsList reference, so loadOrderDetail must refill this same list
        // in place and then notify.
        oilAdapter = new OilCouponAdapter(this, goodsList);
        oilListView.setAdapter(oilAdapter);
        // refreshScrollView is assigned only inside setupScrollViewHeight, so initListener needs
        // this call to have run first.
        setupScrollViewHeight();
    }
    @Override protected void initListener()
    {
        buyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addOilModeLayout.setOnClickListener(this);
        dateSelectLayout.setOnClickListener(this);
        dateEdit.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        payTypeLayout.setOnClickListener(this);
        payTab1Text.setOnClickListener(this);
        payTab2Text.setOnClickListener(this);

        // The pull is marked complete at once. The intent extras are then read again and the
        // detail is reloaded with the same "0" check as initData.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                refreshScrollView.onRefreshComplete();
                goodsJson = getIntent().getStringExtra("goodsJson");
                siteId = getIntent().getStringExtra("currentSelectSiteId");
                siteName = getIntent().getStringExtra("currentSelectSiteName");

                addOilModeText.setText("停靠服务区加油【" + siteName + "】");

                if (goodsJson.equals("0"))
                {
                    showToast("没有选择规格");
                }
                else
                    loadOrderDetail(goodsJson);
            }

        });
        // Opens the coupon picker with the last reply. The picker's three select lists and
        // selectedCodeIds are then emptied, but its selected indexes are left as they are.
        ticketSelectLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Application ap = Application.getInstance();
                ap.getAppUserId();
                Intent intent = new Intent(SureOilOrderActivity.this, NewFuleTicketSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("returnDates", orderDetailResponse);
                intent.putExtras(bundle);
                startActivity(intent);
                NewFuleTicketSelectActivity.selectedCodeIds = "";
                // Coupons are allowed on submit again, and the ship-info reload path in onResume
                // is dropped.
                couponEnabled = true;
                returningFromCoupon = false;
                if (!NewFuleTicketSelectActivity.ycSelectVos.isEmpty())
                    NewFuleTicketSelectActivity.ycSelectVos.clear();
                if (!NewFuleTicketSelectActivity.fxSelectVos.isEmpty())
                    NewFuleTicketSelectActivity.fxSelectVos.clear();
                if (!NewFuleTicketSelectActivity.msSelectVos.isEmpty())
                    NewFuleTicketSelectActivity.msSelectVos.clear();
            }
        });
        // This view is enabled only after a successful detail load. The flags make onResume reload
        // and keep couponIds when the user comes back with no coupon selected.
        noInfoLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                firstCouponLoad = false;
                returningFromCoupon =true;
                Intent intent = new Intent(SureOilOrderActivity.this, AddShipInfoActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("shipName", shipName);
                startActivity(intent);
            }
        });
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.btnBuy:
            {
                // userName and shipName come from the last detail reply, not from the edit fields,
                // so the user must have stored ship info on the server before buying.
                if (userName.isEmpty() || shipName.isEmpty())
                {
                    showToast("请完善船只信息！");
                }
                else
                {
                    submitOrder();
                }
            }

            break;

            case R.id.btnBack:
                finish();
                break;

            // Toggles the pay-type list and flips the arrow to match its new visibility.
            case R.id.llSelectPayType:
            {
                if (payTypeItemLayout.isShown())
                {
                    LogUtils2.DebugLog.logVerbose("-------------------");
                    payTypeItemLayout.setVisibility(View.GONE);
                    arrowText.setBackgroundResource(R.drawable.ic_arrow_down_small);
                }
                else
                {
                    LogUtils2.DebugLog.logVerbose("=================");
                    payTypeItemLayout.setVisibility(View.VISIBLE);
                    arrowText.setBackgroundResource(R.drawable.ic_arrow_up_small);
                }
            }
            break;


            case R.id.tvDisplayDate:
                // Taps on the date text are forwarded so they open the same selector.
                dateSelectLayout.performClick();
                break;

            case R.id.rlDateSelecter:
                // planTakeTime is set only by a successful detail load; without it the
                // network-error toast shows instead of the picker.
                if (planTakeTime != null)
                {
                    if (dateEdit.getText().toString().trim().isEmpty())
                    {
                        new DateTimeSelector(SureOilOrderActivity.this, dateEdit.getText().toString().trim(), expireTimeMillis).showDialog(dateEdit);
                    }
                    else
                    {
                        new DateTimeSelector(SureOilOrderActivity.this, dateEdit.getText().toString().trim(), expireTimeMillis).showDialog(dateEdit);
                    }
                }
                else
                    showToast(getResources().getString(R.string.net_err));
                break;

            // The invoice screen is expected to leave its result in ApiConfig.lastRoomId, which
            // submitOrder sends as paperHead.
            case R.id.llGo2SelectInvoiceActivity:
                startActivity(new Intent(SureOilOrderActivity.this, SelectInvoiceActivity.class));
                break;

            // The delivery choice comes back to onActivityResult as request 999.
            case R.id.llAddOilMode:
            {
                Intent intent = new Intent(SureOilOrderActivity.this, SelecteAddOilModeActivity.class);
                intent.putExtra("jiayoufangshi", deliveryMode);
                intent.putExtra("zhandianmingchen", dockName);
                intent.putExtra("currentSelectSiteName", siteName);
                intent.putExtra("sendPrice", sendPrice);
                startActivityForResult(intent, 999);
            }
            break;

            case R.id.text01:
                // The tab is highlighted before the duplicate check, so a repeated tap re-applies
                // the same look and only shows a toast.
                selectPayTab(payTab1Text, selected01Image);

                if (payType.equals("1"))
                    showToast("不要重复点击");
                else
                {
                    payType = "1";
                    // payType is part of the detail request, so the reload fetches prices for the
                    // new payment method.
                    loadOrderDetail(goodsJson);
                }
                break;

            case R.id.text02:
                // Same flow as the first tab, for payType "0".
                selectPayTab(payTab2Text, selected02Image);
                if (payType.equals("0"))
                    showToast("不要重复点击");
                else
                {
                    payType = "0";

                    loadOrderDetail(goodsJson);
                }
                break;
            default:
                break;

        }

    }


    /**
     * 设置 scrollview 的高度
     */
    private void setupScrollViewHeight()
    {
        // The PullToRefreshScrollView is looked up here and its height is fixed so it fills the
        // space below a 50 dp bar and the status bar.
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scrollview);

        ViewGroup.LayoutParams params = refreshScrollView.getLayoutParams();
        // When the view has no layout params yet, match-parent LinearLayout params are created so
        // the height can still be set.
        if (params == null)
        {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LogUtils2.DebugLog.logVerbose("-----------------");
        }

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // With a 1920 px display, a density of 3 (so 50 dp is 150 px) and a 72 px status bar, the
        // height is 1920 - 150 - 72 = 1698 px.
        params.height = wm.getDefaultDisplay().getHeight() - UiUtils.dip2px(this, 50.0F) - getStatusBarHeight();
        LogUtils2.DebugLog.logVerbose("-1      " + wm.getDefaultDisplay().getHeight() + "   " + UiUtils.dip2px(SureOilOrderActivity.this, 50.0F));
        refreshScrollView.setLayoutParams(params);
        refreshScrollView.setVerticalScrollBarEnabled(false);
        refreshScrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

    }


    /**
     * Reads the status bar height through reflection on com.android.internal.R$dimen. Any
     * exception leaves the result at 0, so the scroll height then subtracts nothing for it.
     */
    private int getStatusBarHeight()
    {
        int result = 0;
        try
        {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 提交订单
     */
    private void submitOrder()
    {
        // The loading dialog is dismissed in both response callbacks.
        showDialog();
        String dangqianPrice = "";
        String paypage_price = "";
        // Both modes send the same totalPrice; only the paid amount switches between realPrice and
        // realPriceWithSend.
        if (deliveryMode.equals("0"))
        {
            dangqianPrice = totalPrice;
            paypage_price = realPrice;
        }
        else
        {
            dangqianPrice = totalPrice;
            paypage_price = realPriceWithSend;
        }
        payType.equals("0");

        JSONObject jsons = new JSONObject();

        try
        {
            // memberId is taken from Application.getChannel, the same source loadOrderDetail uses.
            jsons.put("memberId", Application.getInstance().getChannel());
            jsons.put("channel", "1");
            jsons.put("orderType", "1");
            jsons.put("shipName", shipNameText.getText().toString());
            jsons.put("takerName", useNameText.getText().toString());
            jsons.put("takerTel", phoneNumberText.getText().toString());
            // The 年 and 月 markers become "-" and 日 is removed, so "2024年01月02日 10:30" becomes
            // "2024-01-02 10:30". The time picked in dateEdit is sent. When none is picked,
            // planTakeTime is sent and must already be set by a successful detail load, or this
            // line throws.
            jsons.put("planTakeTime", (dateEdit.getText().toString().trim().isEmpty() ? planTakeTime : dateEdit.getText().toString().trim()).replace("年", "-").replace("月", "-").replace("日", ""));
            jsons.put("partPay", "0");
            // The body always sends payType "0"; the payType field only decides which screen
            // follows a successful submit.
            jsons.put("payType", "0");

            // Thousands separators are stripped, so "1,234.50" is sent as "1234.50".
            jsons.put("totalPrice", dangqianPrice.replaceAll(",", ""));
            jsons.put("realPrice", paypage_price.replaceAll(",", ""));
            jsons.put("deliverAmt", "0");
            jsons.put("paperType", "0");
            jsons.put("paperHead", ApiConfig.lastRoomId);
            jsons.put("remarks", remarkEdit.getText().toString());
            jsons.put("isDelivery", "0");
            jsons.put("dock", dockName);
            jsons.put("siteId", siteId);
            jsons.put("shopId", "2");
            // A YC coupon is sent as the single object pay11 with its amount rounded to two places
            // HALF_UP, so "12.345" becomes "12.35". The stored index must be inside ycSelectVos,
            // and couponEnabled false drops every coupon from the body.
            if (!NewFuleTicketSelectActivity.selectedYcIndex.equals("-1") && couponEnabled)
            {
                int q = Integer.valueOf(NewFuleTicketSelectActivity.selectedYcIndex);

                JSONObject jobs = new JSONObject();
                jobs.put("amt", new BigDecimal(NewFuleTicketSelectActivity.ycSelectVos.get(q).getAmount()).setScale(2, RoundingMode.HALF_UP).toString());
                jobs.put("ext", NewFuleTicketSelectActivity.ycSelectVos.get(q).getSnCode());
                jsons.put("pay11", jobs);
            }

            // The FX coupon goes in pay12 as a one-element array, built the same way as pay11.
            if (!NewFuleTicketSelectActivity.selectedFxIndex.equals("-1") && couponEnabled)
            {
                JSONArray array = new JSONArray();

                int q = Integer.valueOf(NewFuleTicketSelectActivity.selectedFxIndex);
                JSONObject jobs = new JSONObject();
                jobs.put("amt", new BigDecimal(NewFuleTicketSelectActivity.fxSelectVos.get(q).getAmount()).setScale(2, RoundingMode.HALF_UP).toString());
                jobs.put("ext", NewFuleTicketSelectActivity.fxSelectVos.get(q).getSnCode());
                array.put(jobs);
                jsons.put("pay12", array);
            }
            // selectedMsIndex only decides whether pay13 is sent. Every position in
            // selectedMsPositions becomes one array entry, so several MS coupons can go together.
            if (!NewFuleTicketSelectActivity.selectedMsIndex.equals("-1") && couponEnabled)
            {
                JSONArray array = new JSONArray();
                for (int i = 0; i < NewFuleTicketSelectActivity.selectedMsPositions.size(); i++)
                {
                    JSONObject jobs = new JSONObject();
                    jobs.put("amt", new BigDecimal(NewFuleTicketSelectActivity.msSelectVos.get(NewFuleTicketSelectActivity.selectedMsPositions.get(i)).getAmount()).setScale(2, RoundingMode.HALF_UP).toString());
                    jobs.put("ext", NewFuleTicketSelectActivity.msSelectVos.get(NewFuleTicketSelectActivity.selectedMsPositions.get(i)).getSnCode());
                    array.put(jobs);
                }
                jsons.put("pay13", array);
            }

            // Each goods map was built by loadOrderDetail. appPrice is cast to String and stripped
            // of commas, and the other values are sent as stored.
            JSONArray array1 = new JSONArray();
            for (int i = 0; i < goodsList.size(); i++)
            {
                JSONObject jobis = new JSONObject();
                jobis.put("goodId", goodsList.get(i).get("goodsId"));
                jobis.put("goodType", goodsList.get(i).get("goodsType"));
                jobis.put("nums", goodsList.get(i).get("num"));
                jobis.put("actPrice", ((String)goodsList.get(i).get("appPrice")).replaceAll(",",""));
                jobis.put("hasDrum", goodsList.get(i).get("withDrum"));
                array1.put(jobis);
            }
            jsons.put("goods", array1);

        }
        catch (JSONException e)
        {

            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsons.toString() + "        -----");


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSubmitOilOrderUrl(), jsons, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject json)
            {
                LogUtils2.DebugLog.logVerbose(json.toString() + "        -----");
                OrderSubmitDetial orderSubmit = JsonUtils.fromJson(json.toString(), OrderSubmitDetial.class);
                String code = orderSubmit.getCode();
                dismissDialog();
                // "0000" is the success code. The screen finishes and the invoice heading is
                // cleared so the next order starts without it.
                if (code.equals("0000"))
                {
                    finish();
                    ApiConfig.lastRoomId = "";
                    // For payType "1" the payment-choice screen receives the server total without
                    // commas and payType "-1". Otherwise payment is requested directly for the new
                    // order.
                    if (payType.equals("1"))
                    {

                        Intent intent = new Intent(SureOilOrderActivity.this, OilPaymentTypeChooseActivity.class);
                        intent.putExtra("TotalPayPrice", orderSubmit.getData().getTotalAmt().replaceAll(",", ""));
                        intent.putExtra("orderId", orderSubmit.getData().getOrderId());
                        intent.putExtra("orderCode", orderSubmit.getData().getOrderCode());
                        intent.putExtra("isOffline", orderSubmit.getData().isOfflinePayAble());
                        intent.putExtra("payType", "-1");
                        intent.putExtra("isOilOOther", "oil");
                        startActivity(intent);
                    }
                    else
                    {
                        requestPayment(orderSubmit.getData().getOrderId());

                    }
                }
                else
                {
                    // Any other code shows the server message and keeps the screen open.
                    showToast(orderSubmit.getMsg());
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                dismissDialog();
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
            }
        }) {
            // All three requests send the same JSON Accept and Content-Type headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * 再次初始化券选中位置
     */
    protected void resetCouponSelection()
    {
        // The shared coupon state is emptied first, so the rebuild below starts from no selection.
        if (!NewFuleTicketSelectActivity.ycSelectVos.isEmpty())
            NewFuleTicketSelectActivity.ycSelectVos.clear();
        if (!NewFuleTicketSelectActivity.fxSelectVos.isEmpty())
            NewFuleTicketSelectActivity.fxSelectVos.clear();
        if (!NewFuleTicketSelectActivity.msSelectVos.isEmpty())
            NewFuleTicketSelectActivity.msSelectVos.clear();
        if (!NewFuleTicketSelectActivity.selectedMsPositions.isEmpty())
            NewFuleTicketSelectActivity.selectedMsPositions.clear();
        NewFuleTicketSelectActivity.selectedMsIndex = "-1";
        NewFuleTicketSelectActivity.selectedFxIndex = "-1";
        NewFuleTicketSelectActivity.selectedYcIndex = "-1";

        LogUtils2.Logger2.log("再次初始化券号", couponIds);
        // An empty couponIds skips the rebuild and leaves every selected index at "-1".
        if (!couponIds.isEmpty())
        {
            // The FX, YC and MS select lists are filled only while they are empty, so several IDs
            // in couponIds do not add any coupon twice.
            String[] selectedCodeId = couponIds.split(",");
            for (int i = 0; i < selectedCodeId.length; i++)
            {
                String couponCode = selectedCodeId[i];
                //初始化方券位置
                if (!fxCouponList.isEmpty())
                {
                    // The last list entry whose ID matches the coupon code wins. The auto-select
                    // flags set on mismatches are all put back to false at the end of the method.
                    for (int q = 0; q < fxCouponList.size(); q++)
                    {
                        if (couponCode.equals(fxCouponList.get(q).getCouponSnId()))
                        {
                            NewFuleTicketSelectActivity.selectedFxIndex = String.valueOf(q);
                        }
                        else
                            NewFuleTicketSelectActivity.fxAutoSelect = true;

                    }

                    //初始化券方数组
                    if (NewFuleTicketSelectActivity.fxSelectVos.isEmpty())
                    for (int d = 0; d < fxCouponList.size(); d++)
                    {
                        SelectFuleSelectVo vo = new SelectFuleSelectVo();
                        vo.setSnCode(fxCouponList.get(d).getSnCode());
                        vo.setAmount(fxCouponList.get(d).getAmount());
                        vo.setIsSelect("0");
                        vo.setSnCodeID(fxCouponList.get(d).getCouponSnId());
                        NewFuleTicketSelectActivity.fxSelectVos.add(vo);
                    }
                }

                if (!ycCouponList.isEmpty())
                {
                    //初始化优惠券位置
                    for (int q = 0; q < ycCouponList.size(); q++)
                    {
                        if (couponCode.equals(ycCouponList.get(q).getCouponSnId()))
                            NewFuleTicketSelectActivity.selectedYcIndex = String.valueOf(q);
                        else
                            NewFuleTicketSelectActivity.ycAutoSelect = true;
                    }
                    if (NewFuleTicketSelectActivity.ycSelectVos.isEmpty())
                    for (int d = 0; d < ycCouponList.size(); d++)
                    {
                        SelectFuleSelectVo vo = new SelectFuleSelectVo();
                        vo.setSnCode(ycCouponList.get(d).getSnCode());
                        vo.setAmount(ycCouponList.get(d).getAmount());
                        vo.setIsSelect("0");
                        vo.setSnCodeID(ycCouponList.get(d).getCouponSnId());
                        NewFuleTicketSelectActivity.ycSelectVos.add(vo);
                    }
                }

                if (!msCouponList.isEmpty())
                {
                    if (NewFuleTicketSelectActivity.msSelectVos.isEmpty())
                    {
                        for (int d = 0; d < msCouponList.size(); d++)
                        {
                            SelectFuleSelectVo vo = new SelectFuleSelectVo();
                            vo.setSnCode(msCouponList.get(d).getSnCode());
                            vo.setAmount(msCouponList.get(d).getAmount());
                            vo.setIsSelect("0");
                            vo.setSnCodeID(msCouponList.get(d).getCouponSnId());
                            NewFuleTicketSelectActivity.msSelectVos.add(vo);
                        }
                    }
                    //初始化满赠券位置集合
                    for (int q = 0; q < msCouponList.size(); q++)
                    {
                        if (couponCode.equals(msCouponList.get(q).getCouponSnId()))
                        {
                            NewFuleTicketSelectActivity.selectedMsPositions.add(q);
                            NewFuleTicketSelectActivity.selectedMsIndex = String.valueOf(q);
                        }
                        else
                            NewFuleTicketSelectActivity.msAutoSelect = true;
                    }

                }

            }
        }
        else
        {
            // Re-applies the "-1" values the method already set at its start.
            NewFuleTicketSelectActivity.selectedMsIndex = "-1";
            NewFuleTicketSelectActivity.selectedFxIndex = "-1";
            NewFuleTicketSelectActivity.selectedYcIndex = "-1";
        }
        LogUtils2.Logger2.log("选中位置", NewFuleTicketSelectActivity.selectedMsIndex + NewFuleTicketSelectActivity.selectedFxIndex + NewFuleTicketSelectActivity.selectedYcIndex);


        // The auto-select flags always end false, whatever the loops above set.
        NewFuleTicketSelectActivity.msAutoSelect = false;
        NewFuleTicketSelectActivity.ycAutoSelect = false;
        NewFuleTicketSelectActivity.fxAutoSelect = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request 999 with a data intent updates the delivery mode and display.
        if (requestCode == 999 && data != null)
        {
            // The result must carry both extras, because a missing jiayoufangshi makes the equals
            // below throw.
            deliveryMode = data.getStringExtra("jiayoufangshi");
            dockName = data.getStringExtra("zhandianmingchen");
            // Only the labels and the paid amount change here, using prices from the last load; no
            // new request is made.
            if (deliveryMode.equals("0"))
            {
                sendPriceText.setVisibility(View.GONE);
                addOilModeText.setText("停靠服务区加油【" + siteName + "】");
                totalPriceText.setText("油品原价：¥" + totalPrice);
                realPriceText.setText("¥" + realPrice);

            }
            else
            {
                sendPriceText.setVisibility(View.VISIBLE);
                addOilModeText.setText("送油至码头【" + dockName + "】");
                totalPriceText.setText("油品原价：¥" + totalPrice);
                // Delivery mode shows realPriceWithSend and reveals the delivery-fee line that
                // loadOrderDetail filled.
                realPriceText.setText("¥" + realPriceWithSend);

            }
        }

    }

    @Override
    protected void onDestroy()
    {
        // The coupon state lives in static fields of the picker, so it is cleared here so the next
        // order screen starts with no coupon chosen.
        NewFuleTicketSelectActivity.selectedYcIndex = "-1";
        NewFuleTicketSelectActivity.selectedMsIndex = "-1";
        NewFuleTicketSelectActivity.selectedFxIndex = "-1";
        NewFuleTicketSelectActivity.ycSelectVos.clear();
        NewFuleTicketSelectActivity.selectedCodeIds = "";
        couponTotal = "";
        shipName = "";
        snMsg = "";
        // couponIds goes back to the "0" first-load marker.
        couponIds = "0";
        if (!NewFuleTicketSelectActivity.selectedMsPositions.isEmpty())
            NewFuleTicketSelectActivity.selectedMsPositions.clear();
        if (!NewFuleTicketSelectActivity.fxSelectVos.isEmpty())
            NewFuleTicketSelectActivity.fxSelectVos.clear();
        if (!NewFuleTicketSelectActivity.msSelectVos.isEmpty())
            NewFuleTicketSelectActivity.msSelectVos.clear();
        if (!NewFuleTicketSelectActivity.ycSelectVos.isEmpty())
            NewFuleTicketSelectActivity.ycSelectVos.clear();

        super.onDestroy();

    }
    /**
     * Back dismisses the popup if one is showing, otherwise it finishes. The method returns false
     * for every key, back included.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
            else
                finish();
        }

        return false;
    }
    @Override protected void onResume()
    {
        // All three "-1" values mean the picker left no coupon selected. The branch then depends
        // on where the user is returning from.
        if (NewFuleTicketSelectActivity.selectedYcIndex.equals("-1") && NewFuleTicketSelectActivity.selectedMsIndex.equals("-1") && NewFuleTicketSelectActivity.selectedFxIndex.equals("-1"))
        {
            // Returning from the ship-info screen reloads with the current couponIds and shows the
            // previous couponTotal until the reply arrives.
            if (returningFromCoupon)
            {
                returningFromCoupon = false;
                loadOrderDetail(goodsJson);
                useBagText.setVisibility(View.GONE);
                usedRedBagLayout.setVisibility(View.VISIBLE);
                usedBagText.setText(couponTotal);
            }
            else if (firstCouponLoad)
            {
                firstCouponLoad = false;
                couponIds ="0";
            }
            else
            {
                couponIds = "";
                couponEnabled = false;
                loadOrderDetail(goodsJson);
            }
        }
        else
        {
            // Each selected index is turned into that coupon's ID from the matching select list;
            // the indexes must be inside those lists.
            String yc = "";
            String fx = "";
            String ms = "";
            if (!NewFuleTicketSelectActivity.selectedYcIndex.equals("-1"))
            {
                int q = Integer.valueOf(NewFuleTicketSelectActivity.selectedYcIndex);

                yc = NewFuleTicketSelectActivity.ycSelectVos.get(q).getSnCodeID();
            }

            if (!NewFuleTicketSelectActivity.selectedFxIndex.equals("-1"))
            {
                int w = Integer.valueOf(NewFuleTicketSelectActivity.selectedFxIndex);

                fx = NewFuleTicketSelectActivity.fxSelectVos.get(w).getSnCodeID();
            }
            if (!NewFuleTicketSelectActivity.selectedMsIndex.equals("-1"))
            {
                int s = Integer.valueOf(NewFuleTicketSelectActivity.selectedMsIndex);
                ms = NewFuleTicketSelectActivity.msSelectVos.get(s).getSnCodeID();
            }
            // The list is built in the order MS, YC, FX, with a comma after MS and YC only. MS "7"
            // and YC "9" with no FX give "7,9,".
            StringBuffer sb = new StringBuffer();
            if (!NewFuleTicketSelectActivity.selectedMsIndex.equals("-1"))
                sb.append(ms + ",");
            if (!NewFuleTicketSelectActivity.selectedYcIndex.equals("-1"))
                sb.append(yc + ",");
            if (!NewFuleTicketSelectActivity.selectedFxIndex.equals("-1"))
                sb.append(fx);

            couponIds = sb.toString();
            // The reload sends these IDs, and its reply then replaces couponIds with the server's
            // best array.
            loadOrderDetail(goodsJson);
            useBagText.setVisibility(View.GONE);
            usedRedBagLayout.setVisibility(View.VISIBLE);
            usedBagText.setText(couponTotal);
        }

        super.onResume();
    }


    /**
     * 去支付
     */
    private void requestPayment(String orderid)
    {
        showDialog();
        JSONObject jsonList = new JSONObject();
        try
        {
            if (payType.equals("0"))
            {
                jsonList.put("payType", "4");
            }
            else if (payType.equals("1"))
            {
                jsonList.put("payType", "3");
            }
            jsonList.put("orderId", orderid);
            jsonList.put("memberId", Application.getInstance().getChannel());
        }

        catch (JSONException e)
        {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(jsonList.toString());


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getOrderPayUrl(), jsonList, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject json)
            {
                LogUtils2.DebugLog.logVerbose(json.toString() + "        -----");
                SureOrderVo sureOrder = JsonUtils.fromJson(json.toString(), SureOrderVo.class);
                String code = sureOrder.getCode();
                dismissDialog();
                // On success the web payment page opens with payType "4" and this screen finishes.
                // A failure shows the server message and also finishes.
                if (code.equals("0000"))
                {
                    Intent intent = new Intent(SureOilOrderActivity.this, WebActivity.class);
                    intent.putExtra("payPrice", sureOrder.getData().getTotalAmt());
                    intent.putExtra("orderCode", sureOrder.getData().getOrderCode());
                    intent.putExtra("payType", "4");
                    startActivity(intent);
                    finish();
                }
                else
                {
                    showToast(sureOrder.getMsg());
                    finish();
                }
                // Both the local dialog and the DialogManager loading dialog are dismissed on
                // every response path.
                DialogManager.dismissLoadingDialog();
            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                dismissDialog();
                showToast(getResources().getString(R.string.net_err));
                DialogManager.dismissLoadingDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };


        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * 加载订单详情
     *
     * @param url 商品参数的 JSON 字符串
     */
    public void loadOrderDetail(String url)
    {
        // The ship-info view stays disabled until a reply succeeds, so it cannot be opened while
        // prices are loading.
        msgTipsText.setVisibility(View.VISIBLE);
        canUseBagText.setVisibility(View.VISIBLE);
        noInfoLayout.setEnabled(false);
        showDialog();
        JSONObject jsonRequest = null;
        try
        {
            // url must parse as a JSON object. Otherwise jsonRequest stays null and the remove
            // call below throws.
            jsonRequest = new JSONObject(url);
            jsonRequest.put("siteId", siteId);
            jsonRequest.put("memberId", Application.getInstance().getChannel());
            jsonRequest.put("payType", payType);
            jsonRequest.put("channelId", "1");
            // Phone and ship name come from the screen's current fields, so edits made before a
            // reload reach the server.
            jsonRequest.put("phone", myPhoneEdit.getText().toString().trim());
            jsonRequest.put("shipName", shipNameText.getText().toString().trim());
            jsonRequest.put("couponSnId", couponIds);
            SharedPreferences sharedPreferencesUserInfo = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            // App type 0 sends an empty signature. Otherwise signUuid is ApiConfig.hashSign over
            // the user id, the stored "st" and "uuid" values and the channel, with "uuid" also
            // sent as tokenUuid.
            if (((Application) getApplication()).getAppType() == 0)
            {
                jsonRequest.put("signMemberId", "0");
                jsonRequest.put("signPhone", "");
                jsonRequest.put("signUuid", "");
                jsonRequest.put("tokenUuid", "");

            }
            else
            {
                jsonRequest.put("signMemberId", ((Application) getApplication()).getChannel());
                jsonRequest.put("signPhone", ((Application) getApplication()).getAppUserId());
                jsonRequest.put("signUuid", ApiConfig.hashSign(((Application) getApplication()).getAppUserId(), sharedPreferencesUserInfo.getString("st", ""), sharedPreferencesUserInfo.getString("uuid", ""), "" + ((Application) getApplication()).getChannel()));
                jsonRequest.put("tokenUuid", sharedPreferencesUserInfo.getString("uuid", ""));
            }
        }
        catch (JSONException e)
        {
            LogUtils2.DebugLog.logVerbose(e.getMessage() + "   ----json err");
            e.printStackTrace();
        }


        // 签名和令牌不写入日志
        Object signUuid = jsonRequest.remove("signUuid");
        Object tokenUuid = jsonRequest.remove("tokenUuid");
        // putOpt puts the two values back after logging; a null value is skipped, leaving that key
        // out.
        LogUtils2.DebugLog.logVerbose(jsonRequest.toString() + "   ===");
        try
        {
            jsonRequest.putOpt("signUuid", signUuid);
            jsonRequest.putOpt("tokenUuid", tokenUuid);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getOilOrderDetailUrl(), jsonRequest, new Response.Listener<JSONObject>()
        {
            @SuppressLint("SimpleDateFormat") @Override
            public void onResponse(JSONObject json)
            {
                LogUtils2.DebugLog.logVerbose(json.toString() + "        -----");
                CommonOilOrderDetailHttpResponse oilComDetailResponse = JsonUtils.fromJson(json.toString(), CommonOilOrderDetailHttpResponse.class);
                String code = oilComDetailResponse.getCode();
                dismissDialog();
                // Only "0000" updates the screen. "2186" logs out, and any other code just shows
                // the message.
                if (code.equals("0000"))
                {
                    String siteNameText1 = oilComDetailResponse.getData().getSiteAddr();
                    siteNameText.setText(siteNameText1 == null ? "" : siteNameText1);
                    noInfoLayout.setEnabled(true);
                    msgTipsText.setVisibility(View.VISIBLE);
                    canUseBagText.setVisibility(View.VISIBLE);
                    //用于传递给券包 界面
                    orderDetailResponse = oilComDetailResponse;
                    couponTotal = oilComDetailResponse.getData().getCouponTotal();
                    hasMinus = oilComDetailResponse.getData().getHasMinus();
                    totalPrice = oilComDetailResponse.getData().getTotalPrice();
                    sendPrice = oilComDetailResponse.getData().getSendPrice();
                    totalPriceWithSend = oilComDetailResponse.getData().getTotalPriceWithSend();
                    currentTime = oilComDetailResponse.getData().getCurrentTime();
                    // currentTime is in seconds: "100" gives an expiry of (100 + 60) × 1000 =
                    // 160000 ms, and planTakeTime is built from the unshifted value.
                    expireTimeMillis = (Long.parseLong(currentTime) + 60) * 1000;
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date currentDate = new Date(Long.parseLong(currentTime) * 1000);
                    Date currentDate2 = new Date((Long.parseLong(currentTime) + 60) * 1000);
                    sdf1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    sdf2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    // The GMT+8 pattern matches the 年/月/日 replacement in submitOrder, which turns
                    // this text back into "yyyy-MM-dd HH:mm".
                    planTakeTime = sdf1.format(currentDate);
                    sdf2.format(currentDate2);
                    LogUtils2.DebugLog.logVerbose(planTakeTime + "         ------------------currentDate");
                    snMsg = oilComDetailResponse.getData().getSnMsg();
                    realPriceWithSend = oilComDetailResponse.getData().getRealPriceWithSend();
                    realPrice = oilComDetailResponse.getData().getRealPrice();
                    shopNameText.setText(oilComDetailResponse.getData().getShopName());
                    regPhone = oilComDetailResponse.getData().getRegPhone();
                    userName = oilComDetailResponse.getData().getUserName();
                    if (firstLoad)
                    {
                        shipName = oilComDetailResponse.getData().getShipName();
                        firstLoad = false;
                    }
                    else
                        shipName = oilComDetailResponse.getData().getShipName();

                    // Both shipName and userName must be non-empty to show the filled-in block;
                    // otherwise the prompt that opens the ship-info screen is shown.
                    if (shipName.isEmpty() || userName.isEmpty())
                    {
                        noInfoLayout.setVisibility(View.VISIBLE);
                        haveInfoLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        noInfoLayout.setVisibility(View.GONE);
                        haveInfoLayout.setVisibility(View.VISIBLE);
                    }

                    shipNameText.setText(shipName);
                    phoneNumberText.setText(regPhone);
                    useNameText.setText(userName);

                    accessSnCount = oilComDetailResponse.getData().getAccessSnCount();
                    canUseBagText.setText(oilComDetailResponse.getData().getAccessSnCount());
                    // accessSnCount must be numeric or parsing throws. Zero turns off coupons for
                    // submit, but the picker row stays clickable.
                    if (Integer.valueOf(oilComDetailResponse.getData().getAccessSnCount()) > 0)
                    {
                        ticketSelectLayout.setEnabled(true);
                        couponEnabled = true;
                        if (NewFuleTicketSelectActivity.selectedYcIndex.equals("-1"))
                            useBagText.setText("未选择");
                    }
                    else
                    {
                        couponEnabled = false;
                        ticketSelectLayout.setEnabled(true);
                        // With no usable coupons, a non-null snMsg hides the count and the
                        // used-coupon row and shows the message, or blank text when snMsg is
                        // empty.
                        if (oilComDetailResponse.getData().getSnMsg() != null)
                        {
                            msgTipsText.setVisibility(View.GONE);
                            canUseBagText.setVisibility(View.GONE);
                            usedRedBagLayout.setVisibility(View.GONE);
                            useBagText.setVisibility(View.VISIBLE);
                            if (snMsg.isEmpty())
                                useBagText.setText("");
                            else
                                useBagText.setText("" + snMsg);
                        }

                    }

                    LinkedList<OilItemHttpResponse> responses = oilComDetailResponse.getData().getList();

                    // The list is cleared in place rather than replaced, because the adapter holds
                    // this reference.
                    if (goodsList != null && goodsList.size() > 0) goodsList.clear();

                    for (int i = 0; i < responses.size(); i++)
                    {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("image", responses.get(i).getBigPic());
                        map.put("oilName", responses.get(i).getGoodsName());
                        map.put("goodsId", responses.get(i).getGoodsId());
                        map.put("num", responses.get(i).getNum());
                        map.put("appPrice", responses.get(i).getAppPrice());
                        map.put("goodsType", responses.get(i).getGoodsType());
                        map.put("afterCouponPrice", responses.get(i).getAfterCouponPrice());
                        map.put("withDrum", responses.get(i).getWithDrum());
                        goodsList.add(map);
                    }
                    oilAdapter.notifyDataSetChanged();

                    sendPriceText.setText("送油运费：+¥" + oilComDetailResponse.getData().getSendPrice());
                    String dangqianPrice = "";
                    String paypage_price = "";
                    // The paid amount is chosen by delivery mode only for later use by
                    // onActivityResult and submit, while the label below always shows
                    // getRealPriceOnPage.
                    if (deliveryMode.equals("0"))
                    {
                        dangqianPrice = totalPrice;
                        paypage_price = realPrice;
                    }
                    else
                    {
                        dangqianPrice = totalPrice;
                        paypage_price = realPriceWithSend;
                    }

                    totalPriceText.setText("油品原价：¥" + dangqianPrice);
                    alreadyDiscountText.setText("-¥" + oilComDetailResponse.getData().getHasMinus());
                    realPriceText.setText("¥" + oilComDetailResponse.getData().getRealPriceOnPage());
                    realPriceOnPage = oilComDetailResponse.getData().getRealPriceOnPage();

                    // Each edit field is filled from the reply only while it is empty, so text the
                    // user has typed is kept across reloads.
                    if (shipNameEdit.getText().toString().length() <= 0)
                    {
                        shipNameEdit.setText(oilComDetailResponse.getData().getShipName());
                        shipNameEdit.setSelection(shipNameEdit.getText().toString().length());
                    }
                    if (myPhoneEdit.getText().toString().length() <= 0)
                    {
                        myPhoneEdit.setText(oilComDetailResponse.getData().getRegPhone());
                        myPhoneEdit.setSelection(myPhoneEdit.getText().toString().length());
                    }
                    if (nameEdit.getText().toString().length() <= 0)
                    {
                        nameEdit.setText(oilComDetailResponse.getData().getUserName());
                        nameEdit.setSelection(nameEdit.getText().toString().length());
                    }

                    //线上支付立减
                    onlinePayMinus = oilComDetailResponse.getData().getOnlinePayMinus();
                    //如果立减是0.00 就不显示
                    if (onlinePayMinus.equals("0.00"))
                    {
                        shengTipText.setVisibility(View.GONE);
                    }
                    else
                    {
                        shengTipText.setVisibility(View.VISIBLE);
                        shengTipText.setText("线上支付立减" + onlinePayMinus + "元");
                    }

                    // A couponTotal other than "0" shows the applied amount; "0" shows snMsg, or
                    // "未选择" when snMsg is empty.
                    if (!couponTotal.equals("0"))
                    {
                        useBagText.setVisibility(View.GONE);
                        usedRedBagLayout.setVisibility(View.VISIBLE);
                        usedBagText.setText(couponTotal);
                    }
                    else
                    {
                        useBagText.setVisibility(View.VISIBLE);
                        usedRedBagLayout.setVisibility(View.GONE);
                        if (snMsg.isEmpty())
                            useBagText.setText("未选择");
                        else
                            useBagText.setText("" + snMsg);
                    }

                    // The coupon lists must be replaced before resetCouponSelection runs, because
                    // it matches IDs against them.
                    fxCouponList = oilComDetailResponse.getData().getCouponSn().getCouponSnFX().getList();
                    ycCouponList = oilComDetailResponse.getData().getCouponSn().getCouponSnYC().getList();
                    msCouponList = oilComDetailResponse.getData().getCouponSn().getCouponSnMS().getList();

                    // When couponIds is not "0", it is overwritten with the server's best coupon
                    // array and the picker state is rebuilt from it. An explicitly chosen set is
                    // therefore replaced by whatever the server returns as best.
                    if (couponIds.equals("0"))
                        firstCouponLoad = true;
                    else
                    {
                        //再次初始化券
                        couponIds = oilComDetailResponse.getData().getBestCouponArray();
                        resetCouponSelection();
                        LogUtils2.Logger2.log("券号", couponIds);
                    }

                    LogUtils2.Logger2.log("券号", couponIds+firstCouponLoad);

                    // Only on a "0" load does this apply the best array. firstCouponLoad was just
                    // set true, so a non-empty array such as "5,8" becomes couponIds and is
                    // selected in the picker state, without another request.
                    if (!oilComDetailResponse.getData().getBestCouponArray().isEmpty() && couponIds.equals("0") && firstCouponLoad)
                    {
                        firstCouponLoad = false;
                        couponIds = oilComDetailResponse.getData().getBestCouponArray();
                        couponEnabled = true;
                        //再次初始化券
                        resetCouponSelection();
                        LogUtils2.Logger2.log("券号", couponIds);
                    }

                }
                else if (code.equals("2186"))
                {
                    showToast(oilComDetailResponse.getMsg());
                    // Code "2186" shows the message and sends the user to login through
                    // CacheUtils.
                    CacheUtils.logoutToLogin(SureOilOrderActivity.this, (Application) getApplication());
                }
                else
                    showToast(oilComDetailResponse.getMsg());
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                dismissDialog();
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
                // After a network error, coupons are left out of any submit and the ship-info view
                // stays disabled.
                couponEnabled = false;
                noInfoLayout.setEnabled(false);

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * @param selectTextView 选中的支付方式文本
     * @param selectImageView 选择的子容器，单选框
     */
    private void selectPayTab(TextView selectTextView, ImageView selectImageView)
    {
        // Both tabs are reset to the normal look before the chosen one is highlighted, so exactly
        // one shows as selected.
        payTab1Text.setBackgroundResource(R.drawable.bg_pay_tab_normal);
        payTab2Text.setBackgroundResource(R.drawable.bg_pay_tab_normal);
        payTab1Text.setTextColor(Color.parseColor("#000000"));
        payTab2Text.setTextColor(Color.parseColor("#000000"));
        selected01Image.setVisibility(View.GONE);
        selected02Image.setVisibility(View.GONE);

        selectTextView.setBackgroundResource(R.drawable.bg_select_text_selected);
        selectTextView.setTextColor(Color.parseColor("#FF4E00"));
        selectImageView.setVisibility(View.VISIBLE);

        // The summary label copies the chosen tab's text.
        payTypeNameText.setText(selectTextView.getText().toString());

    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isTouchOutsideView(View v, MotionEvent event)
    {
        // Only a focused EditText can count as touched outside; any other view returns false, so
        // the keyboard is left alone.
        if ((null != v) && (v instanceof EditText))
        {

            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // A view at (20, 300) sized 400×80 counts as touched inside when 20 < x < 420 and 300
            // < y < 380. Points exactly on an edge count as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom)
            {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(IBinder token)
    {
        // A null token is skipped, so a view without a window does nothing here.
        if (token != null)
        {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 点击当前输入框以外的区域时隐藏键盘，并在船名或手机号输入框失去焦点时重新加载订单
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Only the first touch of a gesture is checked, so a drag does not trigger repeated
        // reloads.
        if (MotionEvent.ACTION_DOWN == event.getAction())
        {
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, event))
            {
                hideKeyboard(v.getWindowToken());

                // Both branches do the same thing: a tap outside while the ship-name edit has
                // focus reloads the detail so its name is sent.
                if (!shipName.isEmpty())
                {
                    if (shipNameEdit.isFocused())
                    loadOrderDetail(goodsJson);
                }
                else
                {
                    if (shipNameEdit.isFocused())
                    loadOrderDetail(goodsJson);
                }

                // The phone edit triggers a reload only when it is focused and not blank.
                if (!myPhoneEdit.getText().toString().trim().isEmpty())
                {
                    if (myPhoneEdit.isFocused())
                    loadOrderDetail(goodsJson);
                }

                // Focus then moves to inputEdit, so the edit that triggered a reload is no longer
                // focused on the next tap and at most one reload happens per tap.
                inputEdit.requestFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

}
