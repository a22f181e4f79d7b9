/*
 * Binds flash-sale goods to RecyclerView cards showing the stock limit, prices rounded to two
 * decimals, the purchase limit and a picture, with a reminder button on each card. Pressing the
 * button sends a reminder request to the server. On success the item's isAlarm is updated, all
 * cards are rebound, and a local calendar event for the goods is added or removed. Adding a
 * reminder triggers a second request that reports the computed alarm time back to the server.
 * Calendar work needs READ_CALENDAR; without it, only an informational dialog is shown.
 */
package com.zalbenia.android.jscf.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.MiaoShaAlarmHttpResponse;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse06;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.ProcessView;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.lkl.http.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀广场
 */
public class SeckillGoodsAdapter extends RecyclerView.Adapter<SeckillGoodsAdapter.GoodsViewHolder> {
    /**
     * Used for inflating, starting activities and content-resolver calls, and for reaching
     * Application for the member id.
     */
    private Context context;
    private LinkedList<ShanGouHttpResponse06> goods;
    /**
     * Holds the most recently created dialog so its listener can dismiss it.
     */
    private PermissionDialog permissionDialog;
    /**
     * The same case id is used for every card and sent with every reminder request.
     */
    private String caseTimeGoId;


    public SeckillGoodsAdapter(Context context, LinkedList<ShanGouHttpResponse06> goods, String sysTime, String caseTimeGoId) {
        this.context = context;
        this.goods = goods;
        this.caseTimeGoId = caseTimeGoId;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the item root's layout_ attributes are not applied to
        // it.
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_seckill_goods, null);
        GoodsViewHolder holder = new GoodsViewHolder(rowView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, final int position) {
        // Every view is set on each bind because holders are reused across positions. The progress
        // bar is always reset to zero with a matching "0%" label.
        holder.stockView.setText("限量" + goods.get(position).getInitStocks() + "份");

        holder.progressView.setProcess(0);

        holder.progressView.setText("已抢购0%");
        holder.goodsNameView.setText(goods.get(position).getGoodsName());

        // The reference price is optional, but the max and act prices are parsed unconditionally,
        // so they must be numeric strings. Example: "12.345" shows as "12.35" with HALF_UP.
        if (!TextUtils.isEmpty(goods.get(position).getRefPrice())) {
            holder.refPriceView.setText("市场价\n￥" + new BigDecimal(goods.get(position).getRefPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        } else {
            holder.refPriceView.setText("市场价");
        }
        holder.maxPriceView.setText("恢复价\n￥" + new BigDecimal(goods.get(position).getMaxPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        String priceTitle = goods.get(position).getPriceTitle();
        holder.actPriceView.setText(priceTitle + "￥" + new BigDecimal(goods.get(position).getActPrice()).setScale(2, RoundingMode.HALF_UP).toString());

        holder.upLimitView.setText("限购" + goods.get(position).getUpLimits() + "件");

        final String isAlarm = goods.get(position).getIsAlarm();
        // isAlarm must be a numeric string; 0 or 1 shows the reminded image, and any other number
        // shows the not-yet-reminded one.
        if (Integer.parseInt(isAlarm) == 1 || Integer.parseInt(isAlarm) == 0) {//闹钟标志
            holder.alarmButton.setBackgroundResource(R.drawable.yitixing);
        } else {
            holder.alarmButton.setBackgroundResource(R.drawable.bencihuodong);
        }

        //商品主图
        com.bumptech.glide.RequestBuilder picRequest = com.bumptech.glide.Glide.with(context).load(goods.get(position).getBigPic());
        // Glide shows the default product image until the main picture loads.
        picRequest.placeholder(R.drawable.product_default_bg);
        picRequest.into(holder.picView);

        // Captured per bind for the listeners below; they change only when the card is bound
        // again.
        final String goodsId = goods.get(position).getGoodsId();
        final String goodsName = goods.get(position).getGoodsName();
        final String caseMerge = goods.get(position).getCaseMerge();
        holder.alarmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getChannel is treated as the member id. Here both -1 and 0 count as not logged
                // in and send the user to LoginActivity with ApiConfig.selectedIndex set to 1.
                int memberId = ((Application) context.getApplicationContext()).getChannel();

                //1已提醒，2待提醒
                if (Integer.parseInt(isAlarm) == 1 || Integer.parseInt(isAlarm) == 0) {
                    // In the reminded state this sends state "0", which requestAlarm turns into a
                    // cancel request; no calendar permission is checked at this point.
                    if (memberId != -1 && memberId != 0) {
                        SeckillGoodsAdapter.this.requestAlarm(caseTimeGoId, goodsId, holder.alarmButton, "0", "", goodsName, position, caseMerge);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        ApiConfig.selectedIndex = 1;
                        context.startActivity(intent);
                    }
                } else {
                    if (!(Integer.parseInt(isAlarm) == 1 || Integer.parseInt(isAlarm) == 0)) {
                        // In the not-yet-reminded state the permission is checked before login, so
                        // a user without READ_CALENDAR sees the dialog even when logged out. State
                        // "2" then asks requestAlarm to set a reminder.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                            showCalendarPermissionDialog(context);
                        } else if (memberId != -1 && memberId != 0) {
                            SeckillGoodsAdapter.this.requestAlarm(caseTimeGoId, goodsId, holder.alarmButton, "2", "", goodsName, position, caseMerge);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            ApiConfig.selectedIndex = 1;
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

        final String mergeCode = goods.get(position).getMergeCode();
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Merged cases "1" and "2" open the detail page by mergeCode, passing merge flags
                // and the current isAlarm; any other or null caseMerge passes the plain goodsId.
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                String goodsIdOfDetail = goodsId;
                if (caseMerge != null) {
                    if ("1".equals(caseMerge) || "2".equals(caseMerge)) {
                    	goodsIdOfDetail = mergeCode;
                    	intent.putExtra("smtMergeFlag", "1");
                    	intent.putExtra("caseMerge", caseMerge);
                    	intent.putExtra("isAlarm", isAlarm);
                    }
                }
                intent.putExtra("goodsId", goodsIdOfDetail);
                context.startActivity(intent);
            }
        });
    }
    /**
     * 设置提醒
     */
	private void requestAlarm(final String caseTimeGoId, final String goodsId, ImageView btnAlarm, final String state, final String identifier, final String goodsName, final int position, final String caseMerge) {

    	// Only -1 skips the request here; both click paths have already filtered out 0.
    	int memberId = ((Application) context.getApplicationContext()).getChannel();

        if (memberId != -1) {
            final ImageView view = btnAlarm;
            final String newState;
            // Maps the caller's state to the posted state: 0 or 1 becomes "0" (cancel), and
            // anything else becomes "1" (set). Example: the button sends "2", so "1" is posted.
            if (Integer.parseInt(state) == 1 || Integer.parseInt(state) == 0) {
                newState = "0";
            } else {
                newState = "1";
            }
            // Keys are sent exactly as spelled here, including caseTimegoId and indentifiter, and
            // smtType is fixed at 6.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("caseTimegoId", caseTimeGoId);
                jsonObject.put("goodsId", goodsId);
                jsonObject.put("memberId", memberId);
                jsonObject.put("state", newState);
                jsonObject.put("indentifiter", identifier);
                jsonObject.put("caseMerge", caseMerge);
                jsonObject.put("smtType", 6);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logVerbose(jsonObject.toString() + "   ---设置提醒参数-");
            com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.rushBuyAlarmUrl(),
                    jsonObject, new com.android.volley.Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    DebugLog.logVerbose(response.toString() + "        -----");
                    MiaoShaAlarmHttpResponse miaoShaAlarmHttpResponse = JsonUtils.fromJson(response.toString(), MiaoShaAlarmHttpResponse.class);
                    // "0000" marks success. Other codes only show the server message and Volley
                    // errors are only logged, so neither changes any state.
                    if (miaoShaAlarmHttpResponse.getCode().equals("0000")) {
                        // An empty identifier marks the first request of a toggle; the follow-up
                        // from scheduleReminder carries the alarm time and only shows the server
                        // message.
                        if (identifier.equals("")) {
                            // A cancel switches to the not-reminded image and stores "2"; a set
                            // switches to the reminded image and stores "1", matching the check in
                            // onBindViewHolder.
                            if (newState.equals("0")) {
                                view.setBackgroundResource(R.drawable.bencihuodong);
                                Toast.makeText(context, miaoShaAlarmHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                goods.get(position).setIsAlarm("2");
                            } else {
                                view.setBackgroundResource(R.drawable.yitixing);
                                goods.get(position).setIsAlarm("1");
                            }
                            // Rebinding every card refreshes the isAlarm values captured by the
                            // listeners, so the next tap toggles the other way.
                            notifyDataSetChanged();//刷新全部item
                            SeckillGoodsAdapter.this.scheduleReminder(caseTimeGoId, goodsId, newState, view,
                            		miaoShaAlarmHttpResponse.getData().getSysCurTime(), 
                            		miaoShaAlarmHttpResponse.getData().getSeckillActBegTime(), 
                            		miaoShaAlarmHttpResponse.getData().getIndentifiter(), goodsName, position, caseMerge);
                        } else {
                            Toast.makeText(context, miaoShaAlarmHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, miaoShaAlarmHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DebugLog.logVerbose(error.getMessage() + "   --------error");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    // Both headers are set explicitly; the body is the JSON object built above.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            // Add the request to the RequestQueue.
            Application.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }

    private void scheduleReminder(String caseTimeGoId, String goodsId, String newState,
                                  ImageView view, String sysCurTime, String seckillActBegTime,
                                  String identifier, String goodsName, int position, String caseMerge) {
        if (newState.equals("0")) {
            // 移除本地提醒
            if (identifier != null && !"".equals(identifier) && identifier.length() == 13) {
            	// Only a 13-character numeric identifier is accepted, the same width as the
            	// millisecond time the set path posts; anything else leaves the calendar
            	// untouched.
            	long alarmTime_0 = 0;
                boolean b = false;
                try {
                	alarmTime_0 = Long.parseLong(identifier);
                    b = true;
                } catch (NumberFormatException e) {
                    b = false;
                }
                if (b) {
                    // The parsed time is passed along, but removal matches by goods name only.
                    setCalendarReminder(alarmTime_0, 0, goodsName);
                }
            }
        } else if (newState.equals("1")) {
        	// 设置本地提醒
            long sysTime = Long.parseLong(sysCurTime) * 1000;
            // Server times are in seconds. The gap between activity start and server time is added
            // to the device clock, minus five minutes. Example: sysCurTime 1000 and begin 1600
            // give 600000 ms, so the alarm is at now + 300000 ms.
            long actBegTime = Long.parseLong(seckillActBegTime) * 1000;
            //提前5分钟提醒
            long alarmTime_1 = System.currentTimeMillis() + (actBegTime - sysTime) - 5 * 60 * 1000;
            setCalendarReminder(alarmTime_1, 1, goodsName);
            // Reports the computed alarm time to the server; the non-empty identifier keeps this
            // second response from scheduling again.
            SeckillGoodsAdapter.this.requestAlarm(caseTimeGoId, goodsId, view, "2", "" + alarmTime_1, goodsName, position, caseMerge);
        }

    }

    private void setCalendarReminder(long alarmTime, int alarmType, String goodsName) {
        // Permission is checked again here, so a missing READ_CALENDAR shows the dialog after the
        // server state has already changed.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            showCalendarPermissionDialog(context);
        } else {
            if (alarmType == 0) {
                // 删除日历事件
                removeCalendarEvent(goodsName);
            } else {
                // Any other alarm type inserts an event; the time is passed as a decimal string
                // and parsed back in insertCalendarEvent.
                insertCalendarEvent(alarmTime + "", goodsName);
            }
        }
    }

    @SuppressLint("NewApi")
    private void insertCalendarEvent(String start, String goodsName) {
        // Chooses the calendar provider's content URIs by SDK level.
        final String CALANDER_URL;
        final String CALANDER_REMIDER_URL;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            CALANDER_URL = "content://com.android.calendar/calendars";
            CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";
        } else {
            CALANDER_URL = "content://calendar/calendars";
            CALANDER_REMIDER_URL = "content://calendar/reminders";
        }
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null, null, null, null);
        //是否有帐户
        if (userCursor.getCount() > 0) {
            // The event goes into the calendar whose _id is in the first row; with no calendars,
            // nothing is inserted.
            userCursor.moveToFirst();
            int index_id = userCursor.getColumnIndex("_id");
            //日历ID
            String calId = userCursor.getString(index_id);

            //秒杀开始时间
            long startLong = Long.parseLong(start);
            //秒杀结束时间(开始时间后5分钟)
            long endLong = startLong + 5 * 60 * 1000;
            // The event lasts five minutes from the alarm time, in the device's default time zone.
            // Its description, the prefix plus the goods name, is also the key removeCalendarEvent
            // deletes by.
            ContentValues values = new ContentValues();
            ContentValues reminders = new ContentValues();
            TimeZone tz = TimeZone.getDefault();
            values.put(CalendarContract.Events.DTSTART, startLong);//日历开始时间
            values.put(CalendarContract.Events.DTEND, endLong);//日历结束提醒时间
            values.put(CalendarContract.Events.TITLE, "示例商城App");//日历标题
            values.put(CalendarContract.Events.DESCRIPTION, "示例商城闪购：" + goodsName);
            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            values.put(CalendarContract.Events.EVENT_LOCATION, "");
            //设置时区
            values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
            Uri event = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            reminders.put(CalendarContract.Reminders.EVENT_ID, event.getLastPathSegment());
            //事件开始时提醒
            reminders.put(CalendarContract.Reminders.MINUTES, 0);
            // The reminder is attached to the new event's id, taken from the last segment of the
            // inserted URI, and alerts with zero minutes of lead time.
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), reminders);

        }
    }

    /**
     * 删除日程
     */
    @SuppressLint("NewApi")
    private void removeCalendarEvent(String goodsName) {
    	// Deletes every event whose description equals the prefix plus goodsName, so reminders for
    	// goods sharing a name are removed together.
    	context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DESCRIPTION + "=?", new String[]{"示例商城闪购：" + goodsName});
    }

    public void showCalendarPermissionDialog(Context context) {
        // Both buttons only dismiss the dialog and neither requests the permission; cancel also
        // shows a toast asking the user to grant it.
        permissionDialog = new PermissionDialog(context, "未允许示例商城使用日历", "请设置示例商城获取日历权限");
        permissionDialog.setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onConfirm() {
                permissionDialog.dismiss();
            }

            @Override
            public void onCancel() {
                permissionDialog.dismiss();
                ToastUtils.show(context, "未获取到使用日历权限，请授权后再使用");
            }
        });
        permissionDialog.show();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids do not stay stable across list changes.
        return position;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView goodsNameView;
        TextView maxPriceView;
        ImageView alarmButton;
        RadiusImageView picView;
        ProcessView progressView;
        TextView actPriceView;
        TextView upLimitView;
        TextView stockView;
        TextView refPriceView;

        /**
         * Looks up each child view once per holder; onBindViewHolder only fills them.
         */
        public GoodsViewHolder(View rowView) {
            super(rowView);
            goodsNameView = (TextView) rowView.findViewById(R.id.goods_name_view);
            maxPriceView = (TextView) rowView.findViewById(R.id.max_price_view);
            alarmButton = (ImageView) rowView.findViewById(R.id.alarm_button);
            actPriceView = (TextView) rowView.findViewById(R.id.act_price_view);
            upLimitView = (TextView) rowView.findViewById(R.id.up_limit_nums_view);
            refPriceView = (TextView) rowView.findViewById(R.id.ref_price_view);
            stockView = (TextView) rowView.findViewById(R.id.stock_view);
            picView = (RadiusImageView) rowView.findViewById(R.id.goods_image_view);
            progressView = (ProcessView) rowView.findViewById(R.id.seckill_progress_view);

        }
    }
}
