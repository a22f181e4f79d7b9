/*
 * Pairs a string code and message with one OrderDetailHttpResponse01 payload. Each is stored
 * unchanged and is null until set.
 */
package com.zalbenia.android.jscf.response;

public class OrderDetailHttpResponse {
    private String code;
    private OrderDetailHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OrderDetailHttpResponse01 getData() {
        return data;
    }

    public void setData(OrderDetailHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
