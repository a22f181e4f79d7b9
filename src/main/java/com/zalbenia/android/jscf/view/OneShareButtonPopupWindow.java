/*
 * Shows a share popup in the AnimBottom animation style, with four share entries and a cancel
 * button. The four entries go to the caller's listener, which tells them apart by view id.
 * Construction dims the host activity to 0.7 alpha, and cancel, a release above pop_layout and any
 * dismissal each set it back to 1. The popup is as wide as its parent and, by integer division, a
 * quarter as tall as the decor view at construction; a 1920 px decor view gives 480 px, and an
 * unlaid-out one gives 0.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalbenia.android.jscf.R;

/**
 * 分享弹窗
 *
 */
public class OneShareButtonPopupWindow extends PopupWindow {
    /**
     * Root view from one_share_pop_layout; it is the popup content and the target of the
     * outside-tap listener.
     */
    private View mMenuView;
    private Button btn_cancel;
    private LinearLayout ll01, ll02, ll03, ll04;
    private Activity contexts;

    @SuppressWarnings("deprecation")
    public OneShareButtonPopupWindow(final Activity context, View.OnClickListener listener) {
        super(context);
        this.contexts = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.one_share_pop_layout, null);
        ll01 = (LinearLayout) mMenuView.findViewById(R.id.ll01);
        ll02 = (LinearLayout) mMenuView.findViewById(R.id.ll02);
        ll03 = (LinearLayout) mMenuView.findViewById(R.id.ll03);
        ll04 = (LinearLayout) mMenuView.findViewById(R.id.ll04);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        // Restores alpha before dismiss(); the dismiss listener then sets it to 1 again.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);
                dismiss();
            }
        });

        // Clicking an entry does not dismiss the popup here; closing it is up to the caller's
        // listener.
        ll01.setOnClickListener(listener);
        ll02.setOnClickListener(listener);
        ll03.setOnClickListener(listener);
        ll04.setOnClickListener(listener);


        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(contexts.getWindow().getDecorView().getHeight() / 4);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Semi-transparent black background, unlike the fully transparent one used by the other
        // popups here.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
        lp.alpha = 0.7f;
        contexts.getWindow().setAttributes(lp);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top of pop_layout, in mMenuView coordinates, dismisses the
                // popup. With the top at 200 px, lifting at y = 80 closes it and lifting at y =
                // 260 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams lp = contexts.getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        contexts.getWindow().setAttributes(lp);
                        dismiss();
                    }
                }
                // Consumes every touch on mMenuView.
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undims the activity however the popup closes.
                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);

            }
        });
    }
}
