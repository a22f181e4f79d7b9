/*
 * Carries a status code, a message and a RechargeFlowDetialVo payload through getter and setter
 * pairs that neither check nor copy values.
 */
package com.zalbenia.android.jscf.response;

public class RechargeFlowVo {
    private String code;
    private RechargeFlowDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RechargeFlowDetialVo getData() {
        return data;
    }

    public void setData(RechargeFlowDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
