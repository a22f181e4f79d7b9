/*
 * Collects the data for one order's payment step: amounts and codes as strings, two Long times,
 * two boolean flags and a list of PayListVo entries. Every accessor only stores or returns its
 * field, and any derived value is left to the caller. The getter and setter for payTips are named
 * getTips and setTips, so bean-style introspection sees the property as tips, not payTips.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class PayFirstDetialsVo implements Serializable{
	private static final long serialVersionUID = -7343889764865711269L;
	private String balance; //用户余额
	private String balanceAmount;
	/**
	 * currentTime and expireTime are boxed Long values, so they are null until set, and unboxing
	 * one in arithmetic such as expireTime - currentTime throws NullPointerException in that case.
	 */
	private Long currentTime; //当前时间
	/**
	 * ewalletPayAble and offlinePayAble are primitive booleans, so when they are never set they
	 * read false, meaning that payment route is off.
	 */
	private boolean ewalletPayAble; //是否支持上钱包余额支付
	private Long expireTime;
	private boolean offlinePayAble; //离线支付
	private String orderCode; //该订单对应的商品编号
	private String orderId;
	private String orderType;
	private String payType;
	/**
	 * pay_list is stored and returned by reference, and it may be null or empty, so callers should
	 * check it before iterating.
	 */
	private ArrayList<PayListVo> pay_list; 
	private String payTips; 
	private String realPrice;
	private String totalPrice;
	public String getBalance() {
		return balance;
	}
	public String getBalanceAmount() {
		return balanceAmount;
	}
	public Long getCurrentTime() {
		return currentTime;
	}
	public Long getExpireTime() {
		return expireTime;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderType() {
		return orderType;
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
	/**
	 * Returns payTips, but the accessor pair is named getTips and setTips, so code that looks up
	 * the property by name must use tips.
	 */
	public String getTips() {
		return payTips;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public boolean isEwalletPayAble() {
		return ewalletPayAble;
	}
	public boolean isOfflinePayAble() {
		return offlinePayAble;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}
	public void setCurrentTime(Long currentTime) {
		this.currentTime = currentTime;
	}
	public void setEwalletPayAble(boolean ewalletPayAble) {
		this.ewalletPayAble = ewalletPayAble;
	}
	public void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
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
	public void setOrderType(String orderType) {
		this.orderType = orderType;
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
	public void setTips(String payTips) {
		this.payTips = payTips;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	
}
