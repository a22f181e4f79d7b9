/*
 * Shows purchase records from a LinkedList in rows from purchase_record_item, each row giving the
 * purchase time, the goods name, a count and a record text. Rows are recycled through a view
 * holder kept in the row's tag. getCount and getView read the caller's list directly, so changes
 * to it show once the list view redraws.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.Double11HttpResponse04;

import java.util.LinkedList;

public class PurchaseRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Points only at the holder of the row being bound in the current getView call.
     */
    PurchaseRecordViewHolder holder;
    private LinkedList<Double11HttpResponse04> records;

    public PurchaseRecordAdapter(Context context, LinkedList<Double11HttpResponse04> records){
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids name slots and not particular records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row looks up its four text views. A recycled row takes the cached
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.purchase_record_item, null);
            holder = new PurchaseRecordViewHolder();
            holder.purchaseTimeText = (TextView) convertView.findViewById(R.id.recordText1);
            holder.goodsNameText = (TextView) convertView.findViewById(R.id.recordText2);
            holder.numText = (TextView) convertView.findViewById(R.id.num);
            holder.purRecordText = (TextView) convertView.findViewById(R.id.purRecordText);
            convertView.setTag(holder);
        } else {
            holder = (PurchaseRecordViewHolder) convertView.getTag();
        }

        // Each space in the time becomes a line break, so a date and a time separated by one space
        // show on two lines. A null time throws here.
        holder.purchaseTimeText.setText(records.get(position).getPurTime().replace(" ","\n"));
        holder.goodsNameText.setText(records.get(position).getGoodsName());
        holder.numText.setText(records.get(position).getNum());
        holder.purRecordText.setText(records.get(position).getPurRecord());

        return convertView;
    }

    private class PurchaseRecordViewHolder {
        TextView purchaseTimeText;
        TextView goodsNameText;
        TextView numText;
        TextView purRecordText;
    }
}
