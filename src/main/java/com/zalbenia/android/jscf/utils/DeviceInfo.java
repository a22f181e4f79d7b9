/*
 * Returns the device model name and the Android release string, read directly from
 * android.os.Build.
 */
package com.zalbenia.android.jscf.utils;

import android.os.Build;

public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机当前版本
     */

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;

    }
}
