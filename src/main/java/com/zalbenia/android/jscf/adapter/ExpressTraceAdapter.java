/*
 * Shows tracking steps as a vertical timeline. Each row shows the accept station, with the remark
 * in full-width brackets when one exists, and the accept time. The first row gets its own status
 * icon and no line above it, and the last row has no line below it, so the connecting line stops
 * at both ends. Rows are reused through a holder stored in the view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.WuLiuListHttpResponse02;
import com.mobile.auth.R;

import java.util.LinkedList;

public class ExpressTraceAdapter extends BaseAdapter {
	private LinkedList<WuLiuListHttpResponse02> items;
	private Context context;
	
	public ExpressTraceAdapter(Context context,
			LinkedList<WuLiuListHttpResponse02> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the index-based getItemId, this returns the actual entry.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WuLiuViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.express_trace_item, null);
			holder = new WuLiuViewHolder();
			holder.stationText = (TextView) convertView
					.findViewById(R.id.tv_where);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.lineBelow = (TextView) convertView.findViewById(com.netease.demo.live.R.id.tv);
			holder.lineAbove = (TextView) convertView
					.findViewById(R.id.info_point);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.launch_screen_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (WuLiuViewHolder) convertView.getTag();
		}
		String remark = items.get(position).getRemark();
		// A null or empty remark shows the station alone; otherwise station S with remark R shows
		// as "S（R）".
		if(remark!=null&&!remark.equals("")){
			holder.stationText.setText(items.get(position).getAcceptStation() + "（"+ remark +"）");
		}else{
			holder.stationText.setText(items.get(position).getAcceptStation());
		}
		
		holder.timeText.setText(items.get(position).getAcceptTime());
		// 设置状态图标和上下线的显示隐藏
		if (position == 0) {
			// Every branch sets visibility and icon explicitly, so a recycled row never keeps its
			// old position's state.
			holder.lineAbove.setVisibility(View.INVISIBLE);
			holder.statusIcon.setBackgroundResource(R.drawable.ic_post_status3);
		} else {
			holder.lineAbove.setVisibility(View.VISIBLE);
			holder.statusIcon.setBackgroundResource(R.drawable.ic_post_status0);
		}
		// With a single item, position 0 is also the last, so both lines are hidden.
		if(position == items.size() - 1){
			holder.lineBelow.setVisibility(View.INVISIBLE);
		}else{
			holder.lineBelow.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class WuLiuViewHolder {
		TextView stationText;
		TextView timeText;
		TextView lineAbove;
		TextView lineBelow;
		ImageView statusIcon;
	}
}
