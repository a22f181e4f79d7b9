/*
 * Binds search-result goods records into recycled list rows. A row is inflated once, its child
 * views are cached in a holder stored as the row's tag, and every getView call rewrites name,
 * weight text, price or bargain message, rating, picture, label and shop tag from the record at
 * that position. Because rows are reused, each visibility, text size and image is set in both
 * branches of its condition, so nothing from an earlier record survives. Tapping the merge-detail
 * strip starts GoodsDetailActivity for that record.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class NomalGoodsListAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<SearchGoodsListHttpResponse02> listData;
	/**
	 * Holder of the row being bound right now; every getView call overwrites it, so it only means
	 * something within a single call.
	 */
	MyHolder mHolder;

	public NomalGoodsListAdapter(Context context,
			LinkedList<SearchGoodsListHttpResponse02> listData) {
		this.context = context;
		// The caller's list is kept by reference, so the count and rows follow whatever the caller
		// later puts into it.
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

	// 全角字符转半角
	public static String ToDBC(String input) {
		// Each char is checked on its own: code 12288 becomes an ordinary space (32), and codes
		// 65281 through 65374 are shifted down by 65248, so 65313 becomes 65 ("A"); all other
		// chars are copied unchanged. The input must not be null, since toCharArray is called on
		// it directly.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent and looked up only once per new row; recycled rows take
			// their cached views from the tag instead.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_goods_item_layout, null);
			mHolder = new MyHolder();
			mHolder.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			mHolder.tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			mHolder.image = (ImageView) convertView.findViewById(R.id.image);
			mHolder.new_price = (TextView) convertView
					.findViewById(R.id.new_price);
			mHolder.praiseRate = (TextView) convertView
					.findViewById(R.id.praiseRate);
			mHolder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			mHolder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
			mHolder.tv_goodsTips = (TextView) convertView
					.findViewById(R.id.tv_goodsTips);
			mHolder.ll2ZhxsDetail = (LinearLayout) convertView
					.findViewById(R.id.ll2ZhxsDetail);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// Only a merge flag of exactly "1" shows the strip; null or any other value hides it with
		// GONE, which frees its space.
		if (listData.get(position).getSmtMergeFlag() != null
				&& listData.get(position).getSmtMergeFlag().equals("1")) {
			mHolder.ll2ZhxsDetail.setVisibility(View.VISIBLE);
		} else {
			mHolder.ll2ZhxsDetail.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind so that it captures this call's position. The
		// click passes the record's merge code as goodsId, together with its merge flag.
		mHolder.ll2ZhxsDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				context.startActivity(new Intent(context,
						GoodsDetailActivity.class)
						.putExtra(
								"goodsId",
								listData.get(position).getSmtMergeCode())
						.putExtra(
								"smtMergeFlag",
								listData.get(position).getSmtMergeFlag()));
			}
		});
		// The name goes through ToDBC first, so full-width letters, digits and spaces display in
		// their narrow forms; a null name would throw inside ToDBC.
		mHolder.goodsName.setText(ToDBC(listData.get(position).getGoodsName()));
		// A non-null but empty weight hides the view with INVISIBLE, which keeps its space; the
		// fixed text set there is never seen. Any other value is shown after the "约" prefix.
		if (listData.get(position).getInnNum() != null
				&& listData.get(position).getInnNum().isEmpty()) {
			mHolder.tv_old_price.setText("约10斤");
			mHolder.tv_old_price.setVisibility(View.INVISIBLE);
		} else {
			mHolder.tv_old_price.setVisibility(View.VISIBLE);
			mHolder.tv_old_price.setText("约"
					+ listData.get(position).getInnNum());
		}
		// A bargain record shows its message at 16dip and hides tv_left. Otherwise the app price
		// is shown at 22dip, rounded half-up to two decimals: 2.125 gives "2.13" and 8 gives
		// "8.00". The size is set in both branches because a recycled row may still carry the
		// other size.
		if (listData.get(position).getBargainFlag() != null
				&& listData.get(position).getBargainFlag().equals("1")) {
			mHolder.tv_left.setVisibility(View.GONE);
			mHolder.new_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mHolder.new_price
					.setText(listData.get(position).getBargainMsg());
		} else {
			mHolder.tv_left.setVisibility(View.VISIBLE);
			mHolder.new_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mHolder.new_price
					.setText(new BigDecimal(listData.get(position).getAppPrice())
							.setScale(2, RoundingMode.HALF_UP).toString());
		}

		mHolder.praiseRate.setText(listData.get(position).getPraiseRate());
		/**
		 * 加载图片
		 */
		if (listData.get(position).getBigPic() != null
				&& !"".equals(listData.get(position).getBigPic())) {
			// 加载图片
			Picasso.with(context).load(listData.get(position).getBigPic())
					.placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img)
					.into(mHolder.image);
		} else {
			// Cancelling any pending Picasso load for this reused ImageView stops an earlier
			// record's picture from arriving late and replacing the default image.
			Picasso.with(context).cancelRequest(mHolder.image);
			mHolder.image.setImageResource(R.drawable.default_bg_img);
		}
		String label = listData.get(position).getLabel();
		// INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not they
		// have a label.
		if (label != null && !label.isEmpty()) {
			mHolder.tv_goodsTips.setText(label);
			mHolder.tv_goodsTips.setVisibility(View.VISIBLE);
		} else {
			mHolder.tv_goodsTips.setVisibility(View.INVISIBLE);
		}
		String selfSupport = listData.get(position).getSelfSupport();
		String goodsForType = listData.get(position).getGoodsForType();
		// A self-support value of "1" shows the fixed text 自营. Any other non-null value shows
		// goodsForType when that is non-empty. In every other case, including a null self-support
		// value, the tag is GONE.
		if (selfSupport != null) {
			if (selfSupport.equals("1")) {
				mHolder.tv_shop.setVisibility(View.VISIBLE);
				mHolder.tv_shop.setText("自营");
			} else {
				if (goodsForType!=null&&!goodsForType.isEmpty()) {
					mHolder.tv_shop.setVisibility(View.VISIBLE);
					mHolder.tv_shop.setText(goodsForType);	
				}else{
					mHolder.tv_shop.setVisibility(View.GONE);
				}
			}
		}else{
			mHolder.tv_shop.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever items are inserted, removed or
		// reordered.
		return position;
	}

	/**
	 * Filled once per inflated row and stored as its tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private class MyHolder {
		TextView goodsName;
		TextView new_price;
		ImageView image;
		TextView praiseRate;
		TextView tv_old_price;
		TextView tv_shop;
		TextView tv_left;
		TextView tv_goodsTips;
		LinearLayout ll2ZhxsDetail;

	}

}
