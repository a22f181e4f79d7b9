/*
 * Holds one goods name and its quantity, both as strings. A quantity such as "5" must be parsed
 * before it can be counted.
 */
package com.zalbenia.android.jscf.response;

public class WuLiuListHttpResponse03 {
	private String goodsName;
	private String nums;
	public String getGoodsName() {
		return goodsName;
	}
	public String getNums() {
		return nums;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	
}
