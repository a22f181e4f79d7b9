/*
 * Shows a list of fuel-pack top-up records, one row per AddOilHistoryDetial in the list passed to
 * the constructor. getView inflates a row only when no recycled view is given, and caches its four
 * TextViews in a holder stored as the view's tag. Each call then fills the row with the type, the
 * creation date, the price with a 元 suffix, and the count with its unit.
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

/**
 * 加油包充值记录适配
 */
public class AddOilHistoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AddOilHistoryDetial> listData;
    /**
     * The holder for the row being bound is kept in a field rather than a local, so it is
     * overwritten on every getView call.
     */
    MyHolder mHolder;

    public AddOilHistoryAdapter(Context context,ArrayList<AddOilHistoryDetial> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


            // Rows are inflated only when the ListView has no view to recycle; a recycled view
            // already carries its holder in its tag.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.my_add_history_list_item,null);
                mHolder = new MyHolder();
                mHolder.tvType = (TextView) convertView.findViewById(R.id.tvType);
                mHolder.tv_Creattime = (TextView) convertView.findViewById(R.id.tv_Creattime);
                mHolder.tvPayprice = (TextView) convertView.findViewById(R.id.tvPayprice);
                mHolder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
                convertView.setTag(mHolder);
            }else{
                mHolder = (MyHolder) convertView.getTag();
            }
        String dateFormat = "yyyy-MM-dd";
        // A new formatter is built per row; yyyy-MM-dd keeps only the calendar date.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(dateFormat);
        // createTime is taken as epoch seconds and multiplied by 1000 to get the milliseconds
        // SimpleDateFormat expects, e.g. 1000 becomes 1000000.
        Long time = Long.valueOf(listData.get(position).getCreateTime()) * 1000 ;
        // The zone is fixed at GMT+8, so the printed date does not change with the device's time
        // zone.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String sTime = mSimpleDateFormat.format(time);

            mHolder.tvType.setText(listData.get(position).getType());
            mHolder.tvPayprice.setText(listData.get(position).getPay() + "元");
            mHolder.tv_Creattime.setText(sTime);
            // The amount cell is built by joining getNums() and getUnit() with +, with no
            // separator.
            mHolder.tvNumber.setText(listData.get(position).getNums()+ listData.get(position).getUnit());

            return convertView;
    }

    private class MyHolder{
        TextView tvType;
        TextView tv_Creattime;
        TextView tvPayprice;
        TextView tvNumber;
    }
}
