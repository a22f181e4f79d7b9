/*
 * Holds a response with a status code, a message and a PayFirstDetialsVo payload. The class only
 * stores and returns these values and checks none of them.
 */
package com.zalbenia.android.jscf.response;

public class PayFirstVo {
    private String code;
    private String msg;
    private PayFirstDetialsVo data;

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

    public PayFirstDetialsVo getData() {
        return data;
    }

    public void setData(PayFirstDetialsVo data) {
        this.data = data;
    }
}
