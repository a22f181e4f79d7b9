/*
 * Binds a list of coupon maps to rows that show the name, the price after the coupon, a quantity
 * and a picture. Each row reads the map keys "oilName", "afterCouponPrice", "num" and "image".
 * Pictures load through Picasso with a placeholder, and the divider under a row is hidden on the
 * last row.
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
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户*优惠券 适配器 <br>
 * 
 *
 */

public class OilCouponAdapter extends BaseAdapter {

	/**
	 * Shared holder field that is reassigned on every getView call, so it only refers to the row
	 * currently being bound.
	 */
	OilCouponViewHolder holder;
	private ArrayList<HashMap<String, Object>> coupons;
	private Context context;

	public OilCouponAdapter(Context context, ArrayList<HashMap<String, Object>> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.oil_coupon_item, null);
			holder = new OilCouponViewHolder();	
			
			holder.nameView = (TextView) convertView.findViewById(R.id.oil_coupon_name);	
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);	
			holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);	
			holder.numView = (TextView) convertView.findViewById(R.id.oil_coupon_num);
			holder.dividerView = (TextView) convertView.findViewById(R.id.divide_line_bottom);	
			convertView.setTag(holder);
		} else {
			holder = (OilCouponViewHolder) convertView.getTag();
		}		
				
		// The "oilName" value is cast to String, so it must be a String or null, or the cast
		// throws.
		holder.nameView.setText((String) coupons.get(position).get("oilName"));	
		// Joined by string concatenation, so any value type works. A missing key would show as
		// "¥null", and likewise "×null" for the quantity.
		holder.priceView.setText("¥"+coupons.get(position).get("afterCouponPrice"));
		holder.numView.setText("×"+coupons.get(position).get("num"));
		
		// The "image" value must also be a String or null for this cast to succeed.
		String imageUrl = (String) coupons.get(position).get("image");
		if (imageUrl != null && !"".equals(imageUrl)) {
			LogUtils2.DebugLog.logVerbose(imageUrl);
			com.squareup.picasso.RequestCreator result = com.squareup.picasso.Picasso.with(context).load(imageUrl);
			result.placeholder(R.drawable.loading_bg);
			result.error(R.drawable.loading_bg);
			result.into(holder.imageView);
		} else {
			// Cancels any pending load on the recycled ImageView so that a stale image cannot
			// arrive after the placeholder is set.
			com.squareup.picasso.Picasso.with(context).cancelRequest(holder.imageView);
			holder.imageView.setImageResource(R.drawable.loading_bg);
		}

		// In both branches only the last row hides its divider. With 1 item, position 0 is hidden.
		// With 3 items, positions 0 and 1 show the divider and position 2 hides it. An empty list
		// never reaches getView.
		if (coupons.size() == 1) {
			holder.dividerView.setVisibility(View.INVISIBLE);
		}else if (coupons.size() > 1) {
			
			if (position == coupons.size()-1) {
				holder.dividerView.setVisibility(View.INVISIBLE);
			}else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
	/****
	 * item ViewHolder
	 *
	 */
	private class OilCouponViewHolder {		
		TextView nameView;	
		TextView numView;
		TextView dividerView;
		ImageView imageView;
		TextView priceView;
	}

}
