/*
 * Wraps one string, acceptPush, in a Serializable bean; it stays null until set and must be parsed
 * before it can be treated as a yes or no.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class PushDetialVo implements Serializable{
	private static final long serialVersionUID = -8955392035805073279L;
	private String acceptPush;

	public String getAcceptPush() {
		return acceptPush;
	}

	public void setAcceptPush(String acceptPush) {
		this.acceptPush = acceptPush;
	}
	
}
