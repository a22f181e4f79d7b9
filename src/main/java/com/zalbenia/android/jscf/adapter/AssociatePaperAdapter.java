/*
 * Lists invoice head names as text rows, reusing recycled row views through a holder stored in
 * each view's tag. Besides the text, the first row shows its tv_top view and the last row its
 * tv_bottom view, so the list is capped at both ends.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.PaperNameListVo;

import java.util.ArrayList;

public class AssociatePaperAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PaperNameListVo> listData;
    public AssociatePaperAdapter(Context context, ArrayList<PaperNameListVo> listData) {
        this.context = context;
        this.listData = listData;
    }
    @Override
    public int getCount() {
        return listData.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PaperNameListVo.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    MyHolder mHolder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.paper_keywords, null);
            mHolder = new MyHolder();
            mHolder.tvKeyWords = (TextView) convertView.findViewById(R.id.tvKeyWords);
            mHolder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);
            mHolder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        mHolder.tvKeyWords.setText(listData.get(position).getInvoice_head());
        // A single row is both first and last, so position 0 then shows both views; for size 3,
        // row 0 shows tv_top and row 2 shows tv_bottom.
        int size = listData.size();
        if (position == 0) {
            mHolder.tv_top.setVisibility(View.VISIBLE);
            if (size == 1) {//只有一条的时候
                mHolder.tv_bottom.setVisibility(View.VISIBLE);
            }
        } else if (position == size - 1) {
            mHolder.tv_bottom.setVisibility(View.VISIBLE);
        }
        return convertView;

    }
    private class MyHolder {
        TextView tvKeyWords;
        TextView tv_top,tv_bottom;
    }

}
