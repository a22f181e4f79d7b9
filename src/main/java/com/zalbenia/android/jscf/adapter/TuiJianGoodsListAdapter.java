/*
 * Fills grid cells from a list of HashMap rows keyed by strings such as "goodsName", "minPrice"
 * and "big_pic". Each bind writes the name, a struck-through original price, the current price,
 * rate and sold count, and an image sized from the screen width. The bargain flag then adjusts the
 * price area. Views are looked up once per inflated cell and kept in a MyHolder stored as the tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class TuiJianGoodsListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, Object>> listData;
    MyHolder mHolder;

    public TuiJianGoodsListAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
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

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_tui_jian_goods_item_layout, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.tv_yishou = (TextView) convertView.findViewById(R.id.tv_yishou);
            mHolder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            mHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            mHolder.bigPic=(ImageView) convertView.findViewById(R.id.bigPic);
            mHolder.tv_new_price=(TextView) convertView.findViewById(R.id.tv_new_price);
            mHolder.tv_rate=(TextView) convertView.findViewById(R.id.tv_rate);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // Values come out of the map as Object; goodsName must be a String, or the cast throws
        // ClassCastException.
        mHolder.goodsName.setText((String) listData.get(position).get("goodsName"));
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing, so
        // the original price is drawn crossed out.
        mHolder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mHolder.tv_old_price.setText("原价：" + listData.get(position).get("maxPrice"));
        // Concatenating with "" turns whatever object is stored under "minPrice" into its text;
        // for bargain goods this text is overwritten further down.
        mHolder.tv_new_price.setText(listData.get(position).get("minPrice") + "");
        mHolder.tv_rate.setText(listData.get(position).get("rate") + "%");
        mHolder.tv_yishou.setText("已售" + listData.get(position).get("hasSales") + "件");

        // The image is sized to half the screen width with a 4:3 ratio: on a 1080-pixel-wide
        // display the width is 540 and the height is 540 * 3 / 4 = 405, using integer division.
        ViewGroup.LayoutParams layoutParams = mHolder.bigPic.getLayoutParams();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width=wm.getDefaultDisplay().getWidth() / 2;
        layoutParams.width = width;
        layoutParams.height = width * 3 / 4;
        mHolder.bigPic.setLayoutParams(layoutParams);

        // With no picture, nothing is loaded and the cell shows the default image.
        if (listData.get(position).get("big_pic") != null && !"".equals(listData.get(position).get("big_pic"))) {
            Picasso.with(context).load((String) listData.get(position).get("big_pic")).placeholder(R.drawable.default_bg_img).
                    error(R.drawable.default_bg_img).into(mHolder.bigPic);
        } else {
            // Cancelling first keeps a pending load, started for an earlier row on this reused
            // cell, from replacing the default image.
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }

        //  BargainFlag 当前商品是否砍价标识 0：不是 1：是
        String BargainFlag =(String) listData.get(position).get("bargainFlag");
        String BargainMsg =(String) listData.get(position).get("bargainMsg");
        // Flag "0" shows tv_left; any other non-null flag hides it and puts bargainMsg in the
        // price field, which is why this must run after the price is set above.
        if (BargainFlag != null){
            if(BargainFlag.equals("0")){
                mHolder.tv_left.setVisibility(View.VISIBLE);
            }else{//砍价商品显示砍价信息
                mHolder.tv_left.setVisibility(View.GONE);
                mHolder.tv_new_price.setText(BargainMsg);
            }
        }

        return convertView;
    }


    private class MyHolder {
        TextView goodsName,tv_yishou;
        TextView tv_left;
        TextView tv_old_price,tv_new_price;
        TextView tv_rate;
        ImageView bigPic;
    }
}
