/*
 * Lists goods as rows of name and quantity, with the quantity prefixed by "×". getView keeps its
 * holder in a local variable, inflates the row layout only when no recycled view is given, and
 * otherwise takes the holder from the view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.WuLiuListHttpResponse03;

import java.util.LinkedList;

public class WuLiuGoodsListAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<WuLiuListHttpResponse03> listData;

    public WuLiuGoodsListAdapter(Context context, LinkedList<WuLiuListHttpResponse03> listData) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wu_liu_goods_list_item_layout, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.goodsNum = (TextView) convertView.findViewById(R.id.goodsNum);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        mHolder.goodsName.setText(listData.get(position).getGoodsName());
        // getNums is joined to the "×" prefix by string concatenation, so a quantity of 3 shows as
        // "×3".
        mHolder.goodsNum.setText("×" + listData.get(position).getNums());


        return convertView;
    }

    /**
     * The two text views of one row, found once when the row is inflated and reused on every later
     * bind.
     */
    private class MyHolder {
        TextView goodsName;
        TextView goodsNum;
    }
}
