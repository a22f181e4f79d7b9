// Stand-in for the Toyger algorithm library's device-risk info manager (native, can't be had).
package com.alipay.zoloz.toyger;

import java.util.Map;

/**
 * Keeps the last code it was told about; the config id it answers is empty, as no risk engine
 * runs here.
 */
public class SgomInfoManager {
    public static int lastCode;

    public static synchronized String updateSgomInfo(int code, Map<String, Object> info) {
        lastCode = code;
        return "";
    }
}
