/*
 * Carries a status code, a message and a RechargeDetialsListVo payload through getter and setter
 * pairs that neither check nor copy values.
 */
package com.zalbenia.android.jscf.response;

public class RechargeDetialVo {
    private String code;
    private RechargeDetialsListVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RechargeDetialsListVo getData() {
        return data;
    }

    public void setData(RechargeDetialsListVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
