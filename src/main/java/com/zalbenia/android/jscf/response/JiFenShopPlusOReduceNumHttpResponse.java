/*
 * Pairs a string code and message with one JiFenShopPlusOReduceNumHttpResponse01 payload. All
 * three start null and change only through their setters.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopPlusOReduceNumHttpResponse {
    private String code;
    private JiFenShopPlusOReduceNumHttpResponse01 data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public JiFenShopPlusOReduceNumHttpResponse01 getData() {
        return data;
    }

    public void setData(JiFenShopPlusOReduceNumHttpResponse01 data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
