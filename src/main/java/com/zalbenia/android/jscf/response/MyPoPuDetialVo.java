/*
 * Carries invite and threshold details as a Serializable bean with plain getters and setters.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class MyPoPuDetialVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * changes; changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 482841975219532178L;
	
	private String inviteCode;//邀请码
	private String popuType;//金额和积分是否达标1积分2金额
	/**
	 * consumeScore and nums are Strings, so arithmetic needs parsing first.
	 */
	private String consumeScore;
	private String headPic;
	private String nums;
	
	public String getConsumeScore() {
		return consumeScore;
	}
	public String getHeadPic() {
		return headPic;
	}
	public String getInviteCode() {
		return inviteCode;
	}
	public String getNums() {
		return nums;
	}
	public String getPopuType() {
		return popuType;
	}
	public void setConsumeScore(String consumeScore) {
		this.consumeScore = consumeScore;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public void setPopuType(String popuType) {
		this.popuType = popuType;
	}
	
}
