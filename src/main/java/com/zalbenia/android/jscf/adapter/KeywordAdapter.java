/*
 * Shows one text cell per keyword string and gives the cell at
 * ProductSearchActivity.selectedHotKeyPosition the selected colours, but only while the static
 * flag ProductSearchActivity.isHotKeySelected is true. getView reuses a recycled row through the
 * view holder stored in its tag. It then sets the text, colour and background on every bind, so no
 * look is carried over from the row's previous keyword.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.ProductSearchActivity;
import com.mobile.auth.R;

import java.util.ArrayList;

public class KeywordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> keywords;
    /**
     * This shared field is reassigned on every getView call and only refers to the row being bound
     * at that moment.
     */
    KeywordViewHolder holder;


    public KeywordAdapter(Context context, ArrayList<String> keywords){
        this.context = context;
        this.keywords = keywords;
    }
    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    com.zalbenia.android.jscf.R.layout.product_search_hot_key_item, null);
            holder = new KeywordViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.text);

            // Keeping the holder in the tag lets a recycled convertView skip findViewById on later
            // binds.
            convertView.setTag(holder);
        } else {
            holder = (KeywordViewHolder) convertView.getTag();
        }
        holder.label.setText(keywords.get(position).toString());
        // Every branch sets both the colour and the background, because a recycled row may still
        // have the selected look. For example, with the flag set and selectedHotKeyPosition 2,
        // only row 2 gets the selected drawable and every other row goes back to the normal style.
        if(!ProductSearchActivity.isHotKeySelected) {
            holder.label.setTextColor(Color.parseColor("#313131"));
            holder.label.setBackgroundResource(com.zalbenia.android.jscf.R.drawable.product_search_hot_key_style);

        } else {
            if(position == ProductSearchActivity.selectedHotKeyPosition) {
                holder.label.setTextColor(Color.parseColor("#FFFFFF"));
                holder.label.setBackgroundResource(com.zalbenia.android.jscf.R.drawable.product_search_hot_key_style_selected);
            } else {
                holder.label.setTextColor(Color.parseColor("#313131"));
                holder.label.setBackgroundResource(com.zalbenia.android.jscf.R.drawable.product_search_hot_key_style);
            }
        }
        return convertView;
    }

    private class KeywordViewHolder {
        TextView label;
    }
}
