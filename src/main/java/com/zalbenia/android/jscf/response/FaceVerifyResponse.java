/*
 * Holds a reply of code, message and a data part that is a single string rather than a nested
 * object, so any structure inside that string must be parsed by the caller.
 */
package com.zalbenia.android.jscf.response;

public class FaceVerifyResponse {
    private String code;
    private String data;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
