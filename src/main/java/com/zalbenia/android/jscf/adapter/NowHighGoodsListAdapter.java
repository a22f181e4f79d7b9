/*
 * Binds goods records that carry a stock count into recycled rows showing name, lowest price, sold
 * count, a buy button and a picture. Each row's views are looked up once and kept in a holder tag,
 * then rewritten on every getView call. Button colour, button text and the overlay are set in both
 * stock branches, so a recycled row never keeps a sold-out look it should not have.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.NowHighListHttpResponse02;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class NowHighGoodsListAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<NowHighListHttpResponse02> listData;
	/**
	 * Holder of the row being bound; every getView call replaces it.
	 */
	MyHolder mHolder;

	public NowHighGoodsListAdapter(Context context,
			LinkedList<NowHighListHttpResponse02> listData) {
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
					R.layout.now_high_goods_item_layout, null);
			mHolder = new MyHolder();
			mHolder.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			mHolder.yiMai = (TextView) convertView.findViewById(R.id.yiMai);
			mHolder.minPrice = (TextView) convertView
					.findViewById(R.id.minPrice);
			mHolder.quickGetBtn = (TextView) convertView
					.findViewById(R.id.quickGetBtn);
			mHolder.fugai = (TextView) convertView.findViewById(R.id.fugai);
			mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		mHolder.goodsName.setText(listData.get(position).getGoodsName());
		mHolder.minPrice.setText("￥" + listData.get(position).getMinPrice());
		// Sold count and stock must both be integer strings: Integer.parseInt throws
		// NumberFormatException for null, empty or non-numeric text, and the bind fails.
		int hasSales = Integer.parseInt(listData.get(position).getHasSales());
		int stocks = Integer.parseInt(listData.get(position).getStocks());
		// The sold count shown is the raw string placed between the two fixed text pieces.
		mHolder.yiMai.setText("已卖"+listData.get(position).getHasSales()+"件");
		// Sold-out is decided by comparing the raw stock string with "0". That branch switches the
		// button to a grey background and sold-out text and shows the fugai overlay; any other
		// value restores the active colour and text and hides the overlay.
		if (listData.get(position).getStocks().equals("0")) {
			mHolder.quickGetBtn.setBackgroundColor(Color.parseColor("#C7C7C7"));
			mHolder.quickGetBtn.setText("抢光了");
			mHolder.fugai.setVisibility(View.VISIBLE);
		} else {
			mHolder.quickGetBtn.setBackgroundColor(Color.parseColor("#FF4E00"));
			mHolder.quickGetBtn.setText("马上抢");
			mHolder.fugai.setVisibility(View.GONE);
		}
		
		/**
		 * 加载图片
		 */
		if (listData.get(position).getBigPic() != null
				&& !"".equals(listData.get(position).getBigPic())) {
			// 加载图片
			Picasso.with(context).load(listData.get(position).getBigPic())
					.placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img)
					.into(mHolder.bigPic);
		} else {
			// Cancelling the pending Picasso request keeps a late image meant for an earlier
			// record from landing on this reused row.
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across changes to the list.
		return position;
	}

	/**
	 * Cached per inflated row through setTag, so findViewById runs only once per row.
	 */
	private class MyHolder {
		TextView goodsName; // 商品名称
		TextView yiMai;
		ImageView bigPic; // 大图
		TextView minPrice;
		TextView quickGetBtn;
		TextView fugai;
	
	

	}

}
