/*
 * Reports whether the active connection is a 2G-class mobile network, reading the type and subtype
 * from ConnectivityManager's network info.
 */
package com.netease.vcloudnosupload.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Kind of network the device is on.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * True on a 2G mobile connection (GPRS, EDGE, CDMA, 1xRTT, iDEN).
     */
    public static boolean is2G(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, or on Wi-Fi and other non-mobile types, the result is false.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        // The subtype is a TelephonyManager network type; any type not listed here, including 3G
        // and 4G types, gives false.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }
}
