/*
 * Holds a code and msg string plus an InitShopDetialVo as data, all read and written through plain
 * accessors without checks.
 */
package com.zalbenia.android.jscf.response;

public class InitShopVo {
    private String code;
    private InitShopDetialVo data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InitShopDetialVo getData() {
        return data;
    }

    public void setData(InitShopDetialVo data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
