/*
 * Wraps a status code, a ShopCarListHttpResponse01_282 payload and a message as plain getter and
 * setter pairs. None of them is checked, and each starts as null until set.
 */
package com.zalbenia.android.jscf.response;

public class ShopCarListHttpResponse_282 {
    private String code;
    private ShopCarListHttpResponse01_282 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ShopCarListHttpResponse01_282 getData() {
        return data;
    }

    public void setData(ShopCarListHttpResponse01_282 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
