/*
 * Bundles six string values (a count, a ship name, two award figures, a token and a total), each
 * with a plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

public class YaoChuanYouLiDataHttpResponse01 {
    private String count;
    private String ship_name;
    private String t_award;
    private String token;
    private String total;
    private String y_award;
	public String getCount() {
		return count;
	}
	public String getShip_name() {
		return ship_name;
	}
	public String getT_award() {
		return t_award;
	}
	public String getToken() {
		return token;
	}
	/**
	 * total and count are text, so summing or comparing them needs parsing first. For example,
	 * "12" plus "3" as strings concatenates to "123" rather than giving 15.
	 */
	public String getTotal() {
		return total;
	}
	public String getY_award() {
		return y_award;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}
	public void setT_award(String t_award) {
		this.t_award = t_award;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setY_award(String y_award) {
		this.y_award = y_award;
	}

}
