/*
 * Fills grid cells for stop sites held as string-keyed maps, showing name, address, up to three
 * state labels, a usable or greyed style, a selection icon and a logo. The state labels come from
 * splitting a comma-separated activeState value. The selected cell is taken from the static
 * SetStopSiteActivity_backup.mPosition, where -1 means the map's isDefault flag decides instead.
 * Logos load through Picasso, and the default image is set directly when there is none.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.SetStopSiteActivity_backup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectStopLocationGridViewAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<HashMap<String, Object>> listData;

	public SelectStopLocationGridViewAdapter(Context context,
			ArrayList<HashMap<String, Object>> map) {
		super();
		this.context = context;
		this.listData = map;
		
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

	/**
	 * Shared across calls and reassigned on each bind, so it only refers to the cell currently
	 * being filled.
	 */
	MyHolder mHolder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.stop_location_menu_item, null);
			mHolder = new MyHolder();
			mHolder.siteName = (TextView) convertView.findViewById(R.id.siteName);
			mHolder.siteDesc = (TextView) convertView.findViewById(R.id.siteDesc);
			mHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
			mHolder.img_selected = (ImageView) convertView.findViewById(R.id.img_selected);
			mHolder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
			mHolder.tv_02 = (TextView) convertView.findViewById(R.id.tv_02);
			mHolder.tv_03 = (TextView) convertView.findViewById(R.id.tv_03);

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		// Values are concatenated onto "" so any map value becomes text, and a missing key shows
		// as "null".
		mHolder.siteName.setText("" + listData.get(position).get("siteName"));
		mHolder.siteDesc.setText("" + listData.get(position).get("siteAddr"));

		if (listData.get(position).get("activeState") != null) {
			String stateStr = "" + listData.get(position).get("activeState");

			if (!stateStr.isEmpty()) {
				// All labels are hidden first, so a recycled cell shows only the labels filled here.
				mHolder.tv_01.setVisibility(View.INVISIBLE);
				mHolder.tv_02.setVisibility(View.INVISIBLE);
				mHolder.tv_03.setVisibility(View.INVISIBLE);
				// Without a comma the whole value goes in the first label. Otherwise a two-part
				// split fills two labels and three or more parts fill all three, so "a,b,c,d"
				// shows a, b and c and drops d.
				if (stateStr.indexOf(",") == -1) {
					mHolder.tv_01.setVisibility(View.VISIBLE);
					mHolder.tv_01.setText("" + stateStr);
				} else {
					String[] stateList = stateStr.split(",");
					if (stateList.length == 2) {
						mHolder.tv_01.setVisibility(View.VISIBLE);
						mHolder.tv_01.setText("" + stateList[0]);
						mHolder.tv_02.setVisibility(View.VISIBLE);
						mHolder.tv_02.setText("" + stateList[1]);

					} else if (stateList.length >= 3) {
						mHolder.tv_01.setVisibility(View.VISIBLE);
						mHolder.tv_01.setText("" + stateList[0]);
						mHolder.tv_02.setVisibility(View.VISIBLE);
						mHolder.tv_02.setText("" + stateList[1]);
						mHolder.tv_03.setVisibility(View.VISIBLE);
						mHolder.tv_03.setText("" + stateList[2]);
						
					}
				}

			} else {
				// An empty state value, like a missing one below, leaves all three labels hidden.
				mHolder.tv_01.setVisibility(View.INVISIBLE);
				mHolder.tv_02.setVisibility(View.INVISIBLE);
				mHolder.tv_03.setVisibility(View.INVISIBLE);
			}

		} else {
			mHolder.tv_01.setVisibility(View.INVISIBLE);
			mHolder.tv_02.setVisibility(View.INVISIBLE);
			mHolder.tv_03.setVisibility(View.INVISIBLE);
		}
		//是否可用
		if (listData.get(position).get("isUsable") != null && listData.get(position).get("isUsable").equals("1")) {
			// The map value is compared with equals("1"), so only a String "1" counts as usable;
			// an Integer 1 would not be equal to it.
			mHolder.img_selected.setVisibility(View.VISIBLE);
			mHolder.siteName.setTextColor(Color.parseColor("#323232"));
			mHolder.siteDesc.setTextColor(Color.parseColor("#808080"));
		} else {
			mHolder.img_selected.setVisibility(View.INVISIBLE);
			mHolder.siteName.setTextColor(Color.parseColor("#aaaaaa"));
			mHolder.siteDesc.setTextColor(Color.parseColor("#aaaaaa"));
		}
		
		// While mPosition is -1, the cell marked as default gets the selected icon. After a pick,
		// only the cell whose index equals mPosition does, whatever its default flag.
		if (SetStopSiteActivity_backup.mPosition==-1) {
			if(listData.get(position).get("isDefault")!=null && listData.get(position).get("isDefault").equals("1")){
        		mHolder.img_selected.setBackgroundResource(R.drawable.icon_0036);
        	}else{
        		mHolder.img_selected.setBackgroundResource(R.drawable.icon_0037);
        	}
        }else{
        	if (position==SetStopSiteActivity_backup.mPosition) {
             	mHolder.img_selected.setBackgroundResource(R.drawable.icon_0036);
    		} else {
    			mHolder.img_selected.setBackgroundResource(R.drawable.icon_0037);
    		}
        }
		// The != "" test compares references; the length check is what actually rejects empty
		// text. Without a logo the default image is shown.
		if (listData.get(position).get("logo") != null  
				&& listData.get(position).get("logo")!=""  
				&& listData.get(position).get("logo").toString().length() != 0) {
			
			// The image is resized to 200 by 150, and the same icon serves as both placeholder and
			// error image.
			Picasso.with(context).load("" + listData.get(position).get("logo")).resize(200, 150).placeholder(R.drawable.icon_0163).error(R.drawable.icon_0163).into(mHolder.logo);
		} else {
			// Cancelling any pending load for this recycled ImageView keeps an earlier request
			// from replacing the default image set next.
			Picasso.with(context).cancelRequest(mHolder.logo);
			mHolder.logo.setImageResource(R.drawable.icon_0163);
		}

		return convertView;
	}

	/**
	 * Holds one cell's views and is cached in the view tag.
	 */
	private class MyHolder {
		TextView siteName, siteDesc;
		ImageView logo, img_selected;
		TextView tv_01, tv_02, tv_03;
	}

	
}
