/*
 * Lists express delivery orders, one row per ExpressHistoryListOrderVo, with one or two buttons
 * chosen by the order's state. The action button opens ExpressOrderListActivity with the order's
 * collection id, courier name and tracking number. The second button, shown only for state "2",
 * opens ShowErWeiMaActivity with the row's SN code. Both click handlers look the item up by
 * position at click time, so they use the list's contents at that moment.
 */
package com.zalbenia.android.jscf.adapter;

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

public class ExpressDeliveryListAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<ExpressHistoryListOrderVo> listData;

	public ExpressDeliveryListAdapter(Context context, LinkedList<ExpressHistoryListOrderVo> listData) {

		this.context = context;
		this.listData = listData;

	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		MyHolder holder = null;

		// Inflate once and keep the child views in a MyHolder tag so recycled rows skip
		// findViewById.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.express_his_list_item, null);
			holder = new MyHolder();

			holder.tv_submitTime = (TextView) convertView
					.findViewById(R.id.tv_submitTime);
			holder.tv_orderStateName = (TextView) convertView.findViewById(R.id.tv_orderStateName);
			holder.tv_expressName = (TextView) convertView
					.findViewById(R.id.tv_expressName);
			holder.tv_expressNo = (TextView) convertView
					.findViewById(R.id.tv_expressNo);
			holder.tv_expressSiteNo = (TextView) convertView
					.findViewById(R.id.tv_expressSiteNo);
			holder.btn_getAction= (Button) convertView.findViewById(R.id.btn_getAction);
			holder.btn_getGoods= (Button) convertView.findViewById(R.id.btn_getGoods);
			convertView.setTag(holder);
		} else {

			holder = (MyHolder) convertView.getTag();
		}
		holder.tv_submitTime.setText(listData.get(position).getCreateTime());
		holder.tv_orderStateName.setText(listData.get(position).getStateName());
		holder.tv_expressName.setText(listData.get(position).getExpName());
		holder.tv_expressNo.setText(listData.get(position).getExpOrder());
		holder.tv_expressSiteNo.setText(listData.get(position).getSiteName());
		// State must be non-null. "2" shows both buttons with orange state text. "4" shows only
		// the action button with dark text. Any other state relabels the action button and hides
		// the second.
		String state = listData.get(position).getState();
		final String code = listData.get(position).getSnCode();
		if (state.equals("2")) {
			holder.btn_getAction.setVisibility(View.VISIBLE);
			holder.tv_orderStateName.setTextColor(Color.parseColor("#ff4e00"));
			holder.btn_getGoods.setVisibility(View.VISIBLE);
		} else if (state.equals("4")) {
			holder.btn_getAction.setVisibility(View.VISIBLE);
			holder.btn_getGoods.setVisibility(View.GONE);
			holder.tv_orderStateName.setTextColor(Color.parseColor("#323232"));
		} else {
			holder.btn_getAction.setVisibility(View.VISIBLE);
			holder.btn_getAction.setText("查看物流");
			holder.btn_getGoods.setVisibility(View.GONE);
			holder.tv_orderStateName.setTextColor(Color.parseColor("#ff4e00"));
		}


		// Listeners are reset on every bind so a recycled view acts on its current position.
		holder.btn_getAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ExpressOrderListActivity.class);
				intent.putExtra("expColId", listData.get(position).getExpColId());
				intent.putExtra("expName", listData.get(position).getExpName());
				intent.putExtra("expCode", listData.get(position).getExpOrder());
				context.startActivity(intent);
			}
		});
		holder.btn_getGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowErWeiMaActivity.class);
				// goodsType 2 and the SN code under "erWeiMa" are the extras passed on.
				intent.putExtra("goodsType", 2);
				intent.putExtra("erWeiMa", listData.get(position).getSnCode());
				context.startActivity(intent);
			}
		});
		return convertView;
	}


	/**
	 * Cached child views of one row, stored as the view's tag.
	 */
	private class MyHolder {
		TextView tv_submitTime,tv_orderStateName,tv_expressName,tv_expressNo,tv_expressSiteNo;
		Button btn_getAction, btn_getGoods;
	}

}
