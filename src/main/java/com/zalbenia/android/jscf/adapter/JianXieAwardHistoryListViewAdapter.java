/*
 * Adapter for a history list of award records. Each row shows a date reduced to month and day, a
 * ship name and an enum name. The row's four text views are cached in a MyHolder tag, and
 * changeDate converts the record's creation time string before display.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.GuaGuaLeJianXieListHttpResponse01;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class JianXieAwardHistoryListViewAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<GuaGuaLeJianXieListHttpResponse01> listData;

    public JianXieAwardHistoryListViewAdapter(Context context, LinkedList<GuaGuaLeJianXieListHttpResponse01> listData) {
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
        MyHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_award_history_list_item, null);
            mHolder = new MyHolder();
            mHolder.tv01 = (TextView) convertView.findViewById(R.id.tv01);
            mHolder.tv02 = (TextView) convertView.findViewById(R.id.tv02);
            mHolder.tv03 = (TextView) convertView.findViewById(R.id.tv03);
            mHolder.tv04 = (TextView) convertView.findViewById(R.id.tv04);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        GuaGuaLeJianXieListHttpResponse01 guaGuaLeJianXieListHttpResponse = listData.get(position);

        // getCreateTime must return a numeric string of seconds; a null value or non-digits make
        // Long.parseLong throw NumberFormatException and abort the bind.
        mHolder.tv01.setText(changeDate(guaGuaLeJianXieListHttpResponse.getCreateTime()));
        mHolder.tv02.setText(guaGuaLeJianXieListHttpResponse.getShipName());
        mHolder.tv03.setText(guaGuaLeJianXieListHttpResponse.getEnumName());
        // tv04 receives no data; the only thing each bind does to it is switch it to a software
        // layer.
        mHolder.tv04.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        return convertView;
    }

    private String changeDate(String date){
        // A new formatter is built on each call and uses the device's default time zone. For
        // example, "86400" becomes 86,400,000 ms, one day after the epoch, which formats as
        // "01-02" in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(new Date(Long.parseLong(date) * 1000));
    }

    private class MyHolder {

        public TextView tv01;
        public TextView tv02;
        public TextView tv03;
        public TextView tv04;
    }
}
