/*
 * Holds a status code, a message and a ShanGouHttpResponse02 payload. Each field is only stored
 * and returned, with no checks or copies.
 */
package com.zalbenia.android.jscf.response;

public class ShanGouHttpResponse01 {
    private String code;
    private String msg;
    private ShanGouHttpResponse02 data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ShanGouHttpResponse02 getData() {
        return data;
    }

    public void setData(ShanGouHttpResponse02 data) {
        this.data = data;
    }
}
