/*
 * Describes one banner entry of the kind listed in ShanGouHttpResponse02, as six String fields
 * including an id, a tip, a type, href, a logo and openTarget, each with a plain getter and
 * setter.
 */
package com.zalbenia.android.jscf.response;

public class ShanGouHttpResponse05
{
	private String	adBannerId;
	private String	bannerTip;
	private String	bannerType;
	/**
	 * Stored as raw text; nothing here checks that it parses as a URL, so callers must handle
	 * empty or malformed values.
	 */
	private String	href;
	private String	logo;
	private String	openTarget;

	public String getAdBannerId()
	{
		return adBannerId;
	}

	public String getBannerTip()
	{
		return bannerTip;
	}

	public String getBannerType()
	{
		return bannerType;
	}

	public String getHref()
	{
		return href;
	}

	public String getLogo()
	{
		return logo;
	}

	public String getOpenTarget()
	{
		return openTarget;
	}

	public void setAdBannerId(String adBannerId)
	{
		this.adBannerId = adBannerId;
	}

	public void setBannerTip(String bannerTip)
	{
		this.bannerTip = bannerTip;
	}

	public void setBannerType(String bannerType)
	{
		this.bannerType = bannerType;
	}

	public void setHref(String href)
	{
		this.href = href;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public void setOpenTarget(String openTarget)
	{
		this.openTarget = openTarget;
	}

}
