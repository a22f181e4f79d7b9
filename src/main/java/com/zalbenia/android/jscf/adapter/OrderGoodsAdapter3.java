/*
 * Shows the goods of an order check response in a ListView and folds the list to three rows until
 * showAll is true. getCount caps the count at 3 for longer lists. getView copies the first item's
 * isShowAll into showAll each time row 0 is bound, so the data controls expansion the next time
 * the list asks for its size. Rows reuse views through a holder stored in the tag and show the
 * image, name, app price, struck-through original price and quantity.
 */
package com.zalbenia.android.jscf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.CheckOrderResponse_284;
import com.netease.demo.live.R;

import java.util.List;

/**
 * 商品列表
 */
public class OrderGoodsAdapter3 extends BaseAdapter {



    private Context context;
    private List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.GoodsListBean> goodsList ;
    /**
     * Holder of the row currently being bound; reassigned on every getView call.
     */
    OrderGoodsViewHolder holder;

    public OrderGoodsAdapter3(Context context, List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // Example: 5 goods show 3 rows while showAll is false and 5 rows once it is true; lists of
        // 3 or fewer goods are never capped.
        if (goodsList.size() > 3){
            if (showAll) {
                return goodsList.size();
            }else {
                return 3;
            }
        }else {
            return goodsList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    @SuppressLint("SetTextI18n")
    @Override
    public View getView( int position, View v, ViewGroup parent) {
        // A null convert view means a new row, so the layout is inflated and every view looked up
        // once, with the holder stored as the tag; recycled rows get their holder back from the
        // tag.
        if (v == null) {
            holder = new OrderGoodsViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_order_goods3, null);
            holder.originalPrice = v.findViewById(R.id.tvOriginPrice);
            holder.unitLabel = v.findViewById(R.id.no_stocks);
            holder.goodsName = v.findViewById(R.id.tv_goods_name_text);
            holder.appPrice = v.findViewById(R.id.tv_goods_app_price);
            holder.goodsImage = v.findViewById(R.id.goods_image);
            holder.contentLayout = v.findViewById(R.id.content_layout);
            holder.quantity = v.findViewById(R.id.tv_goods_count);
            holder.footerLayout = v.findViewById(R.id.rlItem);
            holder.expandLayout = v.findViewById(R.id.llOper);
            holder.checkIcon = v.findViewById(R.id.iv_check_icon);
            holder.badge = v.findViewById(R.id.tvBadge);
            holder.arrowIcon = v.findViewById(R.id.iv_arrow_icon);
            holder.bottomLayout = v.findViewById(R.id.rlLeft);
            v.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) v.getTag();
        }
        // This local hides the list field, so the list itself is reached through this.goodsList.
        CheckOrderResponse_284.DataBean.ShopGoodsListBean.GoodsListBean goodsList = this.goodsList.get(position);
        // Only row 0 updates showAll, so the whole list follows the first item's flag; getCount
        // sees the new value the next time the list asks for its size.
        if (position == 0) {
            showAll = goodsList.isShowAll();
        }

        com.bumptech.glide.RequestBuilder imageRequest = com.bumptech.glide.Glide.with(context).load(goodsList.getBigPic());
        imageRequest.placeholder(R.drawable.item_image_placeholder);
        imageRequest.into(holder.goodsImage);

        holder.goodsName.setText(goodsList.getGoodsName());

        holder.appPrice.setText("￥" + goodsList.getAppPrice());
        holder.originalPrice.setText("￥" + goodsList.getPrice());
        // setFlags replaces the paint flags with strike-through only, instead of adding it to the
        // existing ones.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // The quantity shows as, for example, x2.
        holder.quantity.setText("x" + goodsList.getNums());
        return v;
    }

    /**
     * Public, and also overwritten from the first item whenever row 0 is bound in getView.
     */
    public boolean showAll;
    /**
     * Only the image, name, prices and quantity are set in getView; the other fields are looked up
     * but not written here.
     */
    private class OrderGoodsViewHolder{
        TextView originalPrice;
        TextView unitLabel;
        TextView goodsName;
        TextView appPrice;
        ImageView goodsImage;
        RelativeLayout contentLayout;
        TextView quantity;
        RelativeLayout footerLayout;
        LinearLayout expandLayout;
        ImageView checkIcon;
        TextView badge;
        ImageView arrowIcon;
        RelativeLayout bottomLayout;
    }
}
