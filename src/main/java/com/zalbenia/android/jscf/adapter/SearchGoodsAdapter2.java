/*
 * Fills search-result rows in a ListView from search goods records, reusing rows through a holder
 * kept in the view tag. Each bind sets the visibility of the smt-merge container, the weight line,
 * the price container, the label and the self-support tag in every branch it takes, and either
 * loads the picture or resets it to the default. Bargain items show a message in place of a
 * rounded price. Goods names are turned from full-width into half-width characters by toHalfWidth
 * before display.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class SearchGoodsAdapter2 extends BaseAdapter {
    private Context context;
    private LinkedList<SearchGoodsListHttpResponse02> goods;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    SearchGoodsViewHolder holder;

    public SearchGoodsAdapter2(Context context, LinkedList<SearchGoodsListHttpResponse02> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_goods, null);
            holder = new SearchGoodsViewHolder();
            holder.nameView = view.findViewById(R.id.item_search_goods_name_tv);
            holder.innNumView = view.findViewById(R.id.item_search_goods_innNum_tv);
            holder.picView = view.findViewById(com.mobile.auth.R.id.image);
            holder.priceView = view.findViewById(R.id.item_search_goods_price_tv);
            holder.praiseRateView =view.findViewById(R.id.item_search_goods_praiseRate_tv);
            holder.selfSupportTag = (TextView) view.findViewById(R.id.item_search_goods_self_support_tag);
            holder.priceContainer = view.findViewById(R.id.item_search_goods_container);
            holder.labelView = (TextView) view.findViewById(R.id.item_search_goods_label);
            holder.smtMergeContainer = (LinearLayout) view.findViewById(R.id.linear_search_smt_merge);
            view.setTag(holder);
        } else {
            holder = (SearchGoodsViewHolder) view.getTag();
        }
        // Only a flag equal to "1" shows the merge container; null or any other value hides it.
        if (goods.get(position).getSmtMergeFlag()!=null&&goods.get(position).getSmtMergeFlag().equals("1")){
            holder.smtMergeContainer.setVisibility(View.VISIBLE);
        }else{
            holder.smtMergeContainer.setVisibility(View.GONE);
        }
        // The click reads the list by position at click time, opening detail with the merge code
        // as goodsId and passing the flag along.
        holder.smtMergeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,GoodsDetailActivity.class)
                        .putExtra("goodsId",goods.get(position).getSmtMergeCode())
                        .putExtra("smtMergeFlag",goods.get(position).getSmtMergeFlag()));
            }
        });
        // A null goods name throws inside toHalfWidth.
        holder.nameView.setText(toHalfWidth(goods.get(position).getGoodsName()));
        // Only a non-null but empty innNum hides the weight line, as INVISIBLE so it keeps its
        // space; otherwise "约" is prefixed, so "5" shows "约5".
        if (goods.get(position).getInnNum()!=null&&goods.get(position).getInnNum().isEmpty()){
            holder.innNumView.setText("约10斤");
            holder.innNumView.setVisibility(View.INVISIBLE);
        }else{
            holder.innNumView.setVisibility(View.VISIBLE);
            holder.innNumView.setText("约" + goods.get(position).getInnNum());
        }
        String bargainFlag = goods.get(position).getBargainFlag();//是否议价 1是
        // Bargain items (flag "1") hide the price container and show the bargain message at 16dp;
        // others show the app price at 22dp, rounded half-up to two decimals, so 8 shows "8.00"
        // and 3.5 shows "3.50". Both branches set the size because the row may be reused.
        if (bargainFlag!=null&&bargainFlag.equals("1")){
            holder.priceContainer.setVisibility(View.GONE);
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            holder.priceView.setText(goods.get(position).getBargainMsg());
        }else{
            holder.priceContainer.setVisibility(View.VISIBLE);
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
            holder.priceView.setText(new BigDecimal(goods.get(position).getAppPrice())
                    .setScale(2, RoundingMode.HALF_UP).toString());
        }
        holder.praiseRateView.setText(goods.get(position).getPraiseRate());

        // The image is loaded only when a URL is present. Otherwise the view shows the default
        // picture.
        if (goods.get(position).getBigPic() != null && !"".equals(goods.get(position).getBigPic())) {
            com.squareup.picasso.RequestCreator builder2 = com.squareup.picasso.Picasso.with(context).load(goods.get(position).getBigPic());
            builder2.placeholder(R.drawable.default_img);
            builder2.error(R.drawable.default_img);
            builder2.into(holder.picView);
        } else {
            // Cancelling any pending Picasso request first stops an earlier load for this recycled
            // view from replacing the default picture later.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.picView);
            holder.picView.setImageResource(R.drawable.default_img);
        }

        String label = goods.get(position).getLabel();
        // A null or empty label hides the label view as INVISIBLE, keeping its space.
        if (label != null && !label.isEmpty()) {
            holder.labelView.setText(label);
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setVisibility(View.INVISIBLE);
        }

        String selfSupportStr = goods.get(position).getSelfSupport();
        String goodsForType = goods.get(position).getGoodsForType();
        // Tag precedence: selfSupport "1" shows "自营"; any other non-null value shows goodsForType
        // when that is non-empty; a null selfSupport or an empty or null type hides the tag.
        if (selfSupportStr != null) {
            if (selfSupportStr.equals("1")) {
                holder.selfSupportTag.setVisibility(View.VISIBLE);
                holder.selfSupportTag.setText("自营");
            } else{
                if (goodsForType!=null && !goodsForType.isEmpty()) {
                    holder.selfSupportTag.setVisibility(View.VISIBLE);
                    holder.selfSupportTag.setText(goodsForType);
                } else {
                    holder.selfSupportTag.setVisibility(View.GONE);
                }
            }
        } else {
            holder.selfSupportTag.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Maps full-width characters to ASCII: the ideographic space 12288 becomes 32, and chars 65281
     * to 65374 move down by 65248, so '０' (65296) becomes '0' (48) and 'Ａ' (65313) becomes 'A'
     * (65). Any other char, Chinese text included, passes through unchanged; null input throws at
     * toCharArray.
     */
    public static String toHalfWidth(String fullWidthStr)
    {
        char[] c = fullWidthStr.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) // 全角空格
            {
                c[i] = (char) 32;
                continue;
            }
            if ((c[i] > 65280) && (c[i] < 65375))
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    private class SearchGoodsViewHolder {
        LinearLayout smtMergeContainer;
        TextView nameView, priceView, labelView, selfSupportTag,innNumView,priceContainer;
        ImageView picView;
        TextView praiseRateView;
    }
}
