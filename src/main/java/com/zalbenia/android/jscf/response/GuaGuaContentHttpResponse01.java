/*
 * Holds a prize name and its serial code, both Strings with plain getters and setters; unset
 * values read as null.
 */
package com.zalbenia.android.jscf.response;

public class GuaGuaContentHttpResponse01 {
	private String prize_name;
	private String sn_code;

	public String getPrize_name() {
		return prize_name;
	}

	public String getSn_code() {
		return sn_code;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public void setSn_code(String sn_code) {
		this.sn_code = sn_code;
	}
}
