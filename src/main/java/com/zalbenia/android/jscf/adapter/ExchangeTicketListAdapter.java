/*
 * Binds a list of exchangeable coupons to rows and lets the signed-in member exchange one. getView
 * styles each row from its button flag and wires the row's action label. A flag of "1" sends the
 * exchange request through getTicketTask. Its Volley callback then rewrites that row's flag or
 * removes the row, and calls notifyDataSetChanged so getView restyles it. After a "0000" reply a
 * popup is shown, and on dismiss a PrefsStore value keyed by the row position plus goods id
 * decides the row's final flag.
 */
package com.zalbenia.android.jscf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.ConsTicketVo;
import com.zalbenia.android.jscf.response.ExchangeDelialConsVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.ConsPopSureWindowDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeTicketListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so the flag edits and removals made by getTicketTask also
	 * change the caller's list.
	 */
	private LinkedList<ExchangeDelialConsVo> listData;
	private ConsPopSureWindowDialog menuWindows;
	/**
	 * A value of "0" or "-1" sends every click on a row's action label to LoginActivity instead.
	 */
	private String memberId;
	public ExchangeTicketListAdapter(Activity context, LinkedList<ExchangeDelialConsVo> listData, String memberId) {

		this.context = context;
		this.listData = listData;
		this.memberId = memberId;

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

	/**
	 * Views are recycled, so each branch below sets again every style attribute it touches;
	 * otherwise a row would keep the look of the item that last used the view.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		MyHolder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.exchange_ticket_list_item, null);
			holder = new MyHolder();

			holder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_level);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_limit = (TextView) convertView
					.findViewById(R.id.tv_limit);
			holder.tv_bac = (TextView) convertView.findViewById(R.id.tv_bac);
			holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			holder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			holder.tv_line_type= (TextView) convertView.findViewById(R.id.tv_line_type);
			holder.tv_percent= (TextView) convertView.findViewById(R.id.tv_percent);
			holder.tv_validity_day= (TextView) convertView.findViewById(R.id.tv_validity_day);
			holder.tv_received = (TextView) convertView
					.findViewById(R.id.tv_received);
			holder.tv_get = (TextView) convertView
					.findViewById(R.id.tv_get);
			holder.tv_itemExplain = (TextView) convertView
					.findViewById(R.id.tv_itemExplain);
			convertView.setTag(holder);
		} else {

			holder = (MyHolder) convertView.getTag();
		}
		final String goodsId = listData.get(position).getGoodsId();
		String amount = listData.get(position).getAmount();
		String minDown = listData.get(position).getMinDown();
		String refExpId = listData.get(position).getRefExpId();
		String selfSupport = listData.get(position).getSelfSupport();
		String lineType = listData.get(position).getLineType();
		String validityDay = listData.get(position).getValidityDay();
		final String buttonFlag = listData.get(position).getButtonFlag();
		// A non-empty explanation gets a bullet prefix; null or empty clears text left by a
		// recycled row.
		if(listData.get(position).getItemExplain()!=null && listData.get(position).getItemExplain().length()>0) {
			holder.tv_itemExplain.setText("• " + listData.get(position).getItemExplain());
		} else {
			holder.tv_itemExplain.setText("");
		}
		// Flag must be non-null. "2" gets the grey look and is the only case showing tv_received.
		// "3" keeps normal colours but stacks a three-character label. Any other flag, including
		// "1", uses the normal look and default label.
		if(buttonFlag.equals("2")) {
			holder.tv_level.setBackgroundResource(R.drawable.icon_0252);
			holder.tv_level.setTextColor(Color.parseColor("#FFFFFF"));
			holder.tv_bac.setBackgroundResource(R.drawable.icon_0247);
			holder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_2);
			holder.tv_type.setTextColor(Color.parseColor("#808080"));
			holder.tv_received.setVisibility(View.VISIBLE);
			holder.tv_received.setBackgroundResource(R.drawable.icon_0249);
			holder.tv_get.setTextColor(Color.parseColor("#808080"));
			holder.tv_get.setText("兑\n券");
			holder.tv_percent.setTextColor(Color.parseColor("#808080"));
		} else if(buttonFlag.equals("3")) {
			holder.tv_level.setBackgroundResource(R.drawable.icon_0248);
			holder.tv_level.setTextColor(Color.parseColor("#323232"));
			holder.tv_bac.setBackgroundResource(R.drawable.icon_0245);
			holder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_1);
			holder.tv_type.setTextColor(Color.parseColor("#323232"));
			holder.tv_received.setBackgroundResource(R.drawable.icon_0250);
			holder.tv_received.setVisibility(View.GONE);
			holder.tv_get.setTextColor(Color.parseColor("#ff643d"));
			holder.tv_get.setText("去\n使\n用");
			holder.tv_percent.setTextColor(Color.parseColor("#ff4e00"));
		} else {
			holder.tv_level.setBackgroundResource(R.drawable.icon_0248);
			holder.tv_level.setTextColor(Color.parseColor("#323232"));
			holder.tv_bac.setBackgroundResource(R.drawable.icon_0245);
			holder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_1);
			holder.tv_type.setTextColor(Color.parseColor("#323232"));
			holder.tv_received.setBackgroundResource(R.drawable.icon_0250);
			holder.tv_received.setVisibility(View.GONE);
			holder.tv_get.setTextColor(Color.parseColor("#ff643d"));
			holder.tv_get.setText("兑\n券");
			holder.tv_percent.setTextColor(Color.parseColor("#ff4e00"));
		}

		holder.tv_percent.setText("消耗"+listData.get(position).getCouponNeedScore()+"积分");

		// Two or more characters are split after the second, e.g. "AB12" becomes "AB\n12"; shorter
		// values are set but the view is hidden.
		if(refExpId.length()>=2) {
			StringBuilder sb = new StringBuilder(refExpId);
			sb.insert(2, "\n");
			holder.tv_level.setText(sb.toString());
			holder.tv_level.setVisibility(View.VISIBLE);
		} else {
			holder.tv_level.setText(refExpId);
			holder.tv_level.setVisibility(View.GONE);
		}
		holder.tv_money.setText(amount);
		holder.tv_limit.setText(minDown);
		String shopId = listData.get(position).getShopId();
		String couponName = listData.get(position).getCouponName();
		holder.tv_type.setText(couponName);
		String shopType = listData.get(position).getShopType();
		// INVISIBLE still reserves the tag's space in the layout.
		if(shopType!=null && shopType.length()> 0) {
			holder.tv_shop.setVisibility(View.VISIBLE);
			holder.tv_shop.setText(shopType);
		} else {
			holder.tv_shop.setVisibility(View.INVISIBLE);
			holder.tv_shop.setText("");
		}
		holder.tv_line_type.setText(lineType);
		holder.tv_validity_day.setText("领取期间："+validityDay);
		// Set anew on each bind; it captures this bind's position, goods id and flag, so a click
		// acts on the values from when the row was last drawn.
		holder.tv_get.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(memberId.equals("0") || memberId.equals("-1")) {
					context.startActivity(new Intent(context, LoginActivity.class));
				} else {
					// Flag "1" starts an exchange unless throttled by isFastDoubleClick. Flag "3"
					// opens HomeActivity with Constants.index reset to 0. Other flags ignore the
					// click.
					if(buttonFlag.equals("1")) {
						if(!isFastDoubleClick()) {
							getTicketTask(position, goodsId);
						}
					} else if(buttonFlag.equals("3")) {
						Intent intent = new Intent(context,HomeActivity.class);
						Constants.index = 0;
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				}
			}
		});

		return convertView;
	}
	/**
	 * Returns true when under 500 ms have passed since the last accepted click, leaving the
	 * timestamp alone; otherwise records now and returns false. E.g. accepted at 1000, a click at
	 * 1300 gives 300 and is ignored, one at 1600 gives 600 and is accepted.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}

		lastClickTime = time;
		return false;
	}
    /**
     * One timestamp for the whole adapter, so the window spans all rows; starting at 0, the first
     * click is always accepted.
     */
    private long lastClickTime;
	/**
	 * The callbacks below act on whatever row sits at index location when the reply arrives.
	 */
	private void getTicketTask(final int location, final String ticketId) {
		// Closed by stopMyProgressDlg at the end of onResponse and in onErrorResponse.
		ProgressDialogTools.createMyProgress(context).show();
		// A JSONException here is only printed, and the request is still sent.
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("goodsId", ticketId);
			jsonobj.put("memberId", memberId);
			jsonobj.put("siteId", Constants.SITE_ID);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST,
				Constants.exchangeCoupon(),jsonobj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						L.e(response.toString() + "        -----");
						ConsTicketVo  result = JsonUtils.fromJson(response.toString(), ConsTicketVo.class);
						final String code = result.getCode();

						if(code.equals("0000")) {
							// "0000": the row keeps flag "1" and its PrefsStore key is seeded with
							// "0", e.g. position 3 and goods "G7" give key "3G7".
							listData.get(location).setButtonFlag("1");
							PrefsStore.putString(location+ticketId,"0");
							// The popup gets success true, the reply data, raw JSON and row index,
							// anchored bottom-centre in ll_top; these casts need context to be an
							// Activity.
							menuWindows = new ConsPopSureWindowDialog((Activity) context, ticketId, result.getData(), true, response.toString(), location);
							menuWindows.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							ExchangeTicketListAdapter.this.notifyDataSetChanged();
							// On dismiss the stored value maps "1" to flag "2", "2" to flag "3"
							// and "3" to removing the row; "0" or a missing key leaves flag "1".
							menuWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

								@Override
								public void onDismiss() {
									if(PrefsStore.getStringOrDefault(location+ticketId, "0").equals("1")) {
										listData.get(location).setButtonFlag("2");
									} else if(PrefsStore.getStringOrDefault(location+ticketId, "0").equals("2")) {
										listData.get(location).setButtonFlag("3");
									} else if(PrefsStore.getStringOrDefault(location+ticketId, "0").equals("3")) {
										listData.remove(location);
									}


									ExchangeTicketListAdapter.this.notifyDataSetChanged();
								}
							});
						} else if(code.equals("1305")) {
							// "1305" and "1302" only set the flag to "3" and "2" and redraw.
							listData.get(location).setButtonFlag("3");
							ExchangeTicketListAdapter.this.notifyDataSetChanged();
						} else if(code.equals("1302")) {
							listData.get(location).setButtonFlag("2");
							ExchangeTicketListAdapter.this.notifyDataSetChanged();
						} else if(code.equals("1301")) {
							listData.remove(location);
							ExchangeTicketListAdapter.this.notifyDataSetChanged();
							Toast.makeText(context,result.getMsg(),2000).show();
						} else if(code.equals("1303")) {
							// "1303" shows the popup with success false and no dismiss listener,
							// so the row is unchanged.
							menuWindows = new ConsPopSureWindowDialog((Activity) context, ticketId, result.getData(), false, response.toString(), location);
							menuWindows.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}else {
							Toast.makeText(context,result.getMsg(),2000).show();
						}
						ProgressDialogTools.stopMyProgressDlg();
					}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Errors only close the dialog; the row keeps its flag and no message is
					// shown.
					ProgressDialogTools.stopMyProgressDlg();
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					headers.put("Content-Type", "application/json; charset=UTF-8");
					return headers;
				}
			};
		// Callbacks run later, after getTicketTask has returned.
		Application.getInstance().getRequestQueue().add(getRequest);
	}

	private class MyHolder {
		TextView tv_level;
		TextView tv_money;
		TextView tv_limit;
		TextView tv_bac;
		TextView tv_shop;
		TextView tv_type;
		TextView tv_line_type;
		TextView tv_percent;
		TextView tv_validity_day;
		TextView tv_received;
		TextView tv_get;
		TextView tv_itemExplain;
		ProgressBar progressBar;
	}

}
