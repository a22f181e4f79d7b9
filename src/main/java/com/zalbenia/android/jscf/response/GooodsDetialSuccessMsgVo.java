/*
 * Serializable holder for one buttonFlag string, with a fixed serialVersionUID so the version
 * check stays stable across recompiles.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class GooodsDetialSuccessMsgVo implements Serializable {
	private static final long serialVersionUID = 980462118603239719L;
	private String buttonFlag;

	public String getButtonFlag() {
		return buttonFlag;
	}

	public void setButtonFlag(String buttonFlag) {
		this.buttonFlag = buttonFlag;
	}

}
