/*
 * Binds distribution-record entries to list rows showing creation time, order message, title and
 * record info. Rows are recycled through a holder kept in the view tag. The order message's text
 * color is chosen from the record's order state on every bind.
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
import com.zalbenia.android.jscf.response.DistributionRecordHttpResponse1;

import java.util.LinkedList;

public class DIDIRecordAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Shared across calls and reassigned by each getView, so it only holds the row currently being
	 * bound.
	 */
	MyHolder mHolder;
	private LinkedList<DistributionRecordHttpResponse1> listData;
	
	public DIDIRecordAdapter(Context context,
			LinkedList<DistributionRecordHttpResponse1> listData) {
		super();
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.didi_record_list_item, null);
			mHolder = new MyHolder();
			// These lookups run once per inflated row; recycled rows reuse the same references
			// through the tag.
			mHolder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
			mHolder.tv_orderMsg = (TextView) convertView.findViewById(R.id.tv_orderMsg);
			mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			mHolder.tv_recordInfo = (TextView) convertView.findViewById(R.id.tv_recordInfo);
			convertView.setTag(mHolder);
		} else{
			mHolder = (MyHolder) convertView.getTag();
		}

		mHolder.tv_createtime.setText(listData.get(position).getCreatetime());
		mHolder.tv_orderMsg.setText(listData.get(position).getOrderMsg());
		mHolder.tv_title.setText(listData.get(position).getTitle());
		mHolder.tv_recordInfo.setText(listData.get(position).getRecordInfo());
		
		// States "3" and "4" each get their own color, and any other value gets a default. A color
		// is set in every branch, so a recycled row never keeps the previous record's color. The
		// comparison is exact, so "03" falls to the default.
		String orderState = listData.get(position).getOrderState();
		if(orderState.equals("3")){
			mHolder.tv_orderMsg.setTextColor(Color.parseColor("#ff4e00"));
		}else if (orderState.equals("4")) {
			mHolder.tv_orderMsg.setTextColor(Color.parseColor("#01b383"));
		}else{
			mHolder.tv_orderMsg.setTextColor(Color.parseColor("#323232"));
		}
		return convertView;
	}

	private class MyHolder{
		TextView tv_createtime,tv_orderMsg,tv_title,tv_recordInfo;
	}
}
