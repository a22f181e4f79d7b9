/*
 * Serializable record of one notice entry held as 27 String fields, each with a getter that
 * returns the stored value and a setter that replaces it. No method reads more than one field, so
 * any rule about which fields are filled for a given kind of notice, or how they relate, lives in
 * the code that sets them.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class NoticeTypeListDetialsVo implements Serializable{
	/**
	 * Fixed serialVersionUID so serialized instances stay readable after the class is recompiled;
	 * changing it, or changing a field's type, stops previously serialized data from being read
	 * back.
	 */
	private static final long serialVersionUID = 3841833238895413406L;
	/**
	 * Every field is a String, including ids, prices, amounts and flags, so any numeric or boolean
	 * meaning has to be parsed by the reader, and an unset field is null, not empty.
	 */
	private String activiDesc;
	private String activiHref;
	private String activiPic;
	private String activiTitle;
	private String consCont;
	private String coupCont;
	private String coupInstr;
	private String coupTitle;
	private String coupType;
	/**
	 * discouAmt and goodsPrice stay as text, so callers must parse them and handle null or
	 * non-numeric values before doing any arithmetic.
	 */
	private String discouAmt;
	private String goodsId;
	private String goodsName;
	private String goodsPic;
	private String goodsPrice;
	/**
	 * hasFailed and isExpire are flags kept as strings; this class compares them to nothing, so
	 * the accepted values are set only by whoever fills them.
	 */
	private String hasFailed;
	private String isExpire;
	private String mallCont;
	private String msgLogo;
	private String msgText;
	private String noticeMsgId;
	private String orderCode;
	private String orderId;
	private String pickCont;
	private String purchCont;
	private String purchId;
	private String recomReason;
	private String releaseTime;
	/**
	 * Getters return the stored reference as is, with no defaults substituted, so a missing field
	 * surfaces as null to the caller.
	 */
	public String getActiviDesc() {
		return activiDesc;
	}
	public String getActiviHref() {
		return activiHref;
	}
	public String getActiviPic() {
		return activiPic;
	}
	public String getActiviTitle() {
		return activiTitle;
	}
	public String getConsCont() {
		return consCont;
	}
	public String getCoupCont() {
		return coupCont;
	}
	public String getCoupInstr() {
		return coupInstr;
	}
	public String getCoupTitle() {
		return coupTitle;
	}
	public String getCoupType() {
		return coupType;
	}
	public String getDiscouAmt() {
		return discouAmt;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsPic() {
		return goodsPic;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public String getHasFailed() {
		return hasFailed;
	}
	public String getIsExpire() {
		return isExpire;
	}
	public String getMallCont() {
		return mallCont;
	}
	public String getMsgLogo() {
		return msgLogo;
	}
	public String getMsgText() {
		return msgText;
	}
	public String getNoticeMsgId() {
		return noticeMsgId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPickCont() {
		return pickCont;
	}
	public String getPurchCont() {
		return purchCont;
	}
	public String getPurchId() {
		return purchId;
	}
	public String getRecomReason() {
		return recomReason;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	/**
	 * Setters assign without trimming or validation; passing null clears the field, and calling
	 * one twice keeps only the last value.
	 */
	public void setActiviDesc(String activiDesc) {
		this.activiDesc = activiDesc;
	}
	public void setActiviHref(String activiHref) {
		this.activiHref = activiHref;
	}
	public void setActiviPic(String activiPic) {
		this.activiPic = activiPic;
	}
	public void setActiviTitle(String activiTitle) {
		this.activiTitle = activiTitle;
	}
	public void setConsCont(String consCont) {
		this.consCont = consCont;
	}
	public void setCoupCont(String coupCont) {
		this.coupCont = coupCont;
	}
	public void setCoupInstr(String coupInstr) {
		this.coupInstr = coupInstr;
	}
	public void setCoupTitle(String coupTitle) {
		this.coupTitle = coupTitle;
	}
	public void setCoupType(String coupType) {
		this.coupType = coupType;
	}
	public void setDiscouAmt(String discouAmt) {
		this.discouAmt = discouAmt;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public void setHasFailed(String hasFailed) {
		this.hasFailed = hasFailed;
	}
	public void setIsExpire(String isExpire) {
		this.isExpire = isExpire;
	}
	public void setMallCont(String mallCont) {
		this.mallCont = mallCont;
	}
	public void setMsgLogo(String msgLogo) {
		this.msgLogo = msgLogo;
	}
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}
	public void setNoticeMsgId(String noticeMsgId) {
		this.noticeMsgId = noticeMsgId;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPickCont(String pickCont) {
		this.pickCont = pickCont;
	}
	public void setPurchCont(String purchCont) {
		this.purchCont = purchCont;
	}
	public void setPurchId(String purchId) {
		this.purchId = purchId;
	}
	public void setRecomReason(String recomReason) {
		this.recomReason = recomReason;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	
	
	
}
