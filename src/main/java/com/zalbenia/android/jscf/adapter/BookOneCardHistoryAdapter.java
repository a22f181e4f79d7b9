/*
 * Draws one card's booking records as a numbered vertical timeline. Each row shows the time, info
 * and state text, and numbers its badge from 1. The badge and the connector lines are coloured
 * from the record's own state and the next record's state. The connector above the first row and
 * the one below the last row are hidden, so the line runs only between records.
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
import com.zalbenia.android.jscf.response.BookCardHistoryHttpResponse3;

import java.util.LinkedList;

public class BookOneCardHistoryAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<BookCardHistoryHttpResponse3> listData;

    public BookOneCardHistoryAdapter(Context context, LinkedList<BookCardHistoryHttpResponse3> listData) {
        this.context = context;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index as a boxed Integer, not the record; the record itself is only
        // reachable through listData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final MyHolder mHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.book_one_card_history_list_item, null);

            mHolder = new MyHolder();
            mHolder.des = (TextView) view.findViewById(R.id.des);
            mHolder.time = (TextView) view.findViewById(R.id.time);
            mHolder.name = (TextView) view.findViewById(R.id.name);
            mHolder.tv = (TextView) view.findViewById(R.id.tv);
            mHolder.tv00 = (TextView) view.findViewById(R.id.tv00);
            mHolder.img = (TextView) view.findViewById(R.id.img);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }

        mHolder.time.setText(listData.get(position).getCreateTime());
        mHolder.des.setText(listData.get(position).getRecordInfo());
        mHolder.name.setText(listData.get(position).getRecordState());

        // str02 defaults to "0" so the last row, which has no next record, is coloured as if the
        // following step were not done.
        String str01 = listData.get(position).getState();
        String str02 = "0";

        // Worked example with states ["1","1","0"]: row 0 is highlighted with a highlighted lower
        // line because the next state is "1". Row 1 is highlighted, but its lower line turns grey
        // because the next state is "0". Row 2 is grey throughout.
        if (position + 1 < listData.size()) {
            str02 = listData.get(position + 1).getState();
        }

        mHolder.img.setText((position + 1) + "");
        // State "1" marks a completed step. Any other value, including an empty string, takes the
        // grey branch. A null state throws NullPointerException here.
        if (str01.equals("1")) {
            mHolder.img.setBackgroundResource(R.drawable.paopao_bg02);
            mHolder.tv00.setBackgroundColor(Color.parseColor("#ff4e00"));
           
            mHolder.tv.setBackgroundColor(Color.parseColor("#ff4e00"));
            if (str02.equals("0")) {
            	 mHolder.tv.setBackgroundColor(Color.parseColor("#C9C9C9"));
            }
        } else {
            mHolder.img.setBackgroundResource(R.drawable.paopao_bg01);
            mHolder.tv00.setBackgroundColor(Color.parseColor("#C9C9C9"));
            mHolder.tv.setBackgroundColor(Color.parseColor("#C9C9C9"));
        }

        // Visibility is set in both directions because rows are recycled. A view last used as the
        // first row must show its upper line again when it is bound to a later position.
        if (position == 0) {
            mHolder.tv00.setVisibility(View.INVISIBLE);
        } else {
            mHolder.tv00.setVisibility(View.VISIBLE);
        }

        // With a single record, position 0 is also the last, so both connector lines are hidden.
        if (position == (listData.size() - 1)) {
            mHolder.tv.setVisibility(View.INVISIBLE);
        } else {
            mHolder.tv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * From getView, tv is the connector below the badge (hidden on the last row), tv00 the
     * connector above it (hidden on the first row), and img the numbered badge.
     */
    private class MyHolder {
        TextView des;
        TextView time;
        TextView name;

        TextView tv;
        TextView tv00;
        TextView img;
    }
}
