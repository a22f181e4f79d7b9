/*
 * Pairs a string code and message with one MyPoPuListDetialsVo payload. All three are null until
 * their setters are called and are returned unchanged.
 */
package com.zalbenia.android.jscf.response;

public class MyPoPuListVo {
    private String code;
    private MyPoPuListDetialsVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MyPoPuListDetialsVo getData() {
        return data;
    }

    public void setData(MyPoPuListDetialsVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
