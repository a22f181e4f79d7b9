/*
 * Holds the detail reply for one product. It covers identity, name, stock and limit, sale state,
 * rush-buy timing and reminder flags, sharing text and icon, case data, and a list of detail
 * pictures. Values are only stored and returned; callers read the flags and state to decide how to
 * present the product.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

/**
 * Mixes value types. isFavor, smtType and state are ints that read as 0 when unset, so an absent
 * state looks the same as the normal state 0, while the other flags are Strings that read as null.
 */
public class GoodsDetailResponse01 {

	private String bargainFlag;//砍价标示

	private String caseType;// 案例类别

	/**
	 * A String here, so comparing it with rushBeginTime requires parsing both first.
	 */
	private String currentTime;// 系统时间

	private String expMsg;
	private String goodsId;
	private String goodsName;
	private int isFavor;//0代表未收藏，1代表已收藏
	private String isInstoreAlarm;
	/**
	 * isSetRushAlram and isStartTimeGo use the Strings "0" and "1", so compare them as text, not
	 * as numbers or booleans.
	 */
	private String isSetRushAlram;// 是否设置过开抢提醒，0：没设置，1：设置过

	private String isStartTimeGo;// 是否是开抢阶段0否，1是

	private String isThird;

	// 客服电话备注
	private String csPhoneRemarks;

	/**
	 * Kept as a String, like stocks, so a numeric comparison needs parsing first.
	 */
	private String limitUp;

	// 商品详情图片
	private LinkedList<GoodsDetailResponse02> picList;

	// 开抢时间
	private String rushBeginTime;
	private String shareDesc;
	private String shareIcon;
	private String shareTitle;
	/**
	 * shop_id has two getters, getShopId and getShop_id, that return the same value. It has no
	 * setter, so no method of this class can change it.
	 */
	private String shop_id;

	// 判断是否商品在此站点
	private String siteId;

	private String smtCaseId;
	private int smtType;
	/**
	 * Only the values 0 to 3 are described, but setState accepts any int without checking.
	 */
	private int state;// 判断商品是否不能购买状态;0正常，1代表未开始，2代表已结束,3代表订货在途
	private String stocks;
	/**
	 * zpCaseId, zpPic and csPhoneRemarks have getters but no setters.
	 */
	private String zpCaseId;// 案例id
	private String zpPic;// 案例图片
	public String getBargainFlag() {
		return bargainFlag;
	}

	public String getCaseType() {
		return caseType;
	}

	public String getCsPhoneRemarks() {
		return csPhoneRemarks;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public String getExpMsg() {
		return expMsg;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getIsFavor() {
		return isFavor;
	}

	public String getIsInstoreAlarm() {
		return isInstoreAlarm;
	}

	public String getIsSetRushAlram() {
		return isSetRushAlram;
	}

	public String getIsStartTimeGo() {
		return isStartTimeGo;
	}

	public String getIsThird() {
		return isThird;
	}

	public String getLimitUp() {
		return limitUp;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this object; null if no
	 * pictures were set.
	 */
	public LinkedList<GoodsDetailResponse02> getPicList() {
		return picList;
	}

	public String getRushBeginTime() {
		return rushBeginTime;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShopId() {
		return shop_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getSmtCaseId() {
		return smtCaseId;
	}

	public int getSmtType() {
		return smtType;
	}

	public int getState() {
		return state;
	}

	public String getStocks() {
		return stocks;
	}

	public String getZpCaseId() {
		return zpCaseId;
	}

	public String getZpPic() {
		return zpPic;
	}

	public void setBargainFlag(String bargainFlag) {
		this.bargainFlag = bargainFlag;
	}

	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public void setExpMsg(String expMsg) {
		this.expMsg = expMsg;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	public void setIsInstoreAlarm(String isInstoreAlarm) {
		this.isInstoreAlarm = isInstoreAlarm;
	}

	public void setIsSetRushAlram(String isSetRushAlram) {
		this.isSetRushAlram = isSetRushAlram;
	}

	public void setIsStartTimeGo(String isStartTimeGo) {
		this.isStartTimeGo = isStartTimeGo;
	}

	public void setIsThird(String isThird) {
		this.isThird = isThird;
	}

	public void setLimitUp(String limitUp) {
		this.limitUp = limitUp;
	}

	public void setPicList(LinkedList<GoodsDetailResponse02> picList) {
		this.picList = picList;
	}

	public void setRushBeginTime(String rushBeginTime) {
		this.rushBeginTime = rushBeginTime;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setSmtCaseId(String smtCaseId) {
		this.smtCaseId = smtCaseId;
	}

	public void setSmtType(int smtType) {
		this.smtType = smtType;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStocks(String stocks) {
		this.stocks = stocks;
	}
}
