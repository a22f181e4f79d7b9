/*
 * Reply wrapper that carries a result code, a message and one ApplyExpressVo in data. The
 * accessors store and return references as given, with no copying or checks.
 */
package com.zalbenia.android.jscf.response;

public class ApplyExpressHttpResponse {
    private String code;
    private ApplyExpressVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ApplyExpressVo getData() {
        return data;
    }

    public void setData(ApplyExpressVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
