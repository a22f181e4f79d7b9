/*
 * Creates a dialog of a fixed size in dp, converted to pixels with the screen density and centred.
 * The content layout and window size are set in the constructor, so they are in place before
 * onCreate runs.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class ScaledCenterDialog extends Dialog {
	private static int defaultWidth = 260; // Default width in dp
	private static int defaultHeight = 180; // Default height in dp


	/**
	 * Falls back to 260×180 dp.
	 */
	public ScaledCenterDialog(Context context, int contentView, int theme) {
		this(context, defaultWidth, defaultHeight, contentView, theme);
	}

	// 获取屏幕密度
	public float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	public ScaledCenterDialog(Context context, int width, int height, int contentView, int theme) {
		super(context, theme);
		
		// call setContentView
		setContentView(contentView);
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 按屏幕密度把dp换算成像素
		float density = getDensity(context);
		// dp times density, truncated: at density 2.0, 260×180 dp becomes 520×360 px, and at 1.5,
		// 260.5 would drop to an int.
		lp.width = (int) (width * density);
		lp.height = (int) (height * density);
		lp.gravity = Gravity.CENTER; 
		window.setAttributes(lp);
	}
	
}
