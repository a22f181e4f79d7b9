/*
 * Lists recharge records, each row showing its content, creation time and amount. getView turns
 * the record's seconds-based timestamp into a GMT+8 date string on every bind. Two helpers sit
 * alongside: a full-width to half-width character converter and a price formatter.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ReChargeDetialsVo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class RechargeDetialAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<ReChargeDetialsVo> listData;

	public RechargeDetialAdapter(Context context, ArrayList<ReChargeDetialsVo> input ){
		this.context = context;
		this.listData = input;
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
	
	/**
	 * Maps the ideographic space (12288) to an ASCII space, and shifts full-width characters 65281
	 * to 65374 down by 65248 to ASCII 33 to 126; for example, full-width '1' (65297) becomes '1'
	 * (49). Other characters pass through unchanged, and null input throws.
	 */
	public static String ToDBC(String input) {  
		  char[] c = input.toCharArray();  
		  for (int i = 0; i< c.length; i++) {  
		    if (c[i] == 12288) {    
		      c[i] = (char) 32;    
		      continue;  
		    }   
		    
		    if (c[i]> 65280&& c[i]< 65375)     
		       c[i] = (char) (c[i] - 65248);   
		  }  
		  return new String(c);  
		 }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_detial_item, null);
			mHolder = new MyHolder();
			mHolder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
			mHolder.tv_creatTime = (TextView) convertView.findViewById(R.id.tv_creatTime);
			mHolder.tv_useMoney = (TextView) convertView.findViewById(R.id.tv_useMoney);
			convertView.setTag(mHolder);
		}else{
			mHolder = (MyHolder) convertView.getTag();
		}
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// createTime holds seconds as a decimal string, and multiplying by 1000 gives
		// milliseconds, so 60 becomes 60000. A non-numeric value throws NumberFormatException.
		Long ln=Long.valueOf(listData.get(position).getCreateTime())*1000L;
		// 时间戳转换成时间  
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		String date = sdf.format(ln);
		
		mHolder.tv_top.setText(listData.get(position).getRechargeContent());
		mHolder.tv_creatTime.setText(date);
		// The amount text is shown as received, without going through formatPrice.
		mHolder.tv_useMoney.setText(listData.get(position).getAmonut());
		return convertView;
	}
	MyHolder mHolder;
	
	private class MyHolder{
		TextView tv_top;
		TextView tv_creatTime;
		TextView tv_useMoney;
	} 
	/**
	 * 对json中的金额为“0”时处理
	 */
	protected String formatPrice(String before) {
		// A "0" is replaced by "0.00" before parsing, and "1234.5" formats as "1,234.50".
		// Non-numeric input throws NumberFormatException.
		String string = before.equals("0") ? "0.00" : before;
		DecimalFormat format = new DecimalFormat("##,###,###,###,##0.00");
		return format.format(Double.valueOf(string));
	}

}
