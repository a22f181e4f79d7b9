/*
 * Shows a full-width popup with two option rows and a cancel button at the bottom of the screen.
 * The caller's click listener receives taps on both option rows and must tell them apart by view
 * id. The cancel button and a tap above the menu area both dismiss the popup.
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

import com.netease.demo.live.R;

public class BottomMenuPopup2 extends PopupWindow {

	private View contentView;

	private LinearLayout option1Layout;
	private LinearLayout option2Layout;
	private Button cancelButton;

	public BottomMenuPopup2(Activity activity, View.OnClickListener listener) {
		super(activity);

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_bottom_menu2, null);

		option1Layout = (LinearLayout) contentView.findViewById(R.id.layout_option1);
		option2Layout = (LinearLayout) contentView.findViewById(R.id.layout_option2);
		cancelButton = (Button) contentView.findViewById(R.id.popup_menu_cancel);

		// Cancel only dismisses the popup, and the caller's listener is not told.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BottomMenuPopup2.this.dismiss();
			}
		});

		option1Layout.setOnClickListener(listener);
		option2Layout.setOnClickListener(listener);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimPopup);
		// An alpha byte of 0xB0 gives a translucent black backdrop, about 69% opaque, behind the
		// content.
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of menu_area is in contentView coordinates, the same frame as
				// event.getY(), so y < height means the finger lifted in the space above the menu.
				// Returning true consumes every event, so only an ACTION_UP above the menu does
				// anything.
				int height = contentView.findViewById(R.id.menu_area).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						BottomMenuPopup2.this.dismiss();
					}
				}
				return true;
			}
		});
	}
}
