/*
 * Binds a list of collected goods to list rows: getView inflates the row layout only when no
 * recycled view is given, caches its child views in a MyHolder kept as the view's tag, and then
 * refills every field for the item at that position. Each row shows name, praise rate, a
 * struck-through original price, either a bargain message or a formatted app price, and a
 * Picasso-loaded image. The select area appears only while the static edit flag on
 * MyGoodsCollectionActivity is set, and tapping its icon broadcasts a removeCollectGoods intent
 * with the goods id and position.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.MyGoodsCollectionActivity;
import com.zalbenia.android.jscf.response.CollectionListGoodsVo;
import com.zalbenia.android.jscf.view.MyListView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyCollectionListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CollectionListGoodsVo> listData;


	/**
	 * Reassigned on every getView call to the holder of the row being bound; it carries no state
	 * from one call to the next.
	 */
	MyHolder mHolder;

	public MyCollectionListViewAdapter(Context context,
									   ArrayList<CollectionListGoodsVo> listData) {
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
		// Inflating and looking up child views happens once per new row; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_collection_list_item, null);
			mHolder = new MyHolder();
			mHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_goodsPrice);
			mHolder.imgBigIcon = (ImageView) convertView
					.findViewById(R.id.bigPic);
			mHolder.tvAppprice = (TextView) convertView
					.findViewById(R.id.tv_goodsAppPsrice);
			mHolder.tv_goodsName = (TextView) convertView
					.findViewById(R.id.tv_goodsName);
			mHolder.tv_goodsRase = (TextView) convertView
					.findViewById(R.id.tv_goodsRase);
			mHolder.img_isSelected = (ImageView) convertView
					.findViewById(R.id.img_isSelected);
			mHolder.ll_select= (LinearLayout)convertView.findViewById(R.id.ll_select);
			mHolder.tv_old_price= (TextView)convertView.findViewById(R.id.tv_old_price);
			mHolder.tv_left= (TextView)convertView.findViewById(R.id.tv_left);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}



		//控制显示
		if(MyGoodsCollectionActivity.isEditMode){
			// Both branches set visibility because a recycled row may still carry the state it had
			// in the other mode.
			mHolder.ll_select.setVisibility(View.VISIBLE);
		}else {
			mHolder.ll_select.setVisibility(View.GONE);
		}

		//控制不显示
		if (listData.get(position).getInnNum() != null&&!listData.get(position).getInnNum().isEmpty()){
			// INVISIBLE rather than GONE keeps this slot's space in the row when innNum is null or
			// empty.
			mHolder.tv_old_price.setVisibility(View.VISIBLE);
			mHolder.tv_old_price.setText(listData.get(position).getInnNum());
		} else {
			mHolder.tv_old_price.setVisibility(View.INVISIBLE);
		}

		mHolder.tv_goodsName.setText(listData.get(position).getGoodsName());
		mHolder.tv_goodsRase.setText(listData.get(position).getPraiseRate());
		// setFlags sets the paint's whole flag set to this single strike-through flag.
		mHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mHolder.tvPrice.setText("原价: ¥" + listData.get(position).getPrice());

		// Bargain flag "1" shows the bargain message at 16sp with tv_left hidden; any other value,
		// including null, shows the formatted app price at 22sp with tv_left visible. Both
		// branches set size and visibility since rows are recycled.
		if (listData.get(position).getBargainFlag() != null && listData.get(position)
				.getBargainFlag().equals("1")) {
			mHolder.tv_left.setVisibility(View.INVISIBLE);
			mHolder.tvAppprice.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			mHolder.tvAppprice.setText(listData.get(position).getBargainMsg());
		} else {
			mHolder.tv_left.setVisibility(View.VISIBLE);
			mHolder.tvAppprice.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
			mHolder.tvAppprice.setText(formatPrice(listData.get(position).getAppPrice()));
		}


		// With no picture URL the image view shows the default image.
		if (listData.get(position).getBigPic() != null
				&& !listData.get(position).getBigPic().equals("")) {
			Picasso.with(context).load(listData.get(position).getBigPic())
					.placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.imgBigIcon);
		} else {
			// Cancelling first stops a pending load started for this recycled view's earlier item
			// from replacing the default image.
			Picasso.with(context).cancelRequest(mHolder.imgBigIcon);
			mHolder.imgBigIcon.setImageResource(R.drawable.default_bg_img);
		}
		mHolder.img_isSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is rebuilt on every bind, so the captured position and goods id
				// match the item now shown.
				Intent intent=new Intent();
				intent.setAction("removeCollectGoods");
				intent.putExtra("goodsId",listData.get(position).getGoodsId());
				intent.putExtra("position",position);
				context.sendBroadcast(intent);
			}
		});

		return convertView;
	}

	/**
	 * The input must parse with Double.valueOf; the pattern groups the integer part in threes and
	 * keeps two decimals, so "12345.6" becomes "12,345.60" and "0" becomes "0.00", with separators
	 * from the default locale.
	 */
	protected String formatPrice(String bignumber) {
		String temp = bignumber;
		if (temp.equals("0")) {
			temp = "0.00";
		}
		DecimalFormat df = new DecimalFormat(
				"##,###,###,###,##0.00");
		return df.format(Double.valueOf(temp));
	}

	private class MyHolder {
		TextView tvGoodsNums;
		TextView tvPrice;
		TextView tvAppprice;
		TextView tv_goodsName;
		TextView tv_goodsRase;
		TextView tv_old_price;
		TextView tv_left;
		ImageView img_isSelected;
		ImageView imgBigIcon;
		MyListView orderList;
		LinearLayout ll_select;
	}



}
