/*
 * Validates an 18-character identity number and extracts the birth date from it. validateIdCard
 * checks, in order, the length, the first 17 characters being digits, the last being a digit or
 * X/x, the date via isValidDate, and finally a weighted check digit, returning at the first
 * failure. The result map holds "isvalidate" (Boolean), "err" (a message, empty on success) and
 * "birthday" (yyyy-MM-dd, set only on success).
 */
package com.zalbenia.android.jscf.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class IdCardUtils {


        /*
         功能：18位身份证的有效验证，返回验证状态、错误信息和出生日期
        */
        public static Map<String, Object> validateIdCard(String idCard) {
            // idCard must be non-null, because length() is called on it below without a check.
            LogUtils2.Logger.LogVerbose("checkIDCard：" + idCard);

            Map<String, Object> idCardInfo = new HashMap<>();
            idCardInfo.put("isvalidate", false);//定义验证状态
            idCardInfo.put("err", "");
            idCardInfo.put("birthday", "");

            //验证身份证号码格式是否正确
            if (idCard.length() != 18) {
                idCardInfo.put("isvalidate", false);
                idCardInfo.put("err", "身份证号码为18位");
                return idCardInfo;
            }
            final int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5,
                    8, 4, 2 };// 加权因子
            final int[] validate = { 1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2 };// 身份证验证位值.10代表X
            if (!idCard.substring(0, 17).matches("[0-9]+$")) {
                idCardInfo.put("isvalidate", false);
                idCardInfo.put("err", "身份证除最后一位外，必须为数字");
                return idCardInfo;
            }
            // These parses cannot fail because the 17-digit check above has passed. Positions 6–9,
            // 10–11 and 12–13 hold the year, month and day.
            int idCardYear = Integer.parseInt(idCard.substring(6, 10));
            int idCardMonth = Integer.parseInt(idCard.substring(10, 12));
            int idCardDay = Integer.parseInt(idCard.substring(12, 14));
            if (!idCard.substring(17, 18).matches("[0-9]+$") && !idCard.substring(17, 18).equals("X") && !idCard.substring(17, 18).equals("x")) {
                idCardInfo.put("isvalidate", false);
                idCardInfo.put("err", "身份证最后一位为数字或者X");
                return idCardInfo;
            } else if (!isValidDate(idCardYear, idCardMonth, idCardDay)) {
                idCardInfo.put("isvalidate", false);
                idCardInfo.put("err", "身份证出生日期不正确");
                return idCardInfo;
            } else {

                // split("") 在不同的Java版本下可能带有开头的空串，统一成下标1起的19位数组
                String[] idCard18 = (idCard.trim().split(""));
                String[] a_idCard = new String[19];
                if (idCard18.length == 18) {
                    a_idCard[0] = "";
                    for (int i = 0; i < idCard18.length; i++) {
                        a_idCard[i + 1] = idCard18[i];
                    }
                } else {
                    for (int i = 0; i < idCard18.length; i++) {
                        a_idCard[i] = idCard18[i];
                    }
                }

                LogUtils2.Logger.LogVerbose("a_idCard：" + a_idCard.length);

                // 前17位加权求和
                if (a_idCard[18].equals("X") || a_idCard[18].equals("x")) {
                    // Replacing X with "10" lets the last character be compared as an integer
                    // against validate, where 10 stands for X.
                    a_idCard[18] = "10";
                }
                // The 17 digits are weighted and summed, and sum % 11 indexes validate. For
                // example, a sum of 189 gives 2, validate[2] is 10, so the last character must be
                // X or x.
                int sum = 0;
                for (int i = 0; i < 17; i++) {
                    sum += weight[i] * Integer.parseInt(a_idCard[i + 1]);
                }

                // 取模

                int valCodePosition = sum % 11;

                // 验证校验码
                if (Integer.parseInt(a_idCard[18]) != validate[valCodePosition]) {
                    idCardInfo.put("isvalidate", false);
                    idCardInfo.put("err", "身份证验证位不正确");
                } else {
                    idCardInfo.put("isvalidate", true);
                    // The raw digits are copied, so a June birth appears as "06".
                    idCardInfo.put("birthday",
                            idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14));
                }
            }
            return idCardInfo;
        }

        /**
         * 功能：根据日期码，判断日期是否合法
         * @param y  例如 2018
         * @param m  例如 6
         * @param d  例如 20
         * @return 年份在1900年至今年之前且月、日合法时返回true
         */
        public static boolean isValidDate(int y, int m, int d) {
            // Because the current year is excluded, a birth date in this year always fails.
            // February gets 29 days when y is divisible by 4 but not by 100, or by 400: 2000 gets
            // 29 and 1900 gets 28. Months in bigMonth allow 31 days and months in smallMonth allow
            // 30.
            Calendar cal = Calendar.getInstance();
            int bigMonth[] = { 1, 3, 5, 7, 8, 10, 12 };// 大月
            int bigDate = 31;
            int smallMonth[] = { 4, 6, 9, 11 };// 小月
            int smallDate = 30;
            int yearNow = cal.get(Calendar.YEAR);

            if ((y < 1900) || (y >= yearNow)) {
                return false;
            }


            if ((m < 1) || (m > 12)) {// 判断月份
                return false;
            } else if (m == 2) {// 特判二月
                // 若是闰年 判断日是否合法
                if (((y % 4 == 0) && !(y % 100 == 0)) || (y % 400 == 0) && (y > 1900) && (y < yearNow)) {
                    return (d >= 1 && d <= bigDate - 2 ? true : false);
                } else {// 不是闰年
                    return (d >= 1 && d <= bigDate - 3 ? true : false);
                }
            } else {// 判断日是否正常

                for (int i = 0; i < bigMonth.length; i++) {
                    if (bigMonth[i] == m) {
                        return (d >= 1 && d <= bigDate ? true : false);
                    }
                }

                for (int i = 0; i < smallMonth.length; i++) {
                    if (smallMonth[i] == m) {
                        return (d >= 1 && d <= smallDate ? true : false);
                    }
                }

                return false;
            }



    }
}
