/*
 * Builds coupon card rows from a list of coupon records. Each row is styled by the record's access
 * flag, filled with amount, minimum spend, item type, ship, phone and channel limits, and given a
 * validity range formatted from second-based timestamps. The constructor's mode string decides
 * which card is highlighted. Mode "0" highlights the first row and mode "4" highlights none. Any
 * other mode follows NewFuleTicketSelectActivity.selectedFxIndex. Recycled rows reuse a holder
 * kept in the view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.NewFuleTicketSelectActivity;
import com.zalbenia.android.jscf.response.couponSnFXListVo;
import com.netease.demo.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

//优惠券列表
public class CouponListAdapter3 extends BaseAdapter {
	
	private Context context;
	private ArrayList<couponSnFXListVo> coupons;
	
	
	public CouponListAdapter3(Context context, ArrayList<couponSnFXListVo> coupons, String mode){
		this.context = context;
		this.coupons = coupons;
		// Read at the end of each getView to pick the highlight rule; it is compared with equals,
		// so it must not be null.
		this.mode = mode;
	}
	
	
	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Shared across calls and overwritten on each getView, so it only refers to the row being
	 * bound.
	 */
	CouponViewHolder holder;
	private String mode;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_coupon1, null);

			holder = new CouponViewHolder();
			holder.amountText = (TextView)convertView.findViewById(R.id.tv_amount);
			holder.minDownText = (TextView)convertView.findViewById(R.id.tv_min_down);
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_title);
			holder.phoneText = (TextView)convertView.findViewById(R.id.tv_phone);
			holder.channelText = (TextView)convertView.findViewById(R.id.tv_channel);
			holder.shipText = (TextView)convertView.findViewById(R.id.tv_ship);
			holder.validityText = (TextView)convertView.findViewById(R.id.tv_validity);
			holder.statusText = (TextView)convertView.findViewById(R.id.tv_status);
			holder.container = (LinearLayout)convertView.findViewById(R.id.container);
			holder.sideLayout = (LinearLayout)convertView.findViewById(R.id.side);
			holder.labelText = (TextView)convertView.findViewById(R.id.tv_label);
			holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.rl_root);
			holder.badgeImage = (ImageView)convertView.findViewById(R.id.iv_badge);
			holder.stateImage = (ImageView)convertView.findViewById(R.id.iv_state);

			convertView.setTag(holder);

		} else {

			holder = (CouponViewHolder) convertView.getTag();

		}
		// Access "1" is drawn as a usable coupon: badge shown, side label and status stamp hidden.
		// Anything else shows the expired stamp and side label with grey status text. Each branch
		// sets every view the other one changes, so a recycled row does not keep the previous
		// coupon's look.
		if (coupons.get(position).getAccess().equals("1")) {
			holder.container.setBackgroundResource(R.drawable.card_bg_valid);
			holder.amountText.setTextColor(context.getResources().getColor(R.color.White));
			holder.labelText.setTextColor(context.getResources().getColor(R.color.White));
			holder.statusText.setTextColor(context.getResources().getColor(R.color.White));
			holder.badgeImage.setVisibility(View.VISIBLE);
			holder.sideLayout.setVisibility(View.GONE);
			holder.validityText.setTextColor(context.getResources().getColor(R.color.White));
			holder.stateImage.setVisibility(View.INVISIBLE);
		} else {
			holder.container.setBackgroundResource(R.drawable.card_bg_valid);
			holder.amountText.setTextColor(context.getResources().getColor(R.color.White));
			holder.labelText.setTextColor(context.getResources().getColor(R.color.White));
			holder.statusText.setTextColor(context.getResources().getColor(R.color.GreyWhite));
			holder.badgeImage.setVisibility(View.INVISIBLE);
			holder.stateImage.setBackgroundResource(R.drawable.coupon_status_expired);
			holder.stateImage.setVisibility(View.VISIBLE);
			holder.sideLayout.setVisibility(View.VISIBLE);
			holder.sideLayout.setBackgroundResource(R.drawable.expired_coupon_label_bg);
		}
		// These fixed strings are what the validity line shows when a coupon has no deadline.
		String openTime1 = "2016.01.01",deadline1 = "2016.12.01";
		if (coupons.get(position).getDeadline() == null) {

		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			// The record holds seconds, so each is multiplied by 1000 to get the milliseconds
			// SimpleDateFormat expects, e.g. "1500000000" becomes 1500000000000; a non-numeric
			// value makes Long.valueOf throw.
			Long openTime = Long.valueOf(coupons.get(position).getOpenTime()) * 1000;
			Long deadline = Long.valueOf(coupons.get(position).getDeadline()) * 1000;
			// Fixing the zone to GMT+8 makes the printed day the same whatever the device's own
			// time zone is.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			openTime1 = sdf.format(openTime);
			deadline1 = sdf.format(deadline);
		}
		holder.amountText.setText(coupons.get(position).getAmount());

		// A threshold of "0" hides the minimum-spend line; any other value, e.g. "100", is shown
		// wrapped in the fixed text.
		if (coupons.get(position).getMinDown().equals("0")) {
			holder.minDownText.setVisibility(View.GONE);
		} else {
			holder.minDownText.setVisibility(View.VISIBLE);
			holder.minDownText.setText("满"+ coupons.get(position).getMinDown()+"元可用");
		}
		holder.titleText.setText(coupons.get(position).getItemType());
		holder.shipText.setText("• 限"+coupons.get(position).getShipName()+"使用");
		holder.shipText.setVisibility(View.VISIBLE);
		holder.phoneText.setText("• 限手机尾号为 "+coupons.get(position).getPhoneEnd()+" 的用户使用");

		String refChannels = coupons.get(position).getRefChannels();
		// Only "1", "2" and "3" set the channel text; any other value leaves whatever a recycled
		// row showed before.
		if (refChannels.equals("1")) {
			holder.channelText.setText("• APP下单专享");
		} else if (refChannels.equals("2")) {
			holder.channelText.setText("• 微信专享");
		} else if (refChannels.equals("3")) {
			holder.channelText.setText("• 其他渠道");
		}
		holder.validityText.setText("有效期 "+openTime1+"-"+deadline1);

		// This block runs after the access styling and sets the container background again in
		// every branch, so its choice is what the row finally shows.
		if (mode.equals("0")) {
			if (position == 0) {
				holder.badgeImage.setBackgroundResource(R.drawable.coupon_select);
				holder.container.setBackgroundResource(R.drawable.rectangle_frame_hl);
			} else {
				holder.badgeImage.setBackgroundResource(R.drawable.coupon_normal);
				holder.container.setBackgroundResource(R.drawable.card_bg_valid);
			}
		}else if (mode.equals("4")){
			holder.badgeImage.setBackgroundResource(R.drawable.coupon_normal);
			holder.container.setBackgroundResource(R.drawable.card_bg_valid);

		}else{
			// The static index is a String, so row 3 is highlighted only when selectedFxIndex is
			// "3".
			if (NewFuleTicketSelectActivity.selectedFxIndex.equals(String.valueOf(position))) {
				holder.badgeImage.setBackgroundResource(R.drawable.coupon_select);
				holder.container.setBackgroundResource(R.drawable.rectangle_frame_hl);
			} else {
				holder.badgeImage.setBackgroundResource(R.drawable.coupon_normal);
				holder.container.setBackgroundResource(R.drawable.card_bg_valid);
			}
		}
		return convertView;
	}
	private class CouponViewHolder {

		TextView amountText;
		TextView minDownText;
		TextView titleText;
		TextView phoneText;
		TextView channelText;
		TextView shipText;
		TextView validityText;
		TextView statusText;
		LinearLayout container;
		LinearLayout sideLayout;
		TextView labelText;
		RelativeLayout rootLayout;
		ImageView badgeImage;
		ImageView stateImage;


	}


}
