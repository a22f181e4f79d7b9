/*
 * Shows one amount per SearchAutoDataVo with "元" appended. The row whose position equals
 * RechargeActivity.selectedLevelIndex is highlighted while RechargeActivity.hasSelectedLevel is
 * set. Selection lives in those static fields rather than in the adapter, so a change appears only
 * after the rows are rebound.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.RechargeActivity;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;
import com.mobile.auth.R;

import java.util.ArrayList;

public class RechargeAmountAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchAutoDataVo> amounts;
    AmountViewHolder holder;

    public RechargeAmountAdapter(Context context, ArrayList<SearchAutoDataVo> amounts) {
        this.context = context;
        this.amounts = amounts;
    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int i) {
        return amounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View rowView, ViewGroup viewGroup) {
        // Inflates the row and caches its single TextView on first use; recycled rows reuse it
        // from the tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_recharge_amount, null);
            holder = new AmountViewHolder();
            holder.amountText = (TextView) rowView.findViewById(R.id.text);
            rowView.setTag(holder);
        } else {
            holder = (AmountViewHolder) rowView.getTag();
        }
        holder.amountText.setText(amounts.get(i).getContent() + "元");
        // Both branches set text color and background, so a recycled row never keeps another row's
        // highlight. Example: with the flag set and selectedLevelIndex 2, only position 2 gets the
        // selected drawable.
        if (RechargeActivity.hasSelectedLevel && RechargeActivity.selectedLevelIndex == i) {
            holder.amountText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.amountText.setBackgroundResource(R.drawable.shape_corner_3_bordercolor_ff00089d_bgcolor_ff00089d);
        } else {
            holder.amountText.setTextColor(Color.parseColor("#313131"));
            holder.amountText.setBackgroundResource(R.drawable.shape_corner_3_bordercolor_ffd5d5d5_bgcolor_fff8f8f8);
        }
        return rowView;
    }

    private class AmountViewHolder {
        TextView amountText;
    }
}
