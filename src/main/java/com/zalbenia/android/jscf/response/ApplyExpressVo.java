/*
 * Serializable holder of four strings, dockAddr, dockContact, dockTel and remarks, each with a
 * plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ApplyExpressVo implements Serializable {

	private static final long serialVersionUID = 9037571706567713349L;
	private String dockAddr;
	private String dockContact;
	/**
	 * Kept as a String, so any spacing, symbols or leading zeros pass through unchanged.
	 */
	private String dockTel;
	private String remarks;

	public String getDockAddr() {
		return dockAddr;
	}

	public String getDockContact() {
		return dockContact;
	}

	public String getDockTel() {
		return dockTel;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setDockAddr(String dockAddr) {
		this.dockAddr = dockAddr;
	}

	public void setDockContact(String dockContact) {
		this.dockContact = dockContact;
	}

	public void setDockTel(String dockTel) {
		this.dockTel = dockTel;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
