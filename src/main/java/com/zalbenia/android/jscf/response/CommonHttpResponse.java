/*
 * Reply with a result code, a message and a LoginResponse in data; despite the general name, the
 * payload type is fixed to LoginResponse.
 */
package com.zalbenia.android.jscf.response;

public class CommonHttpResponse {
    private String code;
    private String msg;
    private LoginResponse data;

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

    public LoginResponse getData() {
        return data;
    }

    public void setData(LoginResponse data) {
        this.data = data;
    }
}
