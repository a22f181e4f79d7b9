/*
 * Points-shop goods list in which each row holds two goods side by side, read from one map per
 * row: the first item's keys, and the same keys with a 2 suffix for the second. getView binds
 * name, price and picture for both cells and sets click handlers that open
 * JiFenShopGoodsDetailActivity with that cell's goods id under the key goodsId. A second name
 * equal to "0000" marks a row with only one item, and its right cell is hidden. Rows are recycled
 * through a holder stored in the view tag.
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
import com.zalbenia.android.jscf.activity.JiFenShopGoodsDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class SecondGridViewListApapter extends BaseAdapter {
	MyHolder mHolder;
	private Context context;
	private ArrayList<HashMap<String, Object>> listData;

	public SecondGridViewListApapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {
		this.context = context;
		this.listData = listData;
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
					R.layout.new_ji_fen_goods_item_layout, null);
			mHolder = new MyHolder();
			mHolder.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);

			mHolder.tv_new_price = (TextView) convertView
					.findViewById(R.id.tv_new_price);
			mHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			mHolder.goodsName2 = (TextView) convertView
					.findViewById(R.id.goodsName2);
			mHolder.bigPic2 = (ImageView) convertView
					.findViewById(R.id.bigPic2);
			mHolder.tv_new_price2 = (TextView) convertView.findViewById(R.id.tv_new_price2);
			mHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// Values are cast to String, so each map must store these keys as strings or the cast
		// throws.
		mHolder.goodsName.setText((String) listData.get(position).get(
				"goodsName"));
		mHolder.tv_new_price.setText((String) listData.get(position).get(
				"highPrice"));
		if (listData.get(position).get("imgUrl") != null
				&& !"".equals(listData.get(position).get("imgUrl"))) {
			Picasso.with(context)
					.load((String) listData.get(position).get("imgUrl"))
					.placeholder(R.drawable.default_bg_img)
					.error(R.drawable.default_bg_img).into(mHolder.bigPic);
		} else {
			// Without an address a fixed string is loaded, so the recycled cell still gets the
			// default image set as its placeholder.
			Picasso.with(context)
					.load("http://")
					.placeholder(R.drawable.default_bg_img)
					.error(R.drawable.default_bg_img).into(mHolder.bigPic);
		}

		// Copied into a final local so the handler keeps this row's id after the view is reused
		// for another row.
		final String goodsId1 = (String) listData.get(position).get("goodsId");
		mHolder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(context, JiFenShopGoodsDetailActivity.class);
				in.putExtra("goodsId", goodsId1);
				context.startActivity(in);
			}
		});
		// goodsName2 must be present, since equals is called on it. INVISIBLE rather than GONE
		// keeps the hidden cell's space in the row layout.
		if (((String) listData.get(position).get("goodsName2")).equals("0000")) {
			mHolder.ll2.setVisibility(View.INVISIBLE);
			// The empty listener replaces a handler that a recycled view may carry from an earlier
			// two-item row.
			mHolder.ll2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
		} else {
			// Set back to visible because a recycled view may come from a one-item row that hid
			// this cell.
			mHolder.ll2.setVisibility(View.VISIBLE);
			mHolder.goodsName2.setText((String) listData.get(position).get(
					"goodsName2"));
			mHolder.tv_new_price2.setText((String) listData.get(position).get(
					"highPrice2"));
			if (listData.get(position).get("imgUrl2") != null
					&& !"".equals(listData.get(position).get("imgUrl2"))) {
				Picasso.with(context)
						.load((String) listData.get(position).get("imgUrl2"))
						.placeholder(R.drawable.default_bg_img)
						.error(R.drawable.default_bg_img).into(mHolder.bigPic2);
			}else {
				Picasso.with(context)
				.load("http://")
				.placeholder(R.drawable.default_bg_img)
				.error(R.drawable.default_bg_img).into(mHolder.bigPic2);
			}

			final String goodsId2 = (String) listData.get(position).get(
					"goodsId2");
			mHolder.ll2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent in = new Intent(context, JiFenShopGoodsDetailActivity.class);
					in.putExtra("goodsId", goodsId2);
					context.startActivity(in);
				}
			});
		}
		return convertView;
	}

	OnGoodsClickListener listener;

	public void setOnGoodsClickListener(OnGoodsClickListener listener) {
		this.listener = listener;
	}

	private class MyHolder {
		TextView goodsName;
		LinearLayout ll;
		ImageView bigPic;
		TextView tv_new_price;
		
		TextView goodsName2;
		ImageView bigPic2;
		TextView tv_new_price2;
		LinearLayout ll2;

	}

	/**
	 * Callback that takes a goods id; an instance is kept in listener through
	 * setOnGoodsClickListener.
	 */
	public interface OnGoodsClickListener {
		public void OnGoodsClick(String goodsId);
	}

}
