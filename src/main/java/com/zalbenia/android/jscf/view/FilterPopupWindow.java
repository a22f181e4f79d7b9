/*
 * A full-screen popup with three on/off filter chips: in stock, only available and on promotion.
 * Tapping a chip flips its 0/1 flag and swaps its background and text colour, and reset clears all
 * three. The confirm and cancel views report the current flags to the FilterListener, passing
 * needReload as 1 or 0, and then close the popup. BabyPopWindowOnItemClickListener must register
 * that listener before any confirm or cancel tap. The object keeps its flags and chip styles
 * between show calls, so a reopened popup shows the last selection.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

@SuppressLint("CommitPrefEdits")
public class FilterPopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private TextView spotView; // 现货
    private TextView onlyAvailableView; // 只看有货
    private TextView promoView; // 促销
    private TextView confirmView; // 确认
    private TextView resetView; // 重置
    private TextView cancelView; // 取消

    private Button firstConfirmButton; // 确认
    private Button secondConfirmButton; // 确认

    private PopupWindow popupWindow;

    /**
     * Each flag is only 0 or 1, and only toggleFilter and the reset branch change it.
     */
    private int inStock = 0; // 是否现货，0为否，1为是
    private int onlyAvailable = 0; // 是否只看有货，0为否，1为是
    private int onPromotion = 0; // 是否只看促销，0为否，1为是

    private FilterListener listener = null;

    public interface FilterListener {

        /**
         * needReload is 1 from dismiss_view and both confirm buttons, and 0 from cancel_view.
         */
        void onFilter(int inStock, int onlyAvailable, int onPromotion, int needReload);
    }

    /**
     * Inflates the layout with no parent and routes clicks on every interactive child to this
     * object's onClick.
     */
    public FilterPopupWindow(Context context, final int height) {

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_filter_layout,
                null);

        spotView = view.findViewById(R.id.spot_view);
        onlyAvailableView = view.findViewById(R.id.only_available_view);
        promoView = view.findViewById(R.id.promotion_view);
        resetView = view.findViewById(R.id.reset_view);
        confirmView = view.findViewById(R.id.dismiss_view);
        cancelView = view.findViewById(R.id.cancel_view);

        firstConfirmButton = view.findViewById(R.id.first_confirm_button);
        firstConfirmButton.setOnClickListener(this);
        secondConfirmButton = view.findViewById(R.id.second_confirm_button);
        secondConfirmButton.setOnClickListener(this);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        spotView.setOnClickListener(this);
        onlyAvailableView.setOnClickListener(this);
        promoView.setOnClickListener(this);
        resetView.setOnClickListener(this);

        // Both dimensions are MATCH_PARENT, so the popup covers the whole window; the background
        // drawable lets outside touches dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.pop_animation2);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);

    }

    /**
     * Stores the listener that onClick calls on confirm and cancel; it must be set before either
     * is tapped.
     */
    public void BabyPopWindowOnItemClickListener(FilterListener listener) {
        this.listener = listener;
    }

    public void show(View view) {
        // Shows the popup at the top of the window that holds the given view; the flags set after
        // showing take effect through update().
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss_view: // 确认
                // Reports the flags as they are now, with needReload 1, before closing.
                listener.onFilter(inStock, onlyAvailable, onPromotion, 1);
                dismissPopup();
                break;
            case R.id.cancel_view: // 取消
                // Cancel still reports the flags, including any chip toggled in this session, but
                // with needReload 0.
                listener.onFilter(inStock, onlyAvailable,
                        onPromotion, 0);
                dismissPopup();
                break;
            case R.id.spot_view: // 现货
                // toggleFilter works out which flag to flip from the chip's text, not from this
                // id.
                toggleFilter((TextView) v);
                break;
            case R.id.only_available_view: // 只看有货
                toggleFilter((TextView) v);
                break;
            case R.id.promotion_view: // 促销
                toggleFilter((TextView) v);
                break;
            case R.id.first_confirm_button:// 确认
            case R.id.second_confirm_button:
                listener.onFilter(inStock, onlyAvailable, onPromotion, 1);
                dismissPopup();
                break;
            case R.id.reset_view: // 重置
                // Reset restores the normal style and clears all three flags, but it neither
                // notifies the listener nor closes the popup.
                spotView.setBackgroundResource(R.drawable.filter_normal);
                spotView.setTextColor(Color.parseColor("#000000"));
                onlyAvailableView.setBackgroundResource(R.drawable.filter_normal);
                onlyAvailableView.setTextColor(Color.parseColor("#000000"));
                promoView.setBackgroundResource(R.drawable.filter_normal);
                promoView.setTextColor(Color.parseColor("#000000"));
                inStock = 0;
                onlyAvailable = 0;
                onPromotion = 0;
                break;
        }
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Matches the tapped chip by its exact displayed text, so a chip whose text differs from these
     * three strings changes nothing. For example, with inStock at 0 a tap on the in-stock chip
     * sets it to 1 with the pressed background and orange text, and a second tap sets it back to 0
     * with the normal style.
     */
    private void toggleFilter(TextView view) {
        if (view.getText().equals("现货")) {
            if (inStock == 0) {
                inStock = 1;
                view.setBackgroundResource(R.drawable.filter_pressed);
                view.setTextColor(Color.parseColor("#FF4E00"));
            } else {
                inStock = 0;
                view.setBackgroundResource(R.drawable.filter_normal);
                view.setTextColor(Color.parseColor("#000000"));
            }
        } else if (view.getText().equals("只看有货")) {
            if (onlyAvailable == 0) {
                onlyAvailable = 1;
                view.setBackgroundResource(R.drawable.filter_pressed);
                view.setTextColor(Color.parseColor("#FF4E00"));
            } else {
                onlyAvailable = 0;
                view.setBackgroundResource(R.drawable.filter_normal);
                view.setTextColor(Color.parseColor("#000000"));
            }
        } else if (view.getText().equals("促销")) {
            if (onPromotion == 0) {
                onPromotion = 1;
                view.setBackgroundResource(R.drawable.filter_pressed);
                view.setTextColor(Color.parseColor("#FF4E00"));
            } else {
                onPromotion = 0;
                view.setBackgroundResource(R.drawable.filter_normal);
                view.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

}
