/*
 * Binds a LinkedList of order-item responses to a list, one row per item showing the goods name
 * and a quantity. Rows are inflated once and reused through a ViewHolder kept in the view tag, and
 * getView re-reads the item at the position on every bind.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.DaiGouOrderItemHttpResponse03;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class DaiGouOrderItemAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<DaiGouOrderItemHttpResponse03> items;

    public DaiGouOrderItemAdapter (Context context, LinkedList<DaiGouOrderItemHttpResponse03> items){
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh view is inflated and has its children looked up; a recycled one brings its
        // holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.daigou_order_item, null);
            holder = new ViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.g_name_strike);
            holder.nums = (TextView) convertView.findViewById(R.id.item_nums_order);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goodsName.setText(items.get(i).getGoods_name());
        // The quantity is a string: "0" gives an empty label and anything else gets a × prefix, so
        // "3" shows ×3; the count must not be null, since equals is called on it.
        if(!items.get(i).getNums().equals("0")){
            holder.nums.setText("×"+items.get(i).getNums());
        }else{
            holder.nums.setText("");
        }
        return convertView;
    }
    private class ViewHolder{
        TextView goodsName,nums;
    }
}
