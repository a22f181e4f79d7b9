/*
 * Grid adapter over a list of maps, each giving a label under the key "text" and an image address
 * under "image". getView inflates a cell once, keeps its label and image view in a holder stored
 * as the tag, and on each bind sets the label and starts a Picasso load with the default image as
 * both placeholder and error picture.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.view.MyImageView02;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class SecondClassfyGridViewAdapter extends BaseAdapter {
	MyHolder mHolder;
	private Context context;
	private ArrayList<HashMap<String, Object>> listData;

	public SecondClassfyGridViewAdapter(Context context,
			ArrayList<HashMap<String, Object>> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int i) {
		return listData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.second_classfy_gird_menu_item, null);

			mHolder = new MyHolder();
			mHolder.text = (TextView) convertView.findViewById(R.id.text);
			mHolder.imageaaa = (MyImageView02) convertView.findViewById(R.id.imageaaa);

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		// Concatenating with an empty string turns a missing key into the text "null" instead of
		// throwing.
		mHolder.text.setText(listData.get(position).get("text") + "");

		// The image value must be present, since toString is called on it; an empty one is passed
		// to Picasso as a fixed string instead, with the same placeholder and error image.
		if (listData.get(position).get("image").toString().isEmpty()) {
			Picasso.with(context)
			.load("1234")
			.placeholder(R.drawable.default_bg_img)
			.error(R.drawable.default_bg_img).into(mHolder.imageaaa);
		}else {
			Picasso.with(context)
			.load(listData.get(position).get("image") + "")
			.placeholder(R.drawable.default_bg_img)
			.error(R.drawable.default_bg_img).into(mHolder.imageaaa);
			
		}

		return convertView;
	}

	@SuppressWarnings("unused")
	private class MyHolder {
		public TextView text;
		MyImageView02 imageaaa;
	}
}
