/*
 * Lays out goods two per list row, each row fed from one map. The keys goodsName, highPrice,
 * imgUrl and goodsId feed the left cell, and the same keys suffixed with 2 feed the right cell.
 * getView binds both cells and attaches click handlers that pass the cell's goodsId to the
 * OnGoodsClickListener registered through setOnGoodsClickListener. A row whose goodsName2 is
 * "0000" has its right cell hidden and made inert.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class JiFenGoodsListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, Object>> listData;
    /**
     * Receives goods ids on cell clicks; it must be set before any cell is tapped, because the
     * handlers call it without a null check.
     */
    OnGoodsClickListener listener;


    /**
     * Shared across getView calls and reassigned on each one, so it is only meaningful during the
     * current bind.
     */
    MyHolder mHolder;

    public JiFenGoodsListAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ji_fen_goods_item_layout, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            mHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);

            mHolder.goodsName2 = (TextView) convertView.findViewById(R.id.goodsName2);
            mHolder.bigPic2 = (ImageView) convertView.findViewById(R.id.bigPic2);
            mHolder.tv_new_price2 = (TextView) convertView.findViewById(R.id.tv_new_price2);

            mHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            mHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // Map values are cast to String, so each of these keys must hold a String or null; any
        // other type throws ClassCastException here.
        mHolder.goodsName.setText((String) listData.get(position).get("goodsName"));
        mHolder.tv_new_price.setText((String) listData.get(position).get("highPrice"));
        if(listData.get(position).get("imgUrl")!=null && !"".equals(listData.get(position).get("imgUrl"))){
            Picasso.with(context).load((String) listData.get(position).get("imgUrl"))
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.bigPic);
        }else {

            // Even with no URL a request is issued with the default drawable as placeholder and
            // error image. This replaces any earlier request on this recycled ImageView, and the
            // default picture ends up shown.
            Picasso.with(context).load("http://")
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.bigPic);
        }
        // Captured as a final local so that the handler built for this bind sends this row's id,
        // even after the view is recycled and given a new listener.
        final String goodsId1 = (String) listData.get(position).get("goodsId");
        mHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.OnGoodsClick(goodsId1);

            }
        });
        // The cast result is dereferenced directly, so every row map must contain goodsName2.
        // INVISIBLE keeps the hidden cell's space in the layout.
        if(((String) listData.get(position).get("goodsName2")).equals("0000")) {

            mHolder.ll2.setVisibility(View.INVISIBLE);
            // A no-op listener replaces the one left by an earlier bind of this recycled view, so
            // tapping the hidden area cannot send a stale goods id.
            mHolder.ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            // Visibility is reset explicitly because a recycled row may have been hidden by an
            // earlier "0000" row.
            mHolder.ll2.setVisibility(View.VISIBLE);
            mHolder.goodsName2.setText((String) listData.get(position).get("goodsName2"));
            mHolder.tv_new_price2.setText((String) listData.get(position).get("highPrice2"));
            if(listData.get(position).get("imgUrl2")!=null && !"".equals(listData.get(position).get("imgUrl2"))){
                Picasso.with(context).load((String) listData.get(position).get("imgUrl2"))
                        .placeholder(R.drawable.default_bg_img)
                        .error(R.drawable.default_bg_img)
                        .into(mHolder.bigPic2);
            }else {
                Picasso.with(context).load("http://")
                        .placeholder(R.drawable.default_bg_img)
                        .error(R.drawable.default_bg_img)
                        .into(mHolder.bigPic2);
            }
            final String goodsId2 = (String) listData.get(position).get("goodsId2");
            mHolder.ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnGoodsClick(goodsId2);
                }
            });
        }
        return convertView;
    }

    public interface OnGoodsClickListener{
        public void OnGoodsClick(String goodsId);
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener){
        this.listener=listener;
    }

    private class MyHolder {

        public ImageView bigPic;
        public TextView goodsName;
        public TextView tv_new_price;
        public LinearLayout ll;
        public ImageView bigPic2;
        public TextView goodsName2;
        public TextView tv_new_price2;
        public LinearLayout ll2;
    }
}
