/*
 * Holds a reply whose payload is a KuaiJiePayClickedHttpResponse01, next to a string code and
 * message. Every field is null until its setter runs and is returned exactly as stored.
 */
package com.zalbenia.android.jscf.response;

public class KuaiJiePayClickedHttpResponse {
    private KuaiJiePayClickedHttpResponse01 data;
    private String code;
    private String msg;

    public KuaiJiePayClickedHttpResponse01 getData() {
        return data;
    }

    public void setData(KuaiJiePayClickedHttpResponse01 data) {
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
