/*
 * Holds coupon entries of type InitCouponHttpResponse2_284 in a LinkedList, along with a state
 * string.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class InitCouponHttpResponse1_284 {

    /**
     * Declared as LinkedList rather than List, so whoever sets it must supply that concrete type.
     */
    private LinkedList<InitCouponHttpResponse2_284> list;

    private String state;

    public LinkedList<InitCouponHttpResponse2_284> getList() {
        return list;
    }

    public String getState() {
        return state;
    }

    public void setList(LinkedList<InitCouponHttpResponse2_284> list) {
        this.list = list;
    }

    public void setState(String state) {
        this.state = state;
    }


}
