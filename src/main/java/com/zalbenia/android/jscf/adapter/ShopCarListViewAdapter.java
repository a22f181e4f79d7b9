/*
 * Binds one row per promotion group of a cart: the group's tip and case name, colors chosen from
 * its service code, and a nested list of the group's goods driven by a fresh CartAdapter. Tapping
 * the name or the description opens YinXiaoHuoDongActivity with the group's code, case id, tip and
 * case name. Groups whose case id is -1 show an icon instead of an arrow and ignore taps. Views
 * are cached in a holder on the row's tag and fully rebound on every call.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.YinXiaoHuoDongActivity;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse02_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyListView01;

import java.util.Iterator;
import java.util.LinkedList;

public class ShopCarListViewAdapter extends BaseAdapter {
	
	private Context context;
	
	private LinkedList<ShopCarListHttpResponse02_282> listData;
	
	// 构造器
	public ShopCarListViewAdapter(Context context, LinkedList<ShopCarListHttpResponse02_282> listData) {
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
		System.out.println("--------------getView-----------------------------1111");
		MyHolder holder = null;
		// First use of a row inflates the layout and caches the seven child views in the holder;
		// later calls reuse them from the tag. Every visual property below is therefore set on
		// each call, or a recycled row would keep the old group's state.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.shop_car_listview_item, null);

			holder = new MyHolder();
			holder.tvClassfyName = (TextView) convertView.findViewById(R.id.tvClassfyName);
			holder.tvClassfyDesc = (TextView) convertView.findViewById(R.id.tvClassfyDesc);

			holder.tv01 = (TextView) convertView.findViewById(R.id.tv01);
			holder.tv_jiantou = (TextView) convertView.findViewById(R.id.tv_jiantou);
			holder.iv_001 = (ImageView) convertView.findViewById(R.id.iv_001);
			holder.listShopCar00 = (MyListView01) convertView.findViewById(R.id.listShopCar00);
			holder.llYinXiaoName = (LinearLayout) convertView.findViewById(R.id.llYinXiaoName);
			
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (MyHolder) convertView.getTag();// 取出ViewHolder对象
		}

		final ShopCarListHttpResponse02_282 response = listData.get(position);
		// 标签分类名称
		final String categoryName = response.getTip();
		// 标签分类描述
		final String categoryTitle = response.getCaseName();
		holder.tvClassfyName.setText(categoryName);
		holder.tvClassfyDesc.setText(categoryTitle);

		// Case id -1 hides the arrow and shows the icon. The text color set here is only interim,
		// because every branch of the service code chain below sets the name's color again.
		final int caseId = response.getSmtCaseId();
		if (caseId == -1) {
			holder.tv_jiantou.setVisibility(View.GONE);
			holder.iv_001.setVisibility(View.VISIBLE);
			holder.tvClassfyName.setTextColor(Color.parseColor("#FC110E"));
		} else {
			holder.tv_jiantou.setVisibility(View.VISIBLE);
			holder.iv_001.setVisibility(View.GONE);
			holder.tvClassfyName.setTextColor(Color.parseColor("#FFFFFF"));
		}
		final String serviceCode = response.getServiceCode();
		// Case id 0 hides the promotion-name block; tv01 is shown in both branches.
		if (caseId == 0) {
			holder.llYinXiaoName.setVisibility(View.GONE);
			holder.tv01.setVisibility(View.VISIBLE);
		} else {
			holder.llYinXiaoName.setVisibility(View.VISIBLE);
			holder.tv01.setVisibility(View.VISIBLE);
		}
		// serviceCode must be non-null, since equals is called on it. Codes "0001" to "0005" each
		// pick their own background drawable and text color; any other code falls back to a white
		// background with red text.
		if (serviceCode.equals("0001")) {
			holder.tvClassfyName.setBackgroundResource(R.drawable.shop_car_tip_bac01);
			holder.tvClassfyName.setTextColor(Color.parseColor("#fcdc45"));
		} else if (serviceCode.equals("0002")) {
			holder.tvClassfyName.setBackgroundResource(R.drawable.shop_car_tip_bac02);
			holder.tvClassfyName.setTextColor(Color.parseColor("#ff9600"));
		} else if (serviceCode.equals("0003")) {
			holder.tvClassfyName.setBackgroundResource(R.drawable.shop_car_tip_bac03);
			holder.tvClassfyName.setTextColor(Color.parseColor("#ff4e00"));
		} else if (serviceCode.equals("0004")) {
			holder.tvClassfyName.setBackgroundResource(R.drawable.shop_car_tip_bac04);
			holder.tvClassfyName.setTextColor(Color.parseColor("#1fc8bf"));
		} else if (serviceCode.equals("0005")) {
			holder.tvClassfyName.setBackgroundResource(R.drawable.shop_car_tip_bac05);
			holder.tvClassfyName.setTextColor(Color.parseColor("#f61d4b"));
		} else {
			holder.tvClassfyName.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.tvClassfyName.setTextColor(Color.parseColor("#FC110E"));
		}

		// Both listeners read final copies of the case id, code, tip and case name, and each bind
		// replaces the old listener, so a recycled row opens the activity for its current group.
		holder.tvClassfyName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (caseId != -1) {
					Intent intent = new Intent(context, YinXiaoHuoDongActivity.class);
					// 标识
					intent.putExtra("serviceCode", serviceCode);
					// 标签id
					intent.putExtra("caseId", caseId);
					// 服务标签名称
					intent.putExtra("categoryName", categoryName);
					// 服务标签描述
					intent.putExtra("categoryTitle", categoryTitle);
					context.startActivity(intent);
				}
			}
		});

		holder.tvClassfyDesc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (caseId != -1) {
					Intent intent = new Intent(context, YinXiaoHuoDongActivity.class);
					// 标识
					intent.putExtra("serviceCode", serviceCode);
					// 标签id
					intent.putExtra("caseId", caseId);
					// 服务标签名称
					intent.putExtra("categoryName", categoryName);
					// 服务标签描述
					intent.putExtra("categoryTitle", categoryTitle);
					context.startActivity(intent);
				}
			}
		});
		// goodsList must be non-null because an iterator is taken from it; the loop only logs each
		// goods entry.
		LinkedList<ShopCarListHttpResponse04_282> goodsList = response.getGoodsList();
		Iterator<ShopCarListHttpResponse04_282> iterator = goodsList.iterator();
		while (iterator.hasNext()) {
			ShopCarListHttpResponse04_282 goodsResponse = iterator.next();
			L.e("商品数据："+goodsResponse.toString());
		}
		
		// A new CartAdapter is built on every bind, so the nested list shows the current group's
		// goods even on a recycled row.
		CartAdapter adapter = new CartAdapter(context, goodsList);
		holder.listShopCar00.setAdapter(adapter);
		holder.listShopCar00.setVisibility(View.VISIBLE);
		
		return convertView;
	}

	private class MyHolder {
		ImageView iv_001;
		TextView tvClassfyName;
		TextView tvClassfyDesc;

		TextView tv01;
		TextView tv_jiantou;

		LinearLayout llYinXiaoName;
		
		MyListView01 listShopCar00;
	}
}
