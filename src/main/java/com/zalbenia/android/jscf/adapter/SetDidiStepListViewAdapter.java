/*
 * Shows a numbered list of steps, where each row is either a site entry (type "1") or an on/off
 * toggle. The toggle image follows openOOff, with 0 meaning off and any other value meaning on.
 * Clicks on either the toggle or the site area pass the row position to one listener, which must
 * be set through setOnOffBtnClickListener before the first click.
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
import com.zalbenia.android.jscf.response.LaunchDistributionHttpResponse2;

import java.util.LinkedList;

public class SetDidiStepListViewAdapter extends BaseAdapter {

	private Context context;

	private LinkedList<LaunchDistributionHttpResponse2> listData;

	public SetDidiStepListViewAdapter(Context context,
			LinkedList<LaunchDistributionHttpResponse2> listData) {
		this.context = context;
		this.listData = listData;

	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	MyHolder mHolder;

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.set_didi_step_item, null);
			mHolder = new MyHolder();

			mHolder.tv_index = (TextView) convertView
					.findViewById(R.id.tv_index);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_off_open = (TextView) convertView
					.findViewById(R.id.tv_off_open);
			mHolder.ll_site_item = (LinearLayout) convertView
					.findViewById(R.id.ll_site_item);
			mHolder.tv_site_name = (TextView) convertView
					.findViewById(R.id.tv_site_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		mHolder.tv_site_name.setText(listData.get(position).getSiteName());
		// Numbers start at 1, so position 0 shows "1、".
		mHolder.tv_index.setText((position + 1) + "、");
		mHolder.tv_name.setText(listData.get(position).getDesc());

		int openOOff = listData.get(position).getOpenOOff();
		String type = listData.get(position).getType();
		// A null type throws here. Type "1" shows the site area and hides the toggle, and every
		// other value does the reverse.
		if (type.equals("1")) {
			mHolder.tv_off_open.setVisibility(View.GONE);
			mHolder.ll_site_item.setVisibility(View.VISIBLE);
		} else {
			mHolder.tv_off_open.setVisibility(View.VISIBLE);
			mHolder.ll_site_item.setVisibility(View.GONE);
			if (type.equals("0")) {

			}
		}
		// The toggle image is set even when the toggle is hidden, so it is already right if a
		// recycled view switches type.
		if (openOOff == 0) {
			mHolder.tv_off_open.setBackgroundResource(R.drawable.off);
		} else {
			mHolder.tv_off_open.setBackgroundResource(R.drawable.on);
		}

		// Each bind installs fresh listeners that capture this bind's position, replacing those
		// left on a recycled view.
		mHolder.tv_off_open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onoffBtnClickListener.onffBtnClick(position);

			}
		});
		mHolder.ll_site_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onoffBtnClickListener.onffBtnClick(position);

			}
		});

		return convertView;
	}

	/**
	 * This stays null until setOnOffBtnClickListener runs, and a click before then throws a
	 * NullPointerException.
	 */
	OnOffBtnClickListener onoffBtnClickListener;

	public void setOnOffBtnClickListener(
			OnOffBtnClickListener onoffBtnClickListener) {
		this.onoffBtnClickListener = onoffBtnClickListener;
	}

	/**
	 * Both the toggle and the site area report through this one method, so the receiver has to use
	 * the row's type to tell them apart.
	 */
	public interface OnOffBtnClickListener {
		public void onffBtnClick(int position);
	}

	private class MyHolder {
		TextView tv_index, tv_name, tv_off_open, tv_site_name;
		LinearLayout ll_site_item;
	}

}
