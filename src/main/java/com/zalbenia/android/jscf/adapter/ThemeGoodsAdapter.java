/*
 * Shows theme-centre goods in a ListView, one ThemeCenterHttpResponse04 per row, using a holder
 * kept in the tag so recycled rows skip view lookups. Each row shows the name, either an
 * approximate-weight text or a rate layout, the minimum price to two decimals, and a rate
 * percentage. It also shows a picture and a self-operated or category tag. Depending on
 * bargainFlag it shows either the price block or a bargain message.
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
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyImageView02;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

/**
 * 主题商品列表
 */
public class ThemeGoodsAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<ThemeCenterHttpResponse04> themeList;

    public ThemeGoodsAdapter(Context context, LinkedList<ThemeCenterHttpResponse04> themeList) {
        this.context = context;
        this.themeList = themeList;
    }

    @Override
    public int getCount() {
        return themeList.size();
    }

    @Override
    public Object getItem(int position) {
        return themeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holder of the row currently being bound; reassigned on every getView call.
     */
    ThemeGoodsViewHolder holder;
    @Override
    public View getView( int position, View v, ViewGroup parent) {
        if (v == null) {
            holder = new ThemeGoodsViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_theme_goods, null);
            holder.goodsName =  v.findViewById(R.id.goods_name);
            holder.minPrice =  v.findViewById(R.id.tv_min_price);
            holder.strikeLabel = v.findViewById(R.id.no_stocks);
            holder.rateText = v.findViewById(R.id.tv_rate);
            holder.innNumText = v.findViewById(R.id.tv_original_price);
            holder.bigPicImage = v.findViewById(R.id.goods_image);
            holder.innNumLayout = v.findViewById(R.id.llRate);
            holder.bargainLayout = v.findViewById(R.id.ll_price_container);
            holder.selfSupportTag = v.findViewById(R.id.tv_self_support);
            holder.bargainMsgText = v.findViewById(R.id.tv_valid_bargain);
            v.setTag(holder);
        } else {
            holder = (ThemeGoodsViewHolder) v.getTag();
        }
        holder.goodsName.setText(themeList.get(position).getGoodsName());
        // An empty, non-null innNum hides the weight text and shows the rate layout instead, so
        // the text set there is not shown; a null or non-empty value shows "约" plus innNum and
        // hides the layout.
        if (themeList.get(position).getInnNum() !=null && themeList.get(position).getInnNum().isEmpty()){
            holder.innNumText.setText("约10斤");
            holder.innNumText.setVisibility(View.GONE);
            holder.innNumLayout.setVisibility(View.VISIBLE);
        }else {

            holder.innNumText.setVisibility(View.VISIBLE);
            holder.innNumLayout.setVisibility(View.GONE);
            holder.innNumText.setText("约" + themeList.get(position).getInnNum());
        }
        // Rounds half up to two decimal places, so a minimum price of 7 shows as 7.00 and 3.1 as
        // 3.10.
        holder.minPrice.setText(""+(new BigDecimal(themeList.get(position).getMinPrice())).setScale(2, RoundingMode.HALF_UP).toString());
        // The rate is shown with a percent sign appended, for example 15%.
        holder.rateText.setText(themeList.get(position).getRate() + "%");
        holder.strikeLabel.setVisibility(View.GONE);

        // The != check compares references, so it is the length check that rejects every empty
        // string before Picasso is asked to load it.
        if (themeList.get(position).getBigPic() != null && themeList.get(position).getBigPic() != "" && themeList.get(position).getBigPic().length() != 0) {

            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(themeList.get(position).getBigPic());
            imageRequest.placeholder(R.drawable.item_image_placeholder);
            imageRequest.error(R.drawable.item_image_placeholder);
            imageRequest.into(holder.bigPicImage);
        } else {
            // Cancels any pending load on the recycled view before setting the placeholder, so a
            // late image from an earlier row cannot replace it.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.bigPicImage);
            holder.bigPicImage.setImageResource(R.drawable.item_image_placeholder);
            LogUtils2.logVerbose("---------------没有图片");
        }
        // A selfSupport of "1" shows 自营; otherwise a non-empty goodsForType is shown as the tag; a
        // null selfSupport or an empty type hides the tag.
        String selfSupport = themeList.get(position).getSelfSupport();
        String goodsForType = themeList.get(position).getGoodsForType();
        // 自营标识
        if (selfSupport != null){
            if (selfSupport.equals("1")){
                holder.selfSupportTag.setVisibility(View.VISIBLE);
                holder.selfSupportTag.setText("自营");
            }else {
                // 集采商品类型名称
                if (goodsForType != null && !goodsForType.isEmpty()){
                    holder.selfSupportTag.setVisibility(View.VISIBLE);
                    holder.selfSupportTag.setText(goodsForType);
                }else {
                    holder.selfSupportTag.setVisibility(View.GONE);
                }
            }
        }else {
            holder.selfSupportTag.setVisibility(View.GONE);
        }
        // 0 表示不需要询价
        String bargainFlag = themeList.get(position).getBargainFlag();
        // A flag of 0 shows the price block and hides the message, while 1 shows getBargainMsg in
        // place of the prices.
        if (bargainFlag != null && bargainFlag.equals("0")){
            holder.bargainMsgText.setVisibility(View.GONE);
            holder.bargainMsgText.setText("");
            holder.bargainLayout.setVisibility(View.VISIBLE);
        }else if (bargainFlag != null && bargainFlag.equals("1")){
            holder.bargainMsgText.setVisibility(View.VISIBLE);
            holder.bargainLayout.setVisibility(View.GONE);
            holder.bargainMsgText.setText(themeList.get(position).getBargainMsg());
        }
        return v;
    }
    /**
     * Plain view cache filled once per new row; strikeLabel is hidden on every bind.
     */
    private class ThemeGoodsViewHolder{

        TextView goodsName;
        TextView minPrice;
        TextView strikeLabel;
        TextView rateText;
        TextView innNumText;
        LinearLayout innNumLayout;
        LinearLayout bargainLayout;
        MyImageView02 bigPicImage;
        TextView selfSupportTag;
        TextView bargainMsgText;
    }
}
