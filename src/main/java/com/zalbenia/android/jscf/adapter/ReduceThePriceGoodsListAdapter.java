/*
 * Binds a list of price-reduced goods, each a HashMap keyed by strings such as goodsName,
 * preference, doc, stocks, goodsId, highPrice and imgUrl, into the rows of a list view. getView
 * reuses rows through a MyHolder kept as the row's tag and rewrites each view on every bind.
 * Tapping a row's add button sends a broadcast carrying the goods id rather than contacting a
 * server from here.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.view.MyImageView02;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品列表的adapter
 */
public class ReduceThePriceGoodsListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holder of the row currently being bound; each getView call overwrites it, so it only means
	 * something inside that call.
	 */
	MyHolder mHolder;
	// 列表数据
	private ArrayList<HashMap<String, Object>> listData;

	public ReduceThePriceGoodsListAdapter(Context context, ArrayList<HashMap<String, Object>> listData) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The views are looked up once and cached in a holder set as the tag, which the else
			// branch reads back for recycled rows.
			convertView = LayoutInflater.from(context).inflate(R.layout.reduce_the_price_goods_item_layout, null);
			mHolder = new MyHolder();
			mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
			mHolder.tv_doc = (TextView) convertView.findViewById(R.id.tv_doc);
			mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
			mHolder.bigPic_cover = (MyImageView02) convertView.findViewById(R.id.bigPic_cover);
			mHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
			mHolder.tv_preference = (TextView) convertView.findViewById(R.id.tv_preference);
			mHolder.tv_addShopCar = (TextView) convertView.findViewById(R.id.tv_addShopCar);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		mHolder.goodsName.setText((String) listData.get(position).get("goodsName"));
		mHolder.tv_preference.setText("比市场价低￥"+(String) listData.get(position).get("preference") );
    	String doc=(String) listData.get(position).get("doc");
    	// Missing or empty text hides the view; both branches set visibility because a recycled
    	// row may still carry the state of its previous item.
    	if (doc==null||doc.equals("")) {
    		mHolder.tv_doc.setVisibility(View.GONE);
		}else {
			mHolder.tv_doc.setVisibility(View.VISIBLE);
			mHolder.tv_doc.setText(doc);
		}
    	final String stocks=(String) listData.get(position).get("stocks");//剩余库存
    	final String goodsId=(String) listData.get(position).get("goodsId");
    	// The listener is replaced on every bind so it captures this position's stocks and goods
    	// id; a stock of exactly "0" makes the tap do nothing.
    	mHolder.tv_addShopCar.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (!stocks.equals("0")) {
					addShopCarTask(goodsId);
				}
			}
		});
		// highPrice is turned into text and rounded to two places half-up, e.g. 12.345 shows as
		// ￥12.35 and 8 as ￥8.00; a value BigDecimal cannot parse, including a missing one that
		// becomes "null", throws NumberFormatException.
		mHolder.tv_new_price.setText("￥"+new BigDecimal(""+listData.get(position).get("highPrice")).setScale(2, RoundingMode.HALF_UP).toString());
		// With no image URL the ImageView shows the default picture.
		if (listData.get(position).get("imgUrl") != null && !"".equals(listData.get(position).get("imgUrl"))) {
			Picasso.with(context)
					.load((String) listData.get(position).get("imgUrl"))
					.placeholder(R.drawable.default_bg_img)
					.error(R.drawable.default_bg_img)
					.into(mHolder.bigPic);
		} else {
			// Cancelling first stops a load started for this recycled view's earlier item from
			// later replacing the default picture.
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}
	
		// Sold-out rows (stocks "0") show the cover image over the picture and the alternate
		// button background; other rows hide the cover and restore the normal background.
		if (stocks.equals("0")) {
			mHolder.bigPic_cover.setVisibility(View.VISIBLE);
			mHolder.bigPic_cover.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_0106));
			mHolder.tv_addShopCar.setBackgroundResource(R.drawable.shap_back_zi_stocken_zi_circle01);
		}else {
			mHolder.bigPic_cover.setVisibility(View.GONE);
			mHolder.tv_addShopCar.setBackgroundResource(R.drawable.shap_back_zi_stocken_zi_circle);
		}
		return convertView;
	}

	/**
	 * 通过广播发送加入购物车的请求
	 */
	private void addShopCarTask(String goodsId) {
		// The goods id travels as the "goodsId" extra on action "reduce_addShopCarTask"; whatever
		// receiver is registered for that action does the actual adding.
		Intent intent = new Intent();
		intent.setAction("reduce_addShopCarTask");
		intent.putExtra("goodsId", goodsId);
		context.sendBroadcast(intent);
	}
	

	private class MyHolder {
		TextView goodsName,tv_doc,tv_preference,tv_new_price,tv_addShopCar;
		ImageView  bigPic;
		MyImageView02 bigPic_cover;
	}

	
}
