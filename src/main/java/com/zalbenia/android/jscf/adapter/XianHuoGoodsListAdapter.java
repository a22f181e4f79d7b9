/*
 * Binds search-result goods to list rows: a name converted from full-width to half-width
 * characters, weight text, a price rounded to two decimals, the praise rate, a stock-dependent
 * button and a picture. ToDBC is a static helper usable without an adapter instance. Child views
 * are found once per inflated row and kept in a MyHolder stored in the tag, and the mHolder field
 * is reassigned on every getView call.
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
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class XianHuoGoodsListAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<SearchGoodsListHttpResponse02> listData;
    MyHolder mHolder;

    public XianHuoGoodsListAdapter(Context context, LinkedList<SearchGoodsListHttpResponse02> listData) {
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


    // 全角字符转半角
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xianhuo_goods_item_layout, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            mHolder.image = (ImageView) convertView.findViewById(R.id.image);
            mHolder.new_price = (TextView) convertView.findViewById(R.id.new_price);
            mHolder.praiseRate = (TextView) convertView.findViewById(R.id.praiseRate);
            mHolder.isYouHuo = (TextView) convertView.findViewById(R.id.isYouHuo);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        String goodsName = listData.get(position).getGoodsName();
        // goodsName passes through ToDBC, so a null name throws here.
        String convertGoodsName = ToDBC(goodsName);
        mHolder.goodsName.setText(convertGoodsName);
        // Same rule as the grid adapter: a non-null empty innNum hides the weight text; null or
        // any other value shows "约" followed by the value.
        if(listData.get(position).getInnNum() != null && listData.get(position).getInnNum().isEmpty()){
            mHolder.tv_old_price.setText("约10斤");
            mHolder.tv_old_price.setVisibility(View.GONE);
        }else{
            mHolder.tv_old_price.setVisibility(View.VISIBLE);
            mHolder.tv_old_price.setText("约" + listData.get(position).getInnNum());
        }
        // HALF_UP to two places: an appPrice of 9.125 shows "9.13", and 9 shows "9.00".
        mHolder.new_price.setText(new BigDecimal(listData.get(position).getAppPrice())
                .setScale(2, RoundingMode.HALF_UP).toString() + "");
        mHolder.praiseRate.setText(listData.get(position).getPraiseRate());
        // Stocks above zero give the shap_back_orenge background, while zero or negative stocks
        // give the shap_back_gray one. Both branches set text and background, so a reused row does
        // not keep the other state.
        if (listData.get(position).getStocks() > 0) {//有货
            mHolder.isYouHuo.setText("  马上抢  ");
            mHolder.isYouHuo.setBackgroundResource(R.drawable.shap_back_orenge_stocken_white_circle);//马上抢
        } else {
            mHolder.isYouHuo.setText("  抢光了  ");
            mHolder.isYouHuo.setBackgroundResource(R.drawable.shap_back_gray_stocken_white_circle);//抢光了
        }
        // With no picture, the row shows the default image.
        if (listData.get(position).getBigPic() != null && !"".equals(listData.get(position).getBigPic())) {
            Picasso.with(context).load(listData.get(position).getBigPic()).placeholder(R.drawable.default_bg_img).
                    error(R.drawable.default_bg_img).into(mHolder.image);
        } else {
            // Cancel before setting the default image so that a pending load from an earlier row
            // on this reused view cannot overwrite it.
            Picasso.with(context).cancelRequest(mHolder.image);
            mHolder.image.setImageResource(R.drawable.default_bg_img);
        }
        return convertView;
    }


    private class MyHolder {
        TextView goodsName;
        ImageView image;
        TextView tv_old_price;
        TextView new_price;
        TextView praiseRate;
        TextView isYouHuo;
    }
}
