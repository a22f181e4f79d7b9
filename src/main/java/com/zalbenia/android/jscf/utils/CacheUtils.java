/*
 * Clears and measures the app's cache storage, formats byte counts for display, and signs a user
 * out by resetting the "user_info" preferences and the Application session fields before starting
 * a screen. clearCache and getDirSize both walk directory trees recursively: clearCache deletes
 * through deleteDir, and getDirSize adds up file lengths. logoutToLogin and logoutToHome write the
 * same reset values. They differ only in the activity they start, and logoutToHome also sets
 * ApiConfig.pendingCount.
 */
package com.zalbenia.android.jscf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    public static void clearCache(Context context) {
        // The cache directory itself is removed as well as its contents, because deleteDir ends by
        // deleting the directory it was given.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Adds up the lengths of all files below dir, descending into subdirectories. Any exception,
     * such as a null listing, is caught and printed, so the total counted so far is returned and
     * nothing is thrown despite the throws clause.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getDirSize(fileList[i]); // 递归调用继续统计
                } else {
                    size += fileList[i].length(); // 直接累加文件大小
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 按目录删除
     */
    private static boolean deleteDir(File dir) {
        // Deletes depth-first, children before dir itself, and stops at the first child that
        // fails, returning false and leaving the remaining entries. dir must be non-null, because
        // the null check covers only the listing and dir.delete() runs either way. A plain file
        // skips the loop and is deleted directly.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();// 目录此时为空, 可以删除
    }

    /**
     * Divides by 1024 at each step and stops at the first unit below 1024, rounding half-up to two
     * decimals. Under 1024 bytes gives "0K", 1536 gives "1.50KB", and 5242880 gives "5.00MB".
     */
    public static String formatSize(double size){
        double kiloByte = size / 1024;
        if(kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if(megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";

        }
        double gigaByte = megaByte / 1024;
        if(gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";

        }
        double teraBytes = gigaByte / 1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";

        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    public static void logoutToLogin(Context context, Application application) {
        // Each session key is overwritten with a blank or sentinel value (is_login 0, member_id
        // -1, user_level "-1") rather than removed. commit writes synchronously, before the
        // activity below is started.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("is_login",0);
        editor.putString("user_name","");
        editor.putString("reg_phone","");
        editor.putString("ship_name","");
        editor.putString("st", "");
        editor.putString("uuid", "");
        editor.putInt("member_id", -1);
        editor.putString("accept_push","");
        editor.putInt("sign_update_da_v", 0);
        editor.putInt("sign_update_vip", 0);
        editor.putString("user_level", "-1");
        editor.commit();

        application.setAppType(0);
        application.setChannel(-1);
        application.setNotifyTag("");
        application.setUserId("");
        application.setShipName("");
        application.setStationInfo("");

        Intent intent = new Intent(context, LoginActivity.class);
        // setFlags replaces every flag set before it, so the intent carries only
        // FLAG_ACTIVITY_CLEAR_TOP.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Performs the same reset as logoutToLogin, but starts HomeActivity and sets
     * ApiConfig.pendingCount to 3 before doing so.
     */
    public static void logoutToHome(Context context, Application application) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("is_login",0);
        editor.putString("user_name","");
        editor.putString("reg_phone","");
        editor.putString("ship_name","");
        editor.putString("st", "");
        editor.putString("uuid", "");
        editor.putInt("member_id", -1);
        editor.putString("accept_push","");
        editor.putInt("sign_update_da_v", 0);
        editor.putInt("sign_update_vip", 0);
        editor.putString("user_level", "-1");
        editor.commit();

        application.setAppType(0);
        application.setChannel(-1);
        application.setNotifyTag("");
        application.setUserId("");
        application.setShipName("");
        application.setStationInfo("");

        Intent intent = new Intent(context, HomeActivity.class);
        ApiConfig.pendingCount = 3;
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
