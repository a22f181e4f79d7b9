/*
 * Holds one goods item of a case and is the element type of MiaoShaListHttpResponse02's goodsList.
 * Every value, prices and counts included, is text, so any arithmetic or comparison needs parsing
 * and a null check first. Getters and setters pass values through unchanged.
 */
package com.zalbenia.android.jscf.response;

public class MiaoShaListHttpResponse03 {
	
	// 响应
	/*
	"goodsList": [{
		"imgUrl": "商品图片",
		"goodsId": "商品id",
		"minPrice": "最小单位价格",
		"refPrice": "参考价格",
		"hasSales": "已有销量显示秒",
		"stocks": "剩余数量",
		"upLimit": "限购x件"
	}],
	*/
	
	// 商品图片
	private String imgUrl;
	// 商品id
	private String goodsId;
	// 最小单位价格
	private String minPrice;
	// 最大单位价格
	private String maxPrice;	
	// 参考价格
	private String refPrice;
	// 已有销量显示秒
	private String hasSales;
	// 剩余数量
	private String stocks;
	// 限购x件
	private String upLimit;
	// 商品名称
	private String goodsName;
	// 优惠百分比
	private String rate;
	// 商品大图
	private String bigPic;
	// 是否已经设置闹钟
	private String isAlarm;
	// 案例合并号
	private String caseMerge;
	// 商品合并号
	private String mergeCode;
	// 价格提示语
	private String priceTitle;
	
	
	/**
	 * Returns the large image reference alongside imgUrl; the two are separate fields and neither
	 * is derived from the other.
	 */
	public String getBigPic() {
		return bigPic;
	}

	public String getCaseMerge() {
		return caseMerge;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getHasSales() {
		return hasSales;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * The alarm state is text, so a check compares strings and must allow for null.
	 */
	public String getIsAlarm() {
		return isAlarm;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMergeCode() {
		return mergeCode;
	}

	/**
	 * The value is returned as sent. Comparing it with getMaxPrice means parsing both, because
	 * string order differs from numeric order: "10" sorts before "9".
	 */
	public String getMinPrice() {
		return minPrice;
	}

	public String getPriceTitle() {
		return priceTitle;
	}

	/**
	 * The rate is text, so using it in a calculation means parsing it. The format it arrives in is
	 * whatever the reply sends.
	 */
	public String getRate() {
		return rate;
	}

	public String getRefPrice() {
		return refPrice;
	}

	/**
	 * This is text here but Integer in ManZheListHttpResponse's goods entries, so code shared
	 * between the two lists must convert one form to the other.
	 */
	public String getStocks() {
		return stocks;
	}

	public String getUpLimit() {
		return upLimit;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public void setCaseMerge(String caseMerge) {
		this.caseMerge = caseMerge;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setHasSales(String hasSales) {
		this.hasSales = hasSales;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsAlarm(String isAlarm) {
		this.isAlarm = isAlarm;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMergeCode(String mergeCode) {
		this.mergeCode = mergeCode;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRefPrice(String refPrice) {
		this.refPrice = refPrice;
	}

	public void setStocks(String stocks) {
		this.stocks = stocks;
	}

	public void setUpLimit(String upLimit) {
		this.upLimit = upLimit;
	}
	
	

}
