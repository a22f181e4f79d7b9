/*
 * Holds a status code, a message and a ScoreOrderListVo payload. Each field is only stored and
 * returned, and each starts as null.
 */
package com.zalbenia.android.jscf.response;

public class ScoreOrderVo {
    private String code;
    private String msg;
    private ScoreOrderListVo data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ScoreOrderListVo getData() {
        return data;
    }

    public void setData(ScoreOrderListVo data) {
        this.data = data;
    }
}
