/*
 * Keeps one shared Toast for the whole process. makeText reuses it with new text, shows it and
 * schedules its cancel after duration milliseconds, replacing any earlier scheduled cancel. Every
 * call returns the same shared CustomToast instance.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class CustomToast {
	public static final int LENGTH_SHORT = 1000;
	public static final int LENGTH_MIDDLE = 2000;
	private static Toast mToast;
	private static Handler mHandler = new Handler();
	private static Runnable r = new Runnable() {
		public void run() {
			mToast.cancel();
		}
	};

	public static CustomToast makeText(Context context, String text, int duration) {
		// Removing the pending cancel first means a toast shown at 0 ms with 1000 and shown again
		// at 600 ms stays up until 1600 ms.
		mHandler.removeCallbacks(r);
		if (null != mToast) {
			mToast.setText(text);
		} else {
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		mHandler.postDelayed(r, duration);
		mToast.show();
		return result;
	}

	public static void show() {
	}

	public void hide(){
	}

	static CustomToast result = new CustomToast();
}
