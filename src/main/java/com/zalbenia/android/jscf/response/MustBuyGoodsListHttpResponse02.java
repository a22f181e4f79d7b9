/*
 * Holds one goods entry of a list response as a mutable bean: each private field has a plain
 * getter and setter with no validation, so every value is whatever the last setter call or the
 * populating code stored.
 */
package com.zalbenia.android.jscf.response;

public class MustBuyGoodsListHttpResponse02 {

	private String bargainFlag;

	private String bargainMsg;
	
	private String big_pic;
	
	private int goods_id;
	
	private String goods_name;
	
	/**
	 * Both prices are kept as Strings, so a range check such as minPrice not above maxPrice needs
	 * parsing first, and either may be null when never set.
	 */
	private String maxPrice;
	
	private String minPrice;
	
	private int rate;
	
	private int stocks;

	public String getBargainFlag() {
		return bargainFlag;
	}

	public String getBargainMsg() {
		return bargainMsg;
	}

	public String getBig_pic() {
		return big_pic;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public int getRate() {
		return rate;
	}

	public int getStocks() {
		return stocks;
	}

	public void setBargainFlag(String bargainFlag) {
		this.bargainFlag = bargainFlag;
	}

	public void setBargainMsg(String bargainMsg) {
		this.bargainMsg = bargainMsg;
	}

	public void setBig_pic(String big_pic) {
		this.big_pic = big_pic;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setStocks(int stocks) {
		this.stocks = stocks;
	}


}
