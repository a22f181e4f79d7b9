/*
 * Callback variant whose confirm handler receives a single String argument.
 */
package com.zalbenia.android.jscf.utils;

public interface MyDialogCallBackWithParam {

	//可以选择之传递一个String的回调函数
	void onOKClick(String param);

	void onCancleClick();

}
