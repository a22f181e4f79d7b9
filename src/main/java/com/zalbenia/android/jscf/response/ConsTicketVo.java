/*
 * Reply with a result code, a message and a ConsTicketDetialVo payload in data; the class stores
 * these references unchanged and has no logic of its own.
 */
package com.zalbenia.android.jscf.response;

public class ConsTicketVo {
    private String code;
    private ConsTicketDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ConsTicketDetialVo getData() {
        return data;
    }

    public void setData(ConsTicketDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
