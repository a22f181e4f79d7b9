package com.veldavan.face.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * Sizes and orientation of the face screen.
 */
public class CameraUtils {
    /** Set for devices whose camera preview sits under a notch; none is known here. */
    public static boolean topMarginDevice = false;

    public static int dip2px(Context context, float dp) {
        if (context == null) {
            // Without a context, dp is returned as pixels, as if the density were 1.
            return (int) dp;
        }
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Reads the platform's status_bar_height dimen. Gives 0 when the platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean needsTopMargin() {
        return topMarginDevice;
    }

    /**
     * 0 follows the device, 1 portrait, 2 landscape, 3 reverse landscape, 4 reverse portrait, from
     * the orientation the screen asks for.
     */
    public static int getOrientationMode(Activity activity) {
        if (activity == null) {
            return 0;
        }
        switch (activity.getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return 1;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return 2;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return 3;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return 4;
            // Unspecified, sensor-driven and every other request map to 0.
            default:
                return 0;
        }
    }
}
