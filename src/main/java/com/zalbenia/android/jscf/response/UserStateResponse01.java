/*
 * Serializable holder for three strings (uuid, st and the user state), each with a plain getter
 * and setter and no validation.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class UserStateResponse01 implements Serializable{
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 2180235328100362023L;
	/**
	 * uuid
	 */
	private String uuid;
	/**
	 * st
	 */
	private String st;
	/**
	 * 用户状态
	 */
	private String userState;
	
	public String getSt() {
		return st;
	}
	public String getUserState() {
		return userState;
	}
	public String getUuid() {
		return uuid;
	}
	public void setSt(String st) {
		this.st = st;
	}
	/**
	 * Stores the value exactly as given. Any meaning of the state text is left to whoever reads
	 * it.
	 */
	public void setUserState(String userState) {
		this.userState = userState;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
