/*
 * Carries a string code, one MiaoShaListHttpResponse01 payload and two separate messages, msg and
 * vipMsg.
 */
package com.zalbenia.android.jscf.response;

public class MiaoShaListHttpResponse {
    private String code;
    private MiaoShaListHttpResponse01 data;
    /**
     * Kept apart from msg. Setting one never changes the other, so callers must read whichever
     * they need, and either may be null.
     */
    private String vipMsg;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MiaoShaListHttpResponse01 getData() {
        return data;
    }

    public void setData(MiaoShaListHttpResponse01 data) {
        this.data = data;
    }

    public String getVipMsg() {
        return vipMsg;
    }

    public void setVipMsg(String vipMsg) {
        this.vipMsg = vipMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
