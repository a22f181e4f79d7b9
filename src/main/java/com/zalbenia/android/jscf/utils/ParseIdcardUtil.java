/*
 * Validates an 18-character resident ID number. The first 17 characters must be digits, and the
 * last a digit or X/x. The date in characters 6–13 must pass valiDate, and a weighted mod-11
 * checksum must match the last character. The result map always carries isvalidate, err and
 * birthday. birthday is filled as YYYY-MM-DD only on success, and err holds the first failure
 * message.
 */
package com.zalbenia.android.jscf.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份证解析
 */
public class ParseIdcardUtil {

	/**
	 * 身份证合法性校验
	 */
	public static Map<String, Object> check(String idcard) {
		// The defaults make every return path carry all three keys.
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("isvalidate", false);
		info.put("err", "");
		info.put("birthday", "");
		if (idcard.length() == 18) {
			int[] wi = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			int[] vi = { 1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2 };
			// 是数字
			if (!idcard.substring(0, 17).matches("[0-9]+$")) {
				info.put("isvalidate", false);
				info.put("err", "身份证除最后一位外，必须为数字");
				return info;
			}
			// Parsing here cannot fail, since the first 17 characters were just confirmed to be
			// digits.
			int year = Integer.parseInt(idcard.substring(6, 10));
			int month = Integer.parseInt(idcard.substring(10, 12));
			int day = Integer.parseInt(idcard.substring(12, 14));
			if (!idcard.substring(17, 18).matches("[0-9]+$") &&
					!idcard.substring(17,18).equals("X")&&
					!idcard.substring(17,18).equals("x")) {
				info.put("isvalidate", false);
				info.put("err", "身份证最后一位为数字或者X");
				return info;
			}
			// 验证日期
			if (!valiDate(year, month, day)) {
				info.put("isvalidate", false);
				info.put("err", "身份证出生日期不正确");
				return info;
			}
			// 验证数字
			String[] ai = idcard.trim().split("");
			//考虑当最后的验证位为X时，换为10
			if(ai[18].equals("X")||ai[18].equals("x")){
				// X stands for 10, so it can be compared numerically with the entries of vi.
				ai[18]="10";
			}

			int sum = 0;
			int v = 0;
			// Each of the 17 digits is multiplied by its weight in wi. sum % 11 indexes vi for the
			// expected check value. For example, a remainder of 2 gives vi[2] = 10, so the last
			// character must be X.
			for (int i = 0; i < 17; i++) {
				sum += wi[i] * Integer.parseInt(ai[i + 1]);
			}
			v = vi[sum % 11];
			// 验证位
			if (Integer.parseInt(ai[18]) != v) {
				info.put("isvalidate", false);
				info.put("err", "身份证验证位不正确");
				return info;
			}
			info.put("isvalidate", true);
			info.put("birthday", idcard.substring(6, 10) + "-"
					+ idcard.substring(10, 12) + "-" + idcard.substring(12, 14));
			return info;
		} else {
			info.put("isvalidate", false);
			info.put("err", "身份证号码为18位");
			return info;
		}
	}

	/**
	 * 有效性判断
	 */
	public static boolean valiDate(int y, int m, int d) {
		// The year must lie from 1900 to one before the current year, so birth years equal to the
		// current year are rejected.
		Calendar c = Calendar.getInstance();

		int now = c.get(Calendar.YEAR);
		// 判断年月日
		if (y < 1900 || y >= now || m < 1 || m > 12 || d < 1) {
			return false;
		}

		int maxDay;
		if (m == 2) {
			// The Gregorian leap rule accepts 2000-02-29 (divisible by 400) and rejects
			// 1900-02-29.
			if (((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) && (y > 1900)
					&& y < now) {
				maxDay = 29;
			} else {
				maxDay = 28;
			}
		} else if (m == 4 || m == 6 || m == 9 || m == 11) {
			maxDay = 30;
		} else {
			maxDay = 31;
		}
		return d <= maxDay;

	}

	public static void main(String[] args) {

    }


}
