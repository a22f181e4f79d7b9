/*
 * Holds a code, msg and a LinkedList of InitCouponHttpResponse2_284 entries as data; each field is
 * null until set, and the list passed to setData is kept, not copied.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class GooodsDetialListVo {
    private String code;
    private LinkedList<InitCouponHttpResponse2_284> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LinkedList<InitCouponHttpResponse2_284> getData() {
        return data;
    }

    public void setData(LinkedList<InitCouponHttpResponse2_284> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
