/*
 * Supplies rows for a list backed by string maps, inflating one goods item layout per new row and
 * reusing it through a holder kept on the row's tag. Only the goods name is filled, taken from
 * each map's "value" key.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import java.util.HashMap;
import java.util.List;

public class ShanGouToStartGoodsListAdapterTest extends BaseAdapter {
	private Context context;

	/**
	 * Row data, held by reference: getCount, getItem and getView all read this same list.
	 */
	private List<HashMap<String, String>> listData;

	// 构造器
	public ShanGouToStartGoodsListAdapterTest(Context context,
			List<HashMap<String, String>> listData) {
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
		// The position doubles as the id, so an item's id changes when rows before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyHolder holder = null;
		// A null convertView means the list has no recycled row to offer, so the layout is
		// inflated and its views are looked up once and cached in the holder; otherwise the cached
		// holder is taken back from the tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.shan_gou_to_start_goods_item_layout, null);

			holder = new MyHolder();
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			holder.minPrice = (TextView) convertView.findViewById(R.id.minPrice);
			holder.setTiXing = (TextView) convertView.findViewById(R.id.setTiXing);
			holder.maxPrice = (TextView) convertView
					.findViewById(R.id.maxPrice);

			holder.tv_xianLiang = (TextView) convertView
					.findViewById(R.id.tv_xianLiang);

			holder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);

			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (MyHolder) convertView.getTag();// 取出ViewHolder对象
		}
		// The name is set on every call, so a recycled row never keeps the previous item's name.
		holder.goodsName.setText(listData.get(position).get("value"));

		return convertView;
	}

	private class MyHolder {
		TextView goodsName;
		TextView minPrice;
		TextView setTiXing;//设置提醒
		TextView tvShanGouPrice;
		TextView maxPrice;//原价
		TextView tv_xianLiang;
		ImageView bigPic;
	}
}
