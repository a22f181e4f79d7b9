/*
 * Reply with a result code, a message and one CompanyVo in data, exposed through plain getters and
 * setters that do no checks.
 */
package com.zalbenia.android.jscf.response;

public class CompanyNameVo {
    private String code;
    private CompanyVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CompanyVo getData() {
        return data;
    }

    public void setData(CompanyVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
