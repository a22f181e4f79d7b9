/*
 * Static view helpers for setting text and converting dp to pixels.
 */
package com.zalbenia.android.jscf.utils;

import android.content.Context;
import android.widget.TextView;

public class UiUtils {

    public static void setText(TextView tv1, TextView tv2, String text) {
        tv2.setText(text);
    }

    /**
     * Rounds dp times density to the nearest int; for example, 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, which becomes 28. If reading the metrics throws, dp is returned unscaled.
     */
    public static int dip2px(Context context, float dpValue) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;
        }
    }

}
