/*
 * Lists orders as rows with a picture, a state label, the goods count, a time and the total price,
 * and opens the order detail screen for a tapped row. Rows are recycled through a holder kept in
 * the row's tag. Each bind loads or resets the picture, maps the state code to a label, hides the
 * check box and attaches a fresh click handler carrying the row's order id.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.response.BindingAListDetialVo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zalbenia.android.jscf.R;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BindingAListDetialVo> orderList;

	/**
	 * A shared holder field, reassigned on every getView call before use.
	 */
	OrderViewHolder viewHolder;

	public OrderListAdapter(Context context, ArrayList<BindingAListDetialVo> orderList) {
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orderList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
			viewHolder = new OrderViewHolder();
			viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check_box);
			viewHolder.createTimeText = (TextView) convertView.findViewById(R.id.tv_order_create_time);
			viewHolder.goodsCountText = (TextView) convertView.findViewById(R.id.tv_goods_count);
			viewHolder.orderStateText = (TextView) convertView.findViewById(R.id.tv_order_state);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			viewHolder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_order_total_price);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) convertView.getTag();
		}

		// With no picture URL, no load is started and the row shows the default image.
		if (orderList.get(position).getFirstPicUrl() != null && !orderList.get(position).getFirstPicUrl().equals("")) {
			RequestCreator request = Picasso.with(context).load(orderList.get(position).getFirstPicUrl());
			request.placeholder(R.drawable.item_image_placeholder);
			request.error(R.drawable.item_image_placeholder);
			request.into(viewHolder.goodsImage);
		} else {
			// Cancelling keeps a pending load for the row's previous order from replacing the
			// placeholder.
			Picasso.with(context).cancelRequest(viewHolder.goodsImage);
			viewHolder.goodsImage.setImageResource(R.drawable.item_image_placeholder);
		}
		// State codes 0, 1, 2, 4, 7 and 8 each get their own fixed label; any other code,
		// including 3, falls through to the last label. A null state throws on equals.
		String orderState = orderList.get(position).getOrderState();
		if (orderState.equals("2")) {
			viewHolder.orderStateText.setText("待备货");
		} else if (orderState.equals("4")) {
			viewHolder.orderStateText.setText("已完成");
		} else if (orderState.equals("7")) {
			viewHolder.orderStateText.setText("退款中");
		} else if (orderState.equals("8")) {
			viewHolder.orderStateText.setText("已退款");
		} else if (orderState.equals("0")) {
			viewHolder.orderStateText.setText("待支付");
		} else if (orderState.equals("1")) {
			viewHolder.orderStateText.setText("已取消");
		} else {
			viewHolder.orderStateText.setText("待取货");
		}
		// The goods count is filled into the all_goods_number string resource, so the wording
		// comes from resources and only the number comes from the order.
		viewHolder.goodsCountText.setText(String.format(context.getResources().getString(R.string.all_goods_number),
				orderList.get(position).getGoodsCount()));
		viewHolder.createTimeText.setText("取货时间：" + orderList.get(position).getCreateTime());
		// Hidden on every bind, so this list never shows a check box.
		viewHolder.checkBox.setVisibility(View.GONE);
		// A new listener on each bind captures this position, so a recycled row opens the order it
		// currently shows; the id travels in the extra named orderId.
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
				intent.putExtra("orderId", orderList.get(position).getOrderId());
				context.startActivity(intent);
			}
		});

		viewHolder.totalPriceText.setText(orderList.get(position).getTotalPrice());
		return convertView;
	}

	private class OrderViewHolder {
		ImageView goodsImage;
		CheckBox checkBox;
		TextView orderStateText;
		TextView goodsCountText;
		TextView createTimeText;
		TextView totalPriceText;
		LinearLayout itemLayout;
	}
}
