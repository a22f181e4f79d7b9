/*
 * Lists bound goods orders: each row shows the order's first picture, a state label, the goods
 * count, a time and the total price, and tapping the row opens the order detail screen for that
 * order id. getView reuses rows through a holder kept in the view tag, so every field is written
 * again on each bind to replace values left by the previous order. The adapter keeps a reference
 * to the caller's list and reads it by position.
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

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.response.BindingAListDetialVo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchBindingAdapter extends BaseAdapter {
	MyHolder mHolder;
	private Context context;
	private ArrayList<BindingAListDetialVo> listData;

	public SearchBindingAdapter(Context context,
			ArrayList<BindingAListDetialVo> data) {
		this.context = context;
		this.listData = data;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int i) {
		return listData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_binding_goods_item, null);
			mHolder = new MyHolder();
			mHolder.imgBigIcon = (ImageView) convertView
					.findViewById(R.id.bigPic);
			mHolder.img_cup_pay_select = (CheckBox) convertView
					.findViewById(R.id.img_cup_pay_select);
			mHolder.tv_goodsOrderTime = (TextView) convertView
					.findViewById(R.id.tv_goodsOrderTime);
			mHolder.tv_goodsNums = (TextView) convertView
					.findViewById(R.id.tv_goodsNums);
			mHolder.tv_getTypes = (TextView) convertView
					.findViewById(R.id.tv_getTypes);
			mHolder.ll_item = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			mHolder.tv_goodsPrice = (TextView) convertView
					.findViewById(R.id.tv_goodsPrice);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		// With no picture URL the load is skipped and the row shows the default image.
		if (listData.get(position).getFirstPicUrl() != null
				&& !listData.get(position).getFirstPicUrl().equals("")) {
			Picasso.with(context)
					.load(listData.get(position).getFirstPicUrl())
					.placeholder(R.drawable.default_bg_img)
					.error(R.drawable.default_bg_img).into(mHolder.imgBigIcon);
		} else {
			// Cancelling matters for recycled rows: a load still pending for the row's previous
			// order could otherwise finish later and replace the default image.
			Picasso.with(context).cancelRequest(mHolder.imgBigIcon);
			mHolder.imgBigIcon.setImageResource(R.drawable.default_bg_img);
		}
		// Maps the state codes 2, 4, 7, 8, 0 and 1 to fixed label strings; any other code gets the
		// last label. getOrderState must not return null, since equals is called on it.
		if (listData.get(position).getOrderState().equals("2")) {
			mHolder.tv_getTypes.setText("待备货");
		} else if (listData.get(position).getOrderState().equals("4")) {
			mHolder.tv_getTypes.setText("已完成");
		} else if (listData.get(position).getOrderState().equals("7")) {
			mHolder.tv_getTypes.setText("退款中");
		} else if (listData.get(position).getOrderState().equals("8")) {
			mHolder.tv_getTypes.setText("已退款");
		} else if (listData.get(position).getOrderState().equals("0")) {
			mHolder.tv_getTypes.setText("待支付");
		} else if (listData.get(position).getOrderState().equals("1")) {
			mHolder.tv_getTypes.setText("已取消");
		} else {
			mHolder.tv_getTypes.setText("待取货");
		}

		// The count is filled into the all_goods_number string resource with String.format, so
		// that resource must hold a placeholder that accepts the value getGoodsCount returns.
		mHolder.tv_goodsNums.setText(String.format(context.getResources()
				.getString(R.string.all_goods_number), listData.get(position)
				.getGoodsCount()));
		mHolder.tv_goodsOrderTime.setText("取货时间："
				+ listData.get(position).getCreateTime());
		// The checkbox comes with the shared row layout and is hidden on every bind here.
		mHolder.img_cup_pay_select.setVisibility(View.GONE);
		// A new listener replaces the old one on each bind and captures the final position, so a
		// recycled row opens the order it currently shows.
		mHolder.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, GoodsOrderDetailActivity.class);
				in.putExtra("orderId", listData.get(position).getOrderId());
				context.startActivity(in);
			}
		});
		mHolder.tv_goodsPrice.setText(listData.get(position).getTotalPrice());
		return convertView;
	}

	/**
	 * Views looked up once per inflated row and reused through the tag.
	 */
	private class MyHolder {
		TextView tv_goodsPrice;
		ImageView imgBigIcon;
		CheckBox img_cup_pay_select;
		TextView tv_goodsOrderTime;
		TextView tv_goodsNums;
		TextView tv_getTypes;
		LinearLayout ll_item;
	}
}
