/*
 * init stores the screen's short side as screenWidth and its long side as screenHeight, so the two
 * don't swap with orientation. Before init, dip2px returns 0.
 */
package com.netease.demo.live.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once at start.
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dipValue * density + 0.5f);
    }
}
