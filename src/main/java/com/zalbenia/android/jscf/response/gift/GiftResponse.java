/*
 * Holds a code, a message and a Data object of this package; the getters return what the setters
 * stored, and all start null.
 */
package com.zalbenia.android.jscf.response.gift;

public class GiftResponse {
    private String code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
