/*
 * Wraps a code, a message and one SureOrderPayVo as data; the setters keep the given references
 * and the getters hand back the same ones, null until set.
 */
package com.zalbenia.android.jscf.response;

public class SureOrderVo {
    private String code;
    private SureOrderPayVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SureOrderPayVo getData() {
        return data;
    }

    public void setData(SureOrderPayVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
