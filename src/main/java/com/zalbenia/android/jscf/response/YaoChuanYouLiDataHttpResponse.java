/*
 * Wraps a code, a message and one YaoChuanYouLiDataHttpResponse01 data object; every field starts
 * null, and the getters return the same references the setters received.
 */
package com.zalbenia.android.jscf.response;

public class YaoChuanYouLiDataHttpResponse {
    private String code;
    private YaoChuanYouLiDataHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public YaoChuanYouLiDataHttpResponse01 getData() {
        return data;
    }

    public void setData(YaoChuanYouLiDataHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
