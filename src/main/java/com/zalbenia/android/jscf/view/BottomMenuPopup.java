/*
 * A bottom popup with four menu rows and a cancel button. The constructor inflates the layout,
 * sends all four row clicks to the caller's listener and dims the host activity to 0.7 alpha.
 * Cancel, a tap above R.id.dateselect, or any other dismissal restores alpha 1. Choosing a row
 * does not close the popup; that is up to the caller's listener.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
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

public class BottomMenuPopup extends PopupWindow {

	private Activity activity;
	private View contentView;

	private LinearLayout item1Layout;
	private LinearLayout item2Layout;
	private LinearLayout item3Layout;
	private LinearLayout item4Layout;
	private Button cancelButton;

	/**
	 * One listener serves all four rows, so it has to tell them apart by view id (item_1 to
	 * item_4).
	 */
	public BottomMenuPopup(Activity context, View.OnClickListener listener) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.bottom_menu_popup, null);

		item1Layout = (LinearLayout) contentView.findViewById(R.id.item_1);
		item2Layout = (LinearLayout) contentView.findViewById(R.id.item_2);
		item3Layout = (LinearLayout) contentView.findViewById(R.id.item_3);
		item4Layout = (LinearLayout) contentView.findViewById(R.id.item_4);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	            lp.alpha = 1f;
	            activity.getWindow().setAttributes(lp);
	            dismiss();
			}
		});

		item1Layout.setOnClickListener(listener);
		item2Layout.setOnClickListener(listener);
		item3Layout.setOnClickListener(listener);
		item4Layout.setOnClickListener(listener);

		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// A quarter of the decor view's height at construction, e.g. 1920 pixels gives 480.
		setHeight(context.getWindow().getDecorView().getHeight() / 4);

		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// Dims the activity as soon as the popup is built, before show is called.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 0.7f;
		context.getWindow().setAttributes(lp);

		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// In contentView's coordinates, a finger lifted above R.id.dateselect counts as a
				// tap outside the menu and closes it. Every touch is consumed.
				int height = contentView.findViewById(R.id.dateselect).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			            lp.alpha = 1f;
			            activity.getWindow().setAttributes(lp);
		                dismiss();
					}
				}
				return true;
			}
		});

		// Makes sure any dismissal, including one started outside this class, brings the window
		// back to full brightness.
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	            lp.alpha = 1f;
	            activity.getWindow().setAttributes(lp);
			}
		});

	}


}
