/*
 * Pairs a code with one ThemeCenterHttpResponse01 data object and has no message; both stay null
 * until their setters run.
 */
package com.zalbenia.android.jscf.response;

public class ThemeCenterHttpResponse {
    private String code;
    private ThemeCenterHttpResponse01 data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ThemeCenterHttpResponse01 getData() {
        return data;
    }

    public void setData(ThemeCenterHttpResponse01 data) {
        this.data = data;
    }
}
