/*
 * Lists goods from a finished flash sale, showing the name, the act price, the reference price
 * drawn with a strike-through, a member-price label and a large picture. Both prices are parsed
 * from strings into BigDecimal and rounded to two places, half up. Pictures load through Picasso,
 * and rows without one show the default background image.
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
import com.zalbenia.android.jscf.response.ShanGouHttpResponse06;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

//闪购已结束商品界面listview适配器 
public class ShanGouIsOverGoodsListAdapterTest extends BaseAdapter {

	private Context context;
	private LinkedList<ShanGouHttpResponse06> listData;

	public ShanGouIsOverGoodsListAdapterTest(Context context, LinkedList<ShanGouHttpResponse06> listData) {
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
		// Kept local, so each bind works only on the holder taken from its own row.
		MyHolder mHolder;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.shan_gou_is_over_goods_item_layout, null);
			mHolder = new MyHolder();

			mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
			mHolder.minPrice = (TextView) convertView.findViewById(R.id.minPrice);
			mHolder.maxPrice = (TextView) convertView.findViewById(R.id.maxPrice);
			mHolder.tv_qugoumai = (TextView) convertView.findViewById(R.id.tv_qugoumai);
			mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		mHolder.goodsName.setText(listData.get(position).getGoodsName());

		if (listData.get(position).getRate() != null) {

			// The rate string is parsed as a double and truncated to an int, so "0.9" becomes 0
			// and leaves the label unchanged. A non-numeric string throws NumberFormatException.
			double rate = Double.parseDouble(listData.get(position).getRate());
			int valueRate = (int) rate;

			if (valueRate > 0) {
				if (valueRate == 100) {
					mHolder.tv_qugoumai.setBackgroundResource(R.drawable.shangou_item_icon_shap_lan);
					mHolder.tv_qugoumai.setText("会员价购买");
				} else {
					mHolder.tv_qugoumai.setBackgroundResource(R.drawable.shangou_item_icon_shap_lan);
					mHolder.tv_qugoumai.setText("会员价购买");
				}
			}
		}

		mHolder.maxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 价格中间一直线,中划线
		if (listData.get(position).getRefPrice() != null) {

			// A null reference price shows the label with no amount; otherwise the value is
			// rounded half up, so "12.345" shows 12.35 and "12" shows 12.00.
			BigDecimal bb = new BigDecimal(listData.get(position).getRefPrice());

			mHolder.maxPrice.setText("市场价:￥" + bb.setScale(2, RoundingMode.HALF_UP).toString());

		} else {
			mHolder.maxPrice.setText("市场价:￥");
		}

		// The act price has no null check: a null string makes the BigDecimal constructor throw
		// NullPointerException, and non-numeric text throws NumberFormatException.
		BigDecimal aa = new BigDecimal(listData.get(position).getActPrice());
		mHolder.minPrice.setText(aa.setScale(2, RoundingMode.HALF_UP).toString());

		if (listData.get(position).getBigPic() != null && !"".equals(listData.get(position).getBigPic())) {
			Picasso.with(context).load(listData.get(position).getBigPic()).placeholder(R.drawable.default_bg_img)
					.error(R.drawable.default_bg_img).into(mHolder.bigPic);
		} else {
			// A null or empty picture URL cancels any load still pending for this recycled view
			// before the default image is set, so a late result cannot cover it.
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}

		return convertView;
	}

	private class MyHolder {
		TextView goodsName, minPrice, maxPrice, tv_qugoumai;
		ImageView bigPic;
	}
}
