/*
 * Holds a status code and a SecondClassfyListHttpResponse payload, with no message field. The
 * payload stays null until it is set.
 */
package com.zalbenia.android.jscf.response;

public class SecondClassfyHttpResponse {
    private String code;
    private SecondClassfyListHttpResponse data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SecondClassfyListHttpResponse getData() {
        return data;
    }

    public void setData(SecondClassfyListHttpResponse data) {
        this.data = data;
    }
}
