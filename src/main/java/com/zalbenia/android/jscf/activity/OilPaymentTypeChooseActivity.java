package com.zalbenia.android.jscf.activity;

import android.os.Bundle;

/**
 * 加油订单支付方式选择: opened by the fuel order screens with "TotalPayPrice", "orderId",
 * "orderCode", "isOffline", "payType" (and "isOilOOther"), the same extras the order payment
 * screen takes, which does the work. The payment result screens close it through currentInstance;
 * the fuel pay-type adapters read the chosen row from oPosition and selectedPayIndex.
 */
public class OilPaymentTypeChooseActivity extends NewPaymentTypeChooseActivity {
    /**
     * Set on every creation so other screens can reach the latest instance. Nothing in this class
     * clears it.
     */
    public static OilPaymentTypeChooseActivity currentInstance;
    /**
     * Both start at "-1", and nothing in this class changes them.
     */
    public static String oPosition = "-1";
    public static String selectedPayIndex = "-1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
    }
}
