/*
 * Holds a code and msg string with one InitFindPassPageHttpResponse01 as data; every field starts
 * null, is replaced only by its setter, and no copies are made.
 */
package com.zalbenia.android.jscf.response;

public class InitFindPassPageHttpResponse {
    private String code;
    private InitFindPassPageHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InitFindPassPageHttpResponse01 getData() {
        return data;
    }

    public void setData(InitFindPassPageHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
