/*
 * Holds one level entry as two strings, isDefault and levelNum, with plain accessors. Because both
 * are text, callers must compare isDefault as a string and parse levelNum before using it as a
 * number.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ReChargeBarLevelListVo implements Serializable{
	private static final long serialVersionUID = -2642008482827223497L;
	private String isDefault;
	private String levelNum;
	public String getIsDefault() {
		return isDefault;
	}
	public String getLevelNum() {
		return levelNum;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public void setLevelNum(String levelNum) {
		this.levelNum = levelNum;
	}
	
}
