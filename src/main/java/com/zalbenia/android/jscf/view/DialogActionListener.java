package com.zalbenia.android.jscf.view;

/***********************************************
 *          对话框动作监听器接口
 ***********************************************/
public interface DialogActionListener {
	/**
	 * Both methods return a boolean result to the caller.
	 */
	public boolean onConfirm();
	public boolean onCancel();
}
