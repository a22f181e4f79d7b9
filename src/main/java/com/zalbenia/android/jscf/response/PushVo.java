/*
 * Holds a status code, a message and a PushDetialVo payload in plain fields. Nothing here checks
 * the code, so callers decide what counts as success.
 */
package com.zalbenia.android.jscf.response;

public class PushVo {
    private String code;
    private PushDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PushDetialVo getData() {
        return data;
    }

    public void setData(PushDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
