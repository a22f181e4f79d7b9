/*
 * Builds the rows of a flash-sale goods list and drives each row's reminder button. getView fills
 * the image, name, quantity limit, struck-through original price and a labelled sale price, and
 * sets the button text from the item's alarm flag. A click checks login and calendar permission,
 * then sendAlarmRequest posts the new state to the server. On success it updates the button,
 * reports the change through AlertClickListener and calls scheduleAlarm, which deletes or inserts
 * a calendar event via updateCalendarEvent. When inserting, scheduleAlarm posts again with the
 * reminder time as identifier, and that second response only shows a toast.
 */
package com.zalbenia.android.jscf.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse03;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillListAdapter extends BaseAdapter {
	/**
	 * Rows are read by position on every bind; memberId is parsed from the constructor string, and
	 * alertType is passed back unchanged to the listener.
	 */
	private LinkedList<MiaoShaListHttpResponse03> seckillList;
	private Context context;
    private String caseTimeGoId;
    private int alertType, memberId;
    private PermissionDialog calendarDialog;
    /**
     * Called directly after a successful first reminder response, so setOnAlertClickListener has
     * to be called before any reminder click.
     */
    AlertClickListener alertListener;

	/**
	 * memberId must be a numeric string or parseInt throws; the position and goodsId arguments are
	 * not stored.
	 */
	public SeckillListAdapter(Context context, LinkedList<MiaoShaListHttpResponse03> data,String memberId,String caseTimeGoId,int position, String goodsId, int alertType) {
		this.context = context;
        this.seckillList = data;
        this.memberId = Integer.parseInt(memberId);
        this.caseTimeGoId = caseTimeGoId;
        this.alertType = alertType;
	}

	public int getCount() {
		return seckillList.size();
	}

	public Object getItem(int position) {
		return seckillList.get(position);
		}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		SeckillViewHolder holder;
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_list, null);
			holder = new SeckillViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.priceText = (TextView) convertView.findViewById(R.id.otext);
            holder.alertButton = (Button) convertView.findViewById(R.id.btn_alarm);
			holder.originalPriceText = (TextView) convertView.findViewById(R.id.tvOText);
			holder.limitText = (TextView) convertView.findViewById(R.id.tv_defopt);
			holder.bigImage = (ImageView) convertView.findViewById(R.id.iv_activity);
			
			convertView.setTag(holder);
		}else{
			holder = (SeckillViewHolder) convertView.getTag();
		}
        // A non-empty URL loads through Picasso with the default icon shown while loading and on
        // error; an empty or null URL hides the view.
        String url = seckillList.get(position).getImgUrl();
		if (url != null && url.length() > 0) {
			holder.image.setVisibility(View.VISIBLE);
			
			com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(url);
			imageRequest.placeholder(R.drawable.img_default_icon);
			imageRequest.error(R.drawable.img_default_icon);
			imageRequest.into(holder.image);
			
		} else {
			holder.image.setVisibility(View.GONE);
		}
		holder.limitText.setText("限量"+seckillList.get(position).getUpLimit()+"份");
		holder.titleText.setText(seckillList.get(position).getGoodsName());
		// Sets the strike-through flag on the view's Paint each bind, so the original price always
		// renders crossed out.
		holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // With no max price the text is set to a zero amount but the view is hidden.
        if (seckillList.get(position).getMaxPrice() == null){
            holder.originalPriceText.setText("￥" + new BigDecimal("0").setScale(2, RoundingMode.HALF_UP).toString());
            holder.originalPriceText.setVisibility(View.GONE);
        }else {
            // Prices are rounded to two places half-up, e.g. "12.345" becomes "¥12.35".
            holder.originalPriceText.setText("￥"+new BigDecimal(
                    seckillList.get(position).getMaxPrice()).setScale(2, RoundingMode.HALF_UP).toString());
            holder.originalPriceText.setVisibility(View.VISIBLE);
        }
		// Codes "0" to "6" pick the label: flash-sale, registration, bronze, silver, gold, diamond
		// and royal-diamond price; any other value is used as the label text itself.
		switch (seckillList.get(position).getPriceTitle()) {
		case "0":
			holder.priceText.setText("秒杀价" + "￥"+new BigDecimal(
	                seckillList.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
			break;
		case "1":
			holder.priceText.setText("注册价" + "￥"+new BigDecimal(
	                seckillList.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
			break;
		case "2":
			holder.priceText.setText("铜牌价" + "￥"+new BigDecimal(
	                seckillList.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
			break;
		case "3":
			holder.priceText.setText("银牌价" + "￥"+new BigDecimal(
	                seckillList.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
			break;
		case "4":
			holder.priceText.setText("金牌价" + "￥"+new BigDecimal(
	                seckillList.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
			break;
		case "5":
			holder.priceText.setText("钻石价" + "￥"+new BigDecimal(
	                seckillList.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
			break;
		case "6":
			holder.priceText.setText("皇钻价" + "￥"+new BigDecimal(
	                seckillList.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
			break;
		default:
			holder.priceText.setText(seckillList.get(position).getPriceTitle() + "￥"+new BigDecimal(
	                seckillList.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
			break;
		}
        // Alarm flags 1 and 0 both show the cancel-reminder text; any other number shows
        // remind-me, and a non-numeric flag throws.
        String isAlarm = seckillList.get(position).getIsAlarm();
        if(Integer.parseInt(isAlarm) == 1 || Integer.parseInt(isAlarm) == 0){
            holder.alertButton.setText("取消提醒");
        }else{
            holder.alertButton.setText("提醒我");
        }
        // With no big picture the ImageView shows the default image.
        if(this.seckillList.get(position).getBigPic() != null && !"".equals(this.seckillList.get(position).getBigPic())){
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(this.seckillList.get(position).getBigPic());
            imageRequest.placeholder(R.drawable.img_default_icon);
            imageRequest.error(R.drawable.img_default_icon);
            imageRequest.into(holder.bigImage);
        }else{
            // Cancelling any pending load stops a recycled row's earlier request from replacing
            // the default image.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.bigImage);
            holder.bigImage.setImageResource(R.drawable.img_default_icon);
        }
        // Captured as finals because the click listener runs later and uses this row's values.
        final String goodsId = seckillList.get(position).getGoodsId();
        final String mergeCode =  seckillList.get(position).getMergeCode();
        final String caseMerge = seckillList.get(position).getCaseMerge();
        final String goodsName = this.seckillList.get(position).getGoodsName();
		// The action is chosen by the button's current text, which the response handler also
		// rewrites after a successful request.
		holder.alertButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling checks login before calendar permission and then sends state "0"; a
				// member id of -1 or 0 opens the login screen instead.
				if (holder.alertButton.getText().equals("取消提醒")){
					if (memberId == -1 || memberId == 0) {
						Intent myorder = new Intent(context, LoginActivity.class);
						context.startActivity(myorder);
						return;
					}else {
						if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED){
							showCalendarPermissionDialog(context);
						}else {
							sendAlarmRequest(caseTimeGoId, goodsId, holder.alertButton, "0", "",goodsName,caseMerge,position,alertType);
						}
					}
				}else if (holder.alertButton.getText().equals("提醒我")){
					// Remind-me checks calendar permission before login, and sends state "2".
					if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED){
						showCalendarPermissionDialog(context);
					}else {
						if (memberId == -1 || memberId == 0) {
							Intent myorder = new Intent(context, LoginActivity.class);
							context.startActivity(myorder);
							return;
						}else {
							// 发送提醒设置请求(提醒我)
							sendAlarmRequest(caseTimeGoId, goodsId, holder.alertButton, "2", "",goodsName,caseMerge,position,alertType);
						}
					}
				}else if (holder.alertButton.getText().equals("马上抢")){
					// Needs a non-zero app type and a logged-in member, otherwise login opens
					// first.
					int appType = Application.getInstance()
							.getAppType();
					if (appType == 0 || memberId == -1 || memberId == 0) {
						Intent myorder = new Intent(context,
								LoginActivity.class);
						context.startActivity(myorder);
						return;
					}
					Intent intent = new Intent(context,GoodsDetailActivity.class);
					String goodsId1 = goodsId;
					// For caseMerge "1" or "2" the detail screen gets the merge flags, and the
					// merge code replaces the goods id.
					if (caseMerge != null && "1".equals(caseMerge) || "2".equals(caseMerge)) {
						intent.putExtra("smtMergeFlag", "1");
						intent.putExtra("caseMerge", caseMerge);
						intent.putExtra("isAlarm", isAlarm);
						goodsId1 = mergeCode;
					}
					intent.putExtra("goodsId",goodsId1);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/*
	* 申请日历权限弹框
	* */
	public void showCalendarPermissionDialog(final Context context){
		// Neither button asks for the permission: cancel only dismisses the dialog, and confirm
		// dismisses it and shows a toast.
		calendarDialog = new PermissionDialog(context,"未允许星辰购使用日历","请设置星辰购获取日历权限");
		calendarDialog.setPermissionListener(new PermissionDialog.PermissionListener() {
			@Override
			public void onCancel() {
				calendarDialog.dismiss();
			}

			@Override
			public void onConfirm() {
				calendarDialog.dismiss();
				ToastUtils.show(context, "未获取到使用日历权限，请授权后再使用");
			}
		});
		calendarDialog.show();
	}

    /**
     * Receives (alertType, position, "2") after a cancel and (alertType, position, "1") after a
     * set.
     */
    public void setOnAlertClickListener(AlertClickListener alertClickListener) {
        this.alertListener = alertClickListener;
    }

    /**
     * Views found once per inflated row and reused through the row's tag.
     */
    private class SeckillViewHolder {
		TextView titleText;
		ImageView image;
		TextView priceText;
        Button alertButton;                     // 提醒按钮
		TextView originalPriceText;
		TextView limitText;
		ImageView bigImage;

	}

	/**
	 * 发送提醒设置接口
	 * @param caseTimeGoId 场次商品ID
	 * @param goodsId 商品ID
	 * @param tvFourDelete 提醒按钮
	 * @param state 设置状态（0表示取消提醒，2表示提醒我）
	 * @param identifier 标识
	 */
	private void sendAlarmRequest(final String caseTimeGoId, final String goodsId, final TextView tvFourDelete,final String state,final String identifier,final String goodsName,final String caseMerge,final int position, final int alertType) {
		// 获取设置提醒传参
		if (memberId == -1) {
			return;
		}
        // Input state "0" or "1" becomes "0" (cancel) and any other number becomes "1" (set), e.g.
        // "2" gives "1"; a member id of -1 sends nothing.
        String state11 = "1";
        if(Integer.parseInt(state) == 1 || Integer.parseInt(state) == 0){
            state11 = "0";
        }else{
            state11 = "1";
        }
		final String isAlarm = state11;
		// The key names, spelling included, form the request body; a failed put is only printed,
		// and the request is still sent.
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("caseTimegoId", caseTimeGoId);
			jsObject.put("goodsId", goodsId);
			jsObject.put("memberId", memberId);
			jsObject.put("state", isAlarm);
			jsObject.put("indentifiter", identifier);
			jsObject.put("caseMerge", caseMerge);
			jsObject.put("smtType", 5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(jsObject.toString()+"   ---设置提醒参数-");
		// The response arrives on Volley's callback; both outcomes are handled only through the
		// listeners below.
		com.android.volley.toolbox.JsonObjectRequest jsObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.rushBuyAlarmUrl(), jsObject,
				new com.android.volley.Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
						// 返回的数据
						com.zalbenia.android.jscf.response.MiaoShaAlarmHttpResponse jsonResult = JsonUtils.fromJson(
								response.toString(),com.zalbenia.android.jscf.response.MiaoShaAlarmHttpResponse.class);
						// Only "0000" counts as success; any other code shows the server message.
						String code = jsonResult.getCode();
						if (code.equals("0000")) {
							// An empty identifier marks a click-initiated request. A non-empty one
							// is the follow-up sent from scheduleAlarm, which only shows the
							// message, so the two calls never loop.
							if (identifier.equals("")) {
								if (isAlarm.equals("0")) {
									tvFourDelete.setText("提醒我");
									Toast.makeText(context, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
									alertListener.onAlertStateChanged(alertType, position, "2");
								}else{
									alertListener.onAlertStateChanged(alertType,position,"1");
									tvFourDelete.setText("取消提醒");
								}
								// Server time and activity start time from the response are handed
								// on so the reminder time can be computed against the server
								// clock.
								scheduleAlarm(caseTimeGoId, goodsId, isAlarm, tvFourDelete, jsonResult.getData().getSysCurTime(),
										jsonResult.getData().getSeckillActBegTime(), jsonResult.getData().getIndentifiter(), goodsName, caseMerge,position,alertType);
							} else {
								Toast.makeText(context, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
							}
						} else {
							// 失败
							Toast.makeText(context, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged; the button text is left unchanged.
                        LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
					}
				}
		) {
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				// Marks the body as UTF-8 JSON and asks for a JSON reply.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		// 请求队列
		Application.getInstance().getRequestQueue().add(jsObjectRequest);
	}

	/**
	 * 业务逻辑处理(日历提醒)
	 * @param state 状态
	 * @param tvFourDelete 提醒按钮
	 * @param sysCurTime 系统当前时间
	 * @param seckillActBegTime 活动开始时间
	 */
	private void scheduleAlarm(String caseTimeGoId, String goodsId, String state, TextView tvFourDelete,
							   String sysCurTime, String seckillActBegTime,String identifier,String goodsName,String caseMerge,final int position, final int alertType) {
		// For a cancel, the calendar event is removed only when the identifier is a 13-character
		// number; the parsed time itself is not used by the delete.
		if (state.equals("0")) {
			boolean flag = true;
			long time = 0;
			if (identifier != null && !"".equals(identifier) && identifier.length() == 13 ) {
				try {
					time = Long.parseLong(identifier);
				} catch (NumberFormatException e) {
					flag = false;
				}
				if (flag) {
					updateCalendarEvent(time, 0,goodsName);
				}
			}

		} else if (state.equals("1")) {	//提醒我
			// Applies the server's time gap to the device clock and subtracts five minutes. E.g.
			// server time 1000 s and start 1600 s give a 600000 ms gap, so the reminder falls at
			// device now + 300000 ms. That value is then sent back as the identifier.
			long curTime = (Long.parseLong(sysCurTime)) * 1000;
			long begTime = (Long.parseLong(seckillActBegTime)) * 1000;
			// 提前5分钟提醒
			curTime = System.currentTimeMillis() + (begTime - curTime) - 1 * 1000 * 5 * 60;
			//添加日历提醒事件
			updateCalendarEvent(curTime, 1,goodsName);
			// 发送提醒接口请求
			sendAlarmRequest(caseTimeGoId, goodsId, tvFourDelete, "2", curTime + "",goodsName,caseMerge,position,alertType);//提醒我
		}
	}

	/**
	 * 插入或删除日历事件
	 * @param curTime 提醒时间
	 * @param type 0表示删除事件，否则插入事件
	 */
	private void updateCalendarEvent(long curTime, int type, String goodsName) {
		// Type 0 deletes by the description text; any other type inserts an event at curTime.
		if (type == 0) {
			String data = "星辰购秒杀：" + goodsName;
			deleteCalendarEvent(data);
		} else {
			insertCalendarEvent(curTime + "", goodsName);
		}
	}

	@SuppressLint("NewApi")
	private void insertCalendarEvent(String curTime, String goodsName) {
		//得到系统日历的URL
		String CALENDER_URL = "";
		//得到系统事件提醒时间的URL
		String CALENDER_REMINDER_URL = "";
		// Picks the calendar provider's content paths by platform level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			CALENDER_URL = "content://com.android.calendar/calendars";
			CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";
		} else {
			CALENDER_URL = "content://calendar/calendars";
			CALENDER_REMINDER_URL = "content://calendar/reminders";
		}

		// The event goes into the first calendar row returned; with no calendars nothing is
		// inserted.
		String calId = "";
		ContentResolver resolver = context.getContentResolver();
		//查询系统日历返回一个游标
		Cursor userCursor = resolver.query(Uri.parse(CALENDER_URL), null, null, null, null);

		//判断是否查询到系统日历
		if (userCursor != null && userCursor.getCount() > 0) {
			//如果不为空则游标移到首位置
			userCursor.moveToFirst();
			//得到日历id所在的列
			int columnIndex = userCursor.getColumnIndex(CalendarContract.Calendars._ID);
			// 得到日历id
			calId = userCursor.getString(columnIndex);
			/** 得到提醒开始毫秒数*/
			long startTime = Long.parseLong(curTime);
			/** 事件时长五分钟*/
			long remindTime = 1000 * 60*5;// 毫秒
			/**得到提醒结束毫秒数*/
			long endTime = startTime + remindTime;
			ContentValues evevt = new ContentValues();
			ContentValues reminders = new ContentValues();
			//时区问题
			TimeZone tz = TimeZone.getDefault();
			// The event lasts five minutes from the reminder time and uses the device's default
			// zone. Its description must match the text built in updateCalendarEvent, because
			// deletion matches on it.
			evevt.put("dtstart", startTime);
			evevt.put("dtend", endTime);
			evevt.put("title", "星辰购App");
			evevt.put("description", "星辰购秒杀：" + goodsName);
			evevt.put("calendar_id", calId);//事件提醒在那个表
			evevt.put(CalendarContract.Events.EVENT_LOCATION, "");
			evevt.put("eventTimezone", tz.getID());//设置时区

			// The new event's id is the last path segment of the returned URI, and the reminder
			// row is attached to it.
			Uri insert = resolver.insert(CalendarContract.Events.CONTENT_URI, evevt);
			//得到事件id
			String eventId = insert.getLastPathSegment();
			reminders.put("event_id", eventId);
			// Zero minutes means the alert fires at the event start itself.
			reminders.put("minutes", 0);
			reminders.put("method", CalendarContract.Reminders.METHOD_ALERT);
			resolver.insert(Uri.parse(CALENDER_REMINDER_URL), reminders);
		}

	}

	/**
	 * 删除 提醒事件
	 */
	@SuppressLint("NewApi")
	private void deleteCalendarEvent(String data) {
		// Deletes every event whose description equals the given text, so all reminders for the
		// same goods name go together.
		context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "description=?", new String[]{data});
	}

	/**
	 * Implemented by the list's owner to record the new alarm state for the row at position.
	 */
	public interface AlertClickListener {
		void onAlertStateChanged(int alertType,int position,String state);
	}
}
