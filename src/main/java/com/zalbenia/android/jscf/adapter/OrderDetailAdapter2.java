/*
 * Shows each order line as a goods name and a quantity, reading from the supplied list by position
 * and reusing row views through a holder kept in each view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.DaiGouOrderDetailHttpResponse03;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class OrderDetailAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read live by getCount and getView, so the caller's changes appear once
     * the adapter is notified.
     */
    private LinkedList<DaiGouOrderDetailHttpResponse03> orderItems;

    public OrderDetailAdapter2(Context context, LinkedList<DaiGouOrderDetailHttpResponse03> orderItems) {
        this.context = context;
        this.orderItems = orderItems;
    }

    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        OrderDetailViewHolder holder;
        // A new row is inflated once and its two text views are cached in the tag; recycled rows
        // reuse them, so both texts are set on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.order_goods_row2, null);
            holder = new OrderDetailViewHolder();
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsNums = (TextView) view.findViewById(R.id.goods_nums);

            view.setTag(holder);
        } else {
            holder = (OrderDetailViewHolder) view.getTag();
        }

        holder.goodsName.setText(orderItems.get(position).getGoodsName());
        // The quantity is blank for exactly "0"; any other value gets a "×" prefix, so "3" shows
        // as "×3". getNums() must not return null.
        if (!orderItems.get(position).getNums().equals("0")) {
            holder.goodsNums.setText("×" + orderItems.get(position).getNums());
        } else {
            holder.goodsNums.setText("");
        }


        return view;
    }

    private class OrderDetailViewHolder {
        TextView goodsName;
        TextView goodsNums;
    }
}
