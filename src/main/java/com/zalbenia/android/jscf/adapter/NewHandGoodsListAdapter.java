/*
 * Binds a list of goods maps to rows showing name, struck-through original price, current price,
 * remaining stock and a picture, with a sold-out look when stock is "0". getView reads the keys
 * goodsName, maxPrice, minPrice, stocks and bigPic from each map and reuses row views through a
 * holder kept as the view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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

public class NewHandGoodsListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<HashMap<String, Object>> listData;

	/**
	 * Overwritten on every getView call, so it refers only to the row being bound at that moment.
	 */
	MyHolder mHolder;

	public NewHandGoodsListAdapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {
		super();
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows inflate the layout and cache the view lookups in the holder; recycled rows take
		// the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_hand_goods_item_layout, null);
			mHolder = new MyHolder();
			mHolder.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			mHolder.maxPrice = (TextView) convertView
					.findViewById(R.id.maxPrice);
			mHolder.minPrice = (TextView) convertView
					.findViewById(R.id.minPrice);
			mHolder.stocks = (TextView) convertView.findViewById(R.id.stocks);
			mHolder.quickGetBtn = (TextView) convertView
					.findViewById(R.id.quickGetBtn);
			mHolder.no_stocks = (TextView) convertView
					.findViewById(R.id.no_stocks);
			mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		mHolder.goodsName.setText((String) listData.get(position).get(
				"goodsName"));
		// 添加原价价格中间的线
		mHolder.maxPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mHolder.maxPrice.setText("原价:" + listData.get(position).get("maxPrice"));
		mHolder.minPrice.setText("￥" + listData.get(position).get("minPrice"));
		// stocks must be a String: other types make the cast throw ClassCastException, and a
		// missing key makes the equals call below throw NullPointerException.
		mHolder.stocks.setText("还剩" + (String) listData.get(position).get("stocks")
				+ "件");
		// Only the exact string "0" counts as sold out, giving a grey 抢光了 button and the overlay;
		// any other value, including "00", shows the orange button.
		if (listData.get(position).get("stocks").equals("0")) {
			mHolder.quickGetBtn.setBackgroundColor(Color.parseColor("#C7C7C7"));
			mHolder.quickGetBtn.setText("抢光了");
			mHolder.no_stocks.setVisibility(View.VISIBLE);

		} else {
			mHolder.quickGetBtn.setBackgroundColor(Color.parseColor("#FF4E00"));
			mHolder.quickGetBtn.setText("马上抢");
			mHolder.no_stocks.setVisibility(View.GONE);
		}

		// When there is no picture URL, the row shows the default image.
		if (listData.get(position).get("bigPic") != null
				&& !"".equals(listData.get(position).get("bigPic"))) {
			L.e((String) listData.get(position).get("bigPic"));
			// The default image serves as both placeholder and error image, so a slow or failed
			// download never leaves the previous row's picture visible.
			Picasso.with(context)
					.load((String) listData.get(position).get("bigPic"))
					.placeholder(R.drawable.default_bg_img)
					.error(R.drawable.default_bg_img).into(mHolder.bigPic);
		} else {
			// Cancelling first stops a Picasso load started for the recycled view's earlier row
			// from later replacing the default image.
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}

		return convertView;
	}

	private class MyHolder {
		TextView goodsName;
		TextView maxPrice;
		TextView minPrice;
		TextView stocks;
		TextView quickGetBtn;
		TextView no_stocks;
		ImageView bigPic;
	}

}
