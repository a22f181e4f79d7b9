/*
 * Holds a string code and message with one OnlyGoodsPriceHttpResponse01 payload. No value is
 * converted or checked, and each is null until set.
 */
package com.zalbenia.android.jscf.response;

public class OnlyGoodsPriceHttpResponse {
    private String code;
    private OnlyGoodsPriceHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OnlyGoodsPriceHttpResponse01 getData() {
        return data;
    }

    public void setData(OnlyGoodsPriceHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
