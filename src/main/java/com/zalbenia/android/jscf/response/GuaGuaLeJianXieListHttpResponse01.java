/*
 * Holds one record entry with a creation time, an enum name and a ship name, all Strings with
 * getters and setters and no checks; unset fields read as null.
 */
package com.zalbenia.android.jscf.response;

public class GuaGuaLeJianXieListHttpResponse01 {
	private String createTime;
	private String enumName;
	private String shipName;
	public String getCreateTime() {
		return createTime;
	}
	public String getEnumName() {
		return enumName;
	}
	public String getShipName() {
		return shipName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setEnumName(String enumName) {
		this.enumName = enumName;
	}
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

}
