/*
 * Pairs a string code and message with one NewHandGoodsListHttpResponse01 payload. Each is null
 * until set and is returned exactly as stored.
 */
package com.zalbenia.android.jscf.response;

public class NewHandGoodsListHttpResponse {
    private String code;
    private NewHandGoodsListHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public NewHandGoodsListHttpResponse01 getData() {
        return data;
    }

    public void setData(NewHandGoodsListHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
