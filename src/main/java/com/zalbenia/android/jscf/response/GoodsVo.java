/*
 * Pairs a detail id with a count, both kept as Strings; it is Serializable but declares no
 * serialVersionUID.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class GoodsVo implements Serializable {
	private String detailId;
	private String nums;

	public String getDetailId() {
		return detailId;
	}

	public String getNums() {
		return nums;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}
}
