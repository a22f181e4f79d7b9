/*
 * Holds a string code, a string message and one MiaoShaAlarmHttpResponse01 payload. Each is passed
 * straight through its getter and setter with no conversion.
 */
package com.zalbenia.android.jscf.response;

public class MiaoShaAlarmHttpResponse {
    private String code;
    private String msg;
    private MiaoShaAlarmHttpResponse01 data;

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

    public MiaoShaAlarmHttpResponse01 getData() {
        return data;
    }

    public void setData(MiaoShaAlarmHttpResponse01 data) {
        this.data = data;
    }
}
