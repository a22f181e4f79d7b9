/*
 * Serializable pair of strings, each with a getter and a setter, with no checks on either value.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

/**
 * 确认收货问题实体
 */
public class SureQuestion implements Serializable{
	/**
	 * 问题
	 */
	private String Q;
	/**
	 * 答案
	 */
	private String A;
	
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 4431967183622139579L;

	public String getA() {
		return A;
	}
	public String getQ() {
		return Q;
	}
	/**
	 * The parameter name differs from the field name, so the assignment needs no this qualifier.
	 */
	public void setA(String answer) {
		A = answer;
	}
	public void setQ(String question) {
		Q = question;
	}
	
}
