/*
 * Pairs an isBigV flag string with a nested OilDetailHttpResponse2 object; both start as null and
 * pass through their accessors unchanged.
 */
package com.zalbenia.android.jscf.response;

public class OilDetailHttpResponse1 {
	private String isBigV;		//是否是大V 1是 0不是
	private OilDetailHttpResponse2 passBigV;

	public String getIsBigV() {
		return isBigV;
	}

	public OilDetailHttpResponse2 getPassBigV() {
		return passBigV;
	}

	public void setIsBigV(String isBigV) {
		this.isBigV = isBigV;
	}

	public void setPassBigV(OilDetailHttpResponse2 passBigV) {
		this.passBigV = passBigV;
	}

}
