package com.zalvovia.android.utils;

import android.content.Context;

/**
 * Screen measure helpers.
 */
public class Utils {

    /** dp to pixels on this screen, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.625 gives 26.75, so
        // 26 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
