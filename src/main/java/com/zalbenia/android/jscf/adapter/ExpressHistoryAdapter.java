/*
 * Feeds a ListView with one row per express order from a linked list, reusing inflated rows
 * through a view holder kept in the row's tag. Each bind writes the order's text fields, then
 * picks button visibility and the state colour from the order's state code. The first button opens
 * the logistics list for the order; the second, shown only for state "2", opens a QR display
 * screen with the order's SN code.
 */
package com.zalbenia.android.jscf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ExpressOrderListActivity;
import com.zalbenia.android.jscf.activity.ShowErWeiMaActivity;
import com.zalbenia.android.jscf.response.ExpressHistoryListOrderVo;

import java.util.LinkedList;

public class ExpressHistoryAdapter extends BaseAdapter {

	/**
	 * Held by reference; the count, the items and the click targets all read it at the time of the
	 * call.
	 */
	private LinkedList<ExpressHistoryListOrderVo> expressList;
	private Context context;

	public ExpressHistoryAdapter(Context context, LinkedList<ExpressHistoryListOrderVo> expressList){
		this.context = context;
		this.expressList = expressList;
	}
	
	@Override
	public int getCount() {
		return expressList.size();
	}

	@Override
	public Object getItem(int position) {
		return expressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressViewHolder expressViewHolder = null;
		// A fresh row is inflated only when the list has no recycled view to offer; otherwise the
		// holder stored in the tag saves repeating the findViewById lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.express_history_list_item_layout, null);
			expressViewHolder = new ExpressViewHolder();
			expressViewHolder.createTimeView = (TextView) convertView.findViewById(R.id.txt_create_time);
			expressViewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_express_state);
			expressViewHolder.expNameView = (TextView) convertView.findViewById(R.id.tv_express_name);//快递名称
			expressViewHolder.expOrderView = (TextView) convertView.findViewById(R.id.tv_express_order_num);//快订单号
			expressViewHolder.siteNameView = (TextView) convertView.findViewById(R.id.txt_site_name);//自提点名称
			expressViewHolder.primaryButton = (Button) convertView.findViewById(R.id.button_one);
			expressViewHolder.qrButton = (Button) convertView.findViewById(R.id.button_two);
			convertView.setTag(expressViewHolder);
		}else{
			expressViewHolder = (ExpressViewHolder) convertView.getTag();
		}

		expressViewHolder.createTimeView.setText(expressList.get(position).getCreateTime());
		expressViewHolder.stateView.setText(expressList.get(position).getStateName());
		expressViewHolder.expNameView.setText(expressList.get(position).getExpName());
		expressViewHolder.expOrderView.setText(expressList.get(position).getExpOrder());
		expressViewHolder.siteNameView.setText(expressList.get(position).getSiteName());
		String newStateString = expressList.get(position).getState();

		final String snCode = expressList.get(position).getSnCode();
		// State "2" shows both buttons with #ff4e00 state text, state "4" hides the QR button and
		// uses #323232, and any other state shows only the first button, relabelled "查看物流", with
		// #ff4e00.
		if(newStateString.equals("2")){
			expressViewHolder.primaryButton.setVisibility(View.VISIBLE);
			expressViewHolder.stateView.setTextColor(Color.parseColor("#ff4e00"));
			expressViewHolder.qrButton.setVisibility(View.VISIBLE);
		}else if(newStateString.equals("4")){
			expressViewHolder.primaryButton.setVisibility(View.VISIBLE);
			expressViewHolder.qrButton.setVisibility(View.GONE);
			expressViewHolder.stateView.setTextColor(Color.parseColor("#323232"));
		}else{//物流订单查询
			expressViewHolder.primaryButton.setVisibility(View.VISIBLE);
			expressViewHolder.primaryButton.setText("查看物流");
			expressViewHolder.qrButton.setVisibility(View.GONE);
			expressViewHolder.stateView.setTextColor(Color.parseColor("#ff4e00"));
		}

		// Listeners are replaced on every bind, so a recycled row always acts on the order at its
		// current position.
		expressViewHolder.primaryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ExpressOrderListActivity.class);
				// The order number is passed under the key expCode, read from getExpOrder.
				intent.putExtra("expColId",expressList.get(position).getExpColId());
				intent.putExtra("expName",expressList.get(position).getExpName());
				intent.putExtra("expCode",expressList.get(position).getExpOrder());
				context.startActivity(intent);
			}
		});

		expressViewHolder.qrButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_display_reg_p = new Intent(context, ShowErWeiMaActivity.class);
				// goodsType 2 is sent along with the SN code under the key erWeiMa for the QR
				// screen.
				intent_display_reg_p.putExtra("goodsType",2);
				intent_display_reg_p.putExtra("erWeiMa",expressList.get(position).getSnCode());
				context.startActivity(intent_display_reg_p);
			}
		});
		return convertView;
	}

	/**
	 * Caches the seven child views of one row so getView does not search the layout on each bind.
	 */
	private class ExpressViewHolder{
		TextView createTimeView,stateView, expNameView, expOrderView, siteNameView;
		Button primaryButton, qrButton;
	}
}
