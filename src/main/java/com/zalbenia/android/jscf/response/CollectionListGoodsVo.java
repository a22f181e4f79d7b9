/*
 * Serializable holder of eleven strings describing one goods entry: two prices, a bargain flag and
 * message, a picture, id, name, innNum, praise rate, sale type and stocks, each with a plain
 * getter and setter.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class CollectionListGoodsVo implements Serializable {
	private static final long serialVersionUID = 8951152034804072211L;
	/**
	 * appPrice and price are kept as independent strings; nothing here relates one to the other or
	 * parses either.
	 */
	private String appPrice;
	private String bargainFlag;
	private String bargainMsg;
	private String bigPic;
	private String goodsId;
	private String goodsName;
	private String innNum;
	/**
	 * Text, not a number, so any percentage or fraction form is whatever the sender supplied.
	 */
	private String praiseRate;
	private String price;
	private String saleType;
	/**
	 * A count stored as a string; callers must parse it and handle null before comparing it with a
	 * quantity.
	 */
	private String stocks;

	public String getAppPrice() {
		return appPrice;
	}

	public String getBargainFlag() {
		return bargainFlag;
	}

	public String getBargainMsg() {
		return bargainMsg;
	}

	public String getBigPic() {
		return bigPic;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getInnNum() {
		return innNum;
	}

	public String getPraiseRate() {
		return praiseRate;
	}

	public String getPrice() {
		return price;
	}

	public String getSaleType() {
		return saleType;
	}

	public String getStocks() {
		return stocks;
	}

	public void setAppPrice(String appPrice) {
		this.appPrice = appPrice;
	}

	public void setBargainFlag(String bargainFlag) {
		this.bargainFlag = bargainFlag;
	}

	public void setBargainMsg(String bargainMsg) {
		this.bargainMsg = bargainMsg;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setInnNum(String innNum) {
		this.innNum = innNum;
	}

	public void setPraiseRate(String praiseRate) {
		this.praiseRate = praiseRate;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public void setStocks(String stocks) {
		this.stocks = stocks;
	}

}
