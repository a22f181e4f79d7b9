/*
 * Binds each order in a LinkedList to a RecyclerView row. It fills in the shop name, time and
 * prices, chooses the status text and which action buttons show from the order state and the
 * server flags, and wires each button to start an activity, send a broadcast or post a network
 * request. onBindViewHolder sets the flag-driven buttons first, and the state switch,
 * setButtonsVisibility and the later checks read those visibilities to decide whether the action
 * bar shows, so the order of the steps matters. Expanding a goods list toggles a flag stored on
 * that order's first goods item and then rebinds every row.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AllShopActivity;
import com.zalbenia.android.jscf.activity.AppraiseActivity;
import com.zalbenia.android.jscf.activity.DeliveryScheduleActivity;
import com.zalbenia.android.jscf.activity.FreeLogisticsActivity;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.NewGetInvoiceActivity;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.OrderLogisticsDetailActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse02;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse03;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyListView01;
import com.lkl.http.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单展示适配器
 */
public class OrderListAdapter2 extends RecyclerView.Adapter<OrderListAdapter2.OrderViewHolder> {

    /**
     * Used to inflate rows, start activities, send broadcasts and show toasts.
     */
    private Context context;
    /**
     * The list is held by reference and read on every bind, so a caller that changes it must then
     * notify the adapter.
     */
    private LinkedList<MyOrderHttpResponse02> orders;

    public OrderListAdapter2(Context context, LinkedList<MyOrderHttpResponse02> orders) {
        this.context = context;
        this.orders = orders;
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes whenever an order is inserted or removed ahead
        // of the row.
        return position;
    }

    //发送广播--取消当前订单
    private void sendCancelOrderBroadcast(String orderid){
        // The order id travels as a string under orderId, and the action string must match exactly
        // what a receiver registers for. The adapter itself leaves the order list unchanged.
        Intent intent=new Intent();
        intent.setAction("CANCLE_ORDER");
        intent.putExtra("orderId",orderid);
        context.sendBroadcast(intent);
    }

    //发送广播--确认收货
    private void sendConfirmOrderBroadcast(String orderid){
        // Works the same way as the cancel broadcast: a receiver handles confirming receipt, and
        // this list is not changed here.
        Intent intent=new Intent();
        intent.setAction("CONFIRM_ORDER");
        intent.putExtra("orderId",orderid);
        context.sendBroadcast(intent);
    }


    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent passed is null, the root layout parameters of the item layout are not
        // taken from the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.lv_item_my_order02, null);
        return new OrderViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        final MyOrderHttpResponse02 order=orders.get(position);
        // Listeners are set again on every bind, so a recycled holder never keeps a click target
        // from its previous order.
        holder.shopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,AllShopActivity.class);
                intent.putExtra("shopId",order.getShopId()+"");
                context.startActivity(intent);
            }
        });

        String orderType = order.getOrderType();
        String companyName = order.getCompanyName();
        // The company name counts as absent both when it is empty and when it is the literal text
        // null, so the row shows the order type alone instead of type-null.
        if (TextUtils.isEmpty(companyName) || "null".equals(companyName)) {
            holder.shopName.setText(orderType);
        } else {
            holder.shopName.setText(orderType + "-" + companyName);
        }


        // creatTime is in seconds and is multiplied by 1000 to give the milliseconds Date expects,
        // so 1 becomes 1000. The formatter uses the device default time zone.
        long creatTime = order.getCreatTime();
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = sdr.format(new Date(Long.parseLong(creatTime * 1000 + "")));
        // A non-empty validity hint replaces the creation time. getMsValidityHint must not return
        // null, or isEmpty throws.
        if(!order.getMsValidityHint().isEmpty()){
            holder.timeText.setText(order.getMsValidityHint());
        }else {
            holder.timeText.setText(times);
        }
        LogUtils2.DebugLog.logVerbose("==================================1");
        holder.payPriceText.setText("应付：￥" + order.getTotalPrice());//应付
        holder.sumPriceText.setText("总价：￥" + order.getSumPrice());//总价
        holder.discountText.setText("优惠：￥" + order.getHasMinus());//优惠
        final int orderId = order.getOrderId();
        final String shopId=order.getShopId();
        LogUtils2.DebugLog.logVerbose("==================================2");
        //点击发票跳转的参数
        final int invoiceType=order.getInvoiceType();
        // A missing pay type becomes -1, so the Integer.parseInt in state 0 does not fail on null.
        // Any other non-numeric value still throws there.
        final String payType=order.getPayType()==null?"-1":order.getPayType();
        LogUtils2.DebugLog.logVerbose("PayType为null会报错:"+payType);
        final String orderCode=order.getOrderCode();
        String auxSnCodes = order.getAuxSnCodes();
        String isDelivery = order.getIsDelivery();
        String auxShowType = order.getAuxShowType();
        LogUtils2.DebugLog.logVerbose("==================================3");

        // 按钮的显示与隐藏
        if (order.getShowInvoice()) {
            holder.invoiceButton.setVisibility(View.VISIBLE);
        } else {
            holder.invoiceButton.setVisibility(View.GONE);
        }

        if ("1".equals(order.getShowSign())) {
            holder.signButton.setVisibility(View.VISIBLE);
        } else {
            holder.signButton.setVisibility(View.GONE);
        }

        // Unlike the other flags, this button shows by default: only the exact string 0 hides it,
        // so a null flag shows it.
        if("0".equals(order.getShowOneMoreOrder())){
            holder.oneMoreOrderButton.setVisibility(View.GONE);
        }else {
            holder.oneMoreOrderButton.setVisibility(View.VISIBLE);
        }
        LogUtils2.DebugLog.logVerbose("==================================4");
        // Delivery and express buttons show only for the exact string 1; null or any other value
        // hides them.
        if ("1".equals(orders.get(position).getShowDelivery())) {
            holder.deliveryButton.setVisibility(View.VISIBLE);
        } else {
            holder.deliveryButton.setVisibility(View.GONE);
        }

        if ("1".equals(orders.get(position).getShowExpress())) {
            holder.expressButton.setVisibility(View.VISIBLE);
        } else {
            holder.expressButton.setVisibility(View.GONE);
        }

        LogUtils2.DebugLog.logVerbose("==================================5");

        // The click posts a request for this order's id. See requestOneMoreOrder for what happens
        // on success.
        holder.oneMoreOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOneMoreOrder(order.getOrderId());
            }
        });

        LogUtils2.DebugLog.logVerbose("==================================" + order.getOrderState());
        // The order state must be a numeric string, or parseInt throws and binding fails. Any
        // unlisted value leaves the text and buttons as a recycled view last had them.
        int orderState = Integer.parseInt(order.getOrderState());
        String orderStateName = order.getOrderStateName();
        // States 0 and 4 show the action bar with chosen buttons. The other listed states call
        // setButtonsVisibility, which hides pay, cancel and appraise whenever any flag button is
        // visible, and otherwise hides the whole bar.
        switch (orderState) {
            case 0:
                holder.statusText.setText("待支付");
                holder.statusText.setTextColor(Color.parseColor("#ff4e00"));
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.payButton.setText("立即支付");
                // With pay type 4, cancel and pay are hidden, and setButtonsVisibility then
                // decides whether the bar stays. For example, with payType "4" and all five flag
                // buttons gone, the bar disappears for a pending-payment order.
                if (Integer.parseInt(payType) == 4) {
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(View.GONE);//支付方式为4时，隐藏取消订单、立即支付
                    setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                            , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);

                } else {
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.payButton.setVisibility(View.VISIBLE);//其它支付方式，显示取消订单、立即支付
                }
                holder.appraiseButton.setVisibility(View.GONE);
                break;
            case 1:
                holder.statusText.setText("已取消");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
            case 2:
                // The pay label is set here even though the button ends up hidden, because the
                // isShowPay check further down acts only when the label equals this text.
                holder.payButton.setText("立即支付");
                holder.statusText.setText("待备货");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
            case 3:
                holder.statusText.setText("待取货");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                holder.payButton.setText("立即支付");
                break;
            case 4:
                holder.statusText.setText("待评价");
                // Only the appraise button shows among pay, cancel and appraise. The flag buttons
                // keep what was set above, and the bar is forced visible.
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.appraiseButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.statusText.setText("");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
            case 6:
                holder.statusText.setText("已评价");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
            case 7:
                holder.statusText.setText("退款中");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
            case 8:
                holder.statusText.setText("退款完成");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                holder.statusText.setTextColor(Color.parseColor("#2ab842"));
                break;
            case 9:
                holder.statusText.setText("");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
            case 10:
                holder.statusText.setText("已过期");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
            case 11:
                holder.payButton.setText("立即支付");
                holder.statusText.setText("待备货");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
            case 12:
                holder.statusText.setText("待签收");
                setButtonsVisibility(holder.appraiseButton, holder.cancelButton, holder.payButton, holder.invoiceButton
                        , holder.signButton, holder.actionLayout, holder.oneMoreOrderButton,holder.deliveryButton,holder.expressButton);
                break;
        }

        //有返回的状态名称时优先显示
        if (orderStateName != null && orderStateName.length() > 0) {
            // A non-empty state name from the server overrides the text chosen in the switch,
            // including the empty text of states 5 and 9.
            holder.statusText.setText(orderStateName);
        }

        /**
         * 配送详情
         */

        final String orderCodeValue=orderCode;

        // The string concatenation turns a null order code into the text null in the extra.
        holder.deliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,DeliveryScheduleActivity.class);
                intent.putExtra("orderCode",""+orderCodeValue);
                context.startActivity(intent);
            }
        });

        final MyOrderHttpResponse02 orderRef=order;
        holder.expressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an express collection id, the free-logistics screen opens by order id.
                // Otherwise the logistics detail screen opens by that id.
                String expColId=orderRef.getExpColId();
                if(TextUtils.isEmpty(expColId)){
                    Intent intent=new Intent(context, FreeLogisticsActivity.class);
                    intent.putExtra("orderId",""+orderId);
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context, OrderLogisticsDetailActivity.class);
                    intent.putExtra("expColId",expColId);
                    context.startActivity(intent);
                }
            }
        });

        //点击订单跳转到订单详情
        holder.orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.DebugLog.logVerbose("点击订单--获取到订单id："+orderId);
                Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                intent.putExtra("orderId", "" + orderId);
                context.startActivity(intent);
            }
        });


        //BUtton--取消当前订单
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.DebugLog.logVerbose("取消当前订单");
                sendCancelOrderBroadcast(""+orderId);
            }
        });

        //BUtton--立即支付的字段
        final String totalPrice=orderRef.getTotalPrice();// 应付
        final boolean isOfflinePay=orderRef.isOfflinePayAble();//离线支付
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewPaymentTypeChooseActivity.class);
                intent.putExtra("TotalPayPrice",""+totalPrice);
                intent.putExtra("orderCode",orderCodeValue);
                intent.putExtra("orderId",""+orderId);
                intent.putExtra("isOffline",isOfflinePay);
                // payType may be the -1 substituted above when the order had none.
                intent.putExtra("payType",payType);
                LogUtils2.DebugLog.logVerbose("立即支付TotalPayPrice："+totalPrice+"---orderCode："+orderCodeValue+"---orderId:"+orderId
                +"---payType:"+payType+"---isOffline:"+isOfflinePay);
                context.startActivity(intent);

            }
        });

        holder.appraiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AppraiseActivity.class);
                intent.putExtra("orderId", "" + orderId);
                context.startActivity(intent);

            }
        });

        //商品列表，点击跳转到订单详情页
        LinkedList<MyOrderHttpResponse03> goods=orderRef.getGoods();
        // A new goods adapter is built on every bind. Every goods tap opens the same order detail,
        // whatever goods position is tapped, because the inner position parameter is not used.
        OrderItemAdapter itemAdapter=new OrderItemAdapter(context,goods);
        holder.goodsList.setAdapter(itemAdapter);
        holder.goodsList.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object id) {
                Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                intent.putExtra("orderId", "" + orderId);
                context.startActivity(intent);
            }
        });

        final String orderCodeValue2=orderCode;//临时变量
        final int invoiceTypeValue =invoiceType;
        holder.invoiceButton.setOnClickListener(new View.OnClickListener() {// 点击发票的事件
            @Override
            public void onClick(View v) {
                LogUtils2.DebugLog.logVerbose("oid："+orderId+"-orderCode："+orderCodeValue2+"-invoiceType："+invoiceTypeValue);
                // Only invoice types 1, 2 and 3 open the invoice screen, each passing its own
                // number. Any other type makes the click do nothing.
                if(1==invoiceTypeValue){
                    openInvoiceActivity(orderId,orderCodeValue2,1);
                }else if(2==invoiceTypeValue){
                    openInvoiceActivity(orderId,orderCodeValue2,2);
                }else if(3==invoiceTypeValue){
                    openInvoiceActivity(orderId,orderCodeValue2,3);
                }
            }
        });

        holder.signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendConfirmOrderBroadcast(""+orderId);
            }
        });


        // Forces the bar visible whenever the confirm-receipt button is visible, so it is never
        // left inside a hidden bar. This covers states the switch does not list.
        if (holder.signButton.getVisibility() == View.VISIBLE) {
            holder.actionLayout.setVisibility(View.VISIBLE);
        }


        /***
         * 砍价标记处理
         */

        String isCard = orderRef.getBargainFlag();
        // Flag 0 restores the normal pay background and clickability. Flag 1 replaces both price
        // lines with the bargain message and disables pay. Flag 2 and other values change neither,
        // so they keep whatever the holder last had.
        if ("0".equals(isCard)) {
            holder.payButton.setBackgroundResource(R.drawable.shape_btn_bg01);
            holder.payButton.setClickable(true);
        } else {
            if ("1".equals(isCard)) {
                holder.sumPriceText.setText("应付金额 ￥" + orderRef.getBargainMsg());
                holder.payPriceText.setText("应付金额 ￥" + orderRef.getBargainMsg());

                holder.payButton.setClickable(false);
                holder.payButton.setBackgroundResource(R.drawable.splash_cunguan_btn);
            } else if ("2".equals(isCard)) {
            }
        }


        /*** 是否显示立即支付按钮*/
        String isShowPay = "";
        isShowPay = orders.get(position).getIsShowPay();
        if (isShowPay == null) {
            isShowPay = "";
        }
        // The check applies only when the pay label is the text set by the switch. isShowPay 1
        // shows pay and the bar, even after setButtonsVisibility hid them (for example in state
        // 2). Any other value, null included, hides pay.
        if (holder.payButton.getText().equals("立即支付")) {
            if ("1".equals(isShowPay)) {//isShowPay为1时显示，否则隐藏
                holder.payButton.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.payButton.setVisibility(View.GONE);
            }
        }


        LinkedList<MyOrderHttpResponse03> orderGoods=orders.get(position).getGoods();

        // The expand control appears only for more than three goods: four goods show it, three
        // hide it.
        if(orderGoods.size()>3){
            holder.expandLayout.setVisibility(View.VISIBLE);
        }else {
            holder.expandLayout.setVisibility(View.GONE);
        }

        // The order must have at least one goods item, or get(0) throws. The expand state lives on
        // this first item, so it stays with the data rather than with the recycled view.
        final MyOrderHttpResponse03 firstGoods=orderGoods.get(0);

        if(firstGoods.isShowAll()){
            holder.expandText.setText("收起");
            holder.expandIcon.setBackgroundResource(R.drawable.arrow_up);
        }else {
            holder.expandIcon.setBackgroundResource(R.drawable.jian_v);
            holder.expandText.setText("展开更多");
        }

        holder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, then rebinds every row, which rebuilds each row's goods
                // adapter and refreshes the expand label and icon.
                firstGoods.setShowAll(!firstGoods.isShowAll());
                notifyDataSetChanged();
            }
        });

    }


    /**
     * Posts siteId, memberId, orderId and channel 1 as a JSON body. Code 0000 sets
     * ApiConfig.pendingCount to 2 and opens HomeActivity; any other code toasts the server msg.
     * Both callbacks dismiss the loading dialog, and a network error shows nothing else.
     */
    private void requestOneMoreOrder(int orderId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", ApiConfig.clientType);
            jsonObject.put("memberId",Application.getInstance().getMemberId());
            jsonObject.put("orderId",orderId);
            jsonObject.put("channelId","1");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST
                    , ApiConfig.oneMoreOrderUrl(), jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    LogUtils2.DebugLog.logVerbose("oneMoreOrder出："+jsonObject.toString());
                    DialogManager.dismissLoadingDialog();
                    if("0000".equals(jsonObject.optString("code"))){
                        ApiConfig.pendingCount=2;
                        context.startActivity(new Intent(context,HomeActivity.class));
                    }else {
                        ToastUtils.show(context,jsonObject.optString("msg"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogManager.dismissLoadingDialog();
                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The Accept and Content-Type headers returned here are sent in place of
                    // Volley's defaults.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            Application.getInstance().getRequestQueue().add(jsonObjectRequest);

        } catch (JSONException e) {
            // A JSONException can come only from the put calls, and in that case no request is
            // queued.
            e.printStackTrace();
        }

    }




    /**
     * With all five flag buttons gone, only the bar is hidden, which hides pay, cancel and
     * appraise with it. If any flag button shows, those three are hidden one by one and the bar
     * stays visible, so only the flag buttons remain.
     */
    private void setButtonsVisibility(TextView appraiseButton, TextView cancelButton
            , TextView payButton, TextView invoiceButton
            , TextView signButton, LinearLayout actionLayout, TextView oneMoreOrderButton
            , TextView deliveryButton,TextView expressButton) {
        if (invoiceButton.getVisibility() == View.GONE
                && signButton.getVisibility() == View.GONE
                && oneMoreOrderButton.getVisibility() == View.GONE
                && deliveryButton.getVisibility()==View.GONE
                && expressButton.getVisibility()==View.GONE) {
            actionLayout.setVisibility(View.GONE);
        } else {
            appraiseButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The order id goes as a string, while the invoice type goes as an int under TYPE.
     */
    public void openInvoiceActivity(int orderId, String orderCode, int type) {
        Intent intent = new Intent(context, NewGetInvoiceActivity.class);
        intent.putExtra("orderId", "" + orderId);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }



    /**
     * Looks up every child view once per inflated row, so later binds reuse the references.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder{
        TextView shopName;

        /*** 订单状态*/
        TextView statusText;

        /*** listview商品展示*/
        MyListView01 goodsList;

        /*** 下单时间*/
        TextView timeText;
        /***
         * 应付
         */
        TextView payPriceText;//应付

        /*** 总价*/
        TextView sumPriceText;

        /**
         * priceTv 优惠
         */
        TextView discountText;//优惠


        /*** 按钮布局*/
        LinearLayout actionLayout;
        TextView cancelButton;
        TextView payButton;
        TextView deliveryButton;//配送详情

        /*** 评价按钮*/
        TextView appraiseButton;

        //订单详情的各类按钮
        TextView invoiceButton;//开发票
        TextView signButton;//确认收货
        LinearLayout orderLayout;// 订单布局

        TextView  oneMoreOrderButton;//再来一单

        //expand
        TextView expandText;
        LinearLayout expandLayout;
        ImageView expandIcon;
        //运单详情
        TextView expressButton;

        public OrderViewHolder(View v) {
            super(v);
            expandText=v.findViewById(R.id.expand_text);
            expandLayout=v.findViewById(R.id.ll_78);
            expandIcon=v.findViewById(R.id.iv_45);
            expressButton=v.findViewById(R.id.tv_65);
            shopName = v.findViewById(R.id.shopName);
            statusText = v.findViewById(R.id.statusText);
            goodsList = v.findViewById(R.id.lv_order);
            timeText = v.findViewById(R.id.timeText);
            payPriceText = v.findViewById(R.id.pricePayText);
            sumPriceText = v.findViewById(R.id.sumPriceText);
            discountText = v.findViewById(R.id.priceTv);
            actionLayout = v.findViewById(R.id.actionLayout);
            cancelButton = v.findViewById(R.id.cancelButton);
            payButton = v.findViewById(R.id.payButton);
            deliveryButton=v.findViewById(R.id.tv_44);//配送详情
            appraiseButton = v.findViewById(R.id.appraiseButton);
            invoiceButton = v.findViewById(R.id.tv_invoice);
            signButton = v.findViewById(R.id.signButton);
            orderLayout = v.findViewById(R.id.orderLayout);
            oneMoreOrderButton=v.findViewById(R.id.tv_one_more_order);
        }
    }

}
