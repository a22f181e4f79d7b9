/*
 * Shows goods rows with a price rounded to two decimals, a name converted to half-width
 * characters, and an inn number, type badge, count, picture and shop type. Each optional element
 * is shown or hidden on every bind, so recycled rows carry no stale state. The static toHalfWidth
 * helper maps full-width ASCII variants and the ideographic space to plain ASCII.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.ExchangeAvailableGoodsListBean;
import com.mobile.auth.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    private List<ExchangeAvailableGoodsListBean.DataBean.GoodsListBean> goodsList;
    private Context context;

    public GoodsListAdapter(Context context, List<ExchangeAvailableGoodsListBean.DataBean.GoodsListBean> goodsList){
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An instance field that each getView call overwrites; it is valid only during the current
     * call, which relies on binds running one at a time on the UI thread.
     */
    GoodsViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, null);

            holder = new GoodsViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name_tv);
            holder.innNumLabel = (TextView) convertView.findViewById(R.id.inn_num_tv);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.image);
            holder.shopType = (TextView) convertView.findViewById(R.id.activity_loger);
            holder.nums = (TextView) convertView.findViewById(R.id.price_number_tv);
            holder.goodsTypeBadge = (TextView) convertView.findViewById(R.id.goods_type_badge);
            holder.price = (TextView) convertView.findViewById(R.id.price_tv);

            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        // The price is rounded to two places with HALF_UP; for example, 1.125 becomes 1.13 and 5
        // becomes 5.00.
        holder.price.setText((new BigDecimal(goodsList.get(position).getGoodsPrice())).setScale(2, RoundingMode.HALF_UP).toString());
        holder.goodsName.setText(toHalfWidth(goodsList.get(position).getGoodsName()));

        // A null or empty inn number clears the text and makes the label INVISIBLE, which keeps
        // its space in the layout; otherwise a fixed prefix goes before the number.
        if(goodsList.get(position).getInnNum()!=null && !goodsList.get(position).getInnNum().isEmpty()) {
            holder.innNumLabel.setVisibility(View.VISIBLE);
            holder.innNumLabel.setText("\u0e47\u7ea6"+goodsList.get(position).getInnNum());
        } else {
            holder.innNumLabel.setText("");
            holder.innNumLabel.setVisibility(View.INVISIBLE);
        }

        // The badge appears only when the goods type is exactly "1"; a null type also hides it.
        if(goodsList.get(position).getGoodsType()!=null && goodsList.get(position).getGoodsType().equals("1")) {
            holder.goodsTypeBadge.setVisibility(View.VISIBLE);
        } else {
            holder.goodsTypeBadge.setVisibility(View.INVISIBLE);
        }

        // The count is shown after an "x", so 3 becomes x3.
        holder.nums.setText("x"+goodsList.get(position).getNums());

        // With no picture the row shows the default image.
        if (goodsList.get(position).getBigPic() != null && !"".equals(goodsList.get(position).getBigPic())) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(goodsList.get(position).getBigPic());
            request.placeholder(R.drawable.item_image_placeholder);
            request.error(R.drawable.item_image_placeholder);
            request.into(holder.goodsImage);
        } else {
            // Cancelling first stops a pending load from an earlier item on this recycled row from
            // later replacing the placeholder.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.goodsImage);
            holder.goodsImage.setImageResource(R.drawable.item_image_placeholder);
        }

        String shopType = goodsList.get(position).getShopType();
        // A null or empty shop type hides the label and clears its text.
        if (shopType != null && shopType.length() > 0) {
            holder.shopType.setVisibility(View.VISIBLE);
            holder.shopType.setText(shopType);
        } else {
            holder.shopType.setVisibility(View.INVISIBLE);
            holder.shopType.setText("");
        }
        return convertView;
    }

    private class GoodsViewHolder {
        TextView goodsName;
        TextView innNumLabel;
        ImageView goodsImage;
        TextView shopType;
        TextView goodsTypeBadge;
        TextView nums;
        TextView price;
    }

    // Converts full-width characters (ideographic space and U+FF01..U+FF5E) to their half-width forms
    public static String toHalfWidth(String str) {
        char c[] = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 lies outside the U+FF01 to U+FF5E block, so it needs
            // its own case.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') {
                // 65248 is the distance from each full-width character to its ASCII form; for
                // example, U+FF01 (65281) becomes 33, which is '!', and U+FF21 becomes 65, which
                // is 'A'.
                c[i] = (char) (c[i] - 65248);
            }
        }
        str = new String(c);
        return str;
    }

}
