/*
 * Shows distribution records in a list, one row per record, with four text fields filled straight
 * from the record's getters. The order message text is coloured by the record's order state: "3"
 * and "4" each get their own colour, and any other state gets a default. Rows are recycled through
 * a holder kept in the view tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.DistributionRecordHttpResponse1;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class DistributionRecordAdapter extends BaseAdapter {

    private Context context;

    /**
     * Stored as passed. LinkedList.get walks the nodes, and getView calls it five times per row,
     * so each lookup costs time that grows with the position.
     */
    private LinkedList<DistributionRecordHttpResponse1> distributionList;

    public DistributionRecordAdapter(Context context, LinkedList<DistributionRecordHttpResponse1> distributionList) {
        this.context = context;
        this.distributionList = distributionList;
    }

    @Override
    public int getCount() {
        return distributionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record, so getItem yields an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared holder field, reassigned on every getView call before it is used.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are inflated and looked up only when no recycled row is offered; otherwise
        // the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_distribution_record, null);
            holder = new ViewHolder();
            holder.createTimeText = (TextView) convertView.findViewById(R.id.tv_create_time_record);
            holder.orderMsgText = (TextView) convertView.findViewById(R.id.tv_order_msg);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.recordInfoText = (TextView) convertView.findViewById(R.id.tv_record_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.createTimeText.setText(distributionList.get(position).getCreatetime());
        holder.orderMsgText.setText(distributionList.get(position).getOrderMsg());
        holder.titleText.setText(distributionList.get(position).getTitle());
        holder.recordInfoText.setText(distributionList.get(position).getRecordInfo());
        // equals is called on orderState directly, so a null state throws.
        String orderState = distributionList.get(position).getOrderState();

        // A colour is set in every branch so a recycled row never keeps the previous record's
        // colour; for example state "4" gets #01b383 and state "5" falls to #323232.
        if (orderState.equals("3")) {
            holder.orderMsgText.setTextColor(Color.parseColor("#ff4e00"));
        } else if (orderState.equals("4")) {
            holder.orderMsgText.setTextColor(Color.parseColor("#01b383"));
        } else {
            holder.orderMsgText.setTextColor(Color.parseColor("#323232"));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView createTimeText;
        TextView orderMsgText;
        TextView titleText;
        TextView recordInfoText;
    }

}
