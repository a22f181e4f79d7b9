/*
 * Lists second-level categories by name and colours the one whose id matches
 * ProductSearchDetialActivity.lastSearchWord orange and the others black. The static search word
 * is read on every bind, so a change to it appears once rows are redrawn.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.ProductSearchDetialActivity;
import com.zalbenia.android.jscf.response.SecondCateListVo;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.netease.demo.live.R;

import java.util.ArrayList;

public class SecondCateAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<SecondCateListVo> categories = new ArrayList<>();
    SecondCateViewHolder holder;
    public SecondCateAdapter(Context context, ArrayList<SecondCateListVo> categories) {
        this.context=context;
        this.categories = categories;
    }
    public int getCount() {
        return categories.size();
    }
    /**
     * Returns the position itself, not the category object.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appview_product_search2,null);
            holder = new SecondCateViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_second_cate);
            holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.layout_product_search);

            // Keeping the holder as the tag lets recycled rows skip the two lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (SecondCateViewHolder) convertView.getTag();
        }
        DebugLog.logVerbose("1222333        -----");
        // When lastSearchWord is empty, the text colour is left as it was. Otherwise the numeric
        // id is compared as text, so id 12 matches "12".
        if (!ProductSearchDetialActivity.lastSearchWord.isEmpty()){
            if (String.valueOf(categories.get(position).getCategoryId()).equals(ProductSearchDetialActivity.lastSearchWord)){
                holder.tvName.setTextColor(Color.parseColor("#FF4E00"));
            }else {
                holder.tvName.setTextColor(Color.parseColor("#000000"));
            }
        }
        holder.tvName.setText(categories.get(position).getName());

        return convertView;
    }

    private class SecondCateViewHolder{
     TextView tvName;
     RelativeLayout layoutItem;
    }
}
