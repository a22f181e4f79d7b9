/*
 * Binds award coupon records to list rows showing open time, serial code, name and state. When the
 * state text is "过期", the row uses the same colours with a 66 alpha prefix; any other state uses
 * the opaque colours. Rows are recycled through a holder kept in the view tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalbenia.android.jscf.R;

import com.zalbenia.android.jscf.response.MyZhiKaiAwardHttpResponse02;

import java.util.LinkedList;

/**
 * 我的直开奖adapter
 */

public class ZhiKaiAwardAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as passed, so getCount and getView see later changes to it.
     */
    private LinkedList<MyZhiKaiAwardHttpResponse02> awardList;

    public ZhiKaiAwardAdapter(Context context, LinkedList<MyZhiKaiAwardHttpResponse02> awardList) {
        this.context = context;
        this.awardList = awardList;
    }

    @Override
    public int getCount() {
        return awardList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return awardList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A local holder, filled from a new inflation or from the recycled row's tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhi_kai_award, null);

            holder = new ViewHolder();
            holder.openTimeText = (TextView) convertView.findViewById(R.id.tvAwardOpenTime);
            holder.snCodeText = (TextView) convertView.findViewById(R.id.tvAwardSnCode);
            holder.enumNameText = (TextView) convertView.findViewById(R.id.tvAwardEnumName);
            holder.cardView = (TextView) convertView.findViewById(R.id.tvAwardCard);
            holder.stateText = (TextView) convertView.findViewById(R.id.tvAwardState);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The record is fetched once and reused for every field below.
        MyZhiKaiAwardHttpResponse02 item = awardList.get(position);

        // toText returns its input unchanged, so the open time is shown as received.
        holder.openTimeText.setText(toText((item.getOpen_time())));
        holder.snCodeText.setText(item.getSn_code());
        holder.enumNameText.setText(item.getEnum_name());
        // cardView gets no text here; it is switched to a software layer on every bind.
        holder.cardView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        String stateStr = item.getState();
        holder.stateText.setText(stateStr);
        // equals is called on stateStr directly, so a null state throws. Every view gets a colour
        // in both branches, so a recycled row never keeps the faded colours.
        if (stateStr.equals("过期")) {
            holder.openTimeText.setTextColor(Color.parseColor("#66533A1B"));
            holder.snCodeText.setTextColor(Color.parseColor("#66533A1B"));
            holder.enumNameText.setTextColor(Color.parseColor("#66E30200"));
            holder.stateText.setTextColor(Color.parseColor("#66533A1B"));
        } else {
            holder.openTimeText.setTextColor(Color.parseColor("#533A1B"));
            holder.snCodeText.setTextColor(Color.parseColor("#533A1B"));
            holder.enumNameText.setTextColor(Color.parseColor("#E30200"));
            holder.stateText.setTextColor(Color.parseColor("#533A1B"));
        }

        return convertView;
    }

    /**
     * Returns timeDate unchanged.
     */
    private String toText(String timeDate) {
        return timeDate;
    }

    /**
     * Caches one row's five text views so rebinding avoids findViewById.
     */
    private class ViewHolder {
        TextView openTimeText;
        TextView snCodeText;// 券号
        TextView enumNameText;// 直开券名称
        TextView cardView;
        TextView stateText;// 过期 未过期
    }

}
