/*
 * Shows shopping-cart items in a ListView-style list, with views cached in a holder set as each
 * row's tag. The checkable flag decides whether every row shows its root layout or only the first
 * row does. Each row gets a status message and a title indented by the length of the shop-mode
 * text. It also gets the count, price and shop-mode text, and a picture loaded through Glide or a
 * default icon, always under a gray mask.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class ShopCartAdapter2 extends BaseAdapter {
    private Context context;
    private LinkedList<ShopCarListHttpResponse04_282> items;

    /**
     * False until setCheckable is called. getView reads it on every bind, so a change shows only
     * after the list is refreshed.
     */
    private boolean checkable = false;

    public ShopCartAdapter2(Context context,
                            LinkedList<ShopCarListHttpResponse04_282> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 为 true 时每项都显示头部布局，否则只有第一项显示
     * @param checkable
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopCartViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_shopcars_tz, null);
            h = new ShopCartViewHolder();
            h.rootLayout = convertView
                    .findViewById(R.id.item_shcartrl_root);
            h.loseStateView = convertView
                    .findViewById(R.id.item_loseStateView);
            h.titleView = convertView
                    .findViewById(R.id.item_shopcars_title);
            TextView tvPriceView = convertView
                    .findViewById(R.id.item_shopcars_tv_price);
            h.imageView = convertView
                    .findViewById(R.id.item_shopcars_iv);
            h.numsView = convertView
                    .findViewById(R.id.item_shopcars_nums);
            h.priceView = convertView
                    .findViewById(R.id.item_shopcars_price);
            h.strikePriceView = convertView
                    .findViewById(R.id.item_shopcars_txt);
            // Set once when the row is created, because the strike-through stays on the paint
            // while the row is recycled; the view itself is hidden on every bind.
            h.strikePriceView.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG); // 加删除线
            h.shopModeView = convertView
                    .findViewById(R.id.item_shopcars_shopMode);
            convertView.setTag(h);
        } else {
            h = (ShopCartViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches on every bind, since a recycled row may come from
        // another position with the opposite state.
        if (checkable) {
            h.rootLayout.setVisibility(View.VISIBLE);
        } else {
            if (position == 0) {
                h.rootLayout.setVisibility(View.VISIBLE);
            } else {
                h.rootLayout.setVisibility(View.GONE);
            }
        }
        ShopCarListHttpResponse04_282 item = items
                .get(position);
        h.loseStateView.setText(item.getLoseStateMsg());
        // The title gets four spaces for each character of the shop-mode text: a two-character
        // mode puts eight spaces before the goods name, and an empty or null mode adds none.
        String shopMode = item.getShopModeF();
        StringBuilder sbBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(shopMode)) {
            for (int i = 0; i < shopMode.length(); i++) {
                sbBuilder.append("    ");
            }
        }
        sbBuilder.append(item.getGoodsName());
        h.titleView.setText(sbBuilder.toString());
        h.numsView.setText("×" + item.getNums());
        h.strikePriceView.setVisibility(View.GONE);
        h.priceView.setText("￥" + item.getPrice());
        h.shopModeView.setText(shopMode);
        // Glide loads the picture only for a non-null, non-empty URL. Otherwise clear cancels any
        // load still aimed at the recycled view before the default icon is set.
        if (item.getBigPic() != null && !"".equals(item.getBigPic())) {
            com.bumptech.glide.RequestBuilder builder = com.bumptech.glide.Glide.with(context)
                    .load(item.getBigPic());
            builder.placeholder((R.drawable.default_icon));
            builder.into(h.imageView);
        } else {
            com.bumptech.glide.Glide.with(context).clear(h.imageView);
            h.imageView.setImageResource(R.drawable.default_icon);
        }

        // The gray mask colour filter is applied on every bind, over both loaded pictures and the
        // default icon.
        h.imageView.setColorFilter(ContextCompat
                .getColor(context, R.color.imgMaskGray));

        return convertView;
    }

    class ShopCartViewHolder {
        RelativeLayout rootLayout;
        RadiusImageView imageView;
        TextView loseStateView;
        TextView shopModeView;
        TextView titleView;
        TextView numsView;
        TextView priceView;
        TextView strikePriceView;
    }
}
