/*
 * Holds a single guessId string with a getter and setter.
 */
package com.zalbenia.android.jscf.response;

public class GuaGuaLeDetailHttpResponse01 {
	private String guessId;

	public String getGuessId() {
		return guessId;
	}
	public void setGuessId(String guessId) {
		this.guessId = guessId;
	}
}
