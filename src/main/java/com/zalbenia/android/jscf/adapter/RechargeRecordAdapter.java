/*
 * Lists recharge records with a phone number, time, amount, memo and state label, and marks the
 * first row with an extra heading. Each bind splits the phone into groups of three, four and four
 * digits and formats the amount through formatPrice. It colors the state text by whether it equals
 * one fixed status string.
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

import com.zalbenia.android.jscf.response.NewRechargeListVo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class RechargeRecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NewRechargeListVo> rechargeList;

	RechargeViewHolder viewHolder;

	public RechargeRecordAdapter(Context context, ArrayList<NewRechargeListVo> rechargeList) {
		this.context = context;
		this.rechargeList = rechargeList;
	}

	/**
	 * Parses the amount exactly with BigDecimal and formats it with thousands grouping and two
	 * decimals, rounding half-even. In a locale using comma and point, "1234.5" becomes 1,234.50
	 * and "12.345" becomes 12.34. A null or non-numeric price throws.
	 */
	protected String formatPrice(String price) {
		if (price.equals("0")) {
			price = "0.00";
		}
		DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
		BigDecimal bd = new BigDecimal(price);

		return df.format(bd);
	}

	@Override
	public int getCount() {
		return rechargeList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return rechargeList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, null);
			viewHolder = new RechargeViewHolder();
			viewHolder.phoneText = (TextView) convertView.findViewById(R.id.tv_title_content);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_create_time);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_total_amount);
			viewHolder.memoText = (TextView) convertView.findViewById(R.id.tv_tips_memo);
			viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_record_state);
			viewHolder.firstItemLabel = (TextView) convertView.findViewById(R.id.tv_title_first);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RechargeViewHolder) convertView.getTag();
		}

		// Shown only at position 0 and hidden otherwise; both branches are needed because a
		// recycled first row may reappear lower in the list.
		if (position == 0) {
			viewHolder.firstItemLabel.setVisibility(View.VISIBLE);
		} else {
			viewHolder.firstItemLabel.setVisibility(View.GONE);
		}
		String rechargeState = rechargeList.get(position).getOrder_state();
		// The state text is shown as it is; only its color depends on the match, with one color
		// for that status string and another for any other value.
		if (rechargeState.equals("充值中")) {
			viewHolder.stateText.setText(rechargeState);
			viewHolder.stateText.setTextColor(Color.parseColor("#ff0000"));
		} else {
			viewHolder.stateText.setText(rechargeState);
			viewHolder.stateText.setTextColor(Color.parseColor("#808080"));
		}
		viewHolder.timeText.setText(rechargeList.get(position).getCreate_time());
		String phoneStr = rechargeList.get(position).getVpay_phone();
		// The phone string needs at least 11 characters or substring throws; only the first 11 are
		// shown, so 12345678901 appears as 123 4567 8901.
		viewHolder.phoneText.setText(phoneStr.substring(0, 3) + " " + phoneStr.substring(3, 7) + " " + phoneStr.substring(7, 11));
		viewHolder.priceText.setText("￥" + formatPrice(rechargeList.get(position).getTotal_price()));
		viewHolder.memoText.setText(rechargeList.get(position).getMemo());

		return convertView;
	}

	private class RechargeViewHolder {
		TextView phoneText;
		TextView timeText;
		TextView priceText;
		TextView memoText;
		TextView stateText;
		TextView firstItemLabel;
	}
}
