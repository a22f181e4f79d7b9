/*
 * Holds a status code, a message and a ScoreDetialVo payload. Every field starts as null and is
 * only stored and returned.
 */
package com.zalbenia.android.jscf.response;

public class ScoreDetialListVo {
    private String code;
    private String msg;
    private ScoreDetialVo data;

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

    public ScoreDetialVo getData() {
        return data;
    }

    public void setData(ScoreDetialVo data) {
        this.data = data;
    }
}
