/*
 * Binds a list of goods entries to list rows and reuses inflated rows through a view holder kept
 * in each row's tag. For each position, getView fills in the name, either a price or a bargain
 * message, an image loaded through Picasso and an optional promotion tag. It then wires the row
 * container to open GoodsDetailActivity with that entry's goods id. formatPrice turns the raw
 * price string into a grouped amount with two decimals.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.ShopGoodsListDetialVo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsListAdapter5 extends BaseAdapter {
    private Context context;
    private ArrayList<ShopGoodsListDetialVo> goodsList;

    public GoodsListAdapter5(Context context,ArrayList<ShopGoodsListDetialVo> goodsList) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row is inflated and its children are looked up once;
        // otherwise the holder saved in the tag is reused. Because rows are recycled, every view
        // below must be reset on each call or it keeps the previous item's value.
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_goods_list5, null);
            holder = new GoodsViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.name_text);
            holder.picture = (ImageView)view.findViewById(R.id.goods_image);
            holder.tagText = (TextView) view.findViewById(R.id.tag_text);
            holder.priceText = (TextView)view.findViewById(R.id.tv_min_price);
            holder.container = (LinearLayout) view.findViewById(R.id.container_layout);
            holder.priceLabel = (TextView) view.findViewById(R.id.label_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GoodsViewHolder) view.getTag();
        }
        holder.nameText.setText(goodsList.get(position).getGoodsName());
        final String goodsId = goodsList.get(position).getGoodsId();
        // Only a bargain flag of exactly "1" shows the bargain message and hides the price label.
        // A null or any other flag shows the label and the formatted app price, so getAppPrice
        // must then hold a parseable number.
        if (goodsList.get(position).getBargainFlag() != null &&
                goodsList.get(position).getBargainFlag().equals("1")) {
            holder.priceText.setText(goodsList.get(position).getBargainMsg());
            holder.priceLabel.setVisibility(View.GONE);
        } else {
            holder.priceLabel.setVisibility(View.VISIBLE);
            holder.priceText.setText(formatPrice(goodsList.get(position).getAppPrice()));
        }
        // Only rows with a non-empty URL load an image; otherwise the ImageView shows the default
        // image.
        if (null != goodsList.get(position).getImgUrl() &&
                !"".equals(goodsList.get(position).getImgUrl())) { // 图片网络获取
            RequestCreator request = Picasso.with(context).load(goodsList.get(position).getImgUrl());

            request.placeholder(R.drawable.item_image_placeholder); //设置空白地区以某一图片呈现

            request.error(R.drawable.item_image_placeholder); //加载出现异常的时候

            request.into(holder.picture); //传入要显示图片的某一ImageView

        } else {
            // Cancelling matters for recycled rows: a load still running for the row's previous
            // item would otherwise finish later and replace the placeholder.
            Picasso.with(context).cancelRequest(holder.picture);
            holder.picture.setImageResource(R.drawable.item_image_placeholder);
        }
        // Null flags are read as empty strings so that equals cannot throw. The bargain tag wins
        // when both flags are "1", and INVISIBLE keeps the tag's space in the row.
        String isBargain = goodsList.get(position).getIsBargain() == null ? "" : goodsList
                .get(position).getIsBargain();
        String isDiscount =
                goodsList.get(position).getIsDiscount() == null ? "" : goodsList
                        .get(position).getIsDiscount();
        if (isBargain.equals("1") || isDiscount.equals("1")) {
            holder.tagText.setVisibility(View.VISIBLE);
            if (isBargain.equals("1")) {
                holder.tagText.setText("特价");
            } else if (isDiscount.equals("1")) {
                holder.tagText.setText("折扣");
            }
        } else {
            holder.tagText.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind and captures goodsId, so a recycled row opens the
        // item it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsId);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Parses the string as a BigDecimal and formats it with grouping and exactly two decimals,
     * e.g. "1234567.5" gives "1,234,567.50" and "0" gives "0.00". A null string throws
     * NullPointerException at equals, and a non-numeric one throws NumberFormatException.
     */
    protected String formatPrice(String appPrice) {
        if (appPrice.equals("0")) {
            appPrice = "0.00";
        }
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
        BigDecimal appPriceBigDec = new BigDecimal(appPrice);
        return df.format(appPriceBigDec);

    }
    /**
     * Shared by all getView calls and overwritten by each one, so it refers to the row being bound
     * only during that call.
     */
    GoodsViewHolder holder;
    private class GoodsViewHolder {
        TextView nameText;
        TextView priceText;
        ImageView picture;
        TextView tagText;
        LinearLayout container;
        TextView priceLabel;
    }
}
