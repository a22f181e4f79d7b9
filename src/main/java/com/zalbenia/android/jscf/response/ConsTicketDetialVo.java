/*
 * Serializable holder of nine strings describing one coupon: amount, name, needed score, minDown,
 * refExpId, selfSupport, shopType, surpluScore and validityDay.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ConsTicketDetialVo implements Serializable {

	private static final long serialVersionUID = 449746660808228482L;
	/**
	 * Amounts and scores are strings here, so comparing couponNeedScore with surpluScore means
	 * parsing both first; compared as text, "9" sorts after "10".
	 */
	private String amount;
	private String couponName;
	private String couponNeedScore;
	private String minDown;
	private String refExpId;
	/**
	 * A string, not a boolean, so its value is whatever text the sender supplied.
	 */
	private String selfSupport;
	private String shopType;
	private String surpluScore;
	/**
	 * Kept as text; this class does not fix its unit or format.
	 */
	private String validityDay;

	public String getAmount() {
		return amount;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getCouponNeedScore() {
		return couponNeedScore;
	}

	public String getMinDown() {
		return minDown;
	}

	public String getRefExpId() {
		return refExpId;
	}

	public String getSelfSupport() {
		return selfSupport;
	}

	public String getShopType() {
		return shopType;
	}

	public String getSurpluScore() {
		return surpluScore;
	}

	public String getValidityDay() {
		return validityDay;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public void setCouponNeedScore(String couponNeedScore) {
		this.couponNeedScore = couponNeedScore;
	}

	public void setMinDown(String minDown) {
		this.minDown = minDown;
	}

	public void setRefExpId(String refExpId) {
		this.refExpId = refExpId;
	}

	public void setSelfSupport(String selfSupport) {
		this.selfSupport = selfSupport;
	}

	public void setSurpluScore(String surpluScore) {
		this.surpluScore = surpluScore;
	}

	public void setValidityDay(String validityDay) {
		this.validityDay = validityDay;
	}

}
