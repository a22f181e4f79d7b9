/*
 * Shows one row per card: a fixed card-number label, the card id, and a nested list of that card's
 * records. Each row gets a fresh BookCardHistoryAdapter2 built from the record's getRecordList()
 * and set on a MyListView01 inside the row. The inner list is therefore rebuilt every time the row
 * is bound or recycled.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.BookCardHistoryHttpResponse2;
import com.zalbenia.android.jscf.view.MyListView01;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class BookCardHistoryAdapter extends BaseAdapter{
    private Context context;
    private LinkedList<BookCardHistoryHttpResponse2> records;

    public BookCardHistoryAdapter(Context context, LinkedList<BookCardHistoryHttpResponse2> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount(){
        return records.size();
    }

    @Override
    public Object getItem(int position){
        return records.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookCardHistoryViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_book_card_history,null);
            holder = new BookCardHistoryViewHolder();
            holder.tvCardId = (TextView) convertView.findViewById(R.id.tvCardId);
            holder.tvCardLabel = (TextView) convertView.findViewById(R.id.tvCardLabel);
            holder.listRecords = (MyListView01) convertView.findViewById(R.id.listShangyouRecord);

            // Storing the holder as the tag lets recycled rows reuse the three views looked up
            // above.
            convertView.setTag(holder);
        } else {
            holder = (BookCardHistoryViewHolder) convertView.getTag();
        }

        holder.tvCardLabel.setText("卡号：");
        holder.tvCardId.setText(records.get(position).getCardId());
        //加载记录列表
        BookCardHistoryAdapter2 shangyouAdapter = new BookCardHistoryAdapter2(context,records.get(position).getRecordList());
        holder.listRecords.setAdapter(shangyouAdapter);
        return convertView;
    }

    private class BookCardHistoryViewHolder {
        TextView tvCardId,tvCardLabel;
        MyListView01 listRecords;
    }

}
