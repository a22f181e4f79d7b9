/*
 * Holds four string fields, faceState, bigVState, username and idCard, each read through its own
 * getter.
 */
package com.zalbenia.android.jscf.response.dav;

public class Data {

	private String faceState;

	private String bigVState;

	private String username;

	private String idCard;

	public String getBigVState() {
		return bigVState;
	}

	public String getFaceState() {
		return faceState;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Prints every field, idCard included, wrapped in single quotes. A null field shows as 'null',
	 * because string concatenation renders null that way.
	 */
	@Override
	public String toString() {
		return "Data{" +
				"bigVState='" + bigVState + '\'' +
				", faceState='" + faceState + '\'' +
				", idCard='" + idCard + '\'' +
				", username='" + username + '\'' +
				'}';
	}
}
