/*
 * Lists cart goods that belong to another site, each row showing the name with its spec, the price
 * to two decimals, the quantity, a picture and a selection check box. Two static flags of
 * HomeActivityShopCarFragment drive the box: isOtherSitegoodsCanSelected sets whether it can be
 * clicked, and isOtherAndLocalSelectAll sets its checked state on every bind. A user toggle sends
 * an "addOReduceGoods" broadcast carrying the goods id, its quantity, and 1 for selected or 0 for
 * cleared.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.fragment.HomeActivityShopCarFragment;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

// 不是当前站点的商品集合
public class ShopCarOhterSiteGoodsListAdapter extends BaseAdapter {
	private LinkedList<ShopCarListHttpResponse04_282> listData;
	/**
	 * Holder of the row currently being bound. It is reassigned on each getView call, and the
	 * listeners below use final locals rather than this field.
	 */
	MyHolder mHolder;
	private Context context;

	// 构造器
	public ShopCarOhterSiteGoodsListAdapter(Context context,
			LinkedList<ShopCarListHttpResponse04_282> listData) {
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
		// New rows inflate the layout and look up their views once into a fresh holder kept on the
		// row's tag; recycled rows take that holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_car_other_site_goods_item_layout, null);
			
			// 得到ViewHolder对象
			mHolder = new MyHolder();
			mHolder.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			mHolder.tv_standard = (TextView) convertView
					.findViewById(R.id.tv_standard);
			mHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			mHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
			
			mHolder.tv_reduce_num = (TextView) convertView
					.findViewById(R.id.tv_reduce_num);
			mHolder.tv_plus_num = (TextView) convertView
					.findViewById(R.id.tv_plus_num);
			// 库存
			mHolder.tv_stocks = (TextView) convertView
					.findViewById(R.id.tv_stocks);
			mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
			// 是否选中
			mHolder.isSelected = (CheckBox) convertView
					.findViewById(R.id.isSelected);

			convertView.setTag(mHolder);// 绑定ViewHolder对象
		} else {
			mHolder = (MyHolder) convertView.getTag();// 取出ViewHolder对象
		}
		mHolder.goodsName.setText(listData.get(position).getGoodsName() + " "
				+ listData.get(position).getStandard());
		// The price is rounded half up to two places, so 3.5 shows "3.50"; the quantity gets a "×"
		// prefix, so 2 shows "×2".
		mHolder.tv_price.setText(new BigDecimal(listData.get(position)
				.getPrice()).setScale(2, RoundingMode.HALF_UP).toString());
		mHolder.tv_nums.setText("×" + listData.get(position).getNums());
		
		// Only clickability follows this flag. The checked state is set separately below, so a row
		// can appear ticked yet ignore taps.
		if (HomeActivityShopCarFragment.isOtherSitegoodsCanSelected) {
			mHolder.isSelected.setClickable(true);
		} else {
			mHolder.isSelected.setClickable(false);
		}

		final String goodsId = listData.get(position).getGoodsId();
		final int goodsNums = listData.get(position).getNums();
		final String goodsName = listData.get(position).getGoodsName();
		
		// 根据全局的全选状态设置勾选
		mHolder.isSelected.setOnCheckedChangeListener(null);
		// The checked state comes only from the global select-all flag, not from any per-goods
		// record, so a rebind after scrolling resets each box to that flag.
		if (HomeActivityShopCarFragment.isOtherAndLocalSelectAll) {
			mHolder.isSelected.setChecked(true);
		} else {
			mHolder.isSelected.setChecked(false);
		}

		// The old listener is removed before setChecked, so the checked change above reaches
		// neither a recycled row's old listener nor this one.
		mHolder.isSelected
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						L.e(isChecked + "------其他站点商品勾选不勾选--当前商品id："
								+ goodsId + "------当前商品名称：" + goodsName);

						// Example: ticking goods "g1" with quantity 3 broadcasts goodsId "g1",
						// goodsNums 3 and addOReduce 1; clearing it sends the same values with 0.
						if (isChecked) {
							boardAddOReduceGoods(goodsId, goodsNums, 1);
						} else {
							boardAddOReduceGoods(goodsId, goodsNums, 0);
						}

					}
				});

		// getStocks must hold a decimal integer, because parseInt throws NumberFormatException
		// otherwise and the row fails to bind.
		int stocks = Integer.parseInt(listData.get(position).getStocks());
		if (stocks < 10) {
			mHolder.tv_stocks.setVisibility(View.GONE);
			mHolder.tv_stocks.setText("仅剩" + stocks + "件");
		} else {
			mHolder.tv_stocks.setVisibility(View.GONE);
		}

		// Without a picture URL the image view shows the default image.
		if (listData.get(position).getBigPic() != null
				&& !"".equals(listData.get(position).getBigPic())) {
			Picasso.with(context).load(listData.get(position).getBigPic())
					.resize(200, 150).placeholder(R.drawable.default_bg_img)
					.error(R.drawable.default_bg_img).into(mHolder.bigPic);
		} else {
			// Cancelling first stops a Picasso load started for this view's previous item from
			// finishing later and replacing the default image.
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}


		return convertView;
	}


	/**
	 * The quantity sent is the one captured when the row was last bound, not read again at click
	 * time.
	 */
	private void boardAddOReduceGoods(String goodsId, int goodsNums,
			int addOReduce) {
		Intent intent = new Intent();
		intent.setAction("addOReduceGoods");
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("goodsNums", goodsNums);
		intent.putExtra("addOReduce", addOReduce);
		context.sendBroadcast(intent);
	}

	private class MyHolder {
		TextView goodsName, tv_standard, tv_price, tv_nums, tv_reduce_num,
				tv_plus_num, tv_stocks;
		ImageView bigPic;
		CheckBox isSelected;
	}

}
