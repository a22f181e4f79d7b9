/*
 * Carries a status code, a message and a RechargePayDetialVo payload through getter and setter
 * pairs that neither check nor copy values.
 */
package com.zalbenia.android.jscf.response;

public class RechargePayVo {
    private String code;
    private RechargePayDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RechargePayDetialVo getData() {
        return data;
    }

    public void setData(RechargePayDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
