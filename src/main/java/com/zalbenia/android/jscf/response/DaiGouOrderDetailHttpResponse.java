/*
 * Reply with a result code, a message and a DaiGouOrderDetailHttpResponse01 payload that carries
 * the order fields, its state history and its goods lines.
 */
package com.zalbenia.android.jscf.response;

public class DaiGouOrderDetailHttpResponse {
    private String code;
    private DaiGouOrderDetailHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DaiGouOrderDetailHttpResponse01 getData() {
        return data;
    }

    public void setData(DaiGouOrderDetailHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
