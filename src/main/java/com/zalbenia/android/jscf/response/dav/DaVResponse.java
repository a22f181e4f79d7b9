/*
 * Wraps a code, a message and a Data object from this package; all three start null and are stored
 * and returned by reference.
 */
package com.zalbenia.android.jscf.response.dav;

public class DaVResponse {
    private String code;
    private Data data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
