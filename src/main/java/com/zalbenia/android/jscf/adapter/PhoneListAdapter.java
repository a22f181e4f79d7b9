/*
 * Lists the phone numbers of ReChargeBarphoneListVo items, one text row each. A row is inflated
 * from adapter_text_item only when no recycled view is offered. A reused row just gets its tv text
 * replaced with the item's phone.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ReChargeBarphoneListVo;

import java.util.List;

// 充值历史号码适配器
public class PhoneListAdapter extends BaseAdapter {

	private Context context;
	private List<ReChargeBarphoneListVo> items;

	public PhoneListAdapter(Context context, List<ReChargeBarphoneListVo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list is used as passed, so a null list fails here on the first count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation; only their text is rewritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, null);
		}
		TextView phoneText = (TextView) convertView.findViewById(R.id.tv);
		phoneText.setText(items.get(position).getPhone());
		return convertView;
	}

}
