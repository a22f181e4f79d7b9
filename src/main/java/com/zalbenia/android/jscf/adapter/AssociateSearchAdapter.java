/*
 * Feeds a list view one row per search suggestion, each row a single text view showing that
 * entry's getMindKey value. A row is inflated only when the list has none to recycle, and its text
 * view is cached in a holder stored as the row's tag, so recycled rows skip the lookup.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalbenia.android.jscf.R;

import com.zalbenia.android.jscf.response.AssociateSearchListVo;

import java.util.ArrayList;

public class AssociateSearchAdapter extends BaseAdapter {
	private ArrayList<AssociateSearchListVo> items;
	private Context context;
	/**
	 * Reassigned on every getView call, so it holds only the row being bound.
	 */
	AssociateViewHolder holder;

	public AssociateSearchAdapter(Context context,
			ArrayList<AssociateSearchListVo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_associate_search, null);
			holder = new AssociateViewHolder();
			holder.keywordText = (TextView) convertView.findViewById(R.id.tvKeyword);
			convertView.setTag(holder);
		} else {
			holder = (AssociateViewHolder) convertView.getTag();
		}
		// Runs for both fresh and recycled rows, so a reused row always gets the text of its new
		// position.
		holder.keywordText.setText(items.get(position).getMindKey());
		return convertView;
	}

	private class AssociateViewHolder {
		TextView keywordText;
	}
}
