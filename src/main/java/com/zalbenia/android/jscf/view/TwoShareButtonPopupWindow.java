/*
 * Share popup built like SelectPicPopupWindow but inflated from single_pop_layout, with four rows
 * forwarding to one caller listener and a cancel button. It spans the full width and a quarter of
 * the host window's decor height, animates in from the bottom and dims the host window to 70%
 * opacity. Unlike that popup, its own background is a translucent black drawable rather than a
 * transparent one. Each way of closing sets the host window's alpha back to 1.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalbenia.android.jscf.R;

public class TwoShareButtonPopupWindow extends PopupWindow {
    private LinearLayout ll01, ll02, ll03, ll04;
    private Button btn_cancel;
    private View mMenuView;
    private Activity contexts;

    /**
     * The single listener must tell the four rows apart by id; row clicks do not dismiss the popup
     * here.
     */
    public TwoShareButtonPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.contexts = context;
        LayoutInflater inflater = (LayoutInflater) this.contexts
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.single_pop_layout, null);

        ll01 = (LinearLayout) mMenuView.findViewById(R.id.ll01);
        ll02 = (LinearLayout) mMenuView.findViewById(R.id.ll02);
        ll03 = (LinearLayout) mMenuView.findViewById(R.id.ll03);
        ll04 = (LinearLayout) mMenuView.findViewById(R.id.ll04);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams params = TwoShareButtonPopupWindow.this.contexts.getWindow().getAttributes();
                params.alpha = 1f;
                TwoShareButtonPopupWindow.this.contexts.getWindow().setAttributes(params);
                dismiss();
            }
        });
        ll01.setOnClickListener(itemsOnClick);
        ll02.setOnClickListener(itemsOnClick);
        ll03.setOnClickListener(itemsOnClick);
        ll04.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(this.contexts.getWindow().getDecorView().getHeight() / 4);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置窗口后面的背景变暗
        WindowManager.LayoutParams params = this.contexts.getWindow().getAttributes();
        // Dimming works on the host window's attributes, separately from the translucent popup
        // background set above, so both darken the screen while the popup is open.
        params.alpha = 0.7f;
        this.contexts.getWindow().setAttributes(params);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An ACTION_UP above the top of pop_layout counts as a tap outside the panel and
                // closes the popup after restoring alpha.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams params = TwoShareButtonPopupWindow.this.contexts.getWindow().getAttributes();
                        params.alpha = 1f;
                        TwoShareButtonPopupWindow.this.contexts.getWindow().setAttributes(params);
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, whether or not it closes
                // the popup.
                return true;
            }
        });

        // Runs on any dismissal, including ones not made by the handlers above, so the host window
        // never stays dimmed after the popup closes.
        setOnDismissListener(new OnDismissListener() {
            // 设置popwindow 消失之后，屏幕恢复正常
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = TwoShareButtonPopupWindow.this.contexts.getWindow().getAttributes();
                params.alpha = 1f;
                TwoShareButtonPopupWindow.this.contexts.getWindow().setAttributes(params);
            }

        });
    }
}
