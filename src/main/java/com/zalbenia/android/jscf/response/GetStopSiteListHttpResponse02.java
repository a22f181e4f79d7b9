/*
 * Holds one stop-site entry as flat values, with a getter and setter for each and no logic.
 */
package com.zalbenia.android.jscf.response;

public class GetStopSiteListHttpResponse02 {
	/**
	 * activeState, isDefault and isUsable are kept as Strings, and the class does not check what
	 * they contain.
	 */
	private String activeState;
	private String isDefault;
	private String isUsable;
	private String logo;
	private String notOverOrdNum;
	private String siteAddr;
	/**
	 * siteId is an int, so it reads as 0 when unset. notOverOrdNum here is a String, unlike the
	 * int of the same name in the station list reply.
	 */
	private int siteId;
	private String siteName;
	public String getActiveState() {
		return activeState;
	}

	public void setActiveState(String activeState) {
		this.activeState = activeState;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsUsable() {
		return isUsable;
	}

	public void setIsUsable(String isUsable) {
		this.isUsable = isUsable;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNotOverOrdNum() {
		return notOverOrdNum;
	}

	public void setNotOverOrdNum(String notOverOrdNum) {
		this.notOverOrdNum = notOverOrdNum;
	}

	public String getSiteAddr() {
		return siteAddr;
	}

	public void setSiteAddr(String siteAddr) {
		this.siteAddr = siteAddr;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

}
