/*
 * Holds the data for one adapter item and is filled only by one of three constructors, each
 * setting a different subset of fields. There are no setters, so no field is reassigned after
 * construction, and any field a constructor skips stays null or 0.
 */
package com.zalbenia.android.jscf.response;

import android.content.Intent;

public class OrderItemBean {
  
  /**
   * TextView
   */
  private int text;
  /**
   * ImageView
   */
  private int imgResourceId;
  
  /**
   * Only the three-argument constructor sets intent; the other two leave it null, so callers of
   * getIntent must handle null.
   */
  private Intent intent;
  
  /**
   * 添加人部分
   */
  private String appOpenId;
  private String bannerTip;
  private String iconUrl;
  
  
  
  public String getAppOpenId() {
	return appOpenId;
}



public String getBannerTip() {
	return bannerTip;
}



public String getIconUrl() {
	return iconUrl;
}

public int getImgResourceId() {
	return imgResourceId;
}



public Intent getIntent() {
	return intent;
}



public int getText() {
	return text;
}

/*
 * 添加人构造
 */
public OrderItemBean(String iconUrl,String appOpenId,String bannerTip) {
	this.iconUrl = iconUrl;
	this.appOpenId = appOpenId;
	this.bannerTip = bannerTip;
}



/*
 * 正常的适配器item
 */
public OrderItemBean(int imgResourceId, int text) {
	this.imgResourceId = imgResourceId;
	this.text = text;
}

public OrderItemBean(int imgResourceId, int text,Intent intent) {
	this.imgResourceId = imgResourceId;
	this.text = text;
	this.intent = intent;
}
  
  
}
