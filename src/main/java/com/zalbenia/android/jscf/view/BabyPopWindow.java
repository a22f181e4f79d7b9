/*
 * The three choices live in fields of this object and survive dismiss, so showing the same
 * instance again keeps the earlier values and colours. The constructor builds the window once and
 * routes all six buttons to onClick, which updates values and colours in place; the listener hears
 * about the values only when OK or the close button is pressed.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * The goods filter of a category list, shown from the top below the status bar: three toggles,
 * 现货 (saleType), 只看有货 (stocks) and 促销 (serviceCode), each 0 or 1, a reset, and OK. OK tells
 * the OnItemClickListener the three values with flag 1; closing it tells flag 0.
 */
public class BabyPopWindow implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int saleType, int stocks, int serviceCode, int flag);
    }

    private static final int ON_COLOR = Color.parseColor("#FF4E00");
    private static final int OFF_COLOR = Color.parseColor("#000000");

    private final PopupWindow popupWindow;
    private final int statusBarHeight;
    private final TextView xianhuo;
    private final TextView youhuo;
    private final TextView cuxiao;
    /**
     * Optional; when null, OK and close still dismiss the window but report nothing.
     */
    private OnItemClickListener listener;

    /**
     * Each is 0 or 1 and is only changed by toggle or reset.
     */
    private int saleType = 0;
    private int stocks = 0;
    private int serviceCode = 0;

    /**
     * statusBarHeight is kept as the vertical offset that show passes with Gravity.TOP.
     */
    public BabyPopWindow(Activity activity, int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        View layoutView = LayoutInflater.from(activity).inflate(R.layout.baby_pop_window, null);
        xianhuo = (TextView) layoutView.findViewById(R.id.xianhuo);
        youhuo = (TextView) layoutView.findViewById(R.id.youhuo);
        cuxiao = (TextView) layoutView.findViewById(R.id.cuxiao);
        xianhuo.setOnClickListener(this);
        youhuo.setOnClickListener(this);
        cuxiao.setOnClickListener(this);
        layoutView.findViewById(R.id.reset).setOnClickListener(this);
        layoutView.findViewById(R.id.pop_ok).setOnClickListener(this);
        layoutView.findViewById(R.id.pop_del).setOnClickListener(this);

        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // Setting a background drawable, here fully transparent, lets outside touches close the
        // window; such a close does not reach onClick, so the listener is not told.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void BabyPopWindowOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the filter at the top of parent's window, below the status bar. */
    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, statusBarHeight);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xianhuo) {
            saleType = toggle(xianhuo, saleType);
        } else if (id == R.id.youhuo) {
            stocks = toggle(youhuo, stocks);
        } else if (id == R.id.cuxiao) {
            serviceCode = toggle(cuxiao, serviceCode);
        } else if (id == R.id.reset) {
            // Reset only clears the values and colours; it neither closes the window nor calls the
            // listener.
            saleType = stocks = serviceCode = 0;
            paint(xianhuo, false);
            paint(youhuo, false);
            paint(cuxiao, false);
        } else if (id == R.id.pop_ok) {
            // The window is closed before the listener runs, so the listener sees it already
            // dismissed.
            dismiss();
            if (listener != null) {
                listener.onItemClick(saleType, stocks, serviceCode, 1);
            }
        } else if (id == R.id.pop_del) {
            dismiss();
            // Same values as OK but flag 0, so the listener can tell a close from a confirm.
            if (listener != null) {
                listener.onItemClick(saleType, stocks, serviceCode, 0);
            }
        }
    }

    /**
     * Flips 0 to 1 and anything else to 0, repaints to match and returns the new value; for
     * example value 0 gives next 1, painted in ON_COLOR with the orange outline, and a second tap
     * gives 0, painted in OFF_COLOR with the black outline.
     */
    private int toggle(TextView view, int value) {
        int next = value == 0 ? 1 : 0;
        paint(view, next == 1);
        return next;
    }

    private void paint(TextView view, boolean on) {
        view.setBackgroundResource(on ? R.drawable.shap_back_white_stocken_orange_circle
                : R.drawable.shap_back_white_stocken_black_circle);
        view.setTextColor(on ? ON_COLOR : OFF_COLOR);
    }
}
