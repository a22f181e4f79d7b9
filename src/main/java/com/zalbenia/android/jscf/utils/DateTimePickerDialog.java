/*
 * Lets the user pick a date, or a date and time, writes the result into a target EditText on
 * confirm, and restores the field from an initial value on cancel. A JSON string supplies the mode
 * ("type"), title, button texts and initial values. The constructor reads only the mode, and
 * setupFromJson reads the rest once onCreate has found the views. Every picker change goes through
 * onDateChanged, which rebuilds selectedDateTime and the title, and onClick copies that value out.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.netease.demo.live.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTimePickerDialog extends Dialog implements
		android.view.View.OnClickListener,
		android.widget.DatePicker.OnDateChangedListener,
		android.widget.TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private String selectedDateTime;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleView;
	private EditText targetEditText;
	private  String json;
	private Activity activity;
	private String initDateTime;
	/**
	 * Taken from the JSON "type" key in the constructor, and stays "2" when the key is missing or
	 * the JSON is invalid. It drives formatting, column widths and button handling.
	 */
	private String pickerType = "2";
	private String initFirstTime="";
	private DatePickerCallback callback = null;
	int pickerWidth;
	int pickerWidthCompact;

	public DateTimePickerDialog(Activity activity, int theme, String json1,
			EditText editText) {
		super(activity, theme);
		this.activity = activity;
		json = json1;
		targetEditText = editText;
		try {
			JSONObject robj = new JSONObject(this.json);
			// Read here, before onCreate, because the width helpers that onCreate calls branch on
			// pickerType before setupFromJson runs.
			pickerType = robj.getString("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setupFromJson() {
		// Defaults to "1". The keys are read in order, so a missing ok, cancle, initDateTime or
		// initFisrtTime also skips "type" and the button texts, and this default then stands even
		// when pickerType is "2".
		String type = "1";

		try {
			JSONObject robj = new JSONObject(this.json);
			String title = robj.optString("title");
			String info = robj.optString("info");

			titleView.setText(title);
			String ok = "";
			String cancle = "";
			try {
				ok = robj.getString("ok");
				cancle = robj.getString("cancle");
				initDateTime = robj.getString("initDateTime");
				initFirstTime =robj.getString("initFisrtTime");
				type = robj.getString("type");
				confirmButton.setText(ok);
				cancelButton.setText(cancle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (type.equals("2")) {
			timePicker.setVisibility(View.GONE);

			datePicker.setMinDate(-2209017600000L);

			// Formatting and re-parsing now drops the milliseconds, so the upper bound is the
			// current second.
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			try {
				Long maxDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now)
						.getTime();
				datePicker.setMaxDate(maxDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else if(type.equals("1")){
			// Mode "1" treats lastSyncTime as seconds and allows dates from 360000 ms before it up
			// to thirty days after it.
			long ss = ApiConfig.lastSyncTime * 1000L - 300000L -60000L;
			datePicker.setMinDate(ss);
			ss = ApiConfig.lastSyncTime * 1000L + 3600L * 24 * 1000L * 30;
			datePicker.setMaxDate(ss);
		}else {

			// Other modes use lastSyncTime directly as milliseconds with the same window.
			// validateTime compares against it in the same unit.
			long ss = ApiConfig.lastSyncTime  - 300000L -60000L;
			datePicker.setMinDate(ss);
			ss = ApiConfig.lastSyncTime  + 3600L * 24 * 1000L * 30;
			datePicker.setMaxDate(ss);
		}

		initPickers(datePicker,timePicker);
	}

	private void fixNumberPickerBig(FrameLayout frameLayout) {
		List<NumberPicker> pickers = findNumberPickers((ViewGroup) frameLayout);
		for (NumberPicker picker : pickers) {
			setnumberpikcerinfo(picker);
		}

	}

	/**
	 * callback is dereferenced without a null check, so setCallback must be called before the
	 * buttons are used. Mode "3" writes the value only if validateTime accepts it and clears the
	 * field otherwise. These checks use endsWith, whereas onDateChanged uses equals.
	 */
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.positiveButton) {
			callback.onConfirm();
			if (pickerType.endsWith("3")){
				if (!validateTime(selectedDateTime)){
					targetEditText.setText("");
				}else {
					targetEditText.setText(selectedDateTime);
				}
			}else {
				targetEditText.setText(selectedDateTime);
			}


		}
		if (i == R.id.cancel_btn) {
			callback.onCancel();
			if (pickerType.endsWith("2")){
				// Keeps at most the first 10 characters of initFirstTime. An empty value gives an
				// empty field.
				targetEditText.setText(initFirstTime.substring(0,Math.min(10,initFirstTime.length())));
			}else if (pickerType.endsWith("3")){

				if (initFirstTime.isEmpty()){
					targetEditText.setText("");
				}else {
					// Keeps everything up to the first colon plus the two characters after it, so
					// a value shaped yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH:mm. With no colon,
					// only the first two characters remain. Fewer than two characters after the
					// colon throws StringIndexOutOfBoundsException.
					String shi = initFirstTime.substring(initFirstTime.indexOf(":")+1,initFirstTime.indexOf(":")+3);
					targetEditText.setText(initFirstTime.substring(0,initFirstTime.indexOf(":")+1)+shi);
				}

			}else {
				if (initFirstTime.isEmpty()){
					targetEditText.setText("");
				}else {
					String shi = initFirstTime.substring(initFirstTime.indexOf(":")+1,initFirstTime.indexOf(":")+3);
					targetEditText.setText(initFirstTime.substring(0,initFirstTime.indexOf(":")+1)+shi);
				}
			}

		}
	}

	/**
	 * The views are found before setupFromJson fills them, and the column widths are fixed before
	 * the initial values are set. The final onDateChanged call fills selectedDateTime and the
	 * title even if no change event has fired.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_date_time_picker);
		confirmButton = (Button) findViewById(R.id.positiveButton);
		cancelButton = (Button) findViewById(R.id.cancel_btn);

		TextView messageText = (TextView) findViewById(R.id.message);
		titleView = (TextView) findViewById(R.id.tv_title);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setCanceledOnTouchOutside(false);

		datePicker = (DatePicker) findViewById(R.id.datepicker);
		timePicker = (TimePicker) findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		fixNumberPickerBig(datePicker);
		fixNumberPicker(timePicker);
		timePicker.setOnTimeChangedListener(this);
		setupFromJson();
		onDateChanged(null, 0, 0, 0);
	}

	private void fixNumberPicker(FrameLayout frameLayout) {
		List<NumberPicker> pickers = findNumberPickers((ViewGroup) frameLayout);
		for (NumberPicker picker : pickers) {
			setdataTimenumberpikcerinfo(picker);
		}

	}

	/**
	 * Ignores its arguments and reads both pickers directly, which is why onCreate and
	 * onTimeChanged can call it with nulls and zeros. Mode "2" keeps only the date, and the other
	 * modes keep hours and minutes.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		cal.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());

		if (pickerType.equals("2")) {
			selectedDateTime = new SimpleDateFormat("yyyy-MM-dd").format(cal
					.getTime());
			titleView.setText("生日：" + selectedDateTime);
		} else if (pickerType.equals("1")) {
			selectedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(cal.getTime());
			titleView.setText("取货时间：" + selectedDateTime);
		} else {
			selectedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(cal.getTime());
			titleView.setText("加油时间：" + selectedDateTime);
		}
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	/**
	 * Each column is a fifth of the screen width in mode "2" and a seventh otherwise, minus 2 px.
	 * On a 1080 px display that gives 214 or 152 px, with left margins of 20 or 10.
	 */
	private void setnumberpikcerinfo(NumberPicker numberPicker) {
		WindowManager wm = activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int leftMargin;
	if (pickerType.equals("2")){
		pickerWidth = width/5;
		leftMargin = 20;
	}else {
		pickerWidth = width/7;
		leftMargin = 10;
	}

		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				pickerWidth - 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		((ViewGroup.MarginLayoutParams) layoutParams).setMargins(leftMargin, 0,
				10, 0);
		numberPicker.setLayoutParams(layoutParams);
	}

	/**
	 * Uses the same widths as setnumberpikcerinfo, but stores them in pickerWidthCompact and sets
	 * 5 px margins on both sides.
	 */
	private void setdataTimenumberpikcerinfo(NumberPicker numberPicker) {
		WindowManager wm = this.activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		if (pickerType.equals("2")){
			pickerWidthCompact = width/5;
		}else {
			pickerWidthCompact = width/7;
		}

		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				pickerWidthCompact - 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		((ViewGroup.MarginLayoutParams) layoutParams).setMargins(5, 0, 5,
				0);
		numberPicker.setLayoutParams(layoutParams);
	}

	// 解析 "yyyy年M月d日 H:m" 格式的时间
	private Calendar parseDateTime(String initDateTime) {
		// Splits on 日 first, then on 年 and 月 for the date and on the first colon for the time. A
		// missing marker leaves an empty piece, and Integer.valueOf then throws
		// NumberFormatException. The month is decremented for Calendar, and the seconds keep their
		// current value.
		Calendar rightNow = Calendar.getInstance();
		String strDate = substringAt(initDateTime, "日", "index", "front");
		String strTime = substringAt(initDateTime, "日", "index", "back");

		String year = substringAt(strDate, "年", "index", "front");
		String m = substringAt(strDate, "年", "index", "back");
		String month = substringAt(m, "月", "index", "front");
		String day = substringAt(m, "月", "index", "back");

		String hour = substringAt(strTime, ":", "index", "front");
		String minute = substringAt(strTime, ":", "index", "back");
		rightNow.set(Integer.valueOf(year.trim()),
				Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()),
				Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
		return rightNow;
	}
	/**
	 * Parses dateTime as yyyy-MM-dd HH:mm in GMT+8 and accepts it unless it falls before
	 * lastSyncTime. An earlier time shows a toast with lastSyncTime formatted the same way. An
	 * unparsable string returns false without a toast.
	 */
	private boolean validateTime(String dateTime){

		try {
			SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm");
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			Date date = simpleDateFormat.parse(dateTime);
			if (date.getTime()<ApiConfig.lastSyncTime){
				SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Long t = ApiConfig.lastSyncTime;
				formatter2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				//将毫秒数转换成yyyy-MM-dd HH:mm
				String ds= formatter2.format(t);
				Toast.makeText(activity,"加油时间必须在"+ds+"之后",Toast.LENGTH_SHORT).show();
				return  false;
			}else {
				return  true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
			return  false;
		}

	}

	/**
	 * A non-empty initDateTime must be in the parseDateTime format. Otherwise the current time is
	 * used, and initDateTime is rebuilt in that format with Calendar.MONTH written zero-based.
	 * datePicker.init also registers this dialog as the date listener.
	 */
	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null && !"".equals(initDateTime)) {
			calendar = parseDateTime(initDateTime);
		} else {
			initDateTime = calendar.get(Calendar.YEAR) + "年"
					+ calendar.get(Calendar.MONTH) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		}

		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	/**
	 * "index" uses the first match and any other position uses the last; "front" returns the text
	 * before it and any other direction the text after it. A missing target returns "". Only one
	 * character is skipped after the match, so for "12:30" and ":" the results are "12" or "30".
	 */
	public static String substringAt(String source, String target,
			String position, String direction) {
		int p = 0;
		if (position.equalsIgnoreCase("index")) {
			p = source.indexOf(target);
		} else {
			p = source.lastIndexOf(target);
		}
		if (direction.equalsIgnoreCase("front")) {
			if (p != -1) {
				return source.substring(0, p);
			} else
				return "";
		} else {
			if (p != -1) {
				return source.substring(p + 1, source.length());
			} else
				return "";
		}
	}

	public interface DatePickerCallback {
		public void onConfirm();

		public void onCancel();
	}

	public void setCallback(DatePickerCallback callback) {
		this.callback = callback;
	}

	/**
	 * Recurses only into LinearLayout children. The first nested layout that yields any pickers
	 * returns its list immediately, which drops pickers already collected at this level and skips
	 * later siblings.
	 */
	private List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		if (viewGroup != null) {
			View child;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPickers((ViewGroup) child);
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}

}
