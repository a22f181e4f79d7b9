/*
 * Holds a status code, a message and a PoPuDetialVo payload. Each field is only stored and
 * returned, and each starts as null.
 */
package com.zalbenia.android.jscf.response;

public class PoPuVo {
    private String code;
    private PoPuDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PoPuDetialVo getData() {
        return data;
    }

    public void setData(PoPuDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
