/*
 * Binds each bound-goods order to a list row showing its picture, goods count, pickup time, status
 * label and price, and keeps a checkbox per row in step with BindingGoodsActivity.selectedGoods.
 * That static list is read and rewritten by index, so its entries must line up with items position
 * by position. Tapping a row's order area opens GoodsOrderDetailActivity for that order. View
 * lookups are cached in a holder stored as each row's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.BindingGoodsActivity;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.response.AddBindingVo;
import com.zalbenia.android.jscf.response.BindingAListDetialVo;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.netease.demo.live.R;

import java.util.ArrayList;

public class BindingGoodsAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<BindingAListDetialVo> items;
    /**
     * Shared field that each getView call reassigns to the holder of the row being bound; the
     * listeners created there use the row index and items, not this field.
     */
    BindingGoodsViewHolder holder;
    public BindingGoodsAdapter(Context context, ArrayList<BindingAListDetialVo> items) {
        this.context=context;
        this.items = items;
    }
    public int getCount() {
        return items.size();
    }
    public Object getItem(int position) {
        return items.get(position);
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appview_binding_goods,null);
            holder = new BindingGoodsViewHolder();
            holder.ivGoodsIcon = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_binding);
            holder.tvPickupTime = (TextView) convertView.findViewById(R.id.tv_pickup_time);
            holder.tvGoodsCount = (TextView) convertView.findViewById(R.id.tv_goods_count);
            holder.tvOrderState = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.layoutOrder = (LinearLayout) convertView.findViewById(R.id.layout_order);

            holder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvBindingCover);

            // Caching the holder in the tag lets a recycled row skip the findViewById lookups
            // above.
            convertView.setTag(holder);
        }
        else {
            holder = (BindingGoodsViewHolder) convertView.getTag();
        }

        // With no picture URL, no image request is made and the icon shows the default image.
        if (items.get(position).getFirstPicUrl()!=null && !items.get(position).getFirstPicUrl().equals("")){
            com.squareup.picasso.RequestCreator imgReq = com.squareup.picasso.Picasso.with(context).load(items.get(position).getFirstPicUrl());
            imgReq.placeholder(R.mipmap.icon_nocamera);
            imgReq.error(R.mipmap.icon_nocamera);
            imgReq.into(holder.ivGoodsIcon);
        }else{
            // Cancelling first stops a load still running for the row's previous item from
            // replacing the default icon after the view is recycled.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.ivGoodsIcon);
            holder.ivGoodsIcon.setImageResource(R.mipmap.icon_nocamera);
        }
        // The goods count is substituted into the binding_goods_count format string from
        // resources.
        holder.tvGoodsCount.setText(String.format(context.getResources().getString(R.string.binding_goods_count),items.get(position).getGoodsCount()));
      holder.tvPickupTime.setText("取货时间：" + items.get(position).getCreateTime());
        // Detaching the listener before calling setChecked keeps that programmatic change from
        // firing the old listener and rewriting selectedGoods.
        holder.cbSelect.setOnCheckedChangeListener(null);
        // The stored entry at the same index is used only when its sncode equals this item's
        // snCode; an isSelect of "1" checks the box, and any other value clears it.
        if (BindingGoodsActivity.selectedGoods.get(position).getSncode().equals(items.get(position).getSnCode())){
            if (BindingGoodsActivity.selectedGoods.get(position).getIsSelect().equals("1")){
                holder.cbSelect.setChecked(true);
            }else{
                holder.cbSelect.setChecked(false);
            }
        }

        // Order state codes map to labels: 2 awaiting stock, 4 completed, 7 refunding, 8 refunded,
        // 0 awaiting payment, 1 cancelled; any other code shows awaiting pickup.
        if (items.get(position).getOrderState().equals("2")){
            holder.tvOrderState.setText("待备货");
        }else if (items.get(position).getOrderState().equals("4")){
            holder.tvOrderState.setText("已完成");
        }else if (items.get(position).getOrderState().equals("7")){
            holder.tvOrderState.setText("退款中");
        }else if (items.get(position).getOrderState().equals("8")){
            holder.tvOrderState.setText("已退款");
        }else if (items.get(position).getOrderState().equals("0")){
            holder.tvOrderState.setText("待支付");
        }else if (items.get(position).getOrderState().equals("1")){
            holder.tvOrderState.setText("已取消");
        }else{
            holder.tvOrderState.setText("待取货");
        }
        //根据选中状态写入已选商品数组
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches replace the entry at this index with a new AddBindingVo carrying
                // the item's snCode and an isSelect of "1" or "0". Removing and then adding at the
                // same index keeps the list's size and order, so entry 3 stays aligned with
                // items.get(3).
                if (isChecked){
                    BindingGoodsActivity.selectedGoods.remove(position);
                    AddBindingVo abVo = new AddBindingVo();
                    abVo.setIsSelect("1");
                    abVo.setSncode(items.get(position).getSnCode());
                    BindingGoodsActivity.selectedGoods.add(position,abVo);
                    DebugLog.logVerbose("选中：" + BindingGoodsActivity.selectedGoods.toString());
                }else {
                    BindingGoodsActivity.selectedGoods.remove(position);
                    AddBindingVo abVo = new AddBindingVo();
                    abVo.setIsSelect("0");
                    abVo.setSncode(items.get(position).getSnCode());
                    BindingGoodsActivity.selectedGoods.add(position,abVo);
                    DebugLog.logVerbose("取消：" + BindingGoodsActivity.selectedGoods.toString());
                }
            }
        });

        holder.layoutOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is passed to GoodsOrderDetailActivity as the "orderId" extra.
                Intent intent = new Intent(context,GoodsOrderDetailActivity.class);
                intent.putExtra("orderId",items.get(position).getOrderId());
                context.startActivity(intent);

            }
        });

        holder.tvTotalPrice.setText(items.get(position).getTotalPrice());
        return convertView;
    }

    private class BindingGoodsViewHolder{
        ImageView ivGoodsIcon;
        CheckBox cbSelect;
        TextView tvPickupTime,tvGoodsCount,tvOrderState;
        TextView tvTotalPrice;
        LinearLayout layoutOrder;
    }
}
