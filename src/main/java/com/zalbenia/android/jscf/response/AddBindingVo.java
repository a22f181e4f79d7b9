/*
 * Serializable holder of an Sncode string and an isSelect string, each with a plain getter and
 * setter.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class AddBindingVo implements Serializable {

	public String getIsSelect() {
		return isSelect;
	}

	public String getSncode() {
		return Sncode;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	public void setSncode(String sncode) {
		// The field name starts with a capital letter, so it needs no this. prefix to tell it
		// apart from the lowercase parameter.
		Sncode = sncode;
	}

	private static final long serialVersionUID = -8271360196655754350L;
	private String Sncode;
	private String isSelect;

}
