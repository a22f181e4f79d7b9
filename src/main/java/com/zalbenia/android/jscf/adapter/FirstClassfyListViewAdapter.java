/*
 * Fills a category list where the row at HomeActivityClassifyFragment.mPosition is drawn
 * highlighted in white and orange and the others in grey. Each item is a map whose "name" entry
 * must be a String.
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
import com.zalbenia.android.jscf.fragment.HomeActivityClassifyFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class FirstClassfyListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> strings;
	/**
	 * Static, so shared by every instance; getView overwrites it with the position it last bound.
	 */
	public static int mPosition;

	public FirstClassfyListViewAdapter(Context context,
			ArrayList<HashMap<String, Object>> strings) {
		this.context = context;
		this.strings = strings;
	}

	@Override
	public int getCount() {
		return strings.size();
	}

	@Override
	public Object getItem(int position) {
		return strings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is never reused, so no colour
		// state carries over between rows.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.first_classfy_listview_item, null);
		TextView classfy_name = (TextView) convertView
				.findViewById(R.id.tvClassfyName);
		TextView tv01 = (TextView) convertView.findViewById(R.id.tv01);
		TextView tv02 = (TextView) convertView.findViewById(R.id.tv02);
		mPosition = position;
		classfy_name.setText((String) strings.get(position).get("name"));

		// The highlighted index is read from the fragment's static field, so a change shows only
		// once the list is redrawn, e.g. after notifyDataSetChanged.
		int pos = HomeActivityClassifyFragment.mPosition;
		 if (position == pos) {
			convertView.setBackgroundColor(0xffffffff);
			tv01.setBackgroundColor(Color.parseColor("#ff4e00"));
			classfy_name.setTextColor(Color.parseColor("#ff4e00"));
			 classfy_name.setBackgroundColor(Color.parseColor("#fafafa"));
			tv02.setBackgroundColor(Color.parseColor("#fafafa"));

		} else {
			convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
			tv01.setBackgroundColor(Color.parseColor("#eeeeee"));
			classfy_name.setTextColor(Color.parseColor("#808080"));
			 classfy_name.setBackgroundColor(Color.parseColor("#eeeeee"));
			 tv02.setBackgroundColor(Color.parseColor("#cdcdcd"));
		}
		return convertView;
	}
}
