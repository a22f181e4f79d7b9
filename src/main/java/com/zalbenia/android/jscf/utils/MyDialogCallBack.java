/*
 * Callback contract a dialog calls for its confirm and cancel actions.
 */
package com.zalbenia.android.jscf.utils;

public interface MyDialogCallBack {

	void onOKClick();

	void onCancleClick();

}
