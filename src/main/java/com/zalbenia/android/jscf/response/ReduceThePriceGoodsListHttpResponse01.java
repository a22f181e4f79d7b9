/*
 * Top-level response for the price-drop page, pairing a LinkedList of banner entries with a
 * LinkedList of ReduceThePriceGoodsListHttpResponse02 items for the high-spec area; it is not
 * Serializable and its accessors only store and return the list references.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

/**
 * 降价拍页面
 */
public class ReduceThePriceGoodsListHttpResponse01{

	/**
	 * banner List 信息
	 */
	private LinkedList<ReduceThePriceBannerListHttpResponse02> bannerList;

	
	/**
	 * 高配区 List信息
	 */
	private LinkedList<ReduceThePriceGoodsListHttpResponse02> highList;

	public LinkedList<ReduceThePriceBannerListHttpResponse02> getBannerList() {
		return bannerList;
	}

	public LinkedList<ReduceThePriceGoodsListHttpResponse02> getHighList() {
		return highList;
	}

	public void setBannerList(
			LinkedList<ReduceThePriceBannerListHttpResponse02> bannerList) {
		this.bannerList = bannerList;
	}

	public void setHighList(LinkedList<ReduceThePriceGoodsListHttpResponse02> highList) {
		this.highList = highList;
	}
	
}
