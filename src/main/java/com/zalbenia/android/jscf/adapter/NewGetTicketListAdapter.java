/*
 * Fills each row of a coupon-claiming list from a linked list of coupon records, and lets a
 * logged-in member claim a coupon by tapping the row's get label. getView binds the row through a
 * recycled holder and then attaches a click listener. The listener rereads the member id and sends
 * the user to LoginActivity when the id is "0" or "-1". Otherwise it calls getTicketTask, unless
 * the coupon is at 100 percent or the tap falls within 500 ms of the last accepted one.
 * getTicketTask POSTs the ids through the application's Volley queue; for some result codes it
 * marks the record received or exhausted and calls notifyDataSetChanged, so the row is bound
 * again.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.InitCouponHttpResponse2_284;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领券中心的listview适配器
 * 
 */
public class NewGetTicketListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The same list passed to the constructor; the claim callback changes entries in place by
	 * index, so rows and records must stay aligned while a request is pending.
	 */
	private LinkedList<InitCouponHttpResponse2_284> listData;

	/**
	 * Set at construction but overwritten on every click with the current member id from
	 * Application, and that value is what getTicketTask sends.
	 */
	private String memberIds;

	/**
	 * Time of the last accepted click, a single value for the whole adapter, so the 500 ms window
	 * spans taps on different rows.
	 */
	private long lastClickTime;

	public NewGetTicketListAdapter(Context context,
			LinkedList<InitCouponHttpResponse2_284> listData, String memberIds) {
		super();
		this.context = context;
		this.listData = listData;
		this.memberIds = memberIds;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder mHolder;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored as the tag, so each property set below must be set on every call or a previous
		// row's value shows through.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.get_ticket_listview_item, null);
			mHolder = new MyHolder();
			mHolder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_level);
			mHolder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			mHolder.tv_limit = (TextView) convertView
					.findViewById(R.id.tv_limit);
			mHolder.tv_bac = (TextView) convertView.findViewById(R.id.tv_bac);
			mHolder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			mHolder.tv_line_type = (TextView) convertView
					.findViewById(R.id.tv_line_type);
			mHolder.tv_percent = (TextView) convertView
					.findViewById(R.id.tv_percent);
			mHolder.tv_validity_day = (TextView) convertView
					.findViewById(R.id.tv_validity_day);
			mHolder.tv_received = (TextView) convertView
					.findViewById(R.id.tv_received);
			mHolder.tv_get = (TextView) convertView.findViewById(R.id.tv_get);
			mHolder.tv_itemExplain = (TextView) convertView
					.findViewById(R.id.tv_itemExplain);
			mHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		// 判断是否已经抢光
		final String percent = listData.get(position).getPercent();
		String limitNums = listData.get(position).getLimitNums();
		// A limit of "0" means no cap and shows the unlimited text instead of the claimed
		// percentage.
		if (null != limitNums && limitNums.equals("0")) {
			mHolder.progressBar.setVisibility(View.INVISIBLE);
			mHolder.tv_percent.setText("不限量");
		} else {
			mHolder.progressBar.setVisibility(View.VISIBLE);
			mHolder.tv_percent.setText("已抢" + percent + "%");
		}
		final String couponId = listData.get(position).getCouponId();

		// 购物券的面值
		String amount = listData.get(position).getAmount();
		// 购物券的满减
		String minDown = listData.get(position).getMinDown();
		// 购物券的等级
		String level = listData.get(position).getLevel();
		// 购物券的商铺名称
		String shopName = listData.get(position).getShopName();
		// 购物券的商铺类型
		String shopType = listData.get(position).getShopType();
		// 购物券的商品类型
		String itemType = listData.get(position).getItemType();
		// 购物券的线上或线下
		String lineType = listData.get(position).getLineType();
		String startTime = listData.get(position).getStartTime();
		String endTime = listData.get(position).getEndTime();
		// 是否已经领取过
		String received = listData.get(position).getReceived();
		// 是否已经领取完
		String state = listData.get(position).getState();
		// Both views are hidden here for every row, after the branch above set their visibility
		// and text.
		mHolder.progressBar.setVisibility(View.GONE);
		mHolder.tv_percent.setVisibility(View.GONE);
		if ((listData.get(position).getItemExplain()) != null
				&& (listData.get(position).getItemExplain()).length() > 0) {
			mHolder.tv_itemExplain.setText("•"+" "
					+ listData.get(position).getItemExplain());
		} else {
			mHolder.tv_itemExplain.setText("");
		}
		// A percent of exactly "100" means sold out: grey art and text, with the icon_0249 badge
		// shown; any other value gets the normal art, orange get text and a hidden badge, which
		// the received block below may still override.
		if ("100".equals(percent)) {
			mHolder.tv_level.setBackgroundResource(R.drawable.icon_0252);
			mHolder.tv_bac.setBackgroundResource(R.drawable.icon_0247);
			mHolder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_2);
			mHolder.tv_type.setTextColor(Color.parseColor("#808080"));
			mHolder.progressBar.setProgressDrawable(context.getResources()
					.getDrawable(R.drawable.progressbar_color03));
			mHolder.tv_received.setVisibility(View.VISIBLE);
			mHolder.tv_received.setBackgroundResource(R.drawable.icon_0249);
			mHolder.tv_get.setTextColor(Color.parseColor("#808080"));
		} else {
			mHolder.tv_level.setBackgroundResource(R.drawable.icon_0248);
			mHolder.tv_bac.setBackgroundResource(R.drawable.icon_0245);
			mHolder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_1);
			mHolder.tv_type.setTextColor(Color.parseColor("#323232"));
			mHolder.progressBar.setProgressDrawable(context.getResources()
					.getDrawable(R.drawable.progressbar_color02));
			mHolder.tv_received.setBackgroundResource(R.drawable.icon_0250);
			mHolder.tv_received.setVisibility(View.GONE);
			mHolder.tv_get.setTextColor(Color.parseColor("#ff643d"));
		}

		mHolder.tv_money.setText(amount);
		mHolder.tv_limit.setText(minDown);
		String couponName = listData.get(position).getCouponName();
		mHolder.tv_type.setText(couponName);

		// 商铺类型为空时隐藏
		if (null != shopType && shopType.length() > 0) {
			mHolder.tv_shop.setVisibility(View.VISIBLE);
			mHolder.tv_shop.setText(shopType);
		} else {
			mHolder.tv_shop.setVisibility(View.GONE);
			mHolder.tv_shop.setText("");
		}

		mHolder.tv_line_type.setText(lineType);
		mHolder.tv_validity_day.setText("有效期：" + startTime + "-" + endTime);
		// percent must be a decimal integer string; null or a value like "12.5" makes parseInt
		// throw NumberFormatException and the bind fails.
		mHolder.progressBar.setProgress(Integer.parseInt(percent));

		// A new listener replaces the old one on each bind, so a recycled label always claims the
		// coupon at its current position, captured with couponId as final values.
		mHolder.tv_get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断用户是否已经登陆 不然就先去登陆
				memberIds = "" + Application.getInstance().getMemberId();
				// The id is reread at click time instead of using the constructor value, so a
				// login or logout after the list was built takes effect.
				if (!memberIds.equals("0") && !memberIds.equals("-1")) {
					// 已抢光的优惠券不能领取，两次按按钮时间控制
					if (!"100".equals(percent) && !isFastDoubleClick()) {
						/**
						 * 领券接口传入参数（1优惠券号，2用户编号） 返回参数（1响应编号，2提示信息）
						 */
						getTicketTask(couponId, position);
					}
				} else {
					// 说明没有登陆 或者被登出
					context.startActivity(new Intent(context,
							LoginActivity.class));
				}

			}
		});

		// 这个是接口返回的是否已领取，当状态为已领取时，要更改item的状态
		if (received != null) {
			// Runs after the percent styling and takes precedence. "0" reapplies the available or
			// sold-out look. Any other non-null value shows the icon_0250 received badge with grey
			// get text and normal art, even for a sold-out coupon. A null flag keeps the percent
			// styling.
			if (received.equals("0")) {
				// 未领取
				if (!"100".equals(percent)) {
					mHolder.tv_get.setTextColor(Color.parseColor("#ff643d"));
					mHolder.tv_received.setVisibility(View.GONE);
				} else {
					// 抢没了
					mHolder.tv_get.setTextColor(Color.parseColor("#808080"));
					mHolder.tv_received.setVisibility(View.VISIBLE);
					mHolder.tv_received
							.setBackgroundResource(R.drawable.icon_0249);
				}
			} else {
				mHolder.tv_level.setBackgroundResource(R.drawable.icon_0248);
				mHolder.tv_bac.setBackgroundResource(R.drawable.icon_0245);
				mHolder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_1);
				mHolder.tv_type.setTextColor(Color.parseColor("#323232"));
				mHolder.progressBar.setProgressDrawable(context.getResources()
						.getDrawable(R.drawable.progressbar_color02));
				mHolder.tv_received
						.setBackgroundResource(R.drawable.icon_0250);
				mHolder.tv_received.setVisibility(View.VISIBLE);
				mHolder.tv_get.setTextColor(Color.parseColor("#808080"));
			}
		}

		// Levels of two or more characters are split after the second character, e.g. "ABCD" shows
		// as "AB" over "CD"; an empty level hides the view, and a single character is shown as is.
		// A null level throws here.
		if (level.length() >= 2) {
			mHolder.tv_level.setText(new StringBuilder(level)
					.insert(2, "\n").toString());
			mHolder.tv_level.setVisibility(View.VISIBLE);
		} else if (level.isEmpty()) {
			mHolder.tv_level.setVisibility(View.INVISIBLE);
		} else {
			mHolder.tv_level.setText(level);

		}
		return convertView;
	}

	// 两次点击按钮之间的点击间隔不能少于500毫秒
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: after an accepted click at 1000 ms, a click at 1300 gives 300 and returns true
		// without moving lastClickTime; a click at 1600 gives 600, returns false and becomes the
		// new reference. A zero or negative gap counts as slow.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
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

	/**
	 * 领券接口
	 * 
	 * @param coupon_id
	 */
	private void getTicketTask(String coupon_id, final int location) {
		// put throws JSONException only for a null key, which these constant keys exclude, so the
		// catch merely prints; member_id is the value the click listener just refreshed.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("coupon_id", coupon_id);
			jsonObject.put("member_id", memberIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		L.e(jsonObject.toString() + "   ----");
		// Volley delivers both callbacks on the main thread, so the listener can change listData
		// and call notifyDataSetChanged directly.
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST,
				Constants.takeCoupon(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						L.e(response.toString() + "        -----");

						// 领券结果接口解析
						OnlyMegAndCodeHttpResponse result = JsonUtils
								.fromJson(response.toString(),
										OnlyMegAndCodeHttpResponse.class);
						// location is the row index captured at tap time, and the record at that
						// index is the one updated.
						String code = result.getCode();
						// 领券成功
						if (code.equals("0000")) {
							// 改为已领取
							listData.get(location).setReceived("1");
							// Rebinding makes getView see received "1" and show the received badge
							// for this row.
							notifyDataSetChanged();
						}
						else if (code.equals("1502")) {
							// 改为已领取
							listData.get(location).setReceived("1");
							notifyDataSetChanged();
							// Code 1502 is treated like success but also shows the server message;
							// 1503 sets the state flag to "1" and shows the message.
							Toast.makeText(context, result.getMsg(), 500)
									.show();
						}
						// 被领取完啦
						else if (code.equals("1503")) {
							// 改为已领取完
							listData.get(location).setState("1");
							notifyDataSetChanged();
							Toast.makeText(context, result.getMsg(), 500)
									.show();
						} else {
							// Any other code leaves the record unchanged and only shows the server
							// message.
							Toast.makeText(context, result.getMsg(), 500)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The request both asks for and sends JSON in UTF-8, matching the JSONObject body.
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		// Queued on the application-wide Volley queue; the call returns at once and the row
		// changes only when the response arrives.
		Application.getInstance().getRequestQueue().add(jr);
	}
}
