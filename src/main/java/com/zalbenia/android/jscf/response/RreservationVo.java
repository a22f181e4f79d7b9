/*
 * Carries a status code, a message and a RreservationDetialVo payload through getter and setter
 * pairs that neither check nor copy values.
 */
package com.zalbenia.android.jscf.response;

public class RreservationVo {
    private String code;
    private RreservationDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RreservationDetialVo getData() {
        return data;
    }

    public void setData(RreservationDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
