/*
 * Shows a date-and-time picker dialog seeded from a Unix timestamp in seconds. The constructor
 * formats that timestamp in GMT+8 into a display string and a "yyyy-MM-dd HH:mm" string.
 * showPicker then inflates the picker layout and resizes the inner NumberPicker columns to
 * fractions of the screen width. It parses the display string back into year, month and day for
 * the DatePicker and passes both strings in a JSON object to a DateTimePickerDialog. The
 * datePicker, timePicker and pickerDialog fields are filled only by showPicker, so onDateChanged
 * and onTimeChanged depend on it having run. The pickerType field keeps its initial "1"; the
 * showPicker parameter of the same name shadows it.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.zalbenia.android.jscf.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DateTimePicker implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {

	private DatePicker datePicker;
	private TimePicker timePicker;

	private DateTimePickerDialog pickerDialog;

	/**
	 * Formatted as "yyyy-MM-dd HH:mm" in GMT+8 and sent to the dialog under "initFisrtTime".
	 */
	private String initialDateTime;
	/**
	 * Formatted as "yyyy年MM月dd日 HH:mm" in GMT+8; it feeds the dialog title and initDatePickerDate,
	 * which needs the 年, 月 and 日 markers to be present.
	 */
	private String displayDateTime;

	/**
	 * Holds the last value written by onDateChanged.
	 */
	private String selectedText;

	private Activity activity;

	private String pickerType = "1";

	/**
	 * 日期时间弹出选择框构造函数
	 * 
	 * @param activity
	 *            ：调用的父activity
	 * @param timestamp
	 *            显示的时间（秒）
	 */
	public DateTimePicker(Activity activity, long timestamp) {

		this.activity = activity;

		SimpleDateFormat dateFormaterd = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dateFormater2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		SimpleDateFormat dateFormater = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		// The input is in seconds; times 1000 gives the milliseconds that DateFormat.format
		// accepts as a Number.
		long stamp = timestamp * 1000;
		dateFormater2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		this.displayDateTime = dateFormater2.format(stamp);

		// The field initializer has already set pickerType to "1", so this branch is the one taken
		// at construction.
		if (pickerType.equals("1")) {
			dateFormater.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			this.initialDateTime = dateFormater.format(stamp);
		} else {
			dateFormaterd.format(stamp);
		}
	}

	/**
	 * Gives each NumberPicker column of the date picker the width from applyPickerWidth, with 10
	 * px side margins.
	 */
	private void applyPickerLayout(FrameLayout fl) {
		List<NumberPicker> npList = findNumberPickers((ViewGroup) fl);
		for (NumberPicker np : npList) {
			applyPickerWidth(np);
		}
	}

	/**
	 * The pickerType argument picks only the title prefix and the "type" JSON value. The date
	 * shown comes from the string the constructor built. Both callbacks simply dismiss the dialog.
	 */
	public DateTimePickerDialog showPicker(final EditText showText,
			String pickerType, long timestamp) {

		LinearLayout llLayout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.view_pick_datetime, null);
		this.datePicker = (DatePicker) llLayout.findViewById(R.id.datepick);
		this.timePicker = (TimePicker) llLayout.findViewById(R.id.timepick);

		// Date columns get 10 px side margins, while the time columns get the compact 5 px
		// margins.
		applyPickerLayout(this.datePicker);
		applyCompactPickerLayout(this.timePicker);
		// Must come after the findViewById calls, because it writes into datePicker.
		initDatePickerDate();

		String title = null;
		// Type "2" titles the dialog as a birthday (生日); every other type titles it as a pickup
		// time (取货时间).
		if (pickerType.equals("2")) {
			title = "生日：" + displayDateTime;
		} else {
			title = "取货时间：" + displayDateTime;
		}
		try {

			JSONObject json = new JSONObject();
			json.put("title", title);
			json.put("info", "");
			json.put("ok", "确 定");
			json.put("cancle", "取 消");
			// Keys are put exactly as spelled, including "cancle" and "initFisrtTime"; renaming
			// one changes the JSON the dialog receives.
			json.put("initDateTime", displayDateTime);
			json.put("initFisrtTime", initialDateTime);
			json.put("type", pickerType);

			final DateTimePickerDialog dialog = new DateTimePickerDialog(
					activity, R.style.CustomDialogStyle, json.toString(),
					showText);
			pickerDialog = dialog;
			// The callback is attached after show(), so it is set on an already visible dialog.
			dialog.show();
			dialog.setCallback(new DateTimePickerDialog.DatePickerCallback() {

				@Override
				public void onConfirm() {
					dialog.dismiss();

				}

				@Override
				public void onCancel() {

					dialog.dismiss();

				}

			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Returns the pickerDialog field, which holds the dialog shown above.
		return pickerDialog;
	}

	/**
	 * Ignores its arguments and reads all five values straight from the two pickers, which lets
	 * onTimeChanged reuse it with placeholders. The Calendar and formats use the device default
	 * time zone, not the GMT+8 used by the constructor. Seconds keep the current clock value, but
	 * neither format prints them.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());

		if (pickerType.equals("2")) {
			selectedText = new SimpleDateFormat("yyyy-MM-dd").format(calendar
					.getTime());
			pickerDialog.setTitle(selectedText);
		} else {
			selectedText = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(calendar.getTime());
			pickerDialog.setTitle(selectedText);
		}
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		// The null and zero arguments are harmless, because onDateChanged reads the pickers
		// directly.
		onDateChanged(null, 0, 0, 0);
	}

	/**
	 * 按屏幕宽度设置选择器宽度，左右边距为 10
	 **/
	private void applyPickerWidth(NumberPicker np) {

		WindowManager wm = this.activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Worked example on a 1080 px wide screen: type "2" gives 1080 / 5 - 6 = 210 px per
		// column, and other types give 1080 / 7 - 6 = 154 - 6 = 148 px, using integer division.
		if (pickerType.equals("2")) {

			int newWidth = width / 5;
			int heightPx = android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT;
			LinearLayout.LayoutParams npLP = new LinearLayout.LayoutParams(newWidth - 6, heightPx);

			npLP.setMargins(10, 0, 10, 0);
			np.setLayoutParams(npLP);

		} else {

			int newWidth = width / 7;
			int heightPx = android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT;
			LinearLayout.LayoutParams npLP = new LinearLayout.LayoutParams(newWidth - 6, heightPx);

			npLP.setMargins(10, 0, 10, 0);
			np.setLayoutParams(npLP);

		}
	}

	/**
	 * 从显示时间中解析年、月、日并设置到日期选择器
	 */
	private void initDatePickerDate() {

		// Splits text of the form "YYYY年MM月DD日 HH:mm": the part before 日 is cut at 年 into year and
		// "MM月DD", which is cut at 月 into month and day. If a marker is absent, substringAt
		// returns "" and Integer.valueOf throws NumberFormatException.
		String datePart = substringAt(displayDateTime, "日", "index", "front");
		String left = substringAt(datePart, "年", "index", "front");
		String monthDay = substringAt(datePart, "年", "index", "back");
		String right = substringAt(monthDay, "月", "index", "front");
		String center = substringAt(monthDay, "月", "index", "back");

		int iLeft = Integer.valueOf(left.trim());
		int iRight = Integer.valueOf(right.trim());
		int iCenter = Integer.valueOf(center.trim());

		// NumberPicker months count from 0 while the text month is 1-based, so one is subtracted
		// from the parsed month here.
		datePicker.updateDate(iLeft, iRight - 1, iCenter);
	}

	/**
	 * Cuts source at the first occurrence of key when index is "index", or at the last one
	 * otherwise. It keeps the text before the key for "front" and after it for any other
	 * direction, and returns "" if key is absent. Skipping dex + 1 assumes a one-character key.
	 * Example: ("a-b-c", "-", "index", "back") gives "b-c", and ("a-b-c", "-", "last", "front")
	 * gives "a-b".
	 */
	public static String substringAt(String source, String key, String index,
			String direction) {

		int dex = -1;
		if (index.equalsIgnoreCase("index")) {
			dex = source.indexOf(key);
		} else {
			dex = source.lastIndexOf(key);
		}
		if (direction.equalsIgnoreCase("front")) {
			if (dex != -1) {

				source = source.substring(0, dex);
			} else {

				source = "";
			}
		} else {
			if (dex != -1) {
				source = source.substring(dex + 1, source.length());
			} else {
				source = "";
			}
		}
		return source;
	}

	/**
	 * Same column search as applyPickerLayout, but each column is sized by applyCompactPickerWidth
	 * with 5 px margins; it is used for the time picker.
	 */
	private void applyCompactPickerLayout(FrameLayout fl) {
		List<NumberPicker> npList = findNumberPickers((ViewGroup) fl);
		for (NumberPicker np : npList) {
			applyCompactPickerWidth(np);
		}
	}

	/**
	 * 递归查询某个容器内部所有孩子控件是否有number picker
	 */
	private List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {

		// Recurses only into LinearLayout children. The first nested LinearLayout that yields any
		// NumberPicker returns its list at once, dropping pickers already found at this level and
		// skipping later siblings. A null group gives an empty list.
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		View child = null;
		if (null != viewGroup) {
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

	private void applyCompactPickerWidth(NumberPicker np) {

		WindowManager wm = this.activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Same widths as applyPickerWidth: one fifth of the screen minus 6 for type "2", one
		// seventh minus 6 otherwise. Only the margins differ.
		if (pickerType.equals("2")) {

			int newWidth = width / 5;
			int heightPx = android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT;
			LinearLayout.LayoutParams npLP = new LinearLayout.LayoutParams(newWidth - 6, heightPx);

			npLP.setMargins(5, 0, 5, 0);
			np.setLayoutParams(npLP);

		} else {

			int newWidth = width / 7;
			int heightPx = android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT;
			LinearLayout.LayoutParams npLP = new LinearLayout.LayoutParams(newWidth - 6, heightPx);

			npLP.setMargins(5, 0, 5, 0);
			np.setLayoutParams(npLP);
		}
	}
}
