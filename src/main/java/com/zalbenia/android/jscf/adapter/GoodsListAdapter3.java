/*
 * Fills product rows from a list of goods records with the goods name and the minimum price
 * rounded to two decimals. Each row also shows the maximum price as a struck-through original
 * price, a rate followed by a percent sign and a picture loaded with Picasso. Recycled rows reuse
 * a holder stored in the view's tag.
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

import com.zalbenia.android.jscf.response.YinXiaoListHttpResponse02;
import com.netease.demo.live.R;

import java.math.BigDecimal;
import java.util.LinkedList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class GoodsListAdapter3 extends BaseAdapter {
	
	private Context context;
	private LinkedList<YinXiaoListHttpResponse02> goods;
	
	public GoodsListAdapter3(Context context, LinkedList<YinXiaoListHttpResponse02> goods){
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike some other adapters here, this returns the goods record itself.
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Shared across calls and overwritten on every getView, so it only refers to the row being
	 * bound.
	 */
	GoodsViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_list2, null);

			holder = new GoodsViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
			holder.priceText = (TextView)convertView.findViewById(R.id.tv_price);
			holder.originalPriceText = (TextView)convertView.findViewById(R.id.tv_original_price);
			holder.rateText = (TextView)convertView.findViewById(R.id.tv_rate);
			holder.picture = (ImageView)convertView.findViewById(R.id.iv_picture);

			convertView.setTag(holder);

		} else {

			holder = (GoodsViewHolder) convertView.getTag();

		}

		holder.nameText.setText(goods.get(position).getGoodsName());
		// The price string is parsed exactly and rounded half-up to two places, e.g. "12.345"
		// gives "12.35" and "5" gives "5.00"; a non-numeric string makes the BigDecimal
		// constructor throw.
		BigDecimal b1 = new BigDecimal(goods.get(position).getMinPrice());
        String price = "" + b1.setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        holder.priceText.setText(price);
		
		// setFlags replaces all paint flags rather than adding to them, leaving only
		// strike-through and anti-aliasing.
		holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);//中划线，去掉锯齿
        holder.originalPriceText.setText("原价："+goods.get(position).getMaxPrice());
		// The rate is shown as given plus a percent sign, e.g. "8" becomes "8%".
		holder.rateText.setText(goods.get(position).getRate() + "%");

		// When there is no picture, no request is made and the row shows the empty photo.
		if (goods.get(position).getBigPic() != null && !"".equals(goods.get(position).getBigPic())) {
			RequestCreator imageRequest = Picasso.with(context).load(goods.get(position).getBigPic());
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.picture);
		} else {
			// Cancelling stops a pending load from the row's previous use from later landing in
			// this reused view.
			Picasso.with(context).cancelRequest(holder.picture);
			holder.picture.setImageResource(R.drawable.empty_photo);
		}


		return convertView;
	}


	
	private class GoodsViewHolder {
		TextView nameText;
		TextView priceText;
		TextView originalPriceText;
		TextView rateText;
		ImageView picture;
	}

}
