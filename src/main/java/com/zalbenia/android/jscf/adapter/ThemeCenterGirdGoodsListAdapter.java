/*
 * Binds a list of ThemeCenterHttpResponse04 goods to grid cells. getView inflates the cell layout
 * only when no recycled view is passed. It keeps the looked-up child views in a MyHolder stored as
 * the view's tag, then on every call rewrites the cell from the item at that position: name,
 * weight or rate block, price, rate, picture, shop label and bargain text. Because cells are
 * reused, the branches below set both the shown and the hidden state of the views they touch. The
 * list is held by reference, so the caller and this adapter share the same items, and
 * ThemeListViewAdapter creates one of these for each category row's grid.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ThemeCenterHttpResponse04;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyImageView02;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class ThemeCenterGirdGoodsListAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<ThemeCenterHttpResponse04> listData;
    /**
     * Reassigned at the start of every getView call to the current cell's holder, so it only
     * points at the right views for the duration of that call.
     */
    MyHolder mHolder;

    public ThemeCenterGirdGoodsListAdapter(Context context, LinkedList<ThemeCenterHttpResponse04> listData) {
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
        // A null convertView means no recycled cell is available; otherwise the holder saved in
        // the tag spares another round of findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_center_grid_goods_item_layout, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
            mHolder.no_stocks = (TextView) convertView.findViewById(R.id.no_stocks);
            mHolder.tv_rate= (TextView) convertView.findViewById(R.id.tv_rate);
            mHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            mHolder.bigPic = (MyImageView02) convertView.findViewById(R.id.bigPic);
            mHolder.llRate= (LinearLayout) convertView.findViewById(R.id.llRate);
            mHolder.ll_price_container= (LinearLayout) convertView.findViewById(R.id.ll_price_container);
            mHolder.tv_shop= (TextView) convertView.findViewById(R.id.tv_shop);
            mHolder.tv_yijia= (TextView) convertView.findViewById(R.id.tv_yijia);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        mHolder.goodsName.setText(listData.get(position).getGoodsName());
        // An innNum that is non-null and empty hides the weight text and shows the rate block;
        // null or any non-empty value takes the else branch, which shows "约" followed by the value
        // and hides the rate block.
        if(listData.get(position).getInnNum() != null && listData.get(position).getInnNum().isEmpty()){
            mHolder.tv_old_price.setText("约10斤");
            mHolder.tv_old_price.setVisibility(View.GONE);
            mHolder.llRate.setVisibility(View.VISIBLE);
        }else{
            mHolder.tv_old_price.setVisibility(View.VISIBLE);
            mHolder.llRate.setVisibility(View.GONE);
            mHolder.tv_old_price.setText("约" + listData.get(position).getInnNum());
        }
        // Rounds to two decimals with HALF_UP, so 9.5 shows as "9.50" and 9.125 as "9.13".
        mHolder.tv_new_price.setText(new BigDecimal(listData.get(position).getMinPrice())
                .setScale(2, RoundingMode.HALF_UP).toString() + "");
        mHolder.tv_rate.setText(listData.get(position).getRate()+"%");
        // The out-of-stock hint is hidden for every cell, whatever the item holds.
        mHolder.no_stocks.setVisibility(View.GONE);
        // A picture URL with at least one character is loaded with the default image serving as
        // both the placeholder and the error image.
        if (listData.get(position).getBigPic() != null && listData.get(position).getBigPic() != "" && listData.get(position).getBigPic().length() != 0) {
            Picasso.with(context).load(listData.get(position).getBigPic()).placeholder(R.drawable.default_bg_img).
                    error(R.drawable.default_bg_img).into(mHolder.bigPic);
        }else{
            // With no picture the cell shows the default image.
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            // The cancel just above has to run first: a reused cell can still have a pending load
            // for an earlier row's picture, which would replace this default image when it
            // completes.
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
            L.e("---------------没有图片");
        }
        String selfSupport =listData.get(position).getSelfSupport();//1自营
        String goodsForType =listData.get(position).getGoodsForType();//商品类别文字
        // Label choice: selfSupport "1" shows the text "自营"; any other non-null value shows
        // goodsForType when it has text and hides the label otherwise; a null selfSupport hides
        // it.
        if(selfSupport!=null){
            if(selfSupport.equals("1")){
                mHolder.tv_shop.setVisibility(View.VISIBLE);
                mHolder.tv_shop.setText("自营");
            }else{//非自营
                if(goodsForType!=null && !goodsForType.isEmpty()){//显示商品类别
                    mHolder.tv_shop.setVisibility(View.VISIBLE);
                    mHolder.tv_shop.setText(goodsForType);
                }else{//不显示它
                    mHolder.tv_shop.setVisibility(View.GONE);
                }
            }
        }else{//不显示它
            mHolder.tv_shop.setVisibility(View.GONE);
        }
        //  BargainFlag 当前商品是否砍价标识 0：不是 1：是
        String BargainFlag =listData.get(position).getBargainFlag();
        // Flag "0" shows the price container and clears the bargain text; flag "1" hides the
        // prices and shows getBargainMsg in their place.
        if (BargainFlag != null && BargainFlag.equals("0")){//不是砍价商品
            mHolder.tv_yijia.setVisibility(View.GONE);
            mHolder.tv_yijia.setText("");
            mHolder.ll_price_container.setVisibility(View.VISIBLE);
        }else if(BargainFlag != null && BargainFlag.equals("1")){//是砍价商品
            mHolder.tv_yijia.setVisibility(View.VISIBLE);
            mHolder.ll_price_container.setVisibility(View.GONE);
            mHolder.tv_yijia.setText(listData.get(position).getBargainMsg());
        }

        return convertView;
    }


    /**
     * Child views of one cell, looked up once at inflation and reused on every later bind of that
     * cell.
     */
    private class MyHolder {
        MyImageView02 bigPic;
        TextView goodsName;//商品的标题
        LinearLayout llRate;
        TextView tv_new_price;//商品现在的价格
        TextView tv_old_price;//商品的重量
        TextView no_stocks;//无库存提示
        TextView tv_rate;//返利比例
        TextView tv_shop;//商品的自营字样+类型1
        TextView tv_yijia;//砍价信息
        LinearLayout ll_price_container;
    }
}
