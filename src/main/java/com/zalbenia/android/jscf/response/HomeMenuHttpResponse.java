/*
 * Holds a code and msg string plus one HomeMenuListHttpResponse as data; all three start null and
 * change only through their setters.
 */
package com.zalbenia.android.jscf.response;

public class HomeMenuHttpResponse {
    private String code;
    private HomeMenuListHttpResponse data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public HomeMenuListHttpResponse getData() {
        return data;
    }

    public void setData(HomeMenuListHttpResponse data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
