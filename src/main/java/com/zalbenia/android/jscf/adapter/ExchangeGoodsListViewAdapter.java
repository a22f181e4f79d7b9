/*
 * Fills each row of a list of exchangeable goods. getView inflates or reuses a row through the
 * MyHolder tag, then writes the price rounded to two decimals and the name passed through ToDBC.
 * It shows the optional inn number, goods type and shop type labels only when the record has them,
 * and loads the image through Picasso. Hidden labels use INVISIBLE, so they keep their space in
 * the row.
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
import com.zalbenia.android.jscf.response.ExchangeAvailableGoodsListBean;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ExchangeGoodsListViewAdapter extends BaseAdapter {

    private List<ExchangeAvailableGoodsListBean.DataBean.GoodsListBean> listData;

    private Context context;
    /**
     * Holds the holder of whichever row getView bound last. It is overwritten on every call and
     * only meaningful inside that call.
     */
    MyHolder mHolder;

    public ExchangeGoodsListViewAdapter(Context context, List<ExchangeAvailableGoodsListBean.DataBean.GoodsListBean> listData) {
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
     * Rewrites characters one at a time. 12288 becomes 32, and each char from 65281 to 65374 is
     * moved down by 65248, so 65281 becomes 33 and 65374 becomes 126. All other chars pass through
     * unchanged. A null input throws at toCharArray.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exchange_goods_listview_item, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.tv_innNum = (TextView) convertView.findViewById(R.id.tv_innNum);
            mHolder.image = (ImageView) convertView.findViewById(R.id.image);
            mHolder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
            mHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            mHolder.tv_goodsType=(TextView)convertView.findViewById(R.id.tv_goodsType);
            mHolder.new_price = (TextView) convertView.findViewById(R.id.new_price);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // Rounds to two places with HALF_UP, so 12.125 gives "12.13" and 7 gives "7.00". A value
        // BigDecimal cannot parse throws out of getView.
        BigDecimal b= new BigDecimal ( listData.get(position).getGoodsPrice() ).setScale ( 2, RoundingMode.HALF_UP );
        mHolder.new_price.setText(b.toString());
        // getGoodsName must be non-null, because ToDBC calls toCharArray on it.
        mHolder.goodsName.setText(ToDBC(listData.get(position).getGoodsName()));

        // A null or empty inn number clears the text and hides the view. Otherwise it is shown
        // after fixed prefix text.
        if (listData.get(position).getInnNum() != null && !listData.get(position).getInnNum().isEmpty() ){
            mHolder.tv_innNum.setVisibility(View.VISIBLE);
            mHolder.tv_innNum.setText("\u0e47"+"约"+listData.get(position).getInnNum());
        }else{
            mHolder.tv_innNum.setText("");
            mHolder.tv_innNum.setVisibility(View.INVISIBLE);
        }
       // The label shows only for the exact string "1". Null or any other value hides it, and the
       // null check runs first, so equals is never called on null.
       if(listData.get(position).getGoodsType()!=null && listData.get(position).getGoodsType().equals("1")){
            mHolder.tv_goodsType.setVisibility(View.VISIBLE);

        }else{
            mHolder.tv_goodsType.setVisibility(View.INVISIBLE);
        }
        mHolder.tv_num.setText("x" + listData.get(position).getNums());
        // With no picture URL, any pending load is cancelled and the default image is shown.
        if (listData.get(position).getBigPic() != null && !"".equals(listData.get(position).getBigPic())) {
            Picasso.with(context).load(listData.get(position).getBigPic()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.image);
        } else {
            // Cancelling keeps an earlier load, started for the item this recycled view showed
            // before, from finishing later and replacing the default image.
            Picasso.with(context).cancelRequest(mHolder.image);
            mHolder.image.setImageResource(R.drawable.default_bg_img);
        }

        String shopType = listData.get(position).getShopType();
        if (shopType != null && shopType.length() > 0) {
            mHolder.tv_shop.setVisibility(View.VISIBLE);
            mHolder.tv_shop.setText(shopType);
        } else {
            mHolder.tv_shop.setVisibility(View.INVISIBLE);
            mHolder.tv_shop.setText("");
        }

        return convertView;
    }

    private class MyHolder {
        TextView goodsName;
        TextView tv_shop;
        TextView tv_num;
        TextView tv_goodsType;
        TextView new_price;
        ImageView image;
        TextView tv_innNum;
    }
}
