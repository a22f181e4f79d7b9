/*
 * Shows each string of a list as one inflated text row.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.demo.live.R;

import java.util.List;

//string 字符串适配器
public class StringListAdapter extends BaseAdapter {

	Context context;
	List<String> items;

	public StringListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call and convertView is never reused, so each call costs one
	 * inflation and one view lookup.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemView = null;
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.adapter_text_item, null);

		itemView = (TextView) view.findViewById(R.id.tv);

		itemView.setText(items.get(position));

		return view;
	}

}
