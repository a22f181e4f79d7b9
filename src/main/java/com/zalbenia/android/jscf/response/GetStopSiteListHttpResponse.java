/*
 * Holds a code string, a msg string and one GetStopSiteListHttpResponse01 as data, all set and
 * read through plain accessors and null until set.
 */
package com.zalbenia.android.jscf.response;

public class GetStopSiteListHttpResponse {
    private String code;
    private GetStopSiteListHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GetStopSiteListHttpResponse01 getData() {
        return data;
    }

    public void setData(GetStopSiteListHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
