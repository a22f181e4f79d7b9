/*
 * Builds and shows a date-time picker dialog whose title and start value come from a timestamp
 * formatted in the GMT+8 zone, and keeps the dialog title in step with its pickers. The
 * constructor only formats and stores its inputs. showDialog creates the dialog, records its date
 * and time pickers and sets a shared sync time in ApiConfig. onDateChanged and onTimeChanged read
 * those pickers, so they work only after showDialog has run.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.DateTimePickerDialog;
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：        弹出日期时间选择
 */
public class DateTimeSelector
        implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Passed through unchanged to the dialog under the initFisrtTime key.
     */
    private String initialFirstTime;

    /**
     * 格式化后的初始日期时间
     */
    private String initialTimeText;
    private long initialTimestamp;
    private Activity activity;
    private DateTimePickerDialog dialog;
    private String displayedTime;

    /**
     * @param activity
     * @param initialFirstTime 首次时间
     * @param initialTime      指定日期时间
     */
    public DateTimeSelector(Activity activity, String initialFirstTime, long initialTime) {
        this.activity = activity;
        // The format is year, month and day with Chinese unit characters plus hour and minute,
        // always computed in GMT+8 whatever the device's zone.
        SimpleDateFormat text = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        text.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        this.initialTimeText = text.format(initialTime);
        this.initialTimestamp = initialTime;

        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        time.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        this.initialFirstTime = initialFirstTime;
    }


    public DateTimePickerDialog showDialog(EditText timeView) {
        String title = "加油时间：" + this.initialTimeText;

        // The shared sync time is set to one minute before the initial time; for example, 120,000
        // ms becomes 60,000 ms.
        ApiConfig.lastSyncTime = this.initialTimestamp - 60 * 1000;


        //首先要创建一个JSONObject对象
        JSONObject jn = new JSONObject();
        // The dialog receives its texts and start values only as this JSON string, so the key
        // names as spelled here must stay in step with the code that parses them.
        try {
            //调用JSONObject的put方法存到该字典对象中
            jn.put("title", title);
            jn.put("info", "");
            jn.put("ok", "确 定");
            jn.put("cancle", "取 消");
            jn.put("initDateTime", this.initialTimeText);
            jn.put("initFisrtTime", this.initialFirstTime);
            jn.put("type", "3");
            String jsonOptions = jn.toString();

            final DateTimePickerDialog pickerDialog = new DateTimePickerDialog(activity, R.style.Theme_AppCompat_Dialog_TranslucentBG, jsonOptions, timeView);
            this.dialog = pickerDialog;
            pickerDialog.show();
            // The pickers are looked up only after show(), and these fields are what onDateChanged
            // reads.
            this.datePicker = (DatePicker) pickerDialog.findViewById(R.id.datepicker);
            this.timePicker = (TimePicker) pickerDialog.findViewById(R.id.timepicker);
            // Both buttons only dismiss the dialog. Nothing here reads the chosen time; that is
            // left to the dialog and the EditText it was given.
            pickerDialog.setCallback(new DateTimePickerDialog.DatePickerCallback() {
                @Override
                public void onCancel() {
                    pickerDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    pickerDialog.dismiss();
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // If a JSONException is thrown, no dialog is created here and the previously stored dialog
        // is returned, which is null on a first call.
        return this.dialog;
    }


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // 获得日历实例
        Calendar calendar = Calendar.getInstance();
        // The callback's arguments are ignored and the time is rebuilt from both pickers, so a
        // date change keeps the chosen hour and minute, and a time change keeps the chosen date.
        calendar.set(this.datePicker.getYear(), this.datePicker.getMonth(),
                this.datePicker.getDayOfMonth(), this.timePicker.getCurrentHour(),
                this.timePicker.getCurrentMinute());

        SimpleDateFormat t = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // This logs the previous title before it is replaced.
        LogUtils2.DebugLog.logVerbose("================" + this.displayedTime);
        this.displayedTime = t.format(calendar.getTime());
        if (this.dialog != null) {
            this.dialog.setTitle(this.displayedTime);
        }
    }


    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Delegating makes both kinds of change produce the same title; onDateChanged never reads
        // the null and zero arguments.
        this.onDateChanged(null, 0, 0, 0);
    }


}
