/*
 * Shows a list of sale goods from maps keyed by goodsName, maxPrice, minPrice, stocks and bigPic.
 * Each row shows the name, the original price struck through, the sale price, the remaining stock,
 * an image loaded through Picasso, and a buy label whose color and text change when stock is "0".
 * Views are recycled through a ViewHolder kept in the view tag, and the adapter attaches no click
 * handlers of its own.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsListAdapter7 extends BaseAdapter {

    private ArrayList<HashMap<String, Object>> goodsList;
    private Context context;
    /**
     * Reassigned in each getView call and used only within that call.
     */
    ViewHolder holder;

    public GoodsListAdapter7(Context context, ArrayList<HashMap<String, Object>> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grab_goods_item, null);
            holder = new ViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.g_name_strike);
            holder.maxPrice = (TextView) convertView.findViewById(R.id.g_original_price_strike);
            holder.minPrice = (TextView) convertView.findViewById(R.id.g_secKillPrice_strike);
            holder.stock = (TextView) convertView.findViewById(R.id.g_stock_strike);
            holder.buyButton = (TextView) convertView.findViewById(R.id.buy_button_strike);
            holder.soldOut = (TextView) convertView.findViewById(R.id.soldOut_strike);
            holder.image = (ImageView) convertView.findViewById(R.id.g_pic_strike);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goodsName.setText((String)goodsList.get(i).get("goodsName"));
        // setFlags replaces the paint's flags instead of adding to them, so anti-aliasing is
        // passed in again alongside the strike-through. It is applied on every bind, whether the
        // view is new or recycled.
        holder.maxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.maxPrice.setText("原价:"+goodsList.get(i).get("maxPrice"));
        holder.minPrice.setText("￥"+goodsList.get(i).get("minPrice"));
        // Stock is read as a String, so "5" shows as 还剩5件 (5 left).
        holder.stock.setText("还剩"+(String)goodsList.get(i).get("stocks")+"件");
        // equals is called on the map value, so stocks must be present. A "0" row gets a gray
        // button, the 抢光了 text and a visible sold-out label. Every other value restores the orange
        // 马上抢 state, because a recycled row keeps the previous row's settings.
        if (goodsList.get(i).get("stocks").equals("0")) {
            holder.buyButton.setBackgroundColor(Color.parseColor("#C7C7C7"));
            holder.buyButton.setText("抢光了");
            holder.soldOut.setVisibility(View.VISIBLE);
        }
        else {
            holder.buyButton.setBackgroundColor(Color.parseColor("#FF4E00"));
            holder.buyButton.setText("马上抢");
            holder.soldOut.setVisibility(View.GONE);
        }
        //加载网络图片
        if(goodsList.get(i).get("bigPic")!=null&&!"".equals(goodsList.get(i).get("bigPic"))){
            // The image address is logged at verbose level before it is loaded.
            LogUtils2.DebugLog.logVerbose((String)goodsList.get(i).get("bigPic"));
            com.squareup.picasso.Picasso imageLoader = com.squareup.picasso.Picasso.with(context);
            com.squareup.picasso.RequestCreator imageRequest = imageLoader.load((String)goodsList.get(i).get("bigPic"));

            imageRequest.placeholder(R.drawable.imgae_holder06);// 设置加载中显示的图片。
            imageRequest.error(R.drawable.imgae_holder06);// 设置请求失败显示的图片。
            imageRequest.into(holder.image);// 显示到ImageView中。
        }else{
            // Cancelling first stops an earlier row's pending load from replacing the placeholder
            // in this reused ImageView.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.imgae_holder06);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView goodsName,maxPrice,minPrice,stock,buyButton,soldOut;
        ImageView image;
    }
}
