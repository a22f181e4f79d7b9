/*
 * Lists points-history entries from ScoreDetialsVo, one row per entry showing its reason, its time
 * as yyyy-MM-dd HH:mm in GMT+8 and its score change. Rows are recycled through a holder kept in
 * the view tag. ToDBC is a standalone static helper that converts full-width characters to their
 * half-width forms.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ScoreDetialsVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * @description 积分明细列表
 */
public class ScoreDetialAdapter extends BaseAdapter {

	private Context context;
	MyHolder mHolder;
	// 列表数据
	private ArrayList<ScoreDetialsVo> listData;

	public ScoreDetialAdapter(Context context, ArrayList<ScoreDetialsVo> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int location) {
		return listData.get(location);
	}

	/**
	 * 全角字符转半角
	 */
	public static String ToDBC(String input) {
		// The ideographic space U+3000 becomes an ordinary space, and characters from U+FF01 to
		// U+FF5E move down by 65248 (0xFEE0) to their ASCII counterparts, e.g. full-width 'Ａ'
		// (U+FF21) becomes 'A' (U+0041); every other character is left as is.
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
				chars[i] -= 65248;
			}
		}
		return new String(chars);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(final int location, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.recharge_detial_item, null);
			mHolder = new MyHolder();
			mHolder.tv_top = (TextView) view.findViewById(R.id.tv_top);
			mHolder.tv_creatTime = (TextView) view.findViewById(R.id.tv_creatTime);
			mHolder.tv_useMoney = (TextView) view.findViewById(R.id.tv_useMoney);
			view.setTag(mHolder);
		} else {
			mHolder = (MyHolder) view.getTag();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// getTime is taken as whole seconds and multiplied by 1000 into milliseconds, so 1000
		// becomes 1,000,000 ms; the time zone is then fixed at GMT+8 rather than the device's own.
		Long createTime = Long.valueOf(listData.get(location).getTime())*1000;
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String createTime2 = sdf.format(createTime);
		mHolder.tv_top.setText(listData.get(location).getReason());
		mHolder.tv_creatTime.setText(createTime2);
		mHolder.tv_useMoney.setText(listData.get(location).getScoreChange());
		return view;
	}


	private class MyHolder {
		TextView tv_top,tv_creatTime,tv_useMoney;
	}

}
