/*
 * Fills each row of an award history list with three values from the matching response object:
 * open time, ship name and enum name. A holder kept in the view tag lets recycled rows skip the
 * view lookups.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.MoreAwardHistoryHttpResponse02;

import java.util.LinkedList;

public class MoreAwardHistoryListViewAdapter extends BaseAdapter {

    /**
     * Held by reference from the caller, who must call notifyDataSetChanged after changing it.
     */
    private LinkedList<MoreAwardHistoryHttpResponse02> listData;

    private Context context;

    public MoreAwardHistoryListViewAdapter(Context context, LinkedList<MoreAwardHistoryHttpResponse02> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder mMyHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_award_history_list_item, null);
            mMyHolder = new MyHolder();
            mMyHolder.tv01 = (TextView) convertView.findViewById(R.id.tv01);
            mMyHolder.tv02 = (TextView) convertView.findViewById(R.id.tv02);
            mMyHolder.tv03 = (TextView) convertView.findViewById(R.id.tv03);
            mMyHolder.tv04 = (TextView) convertView.findViewById(R.id.tv04);
            convertView.setTag(mMyHolder);
        }else{
            mMyHolder = (MyHolder) convertView.getTag();
        }
        MoreAwardHistoryHttpResponse02 item = listData.get(position);
        // changeDate returns its argument unchanged, so open_time appears exactly as received.
        mMyHolder.tv01.setText(changeDate(item.getOpen_time()));
        mMyHolder.tv02.setText(item.getShip_name());
        mMyHolder.tv03.setText(item.getEnum_name());
        // The fourth view receives no text here. Only its layer type is set to software rendering
        // on each bind.
        mMyHolder.tv04.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return convertView;
    }

    private String changeDate(String open_time) {
        return open_time;
    }

    private class MyHolder{
        TextView tv01;
        TextView tv02;
        TextView tv03;
        TextView tv04;
    }




}
