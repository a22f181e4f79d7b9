/*
 * Binds a list of discount goods to RecyclerView rows, where each row can open the product or
 * toggle a sale reminder. Tapping a row sends the user to the login screen or to the goods detail
 * screen. Group-buy items are opened by their merge code, and other items by their goods id.
 * Tapping the alarm icon, for a signed-in member, posts the new alarm state to the server through
 * Volley. On success the row's isAlarm value and icon flip, and a matching device-calendar event
 * is added or removed. Turning a reminder on posts twice, the second time carrying the computed
 * reminder time as the identifier.
 */
package com.zalbenia.android.jscf.adapter;

import com.android.volley.VolleyError;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.ManZheListHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaAlarmHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.lkl.http.util.ToastUtils;
import com.zalbenia.android.jscf.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 满折商品列表
 */
public class DiscountGoodsAdapter extends RecyclerView.Adapter<DiscountGoodsAdapter.DiscountGoodsViewHolder> {

    /**
     * Used for inflating rows, loading images, starting activities, reaching the calendar content
     * provider and showing toasts.
     */
    private Context context;
    /**
     * Rebuilt on each call to showCalendarPermissionDialog; the button callbacks dismiss whichever
     * dialog this field holds at that moment.
     */
    private PermissionDialog permissionDialog;
    /**
     * Rows are read from this list by position, and after a successful switch the entry's isAlarm
     * is changed in place on the same objects the caller passed in.
     */
    private List<ManZheListHttpResponse.DataDTO.ListDTO.GoodsListDTO> goodsList;
    /**
     * Sent as caseTimegoId in every alarm switch request, whatever row triggered it.
     */
    private String caseTimeGoId;

    public DiscountGoodsAdapter(Context context, List<ManZheListHttpResponse.DataDTO.ListDTO.GoodsListDTO> goodsList, String timegooId, String caseTimeGoId) {
        this.context = context;
        this.goodsList = goodsList;
        this.caseTimeGoId = caseTimeGoId;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public DiscountGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DiscountGoodsViewHolder viewHolder;
        // Inflated with a null parent, so the inflater does not apply layout params from a parent
        // to the row's root view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_discount_goods, null);
        viewHolder = new DiscountGoodsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountGoodsViewHolder holder, int position) {
        holder.goodsName.setText(goodsList.get(position).getGoodsName());
        holder.disPrice.setText("¥" + goodsList.get(position).getDisPrice());
        holder.disUnit.setText(goodsList.get(position).getDisUnit());
        holder.singleUnit.setText(goodsList.get(position).getSingleUnit());
        holder.minPrice.setText("¥" + goodsList.get(position).getMinPrice());
        holder.disDescription.setText(goodsList.get(position).getDisDescription());
        // Picasso loads the big picture and shows the same default drawable both while loading and
        // when the load fails.
        com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(goodsList.get(position).getBigPic());
        imageRequest.placeholder(R.drawable.default_discount_goods);
        imageRequest.error(R.drawable.default_discount_goods);
        imageRequest.into(holder.goodsImage);
        //拼团商品临时变量
        String mergeCode = goodsList.get(position).getMergeCode();
        String caseMerge = goodsList.get(position).getCaseMerge();

        // Writes the shared isAlarm field, which is read right below to choose the icon, so its
        // value only means something for the row currently being bound; the click handler re-reads
        // the entry instead.
        isAlarm = goodsList.get(position).getIsAlarm();
        // Concatenating with an empty string turns the id into a String whatever its declared
        // type, as the request and intent expect.
        String goodsId = goodsList.get(position).getGoodsId() + "";

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An app type of 0 sends the user to log in before any detail screen can be
                // opened.
                if (Application.getInstance().getAppType() == 0) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    String goods_id;
                    // Only caseMerge "1" counts as group-buy: the detail screen then gets the
                    // merge code as goodsId plus smtMergeFlag "1" and the current alarm value,
                    // while other rows pass just the plain goods id.
                    if (caseMerge.equals("1")) { //拼团商品
                        goods_id = mergeCode;
                        intent.putExtra("smtMergeFlag", "1");
                        intent.putExtra("isAlarm", goodsList.get(position).getIsAlarm());
                    } else {
                        goods_id = goodsId;
                    }
                    intent.putExtra("goodsId", goods_id);
                    context.startActivity(intent);

                }
            }
        });
        // Values 1 and 0 both show the alarm-on icon; any other number, such as the 2 stored after
        // a successful switch-off, shows the off icon.
        if (Integer.parseInt(isAlarm) == 1 || Integer.parseInt(isAlarm) == 0) {
            holder.alarmButton.setBackgroundResource(R.drawable.ic_alarm_on);
        } else {
            holder.alarmButton.setBackgroundResource(R.drawable.ic_alarm_off);
        }
        String goodsName = goodsList.get(position).getGoodsName();
        holder.alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application app = (Application) context.getApplicationContext();
                // A channel of -1 or 0 is treated below as not signed in, which sends the user to
                // login with ApiConfig.selectedIndex set to 1.
                int memberId = app.getChannel();
                // Read at click time rather than captured at bind time, so it sees the in-place
                // update made after an earlier successful switch on this row.
                String itemIsAlarm = goodsList.get(position).getIsAlarm();
                // 如果是闹钟已开启状态
                if (Integer.parseInt(itemIsAlarm) == 1 || Integer.parseInt(itemIsAlarm) == 0) {

                    // Passing "0" makes requestAlarmSwitch send state "0", which switches the
                    // reminder off; no calendar permission check is needed on this path.
                    if (memberId != -1 && memberId != 0) {

                        requestAlarmSwitch(caseTimeGoId, goodsId, holder.alarmButton, "0", "", goodsName, position, caseMerge);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        ApiConfig.selectedIndex = 1;
                        context.startActivity(intent);
                    }
                } else if (Integer.parseInt(itemIsAlarm) != 1 && Integer.parseInt(itemIsAlarm) != 0) {

                    //先检查日历权限，没有则弹窗提示
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CALENDAR)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Without calendar read access no request is sent at all; the user only
                        // sees the permission dialog.
                        showCalendarPermissionDialog(context);
                        //如果有权限，用户是登录状态，马上设置提醒
                    } else {
                        // Passing "2" makes requestAlarmSwitch send state "1", which switches the
                        // reminder on.
                        if (memberId != -1 && memberId != 0) {

                            // 调用接口更改数据库中的提醒状态
                            requestAlarmSwitch(caseTimeGoId, goodsId, holder.alarmButton, "2", "", goodsName, position, caseMerge);
                        } else {
                            // 如果用户未登录则跳转到登录界面
                            Intent intent = new Intent(context, LoginActivity.class);
                            ApiConfig.selectedIndex = 1;
                            context.startActivity(intent);
                        }
                    }

                }
            }
        });
    }

    /**
     * Posts one alarm switch for a goods item and, on success, updates the row and the calendar.
     * An isAlarmOn of "1" or "0" becomes state "0" (off); any other number becomes state "1" (on).
     * An empty timestamp marks the first request coming from a click. A non-empty timestamp marks
     * the follow-up sent by scheduleCalendarAlarm, whose response only shows a toast. Nothing is
     * sent when the channel is -1.
     */
    private void requestAlarmSwitch(String caseTimeGoId, String goodsId, ImageView alarm, String isAlarmOn, String timestamp,
                                    String goodsName, int position, String caseMerge) {
        Application app = (Application) context.getApplicationContext();
        int memberId = app.getChannel();
        if (memberId != -1) {
            String state;
            if (Integer.parseInt(isAlarmOn) == 1 || Integer.parseInt(isAlarmOn) == 0) {
                state = "0";
            } else {
                state = "1";
            }
            JSONObject object = new JSONObject();
            try {
                object.put("caseTimegoId", caseTimeGoId);
                object.put("goodsId", goodsId);
                object.put("memberId", memberId);
                object.put("state", state);
                // The timestamp goes out under the key indentifiter: empty on the first request,
                // the reminder time in epoch milliseconds on the follow-up.
                object.put("indentifiter", timestamp);
                object.put("caseMerge", caseMerge);
                object.put("smtType", 7);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils2.logVerbose(object.toString() + "   ---设置提醒参数-");

            // The body is the JSON object, and success
            // and error are handled by the two listeners below.
            com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.rushBuyAlarmUrl(), object, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils2.logVerbose(response.toString() + "        -----");
                    MiaoShaAlarmHttpResponse msRes = JsonUtils.fromJson(response.toString(), MiaoShaAlarmHttpResponse.class);
                    // "0000" is the success code; any other code only shows the server's message
                    // and leaves the row unchanged.
                    if (msRes.getCode().equals("0000")) {
                        // Only the first request touches the row and the calendar; because the
                        // follow-up carries a timestamp it lands in the toast branch, which keeps
                        // scheduleCalendarAlarm from calling back into itself again and again.
                        if (timestamp.equals("")) {
                            // Switching off stores "2" and switching on stores "1", so later binds
                            // and clicks read the new state; only the off path shows the server
                            // message here.
                            if (state.equals("0")) {
                                // 更改提醒按钮状态为关闭
                                alarm.setBackgroundResource(R.drawable.ic_alarm_off);
                                // 请求返回结果
                                Toast.makeText(context, msRes.getMsg(), Toast.LENGTH_SHORT).show();
                                // 更换商品状态
                                goodsList.get(position).setIsAlarm("2");
                            } else {
                                // 更改提醒按钮状态为开启
                                alarm.setBackgroundResource(R.drawable.ic_alarm_on);
                                // 更换商品状态
                                goodsList.get(position).setIsAlarm("1");
                            }
                            // 刷新列表
                            notifyDataSetChanged();



                            //调用系统日历设置提醒
                            scheduleCalendarAlarm(caseTimeGoId, goodsId, state, alarm, msRes.getData().getSysCurTime(),
                                    msRes.getData().getSeckillActBegTime(), msRes.getData().getIndentifiter(), goodsName, position, caseMerge);

                        } else {
                            //请求返回结果
                            Toast.makeText(context, msRes.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 请求结果
                        Toast.makeText(context, msRes.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                // Network or server errors are only logged, so the icon, the stored state and the
                // calendar all stay as they were.
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils2.logVerbose(error.getMessage() + "   --------error");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            // Queued on the application-wide Volley queue; Volley delivers both listeners on the
            // main thread, which is why they can touch views and show toasts directly.
            Application.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * Applies a successful switch to the device calendar. For state "0" it removes the event, but
     * only when the server returned a 13-character identifier that parses as a long. For state "1"
     * it turns the server times into a local reminder time, inserts the event and reports that
     * time back to the server.
     */
    private void scheduleCalendarAlarm(String caseTimeGoId, String goodsId, String state, ImageView alarm, String curTime,
                                       String actBegTime, String timestamp, String goodsName, int position, String caseMerge) {
        if (state.equals("0")) {
            // 如果此时的提醒状态的关闭的

            if (timestamp != null && !"".equals(timestamp) && timestamp.length() == 13) {
                // A 13-character identifier is read as epoch milliseconds; if parsing fails, flag
                // turns false and nothing is removed.
                long timer = 0;
                boolean flag = true;
                try {
                    timer = Long.parseLong(timestamp);
                } catch (NumberFormatException e) {
                    flag = false;
                }
                if (flag) {
                    // The parsed value only gates the removal; removeCalendarEvent matches events
                    // by title, not by time.
                    addCalendarReminder(timer, 0, goodsName);

                }
            }
        } else if (state.equals("1")) {
            // Server times arrive in seconds and are scaled to milliseconds before the difference
            // is taken.
            long curTimer = Long.parseLong(curTime) * 1000;
            // Example: sysCurTime 1000 and seckillActBegTime 1600 give a 600,000 ms gap, and
            // subtracting 300,000 puts the reminder 300,000 ms after the phone's current time;
            // using the gap rather than the server clock keeps the reminder correct when the phone
            // clock differs from the server's.
            long actTimer = Long.parseLong(actBegTime) * 1000;
            // 系统时间
            long systemTime = System.currentTimeMillis();
            // 服务器时间和当前秒杀活动开始时间差值 - 5分钟
            long serverTimer = systemTime + (actTimer - curTimer) - 5 * 60 * 1000;
            // 手机本地时间
            addCalendarReminder(serverTimer, 1, goodsName);
            // The follow-up request sends the reminder time as its identifier; its non-empty
            // timestamp makes the response only show a toast.
            requestAlarmSwitch(caseTimeGoId, goodsId, alarm, "2", serverTimer + "", goodsName, position, caseMerge);
        }
    }


    /**
     * A flag of 0 removes events for the title and ignores timer; any other flag inserts an event
     * at timer. Both paths require READ_CALENDAR and otherwise only show the dialog.
     */
    private void addCalendarReminder(long timer, int flag, String title) {
        //先检查日历权限，没有则弹窗提示
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            showCalendarPermissionDialog(context);
        } else {
            if (flag == 0) {
                removeCalendarEvent(title);
            } else {
                insertCalendarEvent(timer + "", title);
            }
        }
    }

    /**
     * Adds a five-minute event starting at timer (epoch ms) to the first calendar the provider
     * returns, with an alert at the start time. Nothing is written when the device has no
     * calendar.
     */
    @SuppressLint("NewApi")
    private void insertCalendarEvent(String timer, String title) {
        String CALENDER_URL;
        String CALENDER_REMINDER_URL;
        // FROYO and later use the com.android.calendar authority, while older releases use the
        // plain calendar authority, both for calendars and for reminders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            CALENDER_URL = "content://com.android.calendar/calendars";
            CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";
        } else {
            CALENDER_URL = "content://calendar/calendars";
            CALENDER_REMINDER_URL = "content://calendar/reminders";
        }
        // With no selection every calendar is returned, and only the first row is used as the
        // target.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null, null, null, null);
        //就有一个账户的日历（也是好像默认，最有可能采用的id）
        if (userCursor.getCount() > 0) {
            userCursor.moveToFirst();
            String userCalendarId = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID));//取出帐户ID
            long startMillis = Long.parseLong(timer);
            // The end is the start plus 5 minutes; for example, a start of 1,000,000 gives an end
            // of 1,300,000.
            long endMillis = Long.parseLong(timer) + 5 * 60 * 1000;
            ContentValues event = new ContentValues();
            ContentValues reminders = new ContentValues();
            TimeZone tz = TimeZone.getDefault();
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);
            event.put(CalendarContract.Events.TITLE, "示例商城App");
            // This exact description text is what removeCalendarEvent matches when the reminder is
            // later switched off, so the two strings must stay identical.
            event.put(CalendarContract.Events.DESCRIPTION, "示例商城满折：" + title);
            event.put(CalendarContract.Events.CALENDAR_ID, userCalendarId);
            event.put(CalendarContract.Events.EVENT_LOCATION, "");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // The URI of the inserted event ends in its row id, which links the reminder row to
            // the event.
            String myEventId = newEvent.getLastPathSegment();  //取出myEventId
            reminders.put(CalendarContract.Reminders.EVENT_ID, myEventId);
            // A lead time of 0 minutes fires the alert at the event start, which is already 5
            // minutes before the activity begins.
            reminders.put(CalendarContract.Reminders.MINUTES, 0);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            //通知
            context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), reminders);
        }
    }

    /**
     * Deletes every event whose description equals the prefix plus the goods name, including
     * events inserted for another item with the same name; the permission check happens in
     * addCalendarReminder.
     */
    @SuppressLint("NewApi")
    private void removeCalendarEvent(String title) {
        context.getContentResolver()
                .delete(CalendarContract.Events.CONTENT_URI,
                        CalendarContract.Events.DESCRIPTION + "=?", new String[]{"示例商城满折：" + title});
    }

    // 日历权限弹窗
    public void showCalendarPermissionDialog(final Context context) {
        // Each call builds a new dialog; both buttons dismiss it, and only cancel also shows a
        // toast asking for the permission.
        permissionDialog = new PermissionDialog(context, "未允许示例商城使用日历", "请设置示例商城获取日历权限");
        permissionDialog.setPermissionListener(new PermissionDialog.PermissionListener() {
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

    /**
     * Scratch value written during onBindViewHolder and shared by all rows, so it holds the alarm
     * value of whichever row was bound last.
     */
    private String isAlarm;

    /**
     * Looks up each row view once, when the holder is created, so binding only sets values.
     */
    public class DiscountGoodsViewHolder extends RecyclerView.ViewHolder {
        private final TextView disUnit;
        private final TextView minPrice;
        private final TextView goodsName;
        private final RadiusImageView goodsImage;
        private final TextView disPrice;
        private final ImageView alarmButton;
        private final TextView disDescription;
        private final TextView singleUnit;

        public DiscountGoodsViewHolder(View view) {
            super(view);
            goodsImage = view.findViewById(R.id.man_zhe_bigPic_yugao);
            goodsName = view.findViewById(R.id.man_zhe_goodsName_yugao);
            disPrice = view.findViewById(R.id.man_zhe_price_yugao);
            minPrice = view.findViewById(R.id.man_zhe_original_price_yugao);
            disDescription = view.findViewById(R.id.man_zhe_discount_yugao);
            disUnit = view.findViewById(R.id.man_zhe_num_yugao);
            alarmButton = view.findViewById(R.id.man_zhe_msq2);
            singleUnit = view.findViewById(R.id.man_zhe_single_unit_yugao);
        }
    }
}
