/*
 * Adapter that always shows a single row: it inflates the grid-item layout once, keeps its views
 * in a holder stored as the view tag, and on every bind writes the first element's goods name,
 * with a fixed prefix, into the category label. The position is ignored, so every lookup reads
 * element 0.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ScoreGoodsListVo;
import com.zalbenia.android.jscf.view.MyGridView;

import java.util.ArrayList;

public class ScoreSecondListAdapter extends BaseAdapter {
	MyHolder mHolder;
	private Context context;
	private ArrayList<ScoreGoodsListVo> listData;

	public ScoreSecondListAdapter(Context context,
			ArrayList<ScoreGoodsListVo> listData) {
		this.context = context;
		this.listData = listData;
	}

	/**
	 * The row count is fixed at one however many elements listData holds, so listData needs at
	 * least one element, or the get(0) in getView fails.
	 */
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.second_score_grid_item, null);
			mHolder = new MyHolder();
			mHolder.myGridView = (MyGridView) convertView
					.findViewById(R.id.myGridView);
			mHolder.tvClassfyName = (TextView) convertView
					.findViewById(R.id.tvClassfyName);
			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups on later binds.
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		mHolder.tvClassfyName.setText("111" + listData.get(0).getGoodsName());
		return convertView;
	}

	private class MyHolder {
		MyGridView myGridView;
		LinearLayout seeMore;
		TextView tvClassfyName;
	}
}
