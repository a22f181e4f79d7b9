/*
 * Groups an exchange end time and an expiry flag with a list of GuaGuaLeJianXieListHttpResponse01
 * entries; all values are stored exactly as given.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class GuaGuaLeJianXiListHttpResponse02 {
	private String exchangeEndTime;
	private String isActExpired;
	/**
	 * The getter returns the stored list itself, which is null until setList is called.
	 */
	private LinkedList<GuaGuaLeJianXieListHttpResponse01> list;

	public String getExchangeEndTime() {
		return exchangeEndTime;
	}

	public String getIsActExpired() {
		return isActExpired;
	}

	public LinkedList<GuaGuaLeJianXieListHttpResponse01> getList() {
		return list;
	}

	public void setExchangeEndTime(String exchangeEndTime) {
		this.exchangeEndTime = exchangeEndTime;
	}

	public void setIsActExpired(String isActExpired) {
		this.isActExpired = isActExpired;
	}

	public void setList(LinkedList<GuaGuaLeJianXieListHttpResponse01> list) {
		this.list = list;
	}
}
