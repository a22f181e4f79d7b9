/*
 * Lists oil purchase history entries, one row per entry, each showing the type, date, amount paid
 * and quantity with its unit. getView inflates or reuses a row and fetches its OilViewHolder from
 * the tag. It then formats the entry's creation time as a calendar date in the UTC+8 offset.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.AddOilHistoryDetial;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class OilHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddOilHistoryDetial> historyItems;

    public OilHistoryAdapter(Context context, ArrayList<AddOilHistoryDetial> historyItems) {
        this.context = context;
        this.historyItems = historyItems;
    }

    @Override
    public int getCount() {
        return historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the entry, so callers of getItem receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A single field that each getView call reassigns; it only ever holds the holder of the row
     * being bound.
     */
    OilViewHolder holder;

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(com.zalbenia.android.jscf.R.layout.oil_history_list_item, null);
            holder = new OilViewHolder();
            holder.typeView = ((TextView) converView.findViewById(R.id.type_view));
            holder.dateView = ((TextView) converView.findViewById(R.id.date_view));
            holder.payView = ((TextView) converView.findViewById(R.id.pay_view));
            holder.numsView = ((TextView) converView.findViewById(R.id.nums));
            converView.setTag(holder);
        } else {
            holder = (OilViewHolder) converView.getTag();
        }
        // A new formatter is made per row. The creation time is treated as seconds and multiplied
        // by 1000 into milliseconds (86400 becomes 86400000), then formatted with year, month and
        // day only.
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");

        Long face_faiuretime = Long.valueOf(historyItems.get(position).getCreateTime())*1000;
        dd.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String failuretime = dd.format(face_faiuretime);

        holder.typeView.setText(historyItems.get(position).getType());
        // The amount gets a yuan suffix, and the quantity and unit are joined with no space, so 20
        // and L give 20L.
        holder.payView.setText(historyItems.get(position).getPay() + "元");
        holder.dateView.setText(failuretime);
        holder.numsView.setText(historyItems.get(position).getNums() + historyItems.get(position).getUnit());


        return converView;
    }

    private class OilViewHolder {
        TextView typeView;
        TextView dateView;
        TextView payView;
        TextView numsView;
    }
}
