/*
 * Renders points-shop goods two to a row in a ListView, where each list entry is a map holding the
 * fields of a left and a right product. getView fills both halves, loads each picture with Picasso
 * and makes each half open the goods detail screen with its own goods id. The right half is hidden
 * when its name field equals "0000", and it gets a do-nothing click listener then. Rows are reused
 * through a holder kept in the view tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.JiFenShopGoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PointsShopGoodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map is read by string keys: goodsName, highPrice, imgUrl and goodsId for the first
	 * product, and the same keys with a 2 suffix for the second; values are cast to String, so a
	 * value of another type throws ClassCastException.
	 */
	private ArrayList<HashMap<String, Object>> goods;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	PointsShopGoodsViewHolder holder;

	@Override
	public int getCount() {

		return goods.size();
	}

	@Override
	public Object getItem(int position) {

		return goods.get(position);
	}

	/**
	 * Declares no methods, and setOnGoodsClickListener stores nothing, so taps are handled only by
	 * the listeners that getView sets.
	 */
	public interface OnGoodsClickListener{

	}

	public void setOnGoodsClickListener(OnGoodsClickListener listener){

	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public PointsShopGoodsAdapter(Context context,
			ArrayList<HashMap<String, Object>> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A null view means nothing is recycled: inflate and cache both halves' views, otherwise
		// take the holder back from the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_goods_for_points_gallery, null);
			holder = new PointsShopGoodsViewHolder();
			holder.nameView = (TextView) view
					.findViewById(R.id.item_goods_for_points_gallery_name1);
			holder.picView = (ImageView) view
					.findViewById(R.id.item_goods_for_points_gallery_pic1);
			holder.highPriceView = (TextView) view
					.findViewById(R.id.item_goods_for_points_price1);
			holder.container1 = (LinearLayout) view
					.findViewById(R.id.item_points_goods_gallery_part1);

			holder.name2View = (TextView) view
					.findViewById(R.id.item_goods_for_points_gallery_name2);
			holder.pic2View = (ImageView) view
					.findViewById(R.id.item_goods_for_points_gallery_pic2);
			holder.highPrice2View = (TextView) view
					.findViewById(R.id.item_goods_for_points_price2);
			holder.container2 = (LinearLayout) view
					.findViewById(R.id.item_points_goods_gallery_part2);
			view.setTag(holder);
		} else {
			holder = (PointsShopGoodsViewHolder) view.getTag();
		}

		holder.nameView.setText((String) goods.get(position).get("goodsName"));// 设置商品名称
		holder.highPriceView
				.setText((String) goods.get(position).get("highPrice"));// 设置商兑换所需积分

		// 设置图片
		if (goods.get(position).get("imgUrl") != null
				&& !"".equals(goods.get(position).get("imgUrl"))) {
			// A non-null, non-empty URL is loaded; default_img serves as both placeholder and
			// error image, so the view shows it while loading and if the load fails.
			com.squareup.picasso.RequestCreator requestBuilder = com.squareup.picasso.Picasso.with(context)
					.load((String) goods.get(position).get("imgUrl"));
			requestBuilder.placeholder(R.drawable.default_img);
			requestBuilder.error(R.drawable.default_img);
			requestBuilder.into(holder.picView);
		}else{
			// Without a URL a request is still made, for the bare scheme string, with the same
			// default_img placeholder and error image.
			com.squareup.picasso.RequestCreator requestBuilder = com.squareup.picasso.Picasso.with(context)
					.load("http://");
			requestBuilder.placeholder(R.drawable.default_img);
			requestBuilder.error(R.drawable.default_img);
			requestBuilder.into(holder.picView);
		}
		
		// A new listener is set on every bind, so a reused row opens the goods id of the entry it
		// now shows.
		final String goodsId = (String) goods.get(position).get("goodsId");// 商品ID
		holder.container1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						JiFenShopGoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsId);
				context.startActivity(intent);
			}
		});

		// The second product's name doubles as a flag: "0000" hides the right half as INVISIBLE,
		// which keeps its space in the layout. A null name throws NullPointerException at equals.
		if (((String) goods.get(position).get("goodsName2"))
				.equals("0000")) {
			holder.container2.setVisibility(View.INVISIBLE);

			// An empty listener replaces any detail-opening listener left on this container from
			// an earlier bind of the recycled row.
			holder.container2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		} else {
			// Visibility is set back explicitly because a reused row may have been hidden for an
			// earlier entry.
			holder.container2.setVisibility(View.VISIBLE);
			// 获取商品二
			holder.name2View
					.setText((String) goods.get(position).get("goodsName2"));
			holder.highPrice2View.setText((String) goods.get(position).get(
					"highPrice2"));
			// 设置图片
			if (goods.get(position).get("imgUrl2") != null
					&& !"".equals(goods.get(position).get("imgUrl2"))) {
				com.squareup.picasso.RequestCreator requestBuilder = com.squareup.picasso.Picasso.with(context)
						.load((String) goods.get(position).get("imgUrl2"));
				requestBuilder.placeholder(R.drawable.default_img);
				requestBuilder.error(R.drawable.default_img);
				requestBuilder.into(holder.pic2View);
			}else{
				com.squareup.picasso.RequestCreator requestBuilder = com.squareup.picasso.Picasso.with(context)
						.load("http://");
				requestBuilder.placeholder(R.drawable.default_img);
				requestBuilder.error(R.drawable.default_img);
				requestBuilder.into(holder.pic2View);
			}
			// The second product's id feeds its own listener; both halves pass their id under the
			// same goodsId extra.
			final String goodsId2 = (String) goods.get(position).get("goodsId2");

			// 设置商品二的点击事件
			holder.container2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							JiFenShopGoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsId2);
					context.startActivity(intent);
				}
			});
		}

		return view;
	}

	private class PointsShopGoodsViewHolder {
		TextView nameView, highPriceView;// 商品一
		ImageView picView;// 商品一
		TextView name2View, highPrice2View;// 商品二
		ImageView pic2View;// 商品二
		LinearLayout container1;// 商品一的容器
		LinearLayout container2;// 商品二的容器
	}
}
