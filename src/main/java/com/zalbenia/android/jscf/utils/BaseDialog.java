package com.zalbenia.android.jscf.utils;

import android.app.Dialog;

public class BaseDialog extends Dialog {

	/**
	 * Passes a null context to Dialog.
	 */
	protected BaseDialog() {
		super(null);
	}

}
