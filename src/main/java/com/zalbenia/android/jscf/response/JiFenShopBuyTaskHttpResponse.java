/*
 * Holds a code and msg string with one JiFenShopBuyTaskHttpResponse01 as data; each is null until
 * set, so getData() needs a null check before use.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopBuyTaskHttpResponse {
    private String code;
    private JiFenShopBuyTaskHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public JiFenShopBuyTaskHttpResponse01 getData() {
        return data;
    }

    public void setData(JiFenShopBuyTaskHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
