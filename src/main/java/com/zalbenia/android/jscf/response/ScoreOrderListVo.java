/*
 * Serializable detail for a score-goods order and its pickup store: company and store names and
 * address, the current time, exchange rules, ordered items as ScoreOrderListDetialVo, goods type,
 * order code, pickup start and day count as ints, shipping company and tracking code, the
 * receiver's name and phone, total score, four string lists of time and day choices, and a default
 * pickup time. Each accessor reads or writes one field with no checks.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 特约门店详情
 *
 */
public class ScoreOrderListVo implements Serializable {

    /**
     * Serialization version id; a change makes instances stored under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1876303709254358380L;
    /** 公司名称 */
    private String companyName;
    
    /** 当前时间 */
    private String currentTime;
    
    /** 兑换规则 */
    private String exchangeRules;
    
    /** 商品列表 */
    private ArrayList<ScoreOrderListDetialVo> goodsInfo;
    
    /** 商品类型 */
    private String goodsType;
    
    /** 订单id */
    private String orderCode;
    
    /** 提货时间开始时间 */
    private int pickupBegtime;
    
    /** 提货时间开结束天数 */
    private int pickupDay;
    
    /** 快递公司名称 */
    private String shipName;
    
    /** 特约门店地址 */
    private String siteAddr;
    
    /** 特约门店名称 */
    private String siteName;
    
    /** 快递单号 */
    private String snCode;
    
    /** 接收人姓名 */
    private String takerName;
    
    /** 接收人电话 */
    private String takerTel;
    
    /** 总共使用积分数 */
    private String totalScore;
    
    /**
     * The four lists are typed as the List interface, so any List implementation may be held; each
     * getter returns the stored reference, or null if none was assigned.
     */
    private List<String> firstTimeList;
    private List<String> midTimeList;
    private List<String> endTimeList;
    private List<String> dayList;
    
    /** 默认预约时间 */
    private String defaultPickupTime ;
    
    
    
    
    
    
    
	public String getCompanyName() {
		return companyName;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public String getExchangeRules() {
		return exchangeRules;
	}

	/**
	 * Returns the stored ArrayList itself, so caller edits change this order's item list.
	 */
	public ArrayList<ScoreOrderListDetialVo> getGoodsInfo() {
		return goodsInfo;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getOrderCode() {
		return orderCode;
	}

	/**
	 * pickupBegtime and pickupDay are ints, so an absent value reads as 0 and cannot be told apart
	 * from a real zero.
	 */
	public int getPickupBegtime() {
		return pickupBegtime;
	}

	public int getPickupDay() {
		return pickupDay;
	}

	public String getShipName() {
		return shipName;
	}

	public String getSiteAddr() {
		return siteAddr;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getSnCode() {
		return snCode;
	}

	public String getTakerName() {
		return takerName;
	}

	public String getTakerTel() {
		return takerTel;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public void setExchangeRules(String exchangeRules) {
		this.exchangeRules = exchangeRules;
	}

	public void setGoodsInfo(ArrayList<ScoreOrderListDetialVo> goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setPickupBegtime(int pickupBegtime) {
		this.pickupBegtime = pickupBegtime;
	}

	public void setPickupDay(int pickupDay) {
		this.pickupDay = pickupDay;
	}

	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	public void setSiteAddr(String siteAddr) {
		this.siteAddr = siteAddr;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}

	public void setTakerName(String takerName) {
		this.takerName = takerName;
	}

	public void setTakerTel(String takerTel) {
		this.takerTel = takerTel;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}




	public List<String> getFirstTimeList() {
		return firstTimeList;
	}

	public List<String> getMidTimeList() {
		return midTimeList;
	}

	public List<String> getEndTimeList() {
		return endTimeList;
	}

	public List<String> getDayList() {
		return dayList;
	}

	

	/**
	 * Static accessor for the serialization constant; it returns the same value for every instance
	 * and has no effect on serialization itself.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Default pickup time as raw text, null when no value was assigned.
	 */
	public String getDefaultPickupTime() {
		return defaultPickupTime;
	}
    
    

}
