/*
 * Describes one coupon record as a Serializable bean; every field is private with a matching
 * getter and setter that pass values through unchanged. All values except isOpen are Strings, so
 * callers parse numbers and compare codes with equals.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class MyRedBagDetialsVo implements Serializable {

	/**
	 * Fixed serialVersionUID; altering it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2816324319170819382L;
	private String channel ;//01线上02线下 
	private String expireDay ;//到期提醒天数  距离到期天
	/**
	 * amount and refMoney are separate Strings and nothing here converts between them, so a caller
	 * must parse first; with the units in the notes, "150" cents becomes 1.50 yuan.
	 */
	private String amount ; //金额 单位分  
	private String phoneNo ; //手机号 会员手机号 
	private String refMoney ; //转换金额 单位元 显示在小票上 
	/**
	 * The note treats an empty shopId as the general case, so callers test both for null and for
	 * empty text.
	 */
	private String shopId ; //店铺编号 12位字符串 空时代表通用类型
	private String canMutex ; //是否与优惠券互斥0不互斥 1互斥 
	private String typeName ;  //类型名描述 现在只能是“非油品购物券”
	private String expireTime ; //过期时间 点解 
	private String openTime ; //开通时间 除激活外开通时间都为空 
	private String self_run ; //自营类型  Y自营  N平台类  空时代表通用类型
	private String useType ; //使用方式 1到店消费 2线上支付
	private String lineType ; //线路说明  线上类型为url地址，实体为门店名称
	private String itemDetail ; //项目详细说明  类型名  有效期  使用说明
	private String itemExplain ;//项目说明  类型名  有效期
	/**
	 * Primitive int, so an unset record reads 0, the same value the note gives for not activated.
	 */
	private int isOpen ;//是否激活 0未激活 1已激活
	private String shopType ; //店铺类型 除油站店铺类型为空 其它都填入本店铺行业类型
	/**
	 * Stored whole; reading the type flag from its first character means charAt(0), which throws
	 * on an empty string.
	 */
	private String snCode ; //sn码 第一位为类型标识 
	public String getAmount() {
		return amount;
	}
	public String getCanMutex() {
		return canMutex;
	}
	public String getChannel() {
		return channel;
	}
	public String getExpireDay() {
		return expireDay;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public int getIsOpen() {
		return isOpen;
	}
	public String getItemDetail() {
		return itemDetail;
	}
	public String getItemExplain() {
		return itemExplain;
	}
	public String getLineType() {
		return lineType;
	}
	public String getOpenTime() {
		return openTime;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public String getRefMoney() {
		return refMoney;
	}
	public String getSelf_run() {
		return self_run;
	}
	public String getShopId() {
		return shopId;
	}
	public String getShopType() {
		return shopType;
	}
	public String getSnCode() {
		return snCode;
	}
	public String getTypeName() {
		return typeName;
	}
	public String getUseType() {
		return useType;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setCanMutex(String canMutex) {
		this.canMutex = canMutex;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setExpireDay(String expireDay) {
		this.expireDay = expireDay;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public void setItemDetail(String itemDetail) {
		this.itemDetail = itemDetail;
	}
	public void setItemExplain(String itemExplain) {
		this.itemExplain = itemExplain;
	}
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setRefMoney(String refMoney) {
		this.refMoney = refMoney;
	}
	public void setSelf_run(String self_run) {
		this.self_run = self_run;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public void setUseType(String useType) {
		this.useType = useType;
	}

	
}
