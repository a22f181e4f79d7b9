/*
 * Shows a popup with four option rows and a cancel button over a semi-transparent black
 * background, while dimming the host activity. All four rows forward their clicks to the one
 * listener the caller passes in, and that listener receives the clicked row view. Cancel, a
 * release above the content area and the dismiss listener each set the activity alpha back to 1.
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

public class OptionsPopup extends PopupWindow {
    private Activity activity;
    private View contentView;

    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private LinearLayout layoutThree;
    private LinearLayout layoutFour;
    private Button cancelBtn;

    /**
     * onClickListener is shared by all four rows, and nothing in this class dismisses the popup
     * after a row click.
     */
    public OptionsPopup(Activity activity, View.OnClickListener onClickListener) {
        super(activity);

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_options, null);

        layoutOne = (LinearLayout) contentView.findViewById(R.id.layout_line_one);
        layoutTwo = (LinearLayout) contentView.findViewById(R.id.layout_line_two);
        layoutThree = (LinearLayout) contentView.findViewById(R.id.layout_line_three);
        layoutFour = (LinearLayout) contentView.findViewById(R.id.layout_line_four);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = OptionsPopup.this.activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                OptionsPopup.this.activity.getWindow().setAttributes(lp);
                OptionsPopup.this.dismiss();
            }
        });

        layoutOne.setOnClickListener(onClickListener);
        layoutTwo.setOnClickListener(onClickListener);
        layoutThree.setOnClickListener(onClickListener);
        layoutFour.setOnClickListener(onClickListener);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        int height = activity.getWindow().getDecorView().getHeight() / 4;

        // The height is a quarter of the decor view's current height; for 1920 pixels the popup is
        // 480 pixels tall.
        this.setHeight(height);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置背景透明度


        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dimming happens at construction, not when the popup is shown.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A release whose y, in contentView coordinates, is above the top of rl_pop_layout
                // closes the popup. Returning true consumes all touches on contentView.
                int height = contentView.findViewById(R.id.rl_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams lp = OptionsPopup.this.activity.getWindow().getAttributes();
                        lp.alpha = 1f;
                        OptionsPopup.this.activity.getWindow().setAttributes(lp);
                        dismiss();
                    }
                }
                return true;
            }
        });


        //监听关闭事件
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs for every dismissal, including ones started outside this class, so the
                // activity is undimmed however the popup closes.
                WindowManager.LayoutParams lp = OptionsPopup.this.activity.getWindow().getAttributes();
                lp.alpha = 1f;
                OptionsPopup.this.activity.getWindow().setAttributes(lp);
            }
        });


    }
}
