/*
 * Wraps a code, a message and one VersionDetialVo as data; all three start null, and the setters
 * store the references they are given.
 */
package com.zalbenia.android.jscf.response;

public class VersionVo {
    private String code;
    private VersionDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public VersionDetialVo getData() {
        return data;
    }

    public void setData(VersionDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
