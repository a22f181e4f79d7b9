/*
 * Lists the entries of an order-detail record in order. Each row shows a state name, a creation
 * time and an optional memo, plus a line above and a line below a dot icon. Row position decides
 * the decoration: the first row hides its top line and the last row hides its bottom line, so the
 * lines appear only between neighbouring rows.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.DaiGouOrderDetailHttpResponse02;

import java.util.LinkedList;

public class OrderDetailAdapter3 extends BaseAdapter {

    private Context context;
    private LinkedList<DaiGouOrderDetailHttpResponse02> orders;

    public OrderDetailAdapter3(Context context, LinkedList<DaiGouOrderDetailHttpResponse02> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Local holder, taken from the tag of a recycled row or created when a new row is
        // inflated.
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.daigou_order_detail_item02, null);

            holder = new OrderViewHolder();
            holder.stateName = (TextView) convertView.findViewById(R.id.state_name);
            holder.createTime = (TextView) convertView.findViewById(com.mobile.auth.R.id.time);
            holder.memoText = (TextView) convertView.findViewById(R.id.memo);
            holder.bottomLine = (TextView) convertView.findViewById(com.netease.demo.live.R.id.tv);
            holder.topLine= (TextView) convertView.findViewById(R.id.top_line);
            holder.dotIcon = (ImageView) convertView.findViewById(R.id.dot);
            convertView.setTag(holder);

        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // Both checks can match the same row. In a single-entry list, position 0 is also size - 1,
        // so both lines are hidden.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.dotIcon.setBackgroundResource(R.drawable.dot_green);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.dotIcon.setBackgroundResource(R.drawable.ring);
        }

        if (position == orders.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
            holder.dotIcon.setBackgroundResource(R.drawable.ring);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.dotIcon.setBackgroundResource(R.drawable.dot_green);
        }

        String memo = orders.get(position).getMemo();

        holder.stateName.setText(orders.get(position).getStateName());
        // A null memo is replaced by an empty string so that a recycled row does not keep the
        // previous entry's memo.
        if (memo != null) {
            holder.memoText.setText(memo);
        } else {
            holder.memoText.setText("");
        }
        holder.createTime.setText(orders.get(position).getCreateTime());
        return convertView;
    }


    private class OrderViewHolder {
        TextView stateName;
        TextView createTime;
        TextView memoText;
        TextView bottomLine;
        TextView topLine;
        ImageView dotIcon;

    }


}
