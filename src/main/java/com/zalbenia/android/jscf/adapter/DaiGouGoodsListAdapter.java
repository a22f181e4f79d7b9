/*
 * Lists the goods of an order detail, one row per entry with its name and quantity. Views are
 * recycled through a holder in the tag, and getItem returns the entry itself.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.DaiGouOrderDetailHttpResponse03;

import java.util.LinkedList;

public class DaiGouGoodsListAdapter extends BaseAdapter{
	
	private Context context;
	
	private LinkedList<DaiGouOrderDetailHttpResponse03> listData;
	
	public DaiGouGoodsListAdapter(Context context,LinkedList<DaiGouOrderDetailHttpResponse03> listData) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.dai_gou_goods_list_item_layout, null);
			vh = new MyHolder();
			vh.goodsName = (TextView)convertView.findViewById(R.id.goodsName);
			vh.goodsNum = (TextView)convertView.findViewById(R.id.goodsNum);
			convertView.setTag(vh);
		}else{
			vh = (MyHolder)convertView.getTag();
		}
		vh.goodsName.setText(listData.get(position).getGoodsName());
		// A count of "0" blanks the quantity cell; any other string is shown after a "×" sign, so
		// "3" becomes "×3". The blank branch also clears text left behind by a recycled row. The
		// check compares strings, so "00" is still shown.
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
