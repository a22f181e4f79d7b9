/*
 * Binds order lines, each held as a string-keyed map, into recycled rows that show name,
 * post-coupon price, quantity, picture and a divider. Rows look up their views once and keep them
 * in a holder tag. getView reads the keys "oilName", "afterCouponPrice", "num" and "image", and
 * hides the divider under the last row.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class OilGoodsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> listData;
	/**
	 * Holder of the row being bound; each getView call replaces it.
	 */
	MyHolder mHolder;

	public OilGoodsListAdapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.oil_order_list_item, null);
			mHolder = new MyHolder();
			mHolder.oilName = (TextView) convertView
					.findViewById(R.id.oilName);
			mHolder.image = (ImageView) convertView
					.findViewById(R.id.image);
			// ￥
			mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			mHolder.tv_divider = (TextView) convertView.findViewById(R.id.tv_divider);
			// 数量
			mHolder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		// The values under "oilName" and "image" are cast to String, so a value stored there under
		// another type throws ClassCastException. Price and count are only concatenated, so any
		// type works for those keys.
		mHolder.oilName.setText((String)listData.get(position).get("oilName"));
		mHolder.tvPrice.setText("¥"+listData.get(position).get("afterCouponPrice"));
		mHolder.tvNum.setText("×"+listData.get(position).get("num"));
		/**
		 * 加载图片
		 */
		String image = (String)listData.get(position).get("image");
		// A missing or empty image string shows the default picture instead of starting a load.
		if (image != null&& !"".equals(image)) {
			L.e(image);
			// 加载图片
			Picasso.with(context).load(image)
					.placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img)
					.into(mHolder.image);
		} else {
			// Cancelling the pending Picasso request keeps a late image from an earlier record off
			// this reused row.
			Picasso.with(context).cancelRequest(mHolder.image);
			mHolder.image.setImageResource(R.drawable.default_bg_img);
		}
		// The divider is INVISIBLE on the last row and VISIBLE on every other row. With 3 rows,
		// positions 0 and 1 show it and position 2 hides it. A one-item list is the same last-row
		// case. An empty list never reaches getView.
		if (listData.size()==1) {
			mHolder.tv_divider.setVisibility(View.INVISIBLE);
		}else if(listData.size()>1){
			if (position==listData.size()-1) {
				mHolder.tv_divider.setVisibility(View.INVISIBLE);
			}else{
				mHolder.tv_divider.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across list changes.
		return position;
	}

	/**
	 * Filled once per inflated row and stored as its tag, so recycled rows skip the view lookups.
	 */
	private class MyHolder {
		TextView oilName;// 名称
		TextView tvPrice;// 价格
		ImageView image;
		TextView tvNum;
		TextView tv_divider;
	}

}
