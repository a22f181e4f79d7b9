/*
 * Describes one selectable level with four strings, namely discountContent, isDefault, levelId and
 * levelMoney, exposed through plain accessors.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ReChargeListVo implements Serializable{
	private static final long serialVersionUID = -7098414694267518159L;
	private String discountContent;
	/**
	 * isDefault is text, and no code here makes sure that only one entry in a list is marked
	 * default.
	 */
	private String isDefault;
	private String levelId;
	/**
	 * levelMoney is a String, so it must be parsed before it is compared with limits such as
	 * ReChargeVoData.maxAmt.
	 */
	private String  levelMoney;
	public String getDiscountContent() {
		return discountContent;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public String getLevelId() {
		return levelId;
	}
	public String getLevelMoney() {
		return levelMoney;
	}
	public void setDiscountContent(String discountContent) {
		this.discountContent = discountContent;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}
	public void setLevelMoney(String levelMoney) {
		this.levelMoney = levelMoney;
	}
	
}
