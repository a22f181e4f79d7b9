/*
 * Holds a reply made of a string code, a string message and one JiFenShopGoodsDetailHttpResponse01
 * payload. Each field is read and written only through its plain getter and setter and is null
 * until set.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopGoodsDetailHttpResponse {
    private String code;
    private String msg;
    private JiFenShopGoodsDetailHttpResponse01 data;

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

    public JiFenShopGoodsDetailHttpResponse01 getData() {
        return data;
    }

    public void setData(JiFenShopGoodsDetailHttpResponse01 data) {
        this.data = data;
    }
}
