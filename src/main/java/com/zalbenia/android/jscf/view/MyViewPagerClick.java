/*
 * Callback that reports the index of a clicked view pager item.
 */
package com.zalbenia.android.jscf.view;

public interface MyViewPagerClick {
	
	public void OnClick(int item);
	
}
