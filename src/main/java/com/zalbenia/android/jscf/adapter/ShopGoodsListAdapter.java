/*
 * Shows a shop's goods, each row with a name, a picture, either a bargain message or a formatted
 * app price, and a 特价 or 折扣 tag. Tapping a row's ll container opens GoodsDetailActivity with that
 * row's goods id. Views are looked up once per new row and then reused from the holder on the
 * row's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.ShopGoodsListDetialVo;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShopGoodsListAdapter extends BaseAdapter {
	// 集合数组
	private ArrayList<ShopGoodsListDetialVo> listData;

	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	MyHolder mHolder;

	private Context context;

	public ShopGoodsListAdapter(Context context, ArrayList<ShopGoodsListDetialVo> listData) {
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

			convertView = LayoutInflater.from(context).inflate(R.layout.shop_goods_item, null);

			// 得到ViewHolder对象
			mHolder = new MyHolder();
			mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
			mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
			// 特价/折扣标签
			mHolder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			mHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
			mHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			mHolder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);

			convertView.setTag(mHolder);// 绑定ViewHolder对象
		} else {
			mHolder = (MyHolder) convertView.getTag();// 取出ViewHolder对象
		}
		// 商品名称
		mHolder.goodsName.setText(listData.get(position).getGoodsName());
		final String goodsId = listData.get(position).getGoodsId();
		// A bargain flag of exactly "1" shows the bargain message in the price spot and hides
		// tv_left. Any other value, null included, shows tv_left and the app price run through
		// formatPrice.
		if (listData.get(position).getBargainFlag() != null && listData.get(position).getBargainFlag().equals("1")) {
			mHolder.tv_new_price.setText(listData.get(position).getBargainMsg());
			mHolder.tv_left.setVisibility(View.GONE);
		} else {
			mHolder.tv_left.setVisibility(View.VISIBLE);
			mHolder.tv_new_price.setText(formatPrice(listData.get(position).getAppPrice()));
		}

		if (listData.get(position).getImgUrl() != null && !"".equals(listData.get(position).getImgUrl())) {
			Picasso.with(context).load(listData.get(position).getImgUrl()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.bigPic);
		} else {
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}
		// 赋值
		String isBargain = listData.get(position).getIsBargain() == null ? "" : listData.get(position).getIsBargain();
		// Both flags default to the empty string when null, so the equals checks below cannot
		// throw.
		String isDiscount = listData.get(position).getIsDiscount() == null ? "" : listData.get(position).getIsDiscount();

		// isBargain或isDiscount为1时显示标签
		if (isBargain.equals("1") || isDiscount.equals("1")) {
			mHolder.tv_level.setVisibility(View.VISIBLE);
			// isBargain为1时优先显示“特价”
			if (isBargain.equals("1")) {
				mHolder.tv_level.setText("特价");
			} else if (isDiscount.equals("1")) {
				mHolder.tv_level.setText("折扣");
			}
		} else {
			// INVISIBLE rather than GONE keeps the tag's space in the layout.
			mHolder.tv_level.setVisibility(View.INVISIBLE);
		}

		// 点击跳转商品详情
		mHolder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsId);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * price must be non-null and a valid BigDecimal string, or equals or the BigDecimal
	 * constructor throws. The pattern groups thousands with commas and always prints two decimals,
	 * rounding half-even as DecimalFormat does by default: "0" gives "0.00", "1234.5" gives
	 * "1,234.50", and "1234.565" gives "1,234.56".
	 */
	protected String formatPrice(String price) {

		String tempPrice = null;

		if (price.equals("0")) {
			tempPrice = "0.00";
		} else {
			tempPrice = price;
		}

		DecimalFormat decimalFormat = new DecimalFormat("##,###,###,###,##0.00");
		return decimalFormat.format(new BigDecimal(tempPrice));
	}

	private class MyHolder {
		TextView goodsName, tv_level, tv_new_price, tv_left;
		ImageView bigPic;
		LinearLayout ll;
	}
}
