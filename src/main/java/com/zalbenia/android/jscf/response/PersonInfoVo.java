/*
 * Carries a status code, a message and a PersonInfoDetialVo payload as plain getter and setter
 * pairs. Nothing is validated, and data stays null until it is set.
 */
package com.zalbenia.android.jscf.response;

public class PersonInfoVo {
    private String code;
    private PersonInfoDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PersonInfoDetialVo getData() {
        return data;
    }

    public void setData(PersonInfoDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
