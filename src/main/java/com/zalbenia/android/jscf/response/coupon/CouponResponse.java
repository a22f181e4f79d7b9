/*
 * Envelope for a coupon list call: a code and a message string, with the Coupon list as its data.
 * No setters are provided.
 */
package com.zalbenia.android.jscf.response.coupon;

import java.util.List;

public class CouponResponse {

    private String code;
    private String msg;
    private List<Coupon> data;

    public String getCode() {
        return code;
    }

    public List<Coupon> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
