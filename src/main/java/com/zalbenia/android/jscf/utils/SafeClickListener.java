/*
 * Throttles clicks: a click more than 3 seconds after the last accepted one goes to
 * onAcceptedClick, and any sooner click goes to onRapidClick.
 */
package com.zalbenia.android.jscf.utils;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    /**
     * 3秒内不能重复触发单击事件
     */
    private long intervalMillis = 3000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes, and only accepted clicks reset it:
        // with one accepted at 10000 ms, clicks at 12000 and 13000 are rapid and 13001 is
        // accepted.
        if (time - lastClickTime > intervalMillis) {
            onAcceptedClick();
            lastClickTime = time;
        } else {
            onRapidClick();
        }
    }

    protected abstract void onRapidClick();// 快速点击时调用

    protected abstract void onAcceptedClick();
}
