/*
 * Picker activity with three linked wheels. The first wheel shows dayLabels, the second the hour
 * labels stored for the chosen day, and the third the stations stored for that day and hour, all
 * prepared by loadSchedule from the minTime and currentTime extras. Turning a wheel refills every
 * wheel to its right and resets it to its first item. Confirm writes the chosen day and hour,
 * prefixed by year, into the static selectedDate and finishes; cancel clears it and finishes.
 */
package com.zalbenia.android.jscf.utils;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.TimeBaseActivity;
import com.zalbenia.android.jscf.widget.dateview.WheelChangedListener;
import com.zalbenia.android.jscf.widget.dateview.WheelView;
import com.zalbenia.android.jscf.widget.dateview.adapter.ArrayWheelAdapter;
import com.netease.demo.live.R;

public class NewDateActivity extends TimeBaseActivity implements View.OnClickListener, WheelChangedListener {
	/**
	 * Public and static, so it remains readable after this activity finishes. Empty means
	 * cancelled or nothing chosen yet.
	 */
	public static String selectedDate = "";

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;

	private TextView confirmButton;
	private TextView cancelButton;

	private Long minTime;
	private Long currentTime;

	private void setupWheels() {

		// Both extras must hold numeric strings; a missing or non-numeric value makes Long.valueOf
		// throw NumberFormatException.
		minTime = Long.valueOf(getIntent().getStringExtra("minTime"));
		currentTime = Long.valueOf(getIntent().getStringExtra("currentTime"));
		loadSchedule(minTime, currentTime);

		yearWheel.setViewAdapter(new ArrayWheelAdapter<>(this, dayLabels));

		yearWheel.setVisibleItems(5);
		monthWheel.setVisibleItems(5);
		dayWheel.setVisibleItems(5);
		// Selecting the first day and then refreshing the second and third wheels makes all three
		// consistent before the user touches anything.
		yearWheel.setCurrentItem(0);
		updateMonthWheel();
		updateDayWheel();
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewDateActivity.this.finish();
				selectedDate = "";

			}
		});
	}

	private void bindListeners() {
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void findViews() {
		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);

		confirmButton = (TextView) findViewById(R.id.tv_confirm_date);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
	}

	/**
	 * Builds the result from todayLabel, year and firstHourLabel; the station on the third wheel
	 * is not part of it. todayLabel needs at least six characters or substring throws. A label
	 * starting MM月DD日 becomes MM-DD, giving year-MM-DD followed by a space and the hour label.
	 */
	private void confirmSelection() {
		String day = todayLabel;// 月日部分
		// 处理月日为NN月NN日格式
		day = day.substring(0, 6);
		day = day.replaceAll("月", "-");
		day = day.replaceAll("日", "");
		selectedDate = year + "-" + day + " " + firstHourLabel;
		finish();

	}

	/**
	 * Reads the hour at the second wheel's position for todayLabel, then loads the stations stored
	 * under the key todayLabel plus that hour. A missing entry becomes a single empty item, so the
	 * wheel and stations[0] still have something.
	 */
	private void updateDayWheel() {
		int dayPos = monthWheel.getCurrentItem();
		firstHourLabel = hoursByDay.get(todayLabel)[dayPos];
		String[] stations = stationsByHour.get(todayLabel + firstHourLabel);
		if (stations == null) {
			stations = new String[] { "" };
		}
		dayWheel.setViewAdapter(new ArrayWheelAdapter<>(this, stations));
		dayWheel.setCurrentItem(0);
		// Records the first station as the current choice, matching the reset to item 0 above.
		stationName = stations[0].toString();
		String id = stationIds.get(stationName);
	}

	/**
	 * Maps the first wheel's position to a day label and loads its hours into the second wheel,
	 * falling back to one empty item. It then cascades into updateDayWheel so the third wheel
	 * follows.
	 */
	private void updateMonthWheel() {
		int monthPos = yearWheel.getCurrentItem();
		todayLabel = dayLabels[monthPos];
		String[] hourLabels = hoursByDay.get(todayLabel);
		if (hourLabels == null) {
			hourLabels = new String[] { "" };
		}
		monthWheel.setViewAdapter(new ArrayWheelAdapter<>(this, hourLabels));
		monthWheel.setCurrentItem(0);
		updateDayWheel();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_confirm_date:
			confirmSelection();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView. findViews must precede the
		// binding and setup steps, which dereference the views it assigns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_newdate);
		findViews();
		bindListeners();
		setupWheels();

	}

	/**
	 * Cascades by which wheel moved: the first refreshes the two after it, and the second
	 * refreshes the third. The third only looks up the station at newValue under the current
	 * day-and-hour key.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == yearWheel) {
			updateMonthWheel();
		} else if (wheel == monthWheel) {
			updateDayWheel();
		} else if (wheel == dayWheel) {
			stationName = stationsByHour.get(todayLabel + firstHourLabel)[newValue];
			String id = stationIds.get(stationName);
		}
	}

}
