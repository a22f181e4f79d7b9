/*
 * Binds a list of collected goods to rows showing the name, praise rate, a struck-through original
 * price, and either a bargain message or a formatted app price, with a picture loaded through
 * Picasso. Whether the edit controls are shown is read on every bind from the static flag
 * MyGoodsCollectionActivity.isEditMode, so toggling the flag only takes effect when the rows are
 * rebound. The delete button does not change the list itself. It broadcasts a "removeCollectGoods"
 * intent carrying the goods id and the row position, and a registered receiver has to handle the
 * removal.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.MyGoodsCollectionActivity;
import com.zalbenia.android.jscf.response.CollectionListGoodsVo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 商品收藏适配器
 */
public class CollectionGoodsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CollectionListGoodsVo> goods;
    /**
     * Shared across all getView calls and reassigned at the start of each call, so it only refers
     * to the holder of the row currently being bound.
     */
    CollectionGoodsViewHolder holder;

    public CollectionGoodsAdapter(Context context, ArrayList<CollectionListGoodsVo> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike some sibling adapters, this returns the actual goods object at that position.
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collection_goods_item, null);
            holder = new CollectionGoodsViewHolder();

            holder.originalPriceView = (TextView) convertView.findViewById(R.id.original_price);
            holder.picView = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
            holder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
            holder.praiseView = (TextView) convertView.findViewById(R.id.praise);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.delete);
            holder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit_layout);
            holder.innNumView = (TextView) convertView.findViewById(R.id.inn_num);
            holder.bargainTagView = (TextView) convertView.findViewById(R.id.bargain_tag);

            convertView.setTag(holder);
        } else {
            holder = (CollectionGoodsViewHolder) convertView.getTag();
        }

        // Visibility is set in both directions on every bind because recycled rows may carry the
        // other state.
        if (MyGoodsCollectionActivity.isEditMode)
            holder.editLayout.setVisibility(View.VISIBLE);
        else
            holder.editLayout.setVisibility(View.GONE);

        // A null or empty inn number hides the view with INVISIBLE, which keeps its space in the
        // layout, so rows stay aligned.
        if (goods.get(position).getInnNum() != null && !goods.get(position).getInnNum().isEmpty()) {
            holder.innNumView.setVisibility(View.VISIBLE);
            holder.innNumView.setText(goods.get(position).getInnNum());
        } else {
            holder.innNumView.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(goods.get(position).getGoodsName());
        holder.praiseView.setText(goods.get(position).getPraiseRate());

        // 原价
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is shown as raw text after the label and does not go through
        // formatPrice.
        holder.originalPriceView.setText("原价: ¥" + goods.get(position).getPrice());
        // 现价
        if (goods.get(position).getBargainFlag() != null && goods.get(position).getBargainFlag().equals("1")) {
            // Bargain flag "1" shows the bargain message at 16sp and hides the tag. Any other
            // value, including null, shows the tag and the formatted app price at 22sp. The text
            // size is set in both branches because rows are recycled.
            holder.bargainTagView.setVisibility(View.INVISIBLE);
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.priceView.setText(goods.get(position).getBargainMsg());
        } else {
            holder.bargainTagView.setVisibility(View.VISIBLE);
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            holder.priceView.setText(formatPrice(goods.get(position).getAppPrice()));
        }
        // An empty or null picture URL cancels any pending Picasso request on the recycled
        // ImageView, so an earlier load cannot land in this row, and then shows the placeholder.
        if (goods.get(position).getBigPic() != null && !goods.get(position).getBigPic().equals("")) {
            com.squareup.picasso.RequestCreator result = com.squareup.picasso.Picasso.with(context).load(goods.get(position).getBigPic());
            // loading_bg serves both as the placeholder while loading and as the image shown if
            // the load fails.
            result.placeholder(R.drawable.loading_bg);
            result.error(R.drawable.loading_bg);
            result.into(holder.picView);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.picView);
            holder.picView.setImageResource(R.drawable.loading_bg);
        }

        // A new listener is attached on every bind, and it captures the row's position at bind
        // time, so after an item is removed the rows must be rebound for the broadcast positions
        // to stay correct.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("removeCollectGoods");
                intent.putExtra("goodsId", goods.get(position).getGoodsId());
                intent.putExtra("position", position);
                // Sent as an implicit broadcast, so only a receiver registered for the
                // "removeCollectGoods" action handles the removal.
                context.sendBroadcast(intent);
            }
        });

        return convertView;
    }

    /**
     * Price must be non-null numeric text, because equals and Double.valueOf reject null and
     * Double.valueOf rejects non-numeric text. The pattern groups by threes and always keeps two
     * decimals, so "1234.5" becomes "1,234.50" and "0" becomes "0.00". The separators follow the
     * default locale.
     */
    protected String formatPrice(String price) {
        if (price.equals("0"))
            price = "0.00";
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
        return df.format(Double.valueOf(price));
    }

    private class CollectionGoodsViewHolder {

        // 原价
        TextView originalPriceView;
        // 图片
        ImageView picView;
        // 名称
        TextView nameView;
        // 现价
        TextView priceView;
        // 好评率
        TextView praiseView;
        // 删除按钮
        ImageView deleteView;
        // 编辑状态的选择框
        LinearLayout editLayout;
        /**
         * Shows the goods' inn number when present.
         */
        TextView innNumView;
        /**
         * Visible only when the goods has no bargain flag of "1".
         */
        TextView bargainTagView;
    }
}
