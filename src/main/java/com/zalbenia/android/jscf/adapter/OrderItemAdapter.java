/*
 * Feeds order line items into a ListView-style list and shows at most three rows unless the full
 * list is asked for. Each row shows the merge flag, name, specification, unit price, count, a
 * struck-through old price, a picture loaded through Picasso at 120 by 90, and the goods price.
 * Row views are cached in a holder stored as the row's tag, so recycled rows skip the lookups.
 * getCount reads showAll, and showAll is updated from the first order each time row 0 is bound.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.MyOrderHttpResponse03;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class OrderItemAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<MyOrderHttpResponse03> orders;

    /**
     * Public so callers can expand or collapse the list; it only matters when there are more than
     * three orders.
     */
    public boolean showAll;

    public OrderItemAdapter(Context context, LinkedList<MyOrderHttpResponse03> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // Worked cases: five orders give 3 rows with showAll false and 5 rows with it true; two
        // orders give 2 rows either way.
        if (orders.size() > 3) {
            if (showAll) {
                return orders.size();
            } else {
                return 3;
            }
        }
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the full list, so positions past the displayed count still return an order.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail, null);
            h = new OrderItemHolder();

            h.nameView = convertView
                    .findViewById(R.id.item_order_detail_goodsName);
            h.priceView = convertView
                    .findViewById(R.id.item_order_detail_price);
            h.countView = convertView
                    .findViewById(R.id.item_order_detail_count);
            h.oldPriceView = convertView
                    .findViewById(R.id.item_order_detail_oldprice);
            h.imageView = convertView
                    .findViewById(R.id.item_order_detail_img);
            h.goodPriceView = convertView
                    .findViewById(R.id.item_order_detail_goodPrice);
            h.standardView = convertView
                    .findViewById(R.id.item_order_detail_standard);
            RelativeLayout priceLayout = convertView
                    .findViewById(R.id.relativeLayout9);
            h.mergeFlagView = convertView
                    .findViewById(R.id.item_order_detail_merge);

            convertView.setTag(h);
        } else {
            h = (OrderItemHolder) convertView.getTag();
        }

        MyOrderHttpResponse03 order = orders.get(position);
        // Merge flag "1" shows the merge icon; any other value hides it, so a recycled row does
        // not keep it.
        if ("1".equals(order.getSmtMergeFlag())) {
            h.mergeFlagView.setVisibility(View.VISIBLE);
        } else {
            h.mergeFlagView.setVisibility(View.GONE);
        }
        h.nameView.setText(order.getGoodsName());
        h.standardView.setText(order.getStandard());
        h.priceView.setText("￥" + order.getAppPrice());
        h.countView.setText("×" + order.getNums());
        // setFlags replaces all of the paint's flags with strike-through alone.
        h.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加删除线
        // When the old price is empty the view is cleared, because a recycled row may still hold
        // another order's price.
        if (!TextUtils.isEmpty(order.getPrice())) {
            h.oldPriceView.setText("¥" + order.getPrice());
        } else {
            h.oldPriceView.setText("");
        }
        if (order.getBigPic() != null && !"".equals(order.getBigPic())) {
            com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.with(context)
                    .load(order.getBigPic());
            // The picture is resized to 120 by 90 pixels before display. A null or empty URL
            // cancels any pending load for the recycled view and shows the default icon instead.
            builder.resize(120, 90);
            builder.placeholder(R.drawable.default_icon);
            builder.error(R.drawable.default_icon);
            builder.into(h.imageView);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(h.imageView);
            h.imageView.setImageResource(R.drawable.default_icon);
        }
        h.goodPriceView.setText("￥" + order.getGoodPrice());

        MyOrderHttpResponse03 order1 = orders.get(position);
        // Only row 0 copies its order's showAll into the adapter, so the first order decides
        // whether later getCount calls expand the list.
        if (position == 0) {
            this.showAll = order1.isShowAll();
        }
        return convertView;
    }

    private class OrderItemHolder {
        TextView nameView;
        TextView priceView;
        TextView countView;
        TextView oldPriceView;
        ImageView imageView;
        TextView goodPriceView;
        TextView standardView;
        ImageView mergeFlagView;
    }
}
