/*
 * Binds order-item goods entries to rows, one per entry with its name and quantity. It uses the
 * no_line variant of the goods row layout. Views are recycled through a holder in the tag, and
 * getItem returns the entry itself.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.DaiGouOrderItemHttpResponse03;

import java.util.LinkedList;

public class DaiGouItemGoodsListAdapter extends BaseAdapter{
	
	private Context context;
	
	private LinkedList<DaiGouOrderItemHttpResponse03> listData;
	
	public DaiGouItemGoodsListAdapter(Context context,LinkedList<DaiGouOrderItemHttpResponse03> listData) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.dai_gou_goods_list_item_layout_no_line, null);
			vh = new MyHolder();
			vh.goodsName = (TextView)convertView.findViewById(R.id.goodsName);
			vh.goodsNum = (TextView)convertView.findViewById(R.id.goodsNum);
			convertView.setTag(vh);
		}else{
			vh = (MyHolder)convertView.getTag();
		}
		vh.goodsName.setText(listData.get(position).getGoods_name());
		// Only the exact string "0" empties the count; any other value, such as "2", shows as
		// "×2". Setting empty text matters because the row may be recycled from one that showed a
		// count.
		if(!listData.get(position).getNums().equals("0")){
			vh.goodsNum.setText("×"+listData.get(position).getNums());
		}else{
			vh.goodsNum.setText("");
		}
		return convertView;
	}

	private class MyHolder{
		TextView goodsName,goodsNum;
	}
}
