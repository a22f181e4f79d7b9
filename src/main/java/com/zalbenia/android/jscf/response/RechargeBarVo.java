/*
 * Carries a status code, a message and a RechargeBarDetialVo payload through getter and setter
 * pairs that do no checking or copying.
 */
package com.zalbenia.android.jscf.response;

public class RechargeBarVo {
    private String code;
    private RechargeBarDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RechargeBarDetialVo getData() {
        return data;
    }

    public void setData(RechargeBarDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
