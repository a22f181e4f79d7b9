/*
 * Shows must-buy goods from rows of string-keyed maps: name, struck-through original price,
 * rounded sale price, rate percentage, a sold-out marker and a picture. When a row's bargainFlag
 * is not "0", its bargainMsg replaces the sale price text.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class MustBuyGoodsListAdapter extends BaseAdapter {

    /**
     * Each map must hold goodsName, big_pic and bargainMsg as String or null, stocks and goods_id
     * as Integer, bargainFlag as a non-null String, and minPrice as a value whose text is a
     * number.
     */
    private ArrayList<HashMap<String, Object>> listData;

    private Context context;

    public MustBuyGoodsListAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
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

    /**
     * A field rather than a local, reassigned on every bind, so it only ever refers to the row
     * currently being filled.
     */
    MyHolder mHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.must_buy_goods_item_layout, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            mHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
            mHolder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
            mHolder.no_stocks = (TextView) convertView.findViewById(R.id.no_stocks);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        mHolder.goodsName.setText((String) listData.get(position).get("goodsName"));
        // setFlags replaces all paint flags, so anti-aliasing is listed together with
        // strike-through to keep the text smooth.
        mHolder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mHolder.tv_old_price.setText("原价：" + listData.get(position).get("maxPrice"));
        // minPrice is turned into text first, so a missing value becomes "null" and BigDecimal
        // throws NumberFormatException. A value of 9.5 shows as ￥9.50.
        mHolder.tv_new_price.setText("￥" + new BigDecimal(listData.get(position).get("minPrice") + "").setScale(2, RoundingMode.HALF_UP).toString());
        mHolder.tv_rate.setText(listData.get(position).get("rate") + "%");
        // Unboxing throws if stocks is missing. Zero or fewer stocks shows the sold-out view.
        if ((Integer) listData.get(position).get("stocks") > 0) {
            mHolder.no_stocks.setVisibility(View.GONE);
        }else{
            mHolder.no_stocks.setVisibility(View.VISIBLE);
        }
        if ((listData.get(position).get("big_pic") != null) && !"".equals(listData.get(position).get("big_pic"))) {
            Picasso.with(context).load((String) listData.get(position).get("big_pic")).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.bigPic);
        } else {
            // Cancelling the pending load stops an earlier request for this recycled view from
            // replacing the default image.
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }

        // The cast unboxes through Integer, so goods_id must be stored as an Integer.
        int goods_id = (int) listData.get(position).get("goods_id");
        String bargainMsg = (String) listData.get(position).get("bargainMsg");
        String bargainFlag = (String) listData.get(position).get("bargainFlag");

        // Runs after the rounded price was set, so a bargain message overrides it. A null
        // bargainFlag throws here.
        if (!bargainFlag.equals("0")) {
            mHolder.tv_new_price.setText(bargainMsg);
        }

        return convertView;
    }


    private class MyHolder {
        TextView goodsName;
        TextView tv_old_price;
        TextView tv_new_price;
        TextView tv_rate;
        ImageView bigPic;
        TextView no_stocks;
    }
}
