/*
 * Holds a cart listing: shops as ShopCarListHttpResponse20 items, other-site goods as
 * ShopCarListHttpResponse04 items, a bargain flag and message, and a total price. Setters store
 * each value or list reference as given.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ShopCarListHttpResponse01 {
	private String bargainFlag;
	private String bargainMsg;
	private LinkedList<ShopCarListHttpResponse04> otherSiteList;
	private LinkedList<ShopCarListHttpResponse20> shopList;
	/**
	 * A double, so a total built by summing prices can carry binary rounding; it reads as 0.0 when
	 * unset.
	 */
	private double totalPrice;

	public String getBargainFlag() {
		return bargainFlag;
	}

	public String getBargainMsg() {
		return bargainMsg;
	}

	public LinkedList<ShopCarListHttpResponse04> getOtherSiteList() {
		return otherSiteList;
	}

	public LinkedList<ShopCarListHttpResponse20> getShopList() {
		return shopList;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setBargainFlag(String bargainFlag) {
		this.bargainFlag = bargainFlag;
	}

	public void setBargainMsg(String bargainMsg) {
		this.bargainMsg = bargainMsg;
	}

	public void setOtherSiteList(LinkedList<ShopCarListHttpResponse04> otherSiteList) {
		this.otherSiteList = otherSiteList;
	}

	public void setShopList(LinkedList<ShopCarListHttpResponse20> shopList) {
		this.shopList = shopList;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

}
