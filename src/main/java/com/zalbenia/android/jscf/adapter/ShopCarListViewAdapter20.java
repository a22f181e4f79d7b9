/*
 * Binds one row per shop in the cart: the shop name, optionally joined to the company name, a
 * nested list of the shop's promotion groups through ShopCarListViewAdapter, and a shop-wide check
 * box. The box is ticked only when every goods item of the shop appears, matched by goods id, in
 * the static HomeActivityShopCarFragment.tempGoodsList. Its state therefore follows that shared
 * list rather than any state of its own. When the user toggles it, the new state and the row
 * position go out as a "boardAddOReduceShop" broadcast.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.fragment.HomeActivityShopCarFragment;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse02_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse20_282;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyListView01;

import java.util.LinkedList;

// 购物车 店铺列表 适配器
public class ShopCarListViewAdapter20 extends BaseAdapter {

	private Context context;

	private LinkedList<ShopCarListHttpResponse20_282> listData;

	// 构造器
	public ShopCarListViewAdapter20(Context context, LinkedList<ShopCarListHttpResponse20_282> listData) {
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

		MyHolder mHolder = null;
		if (convertView == null) {

			// 保存数据的容器
			mHolder = new MyHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.shop_car_listview_item_20, null);

			mHolder.listShopCar = (MyListView01) convertView.findViewById(R.id.listShopCar);
			mHolder.isAllSelected = (CheckBox) convertView.findViewById(R.id.isAllSelected);
			mHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);

			// 绑定ViewHolder对象
			convertView.setTag(mHolder);
		} else {

			mHolder = (MyHolder) convertView.getTag();// 取出ViewHolder对象
		}
		// 获得公司名称
		String company_name = listData.get(position).getCompany_name();
		// 公司名称不为空且不为"null"
		if (!TextUtils.isEmpty(company_name) && !"null".equals(company_name)) {
			// Example: shop name "A" with company "B" shows "A-B".
			mHolder.tv_shop_name.setText(listData.get(position).getShop_name() + "-" + company_name);
		} else {
			// 公司名称为空或者为"null"
			mHolder.tv_shop_name.setText(listData.get(position).getShop_name());
		}
		// 设置adapter
		LinkedList<ShopCarListHttpResponse02_282> list = listData.get(position).getList();
		// A new nested adapter per bind keeps a recycled row from showing the previous shop's
		// groups.
		ShopCarListViewAdapter adapter = new ShopCarListViewAdapter(context, list);
		mHolder.listShopCar.setAdapter(adapter);

		// 所有商品的数据list
		LinkedList<ShopCarListHttpResponse04_282> tempAllGoodsList = new LinkedList<ShopCarListHttpResponse04_282>();
		// 将每个商家下面的所有商品的数据都添加到一个list里面
		for (int j = 0; j < listData.get(position).getList().size(); j++) {
			// The shop's goods are flattened across all of its groups, so the check below covers
			// every goods item of the shop and not just one group.
			tempAllGoodsList.addAll(listData.get(position).getList().get(j).getGoodsList());
		}

		// 内部标志isSame是否有相同的，true表示有，false正好相反
		boolean isSame = false;
		// 当前店铺的商品中有几个在全局变量tempGoodsList中被勾选了
		int countTemp = 0;
		// Each shop goods item is counted at most once, because the inner search stops at its
		// first match in the shared list; the cost grows with shop goods times selected goods.
		// Example: shop goods g1, g2 and g3 with g1 and g3 selected gives countTemp 2, which is
		// not equal to 3, so the box is left unchecked.
		for (int m = 0; m < tempAllGoodsList.size(); m++) {
			String goodsId = tempAllGoodsList.get(m).getGoodsId();
			for (int n = 0; n < HomeActivityShopCarFragment.tempGoodsList.size(); n++) {
				if (goodsId.equals(HomeActivityShopCarFragment.tempGoodsList.get(n).getGoodsId())) {
					countTemp++;
					isSame = true;
					break;
				} else {
					isSame = false;
				}
			}
		}
		// isSame only reflects the last good checked, but with countTemp equal to the size it is
		// always true; an empty shop leaves it false, so the box stays unchecked.
		// The old listener of a recycled row is removed before the check state is set, so it
		// does not fire and broadcast for a stale position.
		mHolder.isAllSelected.setOnCheckedChangeListener(null);
		if (isSame && countTemp == tempAllGoodsList.size()) {
			mHolder.isAllSelected.setChecked(true);
		} else {
			mHolder.isAllSelected.setChecked(false);
		}

		// The listener captures this row's final position, so a toggle on a recycled row reports
		// its current position.
		mHolder.isAllSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				L.e(isChecked+"======sss=======");
				boardAddOReduceShop(isChecked, position);
			}
		});

		return convertView;
	}

	/**
	 * isAddOReduce is true when the box was ticked and false when cleared. The broadcast carries
	 * only this state and the position, so whoever handles the action identifies the shop by its
	 * row position.
	 */
	private void boardAddOReduceShop(boolean isAddOReduce, int position) {
		Intent intent = new Intent();
		intent.setAction("boardAddOReduceShop");
		intent.putExtra("position", position);
		intent.putExtra("isAddOReduce", isAddOReduce);
		context.sendBroadcast(intent);

	}

	private class MyHolder {
		// 产品列表
		MyListView01 listShopCar;
		// 店铺名称
		TextView tv_shop_name;
		// 是否全选
		CheckBox isAllSelected;
	}
}
