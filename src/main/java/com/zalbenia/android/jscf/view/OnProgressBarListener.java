/*
 * Callback that receives the current progress value and its maximum.
 */
package com.zalbenia.android.jscf.view;

public interface OnProgressBarListener {
	public void onProgressChange(int current, int max);
}
