package com.zalbenia.android.jscf.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat pay screen. The pay result screens (PayResultActivity, WXPayEntryActivity) close it
 * through {@link #instance} once a payment has been answered; while none is open, instance is null.
 */
public class WeiPayActivity extends Activity {
    public static WeiPayActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newer pay screen replaces an older one here.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only while this screen is still the registered one. A newer
        // WeiPayActivity created before this one is destroyed must stay reachable.
        if (instance == this) {
            instance = null;
        }
    }
}
