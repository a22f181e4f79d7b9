/*
 * Feeds a list of SelectItemVo entries into a list view, one row per entry showing the entry's
 * item text and a selected or unselected icon. The adapter does not store which row is selected:
 * getView compares each position with the static tempPosition string on NewSelectDialog, so after
 * that value changes, notifyDataSetChanged is needed for the icons to redraw.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.SelectItemVo;
import com.zalbenia.android.jscf.utils.NewSelectDialog;

import java.util.ArrayList;

public class NewSelectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SelectItemVo> listData;
    /**
     * Holds the row most recently bound by getView; each call replaces it, so it only ever points
     * at the last row drawn.
     */
    MyHolder mHolder;
    private String type;


    public NewSelectAdapter(Context context,ArrayList<SelectItemVo> listData) {
        this.context = context;
        this.listData = listData;
        this.type=type;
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
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once and cached in a holder stored as the tag. A recycled row takes
        // the holder back from its tag and skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_select_item, null);
            mHolder = new MyHolder();
            mHolder.text = (TextView) convertView.findViewById(R.id.text);
            mHolder.img_red_select = (ImageView) convertView.findViewById(R.id.img_red_select);
            convertView.setTag(mHolder);

        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        mHolder.text.setText(listData.get(position).getItem());
        // tempPosition is a string, so the position is turned into text before comparing;
        // tempPosition "2" marks only row 2. Both branches set the icon, so a recycled row never
        // keeps its previous state.
        if(NewSelectDialog.tempPosition.equals(String.valueOf(position))){
            mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);
        }else{
            mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);
        }
        return convertView;

    }

    private class MyHolder {
        TextView text;
        ImageView img_red_select;
    }
}
