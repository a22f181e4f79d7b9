/*
 * Pairs a string code and message with one OilDetailHttpResponse1 payload. Each is stored as set
 * and is null until its setter runs.
 */
package com.zalbenia.android.jscf.response;

public class OilDetailHttpResponse {
    private String code;
    private OilDetailHttpResponse1 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OilDetailHttpResponse1 getData() {
        return data;
    }

    public void setData(OilDetailHttpResponse1 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
