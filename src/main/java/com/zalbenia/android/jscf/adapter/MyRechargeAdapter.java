/*
 * Shows recharge amounts as tiles, one per SearchAutoDataVo, each labelled with its content
 * followed by "元". getView reuses rows through a MyHolder kept as the view tag. It styles each
 * tile from the static hasSelectedLevel and selectedLevelIndex fields of RechargeActivity, so
 * after those fields change, getView has to run again (for instance after notifyDataSetChanged)
 * before the highlight moves.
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
import com.zalbenia.android.jscf.activity.RechargeActivity;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;

import java.util.ArrayList;

public class MyRechargeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchAutoDataVo> listData;

    /**
     * Holder of the row being bound; it is only valid during the current getView call.
     */
    MyHolder mHolder;

    public MyRechargeAdapter(Context context, ArrayList<SearchAutoDataVo> listData) {
        super();
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the data object itself rather than the index, so callers can read the chosen
        // amount from getItem(position).
        return listData.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.recharge_item, null);

            mHolder = new MyHolder();
            mHolder.text = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // Content "50" is shown as "50元"; the text is set on every call, so a recycled row never
        // keeps a previous amount.
        mHolder.text.setText(listData.get(position).getContent() + "元");

        // Only the row at RechargeActivity.selectedLevelIndex is highlighted, and only while
        // hasSelectedLevel is true. Every other row is reset to the grey style, because recycled
        // views would otherwise keep the orange one.
        if (RechargeActivity.hasSelectedLevel) {
            if (RechargeActivity.selectedLevelIndex == position) {
                mHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
                mHolder.text.setBackgroundResource(R.drawable.shap_orange_recharge_btn);
            } else {
                mHolder.text.setTextColor(Color.parseColor("#313131"));
                mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);
            }
        } else {
            mHolder.text.setTextColor(Color.parseColor("#313131"));
            mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);
        }

        return convertView;
    }

    private class MyHolder {
        TextView text;
    }

}
