/*
 * Binds a LinkedList of purchase-history records to four-column list rows. getView inflates the
 * row layout once, caches its four TextViews in a holder stored as the view's tag, and on reuse
 * takes the holder back from the tag. It then fills the cells from the record at that position.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.Double11HttpResponse04;

import java.util.LinkedList;

public class DEHistoryAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Holds the row bound most recently. Each getView call reassigns it, so it is only valid
	 * during that call.
	 */
	MyHolder mHolder;
	private LinkedList<Double11HttpResponse04> listDouble11HttpResponse04;
	
	
	public DEHistoryAdapter(Context context, LinkedList<Double11HttpResponse04> listDouble11HttpResponse04) {
		super();
		this.context = context;
		this.listDouble11HttpResponse04 = listDouble11HttpResponse04;
	}

	@Override
	public int getCount() {
		return listDouble11HttpResponse04.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.de_history_item, null);
			mHolder = new MyHolder();
			mHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			mHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			mHolder.tv3=(TextView) convertView.findViewById(R.id.tv3);
			mHolder.tv4=(TextView) convertView.findViewById(R.id.tv4);
			convertView.setTag(mHolder);
		} else{
			mHolder = (MyHolder) convertView.getTag();
		}
		
		// Every space in the purchase time becomes a line break, so "a b" shows as two lines in
		// the first column.
		mHolder.tv1.setText(listDouble11HttpResponse04.get(position).getPurTime().replace(" ","\n"));
		mHolder.tv2.setText(listDouble11HttpResponse04.get(position).getGoodsName());
		mHolder.tv3.setText(listDouble11HttpResponse04.get(position).getNum());
		mHolder.tv4.setText(listDouble11HttpResponse04.get(position).getPurRecord());
		
		return convertView;
	}

	private class MyHolder{
		TextView tv1,tv2,tv3,tv4;
	}

}
