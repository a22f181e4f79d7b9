/*
 * Shows one shopping-cart row per shop, with a header checkbox, a shop name, a coupon icon and a
 * nested goods list driven by CartAdapter. The constructor stamps every goods item with its shop
 * id and with the shop's all-selected state. getView derives the header checkbox from the static
 * ShopCartFragment.selectedGoods and folds that result into allSelected. Header taps toggle the
 * checkbox and report the new state by broadcast, while coupon taps go to the listener given to
 * setCouponOnClickListener, which must be set before the icon is tapped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.AllShopActivity;
import com.zalbenia.android.jscf.fragment.ShopCartFragment;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse20_282;
import com.zalbenia.android.jscf.view.MyListView01;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class ShopCarAdapter extends BaseAdapter{
	private LinkedList<ShopCarListHttpResponse20_282> shopCarList;
	private Context context;
	/**
	 * Starts true and in getView is only ANDed with true or set to false, so once any bound shop
	 * is not fully selected it stays false for this adapter's life.
	 */
	private boolean allSelected = true;

	public ShopCarAdapter(Context context, LinkedList<ShopCarListHttpResponse20_282> shopCars) {
		for (ShopCarListHttpResponse20_282 sh :shopCars) {
			String shopId = sh.getShopId();
			String isAllSelected = sh.getIsAllSelected();
			LinkedList<ShopCarListHttpResponse04_282> goodsList = sh.getGoodsList();
			for (ShopCarListHttpResponse04_282 sh04 : goodsList) {
				sh04.setShopId(shopId);
				// An isAllSelected of 1 checks every item and 2 unchecks them all; any other value
				// leaves each item's checked field unchanged.
				if ("1".equals(isAllSelected)) {
					sh04.setChecked("1");
				} else if ("2".equals(isAllSelected)) {
					sh04.setChecked("0");
				}
			}
		}
		this.context = context;
		this.shopCarList = shopCars;
	}
	
	@Override
	public int getCount() {
		return shopCarList.size();
	}

	@Override
	public Object getItem(int position) {
		return shopCarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ShopCarViewHolder holder = null;
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.item_shop_car_listview_index, null);
			holder = new ShopCarViewHolder();
			holder.listView = (MyListView01)view.findViewById(R.id.lv_cart_01);
			holder.checkBox = (CheckBox)view.findViewById(R.id.cb);
			holder.shopHeader = (LinearLayout)view.findViewById(R.id.ll_shop_header);
			holder.shopNameView = (TextView)view.findViewById(R.id.tv_shopname_01);
			holder.couponIcon = (ImageView) view.findViewById(R.id.iv_gouwuche_quan);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ShopCarViewHolder) view.getTag();
		}

		final ShopCarListHttpResponse20_282 shopCar = shopCarList.get(position);

		//店铺页
		holder.shopNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, AllShopActivity.class).putExtra("shopId",""+shopCar.getShopId()));
			}
		});

		String companyName = shopCar.getCompanyName();
		// The company name is appended after a dash unless it is empty or the literal text null.
		if (!TextUtils.isEmpty(companyName) && !"null".equals(companyName)) {
			holder.shopNameView.setText(shopCarList.get(position).getShopName()+"-"+companyName);
		}else{
			holder.shopNameView.setText(shopCarList.get(position).getShopName());
		}

		//优惠券
		if (ShopCartFragment.isNormalMode) {
			if("1".equals(shopCar.getShowShopCouponFlag())){
				holder.couponIcon.setVisibility(View.VISIBLE);
			}else{
				holder.couponIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.couponIcon.setVisibility(View.INVISIBLE);
		}
		holder.couponIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				couponListener.onCouponClick(shopCar.getShopId());
			}
		});

		LinkedList<ShopCarListHttpResponse04_282> goodsList = shopCarList.get(position).getGoodsList();
		// A new CartAdapter is built on every bind, so the nested list reflects this shop's
		// current goods list.
		CartAdapter carAdapter = new CartAdapter(context, goodsList);
		holder.listView.setAdapter(carAdapter);
		holder.listView.setVisibility(View.VISIBLE);

		LinkedList<ShopCarListHttpResponse04_282> goodsArray = new LinkedList<>();
		goodsArray.addAll(shopCarList.get(position).getGoodsList());
		//Items Checkbox
		boolean goodsIsChecked = false;
		int checkedCount = 0;
		// Counts the goods whose id appears in ShopCartFragment.selectedGoods. For example, 3
		// goods with 2 selected gives checkedCount 2, so the header stays unchecked; an empty
		// goods list leaves goodsIsChecked false and is also unchecked.
		for(int j = 0; j < goodsArray.size(); j ++){
			String tmpGoodsId = goodsArray.get(j).getGoodsId();
			for(int i = 0; i < ShopCartFragment.selectedGoods.size(); i ++){
				String selectedGoodsId = ShopCartFragment.selectedGoods.get(i).getGoodsId();
				if(tmpGoodsId.equals(selectedGoodsId)){
					checkedCount ++;
					goodsIsChecked = true;
					break;
				}
				goodsIsChecked = false;
			}
		}
		if(goodsIsChecked && (checkedCount == goodsArray.size())){ // checkedCount == goods.size() 验证底下产品是否全部选中 Shop item 是否选中
			holder.checkBox.setChecked(true);
			allSelected = allSelected &&true;
		}else{
			holder.checkBox.setChecked(false);
			allSelected = false;
		}


		// The anonymous listener can capture only an effectively final variable, and holder is
		// assigned in two branches above, so the header click uses this copy.
		final ShopCarViewHolder holderCopy = holder;

		holder.shopHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean orignalState = holderCopy.checkBox.isChecked();
				holderCopy.checkBox.setChecked(!orignalState);
				// Sends action boardAddOReduceShop with the adapter position and the new checked
				// state.
				broadcastShopSelection(!orignalState, position);
			}
		});

		// This listener does nothing; in the shown code, selection changes are reported only from
		// the header tap.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});

		return view;
	}

	public void setCouponOnClickListener(CouponClickListener listener) {
		couponListener = listener;
	}

	private CouponClickListener couponListener;

	public interface CouponClickListener {
		void onCouponClick(String shopId);
	}

	/**
	 * Reflects only the shops that getView has bound so far, not the whole list.
	 */
	public boolean isAllSelected() {
		return allSelected;
	}

	private void broadcastShopSelection(boolean checkBoxState, int position) {
		Intent intent = new Intent();
		intent.setAction("boardAddOReduceShop");
		intent.putExtra("position", position);
		intent.putExtra("isAddOReduce", checkBoxState);
		context.sendBroadcast(intent);
	}
	private class ShopCarViewHolder {
		MyListView01 listView;
		CheckBox checkBox;
		LinearLayout shopHeader;
		TextView shopNameView;
		ImageView couponIcon;
	}
}
