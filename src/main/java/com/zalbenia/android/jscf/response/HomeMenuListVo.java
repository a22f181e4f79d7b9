/*
 * Holds a HomeMenuListHttpResponse01 as data plus code and msg strings; all three are read and
 * written through plain accessors, and field order has no effect on them.
 */
package com.zalbenia.android.jscf.response;

public class HomeMenuListVo {
    private HomeMenuListHttpResponse01 data;
    private String code;
    private String msg;

    public HomeMenuListHttpResponse01 getData() {
        return data;
    }

    public void setData(HomeMenuListHttpResponse01 data) {
        this.data = data;
    }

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
