/*
 * Shows the detail of one return order and lets the user choose goods for an after-sale return
 * request. onResume reads orderId and orderRefundId from the launching intent and calls
 * loadOrderDetail. That request posts the refund id and, on code "0000", fills the views and
 * stores refundCode, orderCode and isBackOrder before it calls updateOrderState, which reads those
 * fields. goodsChangeReceiver keeps tempGoodsList in step with the goods and counts sent by
 * broadcast. When editMode goes from 1 back to 0, that list becomes a JSON array for
 * submitReturnGoods, whose reply opens the apply-return screen directly or through
 * showRevokeDialog.
 */
package com.zalbenia.android.jscf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.OrderDetailGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse01;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse02;
import com.zalbenia.android.jscf.response.ReturnGoodDetialsVo;
import com.zalbenia.android.jscf.response.ReturnGoodsVo;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse0401;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.PromptDialog;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.ToastUtil;

import lib.ui.framework.model.annotation.ViewInject;
import com.zalbenia.android.jscf.utils.UiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货订单详情
 */
public class ReturnGoodsOrderActivity  extends MyBaseActionBarActivity implements View.OnClickListener{
    //下单时间
    @ViewInject(name = "tvxiadanshijian")
    private TextView orderTimeView;

    //支付方式
    @ViewInject(name = "tvzhifufangshi")
    private TextView payMethodView;

    //订单金额
    @ViewInject(name = "tvdingdanjinE")
    private TextView orderAmountView;

    //获得积分
    @ViewInject(name = "tvhuodejifen")
    private TextView earnedScoreView;

    //订单编号
    @ViewInject(name = "tvdingdanhao")
    private TextView orderCodeView;

    //商品总额
    @ViewInject(name = "tvshangpinzongE")
    private TextView goodsTotalView;

    //优惠总额
    @ViewInject(name = "tvyouhuizongE")
    private TextView discountTotalView;

    //实付金额
    @ViewInject(name = "tvshifujinE")
    private TextView actualPayView;


    /**
     * Tapping this row opens the dialer with ApiConfig.servicePhone, and only when that number is
     * non-empty.
     */
    @ViewInject(name = "llLianxikefu")
    private LinearLayout contactServiceLayout;  //联系电话item

    /**
     * Rows map by position onto goodsList from the latest successful load, which the item listener
     * indexes directly.
     */
    @ViewInject(name = "listGoods")
    private MyListView01 goodsListView;		// 商品列表

    /**
     * Visible only for order states 0 to 3; updateOrderState hides it for states 4 to 8.
     */
    @ViewInject(name = "llJinDuDisplay")
    private LinearLayout progressLayout; //订单进度条
    @ViewInject(name = "tvUseHongBao")
    private TextView couponAmountView;   //使用红包
    @ViewInject(name = "tvUseYuE")
    private TextView balanceAmountView;  //使用余额
    @ViewInject(name = "tvUseJiFen")
    private TextView scoreAmountView;   //使用积分
    @ViewInject(name = "tvZhiFuFangShi")
    private TextView payMethodTextView;// 支付方式
    @ViewInject(name = "llUseHongBao")
    private LinearLayout couponLayout;   //使用券
    @ViewInject(name = "llUseYuE")
    private LinearLayout balanceLayout; //使用余额
    @ViewInject(name = "llUseJiFen")
    private LinearLayout scoreLayout;   //使用积分
    @ViewInject(name = "llZhiFuFangShi")
    private LinearLayout payMethodLayout;  //支付方式item
    // 待评价布局
    @ViewInject(name = "daiPingJiaLL")
    private LinearLayout pendingReviewLayout;
    //售后
    @ViewInject(name = "tvShouHou")
    private TextView afterSaleView;
    /**
     * Its label switches between 申请售后 and 确  定 as editMode changes, and it is shown only when
     * isBackOrder parses to 1.
     */
    @ViewInject(name = "tvShouHou01")
    private TextView afterSaleActionView;
    //评价
    @ViewInject(name = "tvPingjia")
    private TextView reviewView;
    @ViewInject(name = "tvPingjia01")
    private TextView reviewActionView;
    /**
     * Not injected like the other views; initView looks it up by id and resizes it there.
     */
    private PullToRefreshScrollView refreshScrollView;

    // 已评价布局
    @ViewInject(name = "yiPingJiaLL")
    private LinearLayout reviewedLayout;

    @ViewInject(name = "btnBack")
    private ImageButton backButton;// 返回按钮
    private OrderDetailGoodsAdapter goodsAdapter; // 商品列表数据适配器
    //退款状态
    @ViewInject(name = "tuiKuanJinDuLL")
    private LinearLayout refundProgressLayout; //退款进度


    /**
     * Set on each successful detail load. A non-empty value makes states 5 and 6 show the
     * refund-progress layout, and it is handed to ReturnGoodsSearchActiviy.
     */
    private String refundCode; //退款编号
    /**
     * Set from the detail load; it is the only order identifier that submitReturnGoods sends with
     * the chosen goods.
     */
    private String orderCode; //订单编号
    @ViewInject(name = "llquhuoma")
    private LinearLayout pickupCodeLayout; //取货码
    @ViewInject(name = "ll_deliveryPrice")
    private LinearLayout deliveryPriceLayout; //配送费
    @ViewInject(name = "ll_haveSn")
    private LinearLayout snLayout;		//sn码父容器
    @ViewInject(name = "tv_deliveryPrice")
    private TextView deliveryPriceView; //配送费
    /**
     * Kept as the server string: loadOrderDetail parses it as an int, while state 6 in
     * updateOrderState compares it to "1".
     */
    private String isBackOrder;		//是否是退货单

    @ViewInject(name = "tvSeeTuiHuoJinDu")
    private TextView viewRefundProgressView; // 查看退货进度
    @ViewInject(name = "tvqujianren")
    private TextView pickupPersonView; //取货人
    @ViewInject(name = "daiZhiFuLL")
    private LinearLayout unpaidLayout;  //待支付的UI

    @ViewInject(name = "tvquhuozhandian")
    private TextView pickupStoreView; //取货站点
    @ViewInject(name = "tvCloseOrder")
    private TextView closeOrderView;  //关闭订单

    @ViewInject(name = "tvquhuoshijian")
    private TextView pickupTimeView; //取货时间
    @ViewInject(name = "scrollView1")
    private ScrollView scrollView;
    @ViewInject(name = "tv_top_title")
    private TextView titleView;
    /**
     * Re-read from the intent extra "orderId" on every resume and every pull-to-refresh; used by
     * cancelOrder and passed to AppraiseActivity.
     */
    private String orderId;
    @ViewInject(name = "tvquhuoma")
    private TextView pickupCodeView; //取货码
    /**
     * Read from the extra "orderRefundId" only in onResume and sent as refundId by
     * loadOrderDetail, so a refresh reuses the last value read.
     */
    private String orderRefundId;
    @ViewInject(name = "tvState")
    private TextView stateView;  //状态
    private String totalPrice;  //实付总金额

    @ViewInject(name = "llSJLJ")
    private LinearLayout discountLayout;  //实际立减
    @ViewInject(name = "tvSJLJ")
    private TextView discountView;  //实际立减
    private boolean offlinePayAble;  //是否可以线下支付
    @ViewInject(name = "tv_phone")
    private TextView phoneView;   //手机号
    /**
     * Replaced on each successful load and shared by the adapter and the item click listener.
     */
    private LinkedList<OrderDetailHttpResponse02> goodsList;  //商品组

    @ViewInject(name = "tvSiteName")
    private TextView siteNameView;

    /**
     * Holds the state as received; inside the success callback a local int of the same name
     * shadows it.
     */
    private String orderState;
    @ViewInject(name = "orderState")
    private TextView orderStateView; //当前订单状态
    private ToastUtil toast;
    @ViewInject(name = "orderStateBeizhu")
    private TextView orderStateRemarkView;  //状态备注
    /**
     * Overwritten only when the server sends a non-empty pay type. Otherwise it keeps the previous
     * load's value, which is 0 before any load.
     */
    private int payType;
    @ViewInject(name = "stateImg1")
    private TextView stateIcon1; //待支付图标
    @ViewInject(name = "stateImg2")
    private TextView stateIcon2; //待发货
    @ViewInject(name = "stateImg3")
    private TextView stateIcon3; //待收货
    @ViewInject(name = "stateImg4")
    private TextView stateIcon4;  //已完成
    @ViewInject(name = "time1")
    private TextView time1View;
    @ViewInject(name = "time2")
    private TextView time2View;
    @ViewInject(name = "time3")
    private TextView time3View;
    @ViewInject(name = "time4")
    private TextView time4View;
    @ViewInject(name = "tvBeizhu")
    private TextView remarkView;

    /**
     * Starts as an empty object and is replaced by server data in submitReturnGoods before either
     * path that forwards it to ApplyReturnGoodsActivity.
     */
    ReturnGoodDetialsVo  returnDetail= new ReturnGoodDetialsVo();



    /**
     * Static, so every instance of this screen shares it. 0 means viewing and 1 means picking
     * goods for return, and onStop sets it back to 0.
     */
    public static int editMode = 0;
    /**
     * Cancels the toast still showing, if any, before showing the new one, so rapid messages
     * replace each other instead of queuing up.
     */
    private void showToast(final String message){
        if(toast !=null){
            toast.cancel();
        }
        toast = ToastUtil.show(ReturnGoodsOrderActivity.this, message, 1000);
    }

    @Override
    protected void initData() {
        // Listens for the two goods-change actions handled by goodsChangeReceiver; onDestroy
        // undoes this registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction("OrderDetailaddOReduceGoods");
        filter.addAction("OrderDetailboardUpODownGoods");
        registerReceiver(goodsChangeReceiver, filter);
    }

    @Override
    protected void initView() {
        titleView.setText("退货订单");
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullRefreshScrollView);
        ViewGroup.LayoutParams p = refreshScrollView.getLayoutParams();
        // A view without layout params gets new MATCH_PARENT params so that its height can still
        // be assigned below.
        if(p == null){
            p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            LogUtils2.DebugLog.logVerbose("-----------------");
        }
        // Example: a display height of 1920, a dip2px result of 150 and a status bar of 72 give a
        // scroll view height of 1920 - 150 - 72 = 1698 px.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 屏幕高度减去标题栏和状态栏高度
        p.height = (wm.getDefaultDisplay().getHeight() - UiUtils.dip2px(ReturnGoodsOrderActivity.this,50.0F))-getStatusBarHeight();
        LogUtils2.DebugLog.logVerbose("-1      "+wm.getDefaultDisplay().getHeight()+"   "+UiUtils.dip2px(ReturnGoodsOrderActivity.this,50.0F));

        refreshScrollView.setLayoutParams(p);
        refreshScrollView.setVerticalScrollBarEnabled(false);
        refreshScrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // 设置下拉刷新监听器
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // The pull indicator is closed at once rather than when the request returns;
                // loadOrderDetail shows its own loading dialog instead.
                refreshScrollView.onRefreshComplete();
                Application app = (Application) getApplication();
                // Only orderId is re-read here; orderRefundId, which the detail request sends,
                // keeps the value from the last onResume.
                orderId = getIntent().getStringExtra("orderId");
                loadOrderDetail();

            }
        });

    }
    @Override
    public void onClick(View v) {
        // The after-sale, review, progress, close, contact and back views all route here through
        // initListener.
        switch(v.getId()){
            //退款例表
            case R.id.tvSeeTuiHuoJinDu:
                Intent intent7= new Intent(ReturnGoodsOrderActivity.this,ReturnGoodsSearchActiviy.class);
                intent7.putExtra("refundCode", refundCode);
                startActivity(intent7);
                // The pending return selection is dropped whenever the user leaves for another
                // screen, so it cannot leak into a later request.
                tempGoodsList.clear();
                break;

            case R.id.tvShouHou01:
            case R.id.tvShouHou:
                // First tap: enters edit mode and relabels the action button as the confirm
                // button.
                if (editMode == 0){
                    editMode = 1;
                    goodsListView.setAdapter(goodsAdapter);
                    afterSaleActionView.setText("确  定");
                }else if(editMode == 1){
                    editMode = 0;
                    goodsListView.setAdapter(goodsAdapter);
                    afterSaleView.setText("申请售后");
                    try {
                        // Each cached entry is serialized with Gson and read back through
                        // org.json. For an entry whose Gson form has goodsId 12 and nums "2", the
                        // map becomes detailId "12" and nums "2", both held as strings.
                        JSONArray jsonArray = new JSONArray(new Gson().toJson(tempGoodsList));
                        ArrayList<Map<String,String>> jsonarr = new ArrayList<>();
                        for(int i= 0;i<jsonArray.length();i++){
                            Map<String,String> map = new HashMap<>();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            map.put("detailId",""+jsonObject.get("goodsId"));
                            map.put("nums",""+jsonObject.get("nums"));
                            jsonarr.add(map);
                        }
                        LogUtils2.DebugLog.logVerbose(jsonarr+"    ---------------选择的东西");
                        // With nothing selected, a toast asks for goods and the screen goes
                        // straight back into edit mode with the confirm label.
                        if(jsonarr.size()<1){
                            showToast("请添加退货商品");
                            editMode = 1;
                            goodsListView.setAdapter(goodsAdapter);
                            afterSaleActionView.setText("确  定");
                        }else{
                            // The list of maps is turned into a JSON array string here, and
                            // submitReturnGoods parses it back into a JSONArray.
                            String jsonStr = new JSONArray(new Gson().toJson(jsonarr)).toString();
                            submitReturnGoods(jsonStr);
                        }

                    } catch (JSONException e) {
                        // On a JSON error only the stack trace is printed, no request is sent and
                        // editMode stays at 0.
                        e.printStackTrace();
                    } }
                break;
            case R.id.tvPingjia:
            case R.id.tvPingjia01:
                Intent intent2= new Intent(ReturnGoodsOrderActivity.this,AppraiseActivity.class);
                intent2.putExtra("orderId", orderId);
                startActivity(intent2);
                tempGoodsList.clear();
                break;

            // 返回键
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvCloseOrder:
                // Sends the cancel request for the current orderId; no confirmation is asked
                // first.
                cancelOrder(orderId);
                break;
            case R.id.llLianxikefu:

                // The number is prefixed with "tel:" and sent as a DIAL intent, which only fills
                // in the dialer and does not place the call.
                if (!ApiConfig.servicePhone.isEmpty()) {
                    Intent intent = new Intent(
                            "android.intent.action.DIAL", Uri.parse("tel:"
                            + ApiConfig.servicePhone));
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on initData having registered it.
        unregisterReceiver(goodsChangeReceiver);
    }

    @Override
    protected void onResume(){
        // The detail is reloaded on every resume, so returning from the apply, appraise or
        // progress screens shows fresh server data.
        super.onResume();
        Application app = (Application) getApplication();
        orderId = getIntent().getStringExtra("orderId");
        orderRefundId = getIntent().getStringExtra("orderRefundId");
        loadOrderDetail();
        // Resets the action label on each resume, matching the editMode reset done in onStop.
        afterSaleActionView.setText("申请售后");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_return;
    }
    @Override
    protected void onStop(){
        super.onStop();
        // Resetting here means the next visit to any instance starts outside edit mode.
        editMode = 0;
    }

    /**
     * Reads the platform's status_bar_height dimension by reflection and converts it to pixels;
     * the result is 0 when any step fails.
     */
    private int getStatusBarHeight(){
        Class<?> c = null;

        Object obj = null;

        java.lang.reflect.Field field = null;

        int x = 0, statusBarHeight = 0;

        try {

            // Class lookup, instantiation, field access and parsing all sit in one try block, so
            // any exception from them falls through to the 0 default.
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            // The static field holds a resource id; its value is parsed from its string form and
            // then resolved to a pixel size.
            x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            e1.printStackTrace();

        }
        return statusBarHeight;
    }

    @Override
    protected void initListener() {
        // The pull-to-refresh listener is attached separately in initView; every click target here
        // shares onClick.
        backButton.setOnClickListener(this);
        reviewView.setOnClickListener(this);
        reviewActionView.setOnClickListener(this);
        afterSaleView.setOnClickListener(this);
        afterSaleActionView.setOnClickListener(this);
        viewRefundProgressView.setOnClickListener(this);
        closeOrderView.setOnClickListener(this);
        contactServiceLayout.setOnClickListener(this);
        goodsListView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position,
                                    Object object) {
                // Entries flagged "1" are gifts and open nothing; any other value opens
                // GoodsDetailActivity with the goods id and its sale type as "flag".
                String isGift = goodsList.get(position).getIsGift();
                if(!isGift.equals("1")) { //判断是不是赠品    1为赠品
                    Intent intent = new Intent(ReturnGoodsOrderActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", goodsList.get(position).getGoodsId());
                    intent.putExtra("flag", goodsList.get(position).getSaleType());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * 加载订单详情
     */

    public void loadOrderDetail() {
        // The loading dialog opened here is closed in both the success and the error callback.
        showDialog();


        JSONObject jsonObject = new JSONObject();
        try {
            // If building the body fails, the error is only logged and the request is still sent
            // with whatever fields were added.
            jsonObject.put("refundId",orderRefundId);
            jsonObject.put("siteId",ApiConfig.clientType);

        } catch (JSONException e) {
            LogUtils2.DebugLog.logVerbose(e.getMessage()+"   ----json err");
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString()+ "   ===");
        // 网络请求
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.queryRefundDetailUrl(),jsonObject ,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtils2.DebugLog.logVerbose("获取订单详情：" +jsonObject.toString()+ "        -----");
                        OrderDetailHttpResponse orderDetailHttpResponse = JsonUtils.fromJson(jsonObject.toString(), OrderDetailHttpResponse.class);
                        String return_code = orderDetailHttpResponse.getCode();
                        // The dialog is dismissed before the code is checked, so non-success
                        // replies close it too.
                        dismissDialog();
                            // Only "0000" fills the screen; any other code shows the server
                            // message as a toast and leaves the views from the previous load
                            // unchanged.
                            if (return_code.equals("0000")) {
                                String delivery = orderDetailHttpResponse.getData().getDeliveryPrice(); //配送费用
                                // The delivery row is shown only for a non-null value that is
                                // neither "0.00" nor empty; "5.00", for example, is shown as
                                // ￥5.00.
                                if(delivery != null && !delivery.equals("0.00")&&!delivery.equals("")){
                                    deliveryPriceLayout.setVisibility(View.VISIBLE);
                                    deliveryPriceView.setText("￥"+delivery);
                                }else{
                                    deliveryPriceLayout.setVisibility(View.GONE);
                                }

                                OrderDetailHttpResponse01 orderDetailHttpResponse01 = orderDetailHttpResponse.getData();
                                offlinePayAble = orderDetailHttpResponse01.isOfflinePayAble();
                                pickupPersonView.setText(orderDetailHttpResponse01.getTakerName()); //提货人
                                String takerTel = orderDetailHttpResponse01.getTakerTel(); //提货人手机号
                                // The phone number is split 3-4-4, so "12345678901" shows as "123
                                // 4567 8901"; substring needs at least 11 characters here.
                                phoneView.setText(takerTel.substring(0,3)+" "+takerTel.substring(3,7)+" "+takerTel.substring(7,11));
                                pickupStoreView.setText(orderDetailHttpResponse01.getStorePosition());//提货站点
                                pickupTimeView.setText(orderDetailHttpResponse01.getPlanTakeTime()); //预计取货时间
                                orderState = orderDetailHttpResponse01.getOrderState(); //状态
                                // From here on, orderState means this parsed int and not the
                                // string field.
                                int orderState = Integer.parseInt(ReturnGoodsOrderActivity.this.orderState);
                                // The review action is hidden on every load, and no code in this
                                // activity makes it visible again.
                                reviewActionView.setVisibility(View.GONE);

                                //sn码处理显示
                                String sn = orderDetailHttpResponse01.getSnCode();   //取货码
                                String reduee = orderDetailHttpResponse01.getReduce();  //实际立减
                                // Only the exact string "0" hides this row. Other values are
                                // rounded to two places half-up, so "3.456" shows as -￥3.46.
                                if(reduee!=null && !reduee.equals("0")){
                                    discountLayout.setVisibility(View.VISIBLE);
                                    BigDecimal b1 = new BigDecimal(reduee).setScale(2, RoundingMode.HALF_UP);
                                    discountView.setText("-￥"+b1);
                                }else{
                                    discountLayout.setVisibility(View.GONE);
                                }

                                // An empty pickup code hides both code rows; otherwise both are
                                // shown with the code text.
                                if(sn.length()>0){
                                    snLayout.setVisibility(View.VISIBLE);
                                    pickupCodeLayout.setVisibility(View.VISIBLE);
                                    // In states 4, 5 and 6 the code is greyed and the state label
                                    // is shown; in other states it is orange and the label is
                                    // hidden.
                                    if(orderState==4 || orderState==5 ||orderState==6){
                                        //取货码置灰并显示状态
                                        pickupCodeView.setTextColor(Color.parseColor("#A7A7A7"));
                                        stateView.setVisibility(View.VISIBLE);
                                    }else{
                                        pickupCodeView.setTextColor(Color.parseColor("#FF4E00"));
                                        stateView.setVisibility(View.GONE);
                                    }
                                    pickupCodeView.setText(orderDetailHttpResponse01.getSnCode());
                                }else{
                                    pickupCodeLayout.setVisibility(View.GONE);
                                    snLayout.setVisibility(View.GONE);
                                }
                                 //备注
                                if(orderDetailHttpResponse01.getRemarks()!=null&&orderDetailHttpResponse01.getRemarks().length() !=0){
                                    remarkView.setVisibility(View.VISIBLE);
                                    remarkView.setText("备注："+orderDetailHttpResponse01.getRemarks());
                                }else{
                                    remarkView.setVisibility(View.GONE);
                                }
                                String alias = orderDetailHttpResponse01.getCompanyName(); //配送门店别名
                                // An empty alias or the literal string "null" shows only the shop
                                // name; otherwise the display is "shop-alias".
                                if(TextUtils.isEmpty(alias) || "null".equals(alias)){
                                    siteNameView.setText(orderDetailHttpResponse01.getShopName());
                                }else{
                                    siteNameView.setText(orderDetailHttpResponse01.getShopName()+"-"+alias);
                                }
                                //进度
                                String result1 = orderDetailHttpResponse01.getCreateTime();

                                // Creation time is reformatted from "yyyy-MM-dd HH:mm:ss" to
                                // "MM-dd HH:mm:ss". If parsing fails, only the message is logged
                                // and time1View keeps its previous text.
                                SimpleDateFormat format   =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm:ss");
                                Date date = null;
                                try {
                                    date = format.parse(result1);
                                    LogUtils2.DebugLog.logVerbose(format2.format(date));
                                    time1View.setText(format2.format(date));
                                } catch (Exception e) {

                                    LogUtils2.DebugLog.logVerbose(e.getMessage()+"   ---------------------------");

                                }
                                // Payment, stock-up and finish times are shown exactly as the
                                // server sends them, unlike the creation time.
                                time2View.setText(orderDetailHttpResponse01.getPayTime());
                                time3View.setText(orderDetailHttpResponse01.getStockupTime());
                                time4View.setText(orderDetailHttpResponse01.getFinishTime());


                                // These three fields must be assigned before updateOrderState runs
                                // below, because states 5 and 6 read refundCode and isBackOrder.
                                orderCode = orderDetailHttpResponse01.getOrderCode();
                                refundCode = orderDetailHttpResponse01.getRefundCode();
                                isBackOrder = orderDetailHttpResponse01.getIsBackOrder();
                                // A value that is not numeric throws NumberFormatException here,
                                // inside the response callback.
                                if(Integer.parseInt(isBackOrder)==1){
                                    afterSaleActionView.setVisibility(View.VISIBLE);
                                }else{afterSaleActionView.setVisibility(View.GONE);
                                }
                                System.out.println(orderCode+"   ==ssssssssssssssssssssssssssssssssssssssssssssssssssssss==   "+refundCode);

								orderCodeView.setText(orderDetailHttpResponse01.getOrderCode()); //订单编号
                                orderTimeView.setText(orderDetailHttpResponse01.getCreateTime());  //下单时间
                                // An empty pay type leaves payType and both pay-method labels as
                                // they were.
                                if(orderDetailHttpResponse01.getPayType().length()>0){
                                    payType = Integer.parseInt(orderDetailHttpResponse01.getPayType()); //支付类型
                                    updatePayMethodText(payType);
                                }
                                // Runs after every field it depends on has been set from this
                                // response.
                                updateOrderState(orderState);

								orderAmountView.setText("¥" + orderDetailHttpResponse01.getTotalPrice()); //订单总额
                                earnedScoreView.setText(orderDetailHttpResponse01.getSumScore()+"点");
								goodsTotalView.setText("¥" + orderDetailHttpResponse01.getOriginPrice()); //商品总额
                                discountTotalView.setText("¥" + orderDetailHttpResponse01.getDisCountAmount());
                                totalPrice = orderDetailHttpResponse01.getTotalPrice();
                                // A new adapter is built on every load with the fresh goods and
                                // the parsed state.
                                goodsList = orderDetailHttpResponse01.getGoodsList();

                                //加载商品列表
                                goodsAdapter = new OrderDetailGoodsAdapter(ReturnGoodsOrderActivity.this,
                                        goodsList,orderState);

                                goodsListView.setAdapter(goodsAdapter);
                                // The content is scrolled to the top and made visible only after a
                                // successful load.
                                scrollView.scrollTo(0, 0);
                                scrollView.setVisibility(View.VISIBLE);
                                String  couponPayMoney = orderDetailHttpResponse01.getCouponPayMoney(); //红包支付金额
                                String scoreUsed = orderDetailHttpResponse01.getScoreUsed(); //积分使用
                                String balanceMoney = orderDetailHttpResponse01.getBalanceMoney();
                                String actPayMoney = orderDetailHttpResponse01.getActPayMoney();
                                actualPayView.setText("￥"+actPayMoney);
                                // Each of these rows is hidden only for the exact string "0"; any
                                // other string, including "0.00", shows the row.
                                if(couponPayMoney.equals("0")){
                                    couponLayout.setVisibility(View.GONE);
                                }else{
                                    couponLayout.setVisibility(View.VISIBLE);
                                }
                                if(scoreUsed.equals("0")){
                                    scoreLayout.setVisibility(View.GONE);
                                }else{
                                    scoreLayout.setVisibility(View.VISIBLE);
                                }
                                if(balanceMoney.equals("0")){
                                    balanceLayout.setVisibility(View.GONE);
                                }else{
                                    balanceLayout.setVisibility(View.VISIBLE);
                                }
                                if(actPayMoney.equals("0")){
                                    payMethodLayout.setVisibility(View.GONE);
                                }else{
                                    payMethodLayout.setVisibility(View.VISIBLE);
                                }
                                if(payType==6){
                                    payMethodLayout.setVisibility(View.GONE);
                                }else{
                                    payMethodLayout.setVisibility(View.VISIBLE);
                                }


                                // The three amounts are written on every load, even when their
                                // rows are hidden.
                                couponAmountView.setText("￥"+couponPayMoney);  //红包使用金额
                                scoreAmountView.setText("￥"+scoreUsed);
                                balanceAmountView.setText("￥"+balanceMoney);

                            } else{
                                showToast(orderDetailHttpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failures show the generic request-error text and close the
                // dialog, leaving the current views as they are.
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage()+"   --------error");
                showToast(getResources().getString(R.string.request_error_tips));
                    dismissDialog();

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        // The request joins the shared queue of the Application singleton, and its callbacks run
        // after this method returns.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Maps the numeric order state to the state text, four progress icons and the action layouts;
     * values outside 0 to 8 leave every view unchanged.
     */
    private void updateOrderState(int orderState){
        switch (orderState) {
            // State 0 (awaiting payment) marks only the first icon and shows the unpaid actions
            // and the remark.
            case 0:
                orderStateView.setText("待支付");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_defa);
                unpaidLayout.setVisibility(View.VISIBLE);
                pendingReviewLayout.setVisibility(View.GONE);
                reviewedLayout.setVisibility(View.GONE);
                refundProgressLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                orderStateRemarkView.setVisibility(View.VISIBLE);
                break;
            // State 1 (cancelled) marks no icon but keeps the progress bar visible.
            case 1:
                orderStateView.setText("已取消 ");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_defa);
                unpaidLayout.setVisibility(View.GONE);
                pendingReviewLayout.setVisibility(View.GONE);
                reviewedLayout.setVisibility(View.GONE);
                refundProgressLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                orderStateRemarkView.setVisibility(View.GONE);
                break;
            // States 2 and 3 mark two and three icons; only state 2 shows the remark.
            case 2:
                orderStateView.setText("待备货");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_defa);
                unpaidLayout.setVisibility(View.GONE);
                pendingReviewLayout.setVisibility(View.GONE);
                reviewedLayout.setVisibility(View.GONE);
                refundProgressLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                orderStateRemarkView.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderStateView.setText("待取货");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_defa);
                unpaidLayout.setVisibility(View.GONE);
                pendingReviewLayout.setVisibility(View.GONE);
                reviewedLayout.setVisibility(View.GONE);
                refundProgressLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                orderStateRemarkView.setVisibility(View.GONE);
                break;
            // From state 4 onward the progress bar is hidden, and states 4 to 6 mark all four
            // icons.
            case 4:
                orderStateView.setText("交易完成");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_sel);
                unpaidLayout.setVisibility(View.GONE);
                pendingReviewLayout.setVisibility(View.GONE);
                reviewedLayout.setVisibility(View.GONE);
                refundProgressLayout.setVisibility(View.GONE);
                orderStateRemarkView.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                break;

            case 5:
                orderStateView.setText("待评价");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_sel);
                progressLayout.setVisibility(View.GONE);
                orderStateRemarkView.setVisibility(View.GONE);
                // With a refund code present, state 5 shows the refund-progress layout instead of
                // the awaiting-review actions.
                if(refundCode.length()>0) {
                    unpaidLayout.setVisibility(View.GONE);
                    pendingReviewLayout.setVisibility(View.GONE);
                    reviewedLayout.setVisibility(View.GONE);
                    refundProgressLayout.setVisibility(View.VISIBLE);
                    reviewActionView.setVisibility(View.GONE);
                }else{
                    unpaidLayout.setVisibility(View.GONE);
                    pendingReviewLayout.setVisibility(View.VISIBLE);
                    reviewedLayout.setVisibility(View.GONE);
                    refundProgressLayout.setVisibility(View.GONE);
                }
                break;
            case 6:
                orderStateView.setText("已评价");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_sel);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_sel);
                progressLayout.setVisibility(View.GONE);
                orderStateRemarkView.setVisibility(View.GONE);
                LogUtils2.DebugLog.logVerbose(refundCode+"  =================");
                if(refundCode.length()>0){
                    unpaidLayout.setVisibility(View.GONE);
                    pendingReviewLayout.setVisibility(View.GONE);
                    reviewedLayout.setVisibility(View.GONE);
                    refundProgressLayout.setVisibility(View.VISIBLE);
                    reviewActionView.setVisibility(View.GONE);
                }else{
                    // A return order with no refund code still shows the refund-progress layout,
                    // but without the link that opens ReturnGoodsSearchActiviy.
                    if(isBackOrder.equals("1")){
                        refundProgressLayout.setVisibility(View.VISIBLE);
                        viewRefundProgressView.setVisibility(View.GONE);
                    }else{
                        refundProgressLayout.setVisibility(View.GONE);
                    }

                    unpaidLayout.setVisibility(View.GONE);
                    pendingReviewLayout.setVisibility(View.GONE);
                    reviewedLayout.setVisibility(View.GONE);
                    reviewActionView.setVisibility(View.GONE);
                }

                break;
            // States 7 and 8 mark no icon and hide every action layout, so only the state text
            // differs between them.
            case 7:
                orderStateView.setText("退款中");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_defa);
                progressLayout.setVisibility(View.GONE);
                orderStateRemarkView.setVisibility(View.GONE);
                unpaidLayout.setVisibility(View.GONE);
                pendingReviewLayout.setVisibility(View.GONE);
                reviewedLayout.setVisibility(View.GONE);
                refundProgressLayout.setVisibility(View.GONE);
                break;
            case 8:
                orderStateView.setText("退款完成");
                stateIcon1.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon2.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon3.setBackgroundResource(R.drawable.ic_round_qft_defa);
                stateIcon4.setBackgroundResource(R.drawable.ic_round_qft_defa);
                progressLayout.setVisibility(View.GONE);
                unpaidLayout.setVisibility(View.GONE);
                orderStateRemarkView.setVisibility(View.GONE);
                pendingReviewLayout.setVisibility(View.GONE);
                reviewedLayout.setVisibility(View.GONE);
                refundProgressLayout.setVisibility(View.GONE);
                break;
        } }

    /**
     * 商品加减的广播接收器
     */
    public BroadcastReceiver goodsChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions registered in initData reach this method, so any other action
            // does nothing.
            if (intent.getAction().equals(
                    "OrderDetailaddOReduceGoods")) {
                int goodsId = intent.getIntExtra("goodsId", 0);
                // 商品数量
                String goodsNums = intent.getStringExtra("goodsNums");
                // 0 removes the goods from the selection and 1 adds or updates it; the default 2,
                // meaning the extra is missing, changes nothing.
                int addOrReduce = intent.getIntExtra("addOReduce", 2);
                if (addOrReduce == 0) {
                    removeGoodsFromTemp(goodsId);
                } else if (addOrReduce == 1) {
                    updateTempGoods(goodsId,goodsNums);
                }

            }else if (intent.getAction().equals(
                    "OrderDetailboardUpODownGoods")) {
                // This action sends the count as an int, which updateGoodsNums turns into a string
                // before the shared update.
                int goodsId = intent.getIntExtra("goodsId", 0);
                int goodsNums = intent.getIntExtra("goodsNums", 0);
                updateGoodsNums(goodsId,goodsNums);

            }
        }
    };
    /**
     * 增减商品时临时缓存商品信息
     */
    LinkedList<ShopCarListHttpResponse0401> tempGoodsList = new LinkedList<ShopCarListHttpResponse0401>();
    /**
     * Removes cached entries whose goodsId matches and logs each one that is kept.
     */
    private void removeGoodsFromTemp(int goodsId){

        for(int i= 0;i<tempGoodsList.size();i++){
            if(tempGoodsList.get(i).getGoodsId()==goodsId){
                tempGoodsList.remove(i);
            }else{
                LogUtils2.DebugLog.logVerbose("---------------------这个ID对应的商品："+tempGoodsList.get(i).getGoodsId()+"不需要移除");
            }
        }
    }

    /**
     * Posts the order code and the chosen goods to the refund-apply endpoint; goodsList is the
     * JSON array string built in onClick.
     */
    public void submitReturnGoods(String goodsList) {
        // 提交退货申请
        JSONArray jsonArray = null;
        JSONObject jsonObject = new JSONObject();
        try {
            // If parsing or a put fails, the error is only logged and the request still goes out
            // with the fields added so far.
            jsonArray = new JSONArray(goodsList);
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("refundGoods", jsonArray);
            jsonObject.put("siteId",ApiConfig.clientType);

        } catch (JSONException e) {
            LogUtils2.DebugLog.logVerbose(e.getMessage()+"   ----json err");
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonObject.toString()+ "   ===");
        // 网络请求
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.refundApplyUrl(),jsonObject ,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        LogUtils2.DebugLog.logVerbose(jsonObject.toString()+ "        -----");
                        ReturnGoodsVo  returnGoodsVo= JsonUtils.fromJson(jsonObject.toString(), ReturnGoodsVo.class) ;
                        String return_code = returnGoodsVo.getCode();
                        // On success the returned detail is passed as the Serializable extra
                        // "returnDate" and the selection is cleared.
                        if(return_code.equals("0000")){
                            returnDetail = returnGoodsVo.getData();
                            //跳到申请退货界面
                            Intent  intent4= new Intent(ReturnGoodsOrderActivity.this,ApplyReturnGoodsActivity.class);
                            LogUtils2.DebugLog.logVerbose(returnDetail.toString()+ "        -----");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("returnDate", returnDetail);
                            intent4.putExtras(bundle);
                            startActivity(intent4);
                            tempGoodsList.clear();
                        }else if(return_code.equals("2222")){
                            returnDetail = returnGoodsVo.getData();
                            showRevokeDialog(returnGoodsVo.getMsg());
                        }else if(return_code.equals("2022")){
                            returnDetail = returnGoodsVo.getData();
                            showRevokeDialog(returnGoodsVo.getMsg());
                        }else{
                            showToast(returnGoodsVo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage()+"   --------error");
                // A network failure keeps tempGoodsList, while editMode has already returned to 0.
                showToast(getResources().getString(R.string.request_error_tips));
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Builds the dialog's title, message and button labels as a JSON string and shows it.
     * Confirming opens the apply-return screen with the stored detail; cancelling drops the
     * selection.
     */
    public void showRevokeDialog(String msg){

        JSONObject object1 = null;
        try {
            object1 = new JSONObject();
            object1.put("title", "撤销申请");
            object1.put("info",msg);
            object1.put("ok", "确定");
            object1.put("cancle", "取消");
            String strPrompt = object1.toString();

            // The prompt text reaches PromptDialog as one JSON string under the keys title, info,
            // ok and cancle.
            final PromptDialog dialog = new PromptDialog(ReturnGoodsOrderActivity.this, R.style.MyPromptDialog, strPrompt);

            dialog.show();
            // The listener is attached after show(), so taps only take effect once it is set.
            dialog.setListener(new ChoiceDialog.DialogActionListener() {

                @Override
                public void onConfirm() {
                    // Confirm forwards returnDetail under the same "returnDate" key that the
                    // direct success path uses.
                    dialog.dismiss();
                    Intent  intent4= new Intent(ReturnGoodsOrderActivity.this,ApplyReturnGoodsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("returnDate", returnDetail);
                    intent4.putExtras(bundle);
                    startActivity(intent4);
                    tempGoodsList.clear();

                }

                @Override
                public void onCancel() {
                    // Cancel clears the selection and restores the 申请售后 label, so the next tap
                    // starts a new selection.
                    dialog.dismiss();
                    tempGoodsList.clear();
                    afterSaleActionView.setText("申请售后");
                }
            });


        } catch (JSONException e) {

            e.printStackTrace();

        }
    }
    /**
     * Adds the goods to tempGoodsList or updates its count. The loop stops at the first entry with
     * the same goodsId and records its count and index.
     */
    private  void updateTempGoods(int goodsId,String goodsNums){
        String num="0";
        int j=0;
        boolean _isFinish = true;
        for(int i= 0;i<tempGoodsList.size();i++){

            if(tempGoodsList.get(i).getGoodsId()==goodsId){
                num= tempGoodsList.get(i).getNums();
                j=i;
                _isFinish=false;
                break;
            }
        }

        // No entry matched, so a new bean with this id and count is appended.
        if(_isFinish){
            ShopCarListHttpResponse0401 bean = new ShopCarListHttpResponse0401();
            bean.setGoodsId(goodsId);

            bean.setNums(goodsNums);

            tempGoodsList.add(bean);
        }else{
            if(num == goodsNums){
                LogUtils2.DebugLog.logVerbose("临时列表里面有对应商品，并且数量一致");
            }else{
                // A changed count is applied by removing the old entry and appending a new one.
                // For example, updating goods 7 in [5, 7, 9] leaves the order [5, 9, 7].
                tempGoodsList.remove(j);
                ShopCarListHttpResponse0401 bean = new ShopCarListHttpResponse0401();
                bean.setGoodsId(goodsId);

                bean.setNums(goodsNums);

                tempGoodsList.add(bean);
            }
        }

    }

    /**
     * Sets both pay-method labels for each listed code; a code with no case, such as 5, leaves the
     * labels from the previous load.
     */
    private void updatePayMethodText(int payType) {
        switch (payType) {
            case -1:
                payMethodView.setText("未选择支付方式");
                payMethodTextView.setText("应付金额");
                break;
            case 0:
                payMethodView.setText("中国银行");
                payMethodTextView.setText("中国银行支付");
                break;
            case 1:
                payMethodView.setText("支付宝");
                payMethodTextView.setText("支付宝支付");
                break;
            case 2:
                payMethodView.setText("微信");
                payMethodTextView.setText("微信支付");
                break;
            case 3:
                payMethodView.setText("银联");
                payMethodTextView.setText("银联支付");
                break;
            case 4:
                payMethodView.setText("线下支付");
                payMethodTextView.setText("线下支付");
                break;
            case 6:
                payMethodView.setText("余额支付");
                payMethodTextView.setText("余额支付");
                break;
            case 31:
                payMethodView.setText("快捷支付");
                payMethodTextView.setText("快捷支付");
                break;
            case 34:
                payMethodView.setText("其它支付");
                payMethodTextView.setText("其它支付");
        }
    }

    /**
     * The int count from the board broadcast is turned into a string, for example 3 into "3", and
     * then goes through the same add-or-update path.
     */
    private void updateGoodsNums(int goodsId, int nums) {
        updateTempGoods(goodsId,""+nums);
    }
    /**
     * 取消订单
     */
    private void cancelOrder(String orderId) {

        // The body holds the order id and site id; a put failure is only printed and the request
        // is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(jsonObject.toString()+ "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.cancelUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtils2.DebugLog.logVerbose(jsonObject.toString()+ "        -----");
                        OnlyMegAndCodeHttpResponse onlyMegAndCodeHttpResponse = JsonUtils.fromJson(
                                jsonObject.toString(),
                                OnlyMegAndCodeHttpResponse.class);

                        String retCode = onlyMegAndCodeHttpResponse.getCode();
                        // Success shows a toast and reloads the detail so the new state is drawn;
                        // any other code shows a fixed failure text, not the server message.
                        if (retCode.equals("0000")) {
                            // 取消成功
                            showToast("取消成功");

                            loadOrderDetail();
                        } else {
                            showToast("取消失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils2.DebugLog.logVerbose(volleyError.getMessage()+"   --------error");
                // Network failures only show the generic request-error text; the cancel flow shows
                // no loading dialog.
                showToast(getResources().getString(R.string.request_error_tips));
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }
}
