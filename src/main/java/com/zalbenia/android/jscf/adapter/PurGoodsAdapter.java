/*
 * Lists purchased goods as rows of name and quantity, inflating each row layout once and reusing
 * it through a view holder stored in the row's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.PurGoodsList;
import com.netease.demo.live.R;

import java.util.ArrayList;

public class PurGoodsAdapter extends BaseAdapter{
	
	private ArrayList<PurGoodsList> goodsList;
	private Context context;
	
	public PurGoodsAdapter(Context context, ArrayList<PurGoodsList> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.item_main_infragme_purchased_goods_list, null);
			holder = new PurGoodsViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.numsView = (TextView) view.findViewById(R.id.tv_nums);
		
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (PurGoodsViewHolder) view.getTag();
		}
		
		// The empty-string prefix renders a null name as the text "null" rather than throwing.
		holder.nameView.setText(""+goodsList.get(position).getGoodsName());
		// The quantity is prefixed with x, so nums 3 shows as "x3".
		holder.numsView.setText("x"+goodsList.get(position).getNums());
				
		return view;
	}
	
	PurGoodsViewHolder holder;
	
	/**
	 * Caches the two text views found at inflation, so recycled rows skip findViewById.
	 */
	private class PurGoodsViewHolder{
		
		TextView nameView, numsView;
		
	}

}
