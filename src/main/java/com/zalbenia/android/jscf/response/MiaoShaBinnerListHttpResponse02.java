/*
 * Holds one banner entry as six text fields. It is the element type of MiaoShaListHttpResponse01's
 * bannerList, and it only stores and returns values.
 */
package com.zalbenia.android.jscf.response;

public class MiaoShaBinnerListHttpResponse02 {
	
	// 响应
	/*
	{
		"adBannerId": "banner归类id",
		"bannerType": "banner类型，0had为空，没指向，1app内页，3网页",
		"href": "跳转地址",
		"logo": "图标",
		"openTarget": "打开方式，1跳转webviw，0跳转系统浏览器",
		"bannerTip": "banner提示"
	}
	*/
	
	// banner归类id
	private String adBannerId;
	// banner类型，0had为空，没指向，1app内页，3网页
	private String bannerType;
	// 跳转地址
	private String href;
	// 图标
	private String logo;
	// 打开方式，1跳转webviw，0跳转系统浏览器
	private String openTarget;
	// banner提示
	private String bannerTip;
	
	
	/**
	 * This is text here, while ManZheListHttpResponse's banner entries use Integer for the same
	 * name, so the two banner types are not interchangeable.
	 */
	public String getAdBannerId() {
		return adBannerId;
	}
	public String getBannerTip() {
		return bannerTip;
	}
	/**
	 * The type code is returned as text, so branching on it means String comparison. For example,
	 * "1".equals(getBannerType()) also copes with null.
	 */
	public String getBannerType() {
		return bannerType;
	}
	public String getHref() {
		return href;
	}
	public String getLogo() {
		return logo;
	}
	/**
	 * This is also text, so comparing it with "1" or "0" needs equals rather than ==, since ==
	 * checks identity and not content.
	 */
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
