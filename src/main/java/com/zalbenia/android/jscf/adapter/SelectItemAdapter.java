/*
 * Lists selectable text items, each with a check icon. The checked row is chosen by comparing its
 * position, as a string, with the static SelectDialog.selectedIndex, so the selection lives in
 * that shared field and not in the adapter. Rows only show a new selection once that field changes
 * and the list is redrawn.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.SelectItemVo;
import com.zalbenia.android.jscf.utils.SelectDialog;
import com.mobile.auth.R;

import java.util.ArrayList;

public class SelectItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SelectItemVo> items;
    private String value;

    public SelectItemAdapter(Context context, ArrayList<SelectItemVo> items){
        this.context = context;
        this.items = items;
        this.value = value;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Overwritten by each getView call and used only within that call.
     */
    SelectViewHolder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select, null);

            holder = new SelectViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);

            convertView.setTag(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }

        holder.text.setText(items.get(position).getItem());

        // The selection is compared as a string, so a selectedIndex of "2" checks the third row
        // and every other row gets the unchecked drawable.
        if(SelectDialog.selectedIndex.equals(String.valueOf(position))) {
            holder.checkIcon.setBackgroundResource(R.drawable.ic_ticket_checked);
        } else {
            holder.checkIcon.setBackgroundResource(R.drawable.ic_ticket_unchecked);
        }

        return convertView;
    }

    private class SelectViewHolder {
        TextView text;
        ImageView checkIcon;
    }

}
