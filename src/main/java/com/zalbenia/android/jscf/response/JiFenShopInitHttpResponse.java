/*
 * Carries a string code, a string message and a single JiFenShopInitHttpResponse01 payload. Each
 * value is stored unchanged by its setter, returned as is, and null until set.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopInitHttpResponse {
    private String code;
    private String msg;
    private JiFenShopInitHttpResponse01 data;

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

    public JiFenShopInitHttpResponse01 getData() {
        return data;
    }

    public void setData(JiFenShopInitHttpResponse01 data) {
        this.data = data;
    }
}
