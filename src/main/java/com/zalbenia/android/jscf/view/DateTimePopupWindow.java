/*
 * Shows a popup with two linked wheels: one lists day labels counted from a start instant, and the
 * other lists "H:00" hour slots for the chosen day. On confirm it reports the year, day label and
 * hour to one OnDateTimeSetListener. The constructor calls buildTimeSlots first, which fills
 * dayLabels, the timeSlotsByDay map, selectedDay and year from the start and end timestamps.
 * populateDayLabels and updateHourItems then copy that data into the lists the wheel adapters
 * read. Changing the day refills the shared hourList in place and rebinds the hour wheel at its
 * first slot, while the activity stays dimmed until any close path restores it.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.NewDateActivity;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.wheel.adapters.AbstractWheelAdapter;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelChangedListener;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelScrollListener;
import com.zalbenia.android.jscf.view.wheelview.views.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DateTimePopupWindow extends PopupWindow {

    private Activity activity;

    private TextView cancelView, confirmView;
    /**
     * 中间数字文本大小
     */
    private int selectedTextSize = 20;
    /**
     * 两边数字文本大小
     */
    private int normalTextSize = 18;
    /**
     * Year of the start instant once buildTimeSlots has run; the confirm handler may add one to
     * it.
     */
    protected int year = 2016;

    /**
     * Both are epoch seconds: timestamp holds endTime and startTimestamp holds startTime.
     */
    private Long timestamp,startTimestamp;


    private OnDateTimeSetListener addressListener;

    //滚轮的显示数据
    private ArrayList<String> dayLabelList = new ArrayList<String>();
    /**
     * Backs the hour wheel; adapters keep a reference to this list, so updateHourItems changes
     * what they show by clearing and refilling it.
     */
    private ArrayList<String> hourList = new ArrayList<String>();

    /**
     * Maps each full day label to its hour slots, so lookups must use the exact label text,
     * including any suffix.
     */
    private Map<String, String[]> timeSlotsByDay = new HashMap<String, String[]>();
    private String[] dayLabels;

    //滚轮布局控制
    private WheelView dayWheel;
    private WheelView hourWheel;

    private WheelStringAdapter dayAdapter;
    private WheelStringAdapter hourAdapter;
    /**
     * Initial values only: buildTimeSlots sets selectedDay to the first label, and updateHourItems
     * replaces selectedHour with the first slot, since no slot has the form "00".
     */
    private String selectedDay = "四川", selectedHour = "00";
    private View contentView;


    /**
     * Number of entries on the day wheel, set from selectDay in the constructor.
     */
    private int dayCount = 15;
    /**
     * Set while building day 0 when its first slot would be hour 24; this moves every label one
     * day later and lifts the last day's hour cap to 23.
     */
    private Boolean startsNextDay = false;

    public DateTimePopupWindow(final Activity activity, final Long startTime, Long endTime,int selectDay) {
        super(activity);
        this.activity = activity;
        this.startTimestamp = startTime;
        this.timestamp = endTime;
        this.dayCount = selectDay;

        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.pop_window_layout_events_date_time, null);


        cancelView = contentView.findViewById(R.id.cancel_view);
        confirmView = contentView.findViewById(R.id.confirm_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp3 = activity.getWindow().getAttributes();
                lp3.alpha = 1.0f;
                activity.getWindow().setAttributes(lp3);
                dismiss();
                // Also resets the static NewDateActivity.selectedDate, which the confirm path
                // leaves alone.
                NewDateActivity.selectedDate = "";
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp3 = activity.getWindow().getAttributes();
                lp3.alpha = 1.0f;
                activity.getWindow().setAttributes(lp3);
                dismiss();
                if (addressListener != null) {
                    // The first six characters of a label are its "MM月dd日" part; the two
                    // replacements below turn that into "MM-dd" for parsing.
                    String newDay = selectedDay.substring(0, 6);
                    String finalDay = newDay.replaceAll("月", "-");
                    String daya = finalDay.replaceAll("日", "");

                    // Slots are written "0:00" to "23:00", so "00" comes only from the field
                    // default or from indexOfHour's fallback, and it is reported as the end of the
                    // day.
                    if (selectedHour.equals("00")) selectedHour = "23:59";
                    try {


                        // Parsed in the device's default zone, with the year taken from the start
                        // instant.
                        String str = year + "-" + daya + " " + selectedHour;
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        java.util.Date date = formatter.parse(str);
                        Long item_time = date.getTime();

                        Long mLong = new Long(timestamp * 1000L);

                        // 选中时间早于结束时间时视为下一年
                        if(item_time<mLong){
                            year++;
                        }




                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Reports the full day label, suffix included, and the hour text, which may
                    // have become "23:59" above.
                    addressListener.onDateTimeSelected(year, selectedDay, selectedHour);
                }
            }
        });


        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        int menuheight = activity.getWindow().getDecorView().getHeight() / 2;
        menuheight -= 50;
        this.setHeight(menuheight);
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Popup_Select_Anim);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // 背景变暗
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        // 点击弹窗上方空白区域时关闭
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only an ACTION_UP above the top of pop_holder closes the popup; the listener
                // consumes every touch either way.
                int height_top = contentView.findViewById(R.id.pop_holder).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height_top) {
                        WindowManager.LayoutParams lp3 = activity
                                .getWindow().getAttributes();
                        lp3.alpha = 1.0f;
                        activity.getWindow().setAttributes(
                                lp3);
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp3 = activity.getWindow().getAttributes();
                lp3.alpha = 1.0f;
                activity.getWindow().setAttributes(lp3);
            }
        });

        dayWheel = (WheelView) contentView.findViewById(R.id.day_wheel);
        hourWheel = (WheelView) contentView.findViewById(R.id.hour_wheel);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Long mLong = new Long(startTimestamp * 1000L);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String initData = formatter.format(mLong);
        String dataMonth = initData.substring(5, 7);
        dataMonth.equals("12");

        placeholder();
        // Must run before everything below, because each later step reads the labels, the hour map
        // and the selectedDay it fills.
        buildTimeSlots();

        populateDayLabels();
        int daySelectedIndex;
        // selectedDay now names the first label, so this finds index 0 when building succeeded.
        daySelectedIndex = indexOfDay(selectedDay);

        dayAdapter = new WheelStringAdapter(activity, dayLabelList, daySelectedIndex, selectedTextSize, normalTextSize);
        dayWheel.setVisibleItems(3);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(indexOfDay(selectedDay));
        // Fills hourList before the hour adapter is created and swaps selectedHour for the day's
        // first slot.
        updateHourItems(timeSlotsByDay.get(selectedDay));

        int hourSelectedIndex;
        // Found at index 0 after the swap above.
        hourSelectedIndex = indexOfHour(selectedHour);

        hourAdapter = new WheelStringAdapter(activity, hourList, hourSelectedIndex, selectedTextSize, normalTextSize);
        hourWheel.setVisibleItems(3);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(indexOfHour(selectedHour));

        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Reads the label from the adapter at the wheel's current item rather than from
                // newValue.
                String newDay = dayAdapter.getItemText(wheel.getCurrentItem()).toString();
                selectedDay = newDay;
                styleWheelItems(newDay, dayAdapter);

                // Changing the day resets the hour to that day's first slot with a fresh adapter
                // over the same hourList; from here on the hour wheel shows five rows instead of
                // three.
                String[] hours = timeSlotsByDay.get(newDay);
                updateHourItems(hours);
                hourAdapter = new WheelStringAdapter(activity, hourList, 0, selectedTextSize, normalTextSize);
                hourWheel.setVisibleItems(5);
                hourWheel.setViewAdapter(hourAdapter);
                hourWheel.setCurrentItem(0);

                // Keeps selectedHour in step with the wheel position just set to 0.
                selectedHour = hours[0];
            }
        });
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                String newDay = dayAdapter.getItemText(wheel.getCurrentItem()).toString();
                // Restyles the items as soon as a drag starts, not only after a change.
                styleWheelItems(newDay, dayAdapter);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });

        hourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String newHour = hourAdapter.getItemText(wheel.getCurrentItem()).toString();
                selectedHour = newHour;
                styleWheelItems(newHour, hourAdapter);
            }
        });
        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                String newHour = hourAdapter.getItemText(wheel.getCurrentItem()).toString();
                styleWheelItems(newHour, hourAdapter);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });


    }

    public void setAddresskListener(OnDateTimeSetListener addressListener) {
        this.addressListener = addressListener;
    }

    public void setBirthdayListener(OnBirthdayChangeListener listener) {
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSelected(int year, String day, String hour);

    }

    public interface OnBirthdayChangeListener {

    }


    /**
     * Serves a String list to a wheel through the tempValue view of timer_select_item; it keeps
     * the caller's list rather than a copy, so later edits to that list change the items it
     * reports.
     */
    private class WheelStringAdapter extends AbstractWheelAdapter {
        ArrayList<String> items;

        protected WheelStringAdapter(Context context, ArrayList<String> items, int currentItem, int currentValue, int minValue) {
            super(context, R.layout.timer_select_item, NO_RESOURCE, currentItem, currentValue, minValue);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            return super.getItemView(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending "" turns a null element into the text "null".
            return items.get(index) + "";
        }


    }

    /**
     * Builds dayCount labels of the form "MM月dd日", with a relative suffix on the first days, and
     * the hour slots for each, from startTimestamp and the end instant. The start is first placed
     * in one of four bands measured from midnight of the end instant's day, and that band decides
     * the suffixes and whether day 0 begins at the next full hour. Day 0 runs from its first slot
     * to "23:00". The last day, index 1 when dayCount is 2 and otherwise index 14 when present,
     * runs from "0:00" to lastHour. Every other day gets all 24 slots.
     */
    private void buildTimeSlots() {

        try {
            int fristType = 0;
            int selectHour = 0;

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");

            Long mLong = new Long(timestamp * 1000L);
            formatter3.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // The end instant's calendar day in GMT+8, as "yyyy-MM-dd".
            String initData_1 = formatter3.format(mLong);

            String initData = initData_1 + " 00:00:00";
            java.util.Date date = new Date();
            // Midnight of that day, parsed in the device's default zone because this formatter's
            // zone is set only further down.
            java.util.Date endDate = formatter.parse(initData);

            // Band edges in epoch seconds. Band 1 is strictly between mDay and morrowDay, band 2
            // is [morrowDay, twoDay), band 3 is [twoDay, afterDay), and anything else, including a
            // start exactly at mDay, is band 4. A start at mDay plus 3600 is band 1, and mDay plus
            // 90000 is band 2.
            Long mDay = endDate.getTime() / 1000;
            Long morrowDay = mDay + (24 * 60 * 60);
            Long twoDay = mDay + (24 * 60 * 60 * 2);
            Long afterDay = mDay + (24 * 60 * 60 * 3);

            // 1: 今天  2: 明天  3: 后天  4: 更晚
            if (mDay < startTimestamp && startTimestamp < morrowDay) {
                fristType = 1;
            } else if (startTimestamp >= morrowDay && startTimestamp < twoDay) {
                fristType = 2;
            } else if (startTimestamp < afterDay && startTimestamp >= twoDay) {
                fristType = 3;
            } else {
                fristType = 4;
            }


            Long startTimes = new Long(startTimestamp * 1000L);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String data_1 = formatter.format(startTimes);
            // The start instant cut to whole seconds; each pass below builds a new Calendar from
            // it.
            java.util.Date starDate = formatter.parse(data_1);
            SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
            dayLabels = new String[dayCount];

            for (int i = 0; i < dayCount; i++) {
                String[] array;
                Calendar c = Calendar.getInstance();
                c.setTime(starDate);
                // The start's hour of day in the default zone; it later caps the last day's slots.
                int lastHour = c.get(Calendar.HOUR_OF_DAY);
                int mDays = c.get(Calendar.DATE);
                mDays = mDays + i;
                year = c.get(Calendar.YEAR);
                // Calendar is lenient by default, so a date past the month's end rolls over: day
                // 30 plus 3 in a 30-day month becomes day 3 of the next month.
                c.set(Calendar.DATE, mDays);

                // Band 1 starts at the next full hour, so a start at 14:20 gives a first slot of
                // 15:00; other bands keep the start hour and lower lastHour by one, but not below
                // 0.
                if (fristType == 1) {
                    selectHour = c.get(Calendar.HOUR_OF_DAY) + 1;
                } else {
                    selectHour = c.get(Calendar.HOUR_OF_DAY);
                    lastHour = Math.max(lastHour - 1, 0);
                }

                // 起始小时越过当天时，按一小时后的时间重新计算
                if (selectHour == 24) {

                    // Reached only in band 1 with a start hour of 23: the calendar is rebuilt from
                    // the start plus one hour, so this day and its label move forward one day, and
                    // lastHour becomes the later hour.
                    Long mTime = startTimestamp;
                    mTime = mTime * 1000 + 1000 * 60 * 60;
                    String initData_2 = formatter.format(mTime);

                    java.util.Date starDate_1 = formatter.parse(initData_2);
                    c = Calendar.getInstance();
                    c.setTime(starDate_1);
                    lastHour = c.get(Calendar.HOUR_OF_DAY);
                    int selectday = c.get(Calendar.DATE);
                    selectday = selectday + i;
                    year = c.get(Calendar.YEAR);
                    c.set(Calendar.DATE, selectday);
                }

                if (i == 0) {

                    if (fristType == 1) {
                        dayLabels[0] = df.format(c.getTime()) + " " + "今天";
                    } else {
                        if (fristType == 2) {
                            dayLabels[0] = df.format(c.getTime()) + " " + "明天";
                        } else if (fristType == 3) {
                            dayLabels[0] = df.format(c.getTime()) + " " + "后天";
                        } else {
                            dayLabels[0] = df.format(c.getTime()) + "" + "";
                        }
                    }
                    // selectHour is still 24 only when that rebuild ran; day 0 then gets all 24
                    // slots and the later suffix, and startsNextDay is set for the labels after
                    // it.
                    if (selectHour != 24) {
                        // Slots run from selectHour to 23, so a selectHour of 15 gives 9 entries,
                        // "15:00" to "23:00".
                        int len = 24 - selectHour;
                        array = new String[len];
                        int z = 0;
                        for (int j = selectHour; j < 24; j++) {
                            array[z] = j + ":00";
                            z++;
                        }
                        startsNextDay = false;
                    } else {
                        array = new String[24];
                        int z = 0;
                        for (int j = 0; j < 24; j++) {
                            array[z] = j + ":00";
                            z++;
                        }
                        dayLabels[0] = df.format(c.getTime()) + " " + "明天";
                        startsNextDay = true;
                    }
                    timeSlotsByDay.put(dayLabels[i], array);
                    // The first day becomes the default selection that the constructor reads.
                    selectedDay = dayLabels[i];
                } else if (i == 1) {

                    // Day 1 carries a suffix in band 1, and in band 2 only without startsNextDay;
                    // which suffix it gets depends on how far day 0 has already moved.
                    if (fristType == 1) {
                        if (startsNextDay == true) {
                            dayLabels[1] = df.format(c.getTime()) + " " + "后天";
                        } else {
                            dayLabels[1] = df.format(c.getTime()) + " " + "明天";
                        }
                    } else if (fristType == 2) {
                        if (startsNextDay == true) {
                            dayLabels[1] = df.format(c.getTime()) + "" + "";
                        } else {
                            dayLabels[1] = df.format(c.getTime()) + " " + "后天";
                        }
                    } else if (fristType == 3) {
                        dayLabels[1] = df.format(c.getTime()) + "" + "";
                    } else {
                        dayLabels[i] = df.format(c.getTime()) + "" + "";
                    }

                    // With two days, day 1 is the last day: it loses any suffix, and its slots run
                    // from "0:00" to lastHour, which is 15 entries for a band-1 start at 14:20;
                    // startsNextDay widens that to all 24.
                    if (dayCount == 2) {
                        dayLabels[i] = df.format(c.getTime()) + "";
                        if (startsNextDay == true) {
                            lastHour = 23;
                        }
                        array = new String[lastHour + 1];
                        int z = 0;
                        for (int j = 0; j <= lastHour; j++) {
                            array[z] = j + ":00";
                            z++;
                        }
                        timeSlotsByDay.put(dayLabels[i], array);
                    } else {
                        array = new String[24];
                        int z = 0;
                        for (int j = 0; j < 24; j++) {
                            array[z] = j + ":00";
                            z++;
                        }
                        timeSlotsByDay.put(dayLabels[i], array);
                    }

                } else if (i == 2) {
                    // Day 2 keeps a suffix only in band 1 without startsNextDay.
                    if (fristType == 1) {
                        if (startsNextDay == true) {
                            dayLabels[2] = df.format(c.getTime()) + "";
                        } else {
                            dayLabels[2] = df.format(c.getTime()) + " " + "后天";
                        }
                    } else if (fristType == 2) {
                        dayLabels[2] = df.format(c.getTime()) + "";
                    } else if (fristType == 3) {
                        dayLabels[2] = df.format(c.getTime()) + "";
                    } else {
                        dayLabels[2] = df.format(c.getTime()) + "";
                    }

                    array = new String[24];
                    int z = 0;
                    for (int j = 0; j < 24; j++) {
                        array[z] = j + ":00";
                        z++;
                    }
                    timeSlotsByDay.put(dayLabels[i], array);
                } else if (i == 14) {

                    // Index 14 is the last day when dayCount is 15, the default; its slots stop at
                    // lastHour, as in the two-day case.
                    dayLabels[i] = df.format(c.getTime()) + "";
                    if (startsNextDay == true) {
                        lastHour = 23;
                    }
                    array = new String[lastHour + 1];
                    int z = 0;
                    for (int j = 0; j <= lastHour; j++) {
                        array[z] = j + ":00";
                        z++;
                    }
                    timeSlotsByDay.put(dayLabels[i], array);
                } else {
                    // Every other day gets a plain label and all 24 slots.
                    dayLabels[i] = df.format(c.getTime()) + "";
                    array = new String[24];
                    int z = 0;
                    for (int j = 0; j < 24; j++) {
                        array[z] = j + ":00";
                        z++;
                    }
                    timeSlotsByDay.put(dayLabels[i], array);
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the selected size and color to each item view whose text equals itemValue, and the
     * normal size and color to all others. It touches only the views the adapter currently holds,
     * and each must be a TextView for the cast to work.
     */
    public void styleWheelItems(String itemValue, WheelStringAdapter adapter) {
        float DEFAULTSIZE = normalTextSize;
        float SELECTEDSIZE = selectedTextSize;
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (itemValue.equals(currentText)) {
                textvew.setTextSize(SELECTEDSIZE);
                textvew.setTextColor(Color.parseColor("#ff4e00"));
            } else {
                textvew.setTextSize(DEFAULTSIZE);
                textvew.setTextColor(Color.parseColor("#323232"));
            }
        }
    }

    /**
     * Appends without clearing, so it relies on a single call after buildTimeSlots.
     */
    public void populateDayLabels() {
        int length = dayLabels.length;
        for (int i = 0; i < length; i++) {
            dayLabelList.add(dayLabels[i]);
        }
    }

    /**
     * Refills hourList in place from the given slots, or from selectedDay's slots when the
     * argument is null, then moves selectedHour to the first slot if the list no longer offers it.
     */
    public void updateHourItems(String[] HoursArray) //hourList
    {
        if (HoursArray != null) {
            hourList.clear();
            int h_length = HoursArray.length;
            for (int i = 0; i < h_length; i++) {
                hourList.add(HoursArray[i]);
            }
        } else {
            String[] hours_twice = timeSlotsByDay.get(selectedDay);
            hourList.clear();
            int h_length = hours_twice.length;
            for (int i = 0; i < h_length; i++) {
                hourList.add(hours_twice[i]);
            }
        }

        if (hourList != null && hourList.size() > 0 && !hourList.contains(selectedHour)) {
            selectedHour = hourList.get(0);
        }
    }

    /**
     * Linear search for hour in hourList, logging each entry. When hour is absent, it sets
     * selectedHour to "00", which the confirm handler reports as "23:59", and returns 0.
     */
    public int indexOfHour(String hour) {
        int index = 0;

        int dayHours = hourList.size();

        for (int i = 0; i < dayHours; i++) {
            LogUtils2.DebugLog(hourList.get(i));
            if (hour.equals(hourList.get(i))) {
                return index;
            } else {
                index++;
            }
        }
        index = 0;
        selectedHour = "00";
        return index;
    }

    /**
     * Returns the position of day in dayLabelList when the label is present.
     */
    public int indexOfDay(String day) {
        int index = 0;
        int days = dayLabelList.size();
        for (int i = 0; i < days; i++) {
            if (day.equals(dayLabelList.get(i))) {
                return index;
            } else {
                index++;
            }
        }
        selectedDay = "四川";
        return 22;
    }

    private void placeholder() {
    }


}
