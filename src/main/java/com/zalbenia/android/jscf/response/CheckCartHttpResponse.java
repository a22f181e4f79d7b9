/*
 * Reply with a result code, a message and a CheckCartHttpResponse01 payload in data. The accessors
 * only store and return the references, and what the code means is left to callers.
 */
package com.zalbenia.android.jscf.response;

public class CheckCartHttpResponse {
    private String code;
    private CheckCartHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CheckCartHttpResponse01 getData() {
        return data;
    }

    public void setData(CheckCartHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
