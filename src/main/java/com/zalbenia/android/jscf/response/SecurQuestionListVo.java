/*
 * Holds two String values, K and Q, with plain accessors; as a Serializable object, both values
 * are written whenever an instance is serialized.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

/**
 * 密保问题
 */
public class SecurQuestionListVo implements Serializable {

	private static final long serialVersionUID = 2835224409609254183L;
	private String K;
	private String Q;

	public String getK() {
		return K;
	}

	public String getQ() {
		return Q;
	}

	public void setK(String k) {
		this.K = k;
	}

	public void setQ(String q) {
		this.Q = q;
	}

}
