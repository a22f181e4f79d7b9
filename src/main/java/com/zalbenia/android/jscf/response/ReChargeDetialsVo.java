/*
 * Holds one record as four strings: amonut, createTime, rechargeContent and type. Nothing is
 * parsed or formatted here, so the amount and time reach the caller exactly as they were set.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ReChargeDetialsVo implements Serializable{
	private static final long serialVersionUID = 5464095491920662058L;
	/**
	 * The field and its accessors are spelled amonut, so bean-style mapping uses the property name
	 * amonut, and a source key named amount would not fill it.
	 */
	private String amonut;
	private String createTime;
	private String rechargeContent;
	private String type;
	public String getAmonut() {
		return amonut;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getRechargeContent() {
		return rechargeContent;
	}
	public String getType() {
		return type;
	}
	public void setAmonut(String amonut) {
		this.amonut = amonut;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setRechargeContent(String rechargeContent) {
		this.rechargeContent = rechargeContent;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
