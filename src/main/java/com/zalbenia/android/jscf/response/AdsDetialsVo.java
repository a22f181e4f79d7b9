/*
 * Serializable holder of a csPhone string, an A1 string, a pdf string and an ArrayList of
 * AdsListDetialsVo entries.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AdsDetialsVo implements Serializable {

	private static final long serialVersionUID = -4277746943149937524L;
	private String csPhone;
	private String A1;
	private String pdf;
	/**
	 * Null until setList is called; getList returns this same reference, so callers share the list
	 * and can change it.
	 */
	private ArrayList<AdsListDetialsVo> list;

	public String getA1() {
		return A1;
	}

	public String getCsPhone() {
		return csPhone;
	}

	public ArrayList<AdsListDetialsVo> getList() {
		return list;
	}

	public String getPdf() {
		return pdf;
	}

	public void setA1(String a1) {
		A1 = a1;
	}

	public void setCsPhone(String csPhone) {
		this.csPhone = csPhone;
	}

	public void setList(ArrayList<AdsListDetialsVo> list) {
		this.list = list;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

}
