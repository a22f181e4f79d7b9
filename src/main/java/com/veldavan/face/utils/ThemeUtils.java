package com.veldavan.face.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.verify.R;

/**
 * The host's theme for the face screens, a JSON object of colours ("#RRGGBB"), numbers and
 * Base64 images. With no theme, or a key it doesn't set, each colour getter answers 1 ("not
 * set") and each image getter null, so the layouts keep their own look.
 */
public class ThemeUtils {
    /**
     * A colour parsed from "#RRGGBB" has alpha FF, so it never equals 1.
     */
    public static final int NOT_SET = 1;
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_BLACK = 1;
    public static final int STYLE_BLUE = 2;

    public static JSONObject themeConfig;

    public static JSONObject getThemeConfig() {
        return themeConfig;
    }

    private static int color(String key) {
        if (themeConfig == null) {
            return NOT_SET;
        }
        // Color.parseColor also accepts "#AARRGGBB" and colour names such as "red".
        String value = themeConfig.getString(key);
        if (TextUtils.isEmpty(value)) {
            return NOT_SET;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            // An unparseable value counts as not set, the same as a missing key.
            return NOT_SET;
        }
    }

    private static Bitmap bitmap(String key) {
        if (themeConfig == null) {
            return null;
        }
        String value = themeConfig.getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Base64.decode throws on malformed input. decodeByteArray returns null for bytes that are
        // not an image. Both give null.
        try {
            byte[] data = Base64.decode(value, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static int getBackgroundColor() {
        return color("backgroundColor");
    }

    public static int getLivenessTipsColor() {
        return color("livenessTipsColor");
    }

    public static int getFaceTipsColor() {
        return color("faceTipsColor");
    }

    public static int getLoadingTextColor() {
        return color("loadingTextColor");
    }

    public static int getProgressStartColor() {
        return color("progressStartColor");
    }

    public static int getProgressGradientColor() {
        return color("progressGradientColor");
    }

    /** 1.0 (the layout's own background) unless the theme sets tipsBackgroundAlpha. */
    public static double getTipsBackgroundAlpha() {
        // containsKey keeps an absent key at 1.0 rather than the 0 a missing number would read as.
        if (themeConfig == null || !themeConfig.containsKey("tipsBackgroundAlpha")) {
            return 1.0;
        }
        return themeConfig.getDoubleValue("tipsBackgroundAlpha");
    }

    public static Bitmap getCloseIcon() {
        return bitmap("closeIcon");
    }

    public static Bitmap getLoadingIcon() {
        return bitmap("loadingIcon");
    }

    public static Bitmap getTitleBackBitmap() {
        return bitmap("titleBackIcon");
    }

    public static Bitmap getTitleCloseBitmap() {
        return bitmap("titleCloseIcon");
    }

    /** "black" and "blue" name the two message box styles; anything else is the default. */
    public static int getThemeStyle(String colorStyle) {
        // Case-insensitive. Null or anything unmatched gives the default style.
        if ("black".equalsIgnoreCase(colorStyle)) {
            return STYLE_BLACK;
        }
        if ("blue".equalsIgnoreCase(colorStyle)) {
            return STYLE_BLUE;
        }
        return STYLE_DEFAULT;
    }

    /**
     * Another name for getThemeStyle.
     */
    public static int parseAlertStyle(String style) {
        return getThemeStyle(style);
    }

    /** Colours the message box buttons after the style; the default style leaves them. */
    public static void applyTheme(CommAlertOverlay overlay, int style) {
        if (overlay == null || style == STYLE_DEFAULT) {
            return;
        }
        // Any non-default style other than black takes the blue colour, unknown numbers included.
        int color = ResourceUtils.getColor(style == STYLE_BLACK
                ? R.color.dtf_toyger_message_box_color_black
                : R.color.dtf_toyger_message_box_color_blue);
        // Confirm and cancel share one colour.
        overlay.setConfirmColor(color);
        overlay.setCancelColor(color);
    }

    /**
     * Another name for applyTheme.
     */
    public static void applyAlertStyle(CommAlertOverlay overlay, int style) {
        applyTheme(overlay, style);
    }
}
