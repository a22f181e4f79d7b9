/*
 * Shows the goods of one order as rows with a name, quantity and picture. getView inflates each
 * row once and keeps its views in a holder in the row's tag. On each bind it sets the texts and
 * starts a Picasso load into the row's image.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.OrderDetailHttpResponse03;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zalbenia.android.jscf.R;

import java.util.LinkedList;

public class OrderDetailAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<OrderDetailHttpResponse03> orderDetailList;

    /**
     * A shared holder field, reassigned on every getView call before any view in it is used.
     */
    OrderDetailViewHolder viewHolder;

    public OrderDetailAdapter(Context context, LinkedList<OrderDetailHttpResponse03> orderDetailList) {
        this.context = context;
        this.orderDetailList = orderDetailList;
    }

    @Override
    public int getCount() {
        return orderDetailList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_row, null);
            viewHolder = new OrderDetailViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_item_title);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_item_count);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderDetailViewHolder) convertView.getTag();
        }

        viewHolder.titleText.setText(orderDetailList.get(position).getGoodsName());
        // The count is prefixed with a multiplication sign, so a quantity of 3 shows as ×3.
        viewHolder.countText.setText("×" + orderDetailList.get(position).getSpNums());
        RequestCreator request = Picasso.with(context).load(orderDetailList.get(position).getBigPic());
        // Decodes the picture at 200 by 150 pixels, a 4:3 size, with the placeholder shown while
        // it loads or if it fails.
        request.resize(200, 150);
        request.placeholder(R.drawable.item_image_placeholder);
        request.error(R.drawable.item_image_placeholder);
        request.into(viewHolder.goodsImage);

        return convertView;
    }

    private class OrderDetailViewHolder {
        TextView titleText;
        TextView countText;
        ImageView goodsImage;
    }
}
