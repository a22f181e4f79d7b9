/*
 * Holds a code and msg string with a single GoodsDetailResponse01 as data; setData stores the
 * object itself, so later edits to it show through getData.
 */
package com.zalbenia.android.jscf.response;

public class GoodsDetailHttpResponse {
    private String code;
    private GoodsDetailResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GoodsDetailResponse01 getData() {
        return data;
    }

    public void setData(GoodsDetailResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
