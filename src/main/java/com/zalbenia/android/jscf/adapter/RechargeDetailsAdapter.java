/*
 * Shows recharge records, each row with content text, a formatted creation time and an amount. The
 * creation time arrives as seconds since the epoch and is shown in GMT+8 as "yyyy-MM-dd HH:mm".
 * Rows reuse a holder cached in the view tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalbenia.android.jscf.R;

import com.zalbenia.android.jscf.response.ReChargeDetialsVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class RechargeDetailsAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ReChargeDetialsVo> rechargeList;

    public RechargeDetailsAdapter(Context context, ArrayList<ReChargeDetialsVo> rechargeList) {
        this.context = context;
        this.rechargeList = rechargeList;
    }

    @Override
    public int getCount() {
        return rechargeList.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeList.get(position);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_details, null);
            holder = new ViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_title_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_total_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new formatter is built on each bind, and its zone is fixed before format so the text
        // does not depend on the device's zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Seconds become milliseconds: "60" gives 60000 ms, one minute after the epoch.
        // Long.valueOf throws on null, decimal or non-numeric text.
        Long i = Long.valueOf(rechargeList.get(position).getCreateTime()) * 1000;
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String createtime = formatter.format(i);

        holder.contentText.setText(rechargeList.get(position).getRechargeContent());
        holder.timeText.setText(createtime);
        // The amount string is shown exactly as received.
        holder.amountText.setText(rechargeList.get(position).getAmonut());

        return convertView;
    }

    private class ViewHolder {
        TextView contentText;
        TextView timeText;
        TextView amountText;
    }

}
