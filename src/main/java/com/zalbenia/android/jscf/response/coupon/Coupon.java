/*
 * Describes one coupon as strings: amount, min_down, rule, time window and state. Only state has a
 * setter, so state is the one value callers can change after the coupon is filled in.
 */
package com.zalbenia.android.jscf.response.coupon;

public class Coupon {
/**
 * The fields have package access, so classes in this package can read or write them directly as
 * well as through the accessors.
 */
String actName;

public String getActName() {
	return actName;
}

public String getAmount() {
	return amount;
}

public String getCouponId() {
	return couponId;
}

public String getCouponRule() {
	return couponRule;
}

public String getEndTime() {
	return endTime;
}

public String getMin_down() {
	return min_down;
}

public String getStartTime() {
	return startTime;
}

public String getState() {
	return state;
}

public void setState(String state) {
	this.state = state;
}

String amount;
String couponId;
String couponRule;
String endTime;
String min_down;
String startTime;
String state;

}
