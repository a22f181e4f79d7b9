/*
 * Pairs a code with one UserStateResponse01 data object; no message field exists, and both values
 * are null until set.
 */
package com.zalbenia.android.jscf.response;

public class UserStateResponse {
    private String code;
    private UserStateResponse01 data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UserStateResponse01 getData() {
        return data;
    }

    public void setData(UserStateResponse01 data) {
        this.data = data;
    }
}
