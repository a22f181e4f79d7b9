/*
 * Shows items as single text cells from recharge_bar_item and highlights the selected cell. The
 * tabType fixed in the constructor decides which selection index applies. The selection is read at
 * bind time from static fields of ReChargeBarActivity: isItemSelected must be true and the
 * matching index must equal the cell's position. After those fields change, cells show the new
 * state only when they are rebound.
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
import com.zalbenia.android.jscf.activity.ReChargeBarActivity;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;

import java.util.ArrayList;

public class RechargeBarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Points only at the holder of the cell being bound in the current getView call.
     */
    RechargeBarViewHolder holder;
    private ArrayList<SearchAutoDataVo> items;
    private String tabType;

    public RechargeBarAdapter(Context context, ArrayList<SearchAutoDataVo> items, String tabType) {
        this.context = context;
        this.items = items;
        this.tabType = tabType;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated cell looks up its text view. A recycled cell takes the cached
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recharge_bar_item, null);
            holder = new RechargeBarViewHolder();
            holder.contentText = (TextView) convertView.findViewById(com.mobile.auth.R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (RechargeBarViewHolder) convertView.getTag();
        }
        holder.contentText.setText(items.get(position).getContent());

        // tabType "1" uses selectedRechargeIndex and "2" uses selectedFlowIndex. Any other value draws
        // every cell as highlighted, and a null tabType throws.
        if(tabType.equals("1")){
            // Example: with isItemSelected true and selectedRechargeIndex 1, the second cell gets
            // white text on the red background and every other cell gets dark text on white. With
            // isItemSelected false, no cell is highlighted.
            if(ReChargeBarActivity.isItemSelected && ReChargeBarActivity.selectedRechargeIndex == position){
                holder.contentText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.contentText.setBackgroundResource(R.drawable.item_red_bg);
            }else {
                holder.contentText.setTextColor(Color.parseColor("#313131"));
                holder.contentText.setBackgroundResource(R.drawable.item_white_bg);
            }
        }else if(tabType.equals("2")){
            // The flow tab follows the same rule but uses its own red background, item_red_bg1.
            // Each branch sets both the text color and the background, so a recycled cell always
            // takes the current state.
            if(ReChargeBarActivity.isItemSelected && ReChargeBarActivity.selectedFlowIndex == position){
                holder.contentText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.contentText.setBackgroundResource(R.drawable.item_red_bg1);
            }else {
                holder.contentText.setTextColor(Color.parseColor("#313131"));
                holder.contentText.setBackgroundResource(R.drawable.item_white_bg);
            }
        }else{
            holder.contentText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.contentText.setBackgroundResource(R.drawable.item_red_bg2);
        }

        return convertView;
    }

    private class RechargeBarViewHolder {
        TextView contentText;
    }
}
