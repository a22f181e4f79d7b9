/*
 * Renders coupon rows, each from a MyOilTicketDetialsVo, and picks the styling of every row from
 * one status string given to the constructor. getView recycles row views through a tag holder and
 * applies the status colours and backgrounds. It then fills the price, threshold, title and
 * restriction tips, a validity range built from second-based timestamps, and a days-left
 * countdown. ToDBC is a standalone helper that converts characters by arithmetic on their codes,
 * and getView does not call it.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.MyOilTicketDetialsVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class MyOliCouponsDetialAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	MyHolder mHolder;
	private ArrayList<MyOilTicketDetialsVo> listData;
	/**
	 * Applies to every row; only its last character matters, checked with endsWith against "1",
	 * "3" and "4".
	 */
	private String isUpdate;
	
	public MyOliCouponsDetialAdapter(Context context,
			ArrayList<MyOilTicketDetialsVo> listData,String isUpdate) {
		this.context = context;
		this.listData = listData;
		this.isUpdate=isUpdate;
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
	 * 将全角字符替换为半角字符
	 */
	public static String ToDBC(String input) {
		// Works on a copied char array. Code 12288 becomes a space (32), and each code from 65281
		// to 65374 is moved down by 65248, so 65281 becomes 33 and 65374 becomes 126. Other
		// characters pass through unchanged, and null input throws.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_oil_ticket_item, null);
			mHolder = new MyHolder();
			mHolder.tv_redbagPrice = (TextView) convertView
					.findViewById(R.id.tv_redbagPrice);
			mHolder.tv_redBagAdvance = (TextView) convertView
					.findViewById(R.id.tv_redBagAdvance);
			mHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			mHolder.tv_tipOne = (TextView) convertView
					.findViewById(R.id.tv_tipOne);
			mHolder.tv_tipTwo = (TextView) convertView
					.findViewById(R.id.tv_tipTwo);
			mHolder.tv_tipThree = (TextView) convertView
					.findViewById(R.id.tv_tipThree);
			mHolder.tv_validity = (TextView) convertView
					.findViewById(R.id.tv_validity);
			mHolder.tv_comingValidity = (TextView) convertView
					.findViewById(R.id.tv_comingValidity);
			mHolder.ll_bg=(LinearLayout) convertView.findViewById(R.id.ll_bg);
			mHolder.tv_top=(TextView) convertView.findViewById(R.id.tv_top);
			mHolder.img_outDate=(ImageView)convertView.findViewById(R.id.img_outDate);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// A status ending in "1" gets the red styling with the overlay image hidden; "3" and "4"
		// both grey the row and hide the countdown, and differ only in the overlay image.
		if(isUpdate.endsWith("1")){
			mHolder.img_outDate.setVisibility(View.GONE);
			mHolder.ll_bg.setBackgroundResource(R.drawable.oil_ticket_item_bg);
			mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.red_unpress));
			mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.red_unpress));
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.red_unpress));
			mHolder.img_outDate.setBackgroundResource(R.color.white);
			mHolder.tv_validity.setTextColor(context.getResources().getColor(R.color.red_unpress));
		}else if(isUpdate.endsWith("3")){
			mHolder.img_outDate.setVisibility(View.VISIBLE);
			mHolder.img_outDate.setBackgroundResource(R.drawable.used_bg);
			mHolder.ll_bg.setBackgroundResource(R.drawable.oil_ticket_item_grey);
			mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			mHolder.tv_comingValidity.setVisibility(View.INVISIBLE);
		}else if(isUpdate.endsWith("4")){
			mHolder.img_outDate.setVisibility(View.VISIBLE);
			mHolder.img_outDate.setBackgroundResource(R.drawable.outdate_bg);
			mHolder.ll_bg.setBackgroundResource(R.drawable.oil_ticket_item_grey);
			mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			mHolder.tv_comingValidity.setVisibility(View.INVISIBLE);
		}

		// Fallback text shown when expireTime is null; in that case the open time is not read
		// either.
		String beginDate = "2016.01.01";
		String endDate = "2016.01.01";
		String expiredTime= listData.get(position).getExpireTime();
		if(expiredTime!=null){
			SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy.MM.dd");
			// Both times are treated as seconds and multiplied by 1000 for the milliseconds
			// SimpleDateFormat expects, and a value Long.valueOf cannot parse throws here. With
			// GMT+8, 1451577600 formats as 2016.01.01.
			Long beginTime = Long.valueOf(listData.get(position).getOpenTime())*1000;// 开始时间
			Long overTime = Long.valueOf(listData.get(position).getExpireTime())*1000;// 结束时间
			sdfMonth.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			beginDate = sdfMonth.format(beginTime);
			endDate = sdfMonth.format(overTime);
		}
		mHolder.tv_redbagPrice.setText(listData.get(position).getAmount());

		//使用门槛
		if (listData.get(position).getRefMoney().equals("0")  ||
				listData.get(position).getRefMoney().equals("0.00")) {
			mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
			mHolder.tv_redBagAdvance.setText("无门槛");
		} else {
			// Any threshold string other than exactly "0" or "0.00", such as "0.0", is shown as
			// the spend needed rather than as the no-threshold label.
			mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
			mHolder.tv_redBagAdvance.setText("满" + listData.get(position).getRefMoney() + "元可用");
		}

		mHolder.tv_title.setText(listData.get(position).getItemName());

		// The ship restriction tip is hidden when the ship value equals the literal shown;
		// otherwise the tip names that ship.
		if (listData.get(position).getShipNo().equals("本船")) {
			mHolder.tv_tipThree.setVisibility(View.GONE);
		} else {
			mHolder.tv_tipThree.setVisibility(View.VISIBLE);
			mHolder.tv_tipThree.setText("• 限" + listData.get(position).getShipNo() + "使用");//限船舶使用
		}
		// substring(7) drops the first seven characters, so an 11-digit phone number shows its
		// last four; a number shorter than seven characters throws.
		mHolder.tv_tipOne.setText("• 限手机尾号为 "
				+ listData.get(position).getPhoneNo().substring(7) + " 的用户使用");//限手机用户使用
		// Channels "1" to "3" each set their own label; any other value sets no text on the
		// recycled view.
		if (listData.get(position).getChannel().equals("1")) {
			mHolder.tv_tipTwo.setText("• APP下单专享");
		} else if(listData.get(position).getChannel().equals("2")){
			mHolder.tv_tipTwo.setText("• 微信专享");
		} else if(listData.get(position).getChannel().equals("3")){
			mHolder.tv_tipTwo.setText("•其他渠道");
		}
		mHolder.tv_validity.setText("有效期 " + beginDate + "-" + endDate);
		// A null expireDay clears the countdown text, so a recycled view keeps no previous row's.
		if(listData.get(position).getExpireDay()!=null){
			mHolder.tv_comingValidity.setText("还有"+listData.get(position).getExpireDay()+"天过期");
		}else{
			mHolder.tv_comingValidity.setText("");
		}

		return convertView;
	}

	/**
	 * Caches every view that getView writes to, found once when the row layout is inflated.
	 */
	private class MyHolder {
		TextView tv_redbagPrice, tv_redBagAdvance, tv_title, tv_tipOne,
		tv_tipTwo, tv_tipThree, tv_comingValidity, tv_validity,tv_top;
		LinearLayout ll_bg;
		ImageView img_outDate;
	}
}
