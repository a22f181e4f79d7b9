/*
 * Holds a single goodsName and nums pair as strings, not a list of goods. Because nums is text,
 * callers must parse it before counting or summing quantities.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class PurGoodsList implements Serializable{
	private static final long serialVersionUID = -4779774435300563698L;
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
