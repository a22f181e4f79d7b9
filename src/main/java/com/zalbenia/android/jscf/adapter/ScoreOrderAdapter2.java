/*
 * Binds order line items to rows with a name, quantity, price and a product picture loaded by
 * Picasso, reusing row views through a holder kept in each view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.ScoreOrderListDetialVo;
import com.netease.demo.live.R;

import java.util.ArrayList;

public class ScoreOrderAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<ScoreOrderListDetialVo> items;

    /**
     * Reassigned on every getView call, so it only refers to the holder of the row being bound at
     * that moment.
     */
    ScoreViewHolder holder;

    public ScoreOrderAdapter2(Context context, ArrayList<ScoreOrderListDetialVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Views are looked up only when a row is first inflated; recycled rows take them from the
        // tag.
        if (view == null){
            view = LayoutInflater.from(context).inflate( R.layout.score_list_row, null);
            holder = new ScoreViewHolder();
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsNum = (TextView) view.findViewById(R.id.num);
            holder.goodsPrice = (TextView) view.findViewById(R.id.price);

            holder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);

            view.setTag(holder);
        }else {
            holder = (ScoreViewHolder) view.getTag();
        }

        holder.goodsName.setText(""+ items.get(position).getGoodsName());
        // The quantity gets an "x" prefix, so a count of 2 shows as "x2".
        holder.goodsNum.setText("x"+ items.get(position).getGoodsNum());
        holder.goodsPrice.setText(items.get(position).getGoodsPrice());

        // The image is loaded only when a picture URL is present. With no URL the ImageView shows
        // the default picture.
        if (items.get(position).getGoodsPic() != null && !items.get(position).getGoodsPic().equals("")) {
            com.squareup.picasso.RequestCreator rr = com.squareup.picasso.Picasso.with(context).load(items.get(position).getGoodsPic());
            // Resized to 200 by 150 pixels before display; the same default picture stands in
            // while loading and when loading fails.
            rr.resize(200, 150);
            rr.placeholder(R.drawable.lp_icon);
            rr.error(R.drawable.lp_icon);
            rr.into(holder.goodsImage);
        } else {
            // A recycled row's ImageView may still have a Picasso load running for an earlier
            // item, and cancelling it keeps that load from replacing the default picture set next.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.goodsImage);
            holder.goodsImage.setImageResource(R.drawable.lp_icon);
        }

        return view;
    }

    private class ScoreViewHolder {
        TextView goodsName;
        TextView goodsNum;
        TextView goodsPrice;


        ImageView goodsImage;
    }
}
