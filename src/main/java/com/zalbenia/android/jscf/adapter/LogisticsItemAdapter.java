/*
 * Shows the goods of one logistics entry as ListView rows of name and quantity, with each row's
 * two text views kept in a holder stored in the view tag so recycled rows skip the lookups.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.WuLiuListHttpResponse03;

import java.util.LinkedList;

public class LogisticsItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, kept by reference; its size drives getCount and positions index straight
     * into it.
     */
    private LinkedList<WuLiuListHttpResponse03> goodsList;

    public LogisticsItemAdapter(Context context,
                                LinkedList<WuLiuListHttpResponse03> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        LogisticsItemViewHolder holder = null;
        // Only a freshly inflated row looks up its two text views; a recycled row brings its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_logistics_item, null);
            holder = new LogisticsItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_logistics_item_name);
            holder.numView = (TextView) convertView.findViewById(R.id.item_logistics_item_num);
            convertView.setTag(holder);
        } else {
            holder = (LogisticsItemViewHolder) convertView.getTag();
        }
        holder.nameView.setText(goodsList.get(position).getGoodsName());
        // String concatenation turns the count into text whatever its type, so a count of 3 reads
        // "×3".
        holder.numView.setText("×" + goodsList.get(position).getNums());
        return convertView;
    }

    private class LogisticsItemViewHolder {
        TextView nameView, numView;
    }
}
