/*
 * Shows a bottom share sheet with two choice rows and a cancel button. Clicks on the rows go to
 * the caller's listener, and the cancel button closes the sheet. It leaves the activity window's
 * alpha untouched and tints the area around the sheet with its own background drawable instead.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalbenia.android.jscf.R;

/**
 * 红包分享弹窗
 * 
 */
public class HongBaoSelectPicPopupWindow extends PopupWindow {

	private View mMenuView;
	private LinearLayout ll01;// 朋友
	private LinearLayout ll02;// 朋友圈

	private Button btn_cancel;

	public HongBaoSelectPicPopupWindow(Activity contexts, View.OnClickListener itemsOnClick) {
		super(contexts);

		LayoutInflater inflater = (LayoutInflater) contexts
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.hongbao_share_pop, null);
		ll01 = (LinearLayout) mMenuView
				.findViewById(R.id.ll01);
		ll02 = (LinearLayout) mMenuView
				.findViewById(R.id.ll02);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel closes the sheet without notifying the caller's listener.
				dismiss();
			}
		});
		// 添加点击事件 
		ll01.setOnClickListener(itemsOnClick);
		// Both rows report to the same listener object.
		ll02.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 判断触摸是否超出弹窗高度
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				// y is measured from the top of mMenuView, so a release in the tinted area above
				// the top of pop_layout dismisses the sheet.
				int y = (int) event.getY();
				if ((event.getAction() == MotionEvent.ACTION_UP) && (y < height)) {
					dismiss();
				}

				// Returning true consumes every touch on the root view, including those inside the
				// sheet.
				return true;
			}
		});

	}

}
