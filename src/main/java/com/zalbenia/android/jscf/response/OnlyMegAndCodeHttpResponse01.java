/*
 * Has the same two string fields as OnlyMegAndCodeHttpResponse, but as a separate type, so neither
 * can be assigned to the other.
 */
package com.zalbenia.android.jscf.response;

public class OnlyMegAndCodeHttpResponse01 {
    private String code;
    private String msg;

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
}
