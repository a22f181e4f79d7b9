/*
 * Static date helpers built on Calendar and SimpleDateFormat, using the device default time zone
 * and locale. Months are 1-based in this class's parameters and results, including DateValue, and
 * are converted from Calendar's 0-based months inside. Timestamps passed to formatShortDateTime
 * and formatTimestamp are in seconds. formatDurationMs takes milliseconds and parseDateTime
 * returns milliseconds.
 */
package com.zalbenia.android.jscf.utils;

import android.annotation.SuppressLint;

import com.zalbenia.android.jscf.calendar.DateValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.zalbenia.android.jscf.utils.log.DebugLog;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * Index 0 is Sunday through 6 for Saturday, matching getFirstWeekdayOfMonth; a
	 * Calendar.DAY_OF_WEEK value needs 1 subtracted before lookup.
	 */
	public static String[] WEEK_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };

	/**
	 * 获取今天是几号
	 */
	public static int getDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		return dayOfMonth;
	}

	/**
	 * 返回指定年份和月份的天数
	 */
	public static int getDaysInMonth(int year, int month) {

		// Any month above 12 becomes January of the next year and any below 1 becomes December of
		// the previous year, so 13 and 14 both give 31. Leap rule example: February has 29 days in
		// 2000 but 28 in 1900.
		if (month > 12) {
			month = 1;
			year += 1;
		} else if (month < 1) {
			month = 12;
			year -= 1;
		}
		// 每个月的天数
		int[] dayArr = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// 判断闰年或平年的天数
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			dayArr[1] = 29;
		}
		int dayNum = 0;
		try {
			dayNum = dayArr[month - 1];
		} catch (Exception e) {
			e.getStackTrace();
		}
		return dayNum;
	}

	public static DateValue getNextMonday() {

		Calendar cl = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so adding (8 - dow) % 7 + 1 always lands on a Monday
		// 1 to 7 days ahead; on a Monday it gives the following week's Monday.
		cl.add(Calendar.DAY_OF_MONTH, ((8 - getDayOfWeek()) % 7 + 1));
		// Calendar months are 0-based, so 1 is added to give DateValue a 1-based month.
		return new DateValue(cl.get(Calendar.YEAR),
				cl.get(Calendar.MONTH) + 1, cl.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 获取当前时间
	 */
	public static String getCurrentDateTime() {

		// 格式化日期对象
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		// 以默认的格式并以默认的地区格式化
		String dateNowStr = sdf.format(d);
		return dateNowStr;
	}

	/**
	 * 返回当前是星期几
	 */
	public static int getDayOfWeek() {
		Calendar c1 = Calendar.getInstance();
		int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek;
	}

	/**
	 * 返回当前年份
	 */
	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		return year;
	}

	/**
	 * 返回指定月份的第一天
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date getFirstDayOfMonth(int year, int month) {
		// Pads single-digit months, so 3 becomes "03". The date parses to local midnight on the
		// 1st, and null is returned if parsing fails.
		String monthStr = (month > 9 ? month : "0" + month) + "";
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(year + "-"
					+ monthStr + "-01");
			return date;
		} catch (ParseException e) {
			DebugLog.logVerbose(e.getMessage());
		}
		return null;
	}

	/**
	 * 返回当前月份
	 */
	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1;
		return month;
	}

	public static int getFirstWeekdayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getFirstDayOfMonth(year, month));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the result runs from 0 to 6 and indexes
		// WEEK_NAMES.
		int firstWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return firstWeek = firstWeek < 0 ? 0 : firstWeek;
	}

	/**
	 * 格式化时间
	 * 
	 * @param dateTime
	 *            精确到秒
	 * @return 格式为: MM-dd HH:mm
	 */
	public static String formatShortDateTime(String dateTime) {
		// dateTime must be a decimal count of seconds; non-numeric text makes parseLong throw
		// NumberFormatException.
		long stamp = Long.parseLong(dateTime) * 1000;
		SimpleDateFormat dateFormater2 = new SimpleDateFormat("MM-dd HH:mm");
		String time = dateFormater2.format(new Date(stamp));
		return time;
	}

	/**
	 * 指定日期是否是今天
	 */
	public static boolean isToday(DateValue date) {
		// Each getter reads the clock separately, and date.month must be 1-based.
		if (date.year == getCurrentYear() && date.month == getCurrentMonth()
				&& date.day == getDayOfMonth()) {
			return true;
		}
		return false;
	}

	/**
	 * 指定日期是否是当月
	 */
	public static boolean isCurrentMonth(DateValue date) {
		if (date.year == getCurrentYear() && date.month == getCurrentMonth()) {
			return true;
		}
		return false;
	}

	/**
	 * 将毫秒转成时间字符串格式化 返回HH:MM:SS
	 */
	public static String formatDurationMs(long ms) {
		// Example: 3,723,000 ms gives h = 1, m = 2, s = 3, or "01:02:03". Leftover milliseconds
		// are truncated, and 100 or more hours print all their digits.
		long h = ms / (60 * 60) / 1000;
		long m = (ms - h * 60 * 60 * 1000) / 60 / 1000;
		long s = (ms - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000;
		StringBuffer text = new StringBuffer();
		if (h < 10)
			text.append("0" + h);
		else
			text.append(h);
		text.append(":");
		if (m < 10)
			text.append("0" + m);
		else
			text.append(m);
		text.append(":");
		if (s < 10)
			text.append("0" + s);
		else
			text.append(s);
		return text.toString();
	}

	/**
	 * 将秒转成时间字符串格式化 返回HH:MM:SS
	 */
	public static String formatDurationSec(long s) {
		// Example: 3661 s gives h = 1, m = 1, sec = 1, or "01:01:01".
		long h = s / (60 * 60);
		long m = (s - h * 60 * 60) / 60;
		long sec = (s - h * 60 * 60 - m * 60);
		StringBuffer text = new StringBuffer();
		if (h < 10)
			text.append("0" + h);
		else
			text.append(h);
		text.append(":");
		if (m < 10)
			text.append("0" + m);
		else
			text.append(m);
		text.append(":");
		if (sec < 10)
			text.append("0" + sec);
		else
			text.append(sec);
		return text.toString();
	}

	/**
	 * 将字符串转为时间戳
	 */
	public static long parseDateTime(String user_time) {
		// Returns milliseconds since the epoch, or 0 if the text does not start with "yyyy-MM-dd
		// HH:mm". parse reads a matching prefix, so a trailing ":ss" is ignored.
		long re_stemp = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d;
		try {
			d = sdf.parse(user_time);
			re_stemp = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return re_stemp;
	}

	/**
	 * 将long时间戳转换成格式化后的时间
	 * 
	 * @param stamp
	 *            精确到秒
	 * @param format
	 *            为空时使用 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatTimestamp(long stamp, String format) {
		// Only null or empty falls back to the default pattern; a whitespace-only pattern is
		// passed to SimpleDateFormat as it is.
		if (format == null || format.isEmpty()) {
			format = "yyyy-MM-dd HH:mm:ss";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(stamp * 1000));
	}
}
