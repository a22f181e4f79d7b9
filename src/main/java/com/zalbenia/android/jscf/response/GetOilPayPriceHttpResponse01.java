/*
 * Holds the pricing result for a payment: order identifiers, the amount due and the total, and six
 * parallel discount groups. Each group keeps an amount, a running total and a usable flag under
 * the same numeric suffix. Every value is only stored and returned, and no getter derives or
 * checks anything, so a caller reads the suffix it needs and interprets the string itself. Besides
 * the discount groups, the class carries an offline-pay flag, a pay type, two timestamps and a
 * list of payment entries.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

/**
 * Amounts and flags are Strings, so an unset field reads as null, and any sum or comparison needs
 * the caller to parse it first. Only offlinePayAble, currentTime and expireTime are primitives,
 * and they read as false or 0 when never set.
 */
public class GetOilPayPriceHttpResponse01 {
	/**
	 * Two separate order identifiers, both kept as Strings with their own setters; nothing here
	 * ties one to the other.
	 */
	private String orderCode;
	private String orderId;
	//应付金额
	private String realPrice;
	//合计金额
	private String totalPrice;

	//排队乘2优惠金额
	private String subAmt_0;
	//排队乘2优惠金额合计
	private String totalSubAmt_0;
	//排队乘2优惠是否可以使用
	private String hasMinusPrice_0;


	//再来一单优惠金额
	private String subAmt_1;
	//再来一单优惠金额合计
	private String totalSubAmt_1;
	//再来一单优惠是否可以使用
	private String hasMinusPrice_1;

	//高峰头
	private String subAmt_2;
	//高峰头合计
	private String totalSubAmt_2;
	//高峰头是否可以使用
	private String hasMinusPrice_2;


	//配送减免
	private String subAmt_3;
	//配送减免合计
	private String totalSubAmt_3;
	//配送减免是否可以使用
	private String hasMinusPrice_3;

	//暂存豆腐块
	private String subAmt_4;
	//暂存豆腐块合计
	private String totalSubAmt_4;
	//暂存豆腐块是否可以使用
	private String hasMinusPrice_4;
	//是否可以脱机付款
	private boolean offlinePayAble;
	/**
	 * Kept as a free String; the setter accepts any value, including null.
	 */
	private String payType;
	//当前系统时间
	private long currentTime;
	//支付操作过期时间
	private long expireTime;

	//配送豆腐块
	private String subAmt_31;
	//配送豆腐块合计
	private String totalSubAmt_31;
	//配送豆腐块是否可以使用
	private String hasMinusPrice_31;

	/**
	 * Separate from the six suffixed hasMinusPrice_N flags; setting one of them does not change
	 * this field, and the reverse is also true.
	 */
	private String hasMinusPrice;
	/**
	 * The getter returns this same list object, so changes made through it show up in this
	 * response; it is null until setPay_list is called.
	 */
	private ArrayList<PayListVo> pay_list;

	/**
	 * Returns 0 if the value was never set, which here cannot be told apart from a real zero time.
	 */
	public long getCurrentTime() {
		return currentTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public String getHasMinusPrice() {
		return hasMinusPrice;
	}

	public String getHasMinusPrice_0() {
		return hasMinusPrice_0;
	}

	public String getHasMinusPrice_1() {
		return hasMinusPrice_1;
	}

	public String getHasMinusPrice_2() {
		return hasMinusPrice_2;
	}

	public String getHasMinusPrice_3() {
		return hasMinusPrice_3;
	}

	/**
	 * The suffix 31 group has its own getters and setters and shares no storage with group 3.
	 */
	public String getHasMinusPrice_31() {
		return hasMinusPrice_31;
	}

	public String getHasMinusPrice_4() {
		return hasMinusPrice_4;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayType() {
		return payType;
	}

	public ArrayList<PayListVo> getPay_list() {
		return pay_list;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public String getSubAmt_0() {
		return subAmt_0;
	}

	public String getSubAmt_1() {
		return subAmt_1;
	}

	public String getSubAmt_2() {
		return subAmt_2;
	}

	public String getSubAmt_3() {
		return subAmt_3;
	}

	public String getSubAmt_31() {
		return subAmt_31;
	}

	public String getSubAmt_4() {
		return subAmt_4;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getTotalSubAmt_0() {
		return totalSubAmt_0;
	}

	public String getTotalSubAmt_1() {
		return totalSubAmt_1;
	}

	public String getTotalSubAmt_2() {
		return totalSubAmt_2;
	}

	public String getTotalSubAmt_3() {
		return totalSubAmt_3;
	}

	public String getTotalSubAmt_31() {
		return totalSubAmt_31;
	}

	public String getTotalSubAmt_4() {
		return totalSubAmt_4;
	}

	public boolean isOfflinePayAble() {
		return offlinePayAble;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setHasMinusPrice(String hasMinusPrice) {
		this.hasMinusPrice = hasMinusPrice;
	}

	public void setHasMinusPrice_0(String hasMinusPrice_0) {
		this.hasMinusPrice_0 = hasMinusPrice_0;
	}

	public void setHasMinusPrice_1(String hasMinusPrice_1) {
		this.hasMinusPrice_1 = hasMinusPrice_1;
	}

	public void setHasMinusPrice_2(String hasMinusPrice_2) {
		this.hasMinusPrice_2 = hasMinusPrice_2;
	}

	public void setHasMinusPrice_3(String hasMinusPrice_3) {
		this.hasMinusPrice_3 = hasMinusPrice_3;
	}

	public void setHasMinusPrice_31(String hasMinusPrice_31) {
		this.hasMinusPrice_31 = hasMinusPrice_31;
	}

	public void setHasMinusPrice_4(String hasMinusPrice_4) {
		this.hasMinusPrice_4 = hasMinusPrice_4;
	}

	public void setOfflinePayAble(boolean offlinePayAble) {
		this.offlinePayAble = offlinePayAble;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPay_list(ArrayList<PayListVo> pay_list) {
		this.pay_list = pay_list;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public void setSubAmt_0(String subAmt_0) {
		this.subAmt_0 = subAmt_0;
	}

	public void setSubAmt_1(String subAmt_1) {
		this.subAmt_1 = subAmt_1;
	}

	public void setSubAmt_2(String subAmt_2) {
		this.subAmt_2 = subAmt_2;
	}

	public void setSubAmt_3(String subAmt_3) {
		this.subAmt_3 = subAmt_3;
	}

	public void setSubAmt_31(String subAmt_31) {
		this.subAmt_31 = subAmt_31;
	}

	public void setSubAmt_4(String subAmt_4) {
		this.subAmt_4 = subAmt_4;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setTotalSubAmt_0(String totalSubAmt_0) {
		this.totalSubAmt_0 = totalSubAmt_0;
	}

	public void setTotalSubAmt_1(String totalSubAmt_1) {
		this.totalSubAmt_1 = totalSubAmt_1;
	}

	public void setTotalSubAmt_2(String totalSubAmt_2) {
		this.totalSubAmt_2 = totalSubAmt_2;
	}

	public void setTotalSubAmt_3(String totalSubAmt_3) {
		this.totalSubAmt_3 = totalSubAmt_3;
	}

	public void setTotalSubAmt_31(String totalSubAmt_31) {
		this.totalSubAmt_31 = totalSubAmt_31;
	}

	public void setTotalSubAmt_4(String totalSubAmt_4) {
		this.totalSubAmt_4 = totalSubAmt_4;
	}
}
