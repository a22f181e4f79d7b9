/*
 * Shows goods rows backed by string-keyed maps. Each row has the name, a struck-through original
 * price, the minimum price rounded to two decimals, a rate with a percent sign, a sold-out label
 * when stock is not positive, and a picture loaded with Picasso. A bargainFlag other than "0"
 * replaces the price text with bargainMsg. Rows are reused through a holder kept in the view's
 * tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalbenia.android.jscf.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class GoodsListAdapter2 extends BaseAdapter{
	private ArrayList<HashMap<String, Object>> goodsList;
	private Context context;


	public GoodsListAdapter2(Context context, ArrayList<HashMap<String, Object>> lour) {
		this.context = context;
		this.goodsList = lour;

	}
	@Override
	public int getCount() {

		return goodsList.size();
	}

	@Override
	public Object getItem(int index) {

		return goodsList.get(index);
	}
	@Override
	public long getItemId(int position) {

		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list2, null);
			holder = new GoodsViewHolder();
			holder.goodsNameText = (TextView) convertView.findViewById(R.id.goods_name);
			holder.maxPriceText = (TextView) convertView.findViewById(R.id.tv_original_price);
			
			holder.pictureView = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.minPriceText = (TextView) convertView.findViewById(R.id.tv_min_price);
			holder.rateText = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.soldOutText = (TextView) convertView.findViewById(R.id.no_stocks);

			convertView.setTag(holder);
		}else{
			holder = (GoodsViewHolder) convertView.getTag();

		}
		// The casts in this method need "goodsName", "big_pic", "bargainFlag" and "bargainMsg" to
		// hold Strings, and "stocks" and "goods_id" to hold Integers; any other type throws
		// ClassCastException.
		holder.goodsNameText.setText((String)goodsList.get(position).get("goodsName"));
		// Set on every bind because a recycled row keeps its paint. setFlags replaces all paint
		// flags with strike-through plus anti-aliasing.
		holder.maxPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		holder.maxPriceText.setText("原价：" +  goodsList.get(position).get("maxPrice"));

		// Goes through the value's string form, so 12.345 shows "￥12.35" (HALF_UP) and 5 shows
		// "￥5.00". A null minPrice becomes "null", which BigDecimal rejects with
		// NumberFormatException.
		BigDecimal bigDecimal = new BigDecimal(""+goodsList.get(position).get("minPrice"));
		holder.minPriceText.setText("￥"+bigDecimal.setScale(2, RoundingMode.HALF_UP).toString());
		
		holder.rateText.setText(goodsList.get(position).get("rate") + "%");
		
		// Zero or a negative stock shows the sold-out label.
		if((int)goodsList.get(position).get("stocks")>0){
			holder.soldOutText.setVisibility(View.GONE);
		}else{
			holder.soldOutText.setVisibility(View.VISIBLE);
		}
		
		// The image is requested only when big_pic is non-null and non-empty; otherwise the
		// picture view shows the default image.
		if(goodsList.get(position).get("big_pic") != null && !"".equals(goodsList.get(position).get("big_pic"))){
			com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load((String)goodsList.get(position).get("big_pic"));
			imageRequest.placeholder(R.drawable.item_image_placeholder);
			imageRequest.error(R.drawable.item_image_placeholder);
			imageRequest.into(holder.pictureView);
		}else{
			// Cancelling first stops a pending load for this recycled view's previous item from
			// replacing the placeholder.
			com.squareup.picasso.Picasso.with(context).cancelRequest(holder.pictureView);
			holder.pictureView.setImageResource(R.drawable.item_image_placeholder);
		}
		
		final int goodsId = (int)goodsList.get(position).get("goods_id");
		final String bargainMsg = (String)goodsList.get(position).get("bargainMsg");
		final String bargainFlag = (String)goodsList.get(position).get("bargainFlag");
		// bargainFlag must not be null. The value "0" keeps the formatted price; any other value
		// shows bargainMsg in the same text view.
		if (!bargainFlag.equals("0")) {
			holder.minPriceText.setText(bargainMsg);
		}


		return convertView;
	}

	/**
	 * Shared by all getView calls and reassigned by each one, so it holds only the row being
	 * bound.
	 */
	GoodsViewHolder holder;
	private class GoodsViewHolder{

		TextView goodsNameText;
		TextView maxPriceText;
		ImageView pictureView;
		TextView minPriceText;
		TextView rateText;
		TextView soldOutText;

	}

}
