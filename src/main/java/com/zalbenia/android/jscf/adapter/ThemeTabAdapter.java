/*
 * Shows one tab label per map in items, taking its "text" entry, and reuses rows through a holder
 * kept in the view tag. The label at CharacteristicThemePavilionActivity's static selectedPosition
 * gets the highlight color, and all others get the default color.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.CharacteristicThemePavilionActivity;
import com.mobile.auth.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeTabAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> items;
	private Context context;
	/**
	 * Reassigned on every getView call; it only carries the current row's label between the
	 * branches.
	 */
	ThemeViewHolder holder;

	public ThemeTabAdapter(Context context,
                           ArrayList<HashMap<String, String>> items) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_theme_tab, null);
			holder = new ThemeViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ThemeViewHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position).get("text"));
		// The static selection is read at bind time, so after it changes the list must be redrawn
		// for the colors to move.
		if(position == CharacteristicThemePavilionActivity.selectedPosition){
			holder.label.setTextColor(Color.parseColor("#FE4E02"));
		}else{
			holder.label.setTextColor(Color.parseColor("#313131"));
		}

		return convertView;
	}

	private class ThemeViewHolder {
		TextView label;
	}
}
