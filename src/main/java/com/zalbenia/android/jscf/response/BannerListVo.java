/*
 * Serializable holder of one banner entry's six strings: id, tip, type, href, logo and openTarget.
 * It has the same fields as BinnerListHttpResponse2 but, unlike that class, implements
 * Serializable.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class BannerListVo implements Serializable {

	/**
	 * Fixed so that a serialized instance stays readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 784495317023553497L;
	private String adBannerId;
	private String bannerTip;
	private String bannerType;
	private String href;
	private String logo;
	/**
	 * Like the other fields, kept as raw text; no value is checked or parsed here.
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
