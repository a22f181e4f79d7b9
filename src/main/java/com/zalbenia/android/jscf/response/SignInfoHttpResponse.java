/*
 * Pairs a code with one SignInfoHttpResponse01 data object; there is no message field, and both
 * values are null until set.
 */
package com.zalbenia.android.jscf.response;

public class SignInfoHttpResponse {
    private String code;
    private SignInfoHttpResponse01 data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SignInfoHttpResponse01 getData() {
        return data;
    }

    public void setData(SignInfoHttpResponse01 data) {
        this.data = data;
    }
}
