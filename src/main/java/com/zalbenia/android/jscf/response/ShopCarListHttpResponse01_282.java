/*
 * Holds a cart listing in the _282 shape: shop and lost-goods lists of the _282 item types, a list
 * of ZpItem tips, a bargain flag and message, and totals kept as Strings.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

/**
 * 获取购物车列表返回
 * */
public class ShopCarListHttpResponse01_282 {
	private String bargainFlag;
	private String bargainMsg;
	/**
	 * A String, so arithmetic on it needs parsing, which throws NumberFormatException on null or
	 * non-numeric text.
	 */
	private String totalNums; // 购物车里商品总数量
	/**
	 * Also a String here, unlike the double total of ShopCarListHttpResponse01, so code moving
	 * values between the two shapes must convert it.
	 */
	private String totalPrice;
	private LinkedList<ShopCarListHttpResponse04_282> loseGoodsList;
	private LinkedList<ShopCarListHttpResponse20_282> shopList;
	private LinkedList<ZpItem> zpTipList; // 满赠提示列表

	public String getBargainFlag() {
		return bargainFlag;
	}

	public String getBargainMsg() {
		return bargainMsg;
	}

	public LinkedList<ShopCarListHttpResponse04_282> getLoseGoodsList() {
		return loseGoodsList;
	}

	public LinkedList<ShopCarListHttpResponse20_282> getShopList() {
		return shopList;
	}

	public String getTotalNums() {
		return totalNums;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public LinkedList<ZpItem> getZpTipList() {
		return zpTipList;
	}

	public void setBargainFlag(String bargainFlag) {
		this.bargainFlag = bargainFlag;
	}

	public void setBargainMsg(String bargainMsg) {
		this.bargainMsg = bargainMsg;
	}

	public void setLoseGoodsList(
			LinkedList<ShopCarListHttpResponse04_282> loseGoodsList) {
		this.loseGoodsList = loseGoodsList;
	}

	public void setShopList(LinkedList<ShopCarListHttpResponse20_282> shopList) {
		this.shopList = shopList;
	}

	public void setTotalNums(String totalNums) {
		this.totalNums = totalNums;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setZpTipList(LinkedList<ZpItem> zpTipList) {
		this.zpTipList = zpTipList;
	}
}
