/*
 * Shows search suggestion or history strings, one TextView per item, styled from static flags on
 * ProductSearchActivity. In hot-key mode every row takes the plain style. Otherwise, in history
 * mode, only the row at selectedHistoryPosition is highlighted. The activity must refresh the
 * adapter after changing these flags.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.ProductSearchActivity;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;
import com.mobile.auth.R;

import java.util.ArrayList;

public class SearchSuggestAdapter extends BaseAdapter{

	private Context context;
	ViewHolder holder;
	private ArrayList<SearchAutoDataVo> items;
	
	public SearchSuggestAdapter(Context context, ArrayList<SearchAutoDataVo> items) {
		super();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.search_item, null);
			holder = new ViewHolder();
			holder.tvContent = (TextView)convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvContent.setText(items.get(position).getContent());

		// Hot-key mode takes priority, so no row is highlighted even when selectedHistoryPosition
		// matches.
		if (ProductSearchActivity.isHotKeySelected) {
			holder.tvContent.setTextColor(Color.parseColor("#313131"));
			holder.tvContent.setBackgroundResource(R.drawable.search_tv_bg);
		} else {
			if (ProductSearchActivity.isHistorySelected) {
				// The position is compared as an int; a value of 2 highlights the third row.
				if (position == ProductSearchActivity.selectedHistoryPosition) {
					holder.tvContent.setTextColor(Color.parseColor("#FFFFFF"));
					holder.tvContent.setBackgroundResource(R.drawable.history_org_tv_bg_2);
				} else {
					holder.tvContent.setTextColor(Color.parseColor("#313131"));
					holder.tvContent.setBackgroundResource(R.drawable.search_tv_bg);
				}
			} else {
				holder.tvContent.setTextColor(Color.parseColor("#313131"));
				holder.tvContent.setBackgroundResource(R.drawable.search_tv_bg);
			}
		}
		
		return convertView;
	}

	private class ViewHolder {
		TextView tvContent;

	}

}
