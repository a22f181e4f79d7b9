/*
 * Shows a bottom date-picker popup that starts at a given instant in epoch seconds, dims the
 * activity window while open, and reports the chosen year, 1-based month and day to one
 * OnDateSetListener on confirm. The constructor does all the setup: it derives the starting
 * fields, inflates and tints the picker, and wires cancel, confirm, outside-tap and dismiss
 * handling. It then binds the picker so that each change rewrites the year, month and day fields
 * that confirm reads. Every close path sets the window alpha back to 1.0.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期
 */

public class DatePopupWindow extends PopupWindow {

    private Activity activity;
    private View contentView;
    private TextView cancelView,confirmView;
    private DatePicker datePicker;
    /**
     * Hold the current selection, with a 1-based month; the constructor overwrites these defaults
     * unless parsing the start instant fails.
     */
    private int month = 1,day = 1;
    protected int year = 2016;

    /**
     * Epoch seconds, not milliseconds; every use multiplies it by 1000.
     */
    private Long timeMillis;
    /**
     * Starting fields exactly as Calendar reports them, so initialMonth is 0-based, as
     * DatePicker.init expects.
     */
    private int initialMonth,initialDay,initialYear;
    private OnDateSetListener listener;



    public DatePopupWindow(final Activity activity,Long mTimeMillis,Long minTime,int selectDay) {
        super(activity);
        this.activity = activity;
        this.timeMillis = mTimeMillis;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Converts seconds to milliseconds; a null mTimeMillis throws NullPointerException while
        // unboxing.
        Long mLong = new Long(timeMillis * 1000L);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String initData = formatter.format(mLong);
        try {
            // Formatting and reparsing with the same GMT+8 formatter gives back the same instant
            // cut to whole seconds; the Calendar below then reads its fields in the device's
            // default zone.
            Date mDate =formatter.parse(initData);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDate);
            initialMonth = calendar.get(Calendar.MONTH);
            initialDay =calendar. get(Calendar.DAY_OF_MONTH);
            initialYear = calendar.get(Calendar.YEAR);
            year = initialYear;
            // Calendar months run 0 to 11, so March arrives as 2 and is stored as 3 for the
            // listener.
            month = initialMonth +1;
            day = initialDay;
        } catch (ParseException e) {
            e.printStackTrace();
        }


        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.pop_window_layout_events_birthday, null);

        datePicker = contentView.findViewById(R.id.date_picker);

        // Must run after inflation, because it walks the picker's child views.
        tintPickerDividers(datePicker);


        cancelView = contentView.findViewById(R.id.cancel_view);
        confirmView = contentView.findViewById(R.id.confirm_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores full opacity before dismissing; the dismiss listener does the same, so
                // either path leaves the activity undimmed.
                WindowManager.LayoutParams lp3 = activity.getWindow().getAttributes();
                lp3.alpha = 1.0f;
                activity.getWindow().setAttributes(lp3);
                dismiss();

            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp3 = activity.getWindow().getAttributes();
                lp3.alpha = 1.0f;
                activity.getWindow().setAttributes(lp3);
                dismiss();
                // Fires after dismiss with the last values written by the picker's change
                // listener, or with the starting fields if the user never scrolled.
                if(listener != null){
                    listener.onDateSelected(year,month,day);
                }
            }
        });


        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Half of the decor view's height at construction time, less 50 pixels.
        int menuheight = activity.getWindow().getDecorView().getHeight() / 2;
        menuheight -= 50;
        this.setHeight(menuheight);
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Popup_Select_Anim);
        // Fully transparent, so only the inflated layout's own backgrounds show.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // 背景变暗
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is open.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        // 点击弹窗上方空白区域时关闭
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps are measured against the top of pop_holder in contentView coordinates; only
                // an ACTION_UP above that edge closes the popup.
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
                // Consumes every touch that reaches the content view, whether or not it closes the
                // window.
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

        // The earliest selectable day is the starting instant itself, so the picker cannot move
        // before it.
        datePicker.setMinDate(mTimeMillis * 1000);


        // Starts the picker on the derived fields; the callback keeps year, month and day in step
        // with it and shifts monthOfYear to 1-based.
        datePicker.init(initialYear, initialMonth, initialDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year1, int monthOfYear, int dayOfMonth) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(year1, monthOfYear, dayOfMonth);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
                year = year1;
                month = monthOfYear + 1;
                day = dayOfMonth;

            }
        });
    }

    /**
     * Holds one listener; a later call replaces it, and with null, confirm only closes the popup.
     */
    public void setAddresskListener(OnDateSetListener addressListener) {
        this.listener = addressListener;
    }

    public void setBirthdayListener(OnBirthdayListener ageS){

    }

    public interface OnBirthdayListener{

    }

    public interface OnDateSetListener{
        /**
         * month is 1-based and day is the day of the month.
         */
        void onDateSelected(int year,int month,int day);
    }


    // 通过反射把各滚轮的分割线改为主题色
    private void tintPickerDividers(DatePicker datePicker){
        // Assumes the picker's first child is a LinearLayout whose first child holds the
        // NumberPicker wheels; any other structure fails with a ClassCastException.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Finds the private divider field by name; if no field matches, the wheel keeps
                // its default divider.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ff4e00"));
                        pf.set(picker, colorDrawable);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning once the matching field has been set for this wheel.
                    break;
                }
            }

        }
    }
}
