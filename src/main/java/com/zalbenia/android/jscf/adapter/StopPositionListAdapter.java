/*
 * Feeds the stop-site list: each InitExpressSiteList entry becomes a row with its site name and a
 * green selected or unselected marker. Rows are inflated once and reused through a holder kept in
 * the view tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ExpressDeliveryAssistantActivity;
import com.zalbenia.android.jscf.response.InitExpressSiteList;

import java.util.ArrayList;

public class StopPositionListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InitExpressSiteList> listData;
	/**
	 * Holder of the row being bound, reassigned on each getView call.
	 */
	StopPositionListAdapter.MyHolder mHolder;
	/**
	 * The list is held by reference; the selection marker depends on
	 * ExpressDeliveryAssistantActivity.selectedExpressIndex.
	 */
	public StopPositionListAdapter (Context context,
			ArrayList<InitExpressSiteList> listData) {
		this.context = context;
		this.listData = listData;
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
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and view lookups happen only when no recycled view is passed in; a recycled
		// view brings its holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.stop_stie_position_item, null);
			mHolder = new MyHolder();
			mHolder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
			mHolder.tv_stopSiteName = (TextView) convertView.findViewById(R.id.tv_stopSiteName);
			mHolder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
			convertView.setTag(mHolder);
		} else {
			mHolder = (StopPositionListAdapter.MyHolder) convertView.getTag();
			
		}
		// A null site name shows as the text "null" because of the "" prefix.
		mHolder.tv_stopSiteName.setText(""+listData.get(position).getSiteName());
		// The static index is read on every bind, so a new selection appears after the adapter is
		// refreshed; both branches set a background so a recycled row never keeps an old marker.
		if(position == (ExpressDeliveryAssistantActivity.selectedExpressIndex)){
			mHolder.img_select.setBackgroundResource(R.drawable.green_select);
		}else{
			mHolder.img_select.setBackgroundResource(R.drawable.green_noselect);
		}
		return convertView;
	}
	private class MyHolder {
		LinearLayout ll_all;
		TextView  tv_stopSiteName;
		ImageView img_select;
	}
}
