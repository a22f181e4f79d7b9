/*
 * Confirms a purchase order before payment. It posts the order id, the chosen coupon id and a site
 * id to a check endpoint, and fills the goods list, station list, pickup details, coupon row and
 * prices from the reply. It then posts a confirm request and opens a payment screen. Coupon choice
 * is shared with ToSelectRedBagActivity through its static resultSelection and selectedRedBags:
 * this screen fills the list on first load, reads the chosen index in onResume and resets both in
 * onDestroy. The pay button works only after a check reply has set dataLoaded.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.zalbenia.android.jscf.adapter.PurGoodsAdapter;
import com.zalbenia.android.jscf.adapter.PurSiteAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.PurGoodsList;
import com.zalbenia.android.jscf.response.PurSiteList;
import com.zalbenia.android.jscf.response.SelectRedBagVo;
import com.zalbenia.android.jscf.response.ShopDetialVo;
import com.zalbenia.android.jscf.response.SnAccessList;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.zalbenia.android.jscf.utils.UiUtils;
import lib.ui.framework.model.annotation.ViewInject;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseOrderSureActivity extends MyBaseActionBarActivity{

    @ViewInject(name = "btn_back")
    private ImageButton btnBack;

    @ViewInject(name = "tv_payPrice")
    private TextView tvPayPrice;//需支付的总金额

    @ViewInject(name = "rl_noInfo")
    private RelativeLayout rlNoInfo;//暂无取货人信息

    @ViewInject(name = "rl_useRedBug")
    private RelativeLayout rlUseRedBag;//选择非油券
    @ViewInject(name = "ll_haveInfo")
    private LinearLayout llHaveInfo;

    @ViewInject(name = "tv_useName")
    private TextView tvUseName;//用户名

    @ViewInject(name = "tv_shipName")
    private TextView tvShipName;

    @ViewInject(name = "tv_phoneNumber")
    private EditText etPhoneNumber;//联系方式

    @ViewInject(name = "btn_purchasePay")
    private Button btnPurchasePay;//支付按钮

    @ViewInject(name =  "tv_canUseBag")
    private TextView tvCanUseBag;//可用非油券数量

    @ViewInject(name = "tv_useBag")
    private TextView tvUseBag;//未使用非油券提示

    @ViewInject(name = "tv_usedBag")
    private TextView tvUsedBag;//已使用非油券金额

    @ViewInject(name = "img")
    private ImageView imgNoCoupon;//是否没有可用非油券标识

    @ViewInject(name = "ll_usedRedBag")
    private LinearLayout llUsedRedBag;//已使用非油券

    @ViewInject(name = "tv_allPrice")
    private TextView tvAllPrice;//总计



    @ViewInject(name = "myList")
    private MyListView01 goodsListView;//商品列表

    @ViewInject(name = "stopSiteList")
    private MyListView01 stopSiteListView;//加油站列表

    private ToastUtil toast;
    private PullToRefreshScrollView refreshScrollView;

    //参数
    private String shipName,userName,regPhone,couponSnId = "0",orderId = "0";
    /**
     * Count of usable coupons as a string from the check reply; "0" selects the no-coupon branch
     * of the response handler.
     */
    private String accessSnCount = "0";

    //是否获取到数据
    private boolean dataLoaded = false;
    //优惠券是否可用(总计)
    private boolean couponUsable = false;
    /**
     * Stays true until a reply arrives with at least one usable coupon. Until then every reply
     * reloads the station list and onResume sends "0" rather than "" as couponSnId.
     */
    private boolean firstLoad = true;
    /**
     * goodsList is replaced with a new adapter on every successful reply, siteList only while
     * firstLoad is true.
     */
    private ArrayList<PurGoodsList> goodsList = new ArrayList<>();//商品列表
    private ArrayList<PurSiteList> siteList = new ArrayList<PurSiteList>();//加油站列表
    private ArrayList<SnAccessList> snAccessList = new ArrayList<>();//返回优惠券列表
    /**
     * Last successful check reply. Payment extras are read from it, and it is passed whole to the
     * coupon selector.
     */
    private ShopDetialVo shopDetail = new ShopDetialVo();
    private PurGoodsAdapter goodsAdapter;
    private PurSiteAdapter siteAdapter;

    /**
     * siteId starts as "2", is replaced by ApiConfig.clientType in initData and changes on a
     * station click. Only the confirm request sends it; the check request always sends
     * ApiConfig.clientType. currentTime is the server time from the last check, echoed back on
     * confirm.
     */
    private String siteId = "2", currentTime = "0";

    //选中加油站角标
    public static int currentSiteIndex = 0;
    private String snCode ="0";
    /**
     * 显示提示
     */
    private void showToast(String msg) {
        // Resets any earlier toast so a new message replaces it instead of queuing behind it.
        if(toast != null)
            toast.reset();
        toast = ToastUtil.show(this, msg, 1000);
        ToastUtil.cancel();
    }

    @Override
    protected void initData() {

        // Replaces the default "0"; the check and confirm requests send this value.
        orderId = getIntent().getStringExtra("orderId");
        siteId = ApiConfig.clientType;

    }

    @Override
    protected void initView() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_order_sure;
    }


    @Override
    public void onDestroy(){

        // Clears the shared selection so the next order starts with no coupon. Without the clear,
        // the first-load copy of coupons would append to a list still holding this order's
        // entries.
        ToSelectRedBagActivity.resultSelection = "-1";
        ToSelectRedBagActivity.selectedRedBags.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {


        // "-1" means no coupon chosen. Otherwise resultSelection is an index into selectedRedBags;
        // for example "2" takes the third entry's id, amount and code, shows the amount and
        // rechecks so prices include it.
        if(!ToSelectRedBagActivity.resultSelection.equals("-1")){

            int indexs = Integer.valueOf(ToSelectRedBagActivity.resultSelection);

            couponSnId = ToSelectRedBagActivity.selectedRedBags.get(indexs).getSnCodeID();

            String couponPrice = ToSelectRedBagActivity.selectedRedBags.get(indexs).getAmount();
            snCode = ToSelectRedBagActivity.selectedRedBags.get(indexs).getSnCode();

            llUsedRedBag.setVisibility(View.VISIBLE);
            tvUseBag.setVisibility(View.GONE);
            tvUsedBag.setText(couponPrice);

            loadOrderInfo();

        }else{

            // No coupon: hide the used-coupon row. The first request sends "0" and later ones send
            // "" as couponSnId.
            llUsedRedBag.setVisibility(View.GONE);
            tvUseBag.setVisibility(View.VISIBLE);

            if(firstLoad){

                couponSnId = "0";

            }else
            {
                couponSnId = "";
            }

            snCode = "";

            // Both branches reload, so returning from the buyer-details or coupon screen refetches
            // the order.
            loadOrderInfo();
        }

        DialogManager.dismissLoadingDialog();

        super.onResume();
    }


    /**
     * 加载订单信息
     */
    private void loadOrderInfo() {

        DialogManager.showLoadingDialog(PurchaseOrderSureActivity.this)
                .show();

        // Body of the check request: order, coupon id and site.
        JSONObject jsObjRequest = new JSONObject();
        try {
            jsObjRequest.put("purOrderId",orderId);
            jsObjRequest.put("couponSnId",couponSnId);
            jsObjRequest.put("siteId",ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(jsObjRequest.toString()+"   ----");

        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.purCheckOrderUrl(), jsObjRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                        final ShopDetialVo shopDetialVo = JsonUtils.fromJson(response.toString(), ShopDetialVo.class);
                        // "0000" is the success code; any other code shows the server message and
                        // leaves the pay button disabled.
                        if (shopDetialVo.getCode().equals("0000")) {
                            goodsList = shopDetialVo.getData().getList();
                            goodsAdapter = new PurGoodsAdapter(PurchaseOrderSureActivity.this,goodsList);
                            goodsListView.setAdapter(goodsAdapter);


                            // Station list and its default index are taken only while firstLoad is
                            // true, so a later reload does not reset a station the user clicked.
                            if (firstLoad) {
                                siteList = shopDetialVo.getData().getSites();

                                // No break in this loop, so if several sites match siteId, the
                                // last one wins. With no match, the previous index is kept.
                                for (int i = 0; i < siteList.size(); i++) {
                                    String goodsSiteId = siteList.get(i).getSiteId();
                                    if (siteId.equals(goodsSiteId)) {
                                        currentSiteIndex = i;
                                    }

                                }


                                siteAdapter = new PurSiteAdapter(PurchaseOrderSureActivity.this, siteList);
                                stopSiteListView.setAdapter(siteAdapter);
                            }

                                dataLoaded = true;

                                shopDetail =shopDetialVo;


                                shipName = shopDetialVo.getData().getShipName();
                                userName = shopDetialVo.getData().getUserName();
                                regPhone = shopDetialVo.getData().getRegPhone();

                                // Null names become "" so the isEmpty checks here and in the pay
                                // button listener can run on them.
                                if (shipName == null) {
                                    shipName = "";
                                }
                                if (regPhone == null) {
                                    regPhone = "";
                                }
                                if(userName == null){
                                   userName = "";
                                }

                                currentTime = shopDetialVo.getData().getCurrentTime();

                                // Any missing detail shows the "no info" row, which opens
                                // AddGoodsBuyerDetialActivity; its return triggers onResume and a
                                // reload.
                                if (regPhone.isEmpty() || userName.isEmpty() || shipName.isEmpty()) {
                                    rlNoInfo.setVisibility(View.VISIBLE);
                                    llHaveInfo.setVisibility(View.GONE);


                                } else {
                                    rlNoInfo.setVisibility(View.GONE);
                                    llHaveInfo.setVisibility(View.VISIBLE);
                                    tvShipName.setText(shipName);
                                    tvUseName.setText(userName);
                                    etPhoneNumber.setText(regPhone);
                                }



                                accessSnCount = shopDetialVo.getData().getAccessSnCount();

                                tvCanUseBag.setText(accessSnCount+"");
                                // Both prices pass through formatPrice, for example "1234.5" shows
                                // as "总计：¥ 1,234.50".
                                tvAllPrice.setText("总计：¥ "+formatPrice(shopDetialVo.getData().getTotalPrice()));
                                tvPayPrice.setText("需支付：¥ "+formatPrice(shopDetialVo.getData().getPayPrice()));

                                // Only "1" allows opening the coupon selector; any other value
                                // leaves the click handler inert.
                                if(shopDetialVo.getData().getCouponIsUsable().equals("1")){

                                    couponUsable = true;
                                }else{

                                    couponUsable = false;
                                }

                                if(!accessSnCount.equals("0")){

                                   // First reply with coupons: preselect the first one and copy
                                   // the whole access list into the shared selectedRedBags, all
                                   // marked unselected, so the selector and onResume can index
                                   // into it.
                                   if(firstLoad){

                                       firstLoad = false;
                                       // Keeps the pay button off and triggers the recheck below.
                                       // Because firstLoad is now false, that second reply skips
                                       // this block and sets dataLoaded true, so exactly one extra
                                       // request is made.
                                       dataLoaded = false;
                                       //默认选中第一个
                                       ToSelectRedBagActivity.resultSelection = "0";

                                       int indexZero = Integer.valueOf("0");

                                       couponSnId = shopDetialVo.getData()
                                               .getCouponSnAccessList().get(indexZero).getCouponSnId();

                                       String price = shopDetialVo.getData()
                                               .getCouponSnAccessList().get(indexZero).getAmount();

                                       snCode = shopDetialVo.getData()
                                               .getCouponSnAccessList().get(indexZero).getSnCode();

                                       // For example, three coupons give three SelectRedBagVo
                                       // entries at indices 0 to 2. resultSelection "0" makes the
                                       // next onResume reuse entry 0.
                                       snAccessList = shopDetialVo.getData().getCouponSnAccessList();

                                       for(int i =0; i<snAccessList.size();i++){

                                           SelectRedBagVo selectRedBagVo = new SelectRedBagVo();
                                           selectRedBagVo.setSnCode(snAccessList.get(i).getSnCode());
                                           selectRedBagVo.setAmount(snAccessList.get(i).getAmount());
                                           selectRedBagVo.setIsSelect("0");
                                           selectRedBagVo.setSnCodeID(snAccessList.get(i).getCouponSnId());

                                           ToSelectRedBagActivity.selectedRedBags.add(selectRedBagVo);


                                       }

                                       llUsedRedBag.setVisibility(View.VISIBLE);
                                       tvUseBag.setVisibility(View.GONE);
                                       tvUsedBag.setText(price);
                                   }

                                }else
                                {

                                    // No usable coupons: show the server's snMsg if present,
                                    // otherwise a default text with the no-coupon icon.
                                    imgNoCoupon.setVisibility(View.INVISIBLE);
                                    if(shopDetialVo.getData().getSnMsg() !=null && !shopDetialVo.getData().getSnMsg().isEmpty()){
                                        tvUseBag.setText(""+shopDetialVo.getData().getSnMsg());
                                    }else
                                    {
                                        tvUseBag.setText("暂无可用非油券   ");
                                        rlUseRedBag.setClickable(true);
                                        imgNoCoupon.setVisibility(View.VISIBLE);
                                    }


                                }


                            }else
                            {
                                    // A non-success code leaves dataLoaded false, and the recheck
                                    // below requires "0000", so a failing order does not loop.
                                    dataLoaded = false;
                                    showToast(shopDetialVo.getMsg());
                                }
                          DialogManager.dismissLoadingDialog();
                          // Rechecks once with the preselected coupon so the prices include it.
                          if (!dataLoaded && shopDetialVo.getCode().equals("0000")) {
                              loadOrderInfo();
                          }

                        }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage()+"   --------error");
                // A network failure also disables the pay button until a later check succeeds.
                dataLoaded = false;
                showToast(getResources().getString(R.string.network_error));
                DialogManager.dismissLoadingDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Both requests send and accept JSON with UTF-8.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");

                return headers;
            }
        };


        Application.getInstance().getRequestQueue().add(request_json);

    }



    /**
     * 获取状态栏高度
     * @return
     */
    private int getStatusBarHeight() {
        // Reads the status_bar_height field of the internal dimension class by reflection to get a
        // resource id, then converts that to pixels. Any failure in these steps returns 0.
        try {
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 0;
    }


    /**
     * 初始化滚动页面
     */
    private void initScrollView() {
        // The scroll view must be found here before initListener attaches its refresh listener.
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_mall_scrollview);
        ViewGroup.LayoutParams params1 = refreshScrollView.getLayoutParams();
        if(params1 == null){
            // The height is overwritten below anyway.
            params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LogUtils2.DebugLog.logVerbose("-----------------");
        }
        WindowManager wm = (WindowManager) PurchaseOrderSureActivity.this
                .getSystemService(Context.WINDOW_SERVICE);
        // 设置滚动视图高度
        params1.height = wm.getDefaultDisplay().getHeight()
                - UiUtils.dip2px(PurchaseOrderSureActivity.this, 50)
                - getStatusBarHeight();

        LogUtils2.DebugLog.logVerbose("-1      " +wm.getDefaultDisplay().getHeight()+"   "+ UiUtils.dip2px(PurchaseOrderSureActivity.this, 50));
        refreshScrollView.setLayoutParams(params1);

        refreshScrollView.setVerticalScrollBarEnabled(false);
        refreshScrollView
                .setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
    }


    private void submitOrder() {
        DialogManager.showLoadingDialog(PurchaseOrderSureActivity.this)
                .show();

        // Confirm body: coupon code rather than id, the user's station, and the server time from
        // the last check.
        JSONObject jsObjRequest = new JSONObject();
        try {
            jsObjRequest.put("purOrderId",orderId);
            jsObjRequest.put("snCode",snCode);
            jsObjRequest.put("siteId",siteId);
            jsObjRequest.put("currentTime",currentTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(jsObjRequest.toString()+"   ----");

        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.purConfirmOrderUrl(), jsObjRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                        final ShopDetialVo shopDetialVo = JsonUtils.fromJson(response.toString(), ShopDetialVo.class);

                        String code =shopDetialVo.getCode();

                        // "0000" opens the payment chooser. Price, order id and code come from the
                        // last check reply in shopDetail, not from this confirm reply. finish
                        // keeps this screen out of the back stack.
                        if (code.equals("0000")) {

                            Intent intent = new Intent(PurchaseOrderSureActivity.this,
                                    NewPaymentTypeChooseActivity.class);
                            intent.putExtra("TotalPayPrice", shopDetail.getData().getPayPrice());
                            intent.putExtra("orderId", shopDetail.getData().getPurOrderId());
                            intent.putExtra("orderCode", shopDetail.getData().getOrderCode());
                            intent.putExtra("isOffline", false);
                            intent.putExtra("payType", "-1");

                            intent.putExtra("orderType","5");

                            startActivity(intent);
                            finish();

                        }else if(code.equals("8888")){

                            Intent intent = new Intent(PurchaseOrderSureActivity.this, WebActivity.class);
                            intent.putExtra("payType",shopDetialVo.getData().getPayType());
                            intent.putExtra("payPrice",shopDetail.getData().getPayPrice());
                            intent.putExtra("orderCode", shopDetail.getData().getOrderCode());
                            startActivity(intent);
                            finish();
                        }else
                        {
                                   // Any other code only shows the message; the screen stays open
                                   // so the user can retry.
                                   showToast(shopDetialVo.getMsg());
                                }
                        DialogManager.dismissLoadingDialog();

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage()+"   --------error");
                dataLoaded = false;
                showToast(getResources().getString(R.string.network_error));
                DialogManager.dismissLoadingDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");

                return headers;
            }
        };


        Application.getInstance().getRequestQueue().add(request_json);

    }


    @Override
    protected void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the buyer-details screen with the current names; the details come back through the
        // reload in onResume.
        rlNoInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PurchaseOrderSureActivity.this,AddGoodsBuyerDetialActivity.class);
                intent.putExtra("userName",userName);
                intent.putExtra("shipName",shipName);
                startActivity(intent);
            }
        });

        rlUseRedBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the selector only when the last check marked coupons usable, passing the
                // full check reply under "returnDates".
                if(couponUsable){

                    Intent intent = new Intent(PurchaseOrderSureActivity.this, ToSelectRedBagActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("returnDates", shopDetail);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Must run before the refresh listener below because it assigns refreshScrollView.
        initScrollView();

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Ends the pull gesture at once; the loading dialog then stands for the reload.
                refreshScrollView.onRefreshComplete();
                loadOrderInfo();

            }
        });

        stopSiteListView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object object) {

                // Only siteId and the index change; no check request is sent, so prices stay as
                // last loaded until the confirm request carries the new site.
                siteId = siteList.get(position).getSiteId();

                currentSiteIndex = position;

                // Rebuilds the adapter so the rows redraw with the new currentSiteIndex.
                siteAdapter = new PurSiteAdapter(PurchaseOrderSureActivity.this, siteList);
                stopSiteListView.setAdapter(siteAdapter);
                siteAdapter.notifyDataSetChanged();

            }
        });
        btnPurchasePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until a check succeeds. Then userName and shipName must both be
                // non-empty before the confirm request is sent.
                if(dataLoaded){
                    if(userName.isEmpty() || shipName.isEmpty()){

                        showToast("请完善取货人信息");

                    }else{
                        submitOrder();
                    }

                }
            }
        });

    }
    /**
     * 格式化价格
     * @param price
     */
    protected String formatPrice(String price){
        // "0" is first changed to "0.00"; any other value goes straight to BigDecimal. A null
        // price fails at the equals call and a non-numeric one at the BigDecimal constructor.
        if(price.equals("0")){
            price = "0.00";
        }
        // Groups by three with exactly two decimals, for example "1234567.8" becomes
        // "1,234,567.80". The default half-even rounding turns "2.345" into "2.34".
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
        BigDecimal bd = new BigDecimal(price);
        return df.format(bd);
    }
}
