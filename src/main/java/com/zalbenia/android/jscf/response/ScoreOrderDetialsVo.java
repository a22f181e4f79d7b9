/*
 * Serializable order detail for score goods: booking, order, pickup and validity times, a state
 * code and its display name, the ordered items as ScoreGoodsOrderListVo, a pincode marker, order
 * and sn codes, the taker's name, phone and address, and the total price. All fields except the
 * goods list are Strings, and every accessor reads or writes one field only.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分商品订单详情
 *
 */
public class ScoreOrderDetialsVo implements Serializable {

	
	/**
	 * Serialization version id; changing it makes previously serialized orders unreadable, with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4298622095629212612L;
	/** 预约时间 */
    private String bookingTime;
    
    /** 订单状态 */
    private String curState;
    
    /** 订单状态中文 */
    private String curStateName;
    
    /** 商品列表订单 */
    private ArrayList<ScoreGoodsOrderListVo> goodsInfo;
    
    /**
     * Marker kept as text, not a boolean, so a test must compare strings; calling equals on a
     * literal with getIsPincode() as the argument returns false for null instead of throwing.
     */
    private String isPincode;
    
    /** 订单编号 */
    private String orderCode;
    
    /** 下单时间 */
    private String orderTime;
    
    /** 提货时间 */
    private String pickupTime;
    
    /** snCode */
    private String snCode;
    
    /** 加油地址 */
    private String takerAddr;
    
    /** 加油人姓名 */
    private String takerName;
    
    /** 加油人电话 */
    private String takerTel;
    
    /** 总价 */
    private String totalPrice;
    
    /** 有效期 */
    private String validUntil;

	public String getBookingTime() {
		return bookingTime;
	}

	public String getCurState() {
		return curState;
	}

	/**
	 * State name is stored independently of curState; nothing here keeps the two consistent.
	 */
	public String getCurStateName() {
		return curStateName;
	}

	public ArrayList<ScoreGoodsOrderListVo> getGoodsInfo() {
		return goodsInfo;
	}

	public String getIsPincode() {
		return isPincode;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	public String getSnCode() {
		return snCode;
	}

	public String getTakerAddr() {
		return takerAddr;
	}

	public String getTakerName() {
		return takerName;
	}

	/**
	 * Name, phone and address are personal data held as plain text here and in the default
	 * serialized form.
	 */
	public String getTakerTel() {
		return takerTel;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Validity and the other times come back as raw text; comparing them with the current time
	 * requires parsing in the caller.
	 */
	public String getValidUntil() {
		return validUntil;
	}

	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	public void setCurState(String curState) {
		this.curState = curState;
	}

	public void setCurStateName(String curStateName) {
		this.curStateName = curStateName;
	}

	public void setGoodsInfo(ArrayList<ScoreGoodsOrderListVo> goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public void setIsPincode(String isPincode) {
		this.isPincode = isPincode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}

	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}

	public void setTakerAddr(String takerAddr) {
		this.takerAddr = takerAddr;
	}

	public void setTakerName(String takerName) {
		this.takerName = takerName;
	}

	public void setTakerTel(String takerTel) {
		this.takerTel = takerTel;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setValidUntil(String validUntil) {
		this.validUntil = validUntil;
	}
    

}
