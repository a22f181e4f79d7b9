/*
 * Adapts a list of award-history records for a ListView, with one row per record showing its open
 * time, ship name and type name. getView inflates a row only when no recycled view is offered and
 * keeps its child views in a holder stored as the view's tag, so later binds skip the findViewById
 * lookups.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.MoreAwardHistoryHttpResponse02;

import java.util.LinkedList;

public class AwardHistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor keeps the caller's list reference itself, so later changes to that list show
	 * on the next refresh of the adapter.
	 */
	private LinkedList<MoreAwardHistoryHttpResponse02> records;

	public AwardHistoryAdapter(Context context,
			LinkedList<MoreAwardHistoryHttpResponse02> records) {
		this.context = context;
		this.records = records;

	}

	@Override
	public int getCount() {

		return records.size();
	}

	@Override
	public Object getItem(int position) {

		return records.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AwardHistoryViewHolder holder = null;
		// A null convertView means nothing is recycled: inflate a row and cache its four text
		// views in a new holder; otherwise reuse the holder saved in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_award_history, null);
			holder = new AwardHistoryViewHolder();
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_award_history_time);
			holder.shipView = (TextView) convertView
					.findViewById(R.id.item_award_history_ship);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.item_award_history_type);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_award_history_content);
			convertView.setTag(holder);
		} else {
			holder = (AwardHistoryViewHolder) convertView.getTag();
		}
		MoreAwardHistoryHttpResponse02 record = records.get(position);
		holder.timeView.setText(formatOpenTime(record.getOpen_time()));
		holder.shipView.setText(record.getShip_name());
		holder.typeView.setText(record.getEnum_name());

		// Each bind switches the content view to software rendering.
		holder.contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		return convertView;
	}

	/**
	 * Returns the open time unchanged, so the row shows the string exactly as the record holds it.
	 */
	private String formatOpenTime(String openTime) {
		return openTime;
	}

	private class AwardHistoryViewHolder {
		TextView timeView, shipView, typeView, contentView;
	}
}
