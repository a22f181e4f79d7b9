/*
 * Static helpers used across the app: text truncation by display width, account and phone
 * validation, and request signing and parameter encryption built on EncodeUtils and Md5Util2. It
 * also covers duration formatting, a double-click guard, file-path lookup from a URI, dp-to-pixel
 * conversion, opening wireless settings and a stdout filter. formatDuration relies on padZero, and
 * isDoubleClick keeps one timestamp shared by every caller.
 */
package com.zalbenia.android.jscf.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalbenia.android.jscf.config.ApiConfig;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonUtils {

    /**
     * Characters below 128 count as width 1 and all others as width 2. The loop records the index
     * where the running width reaches maxLength, or maxLength+1 when a wide character crosses it.
     * Empty or null text, or text whose total width fits, is returned unchanged; otherwise the
     * prefix before that index plus "..." is returned. Example: "abcdef" with maxLength 4 reaches
     * width 4 at index 3, the total of 6 exceeds 4, and the result is "abc...".
     */
    public static String truncateText(String text, int maxLength) {
        if (TextUtils.isEmpty(text))
            return text;
        int tempTextLen = 0;
        int position = 0;

        for (int i = 0; i < text.length(); i++) {

            char c = text.charAt(i);
            if (c < 128)
                tempTextLen += 1;
            else
                tempTextLen += 2;
            if (maxLength == tempTextLen || c >= 128
                    && maxLength + 1 == tempTextLen) {
                position = i;
            }
        }
        if (tempTextLen <= maxLength) {
            return text;
        } else {
            return text.substring(0, position) + "...";
        }
    }

    /**
     * 输出打印信息过滤，正式环境下不输出打印信息
     */
    public static void installPrintFilter() {
        // Only println(String) is overridden. When the environment is "P", those calls print just
        // a line separator instead of the text; every other print method passes through unchanged.
        System.setOut(new PrintStream(System.out) {
            @Override
            public void println(String x) {
                if (ApiConfig.environment.equals("P")) { // 正式环境下不输出log
                   super.println();
                } else {
                    super.println(x);
                }
            }
        });
    }

    /**
     * 校验账号，有效值为6-16位的数字、字母及部分符号
     *
     * @param account
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean isValidAccount(String account) {
        if (account.isEmpty()) {
            return false;
        } else {
            // matches() requires the whole string to fit the pattern, so the quantifier limits the
            // account to 6 to 16 characters from the class.
            String regex = "^[0-9a-zA-Z.-_#*]{6,16}"; // 6-16位
            return account.matches(regex);
        }
    }

    /**
     * 校验手机，有效值为11位，1开头，第二位为2-9
     *
     * @param phone
     * @return
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            // Because matches() tests the whole string, exactly 11 digits are required:
            // 13812345678 passes, while 10812345678 and 1381234567 do not.
            String regex = "[1][23456789]\\d{9}"; // 11位长，1开头，第二位2-9，剩余9个随意数字
            return phone.matches(regex);
        }
    }

    /**
     * 生成每次请求的签名
     *
     * @param token
     * @return
     */
    public static String buildSignature(String token) {
        // The three parts are sorted before joining, so the concatenation follows their string
        // order rather than the order they were added. The joined string is then passed to
        // EncodeUtils.encode.
        List<String> args = new ArrayList<String>();
        args.add("SIGN_KEY_PLACEHOLDER");
        args.add(token);
        args.add("123");
        Collections.sort(args);
        StringBuilder value = new StringBuilder("");
        for (String arg : args) {
            value.append(arg);
        }
        return EncodeUtils.encode(value.toString());
    }

    /**
     * 给整数前面加0操作 小于10 加0
     */
    public static String padZero(int n) {
        // Only 0 to 9 get a leading zero: 7 becomes "07", 42 stays "42", and -3 stays "-3".
        return (n >= 0 && n < 10 ? "0" + Integer.toString(n) : "" + n);
    }

    /**
     * 转换为 00:00:00
     *
     * @param seconds
     * @return
     */
    public static String formatDuration(int seconds) {
        // 小于等于0，返回‘00:00’
        if (seconds <= 0) {
            return "00:00";
        }
        // Under one hour the result is mm:ss, otherwise hh:mm:ss. For example, 125 seconds gives
        // "02:05". For 3725 seconds, min is 62, so d=1, m=2 and s=3725-3600-120=5, giving
        // "01:02:05".
        int min = seconds / 60; // 得到分钟
        String hh;
        String mm;
        String ss;
        if (min < 60) {
            int si = seconds % 60;
            mm = CommonUtils.padZero(min);
            ss = CommonUtils.padZero(si);
            return mm + ":" + ss;
        } else {
            int d = min / 60; // 时
            int m = min % 60; // 分
            int s = seconds - d * 3600 - m * 60; // 秒
            hh = CommonUtils.padZero(d);
            mm = CommonUtils.padZero(m);
            ss = CommonUtils.padZero(s);
            return hh + ":" + mm + ":" + ss;
        }
    }

    /**
     * 打开无线连接设置界面
     */
    public static void openWirelessSettings(Context context) {
        Intent intent = null;
        // Above API 10 the public wireless-settings action is used; older systems name the
        // settings app's wireless screen component directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");

            intent.setComponent(cm);
        }
        context.startActivity(intent);
    }

    /**
     * A static field, so a click accepted in one place blocks clicks everywhere in the app until
     * the window passes.
     */
    private static long lastClickTime; // 双击限制

    /**
     * 防止双击
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A click within 1100 ms returns true without updating the timestamp, so the window is
        // measured from the last accepted click, not the last attempt.
        if (timeD < 1100) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 获取路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // Scheme-less and file URIs give their path directly. Content URIs are queried for the
        // MediaStore DATA column. Any other scheme, a null or empty cursor, or a missing column
        // leaves data null.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 请求参数的加密
     *
     * @param time  时间戳
     * @param token token
     * @param json  参数
     * @param valid 验证字符
     * @return
     */
    public static String encryptParams(String time, String token, String json, String valid) {
        // Works in two steps. First it takes the MD5 hex of time, token, json and valid joined in
        // that order. Then it prefixes the token to that hash and passes the result through
        // EncodeUtils.encode.
        String firstMd5 = Md5Util2.md5(time + token + json + valid);
        return EncodeUtils.encode(token + firstMd5);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
