/*
 * Holds a string code and a data field that is a plain string rather than an object. There is no
 * message field.
 */
package com.zalbenia.android.jscf.response;

public class OnlyMegDataAndCodeHttpResponse {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
