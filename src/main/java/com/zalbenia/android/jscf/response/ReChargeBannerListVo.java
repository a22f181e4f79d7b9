/*
 * Describes one banner entry with six String fields for its id, tip, type, target link, logo and
 * open target, each exposed by a plain getter and setter. It has the same fields as
 * ReChargeBarAdvertListVo but is a separate type, so a list of one cannot hold the other without
 * copying the fields across.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ReChargeBannerListVo implements Serializable{
	private static final long serialVersionUID = -8015354993071101195L;
	private String adBannerId;
	private String  bannerTip;//banner明
	private String bannerType;
	private String href; //目标链接
	private String logo;
	/**
	 * openTarget is free text, and no value is checked here, so any mapping from it to an open
	 * behaviour happens in the caller.
	 */
	private String openTarget;//打开类型
	public String getAdBannerId() {
		return adBannerId;
	}
	public String getBannerTip() {
		return bannerTip;
	}
	public String getBannerType() {
		return bannerType;
	}
	public String getHref() {
		return href;
	}
	public String getLogo() {
		return logo;
	}
	public String getOpenTarget() {
		return openTarget;
	}
	public void setAdBannerId(String adBannerId) {
		this.adBannerId = adBannerId;
	}
	public void setBannerTip(String bannerTip) {
		this.bannerTip = bannerTip;
	}
	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setOpenTarget(String openTarget) {
		this.openTarget = openTarget;
	}
	
}
