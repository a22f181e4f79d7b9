/*
 * One list entry: a Serializable bean holding a picture path, an award status and a phone number,
 * with plain accessors.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class MyPoPuListDetialVo implements Serializable{
	private static final long serialVersionUID = 5559850306506913439L;
	private String headPic;//"/WebRoot/img/t/headPic3.png",
	/**
	 * The status is a String, so compare it with equals, e.g. "1".equals(getIsAwarded()).
	 */
	private String isAwarded;//0：未领取1：已领取,
	private String regPhone;//会员手机号
	public String getHeadPic() {
		return headPic;
	}
	public String getIsAwarded() {
		return isAwarded;
	}
	public String getRegPhone() {
		return regPhone;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public void setIsAwarded(String isAwarded) {
		this.isAwarded = isAwarded;
	}
	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}
	
}
