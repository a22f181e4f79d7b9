/*
 * Mirrors ShopCarListHttpResponse02 field for field but holds ShopCarListHttpResponse04_282 goods,
 * the item type used by the _282 cart listing.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ShopCarListHttpResponse02_282 {
	private String caseName;
	/**
	 * The setter keeps the given list reference, so items added to that list later appear through
	 * getGoodsList; a null list stays null.
	 */
	private LinkedList<ShopCarListHttpResponse04_282> goodsList;
	private String serviceCode;
	private int smtCaseId;
	private String tip;

	public String getCaseName() {
		return caseName;
	}

	public LinkedList<ShopCarListHttpResponse04_282> getGoodsList() {
		return goodsList;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public int getSmtCaseId() {
		return smtCaseId;
	}

	public String getTip() {
		return tip;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public void setGoodsList(
			LinkedList<ShopCarListHttpResponse04_282> goodsList) {
		this.goodsList = goodsList;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setSmtCaseId(int smtCaseId) {
		this.smtCaseId = smtCaseId;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

}
