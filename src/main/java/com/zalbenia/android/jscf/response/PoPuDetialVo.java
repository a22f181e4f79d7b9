/*
 * Carries two strings, consumeScore and popuType, through plain getters and setters. As a
 * Serializable bean it can be passed whole, and each field stays null until its setter runs.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class PoPuDetialVo implements Serializable{
	private static final long serialVersionUID = 6985475617531299825L;
	private String consumeScore;
	private String popuType;//广告类别
	public String getConsumeScore() {
		return consumeScore;
	}
	public String getPopuType() {
		return popuType;
	}
	public void setConsumeScore(String consumeScore) {
		this.consumeScore = consumeScore;
	}
	public void setPopuType(String popuType) {
		this.popuType = popuType;
	}
	
}
