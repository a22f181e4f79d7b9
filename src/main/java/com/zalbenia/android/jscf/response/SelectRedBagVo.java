/*
 * Holds the same four String fields as SelectFuleSelectVo, amount, isSelect, snCode and snCodeID,
 * each with a plain accessor.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SelectRedBagVo implements Serializable {

	
	/**
	 * Serialization checks this number only against the value recorded in the stream for this same
	 * class, so sharing it with SelectFuleSelectVo causes no clash.
	 */
	private static final long serialVersionUID = -8271360196655754350L;
	
	private String amount;
	private String isSelect;
	private String snCode;
	private String snCodeID;
	public String getAmount() {
		return amount;
	}
	public String getIsSelect() {
		return isSelect;
	}
	public String getSnCode() {
		return snCode;
	}
	public String getSnCodeID() {
		return snCodeID;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}
	public void setSnCodeID(String snCodeID) {
		this.snCodeID = snCodeID;
	}
	
}
