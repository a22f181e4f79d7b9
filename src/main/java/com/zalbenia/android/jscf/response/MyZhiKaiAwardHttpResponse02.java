/*
 * Carries six text fields of one award entry, each stored and returned unchanged through a plain
 * getter and setter pair, with no parsing or checks.
 */
package com.zalbenia.android.jscf.response;

public class MyZhiKaiAwardHttpResponse02 {
	private String enum_name;		//title
	private String state;			//兑换或领取状态
	/**
	 * Times are kept as strings, so any conversion into dates is left to callers, and a field that
	 * was never set reads as null.
	 */
	private String open_time;		//开奖时间
	private String exchange_time;	//兑换或领取时间
	private String exchange_end;	//兑换结束时间
	private String sn_code;			//礼品卡卡号或实物快递单号
	public String getEnum_name() {
		return enum_name;
	}
	public String getExchange_end() {
		return exchange_end;
	}
	public String getExchange_time() {
		return exchange_time;
	}
	public String getOpen_time() {
		return open_time;
	}
	public String getSn_code() {
		return sn_code;
	}
	public String getState() {
		return state;
	}
	public void setEnum_name(String enum_name) {
		this.enum_name = enum_name;
	}
	public void setExchange_end(String exchange_end) {
		this.exchange_end = exchange_end;
	}
	public void setExchange_time(String exchange_time) {
		this.exchange_time = exchange_time;
	}
	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}
	public void setSn_code(String sn_code) {
		this.sn_code = sn_code;
	}
	public void setState(String state) {
		this.state = state;
	}
}
