/*
 * Lists booking history grouped by bank card, one row per card showing its card number and a
 * nested list of that card's records. getView reuses a recycled row through the MyHolder stored in
 * its tag. It then builds a new BookOneCardHistoryAdapter over that card's record list and sets it
 * on the embedded MyListView01, so the nested list is rebuilt each time the row is bound. The
 * adapter keeps a reference to the caller's list, not a copy.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.BookCardHistoryHttpResponse2;
import com.zalbenia.android.jscf.view.MyListView01;

import java.util.LinkedList;

/**
 * 预约银行卡记录
 * 
 */
public class BookBankCardHistoryAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<BookCardHistoryHttpResponse2> listData;

    public BookBankCardHistoryAdapter(Context context, LinkedList<BookCardHistoryHttpResponse2> listData) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final MyHolder mHolder;
        if (view == null) {
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list. Child views are looked up only on first inflation; recycled rows
            // reuse the holder saved in the tag.
            view = LayoutInflater.from(context).inflate(R.layout.book_bank_card_history_item, null);
            mHolder = new MyHolder();
            mHolder.tv_card_id = (TextView) view.findViewById(R.id.tv_card_id);
            mHolder.tv_card_name = (TextView) view.findViewById(R.id.tv_card_name);
            mHolder.scheduleList = (MyListView01) view.findViewById(R.id.scheduleList);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }

        // The label is "Card number:".
        mHolder.tv_card_name.setText("卡号：");
        mHolder.tv_card_id.setText(listData.get(position).getCardId());
        // A fresh inner adapter is created on every bind, so a recycled row never keeps showing
        // the records of the card it displayed before.
        BookOneCardHistoryAdapter cardHistoryPreferentialListAdapter = new BookOneCardHistoryAdapter(context, listData.get(position).getRecordList());
        mHolder.scheduleList.setAdapter(cardHistoryPreferentialListAdapter);
        return view;
    }

    /**
     * Caches the three child views so findViewById runs once per inflated row instead of once per
     * bind.
     */
    private class MyHolder {
        TextView tv_card_id;
        TextView tv_card_name;
        MyListView01 scheduleList;

    }
}
