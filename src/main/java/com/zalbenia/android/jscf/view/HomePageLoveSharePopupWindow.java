/*
 * Shows a popup as tall as the activity's decor view, announcing a red packet amount with a
 * rich-text line and a claim view. Clicks on the claim view go to the caller's listener. The
 * constructor fills the views and dims the host window to 0.5 alpha. It can be closed by the img00
 * view or by a touch released above relativeLayout1. Either way, the dismiss listener resets the
 * window alpha to 1.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

public class HomePageLoveSharePopupWindow extends PopupWindow {
    private Activity contexts;
    private View mMenuView;

    private MyImageView12 tv_ling;// 领红包
    private MyImageView07 img00;// X
    private TextView tvCount;
    private TextView tv02;

    public HomePageLoveSharePopupWindow(Activity context,
                                        View.OnClickListener itemsOnClick,
                                        String hongbaoAmount) {
        super(context);
        contexts = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater
                .inflate(R.layout.home_page_love_share_share_pop, null);
        tv_ling = (MyImageView12) mMenuView.findViewById(R.id.tv_ling);
        img00 = (MyImageView07) mMenuView.findViewById(R.id.img00);
        tvCount = (TextView) mMenuView.findViewById(R.id.tvCount);
        tv02 = (TextView) mMenuView.findViewById(R.id.tv02);
        // Html.fromHtml turns the font and b tags into spans, so one phrase is drawn bold in red,
        // and the br tag starts a second line.
        tv02.setText(Html
                .fromHtml("礼券在长江汇可<font color='#FF0000'><b>直接抵扣现金</b></font><br/>分享给船友，大家一起抢！"));
        // Only the claim view goes to the caller's listener. The popup does not dismiss itself
        // when it is clicked.
        tv_ling.setOnClickListener(itemsOnClick);
        // The amount string is shown exactly as passed, with no formatting.
        tvCount.setText(hongbaoAmount);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(contexts.getWindow().getDecorView().getHeight());
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        WindowManager.LayoutParams lps = contexts.getWindow().getAttributes();
        // Half alpha dims the activity behind the popup until the dismiss listener sets it back to
        // 1.
        lps.alpha = 0.5f;
        contexts.getWindow().setAttributes(lps);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 判断触摸是否超出弹窗高度
                int height = mMenuView.findViewById(R.id.relativeLayout1)
                        .getTop();
                // The y coordinate is relative to mMenuView, so a release anywhere above the top
                // edge of relativeLayout1 closes the popup.
                int y = (int) event.getY();
                if ((event.getAction() == MotionEvent.ACTION_UP)
                        && (y < height)) {
                    WindowManager.LayoutParams lp = contexts.getWindow()
                            .getAttributes();
                    lp.alpha = 1f;
                    contexts.getWindow().setAttributes(lp);
                    dismiss();
                }

                // All touches on the root are consumed, whether or not they dismiss.
                return true;
            }
        });

        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);

            }
        });
        img00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the touch path, this path relies only on the dismiss listener to restore
                // the alpha.
                dismiss();
            }
        });

    }

}
