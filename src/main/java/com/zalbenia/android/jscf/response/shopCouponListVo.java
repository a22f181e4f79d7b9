/*
 * Serializable, mutable record of one shop coupon with eleven string fields, each with a plain
 * getter and setter that store and return the value unchanged. Amount, minDown and the start and
 * end times are strings, so callers must parse them. Nothing here checks ranges or that the start
 * time comes before the end time.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class shopCouponListVo implements Serializable {
	
	/**
	 * A fixed serialVersionUID lets stored or transmitted instances still deserialize after the
	 * class is rebuilt. Change it only if old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = -3504188623585788759L;
	
	private String amount;
	private String couponId;
	private String endTime;
	private String itemName;
	private String itemType;
	private String level;
	private String lineType;
	private String minDown;
	private String shopName;
	private String startTime;
	private String state;
	public String getAmount() {
		return amount;
	}
	public String getCouponId() {
		return couponId;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getItemName() {
		return itemName;
	}
	public String getItemType() {
		return itemType;
	}
	public String getLevel() {
		return level;
	}
	public String getLineType() {
		return lineType;
	}
	public String getMinDown() {
		return minDown;
	}
	public String getShopName() {
		return shopName;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getState() {
		return state;
	}
	/**
	 * Each setter accepts null or any string without checks.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
	public void setMinDown(String minDown) {
		this.minDown = minDown;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setState(String state) {
		this.state = state;
	}

}
