/*
 * Holds one goods line of an order as a mutable bean, with several price Strings, a goods id,
 * display flags and combined-purchase fields, each passed through its getter and setter unchanged.
 */
package com.zalbenia.android.jscf.response;

public class MyOrderHttpResponse03 {

	/**
	 * appPrice, goodPrice and price are kept apart as Strings; nothing here picks one or compares
	 * them.
	 */
	private String appPrice;
	
	private String bargainFlag;
	
	private String bargainMsg;
	
	private String bigPic;
	
	private String goodPrice;
	
	/**
	 * Primitive int, so an unset id reads as 0.
	 */
	private int goodsId;
	
	private String goodsName;
	
	private String price;
	
	private String saleType;

	//小计
	public String nums;

	//判断是否显示所有商品
	private boolean isShowAll;
	
	private String standard;
	

	// 组合购买相关字段。
	private String smtMergeFlag;

	/**
	 * smtMergeCode and smtMergeMsg are stored as given; this class does not check them against
	 * smtMergeFlag.
	 */
	private String smtMergeCode;

	private String smtMergeMsg;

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

	public String getGoodPrice() {
		return goodPrice;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * nums is public, so callers can assign it directly and bypass setNums; both routes write the
	 * same field.
	 */
	public String getNums() {
		return nums;
	}

	public String getPrice() {
		return price;
	}

	public String getSaleType() {
		return saleType;
	}

	public String getSmtMergeCode() {
		return smtMergeCode;
	}

	public String getSmtMergeFlag() {
		return smtMergeFlag;
	}

	public String getSmtMergeMsg() {
		return smtMergeMsg;
	}

	public String getStandard() {
		return standard;
	}

	/**
	 * Bean accessors for the showAll property: isShowAll reads and setShowAll writes the same
	 * boolean, which starts as false.
	 */
	public boolean isShowAll() {
		return isShowAll;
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

	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
	}

	public void setGoodsId(int goodsId) {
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

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public void setShowAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
	}

	public void setSmtMergeCode(String smtMergeCode) {
		this.smtMergeCode = smtMergeCode;
	}

	public void setSmtMergeFlag(String smtMergeFlag) {
		this.smtMergeFlag = smtMergeFlag;
	}

	public void setSmtMergeMsg(String smtMergeMsg) {
		this.smtMergeMsg = smtMergeMsg;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}
	
	
	
}
