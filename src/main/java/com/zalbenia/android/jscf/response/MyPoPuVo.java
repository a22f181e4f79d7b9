/*
 * Holds a string code, a string message and a single MyPoPuDetialVo payload. Each is stored and
 * returned as given, with no checks.
 */
package com.zalbenia.android.jscf.response;

public class MyPoPuVo {
    private String code;
    private MyPoPuDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MyPoPuDetialVo getData() {
        return data;
    }

    public void setData(MyPoPuDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
