/*
 * Binds keyword strings to single-text rows, keeping each row's TextView in a holder stored as the
 * view tag. The highlight comes from two static fields of ProductSearchActivity, read on every
 * getView call. Rows already on screen therefore only change after the list is bound again, for
 * example after notifyDataSetChanged.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ProductSearchActivity;

import java.util.ArrayList;

/**
 * Adapter for search keyword chips. When a hot search is selected, it highlights the row at
 * ProductSearchActivity.selectedHotKeyPosition.
 */
public class ProductSearchAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<String> listData;
	MyHolder mHolder;
	
	public ProductSearchAdapter(Context context, ArrayList<String> listData) {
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.history_search_item, null);
			mHolder = new MyHolder();
			mHolder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(mHolder);
		}else {
			mHolder = (MyHolder) convertView.getTag();
		}
		mHolder.text.setText(listData.get(position).toString());
		// Text colour and background are set in every branch so a recycled row never keeps the
		// highlight of the position it showed before; with no hot key selected every row gets the
		// plain style.
		if(!ProductSearchActivity.isHotKeySelected){
			mHolder.text.setTextColor(Color.parseColor("#313131"));
			mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);
		}else{
			if(position==ProductSearchActivity.selectedHotKeyPosition){
				mHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
				mHolder.text.setBackgroundResource(R.drawable.registe_bg);
			}else{
				mHolder.text.setTextColor(Color.parseColor("#313131"));
				mHolder.text.setBackgroundResource(R.drawable.shap_white_grey_recharge_btn);
			}
		}
		return convertView;
	}
	private class MyHolder {
		TextView text;
	}
}
