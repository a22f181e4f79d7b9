/*
 * Binds order-detail goods records to recycled rows that show a name, a quantity and a resized
 * picture, caching the three child views in a holder on each row's tag.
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
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse03;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class MergeGoodsListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<OrderDetailHttpResponse03> listData;

    MyHolder mHolder;

    public MergeGoodsListAdapter(Context context, LinkedList<OrderDetailHttpResponse03> listData) {
        this.context = context;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        View row = view;

        // The lookups run only for a newly inflated row; a recycled row takes its holder from the
        // tag.
        if (row == null) {

            row = LayoutInflater.from(context).inflate(R.layout.merge_goods_list_item, null);

            mHolder = new MyHolder();

            mHolder.tv_goods_name = (TextView) row.findViewById(R.id.tv_goods_name);
            mHolder.tv_goods_num = (TextView) row.findViewById(R.id.tv_goods_num);
            mHolder.bigPic = (ImageView) row.findViewById(R.id.bigPic);


            row.setTag(mHolder);
        } else {
            mHolder = (MyHolder) row.getTag();
        }

        mHolder.tv_goods_name.setText(listData.get(pos).getGoodsName());
        // The quantity follows a multiplication sign, so spNums 2 shows as "×2".
        mHolder.tv_goods_num.setText("×"+listData.get(pos).getSpNums());

        // A load is started for every record. Picasso's into() replaces any request still pending
        // on the same view, so a recycled row's earlier picture does not arrive later. The default
        // image covers both loading and failure.
        Picasso.with(context).load(listData.get(pos).getBigPic())
                .resize(200,150)
                .placeholder(R.drawable.default_bg_img)
                .error(R.drawable.default_bg_img)
                .into(mHolder.bigPic);

        return row;
    }

    /**
     * Cached child views of one row.
     */
    private class MyHolder {

            TextView tv_goods_name;
            TextView tv_goods_num;
            ImageView bigPic;
    }



}
