// Stand-in for the Toyger algorithm library's frame info holder (native, can't be had).
package com.alipay.zoloz.toyger.blob;

/**
 * Summary strings the verify steps leave for the algorithm's next report.
 */
public class FaceDataFrameInfo {
    public static String info_cache = "";
    public static String info_cache_bak = "";
}
