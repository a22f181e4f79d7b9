/*
 * Holds one goods-detail record as plain mutable fields. Each field is read and written through a
 * matching getter and setter that does no checks or conversion, so a null, empty or unexpected
 * value passes through unchanged. Because the class implements Serializable and every field is a
 * String or an int, an instance can be written to a stream whole. Prices, flags, counts and ids
 * are all kept as text, so callers must parse them before comparing or doing arithmetic.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

/**
 * 商品详情的bean
 *
 */
public class OrderGoodsDetials implements Serializable{
	private static long serialVersionUID = 2472039376770295016L;
	private String appPrice; //商品现在的格式化以后的价格
	/**
	 * bargainFlag is a String, so checks against the listed states must compare text, for example
	 * "1".equals(getBargainFlag()), and a null flag matches none of them.
	 */
	private String bargainFlag; //限时抢购状态：1、=0，还没开始；2、=1，正在进行；3、=2，已抢完；4、-1，已结束
	private String bargainMsg;
	private String bigPic; //服务器返回的大图
	/**
	 * buyType is also text, so a value such as "2" must be matched as a string before choosing
	 * between the listed payment modes.
	 */
	private String buyType; //购买方式:1:上钢币购买;2：上钢币+现金;3：现金购买
	private String caseName; 
	private String goodsId; //商品id
	private String goodsName;
	private String nums;
	private String price; //商品格式化以后的价钱
	/**
	 * score and price are independent strings, and no code here derives one from the other, so
	 * setting one leaves the other unchanged.
	 */
	private String score; //商品的钱
	private String serviceCode;
	private String smtCaseId;
	private String smtMergeMsg;//商品的规格
	private String standard;//商品的规格id集合
	private String state;
	/**
	 * stocks is the only primitive field, so it reads 0 until set, while every String field reads
	 * null until set.
	 */
	private int stocks;
	private String tip;
	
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
	public String getBuyType() {
		return buyType;
	}
	public String getCaseName() {
		return caseName;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getNums() {
		return nums;
	}
	public String getPrice() {
		return price;
	}
	public String getScore() {
		return score;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public String getSmtCaseId() {
		return smtCaseId;
	}
	public String getSmtMergeMsg() {
		return smtMergeMsg;
	}
	public String getStandard() {
		return standard;
	}
	public String getState() {
		return state;
	}
	public int getStocks() {
		return stocks;
	}
	public String getTip() {
		return tip;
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
	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}
	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public void setSmtCaseId(String smtCaseId) {
		this.smtCaseId = smtCaseId;
	}
	public void setSmtMergeMsg(String smtMergeMsg) {
		this.smtMergeMsg = smtMergeMsg;
	}
	public void setStandard(String standard) {
		this.standard = standard;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStocks(int stocks) {
		this.stocks = stocks;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	
}
