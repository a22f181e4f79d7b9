/*
 * Builds shop rows showing name, intro, logo and up to three goods thumbnails. An enter button
 * opens AllShopActivity with the shop id. Each thumbnail slot takes the goods at index 0, 1 or 2
 * and opens GoodsDetailActivity with that goods id. Empty slots get the empty photo and a click
 * listener that does nothing. Every bind sets all images and listeners again because rows are
 * recycled through a holder kept in the view's tag.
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

import com.zalbenia.android.jscf.activity.AllShopActivity;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.ShopListHttpResponse01;
import com.zalbenia.android.jscf.view.MyImageView21;
import com.zalbenia.android.jscf.view.MyImageView28;
import com.netease.demo.live.R;

import java.util.LinkedList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

//商家列表
public class ShopListAdapter extends BaseAdapter {

	private Context context;
	private LinkedList<ShopListHttpResponse01> shops;

	public ShopListAdapter(Context context, LinkedList<ShopListHttpResponse01> shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the shop record at that index.
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared across calls and overwritten on every getView, so it only refers to the row being
	 * bound.
	 */
	ShopViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_list,
					null);

			holder = new ShopViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.introText = (TextView) convertView.findViewById(R.id.tv_intro);
			holder.enterButton = (TextView) convertView.findViewById(R.id.btn_enter);
			holder.goodsImage1 = (MyImageView28) convertView.findViewById(R.id.iv_goods1);
			holder.goodsImage2 = (MyImageView21) convertView.findViewById(R.id.iv_goods2);
			holder.goodsImage3 = (MyImageView21) convertView.findViewById(R.id.iv_goods3);
			convertView.setTag(holder);

		} else {

			holder = (ShopViewHolder) convertView.getTag();

		}

		holder.nameText.setText(shops.get(position).getShop_name());
		holder.introText.setText(shops.get(position).getShop_intro());

		// Captured as final so the click listener created below still sees this row's id after the
		// row is rebound.
		final String shopId = shops.get(position).getShop_id();

		holder.enterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(context, AllShopActivity.class);
					// Appending an empty string turns a null id into the text "null" rather than a
					// null extra.
					intent.putExtra("shopId", shopId + "");
					context.startActivity(intent);
			}
		});

		// A shop with fewer than three goods leaves the missing slots without a picture, so they
		// show the empty photo and open nothing.
		int goodsCount = shops.get(position).getGoodsList().size();
		String pic1 = goodsCount > 0 ? shops.get(position).getGoodsList().get(0).getBig_pic() : null;
		String pic2 = goodsCount > 1 ? shops.get(position).getGoodsList().get(1).getBig_pic() : null;
		String pic3 = goodsCount > 2 ? shops.get(position).getGoodsList().get(2).getBig_pic() : null;

		// Ids use the same index checks as the pictures; a shop with two goods gets a null third
		// id.
		final String goodsId1 = goodsCount > 0 ? shops.get(position).getGoodsList().get(0).getGoods_id() : null;
		 final String goodsId2 = goodsCount > 1 ? shops.get(position).getGoodsList().get(1).getGoods_id() : null;
		 final String goodsId3 = goodsCount > 2 ? shops.get(position).getGoodsList().get(2).getGoods_id() : null;

		// A picture counts only when it is neither null nor empty; only then is a click listener
		// that opens the goods attached.
		if (pic1 != null && !"".equals(pic1)) {
			RequestCreator imageRequest = Picasso.with(context).load(pic1);
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.goodsImage1);
			holder.goodsImage1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", goodsId1));
				}
			});
		} else {
			// Both placeholder and error are empty_photo, so the slot ends up showing it whatever
			// this load does. Starting a request into the view also replaces any earlier Picasso
			// request for it.
			RequestCreator imageRequest = Picasso.with(context).load("http://");
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.goodsImage1);
			// Replacing the listener with an empty one keeps a recycled row from opening the goods
			// it showed before.
			holder.goodsImage1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}

		// Second slot, same rules as the first but using index 1.
		if (pic2 != null && !"".equals(pic2)) {
			RequestCreator imageRequest = Picasso.with(context).load(pic2);
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.goodsImage2);
			holder.goodsImage2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", goodsId2));
				}
			});
		} else {
			RequestCreator imageRequest = Picasso.with(context).load("http://");
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.goodsImage2);
			holder.goodsImage2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}

		// Third slot, same rules using index 2.
		if (pic3 != null && !"".equals(pic3)) {
			RequestCreator imageRequest = Picasso.with(context).load(pic3);
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.goodsImage3);
			holder.goodsImage3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", goodsId3));
				}
			});
		} else {
			RequestCreator imageRequest = Picasso.with(context).load("http://");
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.goodsImage3);
			holder.goodsImage3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}

		// The logo follows the same empty-check and fallback as the goods slots, but has no click
		// listener.
		if (shops.get(position).getLogo() != null && !"".equals(shops.get(position).getLogo())) {
			RequestCreator imageRequest = Picasso.with(context).load(shops.get(position).getLogo());
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.logoImage);
		} else {
			RequestCreator imageRequest = Picasso.with(context).load("http://");
			imageRequest.placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.logoImage);
		}


		return convertView;
	}

	private class ShopViewHolder {
		TextView nameText;
		ImageView logoImage;
		TextView introText;
		TextView enterButton;
		MyImageView28 goodsImage1;
		MyImageView21 goodsImage2;
		MyImageView21 goodsImage3;
	}
}
