/*
 * Binds a linked list of goods responses to list rows, one row per element, showing the name, a
 * two-decimal minimum price, a struck-through original price, a percentage rate and a remote
 * picture. Rows are reused through a holder stored in each view's tag. The list is kept by
 * reference, so later edits the caller makes to it are what getCount and getView read.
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
import com.zalbenia.android.jscf.response.YinXiaoListHttpResponse02;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class YinXiaoGoodsListAdapter  extends BaseAdapter {
    private Context context;
    private LinkedList<YinXiaoListHttpResponse02> listData;
    /**
     * Holds the holder of the row being bound; getView overwrites it on every call, so its value
     * only means something inside that call.
     */
    MyHolder mHolder;
    public YinXiaoGoodsListAdapter(Context context, LinkedList<YinXiaoListHttpResponse02> listData) {
        this.context = context;
        this.listData=listData;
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
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available: inflate one and keep its child
        // views in a holder set as the tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {
            //获取item的布局文件并构造布局文件
            convertView = LayoutInflater.from(context).inflate(R.layout.yin_xiao_goods_item_layout, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.minPrice = (TextView) convertView.findViewById(R.id.minPrice);
            mHolder.maxPrice = (TextView) convertView.findViewById(R.id.maxPrice);
            mHolder.rate = (TextView) convertView.findViewById(R.id.rate);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            convertView.setTag(mHolder);
        } else {
            //获得对应的ViewHolder
            mHolder = (MyHolder) convertView.getTag();
        }
        mHolder.goodsName.setText(listData.get(position).getGoodsName());
        // Rounds to two decimals half-up; for example 12.5 becomes "12.50" and 3 becomes "3.00".
        mHolder.minPrice.setText("" + (new BigDecimal(listData.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP)).toString());
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
        // original price always appears crossed out.
        mHolder.maxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        mHolder.maxPrice.setText("原价：" + listData.get(position).getMaxPrice());//原价
        mHolder.rate.setText(listData.get(position).getRate() + "%");
        //加载网络图片
        if (listData.get(position).getBigPic() != null && !"".equals(listData.get(position).getBigPic())) {
            // Picasso shows the default image while loading and again if the load fails.
            Picasso.with(context)
                    .load(listData.get(position).getBigPic())
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.bigPic);
        } else {
            // Cancels any load still queued for this recycled ImageView, so an earlier row's
            // picture cannot arrive later and replace the default image.
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }
        return convertView;
    }



    private class MyHolder {
        TextView goodsName, minPrice, maxPrice, rate;
        ImageView bigPic;
    }

}
