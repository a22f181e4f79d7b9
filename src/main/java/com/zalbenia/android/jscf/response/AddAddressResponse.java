/*
 * Holds a response's code, message, success and failure flags and data, but exposes only code and
 * message.
 */
package com.zalbenia.android.jscf.response;

public class AddAddressResponse {
	private String code;
	private String msg;
	private boolean success;
	private boolean failure;
	private Object data;
	
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
}
