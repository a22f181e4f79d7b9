/*
 * Adapter for upcoming flash-sale items, where each row has a button whose label is the only
 * reminder state the click handler reads. The label comes from the item's isAlarm. A click checks
 * calendar permission and login, then openOCloseQiangGouTixingTask posts the change to the server.
 * On success the label and the item's isAlarm flip, and openOrCloseAlarm either deletes the
 * calendar event or creates one five minutes before the sale. When it creates one, it posts again
 * with the alarm time as identifier. That second post has a non-empty flag, so its response only
 * shows a toast and the chain ends there.
 */
package com.zalbenia.android.jscf.adapter;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.MiaoShaAlarmHttpResponse;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse06;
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

/**
 * Summary:筹备中的商品列表适配器
 */
public class ShanGouToStartGoodsListAdapter  extends BaseAdapter {
    private Context context;
    private LinkedList<ShanGouHttpResponse06> listData;
    /**
     * Sent to the server as caseTimegoId in every reminder request from this adapter.
     */
    private String  smtCaseId;

    /**
     * Keeps the list by reference; successful reminder changes write isAlarm back into its items,
     * so redrawn rows keep the new label.
     */
    public ShanGouToStartGoodsListAdapter(Context context, LinkedList<ShanGouHttpResponse06> listData, String lastRecordsId, String smtCaseId) {
        this.context = context;
        this.listData = listData;
        this.smtCaseId=smtCaseId;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        MyHolder holder;
        // New rows are inflated once and cache their child views in a MyHolder tag; recycled rows
        // reuse it.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.shan_gou_to_start_goods_item_layout, null);
            holder = new MyHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.minPrice = (TextView) convertView.findViewById(R.id.minPrice);
            holder.setTiXing = (TextView) convertView.findViewById(R.id.setTiXing);
            holder.tvShanGouPrice = (TextView) convertView.findViewById(R.id.tvShanGouPrice);
            holder.tv_xiangou = (TextView) convertView.findViewById(R.id.tv_xiangou);
            holder.maxPrice = (TextView) convertView.findViewById(R.id.maxPrice);
            holder.tv_xianLiang = (TextView) convertView.findViewById(R.id.tv_xianLiang);
            holder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder)convertView.getTag();
        }
        // A final copy lets the click listener read and change this row's button label.
        final MyHolder mHolder = holder;
        mHolder.tv_xianLiang.setText("限量"+listData.get(position).getInitStocks()+"份");
        mHolder.goodsName.setText(listData.get(position).getGoodsName());
        if(listData.get(position).getRefPrice()!=null) {
            mHolder.maxPrice.setText("市场价:￥" + new BigDecimal(listData.get(position).getRefPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        }else{
            mHolder.maxPrice.setText("市场价:￥");

        }
        mHolder.minPrice.setText("恢复价:￥" + new BigDecimal(listData.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        mHolder.tvShanGouPrice.setText(new BigDecimal(listData.get(position).getActPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        mHolder.tv_xiangou.setText("每人限购"+listData.get(position).getUpLimits()+"件");

        // isAlarm "1" or "0" shows "取消提醒" (cancel the reminder), and any other number, for example
        // "2", shows "提醒我  ". A null or non-numeric value throws NumberFormatException from
        // parseInt.
        String isAlarm = listData.get(position).getIsAlarm();
        if(Integer.parseInt(isAlarm)==1||Integer.parseInt(isAlarm)==0){
            mHolder.setTiXing.setText("取消提醒");
        }else{
            mHolder.setTiXing.setText("提醒我  ");
        }

        // Without a URL, any pending Picasso load into this reused view is cancelled before the
        // default image is set. Otherwise a late load could show the previous item's picture.
        if(listData.get(position).getBigPic()!=null&&!"".equals(listData.get(position).getBigPic())){
            Picasso.with(context).load(listData.get(position).getBigPic()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.bigPic);
        }else{
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }
        // These are read at bind time, so the listener acts on the item this row showed when it
        // was bound.
        final String  goodsId = listData.get(position).getGoodsId();
        final String  goodName = listData.get(position).getGoodsName();
        final String  caseMerge = listData.get(position).getCaseMerge();
        mHolder.setTiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A member id of -1 or 0 counts as not logged in. Such clicks set
                // Constants.isFromLogin to 1 and open LoginActivity instead of changing the
                // reminder.
                int memberId = ((Application) context.getApplicationContext()).getMemberId();
                // The branch is chosen by the exact current label text, including the two trailing
                // spaces of "提醒我  ", so label strings and these comparisons must stay in step.
                if(mHolder.setTiXing.getText().equals("取消提醒")) {
                    if(memberId==-1||memberId==0){
                        Intent intent = new Intent(context, LoginActivity.class);
                        Constants.isFromLogin = 1;
                        context.startActivity(intent);
                    }else{
                    // State "0" is mapped to request state "0", which turns the reminder off.
                    openOCloseQiangGouTixingTask(smtCaseId, goodsId,mHolder.setTiXing, "0", "",goodName,position,caseMerge);
                    }
                }else if (mHolder.setTiXing.getText().equals("提醒我  ")) {

                    // Only the turn-on branch checks READ_CALENDAR before the login check. The
                    // cancel branch meets the same check later, inside openAlarm, after the server
                    // has already accepted the change.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CALENDAR)
                            != PackageManager.PERMISSION_GRANTED){
                        showStartCalendarSetDialog(context);
                        return;
                    }
                    if(memberId==-1||memberId==0){
                        Intent intent = new Intent(context, LoginActivity.class);
                        Constants.isFromLogin = 1;
                        context.startActivity(intent);
                    }else{
                        // State "2" is mapped to request state "1", which turns the reminder on.
                        openOCloseQiangGouTixingTask(smtCaseId, goodsId,mHolder.setTiXing, "2", "", goodName,position,caseMerge);
                    }
                }else if(mHolder.setTiXing.getText().equals("马上抢")){
                    L.e("马上抢");


                    if(Application.getInstance().getLoginState()==0|| memberId ==-1 || memberId ==0 ){
                        Intent intent = new Intent(context, LoginActivity.class);
                        Constants.isFromLogin = 1;
                        context.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Maps state "0" or "1" to request state "0" and any other number to "1"; for example, "2"
     * becomes "1". flag is empty on the first call from a click and carries the alarm time on the
     * follow-up call from openOrCloseAlarm.
     */
    private void openOCloseQiangGouTixingTask(String caseTimegoId, final String goodsId, final TextView setTiXing, String state, final String flag, final String goodName,final int position,String caseMerge) {
        final int  memberId=((Application)context.getApplicationContext()).getMemberId();
        // Only -1 stops the request here; the click handler has already filtered out 0.
        if(memberId!=-1){
            final  String paramIsAlerm ;
            if(Integer.parseInt(state)==1||Integer.parseInt(state)==0){
                paramIsAlerm="0";
            }else{
                paramIsAlerm="1";
            }
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were put.
            JSONObject jobject = new JSONObject();
            try {
                jobject.put("caseTimegoId", caseTimegoId);
                jobject.put("goodsId", goodsId);
                jobject.put("memberId", memberId);
                jobject.put("state", paramIsAlerm);
                jobject.put("indentifiter", flag);
                jobject.put("caseMerge", caseMerge);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            L.e(jobject.toString() + "   ---设置提醒参数-");

            // Volley delivers both listeners on the main thread, so the label and list can be
            // changed directly in the response handler.
            final JsonObjectRequest jsonobjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, Constants.HIGH_TIME_ALER_SERVER_URL(), jobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    L.e(jsonObject.toString() + "        -----");
                    MiaoShaAlarmHttpResponse response = JsonUtils.fromJson(jsonObject.toString(), MiaoShaAlarmHttpResponse.class);
                    String code = response.getCode();
                    // "0000" is the success code. With an empty flag the UI and list are updated
                    // and the calendar step follows. With a non-empty flag, or any other code,
                    // only the server message is shown.
                    if (code.equals("0000")) {
                        if(flag.equals("")){
                            if(paramIsAlerm.equals("0")){
                                //取消设置抢购提醒
                                setTiXing.setText("提醒我  ");
                                Toast.makeText(context, response.getMsg(), 500).show();
                                // Writing "2" makes a later getView show "提醒我  " again; "1" below
                                // makes it show "取消提醒".
                                listData.get(position).setIsAlarm("2");

                            }else{
                                //开启抢购提醒
                                setTiXing.setText("取消提醒");
                                listData.get(position).setIsAlarm("1");

                            }

                            // Passes the server's current time, the sale start time and the stored
                            // identifier on to the calendar step.
                            openOrCloseAlarm(caseTimegoId,goodsId, paramIsAlerm,setTiXing, response.getData().getSysCurTime(),response.getData().getSeckillActBegTime(),response.getData().getIndentifiter(),goodName,position,caseMerge);
                        }else{
                            Toast.makeText(context, response.getMsg(), 500).show();
                        }
                    }else{
                        Toast.makeText(context, response.getMsg(), 500).show();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network errors are only logged; the label and list stay unchanged.
                    L.e(volleyError.getMessage() + "   --------error");
                }
            }) {
                // Overrides the request headers so the server receives and returns JSON in UTF-8.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }

            };
            // Queued on the application-wide Volley queue, which runs it asynchronously.
            Application.getInstance().getRequestQueue().add(jsonobjectRequest);
        }
    }

    /**
     * On cancel ("0"), the calendar step runs only when s is a 13-character string that parses as
     * a long, the length of a millisecond timestamp. Deletion then matches by goods name, not by
     * that time. On turn-on ("1"), server times in seconds are converted to milliseconds.
     */
    private void openOrCloseAlarm(String caseTimegoId, String goodsId, String paramIsAlerm, TextView setTiXing, String sysCurTime, String seckillActBegTime, String s, String goodsName,int position,String caseMerge) {
        if (paramIsAlerm.equals("0")) {
            boolean is_valida = true;
            if (s != null && !"".equals(s) && s.length() == 13) {
                try {
                    Long.parseLong(s);
                } catch (NumberFormatException e) {
                    is_valida = false;
                }

                if (is_valida) {
                    openAlarm(Long.parseLong(s),0,goodsName);
                }
            }
        } else if (paramIsAlerm.equals("1")) {
            long s1 = Long.parseLong(sysCurTime)*1000;
            long s2 = Long.parseLong(seckillActBegTime)*1000;
            // The time left until the sale is taken from the server's clock and added to the
            // device's now, so a wrong device clock does not shift it. Example: server time 1000 s
            // and start 4600 s give 3,600,000 ms, and the alarm falls 55 minutes from now after
            // the 5-minute lead.
            long s3 = s2 - s1 ;
            long nowTime = System.currentTimeMillis();
            long setAlarmTime = nowTime + s3-5*60*1000; // 提前5分钟开始响
            openAlarm(setAlarmTime,1,goodsName);
            // Reports the computed alarm time back to the server. State "2" becomes request state
            // "1", and the non-empty flag makes its response only show a toast, so this does not
            // recurse again.
            openOCloseQiangGouTixingTask(caseTimegoId, goodsId, setTiXing, "2",setAlarmTime+"",goodsName,position,caseMerge);
        }

    }

    /**
     *
     * @param startDateTemp
     * @param i  1  设置  0  取消
     */
    private void openAlarm(long startDateTemp, int i, String goodsName) {
        // 读日历权限
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED){

            // Without READ_CALENDAR only the settings dialog appears, and no event is created or
            // deleted even though the server change already succeeded.
            showStartCalendarSetDialog(context);
            return;
        }else{
            // i is 0 for cancel, which deletes by goods name; any other value creates a new event
            // at startDateTemp.
            if(i==0){
                deleteGtoAlert(goodsName);
            }else{
                createGtoAlert(startDateTemp+"",goodsName);
            }
        }
    }

    /**
     * Inserts a 5-minute event into the first calendar the provider returns, plus an alert
     * reminder at the event's start (0 minutes before). When no calendar exists, nothing is
     * inserted.
     */
    private void createGtoAlert(String ms_time,String goodsName) {
        int jiange = 5*60*1000; //日历事件时长  5分钟
        String calenderURL = "content://com.android.calendar/calendars";
        String calenderRemiderURL = "content://com.android.calendar/reminders";
        // From FROYO on, the com.android.calendar authority is used for calendars and reminders;
        // older versions use the plain calendar authority. Events always go to
        // CalendarContract.Events.CONTENT_URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calenderURL = "content://com.android.calendar/calendars";
            calenderRemiderURL = "content://com.android.calendar/reminders";
        } else {
            calenderURL = "content://calendar/calendars";
            calenderRemiderURL = "content://calendar/reminders";
        }
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calenderURL), null, null, null, null);

        Cursor cursor = userCursor;
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            String userId = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            long startMillis;

            ContentValues event = new ContentValues();
            ContentValues reminders3 = new ContentValues();
            TimeZone tz = TimeZone.getDefault();
            startMillis = Long.parseLong(ms_time);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, startMillis + jiange);
            event.put(CalendarContract.Events.TITLE, "长江汇App");
            event.put(CalendarContract.Events.DESCRIPTION, "长江汇闪购："+goodsName);
            event.put(CalendarContract.Events.CALENDAR_ID,userId);
            event.put(CalendarContract.Events.EVENT_LOCATION, "");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

            // The new event's id is the last path segment of the URI returned by the insert, and
            // it links the reminder row to that event.
            reminders3.put(CalendarContract.Reminders.EVENT_ID, newEvent.getLastPathSegment());
            reminders3.put(CalendarContract.Reminders.MINUTES, 0);
            reminders3.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(Uri.parse(calenderRemiderURL), reminders3);


        }
    }


    private void deleteGtoAlert(String goodsName) {
        // Deletes every event whose description equals the fixed prefix plus the goods name. Two
        // goods with the same name therefore share one deletion, and events the user edited to a
        // different description are left.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DESCRIPTION + "=?", new String[]{"长江汇闪购："+goodsName});

    }


    /**
     * Holds the most recent dialog so its button listener can dismiss it; each call replaces it.
     */
    private PermissionDialog settingDialog;
    //日历权限
    public void showStartCalendarSetDialog(final Context context) {
        // Both buttons only dismiss the dialog, and cancel also shows a toast. Neither path
        // requests the permission or opens settings.
        settingDialog=new PermissionDialog(context,"未允许长江汇使用日历","请设置长江汇获取日历权限");
        settingDialog.setDialogClickListener(new PermissionDialog.DialogClickListener() {
            @Override
            public void clickOk() {
                settingDialog.dismiss();
            }

            @Override
            public void clickCancel() {
                settingDialog.dismiss();
                ToastUtils.show(context,"未获取到使用日历权限，请授权后再使用");
            }
        });
        settingDialog.show();
    }


    /**
     * Caches each row's child views; one instance is kept as the tag of each inflated row.
     */
    private class MyHolder {
        TextView goodsName,minPrice,maxPrice,tvShanGouPrice,tv_xiangou,setTiXing,tv_xianLiang;
        ImageView bigPic;
    }


}
