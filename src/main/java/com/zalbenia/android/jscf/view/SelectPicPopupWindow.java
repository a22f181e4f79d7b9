/*
 * Bottom popup with four option rows and a cancel button; the caller supplies one click listener
 * for all four rows. The popup fills the screen width, takes a quarter of the host window's decor
 * height, slides in with the AnimBottom style and dims the host window to 70% opacity while open.
 * Cancel, a finger lifted above the panel and any other dismissal all return the host window to
 * full opacity.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class SelectPicPopupWindow extends PopupWindow {
    private LinearLayout ll01, ll02, ll03, ll04;

    private Button btn_cancel;

    private View mMenuView;

    private Activity contexts;

    /**
     * itemsOnClick receives clicks from all four rows and must tell them apart by view id; it also
     * decides whether to dismiss, since nothing here closes the popup on a row click.
     */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.contexts = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_pop, null);
        ll01 = (LinearLayout) mMenuView.findViewById(R.id.ll01);
        ll02 = (LinearLayout) mMenuView.findViewById(R.id.ll02);
        ll03 = (LinearLayout) mMenuView.findViewById(R.id.ll03);
        ll04 = (LinearLayout) mMenuView.findViewById(R.id.ll04);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams params = contexts.getWindow().getAttributes();
                params.alpha = 1f;
                contexts.getWindow().setAttributes(params);
                dismiss();
            }
        });

        ll01.setOnClickListener(itemsOnClick);
        ll02.setOnClickListener(itemsOnClick);
        ll03.setOnClickListener(itemsOnClick);
        ll04.setOnClickListener(itemsOnClick);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(context.getWindow().getDecorView().getHeight() / 4);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置窗口后面的背景变暗
        WindowManager.LayoutParams params = contexts.getWindow().getAttributes();
        // The host window's attributes object is edited and written back, which is what applies
        // the dim; the three close paths reverse it.
        params.alpha = 0.7f;
        contexts.getWindow().setAttributes(params);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout marks where the visible panel starts inside the root view;
                // an ACTION_UP above it closes the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams params = contexts.getWindow().getAttributes();
                        params.alpha = 1f;
                        contexts.getWindow().setAttributes(params);
                        dismiss();
                    }
                }
                // All touches on the root view are consumed, including taps inside the panel area.
                return true;
            }
        });

        // Also covers dismissals that do not pass through the cancel or touch handlers.
        setOnDismissListener(new OnDismissListener() {
            // 设置popwindow 消失之后，屏幕恢复正常
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = contexts.getWindow().getAttributes();
                params.alpha = 1f;
                contexts.getWindow().setAttributes(params);
            }
        });
    }
}
