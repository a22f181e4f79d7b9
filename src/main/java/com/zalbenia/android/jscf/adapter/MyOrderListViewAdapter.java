/*
 * Binds a list of order records to list rows and decides, for each row, which order actions are
 * shown and where a tap on them leads. getView reuses a recycled row through MyHolder or inflates
 * a new one, then fills in the header, time, totals and status. It then sets the invoice and
 * confirm buttons, the cancel, pay and appraisal buttons and the control bar, working from the
 * state code, the order type, the pay type, the aux show type, the bargain flag and the show-pay
 * flag. displayGetPaper reads the invoice and confirm visibility already set for the row, so those
 * two must be set before the state switch runs. Taps start detail, payment, appraisal, binding or
 * invoice screens with the order id as a string extra, or send CONFIRM_ORDER and CANCLE_ORDER
 * broadcasts.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AppraiseActivity;
import com.zalbenia.android.jscf.activity.BindingGoodsActivity;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.activity.NewGetInvoiceActivity;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.OilOrderDetailActivity;
import com.zalbenia.android.jscf.activity.OilPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.SearchBindingActivity;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse02;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse03;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyListView01;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class MyOrderListViewAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to start every target activity and to send the confirm and cancel
     * broadcasts, so it must be able to start activities.
     */
    private Context context;
    /**
     * The list is held by reference, so getCount and getView always read its current contents.
     */
    private LinkedList<MyOrderHttpResponse02> listData;

    public MyOrderListViewAdapter(Context context,
                                  LinkedList<MyOrderHttpResponse02> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {

        return listData.size();
    }

    @Override
    public Object getItem(int position) {

        return listData.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position is the item id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder mHolder;
        View mView;
        // Views are looked up only when a row is first inflated; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            // With a null root the item layout's own root layout parameters are not applied
            // against the list.
            mView = LayoutInflater.from(context).inflate(
                    R.layout.my_order_listview_item, null);
            mHolder = new MyHolder();
            mHolder.tvClassfyName = (TextView) mView
                    .findViewById(R.id.shanghuName);
            mHolder.orderState = (TextView) mView
                    .findViewById(R.id.orderState);
            mHolder.orderList = (MyListView01) mView
                    .findViewById(R.id.orderList);
            mHolder.orderTime = (TextView) mView
                    .findViewById(R.id.orderTime);
            mHolder.goodsListSize = (TextView) mView
                    .findViewById(R.id.goodsListSize);
            mHolder.goodsListTotalPrice = (TextView) mView
                    .findViewById(R.id.goodsListTotalPrice);
            // 计算
            mHolder.tvHeJi = (TextView) mView
                    .findViewById(R.id.tvHeJi);
            mHolder.tvYouHui = (TextView) mView
                    .findViewById(R.id.tvYouHui);

            mHolder.llOrderControl = (LinearLayout) mView.findViewById(R.id.llOrderControl);
            mHolder.tvCancleOrder = (TextView) mView.findViewById(R.id.tvCancleOrder);
            mHolder.tvPayNow = (TextView) mView.findViewById(R.id.tvPayNow);
            mHolder.tvPingjia = (TextView) mView.findViewById(R.id.tvPingjia);
            mHolder.tvGetPaper = (TextView) mView.findViewById(R.id.tvGetPaper);
            mHolder.tvConfirm = mView.findViewById(R.id.tvConfirm);
            mHolder.llConter = mView.findViewById(R.id.llConter);
            // The holder is stored on the row so the else branch can read it back without calling
            // findViewById again.
            mView.setTag(mHolder);
        } else {
            mView = convertView;
            mHolder = (MyHolder) mView.getTag();
        }
        // The record for this position feeds every field below, and the click listeners capture
        // values from it.
        final MyOrderHttpResponse02 mMyOrderHttpResponse02 = listData.get(position);
        String orderTypeText  = mMyOrderHttpResponse02.getOrderType();
        String companyName  = mMyOrderHttpResponse02.getCompanyName();

        // The company part is added only when the name is non-empty and not the literal text
        // "null". For example, type "A" with company "B" shows "A-B", while type "A" with company
        // "null" shows just "A".
        if (!TextUtils.isEmpty(companyName) && !"null".equals(companyName)){
            mHolder.tvClassfyName.setText(orderTypeText+"-"+companyName);
        }else {
            mHolder.tvClassfyName.setText(orderTypeText);
        }


        //显示时间
        long creatTime = mMyOrderHttpResponse02.getCreatTime();
        // The pattern is formatted in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The creation time is in seconds, so it is multiplied by 1000 to give the milliseconds
        // Date expects. The multiplication is done in long, so large values don't overflow; 1
        // becomes 1000 ms.
        String data = sdf.format(new Date(creatTime * 1000));


        // The type code drives most of the branching below: "1" is the oil path and "0" is the
        // goods path. The detail click handlers send every value other than "0" to the oil detail
        // screen.
        final String orderType = mMyOrderHttpResponse02.getOrderTypeName();
        if (orderType.equals("1")) {
            //油品不显示服务有效期  操作同正常逻辑
            mHolder.orderTime.setText(data);
        } else {
            // For non-oil orders a non-empty validity hint takes the place of the creation time.
            if (!mMyOrderHttpResponse02.getMsValidityHint().isEmpty()) {
                mHolder.orderTime.setText(mMyOrderHttpResponse02.getMsValidityHint());
            } else {
                mHolder.orderTime.setText(data);
            }
        }

        // The total is rounded half-up to two places, so 12.345 shows as 12.35 and 7 shows as
        // 7.00. The total arrives as text, so BigDecimal rounds its decimal value.
        mHolder.goodsListTotalPrice.setText("\uffe5"+new BigDecimal(mMyOrderHttpResponse02.getTotalPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        //计算
        mHolder.tvHeJi.setText("\u5408\u8ba1\uff1a\uffe5"+mMyOrderHttpResponse02.getSumPrice());
        // The discount value is shown exactly as received, with no rounding, unlike the total
        // above.
        mHolder.tvYouHui.setText("\u4f18\u60e0\u62b5\u6263\uff1a\uffe5"+mMyOrderHttpResponse02.getHasMinus());
        final String shop_id = mMyOrderHttpResponse02.getShopId();
        // Read once here so the invoice click handler can choose the invoice screen's TYPE.
        final int invoiceType = mMyOrderHttpResponse02.getInvoiceType();//invoice_type

        // A missing pay type becomes "-1", so the parseInt calls in case 0 get a number that never
        // matches the pay type 4 branch.
        String payType1 = "-1";
        String payType = mMyOrderHttpResponse02.getPayType();
        if (payType == null) {
            payType = payType1;
        }
        final String auxSnCodes = mMyOrderHttpResponse02.getAuxSnCodes();
        final String isDelivery = mMyOrderHttpResponse02.getIsDelivery();
        final String auxShowType = mMyOrderHttpResponse02.getAuxShowType();
        final String orderCode = mMyOrderHttpResponse02.getOrderCode();
        //是否显示 获取发票
        if (mMyOrderHttpResponse02.getShowInvoice()) {
            // Must be set before the switch, because displayGetPaper decides whether to hide the
            // control bar from this visibility.
            mHolder.tvGetPaper.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvGetPaper.setVisibility(View.GONE);
        }

        //是否显示 确认收货
        if (mMyOrderHttpResponse02.getShowSign().equals("1")) {
            // Only the exact value "1" shows the confirm button. Like the invoice button, it is
            // set before the switch for displayGetPaper.
            mHolder.tvConfirm.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvConfirm.setVisibility(View.GONE);
        }

        // A non-numeric state throws NumberFormatException. State codes with no case below leave
        // the status text and buttons unchanged in this switch.
        int orderStateGo = Integer.parseInt(mMyOrderHttpResponse02.getOrderState());
        final String orderState = mMyOrderHttpResponse02.getOrderStateName();
        switch (orderStateGo) {
            // Only this case and case 8 set a text colour for the status.
            case 0:
                mHolder.orderState.setText("\u5f85\u652f\u4ed8");
                mHolder.orderState.setTextColor(Color.parseColor("#ff4e00"));//待支付
                mHolder.llOrderControl.setVisibility(View.VISIBLE);
                if (orderType.equals("1")) {

                    // For oil orders with pay type 4, cancel is shown and pay is hidden. Aux types
                    // "2" and "3" then bring the pay button back with the aux pickup label, which
                    // the pay click handler matches on.
                    if (Integer.parseInt(payType) == 4) {
                        mHolder.tvCancleOrder.setVisibility(View.VISIBLE);
                        mHolder.tvPayNow.setVisibility(View.GONE);
                        mHolder.llOrderControl.setVisibility(View.VISIBLE);

                        if (auxShowType.equals("2")) {
                            mHolder.tvPayNow.setVisibility(View.VISIBLE);
                            mHolder.tvPayNow.setText("\u968f\u6cb9\u53d6\u8d27");
                        } else if (auxShowType.equals("3")) {
                            mHolder.tvPayNow.setVisibility(View.VISIBLE);
                            mHolder.tvPayNow.setText("\u968f\u6cb9\u53d6\u8d27");
                        } else if (auxShowType.equals("1")) {
                            mHolder.tvPayNow.setVisibility(View.GONE);
                        }
                    } else {
                        //待支付
                        mHolder.tvCancleOrder.setVisibility(View.VISIBLE);
                        mHolder.tvPayNow.setVisibility(View.VISIBLE);
                        mHolder.tvPayNow.setText("\u7acb\u5373\u652f\u4ed8");
                    }
                    mHolder.tvPingjia.setVisibility(View.GONE);


                } else {
                    //非油品订单
                    mHolder.tvPayNow.setText("\u7acb\u5373\u652f\u4ed8");
                    // Non-oil orders with pay type 4 hide cancel and pay and leave the rest to
                    // displayGetPaper. Any other pay type shows both buttons with the standard pay
                    // label set just above.
                    if (Integer.parseInt(payType) == 4) {//payType 缺省为 -1
                        mHolder.tvCancleOrder.setVisibility(View.GONE);
                        mHolder.tvPayNow.setVisibility(View.GONE);
                        displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                    } else {
                        mHolder.tvCancleOrder.setVisibility(View.VISIBLE);
                        mHolder.tvPayNow.setVisibility(View.VISIBLE);
                    }

                    mHolder.tvPingjia.setVisibility(View.GONE);
                }

                break;

            // Only the invoice and confirm actions can stay here, since displayGetPaper hides the
            // other three buttons whenever either of those is visible.
            case 11:
                mHolder.tvPayNow.setText("\u7acb\u5373\u652f\u4ed8");
                mHolder.orderState.setText("\u5f85\u5907\u8d27");//待备货
                displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                break;
            // For oil orders displayGetPaper runs first, so the aux branches that follow can force
            // the bar and the pay button back on and hide cancel. Calling it after them would hide
            // the pay button again.
            case 2:
                if (orderType.equals("1")) {
                    mHolder.orderState.setText("\u5f85\u52a0\u6cb9");//待加油
                    displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                    if (auxShowType.equals("2")) {
                        mHolder.llOrderControl.setVisibility(View.VISIBLE);
                        mHolder.tvPayNow.setVisibility(View.VISIBLE);
                        mHolder.tvCancleOrder.setVisibility(View.GONE);
                        mHolder.tvPayNow.setText("\u968f\u6cb9\u53d6\u8d27");
                    } else if (auxShowType.equals("3")) {
                        mHolder.llOrderControl.setVisibility(View.VISIBLE);
                        mHolder.tvPayNow.setVisibility(View.VISIBLE);
                        mHolder.tvCancleOrder.setVisibility(View.GONE);
                        mHolder.tvPayNow.setText("\u968f\u6cb9\u53d6\u8d27");
                    } else if (auxShowType.equals("1")) { //只显示 获取发票
                        // Aux type "1" keeps only what displayGetPaper allows and hides the pay
                        // button.
                        displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                        mHolder.tvPayNow.setVisibility(View.GONE);
                    }


                } else {
                    mHolder.tvPayNow.setText("\u7acb\u5373\u652f\u4ed8");
                    mHolder.orderState.setText("\u5f85\u5907\u8d27");//待备货
                    displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                }
                break;
            // The status text depends on the order type; the button handling then follows the same
            // pattern as the oil branch of case 2.
            case 3:
                //待取货
                if (orderType.equals("1")) {

                    mHolder.orderState.setText("\u914d\u9001\u4e2d");
                } else {
                    mHolder.orderState.setText("\u5f85\u53d6\u8d27");
                }

                // Runs for both order types before the oil-only aux overrides below.
                displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                if (orderType.equals("1")) {
                    if (auxShowType.equals("2")) {
                        mHolder.llOrderControl.setVisibility(View.VISIBLE);
                        mHolder.tvPayNow.setVisibility(View.VISIBLE);
                        mHolder.tvCancleOrder.setVisibility(View.GONE);
                        mHolder.tvPayNow.setText("\u968f\u6cb9\u53d6\u8d27");
                    } else if (auxShowType.equals("3")) {
                        mHolder.llOrderControl.setVisibility(View.VISIBLE);
                        mHolder.tvPayNow.setVisibility(View.VISIBLE);
                        mHolder.tvCancleOrder.setVisibility(View.GONE);
                        mHolder.tvPayNow.setText("\u968f\u6cb9\u53d6\u8d27");
                    } else if (auxShowType.equals("1")) { //只显示 获取发票

                        displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                        mHolder.tvPayNow.setVisibility(View.GONE);
                    }


                } else {
                    // Non-oil orders only get the standard pay label here; the button's visibility
                    // comes from displayGetPaper and the show-pay check at the end.
                    mHolder.tvPayNow.setText("\u7acb\u5373\u652f\u4ed8");
                }
                break;
            // A cancelled order keeps at most the invoice and confirm actions.
            case 1:
                //取消订单
                mHolder.orderState.setText("\u5df2\u53d6\u6d88");
                displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                break;
            // Oil orders hide cancel, pay and appraisal after displayGetPaper. Non-oil orders
            // always show the bar with only the appraisal button among those three.
            case 4:
                //待评价
                if (orderType.equals("1")) {
                    mHolder.orderState.setText("\u4ea4\u6613\u5b8c\u6210");
                    displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                    mHolder.tvCancleOrder.setVisibility(View.GONE);
                    mHolder.tvPayNow.setVisibility(View.GONE);
                    mHolder.tvPingjia.setVisibility(View.GONE);

                } else {
                    mHolder.orderState.setText("\u5f85\u8bc4\u4ef7");
                    mHolder.llOrderControl.setVisibility(View.VISIBLE);
                    mHolder.tvCancleOrder.setVisibility(View.GONE);
                    mHolder.tvPayNow.setVisibility(View.GONE);
                    mHolder.tvPingjia.setVisibility(View.VISIBLE);

                }

                break;
            case 10:
                mHolder.orderState.setText("\u5df2\u8fc7\u671f");
                displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                break;
            case 6:
                mHolder.orderState.setText("\u5df2\u8bc4\u4ef7");
                displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                break;
            case 12:
                mHolder.orderState.setText("\u5f85\u7b7e\u6536");//待签收
                displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                break;
            case 7:
                mHolder.orderState.setText("\u9000\u6b3e\u4e2d");//退款中
                displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                break;
            // Besides its own status text this state sets a second colour, overriding the one from
            // case 0 on a recycled row.
            case 8:
                mHolder.orderState.setText("\u9000\u6b3e\u5b8c\u6210");//退款完成
                displayGetPaper(mHolder.tvPingjia, mHolder.tvCancleOrder, mHolder.tvPayNow, mHolder.tvGetPaper,mHolder.tvConfirm, mHolder.llOrderControl);
                mHolder.orderState.setTextColor(Color.parseColor("#2ab842"));
                break;
        }
        // A non-empty state name from the record replaces whatever status text the switch set, so
        // the switch text only applies when the name is empty or null.
        if (orderState != null && orderState.length() > 0) {
            mHolder.orderState.setText(orderState);
        }
        // Captured as final so the anonymous listeners below can use the order id.
        final int oid = mMyOrderHttpResponse02.getOrderId();


        // Tapping the order body opens a detail screen: type "0" opens the goods detail and any
        // other type opens the oil detail. The id is passed as a string.
        mHolder.llConter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击订单相关信息，不包括按钮
                L.e("\u70b9\u51fb\u8ba2\u5355--\u83b7\u53d6\u5230\u8ba2\u5355id\uff1a" + oid);
                if (orderType.equals("0")) {

                    Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                    intent.putExtra("orderId", oid + "");
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, OilOrderDetailActivity.class);
                    intent.putExtra("orderId", oid + "");
                    context.startActivity(intent);
                }
            }
        });
        // 点击取消订单
        mHolder.tvCancleOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling is not done here; the id is only announced through the CANCLE_ORDER
                // broadcast.
                L.e("\u53d6\u6d88\u5f53\u524d\u8ba2\u5355");
                boardUpODownGoods(oid + "");

            }
        });

        //线下加油订单 是否显示支付
      final   boolean  is_offline_payable=mMyOrderHttpResponse02.isOfflinePayAble();//is_offline_payable

        final String totalPrice = mMyOrderHttpResponse02.getTotalPrice();
        // payType may be reassigned above, so a final copy is needed for the pay listener.
        final String finalPayType = payType;


        // 立即支付逻辑跳转
        mHolder.tvPayNow.setOnClickListener(new View.OnClickListener() {
            // The label is read at click time, so the route depends on the label the bind left on
            // the button.
            @Override
            public void onClick(View v) {
                L.e("\u7acb\u5373\u652f\u4ed8\u5f53\u524d\u8ba2\u5355"+ orderType+mHolder.tvPayNow.getText().toString());
                // With the aux pickup label, aux type "2" opens BindingGoodsActivity and "3" opens
                // SearchBindingActivity, both with the order code. Type "1" does nothing.
                if(mHolder.tvPayNow.getText().toString().trim().equals("\u968f\u6cb9\u53d6\u8d27")){
                    if (auxShowType.equals("2")) {
                    Intent intent = new Intent(context, BindingGoodsActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    context.startActivity(intent);
                } else if (auxShowType.equals("3")) {
                    Intent intent = new Intent(context, SearchBindingActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    context.startActivity(intent);
                } else if (auxShowType.equals("1")) {
                }

                }else {
                // Oil orders go to the oil payment chooser with isOffline fixed at false and an
                // extra "oil" marker. Other orders pass the record's offline-payable flag to the
                // general chooser.
                if (orderType.equals("1")) {//
                    Intent intent = new Intent(context,
                            OilPaymentTypeChooseActivity.class);
                    intent.putExtra("TotalPayPrice", totalPrice + "");
                    intent.putExtra("orderCode", orderCode + "");
                    intent.putExtra("orderId", oid + "");
                    intent.putExtra("isOffline", false);
                    intent.putExtra("payType", finalPayType);
                    intent.putExtra("isOilOOther", "oil");

                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context,
                            NewPaymentTypeChooseActivity.class);
                    intent.putExtra("TotalPayPrice", totalPrice + "");
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("orderId", oid + "");
                    intent.putExtra("isOffline", is_offline_payable);
                    intent.putExtra("payType", finalPayType);
                    context.startActivity(intent);
                }

            }
        }
    });

        // Opens the appraisal screen for this order; the button is visible only where the state
        // logic shows it.
        mHolder.tvPingjia.setOnClickListener(new View.OnClickListener() { // 评价及跳转
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, AppraiseActivity.class);
                mIntent.putExtra("orderId", oid + "");
                context.startActivity(mIntent);
            }
        });

        // 设置订单代表的商品值
        LinkedList<MyOrderHttpResponse03> goodsListttt = mMyOrderHttpResponse02.getGoods();
        // A new goods adapter is built on every bind, so the nested list always shows this row's
        // goods and order type.
        MyOrderGoodsListAdapter mOrderGoodsListAdapter = new MyOrderGoodsListAdapter(
                context, goodsListttt, orderType);
        mHolder.orderList.setAdapter(mOrderGoodsListAdapter);
        // Tapping any goods item routes the same way as tapping the order body.
        mHolder.orderList
                .setOnItemClickListener(new MyListView01.MyOnItemClickListener() {

                    @Override
                    public void onItemClick(ViewGroup parent, View convertView,
                                            int position, Object object) {
                        // 点击订单相关信息，不包括按钮
                        if (orderType.equals("0")) {
                            Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                            intent.putExtra("orderId", oid + "");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, OilOrderDetailActivity.class);
                            intent.putExtra("orderId", oid + "");
                            context.startActivity(intent);
                        }
                    }

                });

        mHolder.tvGetPaper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                L.e("oid\uff1a" + oid + "-orderCode\uff1a" + orderCode + "-invoiceType\uff1a" + invoiceType);
                // Only invoice types 1, 2 and 3 open the invoice screen, passed through unchanged
                // as its TYPE; any other value ignores the tap.
                if (1 == invoiceType) {
                    startActivityInvoice(oid, orderCode, 1);
                } else if (2 == invoiceType) {
                    startActivityInvoice(oid, orderCode, 2);
                } else if (3 == invoiceType) {
                    startActivityInvoice(oid, orderCode, 3);
                } else { //判断1,2,3 有值才能跳转

                }

            }
        });

        mHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Like cancel, confirming only sends the order id in a broadcast.
                confirmOrder(oid + "");


            }
        });

        // Makes sure the bar is shown whenever the confirm button is, whichever switch branch ran.
        if (mHolder.tvConfirm.getVisibility() == View.VISIBLE) {
            mHolder.llOrderControl.setVisibility(View.VISIBLE);
        }

        // "0" restores the normal pay background and makes the button clickable. "1" replaces both
        // totals with the bargain message, makes the pay button unclickable and gives it another
        // background. "2" and any other value leave the button as it is.
        String bargainFlag = mMyOrderHttpResponse02.getBargainFlag();

        if (bargainFlag.equals("0")) {
            mHolder.tvPayNow.setBackgroundResource(R.drawable.shap_back_orenge_stocken_white_circle);
            mHolder.tvPayNow.setClickable(true);
        } else if (bargainFlag.equals("1")) {

            mHolder.tvHeJi.setText("\u5408\u8ba1\uff1a\uffe5" + mMyOrderHttpResponse02.getBargainMsg());
            mHolder.goodsListTotalPrice.setText(mMyOrderHttpResponse02.getBargainMsg());

            mHolder.tvPayNow.setClickable(false);
            mHolder.tvPayNow.setBackgroundResource(R.drawable.shap_pay_back_of_yijia);
        } else if (bargainFlag.equals("2")) {

        }

        //是否显示立即支付
        String isShowPay = listData.get(position).getIsShowPay() == null ? "" : listData.get(position).getIsShowPay();

        // The show-pay flag only affects the button when it carries the standard pay label; an aux
        // pickup label is left alone. A null flag counts as "", which hides the button.
        if (mHolder.tvPayNow.getText().equals("\u7acb\u5373\u652f\u4ed8")) {
            // Showing the button also forces the bar visible; hiding it leaves the bar's
            // visibility as it is.
            if (isShowPay.equals("1")) {

                mHolder.tvPayNow.setVisibility(View.VISIBLE);
                mHolder.llOrderControl.setVisibility(View.VISIBLE);
            } else {

                mHolder.tvPayNow.setVisibility(View.GONE);
            }

        }

return mView;

    }



    /**
     * 确认订单
     *
     * @param orderId
     */

    private void confirmOrder(String orderId) {
        // Sends an implicit broadcast with action CONFIRM_ORDER and the order id as a string
        // extra; nothing is confirmed in the adapter.
        Intent intent = new Intent();
        intent.setAction("CONFIRM_ORDER");
        intent.putExtra("orderId", orderId);
        context.sendBroadcast(intent);
    }

    // 广播取消订单
    private void boardUpODownGoods(String boardUpGoodsId) {
        // Works like confirmOrder, but with action CANCLE_ORDER.
        Intent intent = new Intent();
        intent.setAction("CANCLE_ORDER");
        intent.putExtra("orderId", boardUpGoodsId);
        context.sendBroadcast(intent);
    }

    /**
     * When both invoice and confirm are hidden, the whole bar is hidden and its children are left
     * untouched. Otherwise appraisal, cancel and pay are hidden and the bar is shown, so only
     * invoice and confirm can remain. Callers that want pay or cancel to show must set them after
     * calling this.
     */
    private void displayGetPaper(TextView tvPingjia, TextView tvCancleOrder,
                                 TextView tvPayNow, TextView tvGetPaper, TextView tvConfirm, LinearLayout llOrderControl) {
        if (tvGetPaper.getVisibility() == View.GONE && tvConfirm.getVisibility() == View.GONE) {
            //隐藏
            llOrderControl.setVisibility(View.GONE);

        } else {

            tvPingjia.setVisibility(View.GONE);
            tvCancleOrder.setVisibility(View.GONE);
            tvPayNow.setVisibility(View.GONE);
            llOrderControl.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Holds the row's views so a recycled row skips the lookups; it is attached with setTag in
     * getView.
     */
    private class MyHolder {
        TextView tvClassfyName, goodsListSize, goodsListTotalPrice, orderTime, orderState;
        TextView tvHeJi, tvYouHui; // 计算
        LinearLayout llOrderControl, llConter;
        TextView tvCancleOrder, tvPayNow, tvPingjia, tvGetPaper, tvConfirm;

        MyListView01 orderList;
    }

    //传递参数
    public void startActivityInvoice(int orderId, String orderCode, int type) {
        // The order id is sent as a string and the invoice type as the int extra "TYPE"; the click
        // handler only passes types 1, 2 and 3.
        Intent intent = new Intent(context, NewGetInvoiceActivity.class);
        intent.putExtra("orderId", "" + orderId);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

}
