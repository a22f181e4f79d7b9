/*
 * Shows a list of special-page goods in rows from live_green_item, each row giving the goods name,
 * the app price and a picture loaded with Picasso. Rows are recycled through a view holder stored
 * as the row's tag. getCount, getItem and getView read the list passed to the constructor
 * directly.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.GetLiveSpecialPageVo;
import com.netease.demo.live.nim.widget.RoundImageViewByBitmapShader;

import java.util.List;

public class LiveSpecialGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<GetLiveSpecialPageVo.DataBean.GoodsListBean> goods;
    /**
     * Points only at the holder of the row being bound in the current getView call. Each row keeps
     * its own holder in its tag.
     */
    LiveSpecialGoodsViewHolder holder;

    public LiveSpecialGoodsAdapter(Context context, List<GetLiveSpecialPageVo.DataBean.GoodsListBean> goods){
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids name slots and not particular goods.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row looks up its views. A recycled row takes the cached holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_green_item, null);
            holder = new LiveSpecialGoodsViewHolder();
            holder.goodsNameText = (TextView) convertView.findViewById(R.id.goodsName);
            holder.image = (RoundImageViewByBitmapShader) convertView.findViewById(com.mobile.auth.R.id.image);
            holder.appPriceText = (TextView) convertView.findViewById(R.id.appPriceLabel);
            convertView.setTag(holder);
        } else {
            holder = (LiveSpecialGoodsViewHolder) convertView.getTag();
        }

        holder.goodsNameText.setText(goods.get(position).getGoodsName());
        holder.appPriceText.setText(goods.get(position).getAppPrice());


        // With no picture URL the cell shows the default image.
        if (goods.get(position).getPicUrl() != null && !"".equals(goods.get(position).getPicUrl())) {
            com.squareup.picasso.RequestCreator load = com.squareup.picasso.Picasso.with(context).load(goods.get(position).getPicUrl());
            // The default image shows while the picture loads and stays if the load fails.
            load.placeholder(R.drawable.moren);
            load.error(R.drawable.moren);
            load.into(holder.image);
        } else {
            // Cancelling a pending load on this recycled image view stops an earlier item's
            // picture from later replacing the default image.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.moren);
        }

        return convertView;
    }

    private class LiveSpecialGoodsViewHolder {
        TextView goodsNameText,appPriceText;
        RoundImageViewByBitmapShader image;
    }
}
