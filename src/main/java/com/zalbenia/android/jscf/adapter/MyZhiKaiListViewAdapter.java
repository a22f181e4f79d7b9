/*
 * Fills a list of award records, reusing each inflated row through a holder kept in its tag. Every
 * row shows the open time, code, name and state text, and is recoloured on each bind: faded when
 * the state is 过期 (expired), full colour otherwise.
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
import com.zalbenia.android.jscf.response.MyZhiKaiAwardHttpResponse02;

import java.util.LinkedList;

public class MyZhiKaiListViewAdapter extends BaseAdapter {

	private Context context;
	private LinkedList<MyZhiKaiAwardHttpResponse02> listData;

	/**
	 * Caches the row's five text views so recycled rows skip findViewById.
	 */
	private class MyHolder {
		TextView tv01, tv02, tv03, tv04, tv05;
	}

	public MyZhiKaiListViewAdapter(Context context,
			LinkedList<MyZhiKaiAwardHttpResponse02> listData) {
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
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holer;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_zhi_kai_award_list_item, null);
			holer = new MyHolder();
			holer.tv01 = (TextView) convertView.findViewById(R.id.tv01);
			holer.tv02 = (TextView) convertView.findViewById(R.id.tv02);
			holer.tv03 = (TextView) convertView.findViewById(R.id.tv03);
			holer.tv04 = (TextView) convertView.findViewById(R.id.tv04);
			holer.tv05 = (TextView) convertView.findViewById(R.id.tv05);
			convertView.setTag(holer);
		} else {
			holer = (MyHolder) convertView.getTag();
		}
		MyZhiKaiAwardHttpResponse02 mMyZhiKaiAwardHttpResponse02 = listData
				.get(position);
		holer.tv01.setText(changeDate(mMyZhiKaiAwardHttpResponse02
				.getOpen_time()));
		holer.tv02.setText(mMyZhiKaiAwardHttpResponse02.getSn_code());
		holer.tv03.setText(mMyZhiKaiAwardHttpResponse02.getEnum_name());
		// tv04 gets only a software layer type here and no text, so its content comes from the
		// layout.
		holer.tv04.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		String state = mMyZhiKaiAwardHttpResponse02.getState();
		holer.tv05.setText(state);
		// state must not be null. The exact text 过期 picks the faded palette and any other text the
		// full one, so a recycled row never keeps its previous colours. In Color.parseColor's
		// #AARRGGBB form the 66 prefix adds an alpha of 0x66, about 40% opacity over the same
		// colours.
		if (state.equals("过期")) {
			holer.tv01.setTextColor(Color.parseColor("#66533A1B"));
			holer.tv02.setTextColor(Color.parseColor("#66533A1B"));
			holer.tv03.setTextColor(Color.parseColor("#66E30200"));
			holer.tv05.setTextColor(Color.parseColor("#66533A1B"));
		} else {
			holer.tv01.setTextColor(Color.parseColor("#533A1B"));
			holer.tv02.setTextColor(Color.parseColor("#533A1B"));
			holer.tv03.setTextColor(Color.parseColor("#E30200"));
			holer.tv05.setTextColor(Color.parseColor("#533A1B"));
		}

		return convertView;
	}

	/**
	 * Returns its argument unchanged, so tv01 shows the open time exactly as received.
	 */
	private String changeDate(String o) {
		return o;
	}
}
