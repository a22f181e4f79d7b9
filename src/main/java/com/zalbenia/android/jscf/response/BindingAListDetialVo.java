/*
 * Serializable holder for one entry's creation time, first picture URL, goods count, order id,
 * order state, snCode and total price, all kept as strings.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class BindingAListDetialVo implements Serializable {
	private static final long serialVersionUID = -422153849442537800L;
	private String createTime;
	private String firstPicUrl;
	/**
	 * A count kept as a String, so callers must parse it before doing arithmetic and must handle a
	 * null or non-numeric value.
	 */
	private String goodsCount;
	private String orderId;
	private String orderState;
	private String snCode;
	private String totalPrice;

	/**
	 * Equivalent to the implicit default constructor, because no other constructor is declared;
	 * the super() call reaches Object.
	 */
	public BindingAListDetialVo() {
		super();
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFirstPicUrl() {
		return firstPicUrl;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getSnCode() {
		return snCode;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFirstPicUrl(String firstPicUrl) {
		this.firstPicUrl = firstPicUrl;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

}
