/*
 * Shows goods entries in rows from recall_goods_item1, each row giving a picture, the name with
 * the chosen spec, a formatted activity price, a struck-through unit price and a quantity. getView
 * formats the price through formatPrice, loads the picture with Picasso, and hides the divider
 * under the last row. Rows are recycled through a view holder kept in the row's tag, and the
 * shared holder field only points at the row being bound during that call.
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
import com.zalbenia.android.jscf.response.ReturnGoodsDetialsVo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReturnGoodsAdapter2 extends BaseAdapter {
    private Context context;
    private ArrayList<ReturnGoodsDetialsVo> goods;
    ReturnGoodsViewHolder holder;

    public ReturnGoodsAdapter2(Context context, ArrayList<ReturnGoodsDetialsVo> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Parses the string as a double and formats it with grouping separators and exactly two
     * decimals, using the default locale's symbols. Example: "1234.5" becomes "1,234.50" and "0"
     * becomes "0.00". A null price throws at the equals call, and text that is not a number throws
     * NumberFormatException.
     */
    protected String formatPrice(String price) {
        if (price.equals("0")) {
            price = "0.00";
        }
        // Commas group the digits in threes, the 0 before the point keeps a leading zero, and .00
        // forces two decimals, so 0.5 formats as 0.50.
        String priceFormat = "##,###,###,###,##0.00";
        DecimalFormat format = new DecimalFormat(priceFormat);
        return format.format(Double.valueOf(price));
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row looks up its views. A recycled row takes the cached holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recall_goods_item1, null);
            holder = new ReturnGoodsViewHolder();
            holder.priceText = (TextView) convertView.findViewById(R.id.priceText);
            holder.unitPriceText = (TextView) convertView.findViewById(R.id.unitPriceText);
            holder.specText = (TextView) convertView.findViewById(R.id.specText);
            holder.numsText = (TextView) convertView.findViewById(R.id.numText2);
            holder.extraText = (TextView) convertView.findViewById(R.id.extraText);
            holder.goodsNameText = (TextView) convertView.findViewById(R.id.goodsNameText);
            holder.picImage = (ImageView) convertView.findViewById(R.id.goodsImg);
            holder.dividerImage = (ImageView) convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ReturnGoodsViewHolder) convertView.getTag();
        }

        holder.specText.setText(goods.get(position).getText());
        // The spec text shows both on its own and after the name. Example: name "Tea" with text
        // "500g" shows "Tea 已选 500g".
        holder.goodsNameText.setText(goods.get(position).getGoods_name() + " 已选 " + goods.get(position).getText());
        // String.valueOf turns the activity price into text before formatPrice parses it back, so
        // the price always shows in the grouped two-decimal form.
        holder.priceText.setText(this.formatPrice(String.valueOf(goods.get(position).getAct_price())));
        holder.unitPriceText.setText("原价" + goods.get(position).getUnit_price());
        // setFlags replaces the paint's flags with the strike-through flag alone.
        holder.unitPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        holder.numsText.setText("×" + String.valueOf(goods.get(position).getNums()));
        // A row without a big picture shows the default image.
        if (goods.get(position).getBig_pic() != null && !goods.get(position).getBig_pic().equals("")) {
            com.squareup.picasso.RequestCreator load = com.squareup.picasso.Picasso.with(context).load(goods.get(position).getBig_pic());
            // The default image shows while the picture loads and stays if the load fails.
            load.placeholder(R.drawable.moren);
            load.error(R.drawable.moren);
            load.into(holder.picImage);
        } else {
            // Cancelling a pending load on this recycled view stops an earlier item's picture from
            // later replacing the default image.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.picImage);
            holder.picImage.setImageResource(R.drawable.moren);
        }
        //最后一项不显示分隔线
        if (position == goods.size() - 1) {
            // INVISIBLE keeps the divider's space. The else branch shows the divider again on a
            // recycled row that was last before.
            holder.dividerImage.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ReturnGoodsViewHolder {
        TextView priceText;
        TextView unitPriceText;
        TextView specText;
        TextView numsText;
        TextView extraText;
        TextView goodsNameText;
        ImageView picImage;
        ImageView dividerImage;
    }
}
