/*
 * Static payment values: payKey starts null, and payResultLabel has a fixed default.
 */
package com.zalbenia.android.jscf.config;

public class PayConstants {
    public static String payKey;
    public static String payResultLabel = "支付结果";
}
