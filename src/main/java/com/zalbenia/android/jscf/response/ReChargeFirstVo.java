/*
 * Holds a status code, a message and a ReChargeVoData payload. The fields are stored as given and
 * start as null.
 */
package com.zalbenia.android.jscf.response;

public class ReChargeFirstVo {
    private String code;
    private ReChargeVoData data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ReChargeVoData getData() {
        return data;
    }

    public void setData(ReChargeVoData data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
