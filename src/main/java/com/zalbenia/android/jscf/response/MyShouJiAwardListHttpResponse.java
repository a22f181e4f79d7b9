/*
 * Carries a string code and message with one MyShouJiAwardListHttpResponse01 payload. No field is
 * checked or converted when set, and each is null until set.
 */
package com.zalbenia.android.jscf.response;

public class MyShouJiAwardListHttpResponse {
    private String code;
    private MyShouJiAwardListHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MyShouJiAwardListHttpResponse01 getData() {
        return data;
    }

    public void setData(MyShouJiAwardListHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
