/*
 * Binds a list of string maps to grid cells. Each cell shows the map's "text" value and an image
 * that Picasso loads, from the map's "image" value, into a circular image view. Cells are inflated
 * once and then recycled, with a holder kept in the view's tag so later binds skip the
 * findViewById lookups.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class MyGridViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Reassigned on every getView call before use, so it only ever refers to the holder of the
	 * cell being bound.
	 */
	MyHolder mHolder;
	private ArrayList<HashMap<String, String>> listData; 
	
	public MyGridViewAdapter(Context context,ArrayList<HashMap<String, String>> listData) {
		this.context=context;
		this.listData=listData;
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_page_menu_item, null);
			mHolder = new MyHolder();
			mHolder.text = (TextView) convertView.findViewById(R.id.text);
			mHolder.image=(CircleImageView) convertView.findViewById(R.id.image);
			convertView.setTag(mHolder);
		}else {
			mHolder=(MyHolder) convertView.getTag();
		}
		
			mHolder.text.setText(listData.get(position).get("text"));
			// Picasso loads asynchronously into the recycled view and replaces any earlier request
			// for that view; the default image covers both the wait and a failed load.
			Picasso.with(context)
            .load(listData.get(position).get("image"))
            .placeholder(R.drawable.default_bg_img)//加载默认的图片
            .error(R.drawable.default_bg_img)//错误时图片
            .into(mHolder.image);
		

		return convertView;
	}

	private class MyHolder {
		TextView text;
		CircleImageView image;
	}

}
