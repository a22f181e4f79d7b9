/*
 * Binds flash-sale goods rows to a list, showing name, quantity cap, struck-through reference
 * price, sale price and images, plus a reminder button whose label is also its state. A tap checks
 * login and calendar read permission, then posts the reminder state to the server. On success the
 * label flips, the host hears about it through OnAlertClickListener, and a calendar event is
 * created or deleted. Setting a reminder makes a second post carrying the computed reminder time.
 * Cancelling deletes the event only when the reply carries a 13-character numeric identifier.
 */
package com.zalbenia.android.jscf.adapter;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.MiaoShaAlarmHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse03;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.lkl.http.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MiaoShaGoodsListAdapter1 extends BaseAdapter {

    /**
     * Held by reference from the caller and only read by position here, so after changing it the
     * caller must call notifyDataSetChanged for the list to follow.
     */
    private LinkedList<MiaoShaListHttpResponse03> listData;

    private Context context;

    private PermissionDialog settingDialog;

    OnAlertClickListener onAlertClickListener;

    /**
     * Parsed from the constructor's memberId text. The click handler treats both -1 and 0 as
     * logged out, and the server call returns silently on -1.
     */
    private int mMemberId = -1;
    private String isVip;
    private String smtCaseId;

    /**
     * memberId must be decimal integer text, or Integer.parseInt throws NumberFormatException.
     * mPostion is the parent list position that is later handed back through OnAlertClickListener.
     */
    public MiaoShaGoodsListAdapter1(Context context, LinkedList<MiaoShaListHttpResponse03> listData, String memberId, String smtCaseId, int flag, String isVip, int mPostion) {
        this.context = context;
        this.listData = listData;
        mMemberId = Integer.parseInt(memberId);
        this.isVip = isVip;
        this.smtCaseId = smtCaseId;
        this.pPosition = mPostion;
    }

    /**
     * Though declared after the constructor, its -1 initializer runs before the constructor body,
     * so the mPostion value passed in is what remains.
     */
    private int pPosition = -1;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder in the tag, so the findViewById lookups happen only
        // once per inflated row.
        MyHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.miao_sha_goods_item_layout02, null);
            mHolder = new MyHolder();
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.isVip = (ImageView) convertView.findViewById(R.id.isVip);
            mHolder.minPrice = (TextView) convertView.findViewById(R.id.minPrice);
            mHolder.setTiXing = (TextView) convertView.findViewById(R.id.setTiXing);
            mHolder.maxPrice = (TextView) convertView.findViewById(R.id.maxPrice);
            mHolder.tv_xianLiang = (TextView) convertView.findViewById(R.id.tv_xianLiang);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // A null or empty imgUrl hides the badge, so a recycled row cannot keep showing the
        // previous item's badge.
        String vipImgUrl = listData.get(position).getImgUrl();
        if (vipImgUrl != null && vipImgUrl.length() > 0) {
            mHolder.isVip.setVisibility(View.VISIBLE);
            Picasso.with(context).load(vipImgUrl).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.isVip);
        } else {
            mHolder.isVip.setVisibility(View.GONE);
        }
        mHolder.tv_xianLiang.setText("限量" + listData.get(position).getUpLimit() + "份");
        mHolder.goodsName.setText(listData.get(position).getGoodsName());
        // setFlags replaces every paint flag with strike-through alone rather than adding it to
        // the existing ones.
        mHolder.maxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A null maxPrice is shown as 0.00, and any value is rounded half-up to two places, so
        // "12.345" becomes "12.35".
        mHolder.maxPrice.setText("参考价:￥" + new BigDecimal(listData.get(position).getMaxPrice() == null ? "0" : listData.get(position).getMaxPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        // Unlike maxPrice, minPrice has no null fallback, so it must be numeric text.
        mHolder.minPrice.setText(new BigDecimal(listData.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());

        // isAlarm must be integer text for parseInt. A value of 1 or 0 shows the cancel label in
        // pale colours, and any other number shows the remind-me label.
        String isAlarm = listData.get(position).getIsAlarm();

        if (Integer.parseInt(isAlarm) == 1 || Integer.parseInt(isAlarm) == 0) {
            mHolder.setTiXing.setText("取消提醒");
            mHolder.setTiXing.setBackgroundColor(Color.parseColor("#cbf4f2"));
            mHolder.setTiXing.setTextColor(Color.parseColor("#15857f"));
        } else {
            mHolder.setTiXing.setText("提醒我");
            mHolder.setTiXing.setBackgroundColor(Color.parseColor("#1EC8BF"));
            mHolder.setTiXing.setTextColor(Color.parseColor("#ffffff"));
        }

        // With no picture the ImageView shows the default image.
        if (listData.get(position).getBigPic() != null && !"".equals(listData.get(position).getBigPic())) {
            Picasso.with(context).load(listData.get(position).getBigPic()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.bigPic);
        } else {
            // Cancelling Picasso's pending load stops an earlier request for this recycled
            // ImageView from overwriting the default image.
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }


        // Copied into final locals so the anonymous listener below captures the values of this
        // bind, not of a later one on the recycled row.
        final String goodsId = listData.get(position).getGoodsId();
        final String mergeCode = listData.get(position).getMergeCode();
        final String caseMerge = listData.get(position).getCaseMerge();
        final String goodsName = listData.get(position).getGoodsName();

        final MyHolder finalMHolder = mHolder;

        // A new listener replaces the old one on every bind, and the button's visible text is the
        // only state it branches on.
        mHolder.setTiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel path checks login before calendar permission, while the remind-me
                // path below checks permission first. Its state "0" becomes server state "0"
                // (off).
                if (finalMHolder.setTiXing.getText().equals("取消提醒")) {
                    if (mMemberId == -1 || mMemberId == 0) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }

                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        // Without calendar read permission no request is sent. The dialog only
                        // tells the user to grant it.
                        showStartCalendarSetDialog(context);
                        return;
                    }
                    openOCloseQiangGouTixingTask(smtCaseId, goodsId, finalMHolder.setTiXing, "0", "", goodsName, caseMerge, position, pPosition);
                } else if (finalMHolder.setTiXing.getText().equals("提醒我")) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        showStartCalendarSetDialog(context);
                        return;
                    }
                    if (mMemberId == -1 || mMemberId == 0) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }

                    // State "2" becomes server state "1" (on), and the empty flag marks this as
                    // the first of the two posts.
                    openOCloseQiangGouTixingTask(smtCaseId, goodsId, finalMHolder.setTiXing, "2", "", goodsName, caseMerge, position, pPosition);
                } else if (finalMHolder.setTiXing.getText().equals("马上抢")) {
                    if (Application.getInstance().getLoginState() == 0) {
                        // 去登陆
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    } else {

                        if (mMemberId == -1 || mMemberId == 0) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            return;
                        }

                        Intent intent = new Intent(context, GoodsDetailActivity.class);

                        // && binds tighter than ||, so this reduces to caseMerge being "1" or "2".
                        // Such merged items open the detail screen with mergeCode plus the merge
                        // extras, and others with goodsId.
                        if (caseMerge != null && "1".equals(caseMerge) || "2".equals(caseMerge)) {
                            intent.putExtra("goodsId", mergeCode);
                            intent.putExtra("smtMergeFlag", "1");
                            intent.putExtra("caseMerge", caseMerge);
                            intent.putExtra("isAlarm", isAlarm);

                        } else {
                            intent.putExtra("goodsId", goodsId);
                        }

                        context.startActivity(intent);
                    }
                }

            }
        });


        return convertView;
    }


    /**
     * Caches the row's views in the view tag so a recycled row is rebound without searching the
     * layout again.
     */
    private class MyHolder {
        TextView goodsName;
        TextView minPrice;
        TextView maxPrice;
        TextView setTiXing;
        TextView tv_xianLiang;
        ImageView isVip;
        ImageView bigPic;
    }


    /**
     * Must be set before any successful reminder reply arrives, because the response handler calls
     * it without a null check.
     */
    public void setOnAlertClickListener(OnAlertClickListener onAlertClickListener) {
        this.onAlertClickListener = onAlertClickListener;
    }


    /**
     * 设置闹钟的接口
     */
    private void openOCloseQiangGouTixingTask(final String caseTimegoId, final String goodsId, final TextView setTiXing, String state, final String flag, final String goodsName, final String caseMarge, final int position, final int pPosition) {
        // state must be integer text. "0" or "1" becomes server state "0" and anything else "1",
        // so the remind-me tap's "2" sends "1". An empty flag means the reply flips the label and
        // drives the calendar. A non-empty flag is the reminder time sent as indentifiter on the
        // follow-up post, and its reply only shows the server message.
        if (mMemberId == -1) return;
        String paramIsAlerm;
        if (Integer.parseInt(state) == 1 || Integer.parseInt(state) == 0) {
            paramIsAlerm = "0";
        } else {
            paramIsAlerm = "1";
        }

        // A JSONException is only logged, so the request still goes out with whatever fields were
        // added before it.
        final JSONObject object = new JSONObject();
        try {
            object.put("caseTimegoId", caseTimegoId);
            object.put("goodsId", goodsId);
            object.put("memberId", mMemberId);
            object.put("state", paramIsAlerm);
            object.put("indentifiter", flag);
            object.put("caseMerge", caseMarge);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(object.toString() + "   ---设置提醒参数-");


        // Final copy so the response listener knows which way the label should flip.
        final String finalParamIsAlerm = paramIsAlerm;

        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, Constants.HIGH_TIME_ALER_SERVER_URL(), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                L.e(response.toString() + "        -----");
                MiaoShaAlarmHttpResponse httpResponse = JsonUtils.fromJson(response.toString(), MiaoShaAlarmHttpResponse.class);
                // Only code "0000" counts as success. Any other code just shows the server message
                // and leaves the label and calendar untouched.
                if (httpResponse.getCode().equals("0000")) {
                    if (flag.equals("")) {
                        if (finalParamIsAlerm.equals("0")) {// 取消提醒
                            setTiXing.setText("提醒我");
                            setTiXing.setBackgroundColor(Color.parseColor("#1EC8BF"));
                            setTiXing.setTextColor(Color.parseColor("#ffffff"));
                            android.widget.Toast.makeText(context, httpResponse.getMsg(), 500).show();
                            onAlertClickListener.onAlertClick(pPosition, position, "2");
                        } else {
                            onAlertClickListener.onAlertClick(pPosition, position, "1");
                            setTiXing.setText("取消提醒");
                            setTiXing.setBackgroundColor(Color.parseColor("#cbf4f2"));
                            setTiXing.setTextColor(Color.parseColor("#15857f"));
                        }
                        // Called for both directions after the label changes. For a new reminder
                        // the reply's data must carry the server time and the activity start time,
                        // since they are parsed next.
                        openOrCloseAlarm(caseTimegoId, goodsId, finalParamIsAlerm, setTiXing, httpResponse.getData().getSysCurTime(), httpResponse.getData().getSeckillActBegTime(), httpResponse.getData().getIndentifiter(), goodsName, caseMarge, position, pPosition);
                    } else {
                        Toast.makeText(context, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged and the label keeps its old text, so tapping again
                // simply retries.
                L.e(error.getMessage() + "   --------error");
            }
        }) {@Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json; charset=UTF-8");
            return headers;
        }
        };
        // Volley delivers the listeners on the main thread, which is why they can update the
        // TextView directly.
        Application.getInstance().getRequestQueue().add(request);
    }


    /**
     * 设置，或者取消闹钟
     *
     * @param caseTimegoId
     * @param goodsId
     * @param openAlermW
     * @param setTiXing
     */
    private void openOrCloseAlarm(String caseTimegoId, String goodsId, String openAlermW, TextView setTiXing, String sysCurTime, String seckillActBegTime, String indentifiter, String goodsName, String caseMarge, int position, int pPosition) {
        // openAlermW is the server state just sent: "0" removes the calendar event, while "1" adds
        // one and reports its time back to the server.
        if (openAlermW.equals("0")) {//取消闹钟

            boolean isNumber = false;
            long holdingTime = 0;
            // Only an identifier exactly 13 characters long that parses as a long, such as a
            // millisecond timestamp from the follow-up post, allows deletion. Anything else skips
            // it without a message.
            if (indentifiter == null || "".equals(indentifiter) || indentifiter.length() != 13) {

            } else {
                try {
                    holdingTime = Long.parseLong(indentifiter);
                    isNumber = true;
                } catch (NumberFormatException e) {
                }
            }
            if (isNumber) {
                // The parsed time is passed along, but deletion matches on the goods name alone.
                openAlarm(holdingTime, 0, goodsName);
            }

        } else if (openAlermW.equals("1")) {//设置提醒

            //按服务器时间差换算成本地时间，提前5分钟提醒
            long sysTime = Long.parseLong(sysCurTime) * 1000L;
            // Both server times are in seconds and must be numeric text. For example, sysCurTime
            // 1000 and seckillActBegTime 4600 give a 3,600,000 ms gap, so the event starts 55
            // minutes from the device's current time.
            long qGTime = Long.parseLong(seckillActBegTime) * 1000L;

            long CHAZHI = qGTime - sysTime;

            long holdingTime = CHAZHI + System.currentTimeMillis() - 5 * 60000;

            openAlarm(holdingTime, 1, goodsName);

            // Sends server state "1" again, with the reminder time as flag, so its reply only
            // shows a message and does not repeat this step.
            openOCloseQiangGouTixingTask(caseTimegoId, goodsId, setTiXing, "2", holdingTime + "", goodsName, caseMarge, position, pPosition);

        }
    }


    /**
     * 添加或删除闹钟
     *
     * @param holdingTime
     */
    private void openAlarm(long holdingTime, int flag, String goodsName) {
        // flag 0 deletes by goods name and ignores holdingTime. Any other flag creates an event at
        // holdingTime.
        if (flag == 0) {// 删除
            deleteGtoAlert(goodsName);
        } else {
            createGtoAlert(holdingTime + "", goodsName);
        }
    }


    /**
     * 设置闹钟
     *
     * @param millisecond ;闹钟时间 毫秒
     */
    private void createGtoAlert(String millisecond, String goodsName) {
        // Writes a five-minute event into the first calendar the provider returns, starting at the
        // given epoch millisecond, and adds an alert on it.
        String calendarsUriString = "";
        String calendarRemindersUriString = "";

        // API level 8 and above use the com.android.calendar authority, and older levels use the
        // calendar authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calendarsUriString = "content://com.android.calendar/calendars";
            calendarRemindersUriString = "content://com.android.calendar/reminders";
        } else {
            calendarsUriString = "content://calendar/calendars";
            calendarRemindersUriString = "content://calendar/reminders";
        }


        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse(calendarsUriString);
        String selection = null;
        String[] selectionArgs = null;
        Cursor query = cr.query(uri, null, selection, selectionArgs, null);


        // The body ends in return, so it runs at most once. A null or empty cursor means no event
        // is written.
        while (query != null && query.getCount() > 0) {
            query.moveToFirst();
            String calId = query.getString(query.getColumnIndex("_id"));
            long start = Long.parseLong(millisecond);
            long end = start + 5 * 60000;
            ContentValues event = new ContentValues();
            ContentValues reminders = new ContentValues();
            TimeZone tz = TimeZone.getDefault();
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            event.put(CalendarContract.Events.TITLE, "长江汇App");
            // deleteGtoAlert matches this exact description text, so the two strings must change
            // together. Goods sharing a name also share one description.
            event.put(CalendarContract.Events.DESCRIPTION, "长江汇秒杀：" + goodsName);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.EVENT_LOCATION, "");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

            // The returned URI ends in the new event id, which links the reminder row to this
            // event.
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            //事件提醒的设定
            reminders.put(CalendarContract.Reminders.EVENT_ID, newEvent.getLastPathSegment());
            // Zero minutes makes the alert fire at the event start, which is already five minutes
            // before the sale.
            reminders.put(CalendarContract.Reminders.MINUTES, 0);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(Uri.parse(calendarRemindersUriString), reminders);

            return;
        }
    }

    /**
     * 删除提醒
     *
     * @param goodsName
     */
    private void deleteGtoAlert(String goodsName) {
        // Removes every event whose description equals the text createGtoAlert writes for this
        // name, including copies from repeated reminders.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "description=?", new String[]{"长江汇秒杀：" + goodsName});
    }




    /**
     * 当没有权限的时候用户可选择弹出对话框的方式进行跳转到设置去打开权限
     *
     * @param context
     */
    public void showStartCalendarSetDialog(final Context context) {
        // Each call replaces the dialog held in settingDialog. Both buttons dismiss it, and cancel
        // also shows a toast asking for the permission.
        settingDialog = new PermissionDialog(context, "未允许长江汇使用日历", "请设置长江汇获取日历权限");
        settingDialog.setDialogClickListener(new PermissionDialog.DialogClickListener() {
            @Override
            public void clickOk() {
                settingDialog.dismiss();
            }

            @Override
            public void clickCancel() {
                settingDialog.dismiss();
                ToastUtils.show(context, "未获取到使用日历权限，请授权后再使用");
            }
        });
        settingDialog.show();
    }


    /**
     * state is "1" after a reminder is set and "2" after one is cancelled. pPostion is the
     * constructor's parent position and postion is the row.
     */
    public interface OnAlertClickListener {
        void onAlertClick(int pPostion, int postion, String state);
    }
}
