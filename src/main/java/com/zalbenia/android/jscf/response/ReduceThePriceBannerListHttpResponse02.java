/*
 * One banner entry for the price-drop page, made of six string fields (id, tip, type, link, logo
 * and open target) with plain getters and setters; the class does not implement Serializable.
 */
package com.zalbenia.android.jscf.response;

/**
 * 降价拍页面  bannerList
 */
public class ReduceThePriceBannerListHttpResponse02 {
	/**
	 * ID
	 */
	private String adBannerId;
	private String bannerTip;
	private String bannerType;
	private String href;
	private String logo;
	/**
	 * Stored as text with no validation, so getOpenTarget returns whatever value the source sent,
	 * or null if none was set.
	 */
	private String openTarget;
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
