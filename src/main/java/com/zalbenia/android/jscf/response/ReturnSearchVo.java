/*
 * Carries a status code, a message and a ReturnSearchDetialVo payload through getter and setter
 * pairs that neither check nor copy values.
 */
package com.zalbenia.android.jscf.response;

public class ReturnSearchVo {
    private String code;
    private ReturnSearchDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ReturnSearchDetialVo getData() {
        return data;
    }

    public void setData(ReturnSearchDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
