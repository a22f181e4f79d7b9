/*
 * Holds four strings, a bargain flag and message, a further message and a total price, each passed
 * through its getter and setter unchanged; the total is text, so callers must parse it before any
 * arithmetic.
 */
package com.zalbenia.android.jscf.response;

public class OnlyGoodsPriceHttpResponse01 {
	private String bargainFlag;
	private String bargainMsg;
	private String thirdTjMsg;
	private String totalPrice;
	public String getBargainFlag() {
		return bargainFlag;
	}
	public String getBargainMsg() {
		return bargainMsg;
	}
	public String getThirdTjMsg() {
		return thirdTjMsg;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setBargainFlag(String bargainFlag) {
		this.bargainFlag = bargainFlag;
	}
	public void setBargainMsg(String bargainMsg) {
		this.bargainMsg = bargainMsg;
	}
	public void setThirdTjMsg(String thirdTjMsg) {
		this.thirdTjMsg = thirdTjMsg;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	
}
