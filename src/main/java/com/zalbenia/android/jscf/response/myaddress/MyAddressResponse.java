/*
 * Envelope for an address list: a code, a msg and a DataItem list, plus separate failure and
 * success flags. Both flags default to false, so a response that lacks them reports neither
 * success nor failure.
 */
package com.zalbenia.android.jscf.response.myaddress;

import java.util.List;

public class MyAddressResponse{

	private String code;
	private List<DataItem> data;
	private String msg;
	private boolean failure;
	private boolean success;

	public String getCode(){
		return code;
	}

	public List<DataItem> getData(){
		return data;
	}

	public String getMsg(){
		return msg;
	}

	public boolean isFailure(){
		return failure;
	}

	public boolean isSuccess(){
		return success;
	}
}
