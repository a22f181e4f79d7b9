/*
 * Binds saved search entries into text rows and styles them from three static fields of
 * ProductSearchActivity. isHotKeySelected is checked before isHistorySelected, so when both are
 * true every row gets the plain style. Only when isHistorySelected alone is set does the row at
 * selectedHistoryPosition get white text on registe_bg.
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
import com.zalbenia.android.jscf.activity.ProductSearchActivity;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;

import java.util.ArrayList;

public class HistorySearchAdapter extends BaseAdapter {
    /**
     * Held by reference, so entries the caller adds or removes show once the list is redrawn.
     */
    private ArrayList<SearchAutoDataVo> listData;
    private Context context;
    MyHolder mHolder;
    public HistorySearchAdapter(Context context,ArrayList<SearchAutoDataVo> listData) {
        this.context=context;
        this.listData=listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.history_search_item, null);
            mHolder = new MyHolder();
            mHolder.text =(TextView)view.findViewById(R.id.text);
            view.setTag(mHolder);
        }else{
            mHolder= (MyHolder) view.getTag();
        }
        // The text is set on every bind before any styling, so a recycled row always shows its own
        // entry's content.
        mHolder.text.setText(listData.get(i).getContent());


        // The flags are read at bind time, so a caller must change them and then redraw the list
        // to move the highlight.
        if (ProductSearchActivity.isHotKeySelected) {
            mHolder.text.setTextColor(Color.parseColor("#313131"));
            mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);

        } else if (ProductSearchActivity.isHistorySelected) {
            // Only the row at selectedHistoryPosition is highlighted, and every other branch resets both text
            // colour and background so recycled views never keep an old highlight.
            if(i==ProductSearchActivity.selectedHistoryPosition){
                mHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
                mHolder.text.setBackgroundResource(R.drawable.registe_bg);
            }else{
                mHolder.text.setTextColor(Color.parseColor("#313131"));
                mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);
            }

        }else {
            mHolder.text.setTextColor(Color.parseColor("#313131"));
            mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);


        }





        return view;
    }

    private class MyHolder {
        TextView text;

    }
}
