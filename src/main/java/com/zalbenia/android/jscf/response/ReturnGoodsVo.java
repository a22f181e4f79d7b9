/*
 * Wraps a status code, a message and a ReturnGoodDetialsVo payload, whose toString yields the JSON
 * text of those details.
 */
package com.zalbenia.android.jscf.response;

public class ReturnGoodsVo {
    private String code;
    private ReturnGoodDetialsVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ReturnGoodDetialsVo getData() {
        return data;
    }

    public void setData(ReturnGoodDetialsVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
