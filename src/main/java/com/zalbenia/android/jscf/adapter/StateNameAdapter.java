/*
 * Shows a list of maps as single-line rows, putting each map's "stateName" value into one
 * TextView. getItem returns the whole map, so callers can read other keys of the chosen row.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 状态名称 适配器 <br>
 * 
 *
 */
public class StateNameAdapter extends BaseAdapter {

	/**
	 * Shared holder field that is reassigned on every getView call, so it only refers to the row
	 * currently being bound.
	 */
	StateNameViewHolder holder;
	private ArrayList<HashMap<String, String>> items;
	private Context context;

	public StateNameAdapter(Context context, ArrayList<HashMap<String, String>> items) {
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
			// The row layout is inflated only for new rows, and recycled rows reuse the holder
			// stored in their tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.account_balance_state_item, null);
			holder = new StateNameViewHolder();	
			
			holder.stateView = (TextView) convertView.findViewById(R.id.state_name);				
			convertView.setTag(holder);
		} else {
			holder = (StateNameViewHolder) convertView.getTag();
		}		
				
		// A map without a "stateName" key yields null, which TextView displays as empty text.
		holder.stateView.setText(items.get(position).get("stateName"));		
		return convertView;
	}
	
	/****
	 * item ViewHolder
	 *
	 */
	private class StateNameViewHolder {		
		TextView stateView;	
		
	}

}
