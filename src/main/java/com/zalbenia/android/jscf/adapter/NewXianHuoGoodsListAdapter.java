/*
 * Binds a LinkedList of goods entries to product rows showing image, name, price, ads text, tip
 * and a cart button whose style depends on stock. getView reuses a MyHolder cached on each
 * recycled view, loads the picture through Picasso with a default image for loading and failure,
 * and formats the price to two decimals. Tapping the cart button passes the row position and the
 * button's on-screen coordinates to the listener registered through setOnRootClickListener, which
 * has to be set before any tap.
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
import com.zalbenia.android.jscf.response.XianhuoGoodsListHttpResponse02;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class NewXianHuoGoodsListAdapter extends BaseAdapter {
    private Context context;
    MyHolder mHolder;
    /**
     * LinkedList.get walks the list, so each lookup in getView costs time in proportion to the
     * position.
     */
    private LinkedList<XianhuoGoodsListHttpResponse02> listData;
    /**
     * Stays null until setOnRootClickListener is called; a cart tap before that throws
     * NullPointerException.
     */
    OnGoodsShopClickListener onGoodsShopClickListener;
    public NewXianHuoGoodsListAdapter(Context context, LinkedList<XianhuoGoodsListHttpResponse02> listData) {
        super();
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return this.listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnGoodsShopClickListener {
        /**
         * xy holds the button's screen x at index 0 and y at index 1, as filled by
         * getLocationOnScreen.
         */
        void onGoodsShopClick(int position, int[] xy);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.newxianhuo_goods_item_layout, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.image = (ImageView) convertView.findViewById(R.id.image);
            mHolder.new_price = (TextView) convertView.findViewById(R.id.new_price);
            mHolder.tv_over = (TextView) convertView.findViewById(R.id.tv_over);
            mHolder.goodsAds = (TextView) convertView.findViewById(R.id.goodsAds);
            mHolder.goodsTip = (TextView) convertView.findViewById(R.id.goodsTip);
            mHolder.tv_shopcar = (TextView) convertView.findViewById(R.id.tv_shopcar);

            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // Stock is parsed as a float, so a fractional stock below 1, such as "0.5", already shows
        // the sold-out label. A null or non-numeric stock throws.
        if (Float.parseFloat(listData.get(position).getStock()) >= 1) {
            mHolder.tv_over.setVisibility(View.INVISIBLE);
            mHolder.tv_shopcar.setBackgroundResource(R.drawable.icon_0257);
        } else {
            mHolder.tv_over.setVisibility(View.VISIBLE);
            mHolder.tv_shopcar.setBackgroundResource(R.drawable.icon_0258);
        }

        // Only a non-null, non-empty picture URL is requested; the placeholder covers loading and
        // the error image covers a failed download.
        if (listData.get(position).getBigPic() != null && !"".equals(listData.get(position).getBigPic())) {
            Picasso.with(context).load(listData.get(position).getBigPic()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img)
                    .into(mHolder.image);

        } else {

            Picasso.with(context).load("http://").placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img)
                    .into(mHolder.image);
        }

        mHolder.goodsName.setText(listData.get(position).getGoodsName());
        // Rounds half up to two places; for example, "12.345" shows 12.35 and "3" shows 3.00. A
        // non-numeric price throws NumberFormatException.
        mHolder.new_price.setText((new BigDecimal(listData.get(position).getPrice())).setScale(2, RoundingMode.HALF_UP).toString());
        mHolder.goodsAds.setText(listData.get(position).getAds());

        if (listData.get(position).getTip() != null && listData.get(position).getTip().length() > 0) {
            mHolder.goodsTip.setText(listData.get(position).getTip());
            mHolder.goodsTip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tip's space, so rows with and without a tip
            // keep the same layout.
            mHolder.goodsTip.setVisibility(View.INVISIBLE);
        }

        //加入购物车点击，回传按钮的屏幕坐标
        mHolder.tv_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                onGoodsShopClickListener.onGoodsShopClick(position, location);
            }
        });

        return convertView;
    }

    //设置购物车点击监听
    public void setOnRootClickListener(OnGoodsShopClickListener onGoodsShopClickListener) {
        this.onGoodsShopClickListener = onGoodsShopClickListener;
    }


    private class MyHolder {
        TextView tv_over;
        TextView tv_shopcar;
        ImageView image;
        TextView goodsName;
        TextView new_price;
        TextView goodsAds;
        TextView goodsTip;

    }

}
