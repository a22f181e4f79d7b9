/*
 * Renders an order's status history as a vertical list. Each row shows the state name, time and an
 * optional memo, plus two marker TextViews and an icon whose visibility and image depend on
 * whether the row is first or last. Rows are recycled through a holder in the view tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.DaiGouOrderDetailHttpResponse02;

import java.util.LinkedList;

public class DaiGouInfoListAdapter extends BaseAdapter{
	
	private Context context;
	
	private LinkedList<DaiGouOrderDetailHttpResponse02> listData;
	
	public DaiGouInfoListAdapter(Context context,LinkedList<DaiGouOrderDetailHttpResponse02> listData) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dai_gou_info_list_item_layout, null);
			vh = new MyHolder();
			vh.des = (TextView)convertView.findViewById(R.id.des);
			vh.time = (TextView)convertView.findViewById(R.id.time);
			vh.remark = (TextView)convertView.findViewById(R.id.remark);
			vh.tv = (TextView)convertView.findViewById(R.id.tv);
			vh.tv00 = (TextView)convertView.findViewById(R.id.tv00);
			vh.img = (ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(vh);
		}else{
			vh = (MyHolder)convertView.getTag();
		}
		
		// Only the first row hides tv00. The icon set here is always overwritten by the next
		// check, which alone decides it.
		if(position == 0){
			vh.tv00.setVisibility(View.INVISIBLE);
			vh.img.setBackgroundResource(R.drawable.icon_0188);
		}else{
			vh.tv00.setVisibility(View.VISIBLE);
			vh.img.setBackgroundResource(R.drawable.icon_0189);
		}
		// The final icon is icon_0189 on the last row and icon_0188 on every other row. For a
		// three-row list: row 0 gets 0188, row 1 gets 0189 then 0188, and row 2 gets 0189. A
		// single-row list hides both tv and tv00 and ends with 0189.
		if(position == listData.size()-1){
			vh.tv.setVisibility(View.INVISIBLE);
			vh.img.setBackgroundResource(R.drawable.icon_0189);
		}else{
			vh.tv.setVisibility(View.VISIBLE);
			vh.img.setBackgroundResource(R.drawable.icon_0188);
		}
		
		String remark = listData.get(position).getMemo();
		vh.des.setText(listData.get(position).getStateName());
		// A null memo shows as empty text, so a recycled row's old memo is not left in place.
		if(remark != null){
			vh.remark.setText(remark);
		}else{
			vh.remark.setText("");
		}
		vh.time.setText(listData.get(position).getCreateTime());
		return convertView;
	}

	private class MyHolder{
		TextView des,time,remark,tv,tv00;
		ImageView img;
	}
}
