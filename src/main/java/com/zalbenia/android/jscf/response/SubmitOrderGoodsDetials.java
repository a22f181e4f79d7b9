/*
 * Carries one goods line for an order submission as five separate string fields, each with a plain
 * getter and setter and no checks. It is Serializable so it can be passed along as one unit.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SubmitOrderGoodsDetials implements Serializable{
	/**
	 * The fixed serialization ID keeps instances serialized earlier readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 4689672578600605202L;
	private String goodsId;// 商品ID
	private String serviceCode;// 父服务码
	/**
	 * Quantity and unit price are strings, so a line total needs parsing first. For example, nums
	 * "2" times actPrice "9.50" gives 19.00.
	 */
	private String nums;// 购买数量
	private String actPrice;// 交易单价
	private String smtCaseId;// 义卖方案ID
	public String getActPrice() {
		return actPrice;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public String getNums() {
		return nums;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public String getSmtCaseId() {
		return smtCaseId;
	}
	public void setActPrice(String actPrice) {
		this.actPrice = actPrice;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public void setSmtCaseId(String smtCaseId) {
		this.smtCaseId = smtCaseId;
	}

 
}
