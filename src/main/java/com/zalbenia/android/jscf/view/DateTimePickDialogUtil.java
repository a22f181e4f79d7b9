/*
 * Turns a millisecond timestamp into Chinese date text, seeds a DatePicker and TimePicker from
 * that text, and shows a DateTimePickerDialog configured through a JSON string. The constructor
 * stores both the text, formatted in GMT+8, and the raw timestamp. init binds the pickers and
 * registers this object as the date listener. dateTimePicKDialog builds the dialog and keeps it in
 * ad. Each date or time change rereads both pickers and writes the result into dateTime and, once
 * ad is set, into the dialog title, so init must run before any change event arrives.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.utils.DateTimePickerDialog;
import com.zalbenia.android.jscf.utils.logs.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  时间对话框
 */
public class DateTimePickDialogUtil implements OnDateChangedListener,
		OnTimeChangedListener {
	/**
	 * Assigned only by init; onDateChanged reads both pickers, so a change event before init has
	 * nothing to read.
	 */
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Initial value as "yyyy年MM月dd日 HH:mm" text; init parses it back, and the dialog title and
	 * JSON carry it.
	 */
	private String initDateTime;
	private String initFisrtTime;
	private Activity activity;

	/**
	 * Last picked value in the same text format, rebuilt by each onDateChanged.
	 */
	private String dateTime;
	/**
	 * The dialog created by dateTimePicKDialog; it is null until then, which onDateChanged checks
	 * before setting the title.
	 */
	private DateTimePickerDialog ad;
	//判断时间是否超过当前时间
	private long initDateTimeShiJianChuo;

	/**
	 * 日期控件的初始化参数
	 * */
	public DateTimePickDialogUtil(Activity activity, String initFisrtTime,
			long shijianChuo) {
		this.activity = activity;
		// Formats in GMT+8 whatever the device zone, so the text shows the GMT+8 wall clock for
		// the given instant.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		String time = df.format(shijianChuo);
		this.initDateTime = time;
		// Raw instant kept for the comparison in checkTime and for the limit written in
		// dateTimePicKDialog.
		initDateTimeShiJianChuo = shijianChuo;
		
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		df1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		this.initFisrtTime = initFisrtTime;

	}

	/**
	 * 加入控件到当前界面
	 * */
	public void init(DatePicker datePicker, TimePicker timePicker) {
		this.datePicker = datePicker;
		this.timePicker = timePicker;

		Calendar calendar = Calendar.getInstance();

		// Falls back to the current time. In this branch the picker uses the live calendar
		// directly, and the string is assembled from raw Calendar fields without zero padding.
		if (initDateTime == null || "".equals(initDateTime)) {
			L.e("22222222222222222222222222");
			initDateTime = calendar.get(Calendar.YEAR) + "年"
					+ calendar.get(Calendar.MONTH) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		} else {
			// 2009年3月12日 14:46
			calendar = getCalendarByInintData(initDateTime);
			L.e("11111111111111111111111111");

		}
		L.e(""+initDateTime+"-----sssssssssssssssssssssssssssssssssss-----");

		// DatePicker takes a zero-based month, matching Calendar.MONTH, and passing this registers
		// the instance as the date-change listener.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Starts the time picker one minute after the parsed time, so a parsed 14:46 shows 14:47.
		int mn = calendar.get(Calendar.MINUTE)+1;

		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(mn);
	}

	/**
	 * Unlike getCalendarByInintData, this passes the parsed one-based month straight to
	 * updateDate, which expects a zero-based month, so "3月" selects April. It also dereferences
	 * datePicker, which only init assigns.
	 */
	private void upDateDatePicker() {
		// 2009年3月12日 14:46
		String strDate = spliteString(initDateTime, "日", "index", "front"); // 日期
		String initTime = spliteString(initDateTime, "日", "index", "back"); // 时间

		String initYear = spliteString(strDate, "年", "index", "front"); // 年
		String initMonthDay = spliteString(strDate, "年", "index", "back"); // 月日
		String initMonth = spliteString(initMonthDay, "月", "index", "front"); // 月

		String initDay = spliteString(initMonthDay, "月", "index", "back"); // 日

		int year = Integer.valueOf(initYear.trim()).intValue();
		int monthOfYear = Integer.valueOf(initMonth.trim()).intValue();
		int dayOfMonth = Integer.valueOf(initDay.trim()).intValue();

		String initHour = spliteString(initTime, ":", "index", "front"); // 时
		String initMin = spliteString(initTime, ":", "index", "back"); // 分

		int hourOfDay = Integer.valueOf(initHour.trim()).intValue();
		int minute = Integer.valueOf(initMin.trim()).intValue();

		datePicker.updateDate(year, monthOfYear, dayOfMonth);
	}

	/**
	 * Walks the view tree for NumberPicker widgets. Direct NumberPicker children are collected,
	 * but the first LinearLayout child whose subtree yields any picker returns that nested list at
	 * once, dropping pickers already found at this level. A null group gives an empty list.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		View child = null;
		if (null != viewGroup) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPicker((ViewGroup) child);
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}

	/**
	 * Gives a picker column one seventh of the display width minus 6 pixels, with 10-pixel side
	 * margins. A 1080-pixel-wide display gives 1080 / 7 = 154, so the width is 148.
	 */
	private void resizeNumberPicker(NumberPicker np) {
		WindowManager wm = activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		int width1 = width / 7;

		L.e("宽度", width1 + "");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width1 - 6,// 宽度
				ViewGroup.LayoutParams.WRAP_CONTENT);

		params.setMargins(10, 0, 10, 0);// 设置margin

		np.setLayoutParams(params);
	}
	
	/**
	 * Applies the 10-pixel-margin layout from resizeNumberPicker to each NumberPicker found under
	 * the frame.
	 */
	private void resizePikcer(FrameLayout tp) {
		List<NumberPicker> npList = findNumberPicker(tp);
		for (NumberPicker np : npList) {
			resizeNumberPicker(np);
		}
	}

	/**
	 * Same walk as resizePikcer, but uses the 5-pixel-margin layout from resizeDatePicker.
	 */
	private void resizeDatePikcer(FrameLayout datep1r) {
		List<NumberPicker> npList = findNumberPicker(datep1r);
		for (NumberPicker np : npList) {
			resizeDatePicker(np);
		}
	}

	/**
	 * Same width rule as resizeNumberPicker (display width / 7 - 6), but with 5-pixel side
	 * margins.
	 */
	private void resizeDatePicker(NumberPicker np) {
		WindowManager wm = activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		int width1 = width / 7;

		L.e("宽度", width1 + "");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width1 - 6,// 宽度
				ViewGroup.LayoutParams.WRAP_CONTENT);

		params.setMargins(5, 0, 5, 0);// 设置margin

		np.setLayoutParams(params);
	}

	/**
	 * The event arguments are ignored and the value always comes from reading both pickers, which
	 * is why onTimeChanged can forward null and zeros.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();

		// Calendar.set leaves the seconds and milliseconds of the current time in place; the
		// minute-level format below drops them.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());

		// Formats in the device's default zone, unlike the GMT+8 formatter in the constructor.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		// Logs the previous value before it is overwritten.
		L.e("================" + dateTime);
		dateTime = df.format(calendar.getTime());
		// ad is set once dateTimePicKDialog has created the dialog.
		if (ad != null)
			ad.setTitle(dateTime);
	}

	/**
	 * Splits the text at the first 日 into a date part and a time part, then at 年, 月 and the colon,
	 * trimming each piece. For the sample in the comment below, the month "07" becomes 6,
	 * Calendar's zero-based July, and " 16:45" yields hour 16 and minute 45. A missing marker
	 * gives an empty piece, and Integer.valueOf then throws NumberFormatException. The calendar
	 * uses the device's default zone.
	 */
	private Calendar getCalendarByInintData(String initDateTime) {
		Calendar calendar = Calendar.getInstance();

		// 将初始日期时间2012年07月02日 16:45 拆分成年 月 日 时 分
		String strDate = spliteString(initDateTime, "日", "index", "front"); // 日期
		String initTime = spliteString(initDateTime, "日", "index", "back"); // 时间

		String initYear = spliteString(strDate, "年", "index", "front"); // 年
		String initMonthDay = spliteString(strDate, "年", "index", "back"); // 月日
		String initMonth = spliteString(initMonthDay, "月", "index", "front"); // 月

		String initDay = spliteString(initMonthDay, "月", "index", "back"); // 日

		String initHour = spliteString(initTime, ":", "index", "front"); // 时
		String initMin = spliteString(initTime, ":", "index", "back"); // 分

		calendar.set(Integer.valueOf(initYear.trim()).intValue(),
				Integer.valueOf(initMonth.trim()).intValue() - 1,
				Integer.valueOf(initDay.trim()).intValue(),
				Integer.valueOf(initHour.trim()).intValue(),
				Integer.valueOf(initMin.trim()).intValue());
		return calendar;
	}

	// 获取字符串的日期，时间 分割日期和时间
	public static String spliteString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack) {
		// The empty result is what is returned when the pattern is absent.
		String result = "";
		int loc = -1;
		if (indexOrLast.equalsIgnoreCase("index")) {
			// "index" selects the first match; any other value selects the last.
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个出现的位置
		}
		// "front" returns the text before the match. Any other value returns the text after it,
		// skipping exactly one character, so callers pass one-character patterns. For example,
		// "16:45" with ":" gives "16" in front and "45" back.
		if (frontOrBack.equalsIgnoreCase("front")) {
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else {
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}

	//判断时间点
	private boolean checkTime(String time) { 
		// Parses in the device's default zone and compares the result with the constructor's
		// timestamp. An earlier time shows a toast and returns false; an equal or later time
		// returns true.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm"); 
		Date d=null;
		long timeLong = 0;
		try {
			d = df.parse(time);
			timeLong = d.getTime(); 
			L.e(""+timeLong+"----------"+initDateTimeShiJianChuo);
			if(timeLong<initDateTimeShiJianChuo){
				// The toast rewrites the picked text in dash form, so "yyyy年MM月dd日 HH:mm" reads
				// "yyyy-MM-dd HH:mm".
				Toast.makeText(activity, "加油时间必须在"+time.replace("年", "-").replace("月", "-").replace("日", "")+"之后", Toast.LENGTH_SHORT).show();
				return false;
			}else{
				
				return true;
			}
			
		} catch (ParseException e) { 
			e.printStackTrace(); 
			// Unparseable text counts as rejected but shows no toast.
			return false;
		} 

	}
	
	/**
	 * 弹出日期时间选择框方法 @param inputDate:为需要设置的日期时间文本编辑框 @return
	 */
	public DateTimePickerDialog dateTimePicKDialog(final EditText inputDate) {
		String title = "加油时间：" + initDateTime;
		// Publishes a global limit 60 000 ms, one minute, before the initial timestamp for other
		// code to read through Constants.
		Constants.CAN_GTE_GOODS_TIME = initDateTimeShiJianChuo- 1000 * 60;
		try {
			JSONObject jo = new JSONObject();
			jo.put("title", title);
			jo.put("info", "");
			jo.put("ok", "确 定");
			jo.put("cancle", "取 消");
			jo.put("initDateTime", initDateTime);
			jo.put("initFisrtTime", initFisrtTime);
			// The "type" value of "3" and these keys are read by DateTimePickerDialog.
			jo.put("type", "3");
			
			
			final String listj = jo.toString();

			// The dialog receives the JSON settings and the EditText it is bound to.
			final DateTimePickerDialog td = new DateTimePickerDialog(
					activity,
					R.style.exitDialog, listj, inputDate);
			td.show();
			// Assigned only after show(), so any change event fired during show() finds ad still
			// null and skips the title update.
			ad = td;
			
			// Both buttons only dismiss the dialog here.
			td.setCallback(new DateTimePickerDialog.DatePickerCallback() {

				@Override
				public void onConfirm() {
					td.dismiss();

				}

				@Override
				public void onCancel() {
					td.dismiss();
				}
			});

			
		} catch (JSONException e) {
			// On a JSON failure no dialog is created, and ad keeps whatever it held before.
			e.printStackTrace();
		}

		// Returns ad, which holds the dialog created above, or the earlier value if creation
		// failed.
		return ad;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Reuses the date handler, which rereads both pickers.
		onDateChanged(null, 0, 0, 0);
	}
}
