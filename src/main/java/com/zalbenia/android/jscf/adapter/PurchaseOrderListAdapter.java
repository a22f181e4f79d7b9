/*
 * Binds a list of purchased goods to a list view, one row per item showing the goods name and an
 * "x"-prefixed quantity. getView inflates the row layout only when no recycled view is passed in.
 * It caches the two text views in a holder kept as the view's tag, so later binds only reset the
 * text.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.PurGoodsList;

import java.util.ArrayList;

/**
 * 购买商品列表适配器
 */
public class PurchaseOrderListAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Kept by reference, so edits to the caller's list appear once the adapter is notified.
	 */
	private ArrayList<PurGoodsList> listData;
	
	public PurchaseOrderListAdapter(Context context,ArrayList<PurGoodsList> input){
		this.context=context;
		this.listData=input;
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
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.purchase_order_item, null);
			mHolder=new MyHolder();
			mHolder.tv_goodsName=(TextView) convertView.findViewById(R.id.tv_goodsName);
			mHolder.tv_goodsNum=(TextView) convertView.findViewById(R.id.tv_goodsNum);
			convertView.setTag(mHolder);
			
		}else{
			mHolder=(MyHolder) convertView.getTag();
		}
		
		// Concatenating with "" shows a null name as the text "null" instead of throwing.
		mHolder.tv_goodsName.setText(""+listData.get(position).getGoodsName());
		// A quantity of 3 displays as "x3".
		mHolder.tv_goodsNum.setText("x"+listData.get(position).getNums());
		
		return convertView;
	}
	
	MyHolder mHolder;
	private class MyHolder{
		TextView tv_goodsName;//产品名称
		TextView tv_goodsNum;//产品数量
	} 
}
