/*
 * Binds purchase orders to list rows, each with a header of creation time and state name, a nested
 * goods list driven by DaiGouItemGoodsListAdapter, totals, refund and discount amounts, and action
 * buttons. getView decides every visibility from three string codes on the order, pur_type,
 * order_state and orderType, and later steps read visibilities set by earlier ones, so the order
 * of the blocks matters: the orderType "2" block overrides the header styling chosen by pur_type,
 * and the final bar check needs all five action visibilities already set. Clicks start other
 * activities with the order id, or broadcast a cancel intent.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.DaiGouOrderDetailActivity;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.PurchaseOrderSureActivity;
import com.zalbenia.android.jscf.activity.SignProtocolWebViewActivity;
import com.zalbenia.android.jscf.activity.WuLiuListActivity;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.DaiGouOrderItemHttpResponse01;
import com.zalbenia.android.jscf.view.MyListView01;

import java.util.LinkedList;

public class MyDaigouOrderListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; getCount and getItem read it directly, so changes the caller
     * makes to this list appear once the adapter is notified.
     */
    private LinkedList<DaiGouOrderItemHttpResponse01> listData;

    public MyDaigouOrderListViewAdapter(Context context, LinkedList<DaiGouOrderItemHttpResponse01> listData) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A new row is inflated and its views looked up once; recycled rows get their MyHolder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_daigou_order_listview_item, null);
            holder = new MyHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.orderStateName = (TextView) convertView.findViewById(R.id.orderStateName);
            holder.tvHeJi = (TextView) convertView.findViewById(R.id.tvHeJi);
            holder.tvYouHui = (TextView) convertView.findViewById(R.id.tvYouHui);
            holder.tvShifu = (TextView) convertView.findViewById(R.id.tvShifu);
            holder.tvShifuName = (TextView) convertView.findViewById(R.id.tvShifuName);
            holder.tvTuiKuan = (TextView) convertView.findViewById(R.id.tvTuiKuan);
            holder.tvPayNow = (TextView) convertView.findViewById(R.id.tvPayNow);
            holder.tv2Wuliu = (TextView) convertView.findViewById(R.id.tv2Wuliu);
            holder.tvLine1 = (TextView) convertView.findViewById(R.id.tvLine1);
            holder.tv2Cancel = (TextView) convertView.findViewById(R.id.tv2Cancel);
            holder.tv2Protocol = (TextView) convertView.findViewById(R.id.tv2Protocol);
            holder.goodsList = (MyListView01) convertView.findViewById(R.id.goodsList);
            holder.llDaigouItemContainer = (LinearLayout) convertView.findViewById(R.id.llDaigouItemContainer);
            holder.llYouHuiContainer = (LinearLayout) convertView.findViewById(R.id.llYouHuiContainer);
            holder.llPContainer = (LinearLayout) convertView.findViewById(R.id.llPContainer);
            holder.llGroupBar = (LinearLayout) convertView.findViewById(R.id.llGroupBar);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.typeImg = (ImageView) convertView.findViewById(R.id.typeImg);
            holder.llCompanyContainer = (LinearLayout) convertView.findViewById(R.id.llCompanyContainer);
            holder.tvCompanyPhone = (TextView) convertView.findViewById(R.id.tvCompanyPhone);
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);

            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Final locals let the click listeners created below capture this row's order; since every
        // listener is replaced on each bind, a recycled row never acts on the order it showed
        // before.
        final DaiGouOrderItemHttpResponse01 daiGouOrderItemHttpResponse01 = listData.get(position);
        final String orderState = daiGouOrderItemHttpResponse01.getOrder_state();
        holder.tvTime.setText(daiGouOrderItemHttpResponse01.getCreate_time());
        holder.orderStateName.setText(daiGouOrderItemHttpResponse01.getOrder_state_name());
        if (daiGouOrderItemHttpResponse01.getGoods() != null) {
            // A new goods adapter is built on each bind; with no goods the nested list is just
            // hidden.
            DaiGouItemGoodsListAdapter mAdapter = new DaiGouItemGoodsListAdapter(context, daiGouOrderItemHttpResponse01.getGoods());
            holder.goodsList.setAdapter(mAdapter);
            holder.goodsList.setVisibility(View.VISIBLE);
        } else {
            holder.goodsList.setVisibility(View.GONE);
        }
        // tvHeJi always gets the total prefix; when getZongJi returns an empty string the view is
        // hidden below instead of showing the bare prefix.
        holder.tvHeJi.setText("总计：" + getZongJi(daiGouOrderItemHttpResponse01.getTotal_price(), orderState));
        holder.tvShifu.setText(getShiFu(daiGouOrderItemHttpResponse01.getTotal_price(), daiGouOrderItemHttpResponse01.getPay_money(), orderState));

        // Empty results from getZongJi and getShiFu hide tvHeJi and the tvShifuName label; tvShifu
        // itself keeps its empty text and its visibility is not changed here.
        if (getZongJi(daiGouOrderItemHttpResponse01.getTotal_price(), orderState).equals("")) {
            holder.tvHeJi.setVisibility(View.GONE);
        } else {
            holder.tvHeJi.setVisibility(View.VISIBLE);

        }
        if (getShiFu(daiGouOrderItemHttpResponse01.getTotal_price(), daiGouOrderItemHttpResponse01.getPay_money(), orderState).equals("")) {
            holder.tvShifuName.setVisibility(View.GONE);
        } else {
            holder.tvShifuName.setVisibility(View.VISIBLE);
        }

        // A refund amount of exactly "0.00" hides the refund container; any other amount shows it
        // unless orderType is "2", and writes the amount into tvTuiKuan.
        if (daiGouOrderItemHttpResponse01.getT_money().equals("0.00")) {
            holder.llYouHuiContainer.setVisibility(View.GONE);
        } else {

            if (daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {

                holder.llYouHuiContainer.setVisibility(View.GONE);
            } else {
                holder.llYouHuiContainer.setVisibility(View.VISIBLE);

            }

            holder.tvTuiKuan.setText("￥" + daiGouOrderItemHttpResponse01.getT_money());
        }
        // The discount line is hidden for "0.00", "0" or an empty string; any other text, for
        // example "5.00", is shown after the discount label as ￥5.00.
        if (daiGouOrderItemHttpResponse01.getRef_sn_money().equals("0.00") || daiGouOrderItemHttpResponse01.getRef_sn_money().equals("0") || daiGouOrderItemHttpResponse01.getRef_sn_money().equals("")) {
            holder.tvYouHui.setVisibility(View.GONE);
        } else {
            holder.tvYouHui.setVisibility(View.VISIBLE);
            holder.tvYouHui.setText("优惠：￥" + daiGouOrderItemHttpResponse01.getRef_sn_money());
        }
        final String pur_type = daiGouOrderItemHttpResponse01.getPur_type();

        // pur_type "1" gives a white bar with dark header text and offers at most the pay-now
        // button, for states "1" and "2" and never for orderType "2"; cancel and logistics stay
        // hidden for every state.
        if (pur_type.equals("1")) {
            holder.llGroupBar.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.typeImg.setBackgroundResource(R.drawable.icon_0187);
            holder.tvTime.setTextColor(Color.parseColor("#323232"));
            holder.orderStateName.setTextColor(Color.parseColor("#323232"));
            if (orderState.equals("1") || orderState.equals("2")) {
                holder.tv2Wuliu.setVisibility(View.GONE);
                if (daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {
                    holder.tvPayNow.setVisibility(View.GONE);

                } else {
                    holder.tvPayNow.setVisibility(View.VISIBLE);
                }

                holder.tv2Cancel.setVisibility(View.GONE);
            } else {
                holder.tv2Wuliu.setVisibility(View.GONE);
                holder.tvPayNow.setVisibility(View.GONE);
                holder.tv2Cancel.setVisibility(View.GONE);
            }
        } else {
            // Any other pur_type uses the #ffb535 bar with white text and shows buttons by state:
            // "0" cancel only, "1" or "2" pay-now (unless orderType "2") plus cancel, "5", "6" or
            // "7" logistics (unless orderType "2"), and none for other states.
            holder.llGroupBar.setBackgroundColor(Color.parseColor("#ffb535"));
            holder.typeImg.setBackgroundResource(R.drawable.icon_0186);
            holder.tvTime.setTextColor(Color.parseColor("#ffffff"));
            holder.orderStateName.setTextColor(Color.parseColor("#ffffff"));
            if (orderState.equals("0")) {//未确认
                holder.tv2Wuliu.setVisibility(View.GONE);
                holder.tvPayNow.setVisibility(View.GONE);
                holder.tv2Cancel.setVisibility(View.VISIBLE);
            } else if (orderState.equals("1") || orderState.equals("2")) {
                holder.tv2Wuliu.setVisibility(View.GONE);
                if (daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {
                    holder.tvPayNow.setVisibility(View.GONE);

                } else {
                    holder.tvPayNow.setVisibility(View.VISIBLE);
                }

                holder.tv2Cancel.setVisibility(View.VISIBLE);
            } else if (orderState.equals("5") || orderState.equals("6") || orderState.equals("7")) {
                holder.tvPayNow.setVisibility(View.GONE);
                if (daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {
                    holder.tv2Wuliu.setVisibility(View.GONE);
                } else {
                    holder.tv2Wuliu.setVisibility(View.VISIBLE);
                }

                holder.tv2Cancel.setVisibility(View.GONE);
            } else {
                holder.tvPayNow.setVisibility(View.GONE);
                holder.tv2Wuliu.setVisibility(View.GONE);
                holder.tv2Cancel.setVisibility(View.GONE);
            }
        }

        // Reads the visibilities just set for tvHeJi, tvShifuName and tvYouHui, so those must be
        // decided first. The price container hides when all three are gone, and also for an
        // orderType "2" order whose shown state name equals the 已取消 label.
        if (holder.tvHeJi.getVisibility() == View.GONE &&
                holder.tvShifuName.getVisibility() == View.GONE &&
                holder.tvYouHui.getVisibility() == View.GONE) {
            holder.llPContainer.setVisibility(View.GONE);
        } else {
            if (holder.orderStateName.getText().equals("已取消") && daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {
                holder.llPContainer.setVisibility(View.GONE);
            } else {
                holder.llPContainer.setVisibility(View.VISIBLE);
            }
        }

        // Protocol taps act only for orderType "2": state "1" opens the signing page with
        // orderState extra 1, states "2", "4", "6" and "7" open it with 0, and other states do
        // nothing. These are the same states for which the button is made visible further down.
        holder.tv2Protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {
                    if (orderState.equals("1")) {//待确认的订单  需要签订协议
                        context.startActivity(new Intent(context, SignProtocolWebViewActivity.class)
                                .putExtra("staticUrl", Constants.SIGN_CONPANY_DAIGOU_PARAVAL_URL)
                                .putExtra("orderCode", daiGouOrderItemHttpResponse01.getOrder_code())
                                .putExtra("orderState", 1));

                    } else if (orderState.equals("2") || orderState.equals("4") || orderState.equals("6") || orderState.equals("7")) {//已确认
                        context.startActivity(new Intent(context, SignProtocolWebViewActivity.class)
                                .putExtra("staticUrl", Constants.SIGN_CONPANY_DAIGOU_PARAVAL_URL)
                                .putExtra("orderCode", daiGouOrderItemHttpResponse01.getOrder_code())
                                .putExtra("orderState", 0));
                    }
                }
            }
        });

        // Cancelling is not done in the adapter; cancleOrder only broadcasts the order id and
        // type.
        holder.tv2Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleOrder(daiGouOrderItemHttpResponse01.getPur_order_id(), daiGouOrderItemHttpResponse01.getOrderType());
            }
        });
        holder.tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pur_type "0" routes by state: "1" opens PurchaseOrderSureActivity, "2" opens the
                // payment chooser, and other states do nothing. Any other pur_type always opens
                // the payment chooser.
                if (pur_type.equals("0")) {
                    if (orderState.equals("1")) {
                        //去代采单确认界面
                        Intent intent = new Intent();
                        intent.setClass(context, PurchaseOrderSureActivity.class);
                        intent.putExtra("orderId", daiGouOrderItemHttpResponse01.getPur_order_id());
                        context.startActivity(intent);
                    } else if (orderState.equals("2")) {
                        //未支付，去支付界面
                        Intent intent = new Intent(context, NewPaymentTypeChooseActivity.class);

                        // Grouping commas are removed from the total, so "1,234.50" is sent as
                        // "1234.50".
                        intent.putExtra("TotalPayPrice", "" + daiGouOrderItemHttpResponse01.getTotal_price().replace(",", ""));
                        intent.putExtra("orderId", "" + daiGouOrderItemHttpResponse01.getPur_order_id());
                        intent.putExtra("orderCode", "" + daiGouOrderItemHttpResponse01.getOrder_code());
                        //线上订单
                        intent.putExtra("isOffline", false);
                        //线上下单   没有支付方式
                        intent.putExtra("payType", "-1");
                        intent.putExtra("orderType", "5");
                        context.startActivity(intent);
                    }
                } else {
                    //去支付界面
                    Intent intent = new Intent(context, NewPaymentTypeChooseActivity.class);

                    intent.putExtra("TotalPayPrice", "" + daiGouOrderItemHttpResponse01.getTotal_price().replace(",", ""));
                    intent.putExtra("orderId", "" + daiGouOrderItemHttpResponse01.getPur_order_id());
                    intent.putExtra("orderCode", "" + daiGouOrderItemHttpResponse01.getOrder_code());
                    //线上订单
                    intent.putExtra("isOffline", false);
                    //线上下单   没有支付方式
                    intent.putExtra("payType", "-1");
                    intent.putExtra("orderType", "5");
                    context.startActivity(intent);
                }

            }
        });
        holder.tv2Wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看物流

                Intent intent = new Intent();
                intent.setClass(context, WuLiuListActivity.class);
                intent.putExtra("orderId", daiGouOrderItemHttpResponse01.getPur_order_id());
                context.startActivity(intent);
            }
        });
        // Taps on the row container and on nested goods rows both open the order detail screen,
        // and both are ignored for orderType "2".
        holder.llDaigouItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {

                    Intent intent = new Intent();
                    intent.setClass(context, DaiGouOrderDetailActivity.class);
                    intent.putExtra("orderId", daiGouOrderItemHttpResponse01.getPur_order_id());
                    context.startActivity(intent);
                }
            }
        });
        holder.goodsList.setOnItemClickListener(new MyListView01.MyOnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position1, Object obj) {
                if (!daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(context, DaiGouOrderDetailActivity.class);
                    intent.putExtra("orderId", daiGouOrderItemHttpResponse01.getPur_order_id());
                    context.startActivity(intent);
                }
            }
        });
        // Runs after the pur_type block and overwrites its header icon and colors for orderType
        // "2", which also shows the company container and a protocol button labelled by state: "1"
        // sign, "2", "4", "6" or "7" view, else hidden. Other types get the same styling the
        // pur_type block chose, with the protocol button and company container hidden.
        if (daiGouOrderItemHttpResponse01.getOrderType().equals("2")) {
            holder.typeImg.setBackgroundResource(R.drawable.icon_0225);
            holder.llGroupBar.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tvTime.setTextColor(Color.parseColor("#323232"));
            holder.orderStateName.setTextColor(Color.parseColor("#ff4e00"));
            holder.llCompanyContainer.setVisibility(View.VISIBLE);
            if (orderState.equals("1")) {
                holder.tv2Protocol.setVisibility(View.VISIBLE);

                holder.tv2Protocol.setText("签署协议");
            } else if (orderState.equals("2") || orderState.equals("4") || orderState.equals("6") || orderState.equals("7")) {
                holder.tv2Protocol.setVisibility(View.VISIBLE);

                holder.tv2Protocol.setText("查看协议");
            } else {
                holder.tv2Protocol.setVisibility(View.GONE);
            }

            holder.tvCompanyPhone.setText(daiGouOrderItemHttpResponse01.getTaker_tel());
            holder.tvCompanyName.setText(daiGouOrderItemHttpResponse01.getOc_name());
        } else {
            holder.tv2Protocol.setVisibility(View.GONE);
            if (pur_type.equals("1")) {
                holder.typeImg.setBackgroundResource(R.drawable.icon_0187);
                holder.llGroupBar.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.tvTime.setTextColor(Color.parseColor("#323232"));
                holder.orderStateName.setTextColor(Color.parseColor("#323232"));
            } else {
                holder.llGroupBar.setBackgroundColor(Color.parseColor("#ffb535"));
                holder.typeImg.setBackgroundResource(R.drawable.icon_0186);
                holder.tvTime.setTextColor(Color.parseColor("#ffffff"));
                holder.orderStateName.setTextColor(Color.parseColor("#ffffff"));
            }
            holder.llCompanyContainer.setVisibility(View.GONE);
        }


        // The action bar and its divider hide only when the refund container and all four buttons
        // are gone; this check must stay last, after tv2Protocol is set in the block above.
        if (holder.llYouHuiContainer.getVisibility() == View.GONE
                && holder.tv2Cancel.getVisibility() == View.GONE
                && holder.tvPayNow.getVisibility() == View.GONE
                && holder.tv2Wuliu.getVisibility() == View.GONE
                && holder.tv2Protocol.getVisibility() == View.GONE) {
            holder.ll.setVisibility(View.GONE);
            holder.tvLine1.setVisibility(View.GONE);
        } else {
            holder.ll.setVisibility(View.VISIBLE);
            holder.tvLine1.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Paid-amount text by state: "0" and "1" give the unpaid label, "-1" gives an empty string,
     * "8" gives empty when totalPrice is exactly "0.00" and the unpaid label otherwise, and "2"
     * and all other states give ￥ plus payMoney. For example state "8" with "0.00" returns empty,
     * which hides tvShifuName.
     */
    private String getShiFu(String totalPrice, String payMoney, String orderState) {

        if (orderState.equals("0")) {
            return "未支付";
        } else if (orderState.equals("-1")) {
            return "";
        } else if (orderState.equals("1")) {
            return "未支付";
        } else if (orderState.equals("2")) {
            return "￥" + payMoney;
        } else if (orderState.equals("8")) {
            if (totalPrice.equals("0.00")) {
                return "";
            } else {
                return "未支付";
            }


        } else {
            return "￥" + payMoney;

        }

    }

    /**
     * Total text by state: "0" gives the unconfirmed label, "-1" and state "8" with totalPrice
     * exactly "0.00" give an empty string, and every other case gives ￥ plus totalPrice, so state
     * "5" with "88.00" returns "￥88.00".
     */
    private String getZongJi(String totalPrice, String orderState) {

        if (orderState.equals("0")) {
            return "未确认";
        } else if (orderState.equals("-1")) {
            return "";
        } else if (orderState.equals("1") || orderState.equals("2")) {
            return "￥" + totalPrice;
        } else if (orderState.equals("8")) {
            if (totalPrice.equals("0.00")) {
                return "";
            } else {
                return "￥" + totalPrice;
            }


        } else {

            return "￥" + totalPrice;
        }

    }

    /**
     * Broadcasts a CANCLE_DAIGOU_ORDER intent carrying orderId and orderType; the list data is not
     * changed here.
     */
    private void cancleOrder(String pur_order_id, String orderType) {
        Intent intent = new Intent();
        intent.setAction("CANCLE_DAIGOU_ORDER");
        intent.putExtra("orderId", pur_order_id);
        intent.putExtra("orderType", orderType);
        context.sendBroadcast(intent);
    }


    private String getStateName(String orderState) {

        return "";
    }

    /**
     * Caches a row's child views so rebinding skips findViewById; one instance lives in each
     * inflated row's tag.
     */
    private class MyHolder {
        TextView tvTime;
        TextView orderStateName;
        TextView tvHeJi;
        TextView tvYouHui;
        TextView tvShifu;
        TextView tvShifuName;
        TextView tvTuiKuan;
        TextView tvPayNow;
        TextView tv2Wuliu;
        TextView tvLine1;
        TextView tv2Cancel;
        TextView tv2Protocol;
        MyListView01 goodsList;
        LinearLayout llDaigouItemContainer;
        LinearLayout llYouHuiContainer;
        LinearLayout llPContainer;
        LinearLayout llGroupBar;
        LinearLayout ll;
        ImageView typeImg;
        LinearLayout llCompanyContainer;
        TextView tvCompanyPhone;
        TextView tvCompanyName;

    }


}
